/*
 * Drives the cupid-hint flow under Robolectric against the in-process backend. setUp seeds me, a
 * liker and three more users. A signed like from the liker then has to turn up in the app as a
 * locally stored TEMPTED_CUPID notice. The tests build MatchHintListActivity, and then
 * MatchHintChooseActivity from the intent the list itself started, and tap its guess buttons. They
 * check both screens and the app's local notice and session records. Each await lambda returns
 * null to keep waiting and a value to finish, and the ones that need posted UI work idle the main
 * looper first.
 */
package com.tordeza.timeschool.activity.match;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordeza.backend.BackendServer;
import com.tordeza.backend.User;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.AppContentActivity;
import com.tordeza.timeschool.entity.db.user.ReceiveNoticeMsgEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.db.dao.impl.SessionDaoImpl;
import com.tordeza.timeschool.entity.db.chat.SessionEntity;
import com.tordeza.timeschool.enums.TordezaSimulate;
import com.tordeza.timeschool.enums.TordezaType;
import com.tordeza.timeschool.manager.contacts.ContactsManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static com.tordeza.timeschool.AppTestSupport.await;
import static com.tordeza.timeschool.AppTestSupport.click;
import static com.tordeza.timeschool.AppTestSupport.signedCall;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cupid hints: someone liked me, the TEMPTED_CUPID notice lists them among others
 * (MatchHintListActivity), and I guess who it was (MatchHintChooseActivity, two guesses), against
 * the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MatchHintJobsTest {

    private BackendServer backend;
    private User me;
    private User liker;

    @Before
    public void setUp() throws Exception {
        // The backend is shared across tests, so reset runs before any user is created; otherwise
        // users and likes from an earlier test would still be there.
        backend = BackendServer.shared();
        backend.reset();
        me = backend.store().createUser("13800002222", "secret-1");
        me.name = "Han Meimei";
        // My gender is 2 and the liker and the three extra users all have gender 1.
        me.gender = 2;
        liker = backend.store().createUser("13800003333", "secret-2");
        liker.name = "Li Lei";
        liker.gender = 1;
        for (int i = 0; i < 3; i++) {
            // The mobiles differ only in the last digit i, so the second test can fetch the i = 0
            // user by mobile as a second liker.
            User other = backend.store().createUser("1380000500" + i, "secret");
            other.name = "other-" + i;
            other.gender = 1;
        }
    }

    @After
    public void tearDown() throws Exception {
        // Stops the app after every test, so the next setUp starts from a stopped app.
        AppTestSupport.stopApp();
    }

    /**
     * A like reaches me as a cupid notice: the hint list shows its four faces; I guess wrong once,
     * then right ("bingo"), which opens the "like each other" screen; the spent notice is gone.
     */
    @Test
    public void guessWhoLikedMeWithTwoGuesses() throws Exception {
        // The app is started and online before the like is sent, and the await below then waits
        // for the resulting notice to reach the local store.
        startAppOnline();
        signedCall(backend, liker, "GET", "/tempted/like/" + me.uid);
        // Waits until exactly one unsolved cupid notice is stored and yields it; zero or two
        // notices keep the wait going.
        ReceiveNoticeMsgEntity notice = await(() -> {
            List<ReceiveNoticeMsgEntity> list = cupidNotices();
            return list.size() == 1 ? list.get(0) : null;
        });

        // An empty intent is enough, because the list reads its rows from the stored notices;
        // setup runs the activity through create, start and resume.
        MatchHintListActivity list = Robolectric.buildActivity(MatchHintListActivity.class, new Intent()).setup().get();
        ListView rows = list.findViewById(R.id.match_hint_listview);
        assertEquals(1, rows.getAdapter().getCount());
        // Passing null as convertView makes the adapter build a fresh row, and that row's tag is
        // the ViewHolder that is checked.
        MatchHintListActivity.ViewHolder row = (MatchHintListActivity.ViewHolder) rows.getAdapter().getView(0, null, rows).getTag();
        assertEquals(android.view.View.VISIBLE, row.head4.getVisibility());
        // Tapping the only row both finishes the list and starts the choose screen, which is why
        // isFinishing is asserted before the intent is read.
        shadowOf(rows).performItemClick(0);
        assertTrue(list.isFinishing());
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(MatchHintChooseActivity.class.getName(), intent.getComponent().getClassName());

        MatchHintChooseActivity choose = Robolectric.buildActivity(MatchHintChooseActivity.class, intent).setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        RelativeLayout[] slots = {choose.userView1, choose.userView2, choose.userView3, choose.userView4};
        JSONObject[] data = {choose.userData1, choose.userData2, choose.userData3, choose.userData4};
        int right = -1, wrong = -1;
        // Sorts the four slots by whether their data has "name": right ends as the last slot with
        // a name, and wrong as the first slot without one. For example, with names only at slot 1,
        // right = 1 and wrong = 0.
        for (int i = 0; i < 4; i++) {
            if (data[i].has("name")) {
                right = i;
            } else if (wrong < 0) {
                wrong = i;
            }
        }
        assertEquals(liker.uid, data[right].getInt("uid"));

        guess(choose, wrong);
        // Child 1 of a slot layout is its result label.
        TextView wrongLabel = (TextView) slots[wrong].getChildAt(1);
        // The "wrong" label shows only after posted work, so each poll first runs the main looper
        // for 200 ms.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return "wrong".equals(wrongLabel.getText().toString()) ? Boolean.TRUE : null;
        });
        guess(choose, right);
        assertEquals("bingo", ((TextView) slots[right].getChildAt(1)).getText().toString());
        // A third tap, before the next screen opens, only meets the limit: both guesses stay spent.
        int other = 0;
        while (other == right || other == wrong) {
            other++;
        }
        guess(choose, other);
        // Polls the activities the choose screen started, running the looper for 100 ms per try,
        // until one appears.
        Intent line = await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(choose).getNextStartedActivity();
        });
        assertEquals(MatchHintLineActivity.class.getName(), line.getComponent().getClassName());
        assertEquals(Integer.valueOf(liker.uid), ((UserInfoEntity) line.getSerializableExtra("userInfo")).getUid());
        assertTrue(choose.isFinishing());
        // Both guessed are liked (each guess likes its pick); the right one is mutual now.
        await(() -> backend.store().isTempChat(me.uid, liker.uid) ? Boolean.TRUE : null);
        assertTrue(cupidNotices().isEmpty());
    }

    /**
     * With two cupid notices, the list leaves two unread on the cupid session; a right first guess
     * spends its notice and takes one off that session.
     */
    @Test
    public void rightFirstGuessTakesOneOffTheCupidSession() throws Exception {
        // The first extra user from setUp becomes a second liker, so two cupid notices are stored.
        User second = backend.store().userByMobile("13800005000");
        startAppOnline();
        signedCall(backend, liker, "GET", "/tempted/like/" + me.uid);
        signedCall(backend, second, "GET", "/tempted/like/" + me.uid);
        await(() -> cupidNotices().size() == 2 ? Boolean.TRUE : null);

        MatchHintListActivity list = Robolectric.buildActivity(MatchHintListActivity.class, new Intent()).setup().get();
        shadowOf((ListView) list.findViewById(R.id.match_hint_listview)).performItemClick(0);
        // Opening one notice from the list leaves both notices unread on the cupid session.
        assertEquals(2, cupidSession().getUnreadNum());
        MatchHintChooseActivity choose = Robolectric.buildActivity(MatchHintChooseActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        JSONObject[] data = {choose.userData1, choose.userData2, choose.userData3, choose.userData4};
        // Guesses only the slots whose data has a name. The null check allows for slots that carry
        // no data.
        for (int i = 0; i < 4; i++) {
            if (data[i] != null && data[i].has("name")) {
                guess(choose, i);
            }
        }
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return choose.isFinishing() ? Boolean.TRUE : null;
        });
        // Only one notice was spent, so one notice and one unread count remain.
        assertEquals(1, cupidNotices().size());
        assertEquals(1, cupidSession().getUnreadNum());
    }

    // ------------------------------------------------------------------ helpers

    /** Taps the guess button of the slot. */
    private static void guess(MatchHintChooseActivity choose, int slot) {
        // The button ids are ordered to match slot indexes 0 to 3, the same order as the slot and
        // data arrays in the tests.
        int[] buttons = {R.id.match_hint_choose_user1_btn, R.id.match_hint_choose_user2_btn, R.id.match_hint_choose_user3_btn, R.id.match_hint_choose_user4_btn};
        click(choose.findViewById(buttons[slot]));
    }

    /** The simulated cupid session of the chat list. */
    private SessionEntity cupidSession() throws Exception {
        // The cupid session is looked up with my uid, and TEMPTED_CUPID's uid serves as both the
        // receiver uid and the type.
        return SessionDaoImpl.getInstance().findByUidAndReceiverUidAndType(me.uid, TordezaSimulate.TEMPTED_CUPID.getUid(), TordezaSimulate.TEMPTED_CUPID.getUid());
    }

    /** The unsolved cupid notices the app keeps. */
    private static List<ReceiveNoticeMsgEntity> cupidNotices() throws Exception {
        // The query takes an example entity that carries the TEMPTED_CUPID code and a false
        // success flag.
        return ContactsManager.getReceiveNoticeMsgDao().findMeMsgListBySuccessAndType(new ReceiveNoticeMsgEntity(TordezaType.TEMPTED_CUPID.code(), false));
    }

    /** A device signed in before (its own profile cached), restarted with the chat socket signed in. */
    private AppContentActivity startAppOnline() throws Exception {
        // The profile lookup between the restart and the start fills the local profile, the cached
        // state of a device that had signed in before.
        AppTestSupport.restartLoggedIn(backend, me);
        ContactsManager.getInstance().findLatestUserInfo(me.uid);
        return AppTestSupport.startAppOnline(backend, me);
    }
}
