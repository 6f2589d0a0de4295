package com.tordeza.timeschool.manager.match.event;

/**
 * Tells whether the chat with the matched user could be started.
 */
public class ResponseLikeLineSuccessOnChatEvent {

    boolean flag;

    public ResponseLikeLineSuccessOnChatEvent(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
