package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.entity.db.chat.SessionEntity;
import com.tordeza.timeschool.entity.db.party.PartyNewsEntity;

/**
 * 活动新消息处理完后的事件
 */
public class ResponsePartyNewsEvent {
    PartyNewsEntity partyNewsEntity;
    SessionEntity sessionEntity;
    RequestPartyNewsEvent.Route route;

    /**
     * The stored news, for the create, join and inSchoolHobby routes.
     */
    public ResponsePartyNewsEvent(PartyNewsEntity partyNewsEntity, RequestPartyNewsEvent.Route route) {
        this.partyNewsEntity = partyNewsEntity;
        this.route = route;
    }

    /**
     * The rewritten close session, for the close route. The news stays null.
     */
    public ResponsePartyNewsEvent(SessionEntity sessionEntity, RequestPartyNewsEvent.Route route) {
        this.sessionEntity = sessionEntity;
        this.route = route;
    }

    public PartyNewsEntity getPartyNewsEntity() {
        return partyNewsEntity;
    }

    public RequestPartyNewsEvent.Route getRoute() {
        return route;
    }
}
