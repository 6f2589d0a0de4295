/*
 * Pairs a party news entity with a Route value, one of join, create, close or inSchoolHobby, so
 * one event type can carry all four cases; it has no request base class and builds no parameters.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.entity.db.party.PartyNewsEntity;

/**
 * 响应活动新闻变化
 */
public class RequestPartyNewsEvent {
    Route route;

    PartyNewsEntity partyNewsEntity;

    public RequestPartyNewsEvent(Route route, PartyNewsEntity partyNewsEntity) {
        this.route = route;
        this.partyNewsEntity = partyNewsEntity;
    }

    public Route getRoute() {
        return route;
    }

    public void setRoute(Route route) {
        this.route = route;
    }

    public PartyNewsEntity getPartyNewsEntity() {
        return partyNewsEntity;
    }

    public void setPartyNewsEntity(PartyNewsEntity partyNewsEntity) {
        this.partyNewsEntity = partyNewsEntity;
    }


    public enum Route {
        join,create,close,inSchoolHobby
    }
}
