/*
 * Holds the cover upload outcome code, which is fixed when the event is built.
 */
package com.tordeza.timeschool.manager.setting.event;

/**
 * 上传封面的结果：0 没有文件或出错，1 已上传，2 上传失败。不是服务器的返回码。
 */
public class ResponseUserCoverUploadEvent {

    private int code;

    public ResponseUserCoverUploadEvent(int code) {
        this.code = code;
    }
}
