/*
 * Result of the activity share request. It holds a PartyShareInfoBean next to the success, code or
 * exception state kept by ResponseServerErrorEvent.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.entity.bean.PartyShareInfoBean;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;

/**
 * 活动分享接口
 */
public class ResponseHttpActivityShareEvent extends ResponseServerErrorEvent {
    /**
     * Filled only by the two-argument bean constructor or the setter. It is null after the
     * success-only, exception and code constructors, so readers must check it.
     */
    PartyShareInfoBean partyShareInfoBean;

    public ResponseHttpActivityShareEvent(boolean success, PartyShareInfoBean partyShareInfoBean) {
        super(success);
        this.partyShareInfoBean = partyShareInfoBean;
    }

    public ResponseHttpActivityShareEvent(boolean success, Exception e) {
        super(success, e);
    }

    public ResponseHttpActivityShareEvent(boolean success) {
        super(success);
    }

    public ResponseHttpActivityShareEvent(boolean success, int code) {
        super(success, code);
    }

    public PartyShareInfoBean getPartyShareInfoBean() {
        return partyShareInfoBean;
    }

    public void setPartyShareInfoBean(PartyShareInfoBean partyShareInfoBean) {
        this.partyShareInfoBean = partyShareInfoBean;
    }
}
