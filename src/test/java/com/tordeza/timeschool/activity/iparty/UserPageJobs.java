package com.tordeza.timeschool.activity.iparty;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ecloud.pulltozoomview.PullToZoomListViewEx;
import com.google.gson.JsonParser;

import com.tordeza.backend.BackendServer;
import com.tordeza.backend.User;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.iparty.fragment.UserActivityHomeFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.tordeza.timeschool.AppTestSupport.await;
import static com.tordeza.timeschool.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Small helpers shared by the user page job tests. */
public final class UserPageJobs {

    private UserPageJobs() {
    }

    /** What TordezaIntent.startUserActivityHome starts. */
    public static UserActivityHomeActivity userPage(int uid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserActivityHomeActivity.class);
        intent.putExtra(UserActivityHomeActivity.USER_ID, uid);
        UserActivityHomeActivity page = Robolectric.buildActivity(UserActivityHomeActivity.class, intent).setup().get();
        idle();
        return page;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity activity, int id) {
        return (T) activity.getSupportFragmentManager().findFragmentById(id);
    }

    /** The comment list of the user page. */
    public static UserActivityHomeFragment.MyAdapter comments(FragmentActivity page) {
        ListView list = ((PullToZoomListViewEx) page.findViewById(R.id.user_activity_home_listView)).getPullRootView();
        return (UserActivityHomeFragment.MyAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The next activity the screen started, which must be of that class. */
    public static Intent nextStarted(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The row the adapter makes and binds for that position, as the list shows it. */
    @SuppressWarnings("unchecked")
    public static View boundRow(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The message of the latest dialog once it shows that text. */
    public static String awaitDialogText(String wanted) throws Exception {
        return await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && containsText(dialog.getWindow().getDecorView(), wanted) ? wanted : null;
        });
    }

    /** Whether the view, or a view inside it, is a text view with that text. */
    public static boolean containsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (containsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A room the user creates (POST /activity); answers its id. */
    public static int createRoom(BackendServer backend, User user, String name, int typeId) throws Exception {
        String body = call(backend, user, "POST", "/activity", "activityName", name, "categoryId", "" + typeId);
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").get("activityId").getAsInt();
    }

    /** A signed call of a user (their own session), as their app makes it; answers the body, which must say code 200. */
    public static String call(BackendServer backend, User user, String method, String path, String... form) throws Exception {
        String text = AppTestSupport.signedCall(backend, user, method, path, form);
        assertTrue(text, text.contains("\"code\":200"));
        return text;
    }
}
