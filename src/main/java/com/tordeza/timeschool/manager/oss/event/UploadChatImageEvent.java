/*
 * Holds a key and a path for a chat image upload; both are set only by the constructor and read
 * back through two getters.
 */
package com.tordeza.timeschool.manager.oss.event;

public class UploadChatImageEvent {

    private String mKey;
    private String mPath;

    public String getPath() {
        return mPath;
    }

    public String getKey() {
        return mKey;
    }

    public UploadChatImageEvent(String key, String path) {
        mKey = key;
        mPath = path;
    }

}
