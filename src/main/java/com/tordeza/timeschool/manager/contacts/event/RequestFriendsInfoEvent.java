/*
 * Asks for several users' information by id, sending the ids as one comma-joined path parameter;
 * the post and encoding hooks return null.
 */
package com.tordeza.timeschool.manager.contacts.event;

import com.tordeza.timeschool.manager.RequestServerHeadEvent;

import java.util.ArrayList;
import java.util.List;

public class RequestFriendsInfoEvent extends RequestServerHeadEvent {
    private List<Integer> ids;

    @Override
    public String toPostUrlParams() {
        return null;
    }

    @Override
    public String toEnCodeingFromChinaParams(String value) {
        return null;
    }

    // Comma-separated ids, or null when there are none
    @Override
    public String toPathUrlParams() {
        String s = null;
        if (null != ids && ids.size() > 0) {
            StringBuffer paramsStr = new StringBuffer();
            for (Integer i : ids) {
                paramsStr.append(i).append(",");
            }
            // Drops the trailing comma left by the loop; for example, ids [3, 7] build "3,7," and
            // become "3,7".
            s = paramsStr.substring(0, paramsStr.length() - 1);
        }

        return s;
    }

    public List<Integer> getIds() {
        return ids;
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }

    public RequestFriendsInfoEvent(Integer... friendIds) {
        // Calling with no arguments gives an empty list; a null array leaves ids null.
        if (friendIds != null) {
            ids = new ArrayList<>();
            for (Integer i : friendIds) {
                ids.add(i);
            }
        }
    }

    public RequestFriendsInfoEvent(List<Integer> ids) {
        // Keeps the caller's list itself, so later changes to that list change the path.
        this.ids = ids;
    }
}
