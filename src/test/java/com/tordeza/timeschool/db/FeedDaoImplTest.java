/*
 * Exercises the cached timeline DAOs against the test database. Feeds are saved repeatedly under
 * one feed id to check version handling. Comments are then saved, including a delete entry, and
 * read back together with their feed. A second test inserts feed list rows for two users and
 * queries them by time range, user, board and feed type.
 */
package com.tordeza.timeschool.db;

import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.db.dao.impl.FeedCommentDaoImpl;
import com.tordeza.timeschool.db.dao.impl.FeedDaoImpl;
import com.tordeza.timeschool.db.dao.impl.FeedListDaoImpl;
import com.tordeza.timeschool.entity.db.timeline.FeedCommentEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedListEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The cached timeline: a feed is replaced only by a newer version, and a delete entry among the
 * comments removes the comment it names.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedDaoImplTest {

    @After
    public void tearDown() throws Exception {
        AppTestSupport.resetEventBus();
    }

    @Test
    public void feedsKeepTheNewestVersionAndCommentsFollowTheirEntries() throws Exception {
        FeedDaoImpl feeds = FeedDaoImpl.getInstance();
        // All three saves target feed 40. Version 2 (board 2) replaces version 1, but the second
        // version-2 save (board 3) does not, because its version is not newer. So one row remains
        // with board 2.
        feeds.saveOrUpdate(feed(1, 1));
        feeds.saveOrUpdate(feed(2, 2));
        feeds.saveOrUpdate(feed(2, 3));
        assertEquals(1, feeds.findListByFeedId(40).size());
        assertEquals(2, feeds.findByFeedId(40).getBoardId());

        FeedCommentDaoImpl comments = FeedCommentDaoImpl.getInstance();
        comments.saveOrUpdateOrDelete(comment(501, FeedCommentEntity.Types.normal.getCode(), "hi"));
        comments.saveOrUpdateOrDelete(comment(502, FeedCommentEntity.Types.normal.getCode(), "yo"));
        // A delete-type entry carries the id of its target comment in its content, here "501".
        comments.saveOrUpdateOrDelete(comment(503, FeedCommentEntity.Types.delete.getCode(), "501"));
        FeedEntity cached = feeds.findFeedAndCommentByFeedId(40);
        // One comment remains: 501 was removed, and the delete entry 503 is not kept as a comment
        // itself, leaving only 502 "yo".
        assertEquals(1, cached.getComments().size());
        assertEquals("yo", cached.getComments().get(0).getContent());
    }

    /**
     * A board refresh deletes the cached rows of its time range: only those of the refreshing
     * user, not another account's rows for the same board.
     */
    @Test
    public void boardRowsOfATimeRangeAreThoseOfTheGivenUser() throws Exception {
        // Clearing first means rows from earlier tests cannot add to the count.
        AppTestSupport.clearDatabases();
        FeedListDaoImpl lists = FeedListDaoImpl.getInstance();
        lists.insert(boardRow(41, 7));
        lists.insert(boardRow(42, 8));
        // Both rows have update time 1500, inside 1000 to 2000, and both are on board 3 and of
        // board type. Only the uid separates them, so asking for uid 7 returns feed 41 alone.
        List<FeedListEntity> rows = lists.findListByUpdateTime(1000L, 2000L, 7, 3, FeedListEntity.FeedType.board);
        assertEquals(1, rows.size());
        assertEquals(41, rows.get(0).getFeedId());
    }

    private static FeedListEntity boardRow(int feedId, int uid) {
        FeedListEntity row = new FeedListEntity();
        row.setFeedId(feedId);
        row.setUid(uid);
        row.setBoardId(3);
        row.setFeedType(FeedListEntity.FeedType.board);
        row.setUpdateTime(1500L);
        return row;
    }

    /**
     * The feed id is fixed at 40 so every version competes for the same cached row.
     */
    private static FeedEntity feed(int version, int boardId) {
        FeedEntity feed = new FeedEntity();
        feed.setFeedId(40);
        feed.setVersion(version);
        feed.setBoardId(boardId);
        return feed;
    }

    private static FeedCommentEntity comment(int commentId, int type, String content) {
        FeedCommentEntity comment = new FeedCommentEntity();
        comment.setFeedId(40);
        comment.setCommentId(commentId);
        comment.setType(type);
        comment.setContent(content);
        return comment;
    }
}
