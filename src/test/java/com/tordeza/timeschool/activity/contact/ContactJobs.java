package com.tordeza.timeschool.activity.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tordeza.backend.BackendServer;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.AppContentActivity;
import com.tordeza.timeschool.activity.LauncherActivity;
import com.tordeza.timeschool.activity.login.LoginActivity;
import com.tordeza.timeschool.utils.SharePreferenceUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static com.tordeza.timeschool.AppTestSupport.await;
import static com.tordeza.timeschool.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Small helpers shared by the job tests (contacts and groups). */
public final class ContactJobs {

    private ContactJobs() {
    }

    /**
     * Password login on the login screen (its contacts init fills the local friend, follower,
     * following and blacklist tables); answers the Intent that opens the main screen once the
     * chat socket is signed in.
     */
    public static Intent login(BackendServer backend, String mobile, String password, int uid) throws Exception {
        SharePreferenceUtil.getInstence(RuntimeEnvironment.getApplication()).saveSharedPreferences("LOGIN_GUIDE", true);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, new Intent()).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.login_edt_userName)).setText(mobile);
        ((EditText) login.findViewById(R.id.login_edt_pwd)).setText(password);
        login.findViewById(R.id.rl_login).performClick();
        Intent toLauncher = awaitStarted(login, LauncherActivity.class);
        LauncherActivity second = Robolectric.buildActivity(LauncherActivity.class, toLauncher).setup().get();
        Intent main = shadowOf(second).getNextStartedActivity();
        assertEquals(AppContentActivity.class.getName(), main.getComponent().getClassName());
        // The contacts init ends with the chat socket's start.
        AppTestSupport.awaitChatOnline(backend, backend.store().session(uid), uid);
        return main;
    }

    /**
     * Waits until the application notice the chat socket brought is stored, which the new-friends
     * screen reads when it opens.
     */
    public static void awaitStoredApplications(int count) throws Exception {
        await(() -> com.tordeza.timeschool.db.dao.impl.ReceiveNoticeMsgDaoImpl.getInstance()
                .findLitByUserIdInFriendApplyAndChatGroupApply().size() >= count ? Boolean.TRUE : null);
    }

    /** The next Intent the activity started for that screen (others are skipped). */
    public static Intent awaitStarted(Activity from, Class<? extends Activity> type) throws Exception {
        return await(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            return i != null && i.getComponent() != null && type.getName().equals(i.getComponent().getClassName()) ? i : null;
        });
    }

    /** Lets delayed first requests run, then waits for the row whose text view shows that text. */
    public static View awaitRow(ListView list, int textId, String text) throws Exception {
        return await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return rowOf(list, textId, text);
        });
    }

    /** The adapter's row view whose text view shows that text, or null. */
    public static View rowOf(ListView list, int textId, String text) {
        for (int i = 0; i < dataRows(list); i++) {
            View row = list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
            TextView shown = (TextView) row.findViewById(textId);
            if (shown != null && text.equals(shown.getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /** The adapter's rows without header and footer views. */
    public static int dataRows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount() : adapter.getCount();
    }

    /** What a long-press on the row does (the list's listener with the row's view). */
    public static void longPress(ListView list, int position) {
        idle();
        View child = list.getChildAt(position - list.getFirstVisiblePosition());
        list.getOnItemLongClickListener().onItemLongClick(list, child, position, 0);
    }

    /** What a tap on the row does. */
    public static void tap(ListView list, int position) {
        idle();
        View child = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(child, position, 0);
    }
}
