package com.tordeza.timeschool.manager.init.event;

import com.tordeza.timeschool.enums.TordezaLogin;

/**
 * Wraps a single TordezaLogin value; the constructor and setter accept null without checking.
 */
public class RequestLoginAfterSystemInitEvent {
    TordezaLogin tordezaLogin;

    public TordezaLogin getTordezaLogin() {
        return tordezaLogin;
    }

    public void setTordezaLogin(TordezaLogin tordezaLogin) {
        this.tordezaLogin = tordezaLogin;
    }

    public RequestLoginAfterSystemInitEvent(TordezaLogin tordezaLogin) {
        this.tordezaLogin = tordezaLogin;
    }
}
