/*
 * Holds an activity topic id and a coveId for a topic request; getQueryMap returns null rather
 * than a map, so these ids reach a consumer only through the getters.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.manager.RequestServerHeadByQueryMapEvent;

import java.util.Map;

public class RequestHttpGetActivityTopicEvent extends RequestServerHeadByQueryMapEvent {

    String activityTopicId;
    String coveId;

    public RequestHttpGetActivityTopicEvent(String activityTopicId, String coveId) {
        this.activityTopicId = activityTopicId;
        this.coveId = coveId;
    }

    @Override
    public Map<String, String> getQueryMap() {
        return null;
    }

    public String getActivityTopicId() {
        return activityTopicId;
    }

    public void setActivityTopicId(String activityTopicId) {
        this.activityTopicId = activityTopicId;
    }

    public String getCoveId() {
        return coveId;
    }

    public void setCoveId(String coveId) {
        this.coveId = coveId;
    }
}
