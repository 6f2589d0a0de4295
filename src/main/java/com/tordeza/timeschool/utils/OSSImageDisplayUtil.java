/*
 * Turns image keys into sized request strings and hands them to the shared Universal Image Loader
 * instance, which shows them in ImageViews, delivers bitmaps to listeners, or answers disk-cache
 * lookups. Most methods follow one path: build a base key (from a uid, from chat message content,
 * or from a resource key), add a size suffix through createOSSDownloadImgUrl or an inline copy of
 * the same style string, then wrap the result with an OssImageDownloader.Scheme constant. The
 * wrapped string is also the cache key. The lookup helpers therefore find an entry only when they
 * rebuild exactly the string the matching display or load method requested. The shared ImageLoader
 * must be configured before any method here is called.
 */
package com.tordeza.timeschool.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.entity.OpertionTopicShareEntity;
import com.tordeza.timeschool.entity.db.chat.MessageDbEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.entity.http.WeChatShareEntity;
import com.tordeza.timeschool.enums.FileMimeType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.text.MessageFormat;

/**
 * Holds only static helpers and keeps no state of its own. Every request goes through
 * ImageLoader.getInstance(), so caching and threading follow that instance's configuration.
 */
public class OSSImageDisplayUtil {

    /**
     * Takes the target size from the view's layout params, so the view must already have params.
     * MATCH_PARENT or WRAP_CONTENT arrive as -1 or -2 and are written into the size suffix exactly
     * as they are.
     */
    public static void displayAvatar(ImageView imageView, int uid, String avatar, int rate) {
        int w = imageView.getLayoutParams().width;
        int h = imageView.getLayoutParams().height;
        OSSImageDisplayUtil.displayAvatar(imageView, w, h, uid, avatar, rate, null);
    }

    /**
     * Uses a fixed rate of 100, so a square view gets a full circle. The uid is unboxed with
     * intValue(), so a null uid throws a NullPointerException before any request is made.
     */
    public static void displayAvatar(ImageView imageView, UserInfoEntity userInfo) {
        int w = imageView.getLayoutParams().width;
        int h = imageView.getLayoutParams().height;
        OSSImageDisplayUtil.displayAvatar(imageView, w, h, userInfo.getUid().intValue(), userInfo.getAvatar(), 100, null);
    }

    /**
     * Same as the four-argument overload, but passes the listener on so the caller sees the load
     * events for this view.
     */
    public static void displayAvatar(ImageView imageView, int uid, String avatar, int rate, ImageLoadingListener listener) {
        int w = imageView.getLayoutParams().width;
        int h = imageView.getLayoutParams().height;
        OSSImageDisplayUtil.displayAvatar(imageView, w, h, uid, avatar, rate, listener);
    }

    /**
     * Starts an asynchronous load of the same AVATAR key that displayAvatar requests for this
     * size, with no view attached. No display options are passed, so caching follows the loader's
     * default options. The method returns immediately and does not wait for the load.
     */
    public static boolean cacheAvatar(int uid, String avatar, int w, int h) {
        boolean cacheImg = false;
        ImageLoader.getInstance().loadImage(OssImageDownloader.Scheme.AVATAR.wrap(createOSSDownloadImgUrl(getAvatarUrl(uid, avatar), w, h)), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                bitmap.recycle();
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        return cacheImg;
    }

    /**
     * loadImageSync blocks the calling thread until the image is loaded or fails. It requests the
     * same key as the rounded and plain displayAvatar paths, so a bitmap already cached by those
     * calls can be reused here.
     */
    public static Bitmap getAvatar(int uid, String avatar, int w, int h) {
        Bitmap bitmap = ImageLoader.getInstance().loadImageSync(OssImageDownloader.Scheme.AVATAR.wrap(createOSSDownloadImgUrl(getAvatarUrl(uid, avatar), w, h)));
        return bitmap;
    }
    /**
     * 显示圆形头像
     *
     * @param imageView
     * @param w
     * @param h
     * @param imageUrl
     */
    public static void displayAvatar(ImageView imageView, int w, int h, int uid, String imageUrl, int rate) {
        // Delegates with a null listener, which selects the listener-free displayImage overload
        // further down.
        displayAvatar(imageView, w, h, uid, imageUrl, rate, null);
    }
    /**
     * 显示高斯模糊图
     *
     * @param w
     * @param h
     */
    public static void displayAvatarByBluer(ImageView imageView, int w, int h, int uid, String imageUrl, int rate, final ImageLoadingListener listener) {
        // A null or empty name shows the bundled placeholder and issues no request, so the view
        // never stays on an earlier image.
        if (imageUrl == null || "".equals(imageUrl)) {
            imageView.setImageResource(R.drawable.common_pic_boy);
            return;
        }
        String path = getAvatarUrl(uid, imageUrl);
        // The radius is half the larger side scaled by rate. For w=120, h=80 and rate=100 the
        // radius is 60 px. For rate=50 it is 30 px.
        int roundPixels = ((w > h ? w : h)) * rate / 100 / 2;
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(roundPixels))
                .build();
        // The URL uses the AVATAR_BLUR scheme, and a fixed fragment is added after wrapping. This
        // makes the string, and so the cache key, differ from the plain avatar request for the
        // same uid and size.
        final String url = OssImageDownloader.Scheme.AVATAR_BLUR.wrap(createOSSDownloadImgUrl(path, w, h))+"#bluer";
        // Picks the displayImage overload by listener presence, so a null listener is never passed
        // to the loader.
        if (listener == null) {
            ImageLoader.getInstance().displayImage(url, imageView, options);
        } else {
            ImageLoader.getInstance().displayImage(url, imageView, options, listener);
        }
    }

    /**
     * 显示圆形头像
     * @param imageView
     * @param w
     * @param h
     * @param imageUrl
     * @param listener
     */
    public static void displayAvatar(ImageView imageView, int w, int h, int uid, String imageUrl, int rate, final ImageLoadingListener listener) {
        // Same placeholder rule as the blurred variant: a null or empty name shows the bundled
        // drawable and returns early.
        if (imageUrl == null || "".equals(imageUrl)) {
            imageView.setImageResource(R.drawable.common_pic_boy);
            return;
        }
        // Produces "uid/avatar/name". For example, uid 7 and name "a1" give "7/avatar/a1".
        String path = getAvatarUrl(uid, imageUrl);
        // A rate of 0 skips the rounded displayer, so the image is drawn with the loader's default
        // displayer. Any other rate, including negative values, goes through the radius formula.
        if (rate != 0) {
            // The radius is half the larger side scaled by rate. w=h=96 with rate=100 gives a
            // 48 px radius, which is a full circle. Rate 50 gives 24 px.
            int roundPixels = ((w > h ? w : h)) * rate / 100 / 2;
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true)
                    .displayer(new RoundedBitmapDisplayer(roundPixels))
                    .build();
            if (listener == null) {
                // Calling toString() on a String returns the same text, so the key matches the one
                // built by getAvatar and cacheAvatar.
                ImageLoader.getInstance().displayImage(OssImageDownloader.Scheme.AVATAR.wrap(createOSSDownloadImgUrl(path.toString(), w, h)), imageView, options);
            } else {
                ImageLoader.getInstance().displayImage(OssImageDownloader.Scheme.AVATAR.wrap(createOSSDownloadImgUrl(path.toString(), w, h)), imageView, options, listener);
            }
        } else {
            // The plain branch keeps the same memory and disk caching as the rounded branch. The
            // two branches differ only in the displayer.
            if (listener != null) {
                ImageLoader.getInstance().displayImage(OssImageDownloader.Scheme.AVATAR.wrap(createOSSDownloadImgUrl(path.toString(), w, h)), imageView, new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).build(), listener);
            } else {
                ImageLoader.getInstance().displayImage(OssImageDownloader.Scheme.AVATAR.wrap(createOSSDownloadImgUrl(path.toString(), w, h)), imageView, new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).build());
            }
        }
    }

    /**
     * Always uses a fixed 20 px corner radius, whatever the size. The listener is passed through
     * unchanged to the four-argument displayImage overload.
     */
    public static void displayLeftMenu(ImageView imageView, int w, int h, int uid, String imageUrl, final ImageLoadingListener listener) {
        if (imageUrl == null || "".equals(imageUrl)) {
            imageView.setImageResource(R.drawable.common_pic_boy);
            return;
        }
        String path = getAvatarUrl(uid, imageUrl);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(20))
                .build();
        ImageLoader.getInstance().displayImage(OssImageDownloader.Scheme.AVATAR.wrap(createOSSDownloadImgUrl(path.toString(), w, h)), imageView, options, listener);
    }
    /**
     * 显示首页背景封面
     *
     * @param imageView
     * @param w
     * @param h
     */
    public static void displayCover(ImageView imageView, int w, int h, int uid, String imageUrl, int rate) {
        // Covers fall back to a different bundled drawable than avatars.
        if (imageUrl == null || "".equals(imageUrl)) {
            imageView.setImageResource(R.drawable.homepage_pic_background);
            return;
        }
        // Produces "uid/cover/name" under the COVER scheme, so cover and avatar entries never
        // share cache keys even for the same name.
        String path = getCoverUrl(uid, imageUrl);
        if (rate != 0) {
            // Integer math truncates at each division. For example, 200x100 with rate 20 gives
            // 200*20/100/2 = 20 px, while 96x96 with rate 1 gives 96/100 = 0 and so no rounding.
            int roundPixels = ((w > h ? w : h)) * rate / 100 / 2;
            ImageLoader.getInstance().displayImage(OssImageDownloader.Scheme.COVER.wrap(createOSSDownloadImgUrl(path.toString(), w, h)), imageView, new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).displayer(new RoundedBitmapDisplayer(roundPixels)).build());
        } else {
            ImageLoader.getInstance().displayImage(OssImageDownloader.Scheme.COVER.wrap(createOSSDownloadImgUrl(path.toString(), w, h)), imageView, new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).build());
        }
    }

    /**
     * 获得 头像的uri
     */
    private static String getAvatarUrl(int uid, String avatar) {
        // The uid is appended in decimal. A negative uid such as -5 gives "-5/avatar/name".
        StringBuffer path = new StringBuffer();
        path.append(uid);
        path.append("/avatar/");
        path.append(avatar);
        return path.toString();
    }

    /**
     * 获得封面的uri
     */
    private static String getCoverUrl(int uid, String cover) {
        StringBuffer path = new StringBuffer();
        path.append(uid);
        path.append("/cover/");
        path.append(cover);
        return path.toString();
    }

    /**
     * Delivers the avatar bitmap to the listener without a view and with the loader's default
     * options. Here w and h only shape the size suffix in the requested key.
     */
    public static void loadAvatarImage(int w, int h, int rate, int uid, String avatar, ImageLoadingListener listener) {

        if (rate != 0) {
            int roundPixels = ((w > h ? w : h)) * rate / 100 / 2;
        }
        String path = getAvatarUrl(uid, avatar);
        ImageLoader.getInstance().loadImage(OssImageDownloader.Scheme.AVATAR.wrap(createOSSDownloadImgUrl(path.toString(), w, h)), listener);
    }

    /**
     * Every callback is empty, so an instance used directly only receives the events and ignores
     * them. Its public fields are filled by whichever constructor was used; the others stay null.
     */
    public static class TopicImageLoadingListener implements ImageLoadingListener {
        public OpertionTopicShareEntity topic;
        public Context context;
        public Handler handler;

        /**
         * Only this constructor sets topic and handler. The other two leave them null.
         */
        public TopicImageLoadingListener(Context context, OpertionTopicShareEntity topic, Handler handler) {
            this.topic = topic;
            this.context = context;
            this.handler = handler;
        }

        /**
         * The field has the same name as its type. Java keeps variables and types in separate
         * namespaces, so WeChatShareEntity in a parameter declaration still means the class.
         */
        public WeChatShareEntity WeChatShareEntity;

        public TopicImageLoadingListener(WeChatShareEntity entity, Context context) {
            this.WeChatShareEntity = entity;
            this.context = context;
        }

        /**
         * Leaves context null, along with topic and handler.
         */
        public TopicImageLoadingListener(WeChatShareEntity entity) {
            this.WeChatShareEntity = entity;
        }

        @Override
        public void onLoadingStarted(String s, View view) {

        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {
        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {

        }

        @Override
        public void onLoadingCancelled(String s, View view) {

        }
    }

    /**
     * 显示聊天图片
     *
     * @param imageView
     * @param chatMsg
     * @param imageLoadingListener
     */
    public static void displayChatOriginalImage(ImageView imageView, MessageDbEntity chatMsg, ImageLoadingListener imageLoadingListener) {
        // Chat content is expected as "key?W*H". For example, "img/abc?640*480" gives key
        // "img/abc", width 640 and height 480. Content without "?" throws
        // ArrayIndexOutOfBoundsException on content[1], and a non-numeric size throws
        // NumberFormatException. Any text after a second "?" is ignored.
        String content[] = chatMsg.getContent().split("\\?");
        String key = content[0];
        String display[] = content[1].split("\\*");
        int width = Integer.parseInt(display[0]);
        int height = Integer.parseInt(display[1]);
        // The size comes from the message rather than from the view, so the request asks for the
        // dimensions stored with the message.
        String path = OSSImageDisplayUtil.createOSSDownloadImgUrl(key, width, height);
        ImageLoader.getInstance().displayImage(OssImageDownloader.Scheme.CHAT.wrap(path), imageView, new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).build(), imageLoadingListener);
    }


    /**
     * 获得下载url
     * @param chatMsg
     * @return
     */
    public static String getDownlaodChatUrl(MessageDbEntity chatMsg) {
        // Parses the content the same way as displayChatOriginalImage but returns the path without
        // the CHAT wrap. Passing this result to findChatImageCached rebuilds the exact cache key
        // that displayChatOriginalImage used.
        String content[] = chatMsg.getContent().split("\\?");
        String key = content[0];
        String display[] = content[1].split("\\*");
        int width = Integer.parseInt(display[0]);
        int height = Integer.parseInt(display[1]);
        String path = OSSImageDisplayUtil.createOSSDownloadImgUrl(key, width, height);
        return path;
    }

    /**
     * The size comes from the caller. The matching cache lookup is
     * findChatImageCached(createOSSDownloadImgUrl(key, w, h)).
     */
    public static void displayChatImage(ImageView imageView, String key, int w, int h) {
        String path = OSSImageDisplayUtil.createOSSDownloadImgUrl(key, w, h);
        ImageLoader.getInstance().displayImage(OssImageDownloader.Scheme.CHAT.wrap(path), imageView, new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).build());
    }

    /**
     * 显示图片
     *
     * @param imageView
     * @param receiverAvatar
     */
    public static void displayOperationPartyImage(ImageView imageView, String receiverAvatar,int rate) {
        // Drops everything from the first dot, so "banner.v2.png" becomes "banner".
        // createOSSDownloadImgUrl then adds its own extension.
        String key = receiverAvatar.split("\\.")[0];
        // Uses the measured size, which is 0 before layout, giving a request with "@0w_0h" in its
        // suffix.
        String path = OSSImageDisplayUtil.createOSSDownloadImgUrl(key, imageView.getWidth(), imageView.getHeight());
        if (rate != 0) {
            // This applies the same radius rule to the measured size. A 90x60 view with rate 100
            // gives a 45 px radius.
            int roundPixels = ((imageView.getWidth() > imageView.getHeight() ? imageView.getWidth() : imageView.getHeight())) * rate / 100 / 2;
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true)
                    .displayer(new RoundedBitmapDisplayer(roundPixels))
                    .build();
            ImageLoader.getInstance().displayImage(OssImageDownloader.Scheme.RESOURCE_IMAGE.wrap(path), imageView, options);
        } else{
            ImageLoader.getInstance().displayImage(OssImageDownloader.Scheme.RESOURCE_IMAGE.wrap(path), imageView, new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).build());
        }
    }

    /**
     * Same key stripping as the view variant, but the image is loaded without a view and with
     * default options, and the bitmap goes to the topic listener.
     */
    public static void displayOperationPartyImage(String receiverAvatar, int width,int height, final TopicImageLoadingListener topicListener) {
        String key = receiverAvatar.split("\\.")[0];
        String path = OSSImageDisplayUtil.createOSSDownloadImgUrl(key, width, height);
        ImageLoader.getInstance().loadImage(OssImageDownloader.Scheme.RESOURCE_IMAGE.wrap(path), topicListener);
    }


    /**
     * Strips the extension like displayOperationPartyImage and always applies a fixed 100 px
     * corner radius.
     */
    public static void displayFeedBoardHead(ImageView imageView, String url, int width, int height) {
        String key = url.split("\\.")[0];
        String path = OSSImageDisplayUtil.createOSSDownloadImgUrl(key, width, height);
        ImageLoader.getInstance().displayImage(OssImageDownloader.Scheme.RESOURCE_IMAGE.wrap(path), imageView, new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(100)).cacheOnDisk(true).cacheInMemory(true).build());
    }

    /**
     * 显示动态图片(缩略图)
     *
     * @param imageView
     * @param key
     * @param width
     * @param height
     */
    public static void displayTimeLineImage(ImageView imageView, String key, int width, int height) {
        // Builds exactly the same FEED request as displayFeedImage, so the same key and size share
        // one cache entry between the thumbnail and the full feed view.
        String path = OSSImageDisplayUtil.createOSSDownloadImgUrl(key, width, height);
        ImageLoader.getInstance().displayImage(OssImageDownloader.Scheme.FEED.wrap(path), imageView, new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).build());
    }

    /**
     * 显示动态图片
     *
     * @param imageView
     * @param key
     * @param width
     * @param height
     */
    public static void displayFeedImage(ImageView imageView, String key, int width, int height) {
        String path = OSSImageDisplayUtil.createOSSDownloadImgUrl(key, width, height);
        ImageLoader.getInstance().displayImage(OssImageDownloader.Scheme.FEED.wrap(path), imageView, new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).build());
    }

    /**
     * Adds only the extension and no size suffix, so there is one entry per key.
     * findFeedGifImageCached and getFeedImageCache rebuild this same FEED string.
     */
    public static void displayFeedGifImage(String key, ImageLoadingListener listener) {
        String path = OSSImageDisplayUtil.createOSSDownloadGifImgUrl(key);
        ImageLoader.getInstance().loadImage(OssImageDownloader.Scheme.FEED.wrap(path), new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).build(), listener);
    }

    /**
     * The path is used as given under RESOURCE_GIF. findGifImageCached and getGifImageCache look
     * up the same wrapped string.
     */
    public static void displayGifImage(String path, ImageLoadingListener listener) {
        ImageLoader.getInstance().loadImage(OssImageDownloader.Scheme.RESOURCE_GIF.wrap(path), new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).build(), listener);
    }

    /**
     * Adds a size suffix, so its cache entry differs from the unsized displayGifImage request for
     * the same path.
     */
    public static void displayGifImageFastImage(ImageView imageView, String key, int width, int height) {
        String path = OSSImageDisplayUtil.createOSSDownloadGifUrl(key, width, height);
        ImageLoader.getInstance().displayImage(OssImageDownloader.Scheme.RESOURCE_GIF.wrap(path), imageView);
    }

    /**
     * Returns true whenever the cached file exists. Readability is only logged, not checked.
     */
    public static boolean findGifImageCached(String path) {
        boolean canView = false;
        File file = ImageLoader.getInstance().getDiskCache().get(OssImageDownloader.Scheme.RESOURCE_GIF.wrap(path));
        if (file != null && file.exists()) {
            LogUtil.d("-------> 是否已经缓存过了：" + file.canRead());
            canView = true;
        } else {
            LogUtil.d("-------> 是否已经缓存过了：false");
        }
        return canView;
    }

    /**
     * Returns null when the entry is missing, and returns the file otherwise, even if it is
     * unreadable.
     */
    public static File getGifImageCache(String path) {
        File file = ImageLoader.getInstance().getDiskCache().get(OssImageDownloader.Scheme.RESOURCE_GIF.wrap(path));
        if (file != null && file.exists()) {
            LogUtil.d("-------> 是否已经缓存过了：" + file.canRead());
        } else {
            LogUtil.d("-------> 是否已经缓存过了：false");
            file = null;
        }
        return file;
    }

    /**
     * Looks up the path without wrapping it. To find an entry written by
     * displayActivityCoverDefaultByGif, the caller must pass the same wrapped string that method
     * requested.
     */
    public static File getActivityGifImageCache(String path) {
        File file = ImageLoader.getInstance().getDiskCache().get(path);
        if (file != null && file.exists()) {
            LogUtil.d("-------> 是否已经缓存过了：" + file.canRead());
        } else {
            LogUtil.d("-------> 是否已经缓存过了：false");
            file = null;
        }
        return file;
    }

    /**
     * Same unsized extension rule as the feed GIF, but under CHAT. findChatGifImageCached and
     * getChatImageCache match this key.
     */
    public static void displayChatGifImage(String key, ImageLoadingListener listener) {
        String path = OSSImageDisplayUtil.createOSSDownloadGifImgUrl(key);
        ImageLoader.getInstance().loadImage(OssImageDownloader.Scheme.CHAT.wrap(path), new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).build(), listener);
    }

    public static boolean findFeedGifImageCached(String key) {
        boolean canView = false;
        String path = OSSImageDisplayUtil.createOSSDownloadGifImgUrl(key);
        File file = ImageLoader.getInstance().getDiskCache().get(OssImageDownloader.Scheme.FEED.wrap(path));
        if (file != null && file.exists()) {
            LogUtil.d("-------> 是否已经缓存过了：" + file.canRead());
            canView = true;
        } else {
            LogUtil.d("-------> 是否已经缓存过了：false");
        }
        return canView;
    }

    public static boolean findChatGifImageCached(String key) {
        boolean canView = false;
        String path = OSSImageDisplayUtil.createOSSDownloadGifImgUrl(key);
        File file = ImageLoader.getInstance().getDiskCache().get(OssImageDownloader.Scheme.CHAT.wrap(path));
        if (file != null && file.exists()) {
            LogUtil.d("-------> 是否已经缓存过了：" + file.canRead());
            canView = true;
        } else {
            LogUtil.d("-------> 是否已经缓存过了：false");
        }
        return canView;
    }

    public static File getFeedImageCache(String key) {
        String path = OSSImageDisplayUtil.createOSSDownloadGifImgUrl(key);
        File file = ImageLoader.getInstance().getDiskCache().get(OssImageDownloader.Scheme.FEED.wrap(path));
        if (file != null && file.exists()) {
            LogUtil.d("-------> 是否已经缓存过了：" + file.canRead());
        } else {
            LogUtil.d("-------> 是否已经缓存过了：false");
            file = null;
        }
        return file;
    }

    public static File getChatImageCache(String key) {
        String path = OSSImageDisplayUtil.createOSSDownloadGifImgUrl(key);
        File file = ImageLoader.getInstance().getDiskCache().get(OssImageDownloader.Scheme.CHAT.wrap(path));
        if (file != null && file.exists()) {
            LogUtil.d("-------> 是否已经缓存过了：" + file.canRead());
        } else {
            LogUtil.d("-------> 是否已经缓存过了：false");
            file = null;
        }
        return file;
    }

    /**
     * 显示动态图片(可以添加监听)
     *
     * @param imageView
     * @param key
     * @param width
     * @param height
     */
    public static void displayFeedImage(ImageView imageView, String key, int width, int height, ImageLoadingListener listener) {
        // Builds the same key as the four-argument displayFeedImage and only adds listener events.
        String path = OSSImageDisplayUtil.createOSSDownloadImgUrl(key, width, height);
        ImageLoader.getInstance().displayImage(OssImageDownloader.Scheme.FEED.wrap(path), imageView, new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).build(), listener);
    }

    /**
     * 查询是否在缓存文件中，不可读时返回 null
     *
     * @param key
     * @return
     */
    public static File findChatImageCached(String key) {
        // The key is wrapped as given, with no suffix added, so the caller must pass the full
        // sized path. Unlike findGifImageCached, an unreadable file is treated as absent.
        File file = ImageLoader.getInstance().getDiskCache().get(OssImageDownloader.Scheme.CHAT.wrap(key));
        if (file != null && file.exists()) {
            LogUtil.d("-------> 是否已经缓存过了：" + file.canRead());
            if (!file.canRead()) {
                file = null;
            }
        } else {
            LogUtil.d("-------> 是否已经缓存过了：false");
            file = null;
        }
        return file;
    }

    /**
     * 查询是否在缓存文件中，不可读时返回 null
     *
     * @param key
     * @return
     */
    public static File findFeedImageCached(String key) {
        // Pairs with displayFeedImage when the key passed is createOSSDownloadImgUrl(key, width,
        // height).
        File file = ImageLoader.getInstance().getDiskCache().get(OssImageDownloader.Scheme.FEED.wrap(key));
        if (file != null && file.exists()) {
            LogUtil.d("-------> 是否已经缓存过了：" + file.canRead());
            if (!file.canRead()) {
                file = null;
            }
        } else {
            LogUtil.d("-------> 是否已经缓存过了：false");
            file = null;
        }
        return file;
    }


    /**
     * 创建下载图片的地址
     *
     * @param pathd
     * @param w
     * @param h
     * @return
     */
    public static String createOSSDownloadImgUrl(String pathd, int w, int h) {
        // For ("7/avatar/a1", 96, 96) the result is "7/avatar/a1", then "." and the IMAGE_PNG
        // extension, then the style suffix starting "@96w_96h".
        StringBuffer path = new StringBuffer();
        path.append(pathd);
        path.append(".");
        path.append(FileMimeType.IMAGE_PNG.lastName());
        path.append(OSSImageDisplayUtil.createTordezaImageStyle(w, h));
        return path.toString();
    }

    /**
     * Only w and h vary; the rest of the suffix is a fixed string followed by the IMAGE_JPG
     * extension. Values are printed as they are, so -1 becomes "@-1w".
     */
    public static String createTordezaImageStyle(int w, int h) {
        StringBuffer path = new StringBuffer();
        path.append("@");
        path.append(w).append("w");
        path.append("_");
        path.append(h).append("h");
        path.append("_40q_1e_1c_0i_0o_1x.");
        path.append(FileMimeType.IMAGE_JPG.lastName());
        return path.toString();
    }

    /**
     * This produces the same suffix as createTordezaImageStyle. No extension is inserted before
     * "@", so pathd must already carry one.
     */
    public static String createOSSDownloadGifUrl(String pathd, int w, int h) {
        StringBuffer path = new StringBuffer();
        path.append(pathd);
        path.append("@");
        path.append(w).append("w");
        path.append("_");
        path.append(h).append("h");
        path.append("_40q_1e_1c_0i_0o_1x.");
        path.append(FileMimeType.IMAGE_JPG.lastName());
        return path.toString();
    }

    /**
     * Adds "." and the IMAGE_PNG extension with no "@" or size. Every GIF display and lookup
     * helper that takes a key uses this builder, so they share one cache key per key.
     */
    private static String createOSSDownloadGifImgUrl(String pathd) {
        StringBuffer path = new StringBuffer();
        path.append(pathd);
        path.append(".");
        path.append(FileMimeType.IMAGE_PNG.lastName());
        return path.toString();
    }

    /**
     * Same output as createOSSDownloadGifUrl: the suffix goes straight after pathd with no
     * extension inserted.
     */
    private static String createOSSDownloadActivityCoverImgUrl(String pathd, int w, int h) {
        StringBuffer path = new StringBuffer();
        path.append(pathd);
        path.append("@");
        path.append(w).append("w");
        path.append("_");
        path.append(h).append("h");
        path.append("_40q_1e_1c_0i_0o_1x.");
        path.append(FileMimeType.IMAGE_JPG.lastName());
        return path.toString();
    }

    /**
     * 显示图片
     *
     * @param imageView
     * @param logoUrl
     */
    public static void displayActivityCover(final ImageView imageView, String logoUrl) {
        // Prefers layout params and falls back to the measured size only when there are none.
        // Layout params may carry -1 or -2, which are used as they are.
        int height;
        int width;
        if (imageView.getLayoutParams() != null) {
            height = imageView.getLayoutParams().height;
            width = imageView.getLayoutParams().width;
        } else {
            height = imageView.getHeight();
            width = imageView.getWidth();
        }
        String path = createOSSDownloadActivityCoverImgUrl(logoUrl, width, height);
        ImageLoader.getInstance().displayImage(OssImageDownloader.Scheme.RESOURCE_ACTIVITY_COVER.wrap(path), imageView, new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).build());
    }

    public static void displayActivityCoverDefault(ImageView imageView, int categoryId) {
        int height;
        int width;
        if (imageView.getLayoutParams() != null) {
            height = imageView.getLayoutParams().height;
            width = imageView.getLayoutParams().width;
        } else {
            height = imageView.getHeight();
            width = imageView.getWidth();
        }
        // categoryId 3 gives "activity/cover/default/3.png". MessageFormat formats the number with
        // the default locale's grouping, so 1234 becomes "1,234" in an English locale.
        String url = MessageFormat.format("activity/cover/default/{0}.png", categoryId);
        // The ".png" stays in the key, and the size suffix is appended after it.
        String path = createOSSDownloadActivityCoverImgUrl(url, width, height);
        ImageLoader.getInstance().displayImage(OssImageDownloader.Scheme.RESOURCE_ACTIVITY_COVER_DEFAULT.wrap(path), imageView, new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).build());
    }

    public static void displayActivityCoverDefaultByGif(final ImageView imageView, final int categoryId) {
        // No size suffix is added, so one cached entry serves every view size for a category.
        String url = MessageFormat.format("activity/cover/default/{0}.gif", categoryId);
        ImageLoader.getInstance().displayImage(OssImageDownloader.Scheme.RESOURCE_ACTIVITY_GIF.wrap(url), imageView, new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).build());
    }

    public static void displayActivityCoverDefaultByGif(final ImageView imageView, final int categoryId, ImageLoadingListener listener) {
        String url = MessageFormat.format("activity/cover/default/{0}.gif", categoryId);
        ImageLoader.getInstance().displayImage(OssImageDownloader.Scheme.RESOURCE_ACTIVITY_GIF.wrap(url), imageView, new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).build(), listener);
    }

    /**
     * 显示图片
     *
     * @param imageView
     * @param w
     * @param h
     * @param logoUrl
     */

    public static void displayChatGroupImageLogo(ImageView imageView, int w, int h, String logoUrl) {
        // Inline copy of the style suffix with no extension inserted, so logoUrl must already end
        // as the server expects. The corner radius is fixed at 100 px.
        StringBuffer path = new StringBuffer();
        path.append(logoUrl);
        path.append("@");
        path.append(w).append("w");
        path.append("_");
        path.append(h).append("h");
        path.append("_40q_1e_1c_0i_0o_1x.");
        path.append(FileMimeType.IMAGE_JPG.lastName());
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(100))
                .build();
        ImageLoader.getInstance().displayImage(OssImageDownloader.Scheme.CHAT_GROUP.wrap(path.toString()), imageView, options);
    }

    /**
     * 显示图片
     *
     * @param imageView
     * @param logoUrl
     */
    public static void displayChatGroupImageCover(ImageView imageView, int w, int h, String logoUrl) {
        // Builds the same request as displayChatGroupImageLogo for the same size, but with no
        // rounded displayer. Both share one cache key, and only the drawing differs.
        StringBuffer path = new StringBuffer();
        path.append(logoUrl);
        path.append("@");
        path.append(w).append("w");
        path.append("_");
        path.append(h).append("h");
        path.append("_40q_1e_1c_0i_0o_1x.");
        path.append(FileMimeType.IMAGE_JPG.lastName());
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage(OssImageDownloader.Scheme.CHAT_GROUP.wrap(path.toString()), imageView, options);
    }

    /**
     * 显示图片
     *
     * @param imageView
     * @param logoUrl
     */
    public static void displayChatGroupImageLogo(ImageView imageView, String logoUrl) {
        // Sizes come from layout params, so the same -1 and -2 rule as displayAvatar applies.
        int w = imageView.getLayoutParams().width;
        int h = imageView.getLayoutParams().height;
        OSSImageDisplayUtil.displayChatGroupImageLogo(imageView, w, h, logoUrl);
    }

    /**
     * 显示资源图片
     *
     * @param imageView
     * @param imageUrl
     */
    public static void displayResourceImage(ImageView imageView, String imageUrl) {
        // The style is appended straight to imageUrl, so the URL keeps its own extension. This
        // differs from displayOperationPartyImage, which strips it and adds one.
        String path = imageUrl + createTordezaImageStyle(imageView.getLayoutParams().width, imageView.getLayoutParams().height);
        ImageLoader.getInstance().displayImage(OssImageDownloader.Scheme.RESOURCE_IMAGE.wrap(path), imageView, new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).build());
    }

    public static void displayResourceImage(String imageUrl, int width, int height, ImageLoadingListener listener) {
        // Loads the image without a view and delivers the bitmap to the listener, with the same
        // caching options as the view variants.
        String path = imageUrl + createTordezaImageStyle(width, height);
        ImageLoader.getInstance().loadImage(OssImageDownloader.Scheme.RESOURCE_IMAGE.wrap(path), new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).build(), listener);
    }

    public static void displayResourceImage(ImageView imageView, int width, int height, String imageUrl) {
        String path = imageUrl + createTordezaImageStyle(width, height);
        ImageLoader.getInstance().displayImage(OssImageDownloader.Scheme.RESOURCE_IMAGE.wrap(path), imageView, new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).build());
    }

    public static void displayGifFavorite(String url, ImageLoadingListener listener) {
        // Builds the same CHAT GIF key as displayChatGifImage, so both share a cache entry and
        // findChatGifImageCached sees either one.
        String path = createOSSDownloadGifImgUrl(url);
        ImageLoader.getInstance().loadImage(OssImageDownloader.Scheme.CHAT.wrap(path), new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).build(), listener);
    }
}
