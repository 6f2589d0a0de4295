/*
 * Request event for changing the password that hands the password and the device serial number to
 * RequestServerHeadByQueryMapEvent as a query map.
 */
package com.tordeza.timeschool.manager.setting.event;

import com.tordeza.timeschool.manager.RequestServerHeadByQueryMapEvent;

import java.util.HashMap;
import java.util.Map;

public class RequestChangePasswordEvent extends RequestServerHeadByQueryMapEvent {

    private String password;
    private String deviceSerialNo;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDeviceSerialNo() {
        return deviceSerialNo;
    }

    public void setDeviceSerialNo(String deviceSerialNo) {
        this.deviceSerialNo = deviceSerialNo;
    }

    public RequestChangePasswordEvent(String pw,String num){
        this.password = pw;
        this.deviceSerialNo = num;
    }

    @Override
    public Map<String, String> getQueryMap() {
        // A new map is built on each call, so later setter changes show up in the next map.
        // HashMap accepts null values, so an unset field is stored as null.
        Map<String,String> params = new HashMap<String,String>();
        params.put("password",password);
        params.put("deviceSerialNo",deviceSerialNo);
        return params;
    }
}
