/*
 * Request event holding a mobile number and a code; it renders them as a form-style parameter
 * string for a POST and supplies no path parameters.
 */
package com.tordeza.timeschool.manager.setting.event;

import com.tordeza.timeschool.manager.RequestServerHeadEvent;

public class RequestGetMobileVcodeSEvent extends RequestServerHeadEvent {
    private String mobile;
    private String code;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String toPostUrlParams() {
        // Each non-empty value is added with a leading &, then the first & is cut off; e.g. mobile
        // "123" and code "45" give mobile=123&code=45, and two empty strings give "".
        StringBuilder s=new StringBuilder();
        if(!"".equals(mobile))s.append("&mobile="+mobile);
        if(!"".equals(code))s.append("&code="+code);
        return !s.toString().equals("") ? s.substring(1,s.length()):s.toString();
    }

    public RequestGetMobileVcodeSEvent(String mobile, String code) {
        this.mobile = mobile;
        this.code = code;
    }

    @Override
    public String toPathUrlParams() {
        // No path parameters; returns null.
        return null;
    }
}
