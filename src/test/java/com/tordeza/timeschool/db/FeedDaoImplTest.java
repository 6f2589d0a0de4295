package com.tordeza.timeschool.db;

import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.db.dao.impl.FeedCommentDaoImpl;
import com.tordeza.timeschool.db.dao.impl.FeedDaoImpl;
import com.tordeza.timeschool.entity.db.timeline.FeedCommentEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        feeds.saveOrUpdate(feed(1, 1));
        feeds.saveOrUpdate(feed(2, 2));
        feeds.saveOrUpdate(feed(2, 3));
        assertEquals(1, feeds.findListByFeedId(40).size());
        assertEquals(2, feeds.findByFeedId(40).getBoardId());

        FeedCommentDaoImpl comments = FeedCommentDaoImpl.getInstance();
        comments.saveOrUpdateOrDelete(comment(501, FeedCommentEntity.Types.normal.getCode(), "hi"));
        comments.saveOrUpdateOrDelete(comment(502, FeedCommentEntity.Types.normal.getCode(), "yo"));
        comments.saveOrUpdateOrDelete(comment(503, FeedCommentEntity.Types.delete.getCode(), "501"));
        FeedEntity cached = feeds.findFeedAndCommentByFeedId(40);
        assertEquals(1, cached.getComments().size());
        assertEquals("yo", cached.getComments().get(0).getContent());
    }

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
