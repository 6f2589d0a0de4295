// Backend replacement (stubs/server): a stand-in for the app's backend, written from the app's
// code. The signature check of the app's signed requests (manager/RequestServerHeadEvent):
// headers Custom-Token, Custom-Uid, Custom-Time (ms), Custom-Signature, and the lowercase hex MD5
// of METHOD\nurl\ntime\ntoken\nuid\nsecret, url being the path with its leading "/" and without
// the query, as the app set it before signing (so "/user/views/1,2" is signed with raw commas
// while the wire carries %2C). The token must be the uid's current one and the secret is the one
// given with it at login. The time is not checked against the clock: under Robolectric the app's
// clock is a fake one.
package com.tordeza.backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashSet;
import java.util.Set;

public final class Signature {

    private Signature() {
    }

    /**
     * The signature as the app computes it, e.g. for a test or a tool that calls the server
     * directly.
     */
    public static String sign(String method, String url, long time, String token, int uid, String secret) {
        return md5Hex(method + "\n" + url + "\n" + time + "\n" + token + "\n" + uid + "\n" + secret);
    }

    /**
     * The authenticated uid, or ApiError(459 USER_AUTH_FAIL) when a header is missing, the token
     * is not the uid's current one, or the signature does not match.
     */
    static int check(Request request, Store store) {
        String uidText = request.header("Custom-Uid");
        String token = request.header("Custom-Token");
        String time = request.header("Custom-Time");
        String signature = request.header("Custom-Signature");
        if (uidText == null || token == null || time == null || signature == null) {
            throw fail(request, "missing Custom-* header");
        }
        int uid;
        try {
            uid = Integer.parseInt(uidText.trim());
        } catch (NumberFormatException e) {
            throw fail(request, "bad Custom-Uid " + uidText);
        }
        Store.Session session = store.session(uid);
        if (session == null || !session.token().equals(token)) {
            throw fail(request, "token is not uid " + uid + "'s current one");
        }
        // The signed url is the request's path; the decoded form first (what the app set), then
        // the wire form, then either with its query for a url set with one.
        Set<String> urls = new LinkedHashSet<String>();
        urls.add(request.path());
        urls.add(request.rawPath());
        if (request.rawQuery() != null && !request.rawQuery().isEmpty()) {
            urls.add(request.path() + "?" + Request.decode(request.rawQuery(), false));
            urls.add(request.rawPath() + "?" + request.rawQuery());
        }
        for (String url : urls) {
            String expected = md5Hex(request.method() + "\n" + url + "\n" + time + "\n" + token + "\n" + uidText + "\n" + session.secret());
            if (expected.equalsIgnoreCase(signature)) {
                return uid;
            }
        }
        throw fail(request, "signature mismatch for uid " + uid);
    }

    private static ApiError fail(Request request, String why) {
        request.server().log("[http] auth fail (459) " + request.method() + " " + request.path() + ": " + why);
        return new ApiError(Codes.AUTH_FAIL);
    }

    public static String md5Hex(String text) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            return hex(md5.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
