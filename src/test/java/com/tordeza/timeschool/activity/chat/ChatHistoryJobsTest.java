/*
 * Tests the single chat's paged history and its emoji panel, using Robolectric, a fresh backend
 * and a second client (ChatPeer) that acts as the peer. Each test gets a new backend in setUp,
 * with the app user and the peer already friends, and tearDown stops the peer client. The history
 * test first has the peer send 35 numbered messages, then starts the app, then checks the
 * database, the adapter's first page and what each pull-down adds. The emoji test types text, adds
 * one emoji from the panel's grid and checks that the peer receives the combined text.
 */
package com.tordeza.timeschool.activity.chat;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.tordeza.backend.BackendServer;
import com.tordeza.backend.User;
import com.tordeza.emoji.EmojiFragment;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.db.dao.impl.MessageDaoImpl;
import com.tordeza.timeschool.db.dao.impl.SessionDaoImpl;
import com.tordeza.timeschool.entity.db.chat.MessageDbEntity;
import com.tordeza.timeschool.entity.db.chat.SessionEntity;
import com.tordeza.timeschool.enums.TordezaType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.List;

import static com.tordeza.timeschool.AppTestSupport.await;
import static com.tordeza.timeschool.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The single chat, the parts SingleChatJobsTest leaves: history comes in pages of 30 (the
 * newest first, older ones on pulling the list down), and emoji typed from the emoji panel go out
 * with the text.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChatHistoryJobsTest {

    private BackendServer backend;
    private User me;
    private User peer;
    private ChatPeer peerClient;

    @Before
    public void setUp() throws Exception {
        backend = ChatPeer.resetBackend();
        me = ChatPeer.createAppUser(backend);
        peer = ChatPeer.createPeerUser(backend);
        // The friendship is stored before any test starts the app or opens a chat.
        backend.store().addFriends(me.uid, peer.uid);
    }

    @After
    public void tearDown() throws Exception {
        ChatPeer.stopApp(peerClient);
    }

    /** 35 messages: the chat opens on the newest 30; pulling down loads the 5 older ones above them, and then nothing more. */
    @Test
    public void historyComesInPagesOfThirty() throws Exception {
        peerClient = new ChatPeer(backend, peer.uid);
        // The messages go out as m1 to m35, so m35 is the newest and m1 the oldest, which is what
        // the page assertions below rely on.
        for (int i = 1; i <= 35; i++) {
            String id = peerClient.sendText(me.uid, "m" + i);
            // The next send waits for the reply of kind "3" carrying this message's id, so the
            // messages reach the backend one at a time and in order; the 2 ms sleep also spaces
            // consecutive sends apart in time.
            peerClient.await("3", m -> id.equals(m.get("i").getAsString()));
            Thread.sleep(2);
        }
        // The app starts only after all 35 are on the backend, so it picks them all up while
        // logging in.
        startAppOnline();
        // All 35 are stored (the newest last) before the chat opens.
        await(() -> {
            SessionEntity session = SessionDaoImpl.getInstance().findByUidAndReceiverUidAndType(me.uid, peer.uid, TordezaType.CHAT_SINGLE.code());
            List<MessageDbEntity> newest = session == null ? null : MessageDaoImpl.getInstance().findListBySessionId(session.getId(), 0);
            // Page 0 holds the newest 30, oldest first: of m1..m35 that is m6 at index 0 through
            // m35 at index 29, leaving m1..m5 for the next page.
            return newest != null && newest.size() == 30 && "m35".equals(newest.get(29).getContent()) && "m6".equals(newest.get(0).getContent()) ? Boolean.TRUE : null;
        });
        ChatActivity chat = ChatPeer.openSingleChat(peer.uid);
        await(() -> chat.mChatAdapter.getCount() == 30 ? Boolean.TRUE : null);
        assertEquals("m6", chat.mChatAdapter.mChatMsgList.get(0).getContent());
        assertEquals("m35", chat.mChatAdapter.mChatMsgList.get(29).getContent());

        // What the list does when pulled down.
        chat.onRefresh();
        // The older page goes on top of the list: m1..m5 take indices 0 to 4, and m6 moves from 0
        // to 5.
        await(() -> chat.mChatAdapter.getCount() == 35 ? Boolean.TRUE : null);
        assertEquals("m1", chat.mChatAdapter.mChatMsgList.get(0).getContent());
        assertEquals("m5", chat.mChatAdapter.mChatMsgList.get(4).getContent());
        assertEquals("m6", chat.mChatAdapter.mChatMsgList.get(5).getContent());

        // A second pull finds no older messages; idling the main looper before and after a 300 ms
        // pause lets any background load post its result before the count is checked again.
        chat.onRefresh();
        idle();
        Thread.sleep(300);
        idle();
        assertEquals(35, chat.mChatAdapter.getCount());
    }

    /** Text and an emoji from the emoji panel go out together. */
    @Test
    public void emojiFromThePanelIsSentWithTheText() throws Exception {
        ChatActivity chat = openChat();
        peerClient = new ChatPeer(backend, peer.uid);
        EditText input = (EditText) chat.findViewById(R.id.chat_footer_input);
        input.setText("Good night ");
        // The cursor is put at the end so the emoji lands after "Good night " rather than before
        // it.
        input.setSelection(input.length());
        chat.findViewById(R.id.chat_footer_emoji).performClick();
        idle();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_input_emoji_content).getVisibility());

        GridView keyboard = emojiKeyboard(chat);
        // The first cell's view is built from the grid's own adapter and passed to
        // performItemClick, the same way a tap on the cell would reach the item listener.
        keyboard.performItemClick(keyboard.getAdapter().getView(0, null, keyboard), 0, 0);
        String typed = input.getText().toString();
        // The check only needs the text to keep its prefix and grow; it does not depend on which
        // emoji cell 0 holds.
        assertTrue(typed, typed.startsWith("Good night ") && typed.length() > "Good night ".length());

        // The test expects this click to send the typed text, so the peer then waits for a message
        // of kind "1" whose "c" starts with it.
        chat.findViewById(R.id.chat_footer_voice).performClick();
        idle();
        JsonObject got = peerClient.await("1", m -> m.get("c").getAsString().startsWith("Good night "));
        // The whole text, emoji included, must arrive unchanged.
        assertEquals(typed, got.get("c").getAsString());
    }

    // ------------------------------------------------------------------ helpers

    private ChatActivity openChat() throws Exception {
        startAppOnline();
        return ChatPeer.openSingleChat(peer.uid);
    }

    private void startAppOnline() throws Exception {
        AppTestSupport.startAppOnline(backend, me);
        // The lambda returns null until the app has drained its mailbox on the backend, and
        // Boolean.TRUE after that; every await here stops on the first non-null result.
        await(() -> backend.store().mailbox(me.uid).isEmpty() ? Boolean.TRUE : null);
    }

    /** The emoji panel's grid (the keyboard the input fragment adds to its emoji tab). */
    private static GridView emojiKeyboard(ChatActivity chat) throws Exception {
        return await(() -> {
            // The grid lives in an EmojiFragment that is a child of the input fragment; until that
            // fragment has a view, the lambda returns null and await tries again.
            for (Fragment f : chat.chatInputFragment.getChildFragmentManager().getFragments()) {
                if (f instanceof EmojiFragment && f.getView() != null) {
                    // The grid is taken as the first child of the fragment's root view.
                    return (GridView) ((ViewGroup) f.getView()).getChildAt(0);
                }
            }
            return null;
        });
    }
}
