package com.tordeza.timeschool.activity.chat;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.tordeza.backend.BackendServer;
import com.tordeza.backend.Store;
import com.tordeza.backend.User;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.AppContentActivity;
import com.tordeza.timeschool.activity.LauncherActivity;
import com.tordeza.timeschool.db.dao.impl.SessionDaoImpl;
import com.tordeza.timeschool.entity.db.chat.SessionEntity;
import com.tordeza.timeschool.entity.db.group.ChatGroupEntity;
import com.tordeza.timeschool.enums.TordezaAppModels;
import com.tordeza.timeschool.enums.TordezaType;
import com.tordeza.timeschool.utils.SharePreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.tordeza.timeschool.AppTestSupport.await;
import static com.tordeza.timeschool.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 10's message list (ChatListFragment in the playmate tab of the main screen, opened by its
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
    private final List<ChatPeer> peers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.shared();
        backend.reset();
        ChatListJobsTest.enableButterKnifeClicks();
        ChatListJobsTest.clearChatTables();
        me = backend.store().createUser("13800002222", "secret-1");
        me.name = "Li Lei";
        peer = backend.store().createUser("13800003333", "secret-2");
        peer.name = "Han Meimei";
        other = backend.store().createUser("13800004444", "secret-3");
        other.name = "Lin Tao";
        backend.store().addFriends(me.uid, peer.uid);
        backend.store().addFriends(me.uid, other.uid);
    }

    @After
    public void tearDown() throws Exception {
        for (ChatPeer p : peers) {
            p.close();
        }
        ChatActivity.setStop(true);
        ChatActivity.mSession = null;
        AppTestSupport.stopApp();
    }

    /** Messages arriving show as sessions, newest first with unread counts; a row opens its single chat; a long press removes the row. */
    @Test
    public void listShowsSessionsNewestFirstOpensAndDeletesThem() throws Exception {
        AppContentActivity main = startAppOnline();
        ChatListFragment list = chatList(main);
        ChatPeer meimei = peer(peer.uid);
        ChatPeer tao = peer(other.uid);

        meimei.sendText(me.uid, "Lunch?");
        await(() -> rowOf(list, peer.uid) >= 0 ? Boolean.TRUE : null);
        Thread.sleep(5);
        tao.sendText(me.uid, "Football at four");
        tao.sendText(me.uid, "Bring the ball");
        await(() -> rowOf(list, other.uid) >= 0 && list.chatListAdapter.getDataList().get(rowOf(list, other.uid)).getUnreadNum() == 2 ? Boolean.TRUE : null);

        assertTrue("newest first", rowOf(list, other.uid) < rowOf(list, peer.uid));
        View taoRow = row(list, rowOf(list, other.uid));
        assertEquals("Lin Tao", text(taoRow, R.id.name));
        assertEquals("Bring the ball", text(taoRow, R.id.mseesge_text));
        assertEquals("2", text(taoRow, R.id.head_message_text));
        assertEquals("1", text(row(list, rowOf(list, peer.uid)), R.id.head_message_text));

        // A tap on a single chat row opens that chat, read.
        click(list, rowOf(list, peer.uid));
        Intent chat = await(() -> nextStarted(ChatActivity.class));
        SessionEntity session = (SessionEntity) chat.getSerializableExtra("session");
        assertEquals(peer.uid, session.getReceiverUid());
        assertEquals(0, SessionDaoImpl.getInstance().findBySessionId(session).getUnreadNum());

        // A long press asks, and removing takes the row off the list and out of the stored list.
        int row = rowOf(list, other.uid);
        View shown = list.chatListView.getChildAt(row - list.chatListView.getFirstVisiblePosition());
        list.chatListView.getOnItemLongClickListener().onItemLongClick(list.chatListView, shown, row, 0);
        idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.remove_session_hint), text(ask.getWindow().getDecorView(), R.id.dialog_tordeza_cancel_and_other_content));
        ask.findViewById(R.id.dialog_tordeza_cancel_and_other_other).performClick();
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return rowOf(list, other.uid) < 0 ? Boolean.TRUE : null;
        });
        for (SessionEntity s : SessionDaoImpl.getInstance().findMySessionList(me.uid)) {
            assertTrue(s.getReceiverUid() != other.uid);
        }
    }

    /** A group chat row opens the group chat screen (RequestRunChatGroupSessionChatEvent, the group read from the server). */
    @Test
    public void groupRowOpensTheGroupChat() throws Exception {
        ChatPeer meimei = peer(peer.uid);
        java.util.Map<String, String> form = new java.util.LinkedHashMap<>();
        form.put("name", "Football club");
        form.put("members", String.valueOf(me.uid));
        int groupId = meimei.http("POST", "/group", form).getAsJsonObject("data").get("groupId").getAsInt();
        AppContentActivity main = startAppOnline();
        ChatListFragment list = chatList(main);

        meimei.sendChat("5", 104, groupId, groupId, "Match on Sunday", 1);
        int row = await(() -> rowOf(list, groupId) >= 0
                && "Match on Sunday".equals(list.chatListAdapter.getDataList().get(rowOf(list, groupId)).getMessageText()) ? rowOf(list, groupId) : null);
        SessionEntity shown = list.chatListAdapter.getDataList().get(row);
        assertEquals(TordezaType.CHAT_GROUP.code(), shown.getType());
        assertEquals("Match on Sunday", text(row(list, row), R.id.mseesge_text));

        click(list, row);
        Intent chat = await(() -> nextStarted(GroupChatActivity.class));
        assertEquals(groupId, ((SessionEntity) chat.getSerializableExtra("session")).getReceiverUid());
        GroupChatActivity screen = Robolectric.buildActivity(GroupChatActivity.class, chat).setup().get();
        assertEquals("Football club", ((TextView) screen.findViewById(R.id.chat_head_title)).getText().toString());
        await(() -> ChatListJobsTest.rowOfText(screen, "Match on Sunday") >= 0 ? Boolean.TRUE : null);
    }

    // ------------------------------------------------------------------ helpers

    private ChatPeer peer(int uid) throws Exception {
        ChatPeer p = new ChatPeer(backend, uid);
        peers.add(p);
        return p;
    }

    /** A restart with the saved login: launcher, main screen (its playmate tab first), chat socket signed in. */
    private AppContentActivity startAppOnline() throws Exception {
        Store.Session session = AppTestSupport.restartLoggedIn(backend, me);
        SharePreferenceUtil.getInstence(RuntimeEnvironment.getApplication()).saveSharedPreferences("LOGIN_GUIDE", true);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, new Intent()).setup().get();
        Intent main = shadowOf(launcher).getNextStartedActivity();
        AppContentActivity screen = Robolectric.buildActivity(AppContentActivity.class, main).setup().get();
        AppTestSupport.awaitChatOnline(backend, session, me.uid);
        return screen;
    }

    /** Taps the playmate tab of the main screen: the chat list inside its fragment. */
    static ChatListFragment chatList(AppContentActivity main) throws Exception {
        main.findViewById(R.id.app_content_menu_playmate).findViewById(R.id.content_app_text).performClick();
        return await(() -> {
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
     * ButterKnife's clicks are off while its static re-enable is pending; one posted by a view that
     * never got attached (a dialog clicked before it was laid out) stays pending for the rest of
     * the JVM. Each test starts with clicks on.
     */
    static void enableButterKnifeClicks() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /**
     * The app's database helper is a singleton of the JVM, so what earlier tests stored (under the
     * same uids, which each backend reset hands out again) would show in these chats: each test
     * starts with the chat tables of a fresh install.
     */
    static void clearChatTables() throws Exception {
        com.j256.ormlite.support.ConnectionSource db = com.tordeza.timeschool.db.TsDbHelper.getInstance().getConnectionSource();
        for (Class<?> table : new Class<?>[]{SessionEntity.class, com.tordeza.timeschool.entity.db.chat.MessageDbEntity.class,
                com.tordeza.timeschool.entity.db.user.UserInfoEntity.class, ChatGroupEntity.class,
                com.tordeza.timeschool.entity.db.party.PartyRoomEntity.class, com.tordeza.timeschool.entity.db.chat.GifFavoriteEntity.class,
                com.tordeza.timeschool.entity.db.setting.NewsMessageHint.class}) {
            try {
                com.j256.ormlite.table.TableUtils.clearTable(db, table);
            } catch (java.sql.SQLException notYetMade) {
                // Tables some managers make later on are empty anyway.
            }
        }
    }

    static int rowOf(ChatListFragment list, int receiverUid) {
        List<SessionEntity> rows = list.chatListAdapter.getDataList();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getReceiverUid() == receiverUid) {
                return i;
            }
        }
        return -1;
    }

    static int rowOfText(ChatActivity chat, String content) {
        for (int i = 0; i < chat.mChatAdapter.getCount(); i++) {
            if (content.equals(chat.mChatAdapter.mChatMsgList.get(i).getContent())) {
                return i;
            }
        }
        return -1;
    }

    static View row(ChatListFragment list, int position) {
        return list.chatListAdapter.getView(position, null, list.chatListView);
    }

    static void click(ChatListFragment list, int position) {
        int at = position + list.chatListView.getHeaderViewsCount();
        list.chatListView.performItemClick(row(list, position), at, 0);
        idle();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static Intent nextStarted(Class<?> screen) {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (i != null && !screen.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName())) {
            i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return i;
    }
}
