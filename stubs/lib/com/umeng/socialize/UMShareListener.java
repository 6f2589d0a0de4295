/*
 * Plain stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: sharing
 * is a service that is not rebuilt here. Told how a share ended.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
