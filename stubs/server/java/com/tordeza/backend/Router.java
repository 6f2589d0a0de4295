// Backend replacement (stubs/server): a stand-in for the app's backend, written from the app's
// code. The HTTP routes: route(method, "/user/view/{uid}", handler) for the signed paths (the app
// sends the Custom-* headers; a failed check answers 459), open(...) for the paths the app calls
// with only Custom-Terminal (login, register, SMS codes). A path matches the pattern with the
// most literal segments first, so "/group/list" wins over "/group/{id}". Unknown paths answer
// HTTP 404 with {"code":404}, and are logged so that missing routes show on the console.
package com.tordeza.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Router implements HttpHandler {

    private final BackendServer server;
    private final List<Route> routes = new CopyOnWriteArrayList<Route>();

    Router(BackendServer server) {
        this.server = server;
    }

    /**
     * A signed route: the handler runs only for a request whose Custom-* headers check out, and
     * Request.uid() is the caller.
     */
    public Router route(String method, String pattern, Handler handler) {
        return add(method, pattern, handler, true);
    }

    /**
     * A route without the signature check (the app sends only Custom-Terminal).
     */
    public Router open(String method, String pattern, Handler handler) {
        return add(method, pattern, handler, false);
    }

    public Router get(String pattern, Handler handler) {
        return route("GET", pattern, handler);
    }

    public Router post(String pattern, Handler handler) {
        return route("POST", pattern, handler);
    }

    public Router put(String pattern, Handler handler) {
        return route("PUT", pattern, handler);
    }

    public Router delete(String pattern, Handler handler) {
        return route("DELETE", pattern, handler);
    }

    private Router add(String method, String pattern, Handler handler, boolean signed) {
        Route route = new Route(method.toUpperCase(), pattern, handler, signed);
        for (Route other : routes) {
            if (other.method.equals(route.method) && other.shape().equals(route.shape())) {
                server.log("[http] warning: " + route.method + " " + pattern + " registered twice (" + other.pattern + "); the first one answers");
            }
        }
        routes.add(route);
        return this;
    }

    public List<String> describe() {
        List<String> list = new ArrayList<String>();
        for (Route route : routes) {
            list.add(route.method + " " + route.pattern + (route.signed ? "" : " (open)"));
        }
        return list;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = readAll(exchange.getRequestBody());
            Request request = new Request(server, exchange.getRequestMethod(), exchange.getRequestURI().getRawPath(),
                    exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders(), body);
            Reply reply = dispatch(request);
            write(exchange, reply);
            server.logVerbose("[http] " + request.method() + " " + request.path()
                    + (request.rawQuery() == null ? "" : "?" + request.rawQuery()) + " -> " + reply.code());
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                write(exchange, Reply.envelope(500, Codes.SERVER_ERROR, null));
            } catch (IOException ignored) {
                // The client went away.
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * Runs a request through the routes (also usable without a socket).
     */
    public Reply dispatch(Request request) {
        String[] segments = segments(request.rawPath());
        Route best = null;
        Map<String, String> bestParams = null;
        boolean pathKnown = false;
        for (Route route : routes) {
            Map<String, String> params = route.match(segments);
            if (params == null) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(request.method())) {
                continue;
            }
            if (best == null || route.literals > best.literals) {
                best = route;
                bestParams = params;
            }
        }
        if (best == null) {
            server.log("[http] no route for " + request.method() + " " + request.path() + (pathKnown ? " (path known, other method)" : ""));
            return Reply.envelope(pathKnown ? 405 : 404, pathKnown ? Codes.HANDLER_NOT_FOUND : Codes.NOT_FOUND, null);
        }
        request.setPathParams(bestParams);
        try {
            if (best.signed) {
                request.setUid(Signature.check(request, server.store()));
            }
            Object result = best.handler.handle(request);
            if (result instanceof Reply) {
                return (Reply) result;
            }
            return Reply.ok(result);
        } catch (ApiError e) {
            return Reply.code(e.code(), e.data());
        } catch (Exception e) {
            server.log("[http] " + request.method() + " " + request.path() + " failed: " + e);
            e.printStackTrace();
            return Reply.code(Codes.SERVER_ERROR);
        }
    }

    static void write(HttpExchange exchange, Reply reply) throws IOException {
        for (Map.Entry<String, String> header : reply.headers().entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        if (reply.contentType() != null) {
            exchange.getResponseHeaders().set("Content-Type", reply.contentType());
        }
        byte[] body = reply.body();
        boolean head = "HEAD".equalsIgnoreCase(exchange.getRequestMethod());
        exchange.sendResponseHeaders(reply.status(), head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.flush();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    static String[] segments(String rawPath) {
        String path = rawPath == null ? "/" : rawPath;
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        while (path.endsWith("/") && path.length() > 0) {
            path = path.substring(0, path.length() - 1);
        }
        return path.isEmpty() ? new String[0] : path.split("/", -1);
    }

    private static final class Route {
        final String method;
        final String pattern;
        final String[] parts;
        final Handler handler;
        final boolean signed;
        final int literals;

        Route(String method, String pattern, Handler handler, boolean signed) {
            this.method = method;
            this.pattern = pattern;
            this.parts = segments(pattern);
            this.handler = handler;
            this.signed = signed;
            int count = 0;
            for (String part : parts) {
                if (!isParam(part)) {
                    count++;
                }
            }
            this.literals = count;
        }

        static boolean isParam(String part) {
            return part.startsWith("{") && part.endsWith("}");
        }

        String shape() {
            StringBuilder shape = new StringBuilder();
            for (String part : parts) {
                shape.append('/').append(isParam(part) ? "{}" : part);
            }
            return shape.toString();
        }

        /**
         * The decoded {x} values when the raw segments fit, else null.
         */
        Map<String, String> match(String[] segments) {
            if (segments.length != parts.length) {
                return null;
            }
            Map<String, String> params = new LinkedHashMap<String, String>();
            for (int i = 0; i < parts.length; i++) {
                String value = Request.decode(segments[i], false);
                if (isParam(parts[i])) {
                    params.put(parts[i].substring(1, parts[i].length() - 1), value);
                } else if (!parts[i].equals(value)) {
                    return null;
                }
            }
            return params;
        }
    }
}
