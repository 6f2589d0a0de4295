/*
 * Standalone result of applying to join a party, with no base class. It holds a success flag,
 * whether the user had already applied, and the server's return code, all readable and writable
 * through getters and setters.
 */
package com.tordeza.timeschool.manager.party.event;

/**
 * 申请聚会的回传
 */

public class ResponseApplyJoinPartyEvent {
    //是否申请成功
    private boolean success = false;
    //是否已经申请
    private boolean apply = false;
    //服务器返回码
    private int code;

    /**
     * This and the next constructor build the same state; the argument order only picks the
     * overload. Both leave apply false.
     */
    public ResponseApplyJoinPartyEvent(int code,boolean success){
        this.code = code;
        this.success = success;
    }

    public ResponseApplyJoinPartyEvent(boolean success,int code){
        this.success = success;
        this.code = code;
    }

    /**
     * Leaves code at 0, since only success and apply are set here.
     */
    public ResponseApplyJoinPartyEvent(boolean success,boolean apply){
        this.success = success;
        this.apply = apply;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isApply() {
        return apply;
    }

    public void setApply(boolean apply) {
        this.apply = apply;
    }
}
