/*
 * Holds one group chat message entity. The constructor sets it, and it can be read or replaced
 * later through the getter and setter pair.
 */
package com.tordeza.timeschool.manager.tcp.event;

import com.tordeza.timeschool.entity.tcp.GroupChatMsgEntity;

/**
 * <p>
 * 接受页面停留会话 通知 chat activity
 */

public class ReceiveActivityChatMsgEvent {
    private GroupChatMsgEntity mChatMsg;

    public ReceiveActivityChatMsgEvent(GroupChatMsgEntity mChatMsg) {
        this.mChatMsg = mChatMsg;
    }

    public GroupChatMsgEntity getChatMsg() {
        return mChatMsg;
    }

    public void setChatMsg(GroupChatMsgEntity mChatMsg) {
        this.mChatMsg = mChatMsg;
    }
}
