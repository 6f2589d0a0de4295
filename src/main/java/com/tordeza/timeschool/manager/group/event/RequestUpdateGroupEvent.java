/*
 * Request that sends one changed group field to the server. getQueryMap checks description, image,
 * logo and name in that order and sends only the first that is neither null nor empty. To change
 * several fields, send one request per field.
 */
package com.tordeza.timeschool.manager.group.event;

import com.tordeza.timeschool.entity.db.group.ChatGroupEntity;
import com.tordeza.timeschool.manager.RequestServerHeadByQueryMapEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe：本地群修改以及上传服务端事件类
 */

public class RequestUpdateGroupEvent extends RequestServerHeadByQueryMapEvent {
    ChatGroupEntity chatGroupEntity;

    public RequestUpdateGroupEvent(ChatGroupEntity chatGroupEntity) {
        this.chatGroupEntity = chatGroupEntity;
    }

    @Override
    public Map<String, String> getQueryMap() {
        Map<String, String> map = new HashMap<>();

        if (chatGroupEntity != null) {
            // Each field returns early. Reordering these blocks changes which field wins when more
            // than one is set.
            if (!(chatGroupEntity.getDescription() == null || "".equals(chatGroupEntity.getDescription()))) {
                map.put("description", chatGroupEntity.getDescription());
                return map;
            }

            if (!(chatGroupEntity.getImage() == null || "".equals(chatGroupEntity.getImage()))) {
                map.put("image", chatGroupEntity.getImage());
                return map;
            }

            if (!(chatGroupEntity.getLogo() == null || "".equals(chatGroupEntity.getLogo()))) {
                map.put("logo", chatGroupEntity.getLogo());
                return map;
            }

            if (!(chatGroupEntity.getName() == null || "".equals(chatGroupEntity.getName()))) {
                map.put("name", chatGroupEntity.getName());
                return map;
            }
        }

        return map;
    }

    public ChatGroupEntity getChatGroupEntity() {
        return chatGroupEntity;
    }

    public void setChatGroupEntity(ChatGroupEntity chatGroupEntity) {
        this.chatGroupEntity = chatGroupEntity;
    }
}
