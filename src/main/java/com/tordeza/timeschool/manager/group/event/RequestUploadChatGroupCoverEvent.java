/*
 * Carries a group id and cover image for a group cover change; the id is read through getGroupId,
 * while only the image goes into the query map.
 */
package com.tordeza.timeschool.manager.group.event;

import com.tordeza.timeschool.manager.RequestServerHeadByQueryMapEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe：上传群封面的事件类
 */

public class RequestUploadChatGroupCoverEvent extends RequestServerHeadByQueryMapEvent {
    private int groupId;
    //封面，先是本地图片路径，上传后为服务器上的路径
    private String filePath;

    public RequestUploadChatGroupCoverEvent(int groupId, String filePath) {
        this.groupId = groupId;
        this.filePath = filePath;
    }

    /**
     * The cover goes out as the group's image, e.g. image=chat_group/cover/ab12.png.
     */
    @Override
    public Map<String, String> getQueryMap() {
        Map<String, String> map = new HashMap<>();
        // filePath is read at call time, so build the map after setFilePath stores the uploaded
        // path, or the local path goes out.
        map.put("image", filePath);
        return map;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
