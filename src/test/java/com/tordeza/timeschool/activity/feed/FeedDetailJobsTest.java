package com.tordeza.timeschool.activity.feed;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tordeza.backend.BackendServer;
import com.tordeza.backend.FileStore;
import com.tordeza.backend.User;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.entity.bean.FeedPraiseBean;
import com.tordeza.timeschool.entity.db.timeline.FeedCommentEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedEntity;
import com.tordeza.timeschool.manager.feed.event.RequestHttpFeedBoardNewsEvent;
import com.tordeza.timeschool.db.dao.impl.BoardDaoImpl;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import static com.tordeza.timeschool.AppTestSupport.await;
import static com.tordeza.timeschool.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The feed detail jobs (FeedDetailActivity, opened with the feedId and userId extras as the
 * operator dialog, the news list and the comment rows put them), against the backend
 * replacement: load (GET /timeline/feed/info/{ids}), comment by text and by voice, reply, like,
 * forward, delete, report, move to a board, delete a comment.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FeedDetailJobsTest {

    private BackendServer backend;
    private User me;
    private FeedPeer peer;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.shared();
        backend.reset();
        me = FeedPeer.createHanMeimei(backend);
        peer = FeedPeer.createLiLei(backend);
        backend.store().addFriends(me.uid, peer.user.uid);
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    /** A feed not cached yet: the detail loads it with its comments, and a typed comment goes to the server and into the list. */
    @Test
    public void detailLoadsTheFeedAndTakesAComment() throws Exception {
        int feedId = peer.post(3, "今天下雨了", 0);
        peer.comment(feedId, "记得带伞");
        AppTestSupport.restartLoggedIn(backend, me);
        FeedDetailActivity detail = detail(feedId, peer.user.uid);
        FeedEntity feed = await(() -> shown(detail, FeedEntity.class, null));
        assertEquals("今天下雨了", feed.getContent());
        FeedCommentEntity first = shown(detail, FeedCommentEntity.class, "记得带伞");
        assertNotNull(first);
        assertEquals("Li Lei", first.getUserInfo().getName());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.feed_detail_report).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.feed_detail_delete).getVisibility());

        send(detail, "我也没带");

        FeedCommentEntity mine = await(() -> shown(detail, FeedCommentEntity.class, "我也没带"));
        assertEquals(me.uid, mine.getUid());
        JsonObject stored = comment(feedId, "我也没带");
        assertEquals(me.uid, stored.get("uid").getAsInt());
        assertEquals(1, stored.get("type").getAsInt());
    }

    /** Tapping another's comment makes it the target ("@name"); the text goes as a reply to its author. */
    @Test
    public void replyToAComment() throws Exception {
        int feedId = peer.post(3, "周末去爬山吗", 0);
        peer.comment(feedId, "谁一起");
        AppTestSupport.restartLoggedIn(backend, me);
        FeedDetailActivity detail = detail(feedId, peer.user.uid);
        FeedCommentEntity theirs = await(() -> shown(detail, FeedCommentEntity.class, "谁一起"));

        clickRow(detail, theirs);
        assertEquals("@Li Lei", detail.feedCommentInputView.getEditEmojicon().getHint().toString());
        send(detail, "算我一个");

        await(() -> shown(detail, FeedCommentEntity.class, "算我一个"));
        JsonObject stored = comment(feedId, "算我一个");
        assertEquals(3, stored.get("type").getAsInt());
        assertEquals(peer.user.uid, stored.get("toUid").getAsInt());
    }

    /** Hold the voice button two seconds: the recording goes to the feed bucket and the comment carries its key and length. */
    @Test
    public void voiceComment() throws Exception {
        int feedId = peer.post(3, "唱首歌吧", 0);
        AppTestSupport.restartLoggedIn(backend, me);
        // The phone's storage, where the recorder's temporary files go.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FeedDetailActivity detail = detail(feedId, peer.user.uid);
        await(() -> shown(detail, FeedEntity.class, null));

        detail.findViewById(R.id.timeline_footer_voice).performClick();
        View hold = detail.findViewById(R.id.timeline_input_voice);
        assertEquals(View.VISIBLE, hold.getVisibility());
        hold.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        // What the recorder writes into its file.
        try (FileOutputStream out = new FileOutputStream(recording(detail))) {
            out.write("#!AMR\n".getBytes("UTF-8"));
        }
        ShadowLooper.idleMainLooper(2100, java.util.concurrent.TimeUnit.MILLISECONDS);
        hold.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));

        FeedCommentEntity voice = await(() -> {
            for (Object row : detail.listViewAdapter.getListData()) {
                if (row instanceof FeedCommentEntity && ((FeedCommentEntity) row).getType() == FeedCommentEntity.Types.commentVoice.getCode()) {
                    return (FeedCommentEntity) row;
                }
            }
            return null;
        });
        String[] keyAndLength = voice.getContent().split("\\?");
        // The length in whole seconds held (at least the two the looper was run for).
        assertTrue(Integer.parseInt(keyAndLength[1]) >= 2);
        assertTrue(keyAndLength[0].contains("/" + feedId + "/" + me.uid + "_"));
        assertTrue(backend.files().exists(FileStore.BUCKET_FEED, keyAndLength[0] + ".amr"));
        assertEquals(6, comment(feedId, voice.getContent()).get("type").getAsInt());
    }

    /** The feed row's dialog: "给Ta吃药" likes another's share (the praise row shows the user, the server counts it); "取消给Ta吃药" takes it back. */
    @Test
    public void likeFromTheOperatorDialog() throws Exception {
        int feedId = peer.post(1, "考完试了", 0);
        AppTestSupport.restartLoggedIn(backend, me);
        FeedDetailActivity detail = detail(feedId, peer.user.uid);
        FeedEntity feed = await(() -> shown(detail, FeedEntity.class, null));

        clickRow(detail, feed);
        TextView like = ShadowDialog.getLatestDialog().findViewById(R.id.timeline_operator_option_one);
        assertEquals("给Ta吃药", like.getText().toString());
        like.performClick();

        FeedPraiseBean praise = await(() -> shown(detail, FeedPraiseBean.class, null));
        assertEquals(me.uid, praise.get(0).getUid());
        JsonObject stored = comments(feedId).get(0).getAsJsonObject();
        assertEquals(2, stored.get("type").getAsInt());
        assertEquals(me.uid, stored.get("uid").getAsInt());

        // The dialog now offers taking it back.
        clickRow(detail, feed);
        TextView unlike = ShadowDialog.getLatestDialog().findViewById(R.id.timeline_operator_option_one);
        assertEquals("取消给Ta吃药", unlike.getText().toString());
        unlike.performClick();
        await(() -> shown(detail, FeedPraiseBean.class, null) == null ? Boolean.TRUE : null);
        for (JsonElement c : comments(feedId)) {
            assertTrue(c.getAsJsonObject().get("type").getAsInt() != 2);
        }
    }

    /** Another's help feed: "转发" makes a help feed of the user's own that points at the original. */
    @Test
    public void forwardAHelpFeed() throws Exception {
        int feedId = peer.post(4, "求一份高数笔记", 0);
        AppTestSupport.restartLoggedIn(backend, me);
        FeedDetailActivity detail = detail(feedId, peer.user.uid);
        FeedEntity feed = await(() -> shown(detail, FeedEntity.class, null));

        clickRow(detail, feed);
        TextView forward = ShadowDialog.getLatestDialog().findViewById(R.id.timeline_operator_option_one);
        assertEquals("转发", forward.getText().toString());
        forward.performClick();

        JsonObject mine = await(() -> peer.userFeed(me.uid, null));
        assertEquals(4, mine.get("type").getAsInt());
        assertEquals(String.valueOf(feedId), mine.get("ext1").getAsString());
        assertEquals("求一份高数笔记", mine.get("content").getAsString());
    }

    /** The owner's delete button asks first; on OK the feed is gone on the server and the screen closes. */
    @Test
    public void deleteOwnFeed() throws Exception {
        int feedId = new FeedPeer(backend, me).post(3, "发错了", 0);
        AppTestSupport.restartLoggedIn(backend, me);
        FeedDetailActivity detail = detail(feedId, me.uid);
        await(() -> shown(detail, FeedEntity.class, null));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.feed_detail_delete).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.feed_detail_report).getVisibility());

        detail.findViewById(R.id.feed_detail_delete).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tordeza_cancel_and_other_other).performClick();

        await(() -> detail.isFinishing() ? Boolean.TRUE : null);
        assertTrue(peer.call("GET", "/timeline/feed/info/" + feedId).isJsonNull());
    }

    /** Another's feed: report asks first, then the server records the report and the screen thanks the user. */
    @Test
    public void reportAnothersFeed() throws Exception {
        int feedId = peer.post(1, "广告", 0);
        AppTestSupport.restartLoggedIn(backend, me);
        FeedDetailActivity detail = detail(feedId, peer.user.uid);
        await(() -> shown(detail, FeedEntity.class, null));

        detail.findViewById(R.id.feed_detail_report).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tordeza_cancel_and_other_other).performClick();

        await(() -> detail.getString(R.string.timeline_report_detail_success).equals(ShadowToast.getTextOfLatestToast()) ? Boolean.TRUE : null);
        assertTrue(FeedPeer.feedReporters(backend, feedId).contains(me.uid));
    }

    /** Move: the board picker lists the stored boards; the chosen board is the feed's on the server. */
    @Test
    public void moveOwnFeedToABoard() throws Exception {
        int feedId = new FeedPeer(backend, me).post(1, "出一辆自行车", 0);
        AppTestSupport.restartLoggedIn(backend, me);
        FeedDetailActivity detail = detailWithBoardsStored(feedId, me.uid);

        detail.findViewById(R.id.feed_detail_move_board).performClick();
        idle();
        pickBoard("二手市场");

        await(() -> ShadowToast.showedToast("成功！") ? Boolean.TRUE : null);
        assertEquals(3, feedJson(feedId).get("boardId").getAsInt());
    }

    /** A move the server refuses (not the author) says so ("失败！", not "成功！") and leaves the feed where it was. */
    @Test
    public void refusedMoveSaysFailure() throws Exception {
        int feedId = peer.post(1, "别人的动态", 0);
        AppTestSupport.restartLoggedIn(backend, me);
        FeedDetailActivity detail = detailWithBoardsStored(feedId, peer.user.uid);

        detail.findViewById(R.id.feed_detail_move_board).performClick();
        idle();
        pickBoard("二手市场");

        await(() -> ShadowToast.showedToast("失败！") ? Boolean.TRUE : null);
        assertTrue(!ShadowToast.showedToast("成功！"));
        assertEquals(0, feedJson(feedId).get("boardId").getAsInt());
    }

    /** Tapping one's own comment offers "删除"; the comment leaves the list and the server. */
    @Test
    public void deleteOwnComment() throws Exception {
        int feedId = peer.post(3, "晚饭吃什么", 0);
        AppTestSupport.restartLoggedIn(backend, me);
        FeedDetailActivity detail = detail(feedId, peer.user.uid);
        await(() -> shown(detail, FeedEntity.class, null));
        send(detail, "火锅");
        FeedCommentEntity mine = await(() -> shown(detail, FeedCommentEntity.class, "火锅"));

        clickRow(detail, mine);
        TextView delete = ShadowDialog.getLatestDialog().findViewById(R.id.timeline_operator_option_one);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();

        await(() -> shown(detail, FeedCommentEntity.class, "火锅") == null ? Boolean.TRUE : null);
        assertNull(comment(feedId, "火锅"));
        // The deletion cleared the target: a send now posts nothing and leaves no wait modal up.
        send(detail, "烧烤");
        assertNull(detail.findViewById(R.id.progress_modal));
    }

    /** A feed gone from the server: the detail says it no longer exists, and its one button closes the screen. */
    @Test
    public void feedGoneShowsNotFound() throws Exception {
        int feedId = peer.post(3, "马上删", 0);
        peer.call("DELETE", "/timeline/feed/" + feedId);
        AppTestSupport.restartLoggedIn(backend, me);
        FeedDetailActivity detail = detail(feedId, peer.user.uid);

        TextView content = await(() -> {
            android.app.Dialog d = ShadowDialog.getLatestDialog();
            return d == null ? null : (TextView) d.findViewById(R.id.dialog_tordeza_suer_content);
        });
        assertEquals(detail.getString(R.string.feed_not_found_text), content.getText().toString());
    }

    // ------------------------------------------------------------------ helpers

    private FeedDetailActivity detail(int feedId, int userId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedDetailActivity.class)
                .putExtra(FeedDetailActivity.FEEDID, feedId)
                .putExtra(FeedDetailActivity.USERID, userId);
        FeedDetailActivity detail = Robolectric.buildActivity(FeedDetailActivity.class, intent).setup().get();
        idle();
        return detail;
    }

    /** The boards as the community tab stores them, then the detail (it builds its picker from them). */
    private FeedDetailActivity detailWithBoardsStored(int feedId, int userId) throws Exception {
        EventBus.getDefault().post(new RequestHttpFeedBoardNewsEvent(0));
        await(() -> BoardDaoImpl.getInstance().getAll().size() == 4 ? Boolean.TRUE : null);
        FeedDetailActivity detail = detail(feedId, userId);
        await(() -> shown(detail, FeedEntity.class, null));
        return detail;
    }

    private static void pickBoard(String name) {
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 0; i < picker.getListView().getAdapter().getCount(); i++) {
            if (name.equals(picker.getListView().getAdapter().getItem(i).toString())) {
                picker.getListView().performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no board " + name);
    }

    /** Types the text in the comment box and taps its send button. */
    private static void send(FeedDetailActivity detail, String text) {
        ((EditText) detail.findViewById(R.id.timeline_edit_input)).setText(text);
        detail.findViewById(R.id.timeline_footer_voice).performClick();
        idle();
    }

    private static void clickRow(FeedDetailActivity detail, Object item) {
        int position = detail.listViewAdapter.getListData().indexOf(item) + detail.feedListView.getHeaderViewsCount();
        FeedPeer.tapRow(detail.feedListView, position);
    }

    /** The first shown row of that type (with that content, when given). */
    @SuppressWarnings("unchecked")
    private static <T> T shown(FeedDetailActivity detail, Class<T> type, String content) {
        List<?> rows = detail.listViewAdapter == null ? null : detail.listViewAdapter.getListData();
        for (int i = 0; rows != null && i < rows.size(); i++) {
            Object row = rows.get(i);
            if (type.isInstance(row) && (content == null
                    || (row instanceof FeedCommentEntity && content.equals(((FeedCommentEntity) row).getContent())))) {
                return (T) row;
            }
        }
        return null;
    }

    private static MotionEvent touch(int action) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 10, 10, 0);
    }

    /** The file the comment box is recording into. */
    private static File recording(FeedDetailActivity detail) throws Exception {
        Field field = detail.feedCommentInputView.getClass().getDeclaredField("updateRecorderTime");
        field.setAccessible(true);
        Object running = field.get(detail.feedCommentInputView);
        File file = (File) running.getClass().getMethod("getFile").invoke(running);
        file.getParentFile().mkdirs();
        return file;
    }

    /** The feed as the server holds it (GET /timeline/feed/info/{id}, asked as the peer). */
    private JsonObject feedJson(int feedId) throws Exception {
        return peer.call("GET", "/timeline/feed/info/" + feedId).getAsJsonObject().get("" + feedId).getAsJsonObject();
    }

    private JsonArray comments(int feedId) throws Exception {
        return feedJson(feedId).getAsJsonArray("comments");
    }

    /** The server's comment of the feed with that content, or null. */
    private JsonObject comment(int feedId, String content) throws Exception {
        for (JsonElement c : comments(feedId)) {
            JsonElement text = c.getAsJsonObject().get("content");
            if (text != null && !text.isJsonNull() && content.equals(text.getAsString())) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }
}
