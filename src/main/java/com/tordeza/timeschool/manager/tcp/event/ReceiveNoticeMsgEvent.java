/*
 * Carries a notice message entity plus an integer offline id. The constructor that takes only the
 * notice leaves the id at 0, while the two-argument constructor sets both fields.
 */
package com.tordeza.timeschool.manager.tcp.event;

import com.tordeza.timeschool.entity.tcp.NoticeMsgEntity;

/**
 * <p>
 * 通知
 */
public class ReceiveNoticeMsgEvent {
    private NoticeMsgEntity mNoticeMsg;
    private int offLineId;

    public NoticeMsgEntity getNoticeMsg() {
        return mNoticeMsg;
    }

    public ReceiveNoticeMsgEvent(NoticeMsgEntity noticeMsg) {
        this.mNoticeMsg = noticeMsg;
    }

    public int getOffLineId() {
        return offLineId;
    }

    public void setOffLineId(int offLineId) {
        this.offLineId = offLineId;
    }

    /**
     * Unlike the other constructor, the id comes before the message here.
     */
    public ReceiveNoticeMsgEvent(int offLineId, NoticeMsgEntity mNoticeMsg) {
        this.offLineId = offLineId;
        this.mNoticeMsg = mNoticeMsg;
    }
}
