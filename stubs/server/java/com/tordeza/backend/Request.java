// Backend replacement (stubs/server): a stand-in for the app's backend, written from the app's
// code. One HTTP request as a route sees it: method, path and its {x} parameters, query and form
// fields (repeated keys kept, as TordezaHttpClient sends "ids=1&ids=2"), headers, the body, and
// the uid that the signature check authenticated (0 on open routes).
package com.tordeza.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Request {

    private final BackendServer server;
    private final String method;
    private final String rawPath;
    private final String path;
    private final String rawQuery;
    private final Headers headers;
    private final byte[] body;
    private final Map<String, List<String>> query;
    private final Map<String, List<String>> form;
    private Map<String, String> pathParams = Collections.emptyMap();
    private int uid;

    Request(BackendServer server, String method, String rawPath, String rawQuery, Headers headers, byte[] body) {
        this.server = server;
        this.method = method.toUpperCase();
        this.rawPath = rawPath;
        this.path = decode(rawPath, false);
        this.rawQuery = rawQuery;
        this.headers = headers;
        this.body = body == null ? new byte[0] : body;
        this.query = parseForm(rawQuery);
        String type = header("Content-Type");
        if (type != null && type.toLowerCase().contains("x-www-form-urlencoded")) {
            this.form = parseForm(new String(this.body, StandardCharsets.UTF_8));
        } else {
            this.form = new LinkedHashMap<String, List<String>>();
        }
    }

    void setPathParams(Map<String, String> pathParams) {
        this.pathParams = pathParams;
    }

    void setUid(int uid) {
        this.uid = uid;
    }

    public BackendServer server() {
        return server;
    }

    public Store store() {
        return server.store();
    }

    public ChatServer chat() {
        return server.chat();
    }

    public String method() {
        return method;
    }

    /**
     * The decoded path, e.g. "/user/views/1,2" for the wire's "/user/views/1%2C2".
     */
    public String path() {
        return path;
    }

    public String rawPath() {
        return rawPath;
    }

    public String rawQuery() {
        return rawQuery;
    }

    /**
     * A {name} of the route's pattern, decoded; null when the pattern has none.
     */
    public String path(String name) {
        return pathParams.get(name);
    }

    public int pathInt(String name) {
        return toInt(path(name), name);
    }

    public Map<String, String> pathParams() {
        return pathParams;
    }

    public String header(String name) {
        return headers == null ? null : headers.getFirst(name);
    }

    /**
     * The first value of a form field, else of a query field; null when neither has it.
     */
    public String param(String name) {
        List<String> values = form.get(name);
        if (values == null || values.isEmpty()) {
            values = query.get(name);
        }
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /**
     * Every value of a name, form fields first, then query fields, in the order sent.
     */
    public List<String> params(String name) {
        List<String> all = new ArrayList<String>();
        if (form.containsKey(name)) {
            all.addAll(form.get(name));
        }
        if (query.containsKey(name)) {
            all.addAll(query.get(name));
        }
        return all;
    }

    public boolean has(String name) {
        return param(name) != null;
    }

    public String query(String name) {
        List<String> values = query.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public String form(String name) {
        List<String> values = form.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public Map<String, List<String>> queryFields() {
        return query;
    }

    public Map<String, List<String>> formFields() {
        return form;
    }

    /**
     * A field that must be there and not empty; else the reply is 411 (HTTPSERVER_PARAMS_ERROR).
     */
    public String require(String name) {
        String value = param(name);
        if (value == null || value.isEmpty()) {
            throw new ApiError(Codes.PARAMS_ERROR);
        }
        return value;
    }

    public int requireInt(String name) {
        return toInt(require(name), name);
    }

    public int intParam(String name, int def) {
        String value = param(name);
        return value == null || value.isEmpty() || "null".equals(value) ? def : toInt(value, name);
    }

    public long longParam(String name, long def) {
        String value = param(name);
        if (value == null || value.isEmpty() || "null".equals(value)) {
            return def;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(Codes.PARAMS_ERROR);
        }
    }

    public Double doubleParam(String name) {
        String value = param(name);
        if (value == null || value.isEmpty() || "null".equals(value)) {
            return null;
        }
        try {
            return Double.valueOf(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(Codes.PARAMS_ERROR);
        }
    }

    public boolean boolParam(String name, boolean def) {
        String value = param(name);
        if (value == null || value.isEmpty()) {
            return def;
        }
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    /**
     * The authenticated uid of a signed route; 0 on an open route.
     */
    public int uid() {
        return uid;
    }

    /**
     * The authenticated user (signed routes).
     */
    public User user() {
        User user = store().user(uid);
        if (user == null) {
            throw new ApiError(Codes.AUTH_FAIL);
        }
        return user;
    }

    /**
     * The host name the client reached this server by (Host header without the port), which is
     * also the host the chat socket is announced on.
     */
    public String host() {
        String host = header("Host");
        if (host == null || host.isEmpty()) {
            return server.advertisedHost();
        }
        if (host.startsWith("[")) {
            int end = host.indexOf(']');
            return end > 0 ? host.substring(1, end) : host;
        }
        int colon = host.lastIndexOf(':');
        return colon > 0 ? host.substring(0, colon) : host;
    }

    public byte[] body() {
        return body;
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    public JsonElement bodyJson() {
        return JsonParser.parseString(bodyText());
    }

    private static int toInt(String value, String name) {
        if (value == null) {
            throw new ApiError(Codes.PARAMS_ERROR);
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(Codes.PARAMS_ERROR);
        }
    }

    /**
     * "a=1&b=x+y&a=2" into {a:[1,2], b:["x y"]}.
     */
    static Map<String, List<String>> parseForm(String text) {
        Map<String, List<String>> map = new LinkedHashMap<String, List<String>>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq), true);
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1), true);
            List<String> values = map.get(name);
            if (values == null) {
                values = new ArrayList<String>();
                map.put(name, values);
            }
            values.add(value);
        }
        return map;
    }

    /**
     * Percent-decoding as UTF-8; '+' is a space only in form text, not in a path.
     */
    static String decode(String text, boolean plusIsSpace) {
        if (text == null) {
            return null;
        }
        try {
            String safe = plusIsSpace ? text : text.replace("+", "%2B");
            return URLDecoder.decode(safe, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
