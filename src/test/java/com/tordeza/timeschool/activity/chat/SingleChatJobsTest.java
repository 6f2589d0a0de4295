package com.tordeza.timeschool.activity.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tordeza.backend.BackendServer;
import com.tordeza.backend.User;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.entity.db.chat.MessageDbEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import static com.tordeza.timeschool.AppTestSupport.await;
import static com.tordeza.timeschool.activity.chat.ChatPeer.rowOfText;
import static com.tordeza.timeschool.activity.chat.ChatPeer.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The single chat job (ChatActivity, opened by StartSingleChatEvent as a user page or the
 * chat list posts it), against the backend replacement started in-process; the peer is a small
 * TLS client speaking the chat socket's frames (auth 202, single chat 101, ack 203).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SingleChatJobsTest {

    private BackendServer backend;
    private User me;
    private User peer;
    private ChatPeer peerClient;

    @Before
    public void setUp() throws Exception {
        backend = ChatPeer.resetBackend();
        me = ChatPeer.createAppUser(backend);
        me.name = "Li Lei";
        peer = ChatPeer.createPeerUser(backend);
        backend.store().addFriends(me.uid, peer.uid);
    }

    @After
    public void tearDown() throws Exception {
        ChatPeer.stopApp(peerClient);
    }

    /** Send a text: the peer gets it, the server's 200 ack marks it OK; the peer's reply shows live and is acknowledged. */
    @Test
    public void sendTextIsDeliveredAndThePeersReplyShowsLive() throws Exception {
        AppTestSupport.startAppOnline(backend, me);
        peerClient = new ChatPeer(backend, peer.uid);
        ChatActivity chat = ChatPeer.openSingleChat(peer.uid);
        assertEquals("Han Meimei", ((TextView) chat.findViewById(R.id.chat_head_title)).getText().toString());

        ((EditText) chat.findViewById(R.id.chat_footer_input)).setText("Hello Meimei");
        chat.findViewById(R.id.chat_footer_voice).performClick();

        JsonObject got = peerClient.await("1", m -> "Hello Meimei".equals(m.get("c").getAsString()));
        assertEquals(me.uid, got.get("s").getAsInt());
        assertEquals(peer.uid, got.get("r").getAsInt());
        MessageDbEntity sent = await(() -> {
            int row = rowOfText(chat, "Hello Meimei");
            return row >= 0 && chat.mChatAdapter.mChatMsgList.get(row).getStatus() == MessageDbEntity.Status.OK
                    ? chat.mChatAdapter.mChatMsgList.get(row) : null;
        });
        assertTrue(sent.isSend());
        assertEquals("Hello Meimei", shownText(chat, rowOfText(chat, "Hello Meimei")));

        String replyId = peerClient.sendText(me.uid, "Hi Lei Lei");
        JsonObject ack = peerClient.await("3", m -> replyId.equals(m.get("i").getAsString()));
        assertEquals(200, ack.get("c").getAsInt());
        int replyRow = ChatPeer.awaitRow(chat, "Hi Lei Lei");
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
        AppTestSupport.startAppOnline(backend, me);
        ChatActivity chat = ChatPeer.openSingleChat(peer.uid);
        backend.store().removeFriends(me.uid, peer.uid);

        ((EditText) chat.findViewById(R.id.chat_footer_input)).setText("Still friends?");
        chat.findViewById(R.id.chat_footer_voice).performClick();

        int row = await(() -> {
            int r = rowOfText(chat, "Still friends?");
            return r >= 0 && chat.mChatAdapter.mChatMsgList.get(r).getStatus() == MessageDbEntity.Status.NO_FRIEND ? r : null;
        });
        View shown = chat.mChatAdapter.getView(row, null, chat.mListView);
        assertEquals(chat.getString(R.string.hint_is_not_friend), ((TextView) shown.findViewById(R.id.chat_item_tip)).getText().toString());
        assertTrue(backend.store().mailbox(peer.uid).isEmpty());
    }

    /** A message the peer sends while the app is offline comes after the restart from GET /sync/offlinemsg and shows in the chat. */
    @Test
    public void messageSentWhileOfflineArrivesAfterRestart() throws Exception {
        peerClient = new ChatPeer(backend, peer.uid);
        String id = peerClient.sendText(me.uid, "Are you there?");
        assertEquals(200, peerClient.await("3", m -> id.equals(m.get("i").getAsString())).get("c").getAsInt());
        assertEquals(1, backend.store().mailbox(me.uid).size());

        AppTestSupport.startAppOnline(backend, me);
        // The app fetched the mailbox and then removed what it got.
        await(() -> backend.store().mailbox(me.uid).isEmpty() ? Boolean.TRUE : null);

        ChatActivity chat = ChatPeer.openSingleChat(peer.uid);
        int row = ChatPeer.awaitRow(chat, "Are you there?");
        MessageDbEntity offline = chat.mChatAdapter.mChatMsgList.get(row);
        assertFalse(offline.isSend());
        assertEquals(peer.uid, offline.getSenderUid());
        assertEquals("Are you there?", shownText(chat, row));
    }
}
