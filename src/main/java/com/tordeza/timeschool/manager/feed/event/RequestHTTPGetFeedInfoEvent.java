/*
 * Request for details of one or more feeds, with the ids joined into a comma-separated path
 * parameter and no post parameters.
 */
package com.tordeza.timeschool.manager.feed.event;

import com.tordeza.timeschool.manager.RequestServerHeadEvent;

public class RequestHTTPGetFeedInfoEvent extends RequestServerHeadEvent {
    int[] feedId;

    /**
     * Varargs, so a call with no arguments stores an empty array rather than null.
     */
    public RequestHTTPGetFeedInfoEvent(int... feedId) {
        this.feedId = feedId;
    }

    public int[] getFeedId() {
        return feedId;
    }

    public void setFeedId(int[] feedId) {
        this.feedId = feedId;
    }

    @Override
    public String toPostUrlParams() {
        return null;
    }

    @Override
    public String toPathUrlParams() {
        // Example: ids {4, 7} build "4,7,", and the substring removes the last comma to give
        // "4,7". A null or empty array returns null.
        StringBuffer idStr = new StringBuffer();
        String ids;

        if (feedId != null && feedId.length > 0) {
            for (int feed : feedId) {
                idStr.append(feed);
                idStr.append(",");
            }
            ids = idStr.substring(0, idStr.length() - 1);
        } else {
            ids = null;
        }

        return ids;
    }
}
