package com.tordeza.timeschool.manager.contacts.event;

import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.manager.RequestServerHeadEvent;

import java.util.List;

/**
 * Follows several users at once; their uids, joined with commas, form the path parameter.
 */
public class RequesFollwMultiEvent extends RequestServerHeadEvent {
    private List<UserInfoEntity> list;

    public RequesFollwMultiEvent(List<UserInfoEntity> list) {
        this.list = list;
    }

    @Override
    public String toPostUrlParams() {
        return null;
    }

    @Override
    public String toPathUrlParams() {
        return getIds();
    }

    /**
     * The uids in list order joined with commas: users 5 and 9 give "5,9". A null or empty list
     * gives "".
     */
    public String getIds() {
        StringBuffer ids = new StringBuffer();
        if (list != null) {
            for (UserInfoEntity userInfoEntity : list) {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(userInfoEntity.getUid());
            }
        }
        return ids.toString();
    }
}
