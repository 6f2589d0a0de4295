package com.tordeza.timeschool.activity.iparty;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.liangfeizc.flowlayout.FlowLayout;

import com.tordeza.backend.BackendServer;
import com.tordeza.backend.User;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.tordeza.timeschool.AppTestSupport.await;
import static com.tordeza.timeschool.AppTestSupport.click;
import static com.tordeza.timeschool.AppTestSupport.idle;
import static com.tordeza.timeschool.activity.iparty.UserPageJobs.boundRow;
import static com.tordeza.timeschool.activity.iparty.UserPageJobs.call;
import static com.tordeza.timeschool.activity.iparty.UserPageJobs.comments;
import static com.tordeza.timeschool.activity.iparty.UserPageJobs.fragment;
import static com.tordeza.timeschool.activity.iparty.UserPageJobs.nextStarted;
import static com.tordeza.timeschool.activity.iparty.UserPageJobs.userPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The edits from a user's page: comment a user, edit one's labels for a type, choose one's
 * liked activity types; each screen opened the way the page opens it, against the backend
 * replacement.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UserEditJobsTest {

    private BackendServer backend;
    private User me;
    private User peer;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.shared();
        backend.reset();
        me = backend.store().createUser("13800002222", "secret-1");
        me.name = "Li Lei";
        peer = backend.store().createUser("13800003333", "secret-2");
        peer.name = "Han Meimei";
        AppTestSupport.restartLoggedIn(backend, me);
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    /** A comment on another user (POST /user/comment): the comment screen reports it and the page lists it. */
    @Test
    public void commentAUserShowsOnTheirPage() throws Exception {
        UserActivityHomeActivity page = userPage(peer.uid);
        click(fragment(page, R.id.user_activity_home_activity_info_fragment).getView().findViewById(R.id.user_activity_add_comment));
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CommentActivityTypeUserActivity.class.getName(), started.intent.getComponent().getClassName());
        CommentActivityTypeUserActivity comment = Robolectric.buildActivity(CommentActivityTypeUserActivity.class, started.intent).setup().get();

        ((EditText) comment.findViewById(R.id.comment_editText)).setText("球踢得好");
        click(comment.findViewById(R.id.right_btn));
        await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()) ? Boolean.TRUE : null);
        assertTrue(call(backend, me, "GET", "/user/comment?uid=" + peer.uid + "&page=1").contains("球踢得好"));

        click(comment.findViewById(R.id.head_back_btn));
        assertTrue(comment.isFinishing());
        Intent result = shadowOf(comment).getResultIntent();
        assertTrue(result.getBooleanExtra(CommentActivityTypeUserActivity.COMMENT_SUCCESS, false));
        shadowOf(page).receiveResult(started.intent, shadowOf(comment).getResultCode(), result);
        await(() -> comments(page).getCount() == 1 ? Boolean.TRUE : null);
        assertEquals("球踢得好", comments(page).getList().get(0).getContent());
    }

    /** An empty comment is not sent: nothing is posted and the screen stays open. */
    @Test
    public void emptyCommentIsRefused() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivityTypeUserActivity.class);
        intent.putExtra(CommentActivityTypeUserActivity.TO_USER_ID, peer.uid);
        CommentActivityTypeUserActivity comment = Robolectric.buildActivity(CommentActivityTypeUserActivity.class, intent).setup().get();
        click(comment.findViewById(R.id.right_btn));
        Thread.sleep(300);
        idle();
        assertFalse(comment.isFinishing());
        assertFalse(call(backend, me, "GET", "/user/comment?uid=" + peer.uid + "&page=1").contains("content"));
        click(comment.findViewById(R.id.head_back_btn));
        assertFalse(shadowOf(comment).getResultIntent().getBooleanExtra(CommentActivityTypeUserActivity.COMMENT_SUCCESS, true));
    }

    /**
     * My labels for a type: the panel's edit button opens the label screen with my labels; a
     * recommended label is added (POST /activity/user/impression/add), one is removed through the
     * remove dialog (…/del), a typed one is added, and the panel shows the result after the screen
     * closes.
     */
    @Test
    public void editMyLabelsForAType() throws Exception {
        call(backend, me, "POST", "/activity/interest", "typeIds", "1");
        call(backend, me, "POST", "/activity/user/impression/add", "typeId", "1", "impression", "守门员");
        call(backend, peer, "POST", "/activity/user/impression/add", "typeId", "1", "impression", "前锋");
        UserActivityHomeActivity page = userPage(me.uid);
        View panel = fragment(page, R.id.user_activity_info_fragment).getView();
        FlowLayout shown = panel.findViewById(R.id.user_label_flowLayout);
        // The server's type 1 panel (the local cache is shown first).
        await(() -> panel.getVisibility() == View.VISIBLE && childWithText(shown, "守门员") != null ? Boolean.TRUE : null);
        click(childOfType(shown, ImageView.class));
        Intent intent = nextStarted(page, SettingActivityTypeUserLabelActivity.class);
        assertEquals(1, intent.getIntExtra(SettingActivityTypeUserLabelActivity.TYPE_ID, 0));
        SettingActivityTypeUserLabelActivity labels = Robolectric.buildActivity(SettingActivityTypeUserLabelActivity.class, intent).setup().get();
        assertTrue(((TextView) labels.findViewById(R.id.head_title_text)).getText().toString().contains("足球"));
        FlowLayout mine = labels.findViewById(R.id.setting_activity_type_user_label_flowLayout);
        assertEquals(1, mine.getChildCount());

        FlowLayout recommended = labels.findViewById(R.id.system_choice_label_flowLayout);
        await(() -> childWithText(recommended, "前锋") != null ? Boolean.TRUE : null);
        click(childWithText(recommended, "前锋"));
        await(() -> mine.getChildCount() == 2 ? Boolean.TRUE : null);
        assertEquals(Arrays.asList("守门员", "前锋"), myLabels());

        click(childWithText(mine, "守门员"));
        Dialog remove = ShadowDialog.getLatestDialog();
        click(remove.findViewById(R.id.remove_btn));
        await(() -> mine.getChildCount() == 1 ? Boolean.TRUE : null);
        ((EditText) labels.findViewById(R.id.label_editText)).setText("中场");
        click(labels.findViewById(R.id.add_label_btn));
        await(() -> mine.getChildCount() == 2 ? Boolean.TRUE : null);
        assertEquals(Arrays.asList("前锋", "中场"), myLabels());

        click(labels.findViewById(R.id.head_back_btn));
        await(() -> childWithText(shown, "中场") != null && childWithText(shown, "守门员") == null ? Boolean.TRUE : null);
    }

    /**
     * The "+" of my interests opens the liked-types screen with mine checked: saving needs three
     * (the save button stays off below); three are saved (POST /activity/interest).
     */
    @Test
    public void chooseLikedActivityTypesNeedsThree() throws Exception {
        call(backend, me, "POST", "/activity/interest", "typeIds", "4");
        UserActivityHomeActivity page = userPage(me.uid);
        RecyclerView interests = fragment(page, R.id.user_activity_home_activity_info_fragment).getView().findViewById(R.id.activity_user_like_activity_type_recyclerView);
        await(() -> interests.getAdapter() != null && interests.getAdapter().getItemCount() > 0 ? Boolean.TRUE : null);
        click(boundRow(interests, interests.getAdapter().getItemCount() - 1));
        SettingUserActivityLikeActivity like = Robolectric.buildActivity(SettingUserActivityLikeActivity.class, nextStarted(page, SettingUserActivityLikeActivity.class)).setup().get();
        RecyclerView grid = like.findViewById(R.id.user_activity_like_recyclerView);
        // Each type shows its picture (a GIF of the resource bucket).
        ImageView picture = await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0
                ? (ImageView) boundRow(grid, 0).findViewById(R.id.activity_cover_one_imageView) : null);
        await(() -> picture.getDrawable() != null ? Boolean.TRUE : null);
        // The server's interests checked (the local cache is shown first).
        await(() -> like.getMyAdapter() != null && like.getMyAdapter().getCheckedCategory().size() == 1
                && like.getMyAdapter().getCheckedCategory().get(0).getId() == 4 ? Boolean.TRUE : null);
        // The cache's answer and the server's each set the checked list: taps count once both are in.
        AppTestSupport.awaitBackgroundIdle();
        idle();
        View save = like.findViewById(R.id.head_right_btn);
        assertFalse(save.isEnabled());

        click(boundRow(grid, 0));
        assertFalse(save.isEnabled());
        click(boundRow(grid, 1));
        assertTrue(save.isEnabled());
        click(save);
        await(() -> like.isFinishing() ? Boolean.TRUE : null);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        String saved = call(backend, me, "GET", "/activity/interest/get?uid=" + me.uid);
        assertEquals(3, JsonParser.parseString(saved).getAsJsonObject().getAsJsonArray("data").size());
        // The page's interests follow: three types and the "+".
        await(() -> interests.getAdapter().getItemCount() == 4 ? Boolean.TRUE : null);
    }

    // ------------------------------------------------------------------ helpers

    /** My labels for type 1 as the backend holds them. */
    private List<String> myLabels() throws Exception {
        String body = call(backend, me, "GET", "/activity/user/type/info?typeId=1&uid=" + me.uid);
        List<String> list = new ArrayList<>();
        for (JsonElement label : JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("impressionList")) {
            list.add(label.getAsString());
        }
        return list;
    }

    /** The child of the layout that is a text view with that text, or null. */
    private static View childWithText(ViewGroup layout, String text) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return child;
            }
        }
        return null;
    }

    /** The first child of the layout of that class. */
    private static View childOfType(ViewGroup layout, Class<?> type) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (type.isInstance(layout.getChildAt(i))) {
                return layout.getChildAt(i);
            }
        }
        return null;
    }
}
