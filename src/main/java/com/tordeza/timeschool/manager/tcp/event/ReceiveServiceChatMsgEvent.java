/*
 * Carries one single-chat message entity and some optional context: an offline id, a read flag, a
 * user info entity, and the top and destory flags. Each of the four constructors sets a different
 * subset of these. Fields a constructor leaves out keep the Java defaults (0, null, false), except
 * trued, which starts as true. getChatMsg and getmChatMsg return the same field.
 */
package com.tordeza.timeschool.manager.tcp.event;

import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.entity.tcp.ChatSingleMsgEntity;

/**
 * <p>
 * 银信通信
 */

public class ReceiveServiceChatMsgEvent {
    private int offLineId;
    private ChatSingleMsgEntity mChatMsg;
    /**
     * Starting this at true means the constructors that take no flag build an event that counts as
     * read.
     */
    private boolean trued = true;//是否是已读信息
    private UserInfoEntity userInfoEntity;

    /**
     * No constructor sets top or destory, so both stay false until their setters are called.
     */
    private boolean top ;
    private boolean destory;
    public ReceiveServiceChatMsgEvent(int offLineId, ChatSingleMsgEntity mChatMsg) {
        this.offLineId = offLineId;
        this.mChatMsg = mChatMsg;
    }

    /**
     * Leaves offLineId at 0, userInfoEntity at null and trued at true.
     */
    public ReceiveServiceChatMsgEvent(ChatSingleMsgEntity chatMsg) {
        this.mChatMsg = chatMsg;
    }
    /**
     * This is the only constructor that fills userInfoEntity; offLineId stays 0.
     */
    public ReceiveServiceChatMsgEvent(boolean trued,UserInfoEntity userInfoEntity, ChatSingleMsgEntity mChatMsg) {
        this.trued = trued;
        this.userInfoEntity = userInfoEntity;
        this.mChatMsg = mChatMsg;
    }

    public ReceiveServiceChatMsgEvent(boolean trued, ChatSingleMsgEntity mChatMsg) {
        this.trued = trued;
        this.mChatMsg = mChatMsg;
    }

    public ChatSingleMsgEntity getChatMsg() {
        return mChatMsg;
    }

    public int getOffLineId() {
        return offLineId;
    }

    public void setOffLineId(int offLineId) {
        this.offLineId = offLineId;
    }

    public boolean isTrued() {
        return trued;
    }

    public void setTrued(boolean trued) {
        this.trued = trued;
    }

    public UserInfoEntity getUserInfoEntity() {
        return userInfoEntity;
    }

    public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }

    /**
     * Reads the same field as getChatMsg. The setter below is the only way to swap the message
     * after construction.
     */
    public ChatSingleMsgEntity getmChatMsg() {
        return mChatMsg;
    }

    public void setmChatMsg(ChatSingleMsgEntity mChatMsg) {
        this.mChatMsg = mChatMsg;
    }


    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isDestory() {
        return destory;
    }

    public void setDestory(boolean destory) {
        this.destory = destory;
    }
}
