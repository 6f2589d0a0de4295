/*
 * Tests the message list in the main screen's playmate tab against a backend with three users: the
 * app user and two friends, each driven by its own ChatPeer. The first test has both friends send
 * messages. It checks that the sessions are listed newest first with their unread counts, that a
 * tap opens the single chat and marks it read, and that a long press with confirmation removes the
 * session from both the list and the database. The second test has a friend create a group that
 * includes the app user and post to it, then checks that the group row opens GroupChatActivity.
 * peer() records every client it makes so tearDown can stop all of them.
 */
package com.tordeza.timeschool.activity.chat;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.tordeza.backend.BackendServer;
import com.tordeza.backend.User;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.AppContentActivity;
import com.tordeza.timeschool.db.dao.impl.SessionDaoImpl;
import com.tordeza.timeschool.entity.db.chat.SessionEntity;
import com.tordeza.timeschool.enums.TordezaAppModels;
import com.tordeza.timeschool.enums.TordezaType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.tordeza.timeschool.AppTestSupport.await;
import static com.tordeza.timeschool.AppTestSupport.idle;
import static com.tordeza.timeschool.activity.chat.ChatPeer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message list (ChatListFragment in the playmate tab of the main screen, opened by its
 * menu): sessions
 * newest first with their unread counts, refreshed as messages arrive; a row opens its chat by
 * its type; a long press removes it.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChatListJobsTest {

    private BackendServer backend;
    private User me;
    private User peer;
    private User other;
    /**
     * peer() fills this list so that tearDown stops every client a test created, whatever the
     * number.
     */
    private final List<ChatPeer> peers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = ChatPeer.resetBackend();
        me = ChatPeer.createAppUser(backend);
        me.name = "Li Lei";
        peer = ChatPeer.createPeerUser(backend);
        other = ChatPeer.createOtherUser(backend);
        backend.store().addFriends(me.uid, peer.uid);
        backend.store().addFriends(me.uid, other.uid);
    }

    @After
    public void tearDown() throws Exception {
        // The list is passed as an array to stopApp's varargs.
        ChatPeer.stopApp(peers.toArray(new ChatPeer[0]));
    }

    /** Messages arriving show as sessions, newest first with unread counts; a row opens its single chat; a long press removes the row. */
    @Test
    public void listShowsSessionsNewestFirstOpensAndDeletesThem() throws Exception {
        AppContentActivity main = AppTestSupport.startAppOnline(backend, me);
        ChatListFragment list = chatList(main);
        ChatPeer meimei = peer(peer.uid);
        ChatPeer tao = peer(other.uid);

        meimei.sendText(me.uid, "Lunch?");
        // The code waits for Meimei's row before Tao writes, and sleeps 5 ms, so Tao's session is
        // certainly the newer one.
        await(() -> rowOf(list, peer.uid) >= 0 ? Boolean.TRUE : null);
        Thread.sleep(5);
        tao.sendText(me.uid, "Football at four");
        tao.sendText(me.uid, "Bring the ball");
        // The wait continues until both of Tao's messages are counted, meaning the unread count is
        // 2, not only until the row exists.
        await(() -> rowOf(list, other.uid) >= 0 && list.chatListAdapter.getDataList().get(rowOf(list, other.uid)).getUnreadNum() == 2 ? Boolean.TRUE : null);

        // A smaller index means nearer the top, so Tao's row must come before Meimei's.
        assertTrue("newest first", rowOf(list, other.uid) < rowOf(list, peer.uid));
        View taoRow = row(list, rowOf(list, other.uid));
        assertEquals("Lin Tao", text(taoRow, R.id.name));
        // The row shows the last message received, not the first.
        assertEquals("Bring the ball", text(taoRow, R.id.mseesge_text));
        assertEquals("2", text(taoRow, R.id.head_message_text));
        assertEquals("1", text(row(list, rowOf(list, peer.uid)), R.id.head_message_text));

        // A tap on a single chat row opens that chat, read.
        click(list, rowOf(list, peer.uid));
        // Tapping the row opens ChatActivity with the session as an extra; re-reading that session
        // from the database shows its unread count reset to 0.
        Intent chat = await(() -> AppTestSupport.nextStarted(ChatActivity.class));
        SessionEntity session = (SessionEntity) chat.getSerializableExtra("session");
        assertEquals(peer.uid, session.getReceiverUid());
        assertEquals(0, SessionDaoImpl.getInstance().findBySessionId(session).getUnreadNum());

        // A long press asks, and removing takes the row off the list and out of the stored list.
        int row = rowOf(list, other.uid);
        // The ListView's children are only the rows currently laid out, so the child index is the
        // position minus the first visible position.
        View shown = list.chatListView.getChildAt(row - list.chatListView.getFirstVisiblePosition());
        // The long-click listener is called directly with the adapter position of Tao's row.
        list.chatListView.getOnItemLongClickListener().onItemLongClick(list.chatListView, shown, row, 0);
        idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.remove_session_hint), text(ask.getWindow().getDecorView(), R.id.dialog_tordeza_cancel_and_other_content));
        // Clicking the dialog's "other" button confirms the removal.
        ask.findViewById(R.id.dialog_tordeza_cancel_and_other_other).performClick();
        await(() -> {
            // Each poll advances the main looper by 100 ms, so removal work posted with a delay
            // can run before the row is looked for again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return rowOf(list, other.uid) < 0 ? Boolean.TRUE : null;
        });
        // After removal, no stored session of the app user may still point at Tao.
        for (SessionEntity s : SessionDaoImpl.getInstance().findMySessionList(me.uid)) {
            assertTrue(s.getReceiverUid() != other.uid);
        }
    }

    /** A group chat row opens the group chat screen (RequestRunChatGroupSessionChatEvent, the group read from the server). */
    @Test
    public void groupRowOpensTheGroupChat() throws Exception {
        ChatPeer meimei = peer(peer.uid);
        // makeGroup returns the new group's id; the member list is given as the app user's uid in
        // text form.
        int groupId = meimei.makeGroup("Football club", String.valueOf(me.uid));
        // The app starts only after the group exists on the backend.
        AppContentActivity main = AppTestSupport.startAppOnline(backend, me);
        ChatListFragment list = chatList(main);

        meimei.sendChat("5", 104, groupId, groupId, "Match on Sunday", 1);
        // A group session's receiver uid is the group id. The wait lasts until that row shows the
        // new message, and it returns the row index instead of TRUE.
        int row = await(() -> rowOf(list, groupId) >= 0
                && "Match on Sunday".equals(list.chatListAdapter.getDataList().get(rowOf(list, groupId)).getMessageText()) ? rowOf(list, groupId) : null);
        SessionEntity shown = list.chatListAdapter.getDataList().get(row);
        assertEquals(TordezaType.CHAT_GROUP.code(), shown.getType());
        assertEquals("Match on Sunday", text(row(list, row), R.id.mseesge_text));

        click(list, row);
        // A group row starts GroupChatActivity rather than ChatActivity, again with the session
        // under "session".
        Intent chat = await(() -> AppTestSupport.nextStarted(GroupChatActivity.class));
        assertEquals(groupId, ((SessionEntity) chat.getSerializableExtra("session")).getReceiverUid());
        GroupChatActivity screen = Robolectric.buildActivity(GroupChatActivity.class, chat).setup().get();
        // The title is the name given to makeGroup.
        assertEquals("Football club", ((TextView) screen.findViewById(R.id.chat_head_title)).getText().toString());
        ChatPeer.awaitRow(screen, "Match on Sunday");
    }

    // ------------------------------------------------------------------ helpers

    private ChatPeer peer(int uid) throws Exception {
        ChatPeer p = new ChatPeer(backend, uid);
        peers.add(p);
        return p;
    }

    /** Taps the playmate tab of the main screen: the chat list inside its fragment. */
    private static ChatListFragment chatList(AppContentActivity main) throws Exception {
        // The click goes to the text view inside the playmate menu item, not to the item itself.
        main.findViewById(R.id.app_content_menu_playmate).findViewById(R.id.content_app_text).performClick();
        return await(() -> {
            // The tab's fragment is found by the menu enum's name. The chat list is one of its
            // child fragments and counts only once resumed; until then null keeps await polling.
            Fragment tab = main.getSupportFragmentManager().findFragmentByTag(TordezaAppModels.playmateMenu.name());
            if (tab == null) {
                return null;
            }
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f instanceof ChatListFragment && f.isResumed()) {
                    return (ChatListFragment) f;
                }
            }
            return null;
        });
    }

    /**
     * This is a linear search by receiver uid that returns the first match, or -1 when the uid has
     * no row.
     */
    private static int rowOf(ChatListFragment list, int receiverUid) {
        List<SessionEntity> rows = list.chatListAdapter.getDataList();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getReceiverUid() == receiverUid) {
                return i;
            }
        }
        return -1;
    }

    private static View row(ChatListFragment list, int position) {
        return list.chatListAdapter.getView(position, null, list.chatListView);
    }

    private static void click(ChatListFragment list, int position) {
        // ListView item positions include header views while adapter positions do not; with one
        // header, adapter row 0 is clicked as position 1.
        int at = position + list.chatListView.getHeaderViewsCount();
        list.chatListView.performItemClick(row(list, position), at, 0);
        // The click's handlers and the activity start they trigger run only once the main looper
        // idles.
        idle();
    }
}
