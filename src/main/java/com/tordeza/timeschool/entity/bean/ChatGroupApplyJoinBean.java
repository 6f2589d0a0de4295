package com.tordeza.timeschool.entity.bean;

/**
 * A request to join a chat group, kept as JSON in the data of the group-apply notice
 * (ReceiveNoticeMsgEntity). GroupManager fills it and stores it with Gson; NewsFriendActivity
 * reads it back with Gson, so the field names are the JSON keys.
 */
public class ChatGroupApplyJoinBean {

    private int groupId;
    private String groupName;
    /**
     * The user who asks to join.
     */
    private int userId;
    private String userName;
    private String userAvatar;
    private String reason;

    public ChatGroupApplyJoinBean() {
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
