package com.tordeza.timeschool.activity.party.fragment;

import android.view.View;
import android.widget.TextView;

import com.tordeza.backend.BackendServer;
import com.tordeza.backend.User;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.AppContentActivity;
import com.tordeza.timeschool.activity.party.PartyPeer;
import com.tordeza.timeschool.db.dao.impl.UserInfoDaoImpl;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.enums.TordezaAppModels;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import static com.tordeza.timeschool.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The call notices: a room created with a call reaches the users interested in its type
 * (518, shown by ActivityCallFragment as ActivityCallInviteJoinFragment), who accept it; the
 * creator gets the accept (519) with the accepting user's mobile. The app is online against the
 * backend replacement; ActivityCallFragment sits in the activity tab's call header.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PartyCallJobsTest {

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

    /** A call to football reaches me (I like football): the invite shows; I accept and am in the room; the caller is told. */
    @Test
    public void callNoticeShowsInviteAndAccepts() throws Exception {
        startAppOnline();
        mine.call("POST", "/activity/interest", "typeIds", "1");
        View tab = main.getSupportFragmentManager().findFragmentByTag(TordezaAppModels.activityMenu.name()).getView();

        int id = callRoom(peer, "踢球去");
        TextView title = await(() -> (TextView) tab.findViewById(R.id.activity_notice_title_textView));
        assertTrue(title.isShown());
        assertEquals("足球", title.getText().toString());

        tab.findViewById(R.id.accept_btn).performClick();
        await(() -> backend.store().activityMembers(id).contains(me.uid) ? Boolean.TRUE : null);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.in_activity_room_btn) != null ? Boolean.TRUE : null);
        assertTrue(backend.store().mailbox(peer.user.uid).values().stream().anyMatch(f -> f.contains("\"t\":519")));
    }

    /** My called room is accepted by another user: the accept notice stores their mobile for the call button. */
    @Test
    public void acceptNoticeStoresTheMobile() throws Exception {
        startAppOnline();
        peer.call("POST", "/activity/interest", "typeIds", "1");
        int id = callRoom(mine, "踢球去");
        peer.call("POST", "/activity/member/accept", "uid", String.valueOf(me.uid), "activityId", String.valueOf(id));
        UserInfoEntity stored = await(() -> {
            UserInfoEntity u = UserInfoDaoImpl.getInstance().findByUid(peer.user.uid);
            return u != null && "13800005555".equals(u.getMobile()) ? u : null;
        });
        assertEquals("Han Meimei", stored.getName());
    }

    // ------------------------------------------------------------------ helpers

    /** POST /activity/interest/create/call as that user: a football room in an hour; answers its id. */
    private static int callRoom(PartyPeer who, String name) throws Exception {
        long begin = System.currentTimeMillis() + 3600000L;
        return who.call("POST", "/activity/interest/create/call", "activityName", name, "categoryId", "1",
                "beginTime", String.valueOf(begin), "endTime", String.valueOf(begin + 7200000L), "peopleLimit", "10",
                "latitude", "39.99", "longitude", "116.31", "address", "操场", "apply", "false")
                .getAsJsonObject().get("activityId").getAsInt();
    }

    /** A restart with the saved login: launcher, main screen, chat socket signed in; mine calls with that session. */
    private void startAppOnline() throws Exception {
        main = AppTestSupport.startAppOnline(backend, me);
        mine = new PartyPeer(backend, me, backend.store().session(me.uid));
    }
}
