/*
 * Holds the server code from a remark change. It is set once in the constructor and then only
 * read.
 */
package com.tordeza.timeschool.manager.setting.event;

/**
 * 修改备注的返回，只带服务器的返回码
 */
public class ResponseChangeRemarkEvent {

    private int code;

    public ResponseChangeRemarkEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
