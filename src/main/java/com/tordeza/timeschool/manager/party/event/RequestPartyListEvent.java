/*
 * Request for a page of parties, built from category ids, a begin time and an activity id given to
 * the constructor. toPostUrlParams joins these with the latitude and longitude read from
 * AppContentActivity at call time into one form-style string. toPathUrlParams returns null.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.activity.AppContentActivity;
import com.tordeza.timeschool.manager.RequestServerHeadEvent;
import com.tordeza.timeschool.utils.LogUtil;

import java.util.List;

public class RequestPartyListEvent extends RequestServerHeadEvent {
    private List<String> categoryIds;
    private Long beginTime;
    private int endActivityId;

    public RequestPartyListEvent(List<String> categoryIds, Long lastBeginTime, int lastActivityId) {
        this.categoryIds = categoryIds;
        beginTime = lastBeginTime;
        endActivityId = lastActivityId;
    }

    @Override
    public String toPostUrlParams() {
        // Example: ids ["3","7"], beginTime 1500 and endActivityId 42 give
        // categoryId=3&categoryId=7&beginTime=1500&endActivityId=42&latitude=…&longitude=…, and no
        // value is URL-encoded.
        StringBuffer stringBuffer = new StringBuffer();
        try {
            // A null list adds no categoryId pairs, so the string then starts with beginTime=. A
            // null beginTime still emits that key, with an empty value.
            if (categoryIds != null)
                for (String categoryId : categoryIds) {
                    stringBuffer.append("categoryId=").append(categoryId).append("&");
                }
            stringBuffer.append("beginTime=");
            if (beginTime != null)
                stringBuffer.append(beginTime);
            else
                stringBuffer.append("");
            stringBuffer.append("&endActivityId=").append(endActivityId + "");
            stringBuffer.append("&latitude=").append(AppContentActivity.getGeoLat())
                    .append("&longitude=").append(AppContentActivity.getGeoLng());
        } catch (Exception e) {
            // Any exception is logged, and the partial string built so far is still returned.
            LogUtil.d(e);
        }
        return stringBuffer.toString();
    }

    @Override
    public String toPathUrlParams() {
        return null;
    }

    public List<String> getCategoryIds() {
        return categoryIds;
    }

    public void setCategoryIds(List<String> categoryIds) {
        this.categoryIds = categoryIds;
    }

    /**
     * Returns text rather than the Long the setter takes, and gives an empty string when beginTime
     * is null.
     */
    public String getBeginTime() {
        return beginTime == null ? "" : beginTime.toString();
    }

    public void setBeginTime(Long beginTime) {
        this.beginTime = beginTime;
    }

    public int getEndActivityId() {
        return endActivityId;
    }

    public void setEndActivityId(int endActivityId) {
        this.endActivityId = endActivityId;
    }
}
