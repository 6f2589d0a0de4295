/*
 * Shares an app title, a text, a target link and an image to QQ, QQ zone, WeChat friends or WeChat
 * moments from an activity. The four public platform methods each turn the image argument into a
 * UMImage, put the app name in place of a null or empty text, and start a ShareAction. The party
 * and registration helpers first load a 100x100 logo through OSSImageDisplayUtil and share from
 * inside the load callbacks. So the share happens later, on whichever callback fires, not when the
 * helper returns.
 */
package com.tordeza.timeschool.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.entity.OpertionTopicShareEntity;
import com.tordeza.timeschool.entity.bean.PartyShareInfoBean;
import com.tordeza.timeschool.entity.http.WeChatShareEntity;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Wraps Umeng ShareAction for QQ, QQ zone, WeChat friends and WeChat moments. Every share picks
 * its image the same way and reports back through the listener given (umShareListener when the
 * caller gives none).
 */
public class ShareUtil {
    /**
     * Held as an Activity because ShareAction and UMImage are built from it. The constructor
     * casts, so passing any other Context throws ClassCastException.
     */
    private Activity mContext;
    /**
     * Text used instead of content when content is null or "". Title and target link get no such
     * fallback.
     */
    String defaultContent;

    /**
     * The app name is read here, once, so each share reuses the same fallback text.
     */
    public ShareUtil(Context mContext) {
        this.mContext = (Activity) mContext;
        defaultContent = mContext.getString(R.string.app_name);
    }


    /**
     * 用QQ分享到QQ空间
     */
    public void shareToQZone(String title, String content, String targetUrl, Object object, UMShareListener listener) {
        // Chosen by runtime type: a boxed Integer is used as a drawable resource id and a Bitmap
        // is used as is. Null, a String or anything else falls to the launcher icon, so an image
        // URL passed here is never loaded.
        UMImage umImage;
        if (object != null && (object instanceof Integer)) {
            umImage = new UMImage(mContext, (Integer) object);
        } else if (object instanceof Bitmap) {
            umImage = new UMImage(mContext, (Bitmap) object);
        } else {
            umImage = new UMImage(mContext, R.drawable.ico_launcher);
        }
        // Only the text is checked; title and targetUrl go to the builder exactly as given,
        // including null.
        new ShareAction(mContext).setPlatform(SHARE_MEDIA.QZONE).setCallback(listener)//回调监听器
                .withText((content == null || "".equals(content)) ? defaultContent : content)//分享内容
                .withMedia(umImage)
                .withTitle(title)
                .withTargetUrl(targetUrl)
                .share();


    }

    /**
     * Same QZone share, reporting through the toast listener instead of a caller-supplied one.
     */
    private void shareToQZone(String title, String content, String targetUrl, Object object) {
        shareToQZone(title, content, targetUrl, object, umShareListener);
    }

    /**
     * share to qq
     */
    public void shareToQQ(String title, String content, String targetUrl, Object object, UMShareListener listener) {
        // Same image rule as the QZone share. For example, passing R.drawable.ico_launcher
        // autoboxes to Integer and takes the first branch.
        UMImage umImage;
        if (object != null && (object instanceof Integer)) {
            umImage = new UMImage(mContext, (Integer) object);
        } else if (object != null && (object instanceof Bitmap)) {
            umImage = new UMImage(mContext, (Bitmap) object);
        } else {
            umImage = new UMImage(mContext, R.drawable.ico_launcher);
        }
        // Differs from the other three platform methods only in the SHARE_MEDIA constant.
        new ShareAction(mContext).setPlatform(SHARE_MEDIA.QQ).setCallback(listener)//回调监听器
                .withText((content == null || "".equals(content)) ? defaultContent : content)
                .withMedia(umImage)
                .withTitle(title)
                .withTargetUrl(targetUrl)
                .share();

    }


    /**
     * share to qq
     */
    private void shareToQQ(String title, String content, String targetUrl, Object object) {
        // Used by the party helpers so their results surface as toasts.
        shareToQQ(title, content, targetUrl, object, umShareListener);
    }


    /**
     * share to friend
     */
    public void shareToWeChatFriends(String title, String content, String targetUrl, Object object, UMShareListener listener) {
        // A null Bitmap delivered by a loader fails both instanceof checks and ends up as the
        // launcher icon.
        UMImage umImage;
        if (object != null && (object instanceof Integer)) {
            umImage = new UMImage(mContext, (Integer) object);
        } else if (object != null && (object instanceof Bitmap)) {
            umImage = new UMImage(mContext, (Bitmap) object);
        } else {
            umImage = new UMImage(mContext, R.drawable.ico_launcher);
        }
        // WEIXIN targets a single WeChat chat, as opposed to WEIXIN_CIRCLE for moments below.
        new ShareAction(mContext).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(listener)//回调监听器
                .withText((content == null || "".equals(content)) ? defaultContent : content)
                .withMedia(umImage)
                .withTitle(title)
                .withTargetUrl(targetUrl)
                .share();

    }

    /**
     * Fixes the listener to the toast listener for callers inside this class.
     */
    private void shareToWeChatFriends(String title, String content, String targetUrl, Object object) {
        shareToWeChatFriends(title, content, targetUrl, object, umShareListener);
    }

    /**
     * share to penyouquan
     */
    public void shareToWeChatPyq(String title, String content, String targetUrl, Object object, UMShareListener listener) {
        // Moments share; the same image and text fallbacks apply.
        UMImage umImage;
        if (object != null && (object instanceof Integer)) {
            umImage = new UMImage(mContext, (Integer) object);
        } else if (object != null && (object instanceof Bitmap)) {
            umImage = new UMImage(mContext, (Bitmap) object);
        } else {
            umImage = new UMImage(mContext, R.drawable.ico_launcher);
        }
        // WEIXIN_CIRCLE posts to the moments feed.
        new ShareAction(mContext).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(listener)//回调监听器
                .withText((content == null || "".equals(content)) ? defaultContent : content)
                .withMedia(umImage)
                .withTitle(title)
                .withTargetUrl(targetUrl)
                .share();

    }

    /**
     * Toast-reporting form used by the party helpers.
     */
    private void shareToWeChatPyq(String title, String content, String targetUrl, Object object) {
        shareToWeChatPyq(title, content, targetUrl, object, umShareListener);
    }

    /**
     * Requested logo size for every asynchronous load in this class. These are package-visible
     * instance fields, so changing them affects later loads by this instance.
     */
    int imageW = 100;
    int imageH = 100;

    /**
     * Nothing is shared when the call returns. The QQ share starts only in onLoadingFailed or
     * onLoadingComplete, and a started or cancelled load shares nothing. The bean's activity name,
     * note and url become title, text and target link.
     */
    public void shareActivityRoomToQQFriend(final PartyShareInfoBean partyShareInfoBean) {
        OSSImageDisplayUtil.displayResourceImage(partyShareInfoBean.getLogoUrl(), imageW, imageH, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                // A failed load still shares, with the launcher icon as a boxed resource id.
                shareToQQ(partyShareInfoBean.getActivityName(), partyShareInfoBean.getNote(), partyShareInfoBean.getUrl(), R.drawable.ico_launcher);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // The loaded bitmap replaces the icon; if it is null the image rule falls back to
                // the launcher icon anyway.
                shareToQQ(partyShareInfoBean.getActivityName(), partyShareInfoBean.getNote(), partyShareInfoBean.getUrl(), bitmap);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        });
    }

    /**
     * Same load-then-share flow as the QQ helper, posting to QQ zone.
     */
    public void shareActivityRoomToQzoneFriend(final PartyShareInfoBean partyShareInfoBean) {
        OSSImageDisplayUtil.displayResourceImage(partyShareInfoBean.getLogoUrl(), imageW, imageH, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                // Fallback icon on failure, so a broken logo URL does not block the share.
                shareToQZone(partyShareInfoBean.getActivityName(), partyShareInfoBean.getNote(), partyShareInfoBean.getUrl(), R.drawable.ico_launcher);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                shareToQZone(partyShareInfoBean.getActivityName(), partyShareInfoBean.getNote(), partyShareInfoBean.getUrl(), bitmap);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        });
    }

    /**
     * Load-then-share flow for a single WeChat chat.
     */
    public void shareActivityRoomWeChatFriend(final PartyShareInfoBean partyShareInfoBean) {
        OSSImageDisplayUtil.displayResourceImage(partyShareInfoBean.getLogoUrl(), imageW, imageH, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                shareToWeChatFriends(partyShareInfoBean.getActivityName(), partyShareInfoBean.getNote(), partyShareInfoBean.getUrl(), R.drawable.ico_launcher);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                shareToWeChatFriends(partyShareInfoBean.getActivityName(), partyShareInfoBean.getNote(), partyShareInfoBean.getUrl(), bitmap);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        });
    }

    /**
     * Load-then-share flow for WeChat moments; a cancelled load posts nothing.
     */
    public void shareActivityRoomWeChatPyqFriend(final PartyShareInfoBean partyShareInfoBean) {
        OSSImageDisplayUtil.displayResourceImage(partyShareInfoBean.getLogoUrl(), imageW, imageH, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                shareToWeChatPyq(partyShareInfoBean.getActivityName(), partyShareInfoBean.getNote(), partyShareInfoBean.getUrl(), R.drawable.ico_launcher);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                shareToWeChatPyq(partyShareInfoBean.getActivityName(), partyShareInfoBean.getNote(), partyShareInfoBean.getUrl(), bitmap);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        });
    }

    /*
     * 默认分享到个人
     */
    public void shareToWeiXinGeRen() {
        // Fixed title, text and link. The null image makes the share use the launcher icon.
        final String title = mContext.getString(R.string.app_name);
        final String content = "Hiya-玩转最躁逗比社区 | 发起最high线下活动！";
        final String targetUrl = "http://share.example";
        shareToWeChatFriends(title, content, targetUrl, null, umShareListener);
    }

    /*
     * 默认分享到朋友圈
     */
    public void shareToWeiXinPenYouQuan() {
        // Same fixed payload as the friend share, sent to moments instead.
        final String title = mContext.getString(R.string.app_name);
        final String content = "Hiya-玩转最躁逗比社区 | 发起最high线下活动！";
        final String targetUrl = "http://share.example";
        shareToWeChatPyq(title, content, targetUrl, null, umShareListener);
    }

    /**
     * share to penyouquan
     */
    public void shareOperationTopicToWeChatPenYouQuan(final OpertionTopicShareEntity topicEntity, Bitmap bitmap) {
        // The caller supplies the bitmap; a null bitmap yields the launcher icon, and an empty
        // description yields the app name.
        shareToWeChatPyq(topicEntity.getTitle(), topicEntity.getDescription(), topicEntity.getUrl(), bitmap, umShareListener);
    }

    /**
     * share to friend
     */
    public void shareOperationTopicToWeChatPenYou(final OpertionTopicShareEntity topicEntity) {
        // No image is passed, so this friend share always carries the launcher icon.
        shareToWeChatFriends(topicEntity.getTitle(), topicEntity.getDescription(), topicEntity.getUrl(), null, umShareListener);
    }


    /**
     * Passing null content makes the share use the app name as its text. A null bitmap triggers a
     * load of the entity icon, and the share happens only when that load completes. The other load
     * callbacks come from TopicImageLoadingListener, not from this code.
     */
    public void shareToWeiXinPenYouQuan_register(final WeChatShareEntity entity, Bitmap bitmap) {
        if (bitmap == null) {
            OSSImageDisplayUtil.displayOperationPartyImage(entity.getIcon(), imageW, imageH, new OSSImageDisplayUtil.TopicImageLoadingListener(entity) {
                @Override
                public void onLoadingComplete(String arg0, View arg1, final Bitmap arg2) {
                    shareToWeChatPyq(entity.getTitle(), null, entity.getUrl(), arg2, umShareListener);
                }
            });
        } else {
            shareToWeChatPyq(entity.getTitle(), null, entity.getUrl(), bitmap, umShareListener);
        }
    }


    /**
     * share bean
     */
    public static class ShareBean {
        /**
         * Plain holder; each of the four fields stays null until its setter is called.
         */
        String title;
        String content;
        String logoUrl;
        String targetUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }
    }

    /**
     * Share targets with a numeric code each.
     */
    public enum ShareType {
        all(0),
        weixin(1),//微信好友
        weixingPqy(2),//微信朋友圈
        QQ(3),
        QQZone(4),
        wxpqy_qzone(11);//微信朋友圈和qq空间
        /**
         * Enum constants are shared for the whole process, so setCode changes the code every later
         * getCode call sees.
         */
        int code;

        ShareType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }

    /**
     * An instance field initializer runs before the constructor body, so this listener exists
     * before any share method can use it. Its toasts use the application instance, so they do not
     * depend on the sharing activity still being alive.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Reports success with the platform's name in front of the message.
            Toast.makeText(MainApplication.getInstance(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The Throwable is not shown or logged; only the platform name appears.
            Toast.makeText(MainApplication.getInstance(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancellation also gets its own toast.
            Toast.makeText(MainApplication.getInstance(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };


}
