/*
 * Robolectric tests for the three image viewers, driven through the timeline as a user would reach
 * them. Each test resets the shared backend, befriends two users, seeds feed or avatar pictures in
 * its file store, then restarts the app logged in as the viewer. A tap on a timeline row or header
 * records an intent; the test checks that intent and builds the target activity from it by hand.
 * Each viewer is then awaited until its progress bar hides, a GIF plays, or a page's tag shows its
 * loaded key. The helpers build the day-based key prefix and encode the plain test pictures with
 * ImageIO.
 */
package com.tordeza.timeschool.activity.feed;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tordeza.backend.BackendServer;
import com.tordeza.backend.FileStore;
import com.tordeza.backend.User;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.timeline.ShowUserAvtarGestureZoomActivity;
import com.tordeza.timeschool.entity.db.timeline.FeedEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

import pl.droidsonroids.gif.GifDrawable;

import static com.tordeza.timeschool.AppTestSupport.await;
import static com.tordeza.timeschool.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The image viewers, opened as the timeline opens them: one picture
 * (FeedShowImageActivity, with saving to the gallery), the pictures of a feed
 * (FeedShowImagesActivity), and the user's avatar (ShowUserAvtarGestureZoomActivity); the
 * pictures come from the backend replacement's file store.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FeedImageJobsTest {

    /**
     * One backend instance is shared by all tests, so setUp resets it before creating users.
     */
    private BackendServer backend;
    private User me;
    /**
     * The peer posts the feeds; the logged-in user only views them.
     */
    private FeedPeer peer;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.shared();
        backend.reset();
        me = FeedPeer.createHanMeimei(backend);
        peer = FeedPeer.createLiLei(backend);
        // Friends are linked before any login, so the restarted app sees them from its first
        // request.
        backend.store().addFriends(me.uid, peer.user.uid);
        // The phone's storage, where the gallery is.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    /** Tapping a feed's picture opens the viewer, which loads it from the file store; a long press saves it to the gallery. */
    @Test
    public void pictureViewerShowsAndSavesThePicture() throws Exception {
        // Only the size string is stored with the feed; the picture bytes are put in the file
        // store separately, under the key the client derives.
        JsonObject feed = peer.postImages("今天的晚霞", "64*48");
        // Key form: day path, a slash, then the feed id, such as yyyy/MM/dd/42 for feed 42; the
        // first picture adds ".png".
        String key = day(feed) + "/" + feed.get("feedId").getAsInt();
        backend.files().put(FileStore.BUCKET_FEED, key + ".png", png(64, 48), "image/png");
        AppTestSupport.restartLoggedIn(backend, me);
        FeedContentActivity timeline = FeedPeer.timelineScreen();
        // A null content matches the first feed row of any content.
        FeedEntity shown = await(() -> FeedPeer.shownFeed(timeline, null));

        FeedPeer.shownRow(timeline, shown).findViewById(R.id.timeline_single_image).performClick();
        // Robolectric only records the started intent; the viewer is built from that same intent
        // on the next lines.
        Intent intent = shadowOf(timeline).getNextStartedActivity();
        assertEquals(FeedShowImageActivity.class.getName(), intent.getComponent().getClassName());
        // The extra holds the key without its ".png" suffix.
        assertEquals(key, intent.getStringExtra(FeedShowImageActivity.URLKEY));
        FeedShowImageActivity viewer = Robolectric.buildActivity(FeedShowImageActivity.class, intent).setup().get();
        View progress = viewer.findViewById(R.id.chat_show_img_progressBar);
        // The progress bar hiding marks the end of the load, so the drawable is checked only after
        // it.
        await(() -> progress.getVisibility() == View.GONE ? Boolean.TRUE : null);
        ImageView picture = viewer.findViewById(R.id.chat_show_img);
        assertNotNull(picture.getDrawable());

        picture.performLongClick();
        // Idling lets the long-press menu dialog show before it is looked up.
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.save_image_local_menu).performClick();
        idle();
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        // The saved file lands in the Camera folder under DCIM on the storage mounted in setUp;
        // exactly one non-empty file is expected there.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").listFiles();
        assertTrue(saved != null && saved.length == 1 && saved[0].length() > 0);
    }

    /** Tapping an older-format GIF ("W*H*gif") fetches it from the feed's file store and plays it in the row. */
    @Test
    public void olderGifPlaysOnTap() throws Exception {
        // The trailing "*gif" marks the older GIF form of the size string.
        JsonObject feed = peer.postImages("老动图", "64*48*gif");
        String key = day(feed) + "/" + feed.get("feedId").getAsInt();
        ByteArrayOutputStream gif = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "gif", gif);
        // The bytes are a GIF even though the key keeps the ".png" suffix used for feed pictures.
        backend.files().put(FileStore.BUCKET_FEED, key + ".png", gif.toByteArray(), "image/gif");
        AppTestSupport.restartLoggedIn(backend, me);
        FeedContentActivity timeline = FeedPeer.timelineScreen();
        FeedEntity shown = await(() -> FeedPeer.shownFeed(timeline, null));

        ImageView picture = FeedPeer.shownRow(timeline, shown).findViewById(R.id.timeline_single_image);
        picture.performClick();
        // The tap alone must lead to a GifDrawable; a static drawable never satisfies the wait.
        await(() -> picture.getDrawable() instanceof GifDrawable ? Boolean.TRUE : null);
    }

    /** Tapping the second of two pictures opens the pager on it, with both pictures from the file store. */
    @Test
    public void picturesPagerOpensOnTheTappedPicture() throws Exception {
        // Comma-separated sizes, one per picture in order.
        JsonObject feed = peer.postImages("两张图", "64*48,48*64");
        String key = day(feed) + "/" + feed.get("feedId").getAsInt();
        backend.files().put(FileStore.BUCKET_FEED, key + ".png", png(64, 48), "image/png");
        // The second picture's key adds "_1" before the suffix; the first has none.
        backend.files().put(FileStore.BUCKET_FEED, key + "_1.png", png(48, 64), "image/png");
        AppTestSupport.restartLoggedIn(backend, me);
        FeedContentActivity timeline = FeedPeer.timelineScreen();
        FeedEntity shown = await(() -> FeedPeer.shownFeed(timeline, null));

        FeedPeer.shownRow(timeline, shown).findViewById(R.id.timeline_two_image).performClick();
        Intent intent = shadowOf(timeline).getNextStartedActivity();
        assertEquals(FeedShowImagesActivity.class.getName(), intent.getComponent().getClassName());
        FeedShowImagesActivity pager = Robolectric.buildActivity(FeedShowImagesActivity.class, intent).setup().get();
        idle();
        ViewPager pages = pager.findViewById(R.id.images_viewpager);
        assertEquals(2, pages.getAdapter().getCount());
        // Pages count from zero, so 1 is the tapped second picture.
        assertEquals(1, pages.getCurrentItem());
        assertEquals(View.VISIBLE, pager.findViewById(R.id.point_two).getVisibility());
        // The tapped picture's large form loaded: its view now carries the picture's address.
        await(() -> (pager.pages.get(1).getImageView().getTag() + "").startsWith(key + "_1.png@") ? Boolean.TRUE : null);
    }

    /** The user's own avatar in the timeline header opens the avatar viewer, which loads it from the avatar bucket. */
    @Test
    public void avatarViewerOpensFromTheTimelineHeader() throws Exception {
        // Setting the avatar name before the restart means the logged-in user carries it; its file
        // sits at uid/avatar/a1.png in the avatar bucket.
        me.avatar = "a1";
        backend.files().put(FileStore.BUCKET_AVATAR, me.uid + "/avatar/a1.png", png(80, 80), "image/png");
        AppTestSupport.restartLoggedIn(backend, me);
        FeedContentActivity timeline = FeedPeer.timelineScreen();
        View head = timeline.findViewById(R.id.timeline_userinfo_wall_userhead);
        // The header takes its tap once it holds the user (its name shows).
        TextView name = timeline.findViewById(R.id.timeline_user_name);
        await(() -> me.name.equals(name.getText().toString()) ? Boolean.TRUE : null);

        // The click is repeated inside the wait, and the wait ends only once a tap has started an
        // activity.
        Intent intent = await(() -> {
            head.performClick();
            return shadowOf(timeline).getNextStartedActivity();
        });
        assertEquals(ShowUserAvtarGestureZoomActivity.class.getName(), intent.getComponent().getClassName());
        // The intent carries the user as a serializable UserInfoEntity whose uid is an Integer.
        assertEquals(me.uid, ((UserInfoEntity) intent.getSerializableExtra(ShowUserAvtarGestureZoomActivity.userInfoKey)).getUid().intValue());
        ShowUserAvtarGestureZoomActivity viewer = Robolectric.buildActivity(ShowUserAvtarGestureZoomActivity.class, intent).setup().get();
        View progress = viewer.findViewById(R.id.chat_show_img_progressBar);
        await(() -> progress.getVisibility() == View.GONE ? Boolean.TRUE : null);
        assertNotNull(((ImageView) viewer.findViewById(R.id.chat_show_img)).getDrawable());
    }

    // ------------------------------------------------------------------ helpers

    /** The day part of the feed's picture keys, as the list forms it from the creation time. */
    private static String day(JsonObject feed) {
        // Formatted in the JVM's default time zone, so the day follows that zone.
        return new SimpleDateFormat("yyyy/MM/dd").format(new Date(feed.get("createTime").getAsLong()));
    }

    private static byte[] png(int w, int h) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The pixels keep their initial value; only the encoded width and height matter to the
        // tests.
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }
}
