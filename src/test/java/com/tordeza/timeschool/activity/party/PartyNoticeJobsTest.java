package com.tordeza.timeschool.activity.party;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.tordeza.backend.BackendServer;
import com.tordeza.backend.User;
import com.tordeza.backend.area.PartyApi;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.AppContentActivity;
import com.tordeza.timeschool.activity.party.fragment.ActivityListByUnivFragment;
import com.tordeza.timeschool.db.dao.impl.SessionDaoImpl;
import com.tordeza.timeschool.db.dao.impl.UserApplyPartyDaoImpl;
import com.tordeza.timeschool.entity.db.chat.SessionEntity;
import com.tordeza.timeschool.entity.db.party.UserApplyPartyEntity;
import com.tordeza.timeschool.enums.TordezaAppModels;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.enums.TordezaType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import static com.tordeza.timeschool.AppTestSupport.awaitBackgroundIdle;
import static com.tordeza.timeschool.AppTestSupport.await;
import static com.tordeza.timeschool.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The notices: what PartyManager does with the chat socket's party notices (apply, allow,
 * expelled, friend created/joined) and the screens they lead to (the applicant list, the news
 * list, the activity tab's badge, the message list's sessions), with the app online against the
 * backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PartyNoticeJobsTest {

    private BackendServer backend;
    private User me;
    private PartyPeer mine;
    private PartyPeer peer;
    private AppContentActivity main;

    @Before
    public void setUp() throws Exception {
        backend = PartyPeer.freshBackend();
        me = PartyPeer.me(backend);
        peer = PartyPeer.hanMeimei(backend);
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    /** Two users apply to my room: the applicant list (as the message list opens it) shows both; I accept one and refuse the other. */
    @Test
    public void applicantsAreAcceptedAndRefused() throws Exception {
        startAppOnline();
        int id = mine.creates("桌游局", 6, true);
        PartyPeer second = new PartyPeer(backend, "13800006666", "Lin Tao");
        assertEquals(202, peer.joins(id));
        assertEquals(202, second.joins(id));
        await(() -> applications(id).size() == 2 ? Boolean.TRUE : null);
        awaitBackgroundIdle(); // the notice handler then stores each applicant's impression row
        SessionEntity session = await(() -> session(TordezaType.USER_ACTIVITY_APPLY.code(), id));
        assertEquals("桌游局", session.getReceiverUserName());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityUserApplyListActivity.class);
        intent.putExtra(ActivityUserApplyListActivity.PARTY_ID, id);
        intent.putExtra(ActivityUserApplyListActivity.PARTY_NAME, "桌游局");
        ActivityUserApplyListActivity screen = Robolectric.buildActivity(ActivityUserApplyListActivity.class, intent).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.user_apply_party_listview);
        assertEquals(2, list.getAdapter().getCount());
        int first = "Han Meimei".equals(shownName(list, 0)) ? 0 : 1;
        assertEquals("Lin Tao", shownName(list, 1 - first));

        list.performItemClick(list.getAdapter().getView(first, null, list), first, first);
        idle();
        TextView accept = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tordeza_one_btn);
        assertEquals("同意", accept.getText().toString());
        assertEquals("拒绝", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tordeza_two_btn)).getText().toString());
        accept.performClick();
        await(() -> list.getAdapter().getCount() == 1 ? Boolean.TRUE : null);
        assertTrue(backend.store().activityMembers(id).contains(peer.user.uid));
        assertEquals("Lin Tao", shownName(list, 0));

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tordeza_two_btn).performClick();
        await(() -> list.getAdapter().getCount() == 0 ? Boolean.TRUE : null);
        assertTrue(!backend.store().activityMembers(id).contains(second.user.uid));
        await(() -> gone(session(TordezaType.USER_ACTIVITY_APPLY.code(), id)));
    }

    /** My application is allowed: the allow notice puts the room's chat in my message list. */
    @Test
    public void allowNoticeAddsTheRoomChat() throws Exception {
        startAppOnline();
        int id = peer.creates("桌游局", 6, true);
        assertEquals(202, mine.joins(id));
        peer.call("PUT", "/activity/members/apply", "activityId", String.valueOf(id), "uid", String.valueOf(me.uid), "status", "1");
        SessionEntity chat = await(() -> session(TordezaType.CHAT_ACTIVITY.code(), id));
        assertEquals("桌游局", chat.getReceiverUserName());
    }

    /** Expelled by the creator: the notice drops the room's chat from my message list. */
    @Test
    public void expelledNoticeDropsTheRoomChat() throws Exception {
        startAppOnline();
        int id = peer.creates("周末骑行", 2, false);
        ActivityHomeInfoActivity detail = PartyPeer.withRepliesHeld(() -> Robolectric.buildActivity(ActivityHomeInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityHomeInfoActivity.class).putExtra("activityId", id)).setup().get());
        View join = detail.findViewById(R.id.activity_join_button);
        await(() -> join.getVisibility() == View.VISIBLE && detail.partyRoom != null ? Boolean.TRUE : null);
        join.performClick();
        await(() -> session(TordezaType.CHAT_ACTIVITY.code(), id));

        peer.call("DELETE", "/activity/members", "uid", String.valueOf(me.uid), "activityId", String.valueOf(id));
        await(() -> gone(session(TordezaType.CHAT_ACTIVITY.code(), id)));
    }

    /** A friend creates a room: the tab's news badge counts it, the news list shows it, and its row opens the room. */
    @Test
    public void friendCreatedRoomShowsInNews() throws Exception {
        backend.store().addFriends(me.uid, peer.user.uid);
        startAppOnline();
        int id = peer.creates("周末骑行", 2, false);
        ActivityListByUnivFragment tab = (ActivityListByUnivFragment) main.getSupportFragmentManager().findFragmentByTag(TordezaAppModels.activityMenu.name());
        TextView badge = (TextView) tab.getView().findViewById(R.id.party_news_text);
        await(() -> badge.getVisibility() == View.VISIBLE ? Boolean.TRUE : null);
        assertTrue(Integer.parseInt(badge.getText().toString()) >= 1);

        ActivityNewsActivity news = Robolectric.buildActivity(ActivityNewsActivity.class, new Intent(RuntimeEnvironment.getApplication(), ActivityNewsActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) news.findViewById(R.id.party_news_recyclerView);
        // Newest first.
        await(() -> list.getAdapter() != null && list.getChildCount() >= 1 ? Boolean.TRUE : null);
        String title = ((TextView) list.getChildAt(0).findViewById(R.id.title_textView)).getText().toString();
        assertTrue(title, title.contains("Han Meimei") && title.contains("周末骑行"));
        list.getChildAt(0).performClick();
        Intent open = shadowOf(news).getNextStartedActivity();
        assertEquals(ActivityHomeInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(id, open.getIntExtra("activityId", 0));
    }


    /**
     * An operation topic starts (notice 481): the topic is stored and its text comes into the
     * message list as a session from the topic; that session opens the topic page. (The session
     * is made as a single chat by MsgManager, so the updates that look for a topic session do
     * not find it.)
     */
    @Test
    public void operationTopicNoticeAndPage() throws Exception {
        startAppOnline();
        long now = System.currentTimeMillis();
        partyApi().putTopic(7, "迎新周", "新生一起来", "op/7.png", now, now + 7 * 24 * 3600000L, false, false);
        SessionEntity topic = await(() -> session(TordezaType.CHAT_SINGLE.code(), 7));
        assertEquals("迎新周", topic.getReceiverUserName());
        assertEquals("新生一起来", topic.getMessageText());

        OperationTopicActivity page = Robolectric.buildActivity(OperationTopicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OperationTopicActivity.class).putExtra("data", topic)).setup().get();
        WebView web = (WebView) page.findViewById(R.id.operation_party_webview);
        assertEquals(backend.baseUrl() + "/op/topic/anonymous/7.htm", shadowOf(web).getLastLoadedUrl());
        assertEquals("新生一起来", ((TextView) page.findViewById(R.id.main_head_title)).getText().toString());
    }


    /** Accepting an application the applicant has since withdrawn: the server refuses (404), the list keeps the row and says why. */
    @Test
    public void withdrawnApplicationIsNotAccepted() throws Exception {
        startAppOnline();
        int id = mine.creates("桌游局", 6, true);
        assertEquals(202, peer.joins(id));
        await(() -> applications(id).size() == 1 ? Boolean.TRUE : null);
        awaitBackgroundIdle();
        peer.call("DELETE", "/activity/members", "uid", String.valueOf(peer.user.uid), "activityId", String.valueOf(id));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityUserApplyListActivity.class);
        intent.putExtra(ActivityUserApplyListActivity.PARTY_ID, id);
        ActivityUserApplyListActivity screen = Robolectric.buildActivity(ActivityUserApplyListActivity.class, intent).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.user_apply_party_listview);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tordeza_one_btn).performClick();
        String refused = screen.getString(TordezaCode.valueOf(404).getStrResId());
        await(() -> refused.equals(ShadowToast.getTextOfLatestToast()) ? Boolean.TRUE : null);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(!backend.store().activityMembers(id).contains(peer.user.uid));
    }


    /**
     * The room's share sheet: WeChat shares the server's share info (the share stand-in reports
     * success); "friends" opens the invite list with the room, which lists my following (not a
     * friend); choosing them sends the invite over chat. The following table is filled by the contacts init of a
     * password login (an auto login keeps the table of the session before), so I log in here.
     */
    @Test
    public void shareSheetSharesAndInvitesAFriend() throws Exception {
        backend.store().follow(me.uid, peer.user.uid);
        logInWithPassword();
        int id = peer.creates("周末骑行", 2, false);
        assertEquals(200, mine.joins(id));
        ActivityHomeInfoActivity detail = PartyPeer.withRepliesHeld(() -> Robolectric.buildActivity(ActivityHomeInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityHomeInfoActivity.class).putExtra("activityId", id)).setup().get());
        await(() -> detail.partyRoom != null && detail.findViewById(R.id.activity_chat_share_content).getVisibility() == View.VISIBLE ? Boolean.TRUE : null);

        detail.findViewById(R.id.activity_share_button).performClick();
        idle();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.wechat_friends_button).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("分享成功") ? Boolean.TRUE : null);

        idle();
        sheet.findViewById(R.id.timeschool_friends_button).performClick();
        Intent invite = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActivityInviteFriendsActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals(id, ((com.tordeza.timeschool.entity.db.party.PartyRoomEntity) invite.getSerializableExtra(ActivityInviteFriendsActivity.ROOM_ENTITY)).getActivityId());
        ActivityInviteFriendsActivity friends = Robolectric.buildActivity(ActivityInviteFriendsActivity.class, invite).setup().get();
        se.emilsjolander.stickylistheaders.StickyListHeadersListView sticky = friends.findViewById(R.id.contact_list);
        await(() -> sticky.getAdapter() != null && sticky.getAdapter().getCount() == 1 ? Boolean.TRUE : null);
        idle();
        ListView rows = sticky.getWrappedList();
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        AppTestSupport.clicksEnabled();
        friends.findViewById(R.id.right_btn).performClick();
        await(() -> backend.store().mailbox(peer.user.uid).values().stream().anyMatch(f -> f.contains("\"f\":6") && f.contains("周末骑行")) ? Boolean.TRUE : null);
        // The reply comes once every invite has gone out.
        await(() -> friends.getString(R.string.invite_success).equals(ShadowToast.getTextOfLatestToast()) ? Boolean.TRUE : null);
    }

    /** The creator cancels a room I am in (notice 516): the message list gets the room's "closed" session. */
    @Test
    public void cancelledRoomNoticeAddsCloseSession() throws Exception {
        startAppOnline();
        int id = peer.creates("周末骑行", 2, false);
        assertEquals(200, mine.joins(id));
        peer.call("PUT", "/activity/" + id + "/cancel", "status", "1");
        SessionEntity closed = await(() -> session(TordezaType.ACTIVITY_CLOSE.code(), id));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.party_close_hint), closed.getReceiverUserName());
        assertTrue(closed.getMessageText(), closed.getMessageText().contains("周末骑行"));
    }

    // ------------------------------------------------------------------ helpers

    /** A restart with the saved login: launcher, main screen, chat socket signed in; mine calls with that session. */
    private void startAppOnline() throws Exception {
        main = AppTestSupport.startAppOnline(backend, me);
        mine = new PartyPeer(backend, me, backend.store().session(me.uid));
    }

    /** A password login (login screen, launcher, contacts init, chat socket); mine calls with its session. */
    private void logInWithPassword() throws Exception {
        Intent next = com.tordeza.timeschool.activity.contact.ContactJobs.login(backend, "13800004444", "secret-4", me.uid);
        main = Robolectric.buildActivity(AppContentActivity.class, next).setup().get();
        mine = new PartyPeer(backend, me, backend.store().session(me.uid));
    }

    /** A removed session stays as a row marked destroyed, which the message list leaves out. */
    private static Boolean gone(SessionEntity session) {
        return session == null || session.isDestory() ? Boolean.TRUE : null;
    }

    private static String shownName(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.user_name_textview)).getText().toString();
    }

    /** The party area of the backend replacement, for what the operators do (topics). */
    private PartyApi partyApi() throws Exception {
        PartyApi api = new PartyApi();
        Field server = PartyApi.class.getDeclaredField("server");
        server.setAccessible(true);
        server.set(api, backend);
        return api;
    }

    private List<UserApplyPartyEntity> applications(int activityId) throws Exception {
        UserApplyPartyEntity query = new UserApplyPartyEntity();
        query.setMyUid(me.uid);
        query.setActivityId(activityId);
        return UserApplyPartyDaoImpl.getInstance().findListByPartyIdAndMyUid(query);
    }

    /** My session of that type with that receiver (the room), as the message list shows it, or null. */
    private SessionEntity session(int type, int receiver) throws Exception {
        return SessionDaoImpl.getInstance().findByUidAndReceiverUidAndType(me.uid, receiver, type);
    }
}
