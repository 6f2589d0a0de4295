/*
 * Drives feed and board handlers through their events against the shared backend replacement.
 * Setup resets the backend and creates the logged-in user plus a second user, wrapped in a
 * FeedPeer that posts, comments and deletes on the server. It then restarts the app as the first
 * user and registers the test for the answers. Every subscriber drops its answer into one shared
 * queue, and next(type) takes the first queued answer of the wanted type, leaving the others for
 * later calls. Each test then checks the answer and what the local DAOs hold.
 */
package com.tordeza.timeschool.manager.timeline;

import com.tordeza.backend.BackendServer;
import com.tordeza.backend.User;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.activity.feed.FeedPeer;
import com.tordeza.timeschool.db.dao.impl.BoardDaoImpl;
import com.tordeza.timeschool.db.dao.impl.FeedCommentDaoImpl;
import com.tordeza.timeschool.db.dao.impl.FeedDaoImpl;
import com.tordeza.timeschool.entity.db.block.BoardEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedCommentEntity;
import com.tordeza.timeschool.manager.block.event.RequestAddBlockEvent;
import com.tordeza.timeschool.manager.block.event.RequestBlockListEvent;
import com.tordeza.timeschool.manager.block.event.RequestCancelBlockEvent;
import com.tordeza.timeschool.manager.block.event.RequestGetAttendedBlockEvent;
import com.tordeza.timeschool.manager.block.event.ResponseAddBlockEvent;
import com.tordeza.timeschool.manager.block.event.ResponseBlockListEvent;
import com.tordeza.timeschool.manager.block.event.ResponseCancelBlockEvent;
import com.tordeza.timeschool.manager.block.event.ResponseGetAttendedBlockEvent;
import com.tordeza.timeschool.manager.feed.event.RequestHTTPGetFeedInfoEvent;
import com.tordeza.timeschool.manager.feed.event.ResponseHttpGetFeedInfoEvent;
import com.tordeza.timeschool.manager.timeline.event.RequestFeedDetailEvent;
import com.tordeza.timeschool.manager.timeline.event.RequestHttpGetFeedCommentEvent;
import com.tordeza.timeschool.manager.timeline.event.ResponseHttpGetFeedCommentEvent;
import com.tordeza.timeschool.manager.timeline.event.ResponseTimeLineDetailEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import static com.tordeza.timeschool.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The manager handlers that no screen of the area posts (FeedFragment, their only poster,
 * is never made), driven through their events against the backend replacement: the feed detail
 * with its comments (GET /timeline/feed/{id}, /timeline/comment/{id}/{ver}), the comment
 * refresh, the board list (GET /timeline/board) and the followed boards.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FeedHandlersJobsTest {

    private BackendServer backend;
    private User me;
    /**
     * Acts on the server as the other user, so the app learns of its feeds and comments only
     * through the handlers under test.
     */
    private FeedPeer peer;
    /**
     * One queue for all seven answer types; next picks by class, so the order in which different
     * types arrive does not matter.
     */
    private final LinkedBlockingQueue<Object> answers = new LinkedBlockingQueue<Object>();

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.shared();
        backend.reset();
        me = backend.store().createUser("13800002222", "secret-2");
        User other = backend.store().createUser("13800003333", "secret-3");
        peer = new FeedPeer(backend, other);
        AppTestSupport.restartLoggedIn(backend, me);
        // Registering makes the onAnswer methods receive answers for the rest of the test.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    /** The detail request stores the feed's comments as the server has them now. */
    @Test
    public void feedDetailStoresItsComments() throws Exception {
        // The post and both comments exist only on the server until the detail request brings the
        // comments into the local database.
        int feedId = peer.post(3, "有人吗", 0);
        peer.comment(feedId, "有");
        peer.comment(feedId, "我也在");

        EventBus.getDefault().post(new RequestFeedDetailEvent(feedId));

        ResponseTimeLineDetailEvent answer = next(ResponseTimeLineDetailEvent.class);
        assertTrue(answer.isSuccess());
        // Read from the local store, not the answer: both comments in the order they were made.
        List<FeedCommentEntity> stored = FeedCommentDaoImpl.getInstance().findListByFeedId(feedId);
        assertEquals(2, stored.size());
        assertEquals("有", stored.get(0).getContent());
        assertEquals("我也在", stored.get(1).getContent());
    }

    /** A feed gone from the server answers a failure (673). */
    @Test
    public void feedDetailOfAGoneFeedFails() throws Exception {
        int feedId = peer.post(3, "删掉了", 0);
        // The feed is deleted on the server before the app asks for its detail.
        peer.call("DELETE", "/timeline/feed/" + feedId);

        EventBus.getDefault().post(new RequestFeedDetailEvent(feedId));

        ResponseTimeLineDetailEvent answer = next(ResponseTimeLineDetailEvent.class);
        assertTrue(!answer.isSuccess());
        // The failure carries code 673, the code this test expects for a feed deleted on the
        // server.
        assertEquals(673, answer.getCode());
    }

    /** The comment refresh of a cached feed brings its new comments and version into the cache. */
    @Test
    public void commentRefreshUpdatesTheCachedFeed() throws Exception {
        int feedId = peer.post(3, "下课了", 0);
        // Fetching the feed info first puts the feed in the local cache with a version to send.
        EventBus.getDefault().post(new RequestHTTPGetFeedInfoEvent(feedId));
        assertTrue(next(ResponseHttpGetFeedInfoEvent.class).isSuccess());
        // The cached version before the new comment; after the refresh it must be exactly one
        // higher, for example 4 becoming 5.
        int version = FeedDaoImpl.getInstance().findByFeedId(feedId).getVersion();
        peer.comment(feedId, "终于");

        EventBus.getDefault().post(new RequestHttpGetFeedCommentEvent(feedId, version));

        assertTrue(next(ResponseHttpGetFeedCommentEvent.class).isSuccess());
        assertEquals(version + 1, FeedDaoImpl.getInstance().findByFeedId(feedId).getVersion());
        List<FeedCommentEntity> stored = FeedCommentDaoImpl.getInstance().findListByFeedId(feedId);
        // Only the new comment is stored, because the feed had no comments when it was cached.
        assertEquals(1, stored.size());
        assertEquals("终于", stored.get(0).getContent());
    }

    /** The board list fills the local boards; after a join the followed list holds just that board. */
    @Test
    public void boardListAndFollowedBoards() throws Exception {
        EventBus.getDefault().post(new RequestBlockListEvent());
        assertTrue(next(ResponseBlockListEvent.class).isSuccess());
        // After reset the backend serves four boards, and all of them end up in the local table.
        assertEquals(4, BoardDaoImpl.getInstance().getAll().size());

        // Board 3 is read from the table just filled; the followed list must later name it "二手市场".
        BoardEntity market = BoardDaoImpl.getInstance().findById(3);
        EventBus.getDefault().post(new RequestAddBlockEvent(market));
        assertTrue(next(ResponseAddBlockEvent.class).isSuccess());
        EventBus.getDefault().post(new RequestGetAttendedBlockEvent());

        ResponseGetAttendedBlockEvent followed = next(ResponseGetAttendedBlockEvent.class);
        assertTrue(followed.isSuccess());
        // Only the board joined above is followed, so exactly one comes back.
        assertEquals(1, followed.getmAttendedBlock().size());
        assertEquals("二手市场", followed.getmAttendedBlock().get(0).getName());
    }

    /** A board not kept locally (the followed list is never stored) is followed and left too. */
    @Test
    public void followAndLeaveABoardNotStoredLocally() throws Exception {
        // A bare BoardEntity(3) that isn't read from the local table, since this test never
        // fetches the board list; joining and leaving must still succeed.
        EventBus.getDefault().post(new RequestAddBlockEvent(new BoardEntity(3)));
        assertTrue(next(ResponseAddBlockEvent.class).isSuccess());
        EventBus.getDefault().post(new RequestCancelBlockEvent(new BoardEntity(3)));
        assertTrue(next(ResponseCancelBlockEvent.class).isSuccess());
    }

    // ------------------------------------------------------------------ helpers

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onAnswer(ResponseTimeLineDetailEvent event) {
        // POSTING mode runs each subscriber on the poster's thread, so the answer is queued as
        // soon as a manager posts it; the blocking queue is thread-safe for this.
        answers.add(event);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onAnswer(ResponseHttpGetFeedCommentEvent event) {
        answers.add(event);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onAnswer(ResponseHttpGetFeedInfoEvent event) {
        answers.add(event);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onAnswer(ResponseBlockListEvent event) {
        answers.add(event);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onAnswer(ResponseAddBlockEvent event) {
        answers.add(event);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onAnswer(ResponseGetAttendedBlockEvent event) {
        answers.add(event);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onAnswer(ResponseCancelBlockEvent event) {
        answers.add(event);
    }

    /** The next answer of that type the managers posted. */
    private <T> T next(Class<T> type) throws Exception {
        // The lambda returns null while no answer of the type is queued, and returns the taken
        // answer once one is.
        return await(() -> {
            // The queue iterates in arrival order, so of two answers of one type the older is
            // returned first.
            for (Object answer : answers) {
                if (type.isInstance(answer)) {
                    // Removing during the loop is fine: the method returns right after, and
                    // LinkedBlockingQueue's iterator is weakly consistent and never throws
                    // ConcurrentModificationException.
                    answers.remove(answer);
                    return type.cast(answer);
                }
            }
            return null;
        });
    }
}
