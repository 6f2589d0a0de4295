/*
 * Drives one Robolectric test through the comment-notice job from end to end. A feed of the user
 * under test is posted on the server, and the app is started online on the community tab. A
 * friend's comment must then show up in four places: the tab's badge, the news list, the feed
 * detail it opens, and the clear dialog that empties it. Setup resets the shared in-process
 * backend and registers both users as friends before the test, and teardown stops the app.
 */
package com.tordeza.timeschool.activity.feed;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tordeza.backend.BackendServer;
import com.tordeza.backend.User;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.AppContentActivity;
import com.tordeza.timeschool.db.dao.impl.FeedNewsDaoImpl;
import com.tordeza.timeschool.entity.db.timeline.FeedNewsEntity;
import com.tordeza.timeschool.enums.TordezaType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import static com.tordeza.timeschool.AppTestSupport.await;
import static com.tordeza.timeschool.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The feed news job: a comment on the user's feed comes as the chat socket's notice 450
 * (MsgManager → RequestTimeLinePromptEvent), the community tab counts it, its news button opens
 * FeedNewsActivity, whose row opens the feed, and clear empties the list.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FeedNewsJobsTest {

    private BackendServer backend;
    private User me;
    private FeedPeer peer;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.shared();
        // The backend is one shared instance, so it is reset to drop what earlier tests left
        // before the same two phone numbers are registered again.
        backend.reset();
        me = FeedPeer.createHanMeimei(backend);
        peer = FeedPeer.createLiLei(backend);
        // The comment comes from a friend, so the two users are made friends before any feed
        // exists.
        backend.store().addFriends(me.uid, peer.user.uid);
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    /** A friend's comment: the tab's news count, the news list with the comment, its row opens the feed; clear empties the list. */
    @Test
    public void commentNoticeShowsInTheNewsAndClears() throws Exception {
        // The feed is posted over Han Meimei's own "peer-device" session before the app starts, so
        // it is already on the server when the comment targets it.
        int feedId = new FeedPeer(backend, me).post(3, "新学期开始了", 0);
        AppContentActivity main = AppTestSupport.startAppOnline(backend, me);
        // The community tab is opened before the comment arrives so that its news badge is on
        // screen, and idle runs the queued main-thread work.
        main.findViewById(R.id.app_content_menu_community).findViewById(R.id.content_app_text).performClick();
        idle();

        // The comment reaches the app only through the chat socket's notice, so the badge below
        // has to be awaited rather than checked at once.
        peer.comment(feedId, "加油！");

        TextView badge = main.findViewById(R.id.community_news_text);
        // await polls until the lambda answers non-null, so Boolean.TRUE means the condition
        // holds; one comment gives the count "1".
        await(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()) ? Boolean.TRUE : null);
        main.findViewById(R.id.community_news_btn).performClick();
        assertEquals(View.GONE, badge.getVisibility());
        // Robolectric only records the started intent, so the news screen is built from it by hand
        // below.
        Intent newsIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(FeedNewsActivity.class.getName(), newsIntent.getComponent().getClassName());

        FeedNewsActivity news = Robolectric.buildActivity(FeedNewsActivity.class, newsIntent).setup().get();
        idle();
        assertEquals(1, news.adapter.getCount());
        // A null convertView makes the adapter inflate a fresh row for position 0.
        View row = news.adapter.getView(0, null, news.listView);
        assertEquals("加油！", ((TextView) row.findViewById(R.id.prompt_list_text_content)).getText().toString());
        // Opening the list read them.
        assertEquals(0, FeedNewsDaoImpl.getInstance().findCountByTypeAndStatus_feed(FeedNewsEntity.State.news.getCode()));

        news.listView.performItemClick(row, 0, 0);
        Intent detail = shadowOf(news).getNextStartedActivity();
        assertEquals(FeedDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(feedId, detail.getIntExtra(FeedDetailActivity.FEEDID, 0));

        news.findViewById(R.id.feed_news_message_clear).performClick();
        idle();
        // The dialog's other button confirms the clear; after it, the DAO must hold no comment
        // entries in the preview state either.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tordeza_cancel_and_other_other).performClick();
        idle();
        assertEquals(0, news.adapter.getCount());
        assertTrue(FeedNewsDaoImpl.getInstance().serachByTypeId(TordezaType.TIMELINE_USER_COMMENT.code(), FeedNewsEntity.State.preview.getCode()).isEmpty());
    }
}
