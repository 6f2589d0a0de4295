/*
 * Robolectric tests of the app's chat socket against the shared backend replacement. Each test
 * resets the backend, creates the app user and a befriended peer, starts the app logged in and, in
 * most tests, waits until the chat server reports that user online. The tests check the sign-in
 * token and the heartbeat reply, reconnection after a simulated network loss and return, delivery
 * of a chat larger than one read, and failure marking when no acknowledgement comes. Only the last
 * test opens the silent server; tearDown closes it before stopping the app.
 */
package com.tordeza.timeschool.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tordeza.backend.BackendServer;
import com.tordeza.backend.ChatServer;
import com.tordeza.backend.Store;
import com.tordeza.backend.User;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.broadcast.NetWorkBroadcastReceiver;
import com.tordeza.timeschool.entity.db.chat.MessageDbEntity;
import com.tordeza.timeschool.entity.tcp.ResponseMsg;
import com.tordeza.timeschool.net.tcp.ChoigcTcpClient;
import com.tordeza.timeschool.net.tcp.TordezaAsyncClientSSL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

import static com.tordeza.timeschool.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat socket rules (net/tcp, manager/tcp): it signs in as it connects, heartbeats are
 * answered, it connects again when the network comes back (NetWorkBroadcastReceiver, which the
 * manifest registers; the test hands it the broadcast), and
 * a chat the server never acknowledges is marked failed after 10 s.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChatSocketJobsTest {

    private BackendServer backend;
    private User me;
    private User peer;
    /**
     * Set only by silentServer; closing it in tearDown makes its accept loop throw and end.
     */
    private SSLServerSocket silent;

    @Before
    public void setUp() throws Exception {
        backend = ChatPeer.resetBackend();
        me = ChatPeer.createAppUser(backend);
        peer = ChatPeer.createPeerUser(backend);
        backend.store().addFriends(me.uid, peer.uid);
    }

    @After
    public void tearDown() throws Exception {
        // Null in every test but the unacknowledged-chat one.
        if (silent != null) {
            silent.close();
        }
        // No peers are passed, because each test closes its own ChatPeer in a finally block.
        ChatPeer.stopApp();
    }

    /** On connect the socket signs in with the saved login's token; a heartbeat is answered 200. */
    @Test
    public void socketSignsInOnConnectAndHeartbeatsAreAnswered() throws Exception {
        Store.Session session = startAppOnline();
        // The chat server's online token for the app user equals the saved session's token, which
        // shows the socket signed in with that token on connect.
        assertEquals(session.token(), backend.chat().onlineToken(me.uid));

        // A heartbeat sent over the app's static socket is answered with type 201 and code 200.
        ResponseMsg beat = TordezaAsyncClientSSL.mTcpSocket.heartBeat();
        assertEquals(201, beat.getType());
        assertEquals(200, beat.getCode());
    }

    /** The network drops (the server loses the connection); when it is back, the receiver restarts the socket, which signs in again. */
    @Test
    public void socketConnectsAgainWhenTheNetworkComesBack() throws Exception {
        Store.Session session = startAppOnline();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        NetworkInfo lost = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED);

        // The connectivity manager reports no network before the receiver gets the loss, and
        // closeAll drops the server side too. The wait needs both the client closed and no online
        // token for the user.
        shadowOf(cm).setActiveNetworkInfo(null);
        new NetWorkBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), networkChange(lost));
        backend.chat().closeAll();
        await(() -> !ChoigcTcpClient.isOpen() && backend.chat().onlineToken(me.uid) == null ? Boolean.TRUE : null);

        // The active network is set to wifi before the broadcast, so the connectivity manager
        // already reports it when the receiver runs.
        shadowOf(cm).setActiveNetworkInfo(wifi);
        new NetWorkBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), networkChange(wifi));
        // Reconnection is proven by the same session token showing online again and the client
        // being open.
        await(() -> session.token().equals(backend.chat().onlineToken(me.uid)) && ChoigcTcpClient.isOpen() ? Boolean.TRUE : null);

        // Chats flow again.
        ChatPeer meimei = new ChatPeer(backend, peer.uid);
        try {
            String id = meimei.sendText(me.uid, "Back online?");
            // Waits for the server's reply under key "3" carrying the id of the chat just sent.
            meimei.await("3", m -> id.equals(m.get("i").getAsString()));
            // An empty mailbox for the app user is taken as the app having received and
            // acknowledged the chat.
            await(() -> backend.store().mailbox(me.uid).isEmpty() ? Boolean.TRUE : null);
        } finally {
            meimei.close();
        }
    }

    /** A chat longer than one network read arrives whole: it is shown and acknowledged. */
    @Test
    public void longChatArrivesWhole() throws Exception {
        // The session is not needed here, so the shared start is used instead of the local helper.
        AppTestSupport.startAppOnline(backend, me);
        ChatActivity chat = ChatPeer.openSingleChat(peer.uid);
        StringBuilder text = new StringBuilder();
        while (text.length() < 60000) {
            text.append("Line ").append(text.length()).append(" of a long story. ");
        }
        ChatPeer meimei = new ChatPeer(backend, peer.uid);
        try {
            meimei.sendText(me.uid, text.toString());
            ChatPeer.awaitRow(chat, text.toString());
            // As above, an empty mailbox shows the long chat was acknowledged, not only shown.
            await(() -> backend.store().mailbox(me.uid).isEmpty() ? Boolean.TRUE : null);
        } finally {
            meimei.close();
        }
    }

    /** A chat the server takes but never acknowledges is marked FAIL when its 10 s timer runs out. */
    @Test
    public void chatWithoutAcknowledgementIsMarkedFailed() throws Exception {
        startAppOnline();
        ChatActivity chat = ChatPeer.openSingleChat(peer.uid);

        // The socket now reaches a server that reads everything and answers nothing.
        LinkedBlockingQueue<String> heard = silentServer();
        // The app is pointed at the silent server's ephemeral port, and the client is started
        // again so it connects there. The wait also needs the static socket object before anything
        // is sent.
        MainApplication.setServerPort(silent.getLocalPort());
        ChoigcTcpClient.start();
        await(() -> ChoigcTcpClient.isOpen() && TordezaAsyncClientSSL.mTcpSocket != null ? Boolean.TRUE : null);

        ChatPeer.send(chat, "Hello?");
        String frame = null;
        // Polls the lines the silent server heard, for up to 5 s, until one contains the sent
        // text.
        for (long end = System.currentTimeMillis() + 5000; frame == null && System.currentTimeMillis() < end; ) {
            String line = heard.poll(100, TimeUnit.MILLISECONDS);
            frame = line != null && line.contains("Hello?") ? line : null;
        }
        assertTrue("the chat went out", frame != null);
        int row = ChatPeer.rowOfText(chat, "Hello?");
        // Right after it goes out, the row is SENDING, since no acknowledgement can arrive from
        // the silent server.
        assertEquals(MessageDbEntity.Status.SENDING, chat.mChatAdapter.mChatMsgList.get(row).getStatus());

        // The row only turns FAIL once the acknowledgement timer runs out.
        await(() -> chat.mChatAdapter.mChatMsgList.get(row).getStatus() == MessageDbEntity.Status.FAIL ? Boolean.TRUE : null);
    }

    // ------------------------------------------------------------------ helpers

    private Store.Session startAppOnline() throws Exception {
        // Restarts logged in, opens the main screen and waits until the chat server shows the user
        // online. It returns the session so tests can compare tokens.
        Store.Session session = AppTestSupport.restartLoggedIn(backend, me);
        AppTestSupport.openMainScreen();
        AppTestSupport.awaitChatOnline(backend, session, me.uid);
        return session;
    }

    private static Intent networkChange(NetworkInfo info) {
        // The network info travels in the standard connectivity extra of the broadcast.
        return new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info);
    }

    /** A TLS server with the backend's certificate that reads frames and never answers; the lines it reads. */
    private LinkedBlockingQueue<String> silentServer() throws Exception {
        char[] password = ChatServer.KEYSTORE_PASSWORD.toCharArray();
        // The keystore is read from a path relative to the working directory, with the backend's
        // keystore password. This gives the silent server the same certificate as the real chat
        // server.
        KeyStore store = KeyStore.getInstance("PKCS12", "SUN");
        try (FileInputStream in = new FileInputStream(new File("stubs/server/chat-tls.p12"))) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keys.init(store, password);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(keys.getKeyManagers(), null, null);
        // Port 0 lets the system pick a free port, which the test then reads back.
        silent = (SSLServerSocket) tls.getServerSocketFactory().createServerSocket(0);
        LinkedBlockingQueue<String> heard = new LinkedBlockingQueue<>();
        // Each accepted connection gets its own daemon reader that adds every line to the queue
        // until the connection closes. The accept thread itself is a daemon and stops when the
        // server socket is closed.
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    SSLSocket socket = (SSLSocket) silent.accept();
                    Thread reader = new Thread(() -> {
                        try {
                            BufferedReader lines = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                            for (String line = lines.readLine(); line != null; line = lines.readLine()) {
                                heard.add(line);
                            }
                        } catch (Exception ignored) {
                            // Closed.
                        }
                    });
                    reader.setDaemon(true);
                    reader.start();
                }
            } catch (Exception ignored) {
                // Closed.
            }
        }, "silent-chat-server");
        accept.setDaemon(true);
        accept.start();
        return heard;
    }
}
