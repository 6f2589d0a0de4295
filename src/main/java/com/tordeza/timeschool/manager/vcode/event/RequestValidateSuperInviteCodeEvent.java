/*
 * Carries a super invite code to VCodeManger, which validates it and posts the result as a
 * response event.
 */
package com.tordeza.timeschool.manager.vcode.event;

/**
 * 校验超级邀请码
 */
public class RequestValidateSuperInviteCodeEvent {

    private String superInviteCode;

    public RequestValidateSuperInviteCodeEvent(String superInviteCode) {
        this.superInviteCode = superInviteCode;
    }

    public String getSuperInviteCode() {
        return superInviteCode;
    }
}
