/*
 * Plain stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: sharing
 * is a service that is not rebuilt here. The platforms the app shares to.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    QZONE,
    WEIXIN,
    WEIXIN_CIRCLE
}
