package com.tordeza.timeschool.activity.feed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tordeza.backend.BackendServer;
import com.tordeza.backend.FileStore;
import com.tordeza.backend.User;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.entity.db.timeline.FeedEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.tordeza.timeschool.AppTestSupport.await;
import static com.tordeza.timeschool.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The posting job: a feed from the share popups of the timeline screen (FeedContentActivity
 * with JiaoNiangFeedFragment), against the backend replacement (stubs/server) started in-process,
 * then seen in the timeline (POST /timeline/home). Conscrypt stays out as in LoginJobsTest.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FeedPostJobsTest {

    private BackendServer backend;
    private User user;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.shared();
        backend.reset();
        user = backend.store().createUser("13800002222", "secret-2");
        user.name = "Han Meimei";
        AppTestSupport.restartLoggedIn(backend, user);
        assertEquals(Integer.valueOf(user.uid), MainApplication.getUser_2().getUid());
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    /** A state typed in the state popup is posted (POST /timeline/feed) and the timeline then shows it. */
    @Test
    public void statePostShowsInTheTimeline() throws Exception {
        FeedContentActivity screen = timelineScreen();
        openPopup(screen, R.id.feed_create_share_state_btn);
        View popup = screen.shareStatePopupWindow.getContentView();
        ((EditText) popup.findViewById(R.id.share_feed_edit)).setText("在图书馆");
        popup.findViewById(R.id.feed_share_post_popup_btn).performClick();

        FeedEntity shown = await(() -> FeedPeer.shownFeed(screen, "在图书馆"));
        assertEquals(FeedEntity.Types.state.getCode(), shown.getType());
        assertEquals(user.uid, shown.getUid());
        assertEquals(1, postedFeeds());
        // A state without a tag shows its text in the row's title, before the time.
        TextView title = FeedPeer.shownRow(screen, shown).findViewById(R.id.timeline_default_title);
        assertTrue(title.getText().toString().startsWith("在图书馆  "));
        assertFalse(screen.shareStatePopupWindow.isShowing());
    }

    /** A picture from the album with a text: the feed is posted, its image goes to the feed bucket under the feed's key, the timeline shows both. */
    @Test
    public void imagePostUploadsToTheFileStoreAndShowsInTheTimeline() throws Exception {
        FeedContentActivity screen = timelineScreen();
        openPopup(screen, R.id.feed_create_share_iamges_btn);
        View popup = screen.shareImagesPopupWindow.getContentView();
        popup.findViewById(R.id.share_image_add).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_photo_album).performClick();
        idle();

        AppTestSupport.answerAlbum(screen, "album-1.png", 64, 48);
        assertEquals(View.VISIBLE, popup.findViewById(R.id.share_image_one).getVisibility());

        ((EditText) popup.findViewById(R.id.share_content_text)).setText("操场的晚霞");
        popup.findViewById(R.id.feed_share_post_popup_btn).performClick();

        FeedEntity shown = await(() -> FeedPeer.shownFeed(screen, "操场的晚霞"));
        assertEquals(FeedEntity.Types.share.getCode(), shown.getType());
        assertEquals("64*48", shown.getImage());
        String key = new SimpleDateFormat("yyyy/MM/dd").format(new Date(shown.getCreateTime())) + "/" + shown.getFeedId() + ".png";
        await(() -> backend.files().exists(FileStore.BUCKET_FEED, key) ? Boolean.TRUE : null);
        assertEquals("image/png", backend.files().get(FileStore.BUCKET_FEED, key).contentType);
        TextView content = FeedPeer.shownRow(screen, shown).findViewById(R.id.timeline_content_textview);
        assertEquals("操场的晚霞", content.getText().toString());
    }

    /** An empty state (no tag, blank text) is refused with the popup's toast: nothing posted, the popup stays. */
    @Test
    public void emptyStatePostIsRefused() throws Exception {
        FeedContentActivity screen = timelineScreen();
        openPopup(screen, R.id.feed_create_share_state_btn);
        View popup = screen.shareStatePopupWindow.getContentView();
        ((EditText) popup.findViewById(R.id.share_feed_edit)).setText("   ");
        popup.findViewById(R.id.feed_share_post_popup_btn).performClick();
        idle();

        assertEquals("请选择一个状态，或者输入自己的状态", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.shareStatePopupWindow.isShowing());
        Thread.sleep(300);
        idle();
        assertEquals(0, postedFeeds());
    }

    // ------------------------------------------------------------------ helpers

    /** FeedPeer's timeline screen, with its timeline fragment added. */
    private FeedContentActivity timelineScreen() throws Exception {
        FeedContentActivity screen = FeedPeer.timelineScreen();
        assertTrue(screen.timeLineJiaoNiangFragment.isAdded());
        return screen;
    }

    /** The create button, then one entry of the share menu, which opens that share popup. */
    private void openPopup(FeedContentActivity screen, int menuEntry) {
        screen.findViewById(R.id.feed_right_creating).performClick();
        idle();
        assertTrue(screen.shareJiaoNangPopupwindow.isShowing());
        screen.shareJiaoNangPopupwindow.getContentView().findViewById(menuEntry).performClick();
        idle();
    }

    /** How many feeds the backend's timeline area holds. */
    private int postedFeeds() throws Exception {
        return FeedPeer.timelineState(backend, "feeds").size();
    }
}
