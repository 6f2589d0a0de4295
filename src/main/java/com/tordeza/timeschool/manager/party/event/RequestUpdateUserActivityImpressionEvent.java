/*
 * Request that updates a user's impression. toPostUrlParams sends uid and the impression text, and
 * toPathUrlParams returns null. avtivityId is held but never sent, and the two-argument
 * constructor leaves it at 0.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.manager.RequestServerHeadEvent;

import java.net.URLEncoder;

public class RequestUpdateUserActivityImpressionEvent extends RequestServerHeadEvent {
    int userId;
    String impression;
    int avtivityId;

    public RequestUpdateUserActivityImpressionEvent(int userId, String impression) {
        this.userId = userId;
        this.impression = impression;
    }

    public RequestUpdateUserActivityImpressionEvent(int userId, String impression, int avtivityId) {
        this.userId = userId;
        this.impression = impression;
        this.avtivityId = avtivityId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getImpression() {
        return impression;
    }

    public void setImpression(String impression) {
        this.impression = impression;
    }

    public int getAvtivityId() {
        return avtivityId;
    }

    public void setAvtivityId(int avtivityId) {
        this.avtivityId = avtivityId;
    }

    @Override
    public String toPostUrlParams() {
        // uid is written first and unencoded, since it is an int.
        StringBuffer stringBuffer = new StringBuffer("uid=");
        stringBuffer.append(userId);
        stringBuffer.append("&impression=");
        try {
            // Form-encodes in UTF-8, so "good fun" with userId 5 yields uid=5&impression=good+fun.
            // If encoding throws, the trace is printed and the string ends at impression=.
            stringBuffer.append(URLEncoder.encode(impression,"utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuffer.toString();
    }

    @Override
    public String toPathUrlParams() {
        return null;
    }
}
