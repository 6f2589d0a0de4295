/*
 * Result of a party category request, keeping its own success flag and code instead of extending a
 * shared error event. The (success, code) constructor leaves the list null, and the (success,
 * list) constructor leaves code at 0.
 */
package com.tordeza.timeschool.manager.party.event;

import com.tordeza.timeschool.entity.db.party.PartyCategoryEntity;

import java.util.List;

public class ResponsePartyCategoryEvent {
    private boolean success;
    private  int code;
    private List<PartyCategoryEntity> mCategoryEntities;

    public ResponsePartyCategoryEvent(boolean success,  int code) {
        this.success = success;
        this.code = code;
    }

    public ResponsePartyCategoryEvent(boolean success, List<PartyCategoryEntity> categoryEntities) {
        this.success = success;
        mCategoryEntities = categoryEntities;
    }

    public List<PartyCategoryEntity> getCategories() {
        return mCategoryEntities;
    }

    /**
     * Despite its name, replaces the same list that getCategories returns.
     */
    public void setGetCategories(List<PartyCategoryEntity> getCategories) {
        this.mCategoryEntities = getCategories;
    }


    public  int getCode() {
        return code;
    }

    public void setCode( int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
