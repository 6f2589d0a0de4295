/*
 * Share actions for operation topics, chosen by finding a key inside a URL. actionOf picks the
 * constant, and its Action.share sends the topic through ShareUtil to a WeChat moment or friend
 * share. When the topic has an icon, the share first loads it at 100 by 100. The load is
 * asynchronous, so the share is then posted to the caller's Handler.
 */
package com.tordeza.timeschool.enums;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import com.tordeza.timeschool.entity.OpertionTopicShareEntity;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;
import com.tordeza.timeschool.utils.ShareUtil;

public enum TordezaOpertaionTopic {
    shareWechat("wechat_moment", new Action() {
        @Override
        public void share(final Context context, final OpertionTopicShareEntity topic, final Handler handler) {
            // Null, empty or the literal text "null" all count as no icon, and the share then goes
            // out at once with a null bitmap.
            if(topic.getIcon()==null||"".equals(topic.getIcon())||"null".equals(topic.getIcon())){
                ShareUtil su = new ShareUtil(context);
                su.shareOperationTopicToWeChatPenYouQuan(topic,null);
            }else {
                OSSImageDisplayUtil.displayOperationPartyImage(topic.getIcon(), 100, 100, new OSSImageDisplayUtil.TopicImageLoadingListener(context, topic, handler) {
                    @Override
                    public void onLoadingComplete(String s, View view, final Bitmap bitmap) {
                        // Posting moves the share onto the handler's thread, whichever thread
                        // delivered the load callback.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ShareUtil su = new ShareUtil(context);
                                su.shareOperationTopicToWeChatPenYouQuan(topic,bitmap);
                            }
                        });
                    }
                });
            }
        }
    }),
    shareWechatFriend("wechat_friend", new Action() {
        @Override
        public void share(final Context context, final OpertionTopicShareEntity topic, final Handler handler) {
            // Only null or empty counts as no icon here, so the text "null" goes on to the image
            // load.
            if(topic.getIcon()==null||"".equals(topic.getIcon())){
                ShareUtil su = new ShareUtil(context);
                su.shareOperationTopicToWeChatPenYou(topic);
            }else {
                OSSImageDisplayUtil.displayOperationPartyImage(topic.getIcon(), 100, 100, new OSSImageDisplayUtil.TopicImageLoadingListener(context, topic, handler) {
                    @Override
                    public void onLoadingComplete(String s, View view, final Bitmap bitmap) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ShareUtil su = new ShareUtil(context);
                                // The friend share takes only the topic, so the loaded bitmap is
                                // not passed on and the load just delays the share until it
                                // completes.
                                su.shareOperationTopicToWeChatPenYou(topic);
                            }
                        });
                    }
                });
            }
        }
    });

    String topicKey;
    public Action action;

    TordezaOpertaionTopic(String topicKey, Action action) {
        this.topicKey = topicKey;
        this.action = action;
    }

    /**
     * Returns the first constant whose topicKey appears anywhere in the URL. A null URL, or one
     * containing neither key, gives null.
     */
    public static TordezaOpertaionTopic actionOf(String url) {
        if (url != null) {
            for (TordezaOpertaionTopic v : values()) {
                if (url.indexOf(v.topicKey) > -1) {
                    return v;
                }
            }
        }
        return null;
    }

    public interface Action {
        void share(final Context context, final OpertionTopicShareEntity topic, final Handler handler);
    }
}
