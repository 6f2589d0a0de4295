package com.tordeza.timeschool.activity.chat;

import android.content.Intent;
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
import com.tordeza.timeschool.activity.AppContentActivity;
import com.tordeza.timeschool.activity.LauncherActivity;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.entity.db.chat.MessageDbEntity;
import com.tordeza.timeschool.manager.session.event.StartSingleChatEvent;
import com.tordeza.timeschool.utils.SharePreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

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

import static com.tordeza.timeschool.AppTestSupport.await;
import static com.tordeza.timeschool.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 10's single chat job (ChatActivity, opened by StartSingleChatEvent as a user page or the
 * chat list posts it), against the backend replacement started in-process; the peer is a small
 * TLS client speaking the chat socket's frames (auth 202, single chat 101, ack 203).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SingleChatJobsTest {

    private BackendServer backend;
    private User me;
    private User peer;
    private Peer peerClient;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.shared();
        backend.reset();
        me = backend.store().createUser("13800002222", "secret-1");
        me.name = "Li Lei";
        peer = backend.store().createUser("13800003333", "secret-2");
        peer.name = "Han Meimei";
        backend.store().addFriends(me.uid, peer.uid);
    }

    @After
    public void tearDown() throws Exception {
        if (peerClient != null) {
            peerClient.close();
        }
        ChatActivity.setStop(true);
        ChatActivity.mSession = null;
        AppTestSupport.stopApp();
    }

    /** Send a text: the peer gets it, the server's 200 ack marks it OK; the peer's reply shows live and is acknowledged. */
    @Test
    public void sendTextIsDeliveredAndThePeersReplyShowsLive() throws Exception {
        startAppOnline();
        peerClient = new Peer(peer.uid, backend.store().newSession(peer.uid, "peer-device").token());
        ChatActivity chat = openChatWithPeer();
        assertEquals("Han Meimei", ((TextView) chat.findViewById(R.id.chat_head_title)).getText().toString());

        ((EditText) chat.findViewById(R.id.chat_footer_input)).setText("Hello Meimei");
        chat.findViewById(R.id.chat_footer_voice).performClick();

        JsonObject got = peerClient.await("1", m -> "Hello Meimei".equals(m.get("c").getAsString()));
        assertEquals(me.uid, got.get("s").getAsInt());
        assertEquals(peer.uid, got.get("r").getAsInt());
        MessageDbEntity sent = await(() -> {
            int row = rowOf(chat, "Hello Meimei");
            return row >= 0 && chat.mChatAdapter.mChatMsgList.get(row).getStatus() == MessageDbEntity.Status.OK
                    ? chat.mChatAdapter.mChatMsgList.get(row) : null;
        });
        assertTrue(sent.isSend());
        assertEquals("Hello Meimei", shownText(chat, rowOf(chat, "Hello Meimei")));

        String replyId = peerClient.sendText(me.uid, "Hi Lei Lei");
        JsonObject ack = peerClient.await("3", m -> replyId.equals(m.get("i").getAsString()));
        assertEquals(200, ack.get("c").getAsInt());
        int replyRow = await(() -> rowOf(chat, "Hi Lei Lei") >= 0 ? rowOf(chat, "Hi Lei Lei") : null);
        MessageDbEntity reply = chat.mChatAdapter.mChatMsgList.get(replyRow);
        assertFalse(reply.isSend());
        assertEquals(peer.uid, reply.getSenderUid());
        assertEquals("Hi Lei Lei", shownText(chat, replyRow));
        // The app acknowledged the reply (203), so it left the mailbox.
        await(() -> backend.store().mailbox(me.uid).isEmpty() ? Boolean.TRUE : null);
    }

    /** When the two are no longer friends the server answers 468: the message is marked NO_FRIEND and its row says so. */
    @Test
    public void textToANonFriendIsRefused() throws Exception {
        startAppOnline();
        ChatActivity chat = openChatWithPeer();
        backend.store().removeFriends(me.uid, peer.uid);

        ((EditText) chat.findViewById(R.id.chat_footer_input)).setText("Still friends?");
        chat.findViewById(R.id.chat_footer_voice).performClick();

        int row = await(() -> {
            int r = rowOf(chat, "Still friends?");
            return r >= 0 && chat.mChatAdapter.mChatMsgList.get(r).getStatus() == MessageDbEntity.Status.NO_FRIEND ? r : null;
        });
        View shown = chat.mChatAdapter.getView(row, null, chat.mListView);
        assertEquals(chat.getString(R.string.hint_is_not_friend), ((TextView) shown.findViewById(R.id.chat_item_tip)).getText().toString());
        assertTrue(backend.store().mailbox(peer.uid).isEmpty());
    }

    /** A message the peer sends while the app is offline comes after the restart from GET /sync/offlinemsg and shows in the chat. */
    @Test
    public void messageSentWhileOfflineArrivesAfterRestart() throws Exception {
        peerClient = new Peer(peer.uid, backend.store().newSession(peer.uid, "peer-device").token());
        String id = peerClient.sendText(me.uid, "Are you there?");
        assertEquals(200, peerClient.await("3", m -> id.equals(m.get("i").getAsString())).get("c").getAsInt());
        assertEquals(1, backend.store().mailbox(me.uid).size());

        startAppOnline();
        // The app fetched the mailbox and then removed what it got.
        await(() -> backend.store().mailbox(me.uid).isEmpty() ? Boolean.TRUE : null);

        ChatActivity chat = openChatWithPeer();
        int row = await(() -> rowOf(chat, "Are you there?") >= 0 ? rowOf(chat, "Are you there?") : null);
        MessageDbEntity offline = chat.mChatAdapter.mChatMsgList.get(row);
        assertFalse(offline.isSend());
        assertEquals(peer.uid, offline.getSenderUid());
        assertEquals("Are you there?", shownText(chat, row));
    }

    // ------------------------------------------------------------------ helpers

    /** A restart with the saved login (as LoginJobsTest's auto login): launcher, main screen, chat socket signed in. */
    private void startAppOnline() throws Exception {
        Store.Session session = AppTestSupport.restartLoggedIn(backend, me);
        SharePreferenceUtil.getInstence(RuntimeEnvironment.getApplication()).saveSharedPreferences("LOGIN_GUIDE", true);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, new Intent()).setup().get();
        Intent main = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AppContentActivity.class.getName(), main.getComponent().getClassName());
        Robolectric.buildActivity(AppContentActivity.class, main).setup();
        AppTestSupport.awaitChatOnline(backend, session, me.uid);
    }

    /** What a user page or the chat list does: StartSingleChatEvent, then the chat screen from the Intent MainApplication starts. */
    private ChatActivity openChatWithPeer() throws Exception {
        EventBus.getDefault().post(new StartSingleChatEvent.RequestEvent(peer.uid));
        Intent intent = await(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return i != null && ChatActivity.class.getName().equals(i.getComponent().getClassName()) ? i : null;
        });
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        idle();
        return chat;
    }

    /** The chat list's row holding that text, or -1. */
    private static int rowOf(ChatActivity chat, String content) {
        for (int i = 0; i < chat.mChatAdapter.getCount(); i++) {
            if (content.equals(chat.mChatAdapter.mChatMsgList.get(i).getContent())) {
                return i;
            }
        }
        return -1;
    }

    /** The text the chat list's row shows for the message at that position. */
    private static String shownText(ChatActivity chat, int position) {
        View row = chat.mChatAdapter.getView(position, null, chat.mListView);
        return ((TextView) row.findViewById(R.id.chat_item_text)).getText().toString();
    }


    private interface Match {
        boolean test(JsonObject message);
    }

    /** The second user on the chat socket: TLS, one JSON frame per line; acknowledges every chat it gets. */
    private final class Peer {
        private final SSLSocket socket;
        private final OutputStream out;
        private final LinkedBlockingQueue<JsonObject> frames = new LinkedBlockingQueue<>();
        private int next;

        Peer(int uid, String token) throws Exception {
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
                        if (frame.has("1")) {
                            send("{\"2\":{\"t\":203,\"d\":{\"msgId\":\"" + frame.getAsJsonObject("1").get("i").getAsString() + "\"}}}");
                        }
                        frames.add(frame);
                    }
                } catch (Exception ignored) {
                    // Closed.
                }
            }, "peer-reader");
            reader.setDaemon(true);
            reader.start();
            send("{\"2\":{\"t\":202,\"d\":{\"uid\":\"" + uid + "\",\"token\":\"" + token + "\",\"terminal\":\"android\"}}}");
            assertEquals(200, await("3", m -> m.get("t").getAsInt() == 202).get("c").getAsInt());
        }

        /** Sends a text chat (101) to the user; answers its message id. */
        String sendText(int to, String text) throws Exception {
            String id = "peer" + (++next) + System.nanoTime();
            JsonObject chat = new JsonObject();
            chat.addProperty("t", 101);
            chat.addProperty("i", id);
            chat.addProperty("r", to);
            chat.addProperty("c", text);
            chat.addProperty("f", 1);
            JsonObject frame = new JsonObject();
            frame.add("1", chat);
            send(frame.toString());
            return id;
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
            throw new AssertionError("peer got no frame " + key);
        }

        synchronized void send(String frame) throws Exception {
            out.write((frame + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        }

        void close() throws Exception {
            socket.close();
        }
    }
}
