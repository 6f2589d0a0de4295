package com.tordeza.timeschool.net.http;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

/**
 * Object storage (Aliyun OSS style): one bucket each for avatars, chat files, feed files and
 * resources. Uploads go to the bucket's storage host; downloads and "key@style" reads go to its
 * image host. Requests are signed with OSS V1 (HMAC-SHA1, Base64).
 */
public class OssClient {

    private static final String ACCESS_KEY_ID = "YOUR_OSS_ACCESS_KEY_ID";
    private static final String ACCESS_KEY_SECRET = "YOUR_OSS_ACCESS_KEY_SECRET";

    private static final String BUCKET_AVATAR = "timeschool-avatar";
    private static final String BUCKET_CHAT = "timeschool-chat";
    private static final String BUCKET_FEED = "timeschool-feed";
    private static final String BUCKET_RESOURCE = "timeschool-resource";

    /**
     * Host templates, {bucket} replaced by the bucket name. The system property timeschool.oss
     * (e.g. "http://127.0.0.1:8089/{bucket}") replaces both, for runs against a local server.
     */
    private static final String OSS_HOST = System.getProperty("timeschool.oss", "http://{bucket}.oss.example");
    private static final String IMG_HOST = System.getProperty("timeschool.oss", "http://{bucket}.img.example");

    private static String ossUrl(String bucket) {
        return OSS_HOST.replace("{bucket}", bucket);
    }

    private static String imgUrl(String bucket) {
        return IMG_HOST.replace("{bucket}", bucket);
    }

    private static RestAdapter adapter(String endpoint) {
        return new RestAdapter.Builder().setEndpoint(endpoint).setClient(new OkClient()).build();
    }

    public static RestAdapter getAvatarAdapter() {
        return adapter(ossUrl(BUCKET_AVATAR));
    }

    public static RestAdapter getChatAdapter() {
        return adapter(ossUrl(BUCKET_CHAT));
    }

    public static RestAdapter getFeedAdapter() {
        return adapter(ossUrl(BUCKET_FEED));
    }

    public static RestAdapter getResourceAdapter() {
        return adapter(ossUrl(BUCKET_RESOURCE));
    }

    public static RestAdapter getAvatarThumbnailAdapter() {
        return adapter(imgUrl(BUCKET_AVATAR));
    }

    public static RestAdapter getResourceDownloadAdapter() {
        return adapter(imgUrl(BUCKET_RESOURCE));
    }

    public static RestAdapter getFeedDownloadAdapter() {
        return adapter(imgUrl(BUCKET_FEED));
    }

    public static RestAdapter getChatDownloadAdapter() {
        return adapter(imgUrl(BUCKET_CHAT));
    }

    /**
     * Storage host of the avatar bucket, without a trailing "/".
     */
    public static String getAvatarURL() {
        return ossUrl(BUCKET_AVATAR);
    }

    public static String getBucketAvatar() {
        return BUCKET_AVATAR;
    }

    public static String getBucketChat() {
        return BUCKET_CHAT;
    }

    public static String getBucketFeed() {
        return BUCKET_FEED;
    }

    public static String getBucketResource() {
        return BUCKET_RESOURCE;
    }

    /**
     * The Authorization header "OSS id:signature", signing
     * VERB\n\nContent-Type\nDate\n/bucket/key (no Content-MD5). contentType must be the one the
     * request sends ("" for a GET) and date the Date header sent.
     */
    public static String getAuthorization(String verb, String contentType, String date, String bucket, String key) {
        return "OSS " + ACCESS_KEY_ID + ":" + sign(verb + "\n" + "\n" + contentType + "\n" + date + "\n" + "/" + bucket + "/" + key);
    }

    /**
     * The Signature query value of a signed URL, signing VERB\n\n\nExpires\n/bucket/key, expires
     * in seconds since the epoch. It goes out with OSSAccessKeyId and Expires.
     */
    public static String getSignature(String verb, String expires, String bucket, String key) {
        return sign(verb + "\n" + "\n" + "\n" + expires + "\n" + "/" + bucket + "/" + key);
    }

    private static String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(ACCESS_KEY_SECRET.getBytes("UTF-8"), "HmacSHA1"));
            return Base64.encodeToString(mac.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException | InvalidKeyException | UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }
}
