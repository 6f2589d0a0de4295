// Backend replacement (stubs/server): a stand-in for the app's backend, written from the app's
// code. What a route answers: usually the envelope of entity/http/DataResponseEntity,
// {"code":int,"data":…} with HTTP status 200 (the app reads the code from the body, e.g. 459 for a
// failed signature check); or raw bytes, for the file store.
package com.tordeza.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Reply {

    /**
     * The one Gson of the server: compact (no line breaks, so it also frames TCP messages), no
     * HTML escaping, integer-keyed maps written with string keys as Gson does.
     */
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final int status;
    private final byte[] body;
    private final String contentType;
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private final int code;

    private Reply(int status, byte[] body, String contentType, int code) {
        this.status = status;
        this.body = body;
        this.contentType = contentType;
        this.code = code;
    }

    /**
     * {"code":200,"data":data}.
     */
    public static Reply ok(Object data) {
        return code(Codes.OK, data);
    }

    public static Reply ok() {
        return code(Codes.OK, null);
    }

    /**
     * {"code":code,"data":null}.
     */
    public static Reply code(int code) {
        return code(code, null);
    }

    public static Reply code(int code, Object data) {
        return envelope(200, code, data);
    }

    /**
     * The envelope with another HTTP status (unknown routes get 404).
     */
    public static Reply envelope(int httpStatus, int code, Object data) {
        // "data" is always written, null included; nulls inside it are left out.
        String json = "{\"code\":" + code + ",\"data\":" + GSON.toJson(toJson(data)) + "}";
        return new Reply(httpStatus, json.getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8", code);
    }

    /**
     * Bytes as they are, e.g. a stored object of the file store.
     */
    public static Reply raw(int httpStatus, byte[] body, String contentType) {
        return new Reply(httpStatus, body == null ? new byte[0] : body, contentType, httpStatus);
    }

    public static JsonElement toJson(Object data) {
        if (data == null) {
            return JsonNull.INSTANCE;
        }
        if (data instanceof JsonElement) {
            return (JsonElement) data;
        }
        return GSON.toJsonTree(data);
    }

    public Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public int status() {
        return status;
    }

    public byte[] body() {
        return body;
    }

    public String contentType() {
        return contentType;
    }

    public Map<String, String> headers() {
        return headers;
    }

    /**
     * The envelope code (the HTTP status for raw replies), for the log.
     */
    public int code() {
        return code;
    }
}
