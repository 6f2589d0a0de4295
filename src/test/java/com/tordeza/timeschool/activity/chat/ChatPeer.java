package com.tordeza.timeschool.activity.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tordeza.backend.BackendServer;
import com.tordeza.backend.Store;
import com.tordeza.backend.User;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.entity.db.chat.MessageDbEntity;
import com.tordeza.timeschool.manager.session.event.StartSingleChatEvent;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import static com.tordeza.timeschool.AppTestSupport.idle;

/**
 * A second user of the backend replacement for the chat job tests: on the chat socket a
 * small TLS client speaking its frames (auth 202, chats, ack 203), and signed HTTP calls. Also the
 * helpers those tests share: their users, the end of a test, the chat screen's rows.
 */
final class ChatPeer {

    interface Match {
        boolean test(JsonObject message);
    }

    final int uid;
    private final BackendServer backend;
    private final Store.Session session;
    private final SSLSocket socket;
    private final OutputStream out;
    private final LinkedBlockingQueue<JsonObject> frames = new LinkedBlockingQueue<>();
    private int next;

    ChatPeer(BackendServer backend, int uid) throws Exception {
        this.backend = backend;
        this.uid = uid;
        this.session = backend.store().newSession(uid, "peer-device-" + uid);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, new TrustManager[]{new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }}, null);
        socket = (SSLSocket) tls.getSocketFactory().createSocket("127.0.0.1", backend.tcpPort());
        out = socket.getOutputStream();
        Thread reader = new Thread(() -> {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String line;
                while ((line = in.readLine()) != null) {
                    JsonObject frame = JsonParser.parseString(line).getAsJsonObject();
                    for (String key : new String[]{"1", "5"}) {
                        if (frame.has(key)) {
                            send("{\"2\":{\"t\":203,\"d\":{\"msgId\":\"" + frame.getAsJsonObject(key).get("i").getAsString() + "\"}}}");
                        }
                    }
                    frames.add(frame);
                }
            } catch (Exception ignored) {
                // Closed.
            }
        }, "peer-reader-" + uid);
        reader.setDaemon(true);
        reader.start();
        send("{\"2\":{\"t\":202,\"d\":{\"uid\":\"" + uid + "\",\"token\":\"" + session.token() + "\",\"terminal\":\"android\"}}}");
        if (await("3", m -> m.get("t").getAsInt() == 202).get("c").getAsInt() != 200) {
            throw new AssertionError("peer not signed in");
        }
    }

    /** Sends a chat under the key ("1" single, "5" group/activity) with type, receiver or group, content and format; answers its id. */
    String sendChat(String key, int type, int receiver, int group, String content, int format) throws Exception {
        String id = "peer" + uid + "x" + (++next) + System.nanoTime();
        JsonObject chat = new JsonObject();
        chat.addProperty("t", type);
        chat.addProperty("i", id);
        if (receiver != 0) {
            chat.addProperty("r", receiver);
        }
        if (group != 0) {
            chat.addProperty("g", group);
        }
        chat.addProperty("c", content);
        chat.addProperty("f", format);
        JsonObject frame = new JsonObject();
        frame.add(key, chat);
        send(frame.toString());
        return id;
    }

    String sendText(int to, String text) throws Exception {
        return sendChat("1", 101, to, 0, text, 1);
    }

    /** The next frame under the key whose message matches (others are skipped), waiting at most 15 s. */
    JsonObject await(String key, Match match) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            JsonObject frame = frames.poll(50, TimeUnit.MILLISECONDS);
            if (frame != null && frame.has(key) && match.test(frame.getAsJsonObject(key))) {
                return frame.getAsJsonObject(key);
            }
        }
        throw new AssertionError("peer " + uid + " got no frame " + key);
    }

    /** Makes a group as this peer (POST /group) with the name and its members (uids, comma separated); answers its id. */
    int makeGroup(String name, String members) throws Exception {
        String reply = AppTestSupport.signedCall(backend, session, "POST", "/group", "name", name, "members", members);
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").get("groupId").getAsInt();
    }

    synchronized void send(String frame) throws Exception {
        out.write((frame + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    void close() throws Exception {
        socket.close();
    }

    // ------------------------------------------------------------------ the chat job tests' helpers

    /** The backend replacement of the test JVM, reset (its uids start again). */
    static BackendServer resetBackend() throws Exception {
        BackendServer backend = BackendServer.shared();
        backend.reset();
        return backend;
    }

    /** The app's user (13800002222), who signs in. */
    static User createAppUser(BackendServer backend) throws Exception {
        return backend.store().createUser("13800002222", "secret-1");
    }

    /** Han Meimei (13800003333), the user the app's user chats with. */
    static User createPeerUser(BackendServer backend) throws Exception {
        User peer = backend.store().createUser("13800003333", "secret-2");
        peer.name = "Han Meimei";
        return peer;
    }

    /** Lin Tao (13800004444), a third user. */
    static User createOtherUser(BackendServer backend) throws Exception {
        User other = backend.store().createUser("13800004444", "secret-3");
        other.name = "Lin Tao";
        return other;
    }

    /** Ends a chat job test: the peers' sockets (null ones skipped), the chat screen's static state, the app. */
    static void stopApp(ChatPeer... peers) throws Exception {
        for (ChatPeer p : peers) {
            if (p != null) {
                p.close();
            }
        }
        ChatActivity.setStop(true);
        ChatActivity.mSession = null;
        AppTestSupport.stopApp();
    }

    /** What a user page or the chat list does: StartSingleChatEvent, then the chat screen from the Intent the app starts. */
    static ChatActivity openSingleChat(int uid) throws Exception {
        EventBus.getDefault().post(new StartSingleChatEvent.RequestEvent(uid));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, AppTestSupport.await(() -> AppTestSupport.nextStarted(ChatActivity.class))).setup().get();
        idle();
        return chat;
    }

    /** The chat's row holding that content, or -1. */
    static int rowOfText(ChatActivity chat, String content) {
        for (int i = 0; i < chat.mChatAdapter.getCount(); i++) {
            if (content.equals(chat.mChatAdapter.mChatMsgList.get(i).getContent())) {
                return i;
            }
        }
        return -1;
    }

    /** Waits until the chat shows a row holding that content; answers the row. */
    static int awaitRow(ChatActivity chat, String content) throws Exception {
        return AppTestSupport.await(() -> {
            int row = rowOfText(chat, content);
            return row >= 0 ? row : null;
        });
    }

    static void awaitStatus(ChatActivity chat, String content, MessageDbEntity.Status status) throws Exception {
        AppTestSupport.await(() -> {
            int row = rowOfText(chat, content);
            return row >= 0 && chat.mChatAdapter.mChatMsgList.get(row).getStatus() == status ? Boolean.TRUE : null;
        });
    }

    /** The text the chat's row shows for the message at that position. */
    static String shownText(ChatActivity chat, int position) {
        View row = chat.mChatAdapter.getView(position, null, chat.mListView);
        return ((TextView) row.findViewById(R.id.chat_item_text)).getText().toString();
    }

    /** Types the text and taps send (the voice button turns into send while there is text). */
    static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.chat_footer_input)).setText(text);
        chat.findViewById(R.id.chat_footer_voice).performClick();
        idle();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
