package com.tordeza.timeschool.entity.http;

/**
 * data of GET /func/wechat/share: what the register screens share to WeChat Moments.
 */
public class WeChatShareEntity {

    private String title;
    private String url;
    private String icon;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }
}
