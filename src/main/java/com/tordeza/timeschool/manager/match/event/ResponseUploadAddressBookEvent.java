/*
 * Result event for a contact upload. Depending on the constructor, it holds a success flag with an
 * int code, a list of PhoneContactsEntity, and a map from string keys to integers. getStrangerList
 * filters the stored list down to entries whose Gx value is STRANGER and returns them in a new
 * list.
 */
package com.tordeza.timeschool.manager.match.event;

import com.tordeza.timeschool.entity.db.user.PhoneContactsEntity;
import com.tordeza.timeschool.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResponseUploadAddressBookEvent {

    private List<PhoneContactsEntity> list;

    /**
     * Starts as an empty HashMap, but every constructor that takes a map overwrites it with the
     * caller's reference, which may be null.
     */
    Map<String,Integer> data = new HashMap<>();

    /**
     * Fields the chosen constructor does not set keep Java defaults. An event built from a map
     * alone reports isSuccess false and getCode 0.
     */
    boolean success;
    int code;

    public ResponseUploadAddressBookEvent(List<PhoneContactsEntity> list, Map<String, Integer> data) {
        this.list = list;
        this.data = data;
    }

    public ResponseUploadAddressBookEvent(Map<String, Integer> data) {
        this.data = data;
    }

    public ResponseUploadAddressBookEvent(boolean success,int code) {
        this.code = code;
        this.success = success;
    }

    public ResponseUploadAddressBookEvent(boolean success, List<PhoneContactsEntity> list, Map<String, Integer> data) {
        this.success = success;
        this.list = list;
        this.data = data;
    }

    public Map<String, Integer> getData() {
        return data;
    }

    public void setData(Map<String, Integer> data) {
        this.data = data;
    }

    public List<PhoneContactsEntity> getList() {
        return list;
    }

    public void setList(List<PhoneContactsEntity> list) {
        this.list = list;
    }

    /**
     * Builds a new list on each call and keeps the input order. If the first and third of three
     * contacts have Gx STRANGER, the result holds those two, in that order. A null list gives an
     * empty result.
     */
    public List<PhoneContactsEntity> getStrangerList(){
        List<PhoneContactsEntity> strangerList = new ArrayList<>();
        try {
            if(list != null){
                for(PhoneContactsEntity phoneContactsEntity : list){

                    // The == test compares enum constants by identity. A null element throws here,
                    // and the throw is caught below.
                    if(phoneContactsEntity.getGx() == PhoneContactsEntity.Gx.STRANGER){
                        strangerList.add(phoneContactsEntity);
                    }

                }
            }
        }catch (Exception e){
            // Any exception stops the scan early. Entries collected before the failure are
            // returned rather than passing the error to the caller.
            LogUtil.d(e);
        }
        return strangerList;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
