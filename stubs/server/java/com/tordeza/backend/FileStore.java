// Backend replacement (stubs/server): a stand-in for the app's backend, written from the app's
// code. The object store of net/http/OssClient (Aliyun OSS style), served on the HTTP port under
// /{bucket}/{key} for the app's four buckets, so that -Dtimeschool.oss=http://HOST:PORT/{bucket}
// points both its upload and its image hosts here. Bytes are kept in memory.
// - PUT stores an object; GET reads it ("key@style" reads the object "key": no resizing); DELETE
//   removes it.
// - Each request is signed as OssClient signs it (OSS V1, HMAC-SHA1, Base64, key
//   YOUR_OSS_ACCESS_KEY_SECRET): either the header "Authorization: OSS id:signature" over
//   VERB\n\nContent-Type\nDate\n/bucket/key (Content-Type as sent, "" on a GET; Date as sent), or
//   the query OSSAccessKeyId, Expires (seconds, not past) and Signature over
//   VERB\n\n\nExpires\n/bucket/key. The key is the decoded path after the bucket, so "a%2Fb"
//   (putObject encodes the key) and "a/b" are the same object. For a DELETE the form of the
//   app's one caller (RequestRemoveAvatarEvent: signed as GET, key with a leading "/") passes
//   too. A wrong signature answers 403, a missing object 404, both with an OSS-like XML body.
// - The resource bucket holds the operators' art: each area seeds placeholders (putPlaceholder)
//   under the keys that its data names (Area.seed).
package com.tordeza.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class FileStore implements HttpHandler {

    /** OssClient's placeholder credentials; the downloader sends the id spelled the second way. */
    public static final String ACCESS_KEY_ID = "YOUR_OSS_ACCESS_KEY_ID";
    public static final String ACCESS_KEY_ID_2 = "YOUR_ACCESS_KEY_ID";
    public static final String ACCESS_KEY_SECRET = "YOUR_OSS_ACCESS_KEY_SECRET";

    public static final String BUCKET_AVATAR = "timeschool-avatar";
    public static final String BUCKET_CHAT = "timeschool-chat";
    public static final String BUCKET_FEED = "timeschool-feed";
    public static final String BUCKET_RESOURCE = "timeschool-resource";
    public static final List<String> BUCKETS = Collections.unmodifiableList(Arrays.asList(
            BUCKET_AVATAR, BUCKET_CHAT, BUCKET_FEED, BUCKET_RESOURCE));

    /** One stored object. */
    public static final class StoredObject {
        public final byte[] bytes;
        public final String contentType;
        public final String etag;
        public final long lastModified;

        StoredObject(byte[] bytes, String contentType, long lastModified) {
            this.bytes = bytes;
            this.contentType = contentType;
            this.etag = md5Hex(bytes).toUpperCase();
            this.lastModified = lastModified;
        }
    }

    private final BackendServer server;
    private final Map<String, StoredObject> objects = new TreeMap<String, StoredObject>();

    FileStore(BackendServer server) {
        this.server = server;
    }

    // ---------------------------------------------------------------- in-process use

    public synchronized void put(String bucket, String key, byte[] bytes, String contentType) {
        objects.put(bucket + "/" + key, new StoredObject(bytes.clone(), contentType, Store.now()));
    }

    /**
     * The operators' art of the resource bucket, which can't be had: the plain placeholder
     * stubs/server/placeholders/{name} (beside the chat keystore) stored under key.
     */
    public void putPlaceholder(String name, String key) {
        try {
            File file = new File(BackendServer.keystore().getParentFile(), "placeholders/" + name);
            put(BUCKET_RESOURCE, key, Files.readAllBytes(file.toPath()), "image/" + name.substring(name.lastIndexOf('.') + 1));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public synchronized StoredObject get(String bucket, String key) {
        return objects.get(bucket + "/" + key);
    }

    public synchronized boolean exists(String bucket, String key) {
        return objects.containsKey(bucket + "/" + key);
    }

    public synchronized boolean delete(String bucket, String key) {
        return objects.remove(bucket + "/" + key) != null;
    }

    /**
     * Copies an object; false when the source is missing.
     */
    public synchronized boolean copy(String bucket, String fromKey, String toKey) {
        StoredObject from = objects.get(bucket + "/" + fromKey);
        if (from == null) {
            return false;
        }
        objects.put(bucket + "/" + toKey, new StoredObject(from.bytes, from.contentType, Store.now()));
        return true;
    }

    /**
     * The keys of a bucket that start with prefix ("" for all).
     */
    public synchronized List<String> keys(String bucket, String prefix) {
        List<String> keys = new ArrayList<String>();
        String start = bucket + "/" + (prefix == null ? "" : prefix);
        for (String name : objects.keySet()) {
            if (name.startsWith(start)) {
                keys.add(name.substring(bucket.length() + 1));
            }
        }
        return keys;
    }

    public synchronized void clear() {
        objects.clear();
    }

    // ---------------------------------------------------------------- signing, as OssClient

    public static String authorization(String verb, String contentType, String date, String bucket, String key) {
        return "OSS " + ACCESS_KEY_ID + ":" + sign(verb + "\n" + "\n" + contentType + "\n" + date + "\n" + "/" + bucket + "/" + key);
    }

    public static String querySignature(String verb, String expires, String bucket, String key) {
        return sign(verb + "\n" + "\n" + "\n" + expires + "\n" + "/" + bucket + "/" + key);
    }

    /**
     * A Date header value as TordezaDateUtil.getGMTDate makes it.
     */
    public static String gmtDate(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(millis));
    }

    static String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(ACCESS_KEY_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- HTTP

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = Router.readAll(exchange.getRequestBody());
            String rawPath = exchange.getRequestURI().getRawPath();
            String path = Request.decode(rawPath, false);
            String rawQuery = exchange.getRequestURI().getRawQuery();
            Map<String, List<String>> query = Request.parseForm(rawQuery);
            String method = exchange.getRequestMethod().toUpperCase();
            Reply reply = serve(method, path, query, exchange.getRequestHeaders().getFirst("Authorization"),
                    exchange.getRequestHeaders().getFirst("Date"), exchange.getRequestHeaders().getFirst("Content-Type"), body);
            Router.write(exchange, reply);
            server.logVerbose("[oss] " + method + " " + path + " -> " + reply.status());
        } catch (Throwable t) {
            t.printStackTrace();
            Router.write(exchange, error(500, "InternalError", "server error"));
        } finally {
            exchange.close();
        }
    }

    Reply serve(String method, String path, Map<String, List<String>> query, String authorization, String date,
                String contentType, byte[] body) {
        String rest = path.startsWith("/") ? path.substring(1) : path;
        int slash = rest.indexOf('/');
        String bucket = slash < 0 ? rest : rest.substring(0, slash);
        String key = slash < 0 ? "" : rest.substring(slash + 1);
        if (!BUCKETS.contains(bucket)) {
            return error(404, "NoSuchBucket", "no bucket " + bucket);
        }
        if (key.isEmpty()) {
            return error(400, "InvalidObjectName", "no key");
        }
        if (!signed(method, bucket, key, query, authorization, date, contentType)) {
            server.log("[oss] signature does not match: " + method + " /" + bucket + "/" + key);
            return error(403, "SignatureDoesNotMatch", "the request signature does not match");
        }
        // "key@style" is the image service's resized read of "key"; the bytes come back as stored.
        String objectKey = key;
        int at = key.lastIndexOf('@');
        if (at > 0 && ("GET".equals(method) || "HEAD".equals(method)) && !exists(bucket, key)) {
            objectKey = key.substring(0, at);
        }
        if ("PUT".equals(method)) {
            put(bucket, key, body, contentType == null ? "application/octet-stream" : contentType);
            return Reply.raw(200, new byte[0], null).header("ETag", "\"" + get(bucket, key).etag + "\"");
        }
        if ("GET".equals(method) || "HEAD".equals(method)) {
            StoredObject object = get(bucket, objectKey);
            if (object == null) {
                return error(404, "NoSuchKey", "no object " + objectKey);
            }
            return Reply.raw(200, object.bytes, object.contentType)
                    .header("ETag", "\"" + object.etag + "\"")
                    .header("Last-Modified", gmtDate(object.lastModified));
        }
        if ("DELETE".equals(method)) {
            delete(bucket, key);
            return Reply.raw(204, new byte[0], null);
        }
        return error(405, "MethodNotAllowed", method);
    }

    private boolean signed(String method, String bucket, String key, Map<String, List<String>> query,
                           String authorization, String date, String contentType) {
        if (authorization != null) {
            String prefix = "OSS " + ACCESS_KEY_ID + ":";
            if (!authorization.startsWith(prefix) || date == null) {
                return false;
            }
            String given = authorization.substring(prefix.length());
            String type = contentType == null ? "" : contentType;
            return given.equals(sign(method + "\n\n" + type + "\n" + date + "\n/" + bucket + "/" + key));
        }
        String id = first(query, "OSSAccessKeyId");
        String expires = first(query, "Expires");
        String signature = first(query, "Signature");
        if (id == null || expires == null || signature == null) {
            return false;
        }
        if (!ACCESS_KEY_ID.equals(id) && !ACCESS_KEY_ID_2.equals(id)) {
            return false;
        }
        try {
            if (Long.parseLong(expires.trim()) * 1000L < Store.now()) {
                return false;
            }
        } catch (NumberFormatException e) {
            return false;
        }
        if (signature.equals(querySignature(method, expires, bucket, key))) {
            return true;
        }
        return "DELETE".equals(method) && (signature.equals(querySignature("GET", expires, bucket, "/" + key))
                || signature.equals(querySignature("GET", expires, bucket, key)));
    }

    private static String first(Map<String, List<String>> query, String name) {
        List<String> values = query.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private static Reply error(int status, String code, String message) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message></Error>";
        return Reply.raw(status, xml.getBytes(StandardCharsets.UTF_8), "application/xml");
    }

    static String md5Hex(byte[] bytes) {
        try {
            return Signature.hex(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
