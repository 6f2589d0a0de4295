/*
 * Holds the avatar upload outcome code, fixed when the event is built and read through getCode.
 */
package com.tordeza.timeschool.manager.setting.event;

/**
 * 上传头像的结果：0 没有选择文件，1 上传成功，2 上传失败。不是服务器的返回码。
 */
public class ResponseUserHeadUploadEvent {

    private int code;

    public ResponseUserHeadUploadEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
