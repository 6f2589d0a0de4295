/*
 * Carries a notice message entity and an integer type id. The two-argument constructor stores its
 * first argument, named offLineId, into typeId, while the single-argument constructor leaves
 * typeId at 0.
 */
package com.tordeza.timeschool.manager.timeline.event;

import com.tordeza.timeschool.entity.tcp.NoticeMsgEntity;

/**
 * <p>
 *     传递 提示 消息类型 和 数据
 */
public class RequestTimeLinePromptEvent {
    private NoticeMsgEntity mNoticeMsg;
    private int typeId;

    public NoticeMsgEntity getNoticeMsg() {
        return mNoticeMsg;
    }

    public RequestTimeLinePromptEvent(NoticeMsgEntity noticeMsg) {
        this.mNoticeMsg = noticeMsg;
    }
    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }


    /**
     * The first argument becomes typeId, even though the parameter is named offLineId.
     */
    public RequestTimeLinePromptEvent(int offLineId, NoticeMsgEntity mNoticeMsg) {
        this.typeId = offLineId;
        this.mNoticeMsg = mNoticeMsg;
    }
}
