package com.tordeza.timeschool.manager;

import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Base of the signed requests. The manager sets the url and method, calls refreshSignature(), then
 * sends getToken(), getUid(), getTime() and getSignature() as the Custom-Token, Custom-Uid,
 * Custom-Time and Custom-Signature headers.
 */
public abstract class RequestServerHeadEvent {

    private String url;

    private String method;

    private String token;

    private int uid;

    private long time;

    private String signature;

    public RequestServerHeadEvent() {
    }

    public RequestServerHeadEvent(String url, String method) {
        this.url = url;
        this.method = method;
    }

    /**
     * Post parameters as "k=v&k=v", or null when there are none.
     */
    public abstract String toPostUrlParams();

    /**
     * Path parameters, or null when there are none.
     */
    public abstract String toPathUrlParams();

    /**
     * URL-encodes a value as UTF-8, e.g. "中 a" gives "%E4%B8%AD+a".
     */
    public String toEnCodeingFromChinaParams(String cString) {
        try {
            return URLEncoder.encode(cString, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return cString;
        }
    }

    /**
     * Takes token, uid and secret from the signed-in user, sets time to now (milliseconds since
     * the epoch) and signs. The signature is the lowercase hex MD5 of the UTF-8 bytes of
     * <pre>METHOD + "\n" + url + "\n" + time + "\n" + token + "\n" + uid + "\n" + secret</pre>
     * where url is the path with its leading "/" and without the query, as set before this call
     * (for /user/views/1,2 the commas are signed raw). A null token or secret is written as
     * "null". getUrl() and getMethod() are read through the getters, so a subclass's fixed url is
     * what gets signed. The server recomputes the same string from the headers, the request
     * method, its path and the secret it gave at login.
     */
    public void refreshSignature() {
        UserInfoEntity user = MainApplication.getUser_2();
        token = user.getToken();
        uid = user.getUid();
        time = System.currentTimeMillis();
        String text = getMethod() + "\n" + getUrl() + "\n" + time + "\n" + token + "\n" + uid + "\n" + user.getSecret();
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            signature = hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * token, uid, time and signature are the values of the last refreshSignature(); before it
     * they are null, 0, 0 and null.
     */
    public String getToken() {
        return token;
    }

    public int getUid() {
        return uid;
    }

    public int getUId() {
        return uid;
    }

    public long getTime() {
        return time;
    }

    public String getSignature() {
        return signature;
    }
}
