// Backend replacement (stubs/server): a stand-in for the app's backend, written from the app's
// code. The TLS chat socket of net/tcp/TordezaAsyncTcpSocket: one compact JSON frame per line,
// {"<group key>":{…}} + "\n" (utils/MessageUtils, entity/tcp/*). The client authenticates with
// {"2":{"t":202,"d":{"uid","token","terminal"}}} (answer {"3":{"t":202,"c":200}}, or 459 and the
// socket closes), sends heartbeats (201, answered with c 200) and acknowledges every chat or
// notice it gets ({"2":{"t":203,"d":{"msgId"}}}). Chats: single {"1":{t:101|102,i,s,r,c,f}};
// activity {"5":{t:103,g=activity}}; group {"5":{t:104,r,g=group}}; service {"5":{t:105,r}}. The
// sender gets {"3":{t,i,c}} (200; 457 no such user; 463 blacklisted; 468 not a friend, though an
// activity invite, f 6, goes to a user the sender follows; 403 not a member), and each receiver
// the message with s and ts set. Every message for a user first goes to the user's mailbox
// (Store), is sent at once when the user is online, and leaves the mailbox when acknowledged;
// what is left is served by GET /sync/offlinemsg. Handlers push notices ({"4":{t,i,r,s,ts,d}})
// with pushNotice.
// Certificate: stubs/server/chat-tls.p12 (see README.md for the keytool line that made it); the
// app trusts it when it is the trust store (-Djavax.net.ssl.trustStore, as the build sets it).
package com.tordeza.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

public final class ChatServer {

    /** Password of the shipped PKCS12 keystore (store and key). */
    public static final String KEYSTORE_PASSWORD = "timeschool";

    private static final int IDLE_TIMEOUT_MS = 5 * 60 * 1000;

    private final BackendServer server;
    private final Map<Integer, Connection> online = new ConcurrentHashMap<Integer, Connection>();
    private final Set<Connection> connections = Collections.newSetFromMap(new ConcurrentHashMap<Connection, Boolean>());
    private SSLServerSocket serverSocket;
    private volatile boolean running;

    ChatServer(BackendServer server) {
        this.server = server;
    }

    void start(InetAddress bind, int port, File keystore) throws Exception {
        SSLContext context = sslContext(keystore);
        serverSocket = (SSLServerSocket) context.getServerSocketFactory().createServerSocket(port, 50, bind);
        running = true;
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        }, "backend-chat-accept");
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    void stop() {
        running = false;
        try {
            serverSocket.close();
        } catch (IOException ignored) {
            // Closing anyway.
        }
        closeAll();
    }

    /**
     * Drops every connection (the clients reconnect and authenticate again).
     */
    public void closeAll() {
        for (Connection connection : connections) {
            connection.close();
        }
        online.clear();
    }

    public boolean isOnline(int uid) {
        return online.containsKey(uid);
    }

    public Set<Integer> onlineUsers() {
        return new TreeSet<Integer>(online.keySet());
    }

    /**
     * Sends a notice {"4":{t,i,r,s,ts,d}} to a user: at once when online, and kept in the
     * mailbox until acknowledged (or fetched with /sync/offlinemsg). data is any Gson-able object
     * (a Map or JsonObject), null for {}. Returns the notice id.
     */
    public String pushNotice(int toUid, int type, int sourceUid, Object data) {
        JsonObject notice = new JsonObject();
        notice.addProperty("t", type);
        notice.addProperty("s", sourceUid);
        notice.add("d", data == null ? new JsonObject() : Reply.toJson(data));
        return deliver(toUid, Codes.GROUP_NOTICE, notice);
    }

    /**
     * Sends a notice to several users (the source excluded).
     */
    public void pushNotice(Collection<Integer> toUids, int type, int sourceUid, Object data) {
        for (int uid : toUids) {
            if (uid != sourceUid) {
                pushNotice(uid, type, sourceUid, data);
            }
        }
    }

    /**
     * Puts a message in a user's mailbox and sends it when the user is online. The message gets
     * an id ("i", a 32-hex UUID) when it has none, r = toUid when it has none, and ts = now.
     * groupKey is a Codes.GROUP_* key ("1" chat, "4" notice, "5" group chat). Returns the id.
     */
    public String deliver(int toUid, String groupKey, JsonObject message) {
        if (!message.has("i") || message.get("i").isJsonNull()) {
            message.addProperty("i", newId());
        }
        if (intOf(message, "r") == 0) {
            message.addProperty("r", toUid);
        }
        message.addProperty("ts", Store.now());
        String id = message.get("i").getAsString();
        String frame = frame(groupKey, message);
        if (toUid != Store.SYSTEM_UID) {
            server.store().deposit(toUid, id, frame);
        }
        Connection connection = online.get(toUid);
        if (connection != null) {
            connection.send(frame);
        }
        return id;
    }

    /**
     * Ends a user's connection; with otherTerminal the app is first told it signed in elsewhere
     * (notice 499, not kept in the mailbox).
     */
    public void kick(int uid, boolean otherTerminal) {
        Connection connection = online.remove(uid);
        if (connection == null) {
            return;
        }
        if (otherTerminal) {
            JsonObject notice = new JsonObject();
            notice.addProperty("t", Codes.OTHER_TERMINAL_LOGIN);
            notice.addProperty("i", newId());
            notice.addProperty("r", uid);
            notice.addProperty("s", Store.SYSTEM_UID);
            notice.addProperty("ts", Store.now());
            notice.add("d", new JsonObject());
            connection.send(frame(Codes.GROUP_NOTICE, notice));
        }
        connection.close();
    }

    /**
     * The token a user's live connection authenticated with, or null when offline.
     */
    public String onlineToken(int uid) {
        Connection connection = online.get(uid);
        return connection == null ? null : connection.token;
    }

    public static String frame(String groupKey, JsonObject message) {
        JsonObject frame = new JsonObject();
        frame.add(groupKey, message);
        return Reply.GSON.toJson(frame);
    }

    public static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket socket = serverSocket.accept();
                socket.setSoTimeout(IDLE_TIMEOUT_MS);
                final Connection connection = new Connection(socket);
                connections.add(connection);
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        connection.run();
                    }
                }, "backend-chat-" + socket.getPort());
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                if (running) {
                    server.log("[tcp] accept failed: " + e);
                }
            }
        }
    }

    private final class Connection {
        private final Socket socket;
        private OutputStream out;
        private volatile int uid;
        private volatile String token;
        private volatile boolean closed;

        Connection(Socket socket) {
            this.socket = socket;
        }

        void run() {
            try {
                out = socket.getOutputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String line;
                while (!closed && (line = reader.readLine()) != null) {
                    line = line.trim();
                    if (!line.isEmpty()) {
                        onFrame(line);
                    }
                }
            } catch (SocketException e) {
                // Closed by either side.
            } catch (IOException e) {
                if (!closed) {
                    server.logVerbose("[tcp] connection of uid " + uid + " ended: " + e);
                }
            } finally {
                close();
            }
        }

        void onFrame(String line) {
            JsonObject frame;
            try {
                JsonElement element = JsonParser.parseString(line);
                frame = element.getAsJsonObject();
            } catch (RuntimeException e) {
                server.log("[tcp] unreadable frame from uid " + uid + ": " + line);
                return;
            }
            for (Map.Entry<String, JsonElement> entry : frame.entrySet()) {
                if (!entry.getValue().isJsonObject()) {
                    continue;
                }
                JsonObject message = entry.getValue().getAsJsonObject();
                String key = entry.getKey();
                int type = intOf(message, "t");
                String id = stringOf(message, "i");
                if (type != Codes.CLIENT_AUTH) {
                    server.logVerbose("[tcp] <- uid " + uid + " " + line);
                }
                try {
                    if (Codes.GROUP_REQUEST.equals(key)) {
                        onRequest(type, message);
                    } else if (uid == 0) {
                        respond(type, id, Codes.AUTH_FAIL);
                    } else if (Codes.GROUP_CHAT_SINGLE.equals(key)) {
                        onSingleChat(type, id, message);
                    } else if (Codes.GROUP_CHAT_GROUP.equals(key)) {
                        onGroupChat(type, id, message);
                    } else {
                        respond(type, id, Codes.HANDLER_NOT_FOUND);
                    }
                } catch (RuntimeException e) {
                    server.log("[tcp] frame from uid " + uid + " failed: " + e);
                    respond(type, id, Codes.SERVER_ERROR);
                }
            }
        }

        void onRequest(int type, JsonObject message) {
            JsonObject data = message.has("d") && message.get("d").isJsonObject() ? message.getAsJsonObject("d") : new JsonObject();
            if (type == Codes.CLIENT_AUTH) {
                int claimed;
                try {
                    claimed = Integer.parseInt(stringOf(data, "uid").trim());
                } catch (RuntimeException e) {
                    claimed = 0;
                }
                String claimedToken = stringOf(data, "token");
                Store.Session session = server.store().session(claimed);
                if (session == null || claimedToken == null || !session.token().equals(claimedToken)) {
                    server.log("[tcp] auth failed for uid " + claimed);
                    respond(type, null, Codes.AUTH_FAIL);
                    close();
                    return;
                }
                uid = claimed;
                token = claimedToken;
                Connection before = online.put(uid, this);
                if (before != null && before != this) {
                    before.close();
                }
                server.logVerbose("[tcp] uid " + uid + " authenticated");
                respond(type, null, Codes.OK);
            } else if (type == Codes.CLIENT_HEARTBEAT) {
                respond(type, null, uid == 0 ? Codes.AUTH_FAIL : Codes.OK);
            } else if (type == Codes.CLIENT_MESSAGE_RECEIVED) {
                if (uid != 0) {
                    server.store().ack(uid, stringOf(data, "msgId"));
                }
            } else {
                respond(type, null, Codes.HANDLER_NOT_FOUND);
            }
        }

        void onSingleChat(int type, String id, JsonObject message) {
            if (type != Codes.CHAT_SINGLE && type != Codes.CHAT_TEMP) {
                respond(type, id, Codes.HANDLER_NOT_FOUND);
                return;
            }
            if (!senderIsMe(message)) {
                respond(type, id, Codes.ACCESS_DENIED);
                return;
            }
            int receiver = intOf(message, "r");
            int code = server.store().chatCode(uid, receiver);
            if (code == Codes.NOT_FRIEND && intOf(message, "f") == 6 && server.store().isFollowing(uid, receiver)) {
                code = Codes.OK;
            }
            if (code == Codes.OK) {
                JsonObject out = message.deepCopy();
                out.addProperty("s", uid);
                out.addProperty("i", id == null ? newId() : id);
                deliver(receiver, Codes.GROUP_CHAT_SINGLE, out);
            }
            respond(type, id, code);
        }

        void onGroupChat(int type, String id, JsonObject message) {
            if (!senderIsMe(message)) {
                respond(type, id, Codes.ACCESS_DENIED);
                return;
            }
            if (type == Codes.CHAT_SERVICE) {
                int receiver = intOf(message, "r");
                if (!server.store().exists(receiver)) {
                    respond(type, id, Codes.USER_NOT_FOUND);
                    return;
                }
                JsonObject out = message.deepCopy();
                out.addProperty("s", uid);
                out.addProperty("i", id == null ? newId() : id);
                deliver(receiver, Codes.GROUP_CHAT_GROUP, out);
                respond(type, id, Codes.OK);
                return;
            }
            Set<Integer> members;
            int groupId;
            if (type == Codes.CHAT_ACTIVITY) {
                groupId = intOf(message, "g");
                members = server.store().activityMembers(groupId);
            } else if (type == Codes.CHAT_GROUP) {
                groupId = intOf(message, "g") != 0 ? intOf(message, "g") : intOf(message, "r");
                members = server.store().groupMembers(groupId);
            } else {
                respond(type, id, Codes.HANDLER_NOT_FOUND);
                return;
            }
            if (!members.contains(uid)) {
                respond(type, id, Codes.ACCESS_DENIED);
                return;
            }
            String messageId = id == null ? newId() : id;
            for (int member : members) {
                if (member == uid) {
                    continue;
                }
                JsonObject out = message.deepCopy();
                out.addProperty("s", uid);
                out.addProperty("g", groupId);
                out.addProperty("r", member);
                out.addProperty("i", messageId);
                deliver(member, Codes.GROUP_CHAT_GROUP, out);
            }
            respond(type, id, Codes.OK);
        }

        boolean senderIsMe(JsonObject message) {
            int sender = intOf(message, "s");
            return sender == 0 || sender == uid;
        }

        void respond(int type, String id, int code) {
            JsonObject response = new JsonObject();
            response.addProperty("t", type);
            if (id != null) {
                response.addProperty("i", id);
            }
            response.addProperty("c", code);
            response.addProperty("ts", Store.now());
            send(frame(Codes.GROUP_RESPONSE, response));
        }

        void send(String frame) {
            if (closed) {
                return;
            }
            try {
                synchronized (this) {
                    if (out == null) {
                        out = socket.getOutputStream();
                    }
                    out.write((frame + "\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                }
                server.logVerbose("[tcp] -> uid " + uid + " " + frame);
            } catch (IOException e) {
                server.logVerbose("[tcp] send to uid " + uid + " failed: " + e);
                close();
            }
        }

        void close() {
            if (closed) {
                return;
            }
            closed = true;
            if (uid != 0) {
                online.remove(uid, this);
            }
            connections.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
                // Closing anyway.
            }
        }
    }

    private static int intOf(JsonObject object, String name) {
        JsonElement element = object.get(name);
        if (element == null || element.isJsonNull()) {
            return 0;
        }
        try {
            return element.getAsInt();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String stringOf(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    /**
     * A server TLS context from the PKCS12 keystore; the JDK's own provider first, so that a
     * provider a test installs (Robolectric's Conscrypt) is not needed.
     */
    private static SSLContext sslContext(File keystore) throws Exception {
        char[] password = KEYSTORE_PASSWORD.toCharArray();
        KeyStore store;
        try {
            store = KeyStore.getInstance("PKCS12", "SUN");
        } catch (Exception e) {
            store = KeyStore.getInstance("PKCS12");
        }
        InputStream in = new FileInputStream(keystore);
        try {
            store.load(in, password);
        } finally {
            in.close();
        }
        KeyManagerFactory keys;
        try {
            keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        } catch (Exception e) {
            keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        }
        keys.init(store, password);
        SSLContext context;
        try {
            context = SSLContext.getInstance("TLS", "SunJSSE");
        } catch (Exception e) {
            context = SSLContext.getInstance("TLS");
        }
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }
}
