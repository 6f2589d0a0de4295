package com.tordeza.timeschool.manager.group.event;

import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.manager.RequestServerHeadByQueryMapEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe：创建群的事件类
 */

public class RequestCreateGroupEvent extends RequestServerHeadByQueryMapEvent {
    //群标识，先是本地图片路径，上传后为服务器上的路径
    private String logo;
    private String name;
    //邀请的成员，key为uid
    private Map<Integer, UserInfoEntity> member;

    /**
     * name and logo are sent as set. The member uids are joined with commas in the map's order:
     * members {5, 9} gives "5,9". A null or empty map leaves members out.
     */
    @Override
    public Map<String, String> getQueryMap() {
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("logo", logo);
        if (member != null && member.size() > 0) {
            StringBuffer uidBuf = new StringBuffer();
            for (Integer uid : member.keySet())
                uidBuf.append(uid + ",");
            map.put("members", uidBuf.substring(0, uidBuf.length() - 1));
        }
        return map;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMember(Map<Integer, UserInfoEntity> member) {
        this.member = member;
    }
}
