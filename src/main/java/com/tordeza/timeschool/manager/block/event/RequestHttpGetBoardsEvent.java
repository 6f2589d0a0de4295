package com.tordeza.timeschool.manager.block.event;

import com.tordeza.timeschool.manager.RequestServerHeadByQueryMapEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Asks the server for the boards with the given ids.
 */
public class RequestHttpGetBoardsEvent extends RequestServerHeadByQueryMapEvent {
    private Set<Integer> list;

    public RequestHttpGetBoardsEvent(Set<Integer> list) {
        setList(list);
    }

    /**
     * The ids joined with commas in the set's order: {3, 7} gives ids=3,7. A null or empty set
     * leaves ids out.
     */
    @Override
    public Map<String, String> getQueryMap() {
        Map<String, String> map = new HashMap<>();
        if (list != null && list.size() > 0) {
            StringBuffer ids = new StringBuffer();
            for (Integer id : list) {
                ids.append(id);
                ids.append(",");
            }
            map.put("ids", ids.substring(0, ids.length() - 1));
        }
        return map;
    }

    public Set<Integer> getList() {
        return list;
    }

    public void setList(Set<Integer> list) {
        this.list = list;
    }
}
