package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.entity.db.party.PartyCategoryEntity;
import com.tordeza.timeschool.manager.RequestServerHeadByQueryMapEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置用户爱好的活动类型
 */
public class RequestHttpAddActivityInterestEvent extends RequestServerHeadByQueryMapEvent {
    List<PartyCategoryEntity> list;

    public RequestHttpAddActivityInterestEvent(List<PartyCategoryEntity> list) {
        this.list = list;
    }

    /**
     * The chosen category ids joined with commas in list order: {3, 5} gives typeIds=3,5. A null
     * or empty list leaves typeIds out.
     */
    @Override
    public Map<String, String> getQueryMap() {
        Map<String, String> map = new HashMap<>();
        if (list != null && list.size() > 0) {
            StringBuffer ids = new StringBuffer();
            for (PartyCategoryEntity categoryEntity : list) {
                ids.append(categoryEntity.getId());
                ids.append(",");
            }
            map.put("typeIds", ids.substring(0, ids.length() - 1));
        }
        return map;
    }
}
