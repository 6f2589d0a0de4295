/*
 * Carries the path of a local picture to upload as the user's new avatar. The path is set once.
 */
package com.tordeza.timeschool.manager.setting.event;

/**
 * 上传新头像
 */
public class RequestUserHeadUploadEvent {

    //本地头像文件路径
    private String headFile;

    public RequestUserHeadUploadEvent(String headFile) {
        this.headFile = headFile;
    }

    public String getHeadFile() {
        return headFile;
    }
}
