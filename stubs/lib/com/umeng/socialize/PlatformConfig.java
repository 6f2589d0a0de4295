/*
 * Plain stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: sharing
 * is a service that is not rebuilt here. Keeps the app keys of the share platforms.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public final class PlatformConfig {

    private static final Map<SHARE_MEDIA, String[]> KEYS = new EnumMap<SHARE_MEDIA, String[]>(SHARE_MEDIA.class);

    private PlatformConfig() {
    }

    /** WeChat's app id and secret, for WeChat friends and moments. */
    public static synchronized void setWeixin(String appId, String appSecret) {
        KEYS.put(SHARE_MEDIA.WEIXIN, new String[]{appId, appSecret});
        KEYS.put(SHARE_MEDIA.WEIXIN_CIRCLE, new String[]{appId, appSecret});
    }

    /** QQ's app id and key, for QQ and QQ zone. */
    public static synchronized void setQQZone(String appId, String appKey) {
        KEYS.put(SHARE_MEDIA.QQ, new String[]{appId, appKey});
        KEYS.put(SHARE_MEDIA.QZONE, new String[]{appId, appKey});
    }
}
