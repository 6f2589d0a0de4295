// Backend replacement (stubs/server): a stand-in for the app's backend, written from the app's
// code. The timeline area (net/http/api/TimeLineApi, FeedApi, IBlockApi; manager/timeline,
// manager/feed, manager/block): posting feeds, the home / user / board timelines with their
// paging, feed info, comments (text, voice, replies), likes, forwards, deletes, reports, the
// user stats, the boards (list, follow, cancel, move, news), and the comment notices (TCP 450,
// data = the comment as entity/db/timeline/FeedCommentEntity reads it). All state in memory in
// the store's ext(TimelineApi.State.class).
package com.tordeza.backend.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tordeza.backend.ApiError;
import com.tordeza.backend.Area;
import com.tordeza.backend.BackendServer;
import com.tordeza.backend.Codes;
import com.tordeza.backend.Request;
import com.tordeza.backend.Router;
import com.tordeza.backend.Store;
import com.tordeza.backend.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public final class TimelineApi implements Area {

    // FeedEntity.Types codes.
    static final int FEED_SHARE = 1;
    static final int FEED_HOPE = 2;
    static final int FEED_STATE = 3;
    static final int FEED_HELP = 4;

    // FeedCommentEntity.Types codes.
    static final int C_NORMAL = 1;
    static final int C_PRAISE = 2;
    static final int C_REVIEW = 3;
    static final int C_FORWARDING = 4;
    static final int C_DELETE = 5;
    static final int C_VOICE = 6;
    static final int C_VOICE_REVIEW = 7;

    /** Page sizes of the app's local pages (TimeLineManager: 10 home, 5 user; FeedManager: 10 board). */
    static final int HOME_LIMIT = 10;
    static final int USER_LIMIT = 5;
    static final int BOARD_LIMIT = 10;

    /** The staff accounts RequestTimeLineCommentEvent lets comment in another user's name (fromUid). */
    static final Set<Integer> STAFF = new HashSet<Integer>(Arrays.asList(100198, 104091, 104092, 104094, 104095,
            104096, 104097, 104109, 104110, 104111, 104112, 104113, 104114, 104116, 104117, 104119, 104120, 104121,
            104122, 104123, 104126));

    /** The timeline tags of the app's info.db (TIMELINE_TAG: id, name, status = feed type). */
    static final Map<Integer, String> TAGS = new HashMap<Integer, String>();

    static {
        TAGS.put(1, "一起旅行");
        TAGS.put(2, "找个伴");
        TAGS.put(3, "学点新东西");
        TAGS.put(10, "早安");
        TAGS.put(11, "晚安");
        TAGS.put(12, "心情");
        TAGS.put(20, "求资料");
        TAGS.put(21, "求帮忙");
        TAGS.put(22, "失物招领");
    }

    static final class Feed {
        int feedId;
        int uid;
        int type;
        int tagId;
        String tagName;
        String content;
        String image;
        String ext1;
        String ext2;
        long createTime;
        long updateTime;
        int boardId;
        int version = 1;
        boolean deleted;
        final Set<Integer> reporters = new TreeSet<Integer>();
        /** Live comments and the delete markers (type 5) of removed ones, in creation order. */
        final List<Comment> comments = new ArrayList<Comment>();
    }

    static final class Comment {
        int commentId;
        int feedId;
        int uid;
        int toUid;
        int type;
        String content;
        long createTime;
    }

    static final class Board {
        int boardId;
        String name;
        String description;
        String image;
        int type;
        int status;
        long createTime;
        long updateTime;
        final Set<Integer> followers = new TreeSet<Integer>();
    }

    /** The area's state, one per store. */
    public static final class State {
        int nextFeedId = 1;
        int nextCommentId = 1;
        final TreeMap<Integer, Feed> feeds = new TreeMap<Integer, Feed>();
        final Map<Integer, Board> boards = new LinkedHashMap<Integer, Board>();

        public State() {
            long now = Store.now();
            addBoard(1, "校园生活", "校园里的新鲜事", now);
            addBoard(2, "学习交流", "资料、课程与考试", now);
            addBoard(3, "二手市场", "闲置转让与求购", now);
            addBoard(4, "失物招领", "丢了什么，捡到什么", now);
        }

        private void addBoard(int id, String name, String description, long now) {
            Board board = new Board();
            board.boardId = id;
            board.name = name;
            board.description = description;
            board.image = "board/" + id + ".png";
            board.createTime = now;
            board.updateTime = now;
            boards.put(id, board);
        }
    }

    private BackendServer server;

    @Override
    public void install(BackendServer server) {
        this.server = server;
        Router r = server.router();
        r.post("/timeline/feed", this::postFeed);
        r.post("/timeline/home", this::home);
        r.post("/timeline/user/{uid}", this::userTimeline);
        r.get("/timeline/feed/info/{ids}", this::feedInfo);
        r.get("/timeline/feed/{feedId}", this::feedDetail);
        r.delete("/timeline/feed/{feedId}", this::deleteFeed);
        r.post("/timeline/feed/forwarding", this::forward);
        r.get("/timeline/comment/{feedId}/{version}", this::feedComments);
        r.post("/timeline/comment/{feedId}", req -> comment(req, C_NORMAL));
        r.post("/timeline/comment/reply/{feedId}", req -> comment(req, C_REVIEW));
        r.post("/timeline/comment/commentAudio/{feedId}", req -> comment(req, C_VOICE));
        r.post("/timeline/comment/replyAudio/{feedId}", req -> comment(req, C_VOICE_REVIEW));
        r.post("/timeline/comment/delete/{feedId}", this::deleteComment);
        r.get("/timeline/comment/like/{feedId}", this::like);
        r.get("/timeline/report/{feedId}", this::report);
        r.get("/timeline/statUser", req -> stat(req, req.uid()));
        r.get("/timeline/statUser/{userId}", req -> stat(req, req.pathInt("userId")));
        r.get("/timeline/board", this::boardList);
        r.post("/timeline/board", this::boardFeeds);
        r.get("/timeline/board/followlist", this::boardFollowList);
        r.post("/timeline/board/get", this::boardsByIds);
        r.get("/timeline/board/follow/{boardId}", req -> followBoard(req, true));
        r.get("/timeline/board/cancel/{boardId}", req -> followBoard(req, false));
        r.post("/timeline/board/move", this::moveToBoard);
        r.get("/timeline/board/new", this::boardNews);
    }

    private static State state(Request req) {
        return req.store().ext(State.class, State::new);
    }

    /** Each board's head (placeholder board.png) under the key that the board names. */
    @Override
    public void seed(BackendServer server) {
        for (Board board : server.store().ext(State.class, State::new).boards.values()) {
            server.files().putPlaceholder("board.png", board.image);
        }
    }

    // ---------------------------------------------------------------- feeds

    /**
     * POST /timeline/feed (RequestFeedReleaseEvent): type, [tagId], [boardId], [content], [image],
     * [ext1], [ext2]. Answers the feed (the app reads feedId and createTime for the image keys).
     */
    private Object postFeed(Request req) {
        Store store = req.store();
        req.user();
        int type = req.intParam("type", 0);
        int tagId = req.intParam("tagId", 0);
        int boardId = req.intParam("boardId", 0);
        String content = trimToNull(req.param("content"));
        String image = trimToNull(req.param("image"));
        if (type < FEED_SHARE || type > FEED_HELP) {
            throw new ApiError(Codes.TIMELINE_FEED_POST_DATA_ERROR);
        }
        if (content == null && image == null && tagId == 0) {
            throw new ApiError(Codes.TIMELINE_FEED_POST_DATA_ERROR);
        }
        synchronized (store) {
            State s = state(req);
            if (boardId != 0 && !s.boards.containsKey(boardId)) {
                throw new ApiError(Codes.TIMELINE_FEED_POST_DATA_ERROR);
            }
            Feed feed = new Feed();
            feed.feedId = s.nextFeedId++;
            feed.uid = req.uid();
            feed.type = type;
            feed.tagId = tagId;
            feed.tagName = tagName(type, tagId);
            feed.content = content;
            feed.image = image;
            feed.ext1 = trimToNull(req.param("ext1"));
            feed.ext2 = trimToNull(req.param("ext2"));
            feed.boardId = boardId;
            feed.createTime = Store.now();
            feed.updateTime = feed.createTime;
            s.feeds.put(feed.feedId, feed);
            if (boardId != 0) {
                s.boards.get(boardId).updateTime = feed.createTime;
            }
            server.log("[timeline] uid " + feed.uid + " posted feed " + feed.feedId + " (type " + type + ")");
            return feedJson(feed, false);
        }
    }

    /**
     * POST /timeline/home (RequestTimeLineMainEvent): [page], [endId], [idvs "id-ver,…"]. The
     * caller's feeds, those of whom the caller follows or is friends with, and of the caller's
     * school, newest (largest feedId) first, 10 below endId; feeds of idvs that are gone come as
     * {"feedId":-1}. Data: {"<feedId>": feed}.
     */
    private Object home(Request req) {
        Store store = req.store();
        synchronized (store) {
            User me = req.user();
            Set<Integer> following = store.following(me.uid);
            Set<Integer> friends = store.friends(me.uid);
            Set<Integer> blocked = store.blacklist(me.uid);
            List<Feed> visible = new ArrayList<Feed>();
            for (Feed feed : state(req).feeds.descendingMap().values()) {
                if (!feed.deleted && homeSees(store, me, following, friends, blocked, feed)) {
                    visible.add(feed);
                }
            }
            return page(req, visible, HOME_LIMIT);
        }
    }

    private static boolean homeSees(Store store, User me, Set<Integer> following, Set<Integer> friends,
                                    Set<Integer> blocked, Feed feed) {
        if (feed.uid == me.uid) {
            return true;
        }
        if (blocked.contains(feed.uid) || store.isBlocked(feed.uid, me.uid)) {
            return false;
        }
        if (following.contains(feed.uid) || friends.contains(feed.uid)) {
            return true;
        }
        User author = store.user(feed.uid);
        return author != null && me.universityId != 0 && author.universityId == me.universityId;
    }

    /**
     * POST /timeline/user/{uid} (RequestTimeLinePersonalEvent): that user's feeds, same paging.
     */
    private Object userTimeline(Request req) {
        Store store = req.store();
        int uid = req.pathInt("uid");
        synchronized (store) {
            req.user();
            store.requireUser(uid);
            List<Feed> visible = new ArrayList<Feed>();
            if (!store.isBlocked(uid, req.uid())) {
                for (Feed feed : state(req).feeds.descendingMap().values()) {
                    if (!feed.deleted && feed.uid == uid) {
                        visible.add(feed);
                    }
                }
            }
            return page(req, visible, USER_LIMIT);
        }
    }

    /**
     * One page of a feed list sorted by feedId descending: the feeds below endId (all when endId
     * is absent or 0), at most limit; then each feed of idvs that is no longer in the list as a
     * deletion marker. Keys are the feed ids.
     */
    private Object page(Request req, List<Feed> visible, int limit) {
        int endId = req.intParam("endId", 0);
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        Set<Integer> live = new HashSet<Integer>();
        for (Feed feed : visible) {
            live.add(feed.feedId);
        }
        for (Feed feed : visible) {
            if (map.size() >= limit) {
                break;
            }
            if (endId > 0 && feed.feedId >= endId) {
                continue;
            }
            map.put(String.valueOf(feed.feedId), feedJson(feed, true));
        }
        for (int id : idvs(req.param("idvs")).keySet()) {
            if (!live.contains(id)) {
                map.put(String.valueOf(id), deletedJson());
            }
        }
        return map;
    }

    /** "12-3,15-1" into {12:3, 15:1}; bad pairs are skipped. */
    private static Map<Integer, Integer> idvs(String text) {
        Map<Integer, Integer> map = new LinkedHashMap<Integer, Integer>();
        if (text == null) {
            return map;
        }
        for (String pair : text.split(",")) {
            String[] parts = pair.trim().split("-");
            try {
                map.put(Integer.parseInt(parts[0].trim()), parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0);
            } catch (NumberFormatException e) {
                // Skipped.
            }
        }
        return map;
    }

    /**
     * GET /timeline/feed/info/{ids} (RequestHTTPGetFeedInfoEvent, ids comma-separated): the live
     * feeds among them with their comments; no data when none is (FeedManager reads a 200 without
     * data as "not found").
     */
    private Object feedInfo(Request req) {
        Store store = req.store();
        synchronized (store) {
            req.user();
            State s = state(req);
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            for (String part : req.path("ids").split(",")) {
                try {
                    Feed feed = s.feeds.get(Integer.parseInt(part.trim()));
                    if (feed != null && !feed.deleted) {
                        map.put(String.valueOf(feed.feedId), feedJson(feed, true));
                    }
                } catch (NumberFormatException e) {
                    throw new ApiError(Codes.PARAMS_ERROR);
                }
            }
            return map.isEmpty() ? null : map;
        }
    }

    /** GET /timeline/feed/{feedId} (RequestFeedDetailEvent): {"<feedId>": feed}. */
    private Object feedDetail(Request req) {
        Store store = req.store();
        synchronized (store) {
            req.user();
            Feed feed = liveFeed(req, req.pathInt("feedId"));
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            map.put(String.valueOf(feed.feedId), feedJson(feed, false));
            return map;
        }
    }

    /** GET /timeline/comment/{feedId}/{version} (RequestHttpGetFeedCommentEvent): {feedId, version, comments}. */
    private Object feedComments(Request req) {
        Store store = req.store();
        synchronized (store) {
            req.user();
            Feed feed = liveFeed(req, req.pathInt("feedId"));
            JsonObject json = new JsonObject();
            json.addProperty("feedId", feed.feedId);
            json.addProperty("version", feed.version);
            json.add("comments", commentsJson(feed, false));
            return json;
        }
    }

    /** DELETE /timeline/feed/{feedId} (RequestTimeLineRemoveEvent): the author's own feed. */
    private Object deleteFeed(Request req) {
        Store store = req.store();
        synchronized (store) {
            req.user();
            Feed feed = liveFeed(req, req.pathInt("feedId"));
            if (feed.uid != req.uid()) {
                throw new ApiError(Codes.ACCESS_DENIED);
            }
            feed.deleted = true;
            feed.version++;
            feed.updateTime = Store.now();
            server.log("[timeline] uid " + req.uid() + " deleted feed " + feed.feedId);
            return null;
        }
    }

    /**
     * POST /timeline/feed/forwarding (RequestTimeLineForwartEvent): feedId of a help feed. The
     * caller gets a help feed of their own with the original's tag and text, ext1 = the original
     * feed id and ext2 = its author (what FeedDetailActivity and the list read as a forward); the
     * original gets a forwarding comment and its author a notice.
     */
    private Object forward(Request req) {
        Store store = req.store();
        JsonObject result;
        Comment mark;
        int owner;
        synchronized (store) {
            req.user();
            State s = state(req);
            Feed original = liveFeed(req, req.requireInt("feedId"));
            if (original.type == FEED_HELP && original.ext1 != null && original.ext2 != null) {
                Feed root = s.feeds.get(parseInt(original.ext1));
                if (root != null && !root.deleted) {
                    original = root;
                }
            }
            if (original.type != FEED_HELP) {
                throw new ApiError(Codes.TIMELINE_FEED_POST_DATA_ERROR);
            }
            Feed feed = new Feed();
            feed.feedId = s.nextFeedId++;
            feed.uid = req.uid();
            feed.type = FEED_HELP;
            feed.tagId = original.tagId;
            feed.tagName = original.tagName;
            feed.content = original.content;
            feed.image = original.image;
            feed.ext1 = String.valueOf(original.feedId);
            feed.ext2 = String.valueOf(original.uid);
            feed.createTime = Store.now();
            feed.updateTime = feed.createTime;
            s.feeds.put(feed.feedId, feed);
            mark = addComment(s, original, req.uid(), original.uid, C_FORWARDING, String.valueOf(feed.feedId));
            owner = original.uid;
            result = feedJson(feed, false);
        }
        notifyComment(owner, mark);
        return result;
    }

    /** GET /timeline/report/{feedId} (RequestTimeLineReportEvent). */
    private Object report(Request req) {
        Store store = req.store();
        synchronized (store) {
            req.user();
            Feed feed = liveFeed(req, req.pathInt("feedId"));
            feed.reporters.add(req.uid());
            server.log("[timeline] uid " + req.uid() + " reported feed " + feed.feedId + " (" + feed.reporters.size() + " reports)");
            return null;
        }
    }

    /**
     * GET /timeline/statUser[/{userId}] (RequestRefreshFeedPillEvent, RequestUserFeedPillEvent):
     * {uid, feedStat: the user's live feeds, likeStat: the likes on them}.
     */
    private Object stat(Request req, int userId) {
        Store store = req.store();
        synchronized (store) {
            req.user();
            store.requireUser(userId);
            int feeds = 0;
            int likes = 0;
            for (Feed feed : state(req).feeds.values()) {
                if (feed.deleted || feed.uid != userId) {
                    continue;
                }
                feeds++;
                for (Comment comment : feed.comments) {
                    if (comment.type == C_PRAISE) {
                        likes++;
                    }
                }
            }
            JsonObject json = new JsonObject();
            json.addProperty("uid", userId);
            json.addProperty("feedStat", feeds);
            json.addProperty("likeStat", likes);
            return json;
        }
    }

    // ---------------------------------------------------------------- comments

    /**
     * POST /timeline/comment/{feedId}, /reply/{feedId}, /commentAudio/{feedId},
     * /replyAudio/{feedId} (RequestTimeLineCommentEvent): feedId, content (voice: "ossKey?sec"),
     * toUid for replies, fromUid (staff only). Data: {"commentId":"<id>"}. The feed's author and
     * the answered user get a notice.
     */
    private Object comment(Request req, int type) {
        Store store = req.store();
        Comment comment;
        int owner;
        synchronized (store) {
            req.user();
            State s = state(req);
            Feed feed = liveFeed(req, req.pathInt("feedId"));
            String content = trimToNull(req.param("content"));
            if (content == null) {
                throw new ApiError(Codes.TIMELINE_COMMENT_DATA_ERROR);
            }
            if ((type == C_VOICE || type == C_VOICE_REVIEW) && content.split("\\?").length != 2) {
                throw new ApiError(Codes.TIMELINE_COMMENT_DATA_ERROR);
            }
            int toUid = req.intParam("toUid", 0);
            boolean reply = type == C_REVIEW || type == C_VOICE_REVIEW;
            if (reply && (toUid == 0 || !store.exists(toUid))) {
                throw new ApiError(Codes.TIMELINE_COMMENT_DATA_ERROR);
            }
            if (!reply) {
                toUid = 0;
            }
            int author = req.uid();
            int fromUid = req.intParam("fromUid", 0);
            if (fromUid != 0 && STAFF.contains(req.uid()) && store.exists(fromUid)) {
                author = fromUid;
            }
            if (store.isBlocked(feed.uid, author)) {
                throw new ApiError(Codes.USER_BLACKLISTED);
            }
            comment = addComment(s, feed, author, toUid, type, content);
            owner = feed.uid;
        }
        notifyComment(owner, comment);
        if (comment.toUid != 0 && comment.toUid != owner) {
            notifyComment(comment.toUid, comment);
        }
        Map<String, String> data = new LinkedHashMap<String, String>();
        data.put("commentId", String.valueOf(comment.commentId));
        return data;
    }

    /**
     * GET /timeline/comment/like/{feedId} (RequestTimeLineLikeEvent): a praise of the caller (the
     * one there is when the caller already likes it). Data: the comment.
     */
    private Object like(Request req) {
        Store store = req.store();
        Comment praise = null;
        boolean fresh = false;
        int owner;
        synchronized (store) {
            req.user();
            State s = state(req);
            Feed feed = liveFeed(req, req.pathInt("feedId"));
            if (store.isBlocked(feed.uid, req.uid())) {
                throw new ApiError(Codes.USER_BLACKLISTED);
            }
            for (Comment comment : feed.comments) {
                if (comment.type == C_PRAISE && comment.uid == req.uid()) {
                    praise = comment;
                }
            }
            if (praise == null) {
                praise = addComment(s, feed, req.uid(), feed.uid, C_PRAISE, null);
                fresh = true;
            }
            owner = feed.uid;
        }
        if (fresh) {
            notifyComment(owner, praise);
        }
        return commentJson(praise);
    }

    /**
     * POST /timeline/comment/delete/{feedId} (RequestTimeLineRemoveCommentEvent,
     * RequestTimeLineRemovePraiseEvent): content = the commentId; by its author or the feed's.
     * The feed keeps a delete marker (type 5, content = the id) for the lists that cached it.
     */
    private Object deleteComment(Request req) {
        Store store = req.store();
        synchronized (store) {
            req.user();
            State s = state(req);
            Feed feed = liveFeed(req, req.pathInt("feedId"));
            int commentId;
            try {
                commentId = Integer.parseInt(req.require("content").trim());
            } catch (NumberFormatException e) {
                throw new ApiError(Codes.PARAMS_ERROR);
            }
            Comment found = null;
            for (Comment comment : feed.comments) {
                if (comment.commentId == commentId && comment.type != C_DELETE) {
                    found = comment;
                }
            }
            if (found == null) {
                throw new ApiError(Codes.TIMELINE_COMMENT_NOT_FOUND);
            }
            if (found.uid != req.uid() && feed.uid != req.uid()) {
                throw new ApiError(Codes.ACCESS_DENIED);
            }
            feed.comments.remove(found);
            addComment(s, feed, req.uid(), 0, C_DELETE, String.valueOf(commentId));
            return null;
        }
    }

    private static Comment addComment(State s, Feed feed, int uid, int toUid, int type, String content) {
        Comment comment = new Comment();
        comment.commentId = s.nextCommentId++;
        comment.feedId = feed.feedId;
        comment.uid = uid;
        comment.toUid = toUid;
        comment.type = type;
        comment.content = content;
        comment.createTime = Store.now();
        feed.comments.add(comment);
        feed.version++;
        feed.updateTime = comment.createTime;
        return comment;
    }

    /**
     * The notice the app files as feed news (MsgManager → RequestTimeLinePromptEvent): type 450,
     * source the commenter, data the comment (FeedNewsActivity reads it as a FeedCommentEntity).
     * None to oneself.
     */
    private void notifyComment(int toUid, Comment comment) {
        if (toUid == 0 || toUid == comment.uid || server.chat() == null) {
            return;
        }
        server.chat().pushNotice(toUid, Codes.TIMELINE_USER_COMMENT, comment.uid, commentJson(comment));
    }

    // ---------------------------------------------------------------- boards

    /** GET /timeline/board (RequestBlockListEvent): every board as the caller sees it. */
    private Object boardList(Request req) {
        Store store = req.store();
        synchronized (store) {
            req.user();
            JsonArray list = new JsonArray();
            for (Board board : state(req).boards.values()) {
                list.add(boardJson(req, board, 0));
            }
            return list;
        }
    }

    /** GET /timeline/board/followlist (RequestGetAttendedBlockEvent): the boards the caller follows. */
    private Object boardFollowList(Request req) {
        Store store = req.store();
        synchronized (store) {
            req.user();
            JsonArray list = new JsonArray();
            for (Board board : state(req).boards.values()) {
                if (board.followers.contains(req.uid())) {
                    list.add(boardJson(req, board, 0));
                }
            }
            return list;
        }
    }

    /** POST /timeline/board/get (RequestHttpGetBoardsEvent): ids "1,2" (or repeated ids). */
    private Object boardsByIds(Request req) {
        Store store = req.store();
        synchronized (store) {
            req.user();
            State s = state(req);
            JsonArray list = new JsonArray();
            Set<Integer> seen = new HashSet<Integer>();
            for (String value : req.params("ids")) {
                for (String part : value.split(",")) {
                    int id = parseInt(part);
                    Board board = s.boards.get(id);
                    if (board != null && seen.add(id)) {
                        list.add(boardJson(req, board, 0));
                    }
                }
            }
            return list;
        }
    }

    /** GET /timeline/board/follow/{boardId}, /cancel/{boardId} (RequestAddBlockEvent, RequestCancelBlockEvent). */
    private Object followBoard(Request req, boolean follow) {
        Store store = req.store();
        synchronized (store) {
            req.user();
            Board board = state(req).boards.get(req.pathInt("boardId"));
            if (board == null) {
                throw new ApiError(Codes.NOT_FOUND);
            }
            if (follow) {
                board.followers.add(req.uid());
            } else {
                board.followers.remove(req.uid());
            }
            return null;
        }
    }

    /**
     * POST /timeline/board (RequestFeedBoardEvent): boardId (0: the caller's school, -1: whom the
     * caller follows, else the board), endTimestamp (refresh: feeds changed after it) or timestamp
     * (more: feeds changed before it); by updateTime, newest first, 10. Data: {"<feedId>": feed}.
     */
    private Object boardFeeds(Request req) {
        Store store = req.store();
        synchronized (store) {
            User me = req.user();
            State s = state(req);
            int boardId = req.intParam("boardId", 0);
            long after = req.longParam("endTimestamp", 0);
            long before = req.longParam("timestamp", 0);
            if (boardId > 0 && !s.boards.containsKey(boardId)) {
                throw new ApiError(Codes.NOT_FOUND);
            }
            Set<Integer> following = store.following(me.uid);
            List<Feed> list = new ArrayList<Feed>();
            for (Feed feed : s.feeds.values()) {
                if (feed.deleted || store.isBlocked(me.uid, feed.uid)) {
                    continue;
                }
                boolean in;
                if (boardId > 0) {
                    in = feed.boardId == boardId;
                } else if (boardId == 0) {
                    User author = store.user(feed.uid);
                    in = author != null && me.universityId != 0 && author.universityId == me.universityId;
                } else {
                    in = following.contains(feed.uid) || feed.uid == me.uid;
                }
                if (!in || (after > 0 && feed.updateTime <= after) || (before > 0 && feed.updateTime >= before)) {
                    continue;
                }
                list.add(feed);
            }
            list.sort(new Comparator<Feed>() {
                @Override
                public int compare(Feed a, Feed b) {
                    int byTime = Long.compare(b.updateTime, a.updateTime);
                    return byTime != 0 ? byTime : Integer.compare(b.feedId, a.feedId);
                }
            });
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            for (Feed feed : list) {
                if (map.size() >= BOARD_LIMIT) {
                    break;
                }
                map.put(String.valueOf(feed.feedId), feedJson(feed, true));
            }
            return map;
        }
    }

    /** POST /timeline/board/move (RequestMoveFeedToBoardEvent): feedId, boardId; by the author or staff. */
    private Object moveToBoard(Request req) {
        Store store = req.store();
        synchronized (store) {
            req.user();
            State s = state(req);
            Feed feed = liveFeed(req, req.requireInt("feedId"));
            int boardId = req.requireInt("boardId");
            Board board = s.boards.get(boardId);
            if (board == null) {
                throw new ApiError(Codes.NOT_FOUND);
            }
            if (feed.uid != req.uid() && !STAFF.contains(req.uid())) {
                throw new ApiError(Codes.ACCESS_DENIED);
            }
            feed.boardId = boardId;
            feed.version++;
            feed.updateTime = Store.now();
            board.updateTime = feed.updateTime;
            return null;
        }
    }

    /**
     * GET /timeline/board/new?endId= (RequestHttpFeedBoardNewsEvent): every board with newCount =
     * its feeds by others above endId, hasNew, isFollower.
     */
    private Object boardNews(Request req) {
        Store store = req.store();
        synchronized (store) {
            req.user();
            int endId = req.intParam("endId", 0);
            JsonArray list = new JsonArray();
            for (Board board : state(req).boards.values()) {
                list.add(boardJson(req, board, endId));
            }
            return list;
        }
    }

    // ---------------------------------------------------------------- JSON

    /**
     * A board as BoardEntity reads it (isFollower by @SerializedName; count, createTime and
     * updateTime are Strings there).
     */
    private JsonObject boardJson(Request req, Board board, int endId) {
        int count = 0;
        int fresh = 0;
        for (Feed feed : state(req).feeds.values()) {
            if (!feed.deleted && feed.boardId == board.boardId) {
                count++;
                if (feed.feedId > endId && feed.uid != req.uid()) {
                    fresh++;
                }
            }
        }
        JsonObject json = new JsonObject();
        json.addProperty("boardId", board.boardId);
        json.addProperty("name", board.name);
        json.addProperty("description", board.description);
        json.addProperty("image", board.image);
        json.addProperty("isFollower", board.followers.contains(req.uid()));
        json.addProperty("count", String.valueOf(count));
        json.addProperty("createTime", String.valueOf(board.createTime));
        json.addProperty("updateTime", String.valueOf(board.updateTime));
        json.addProperty("hasNew", endId > 0 ? fresh > 0 : false);
        json.addProperty("type", board.type);
        json.addProperty("status", board.status);
        json.addProperty("newCount", endId > 0 ? fresh : 0);
        return json;
    }

    /** A feed as FeedEntity reads it; with the comments (and delete markers) when asked. */
    private static JsonObject feedJson(Feed feed, boolean withComments) {
        JsonObject json = new JsonObject();
        json.addProperty("feedId", feed.feedId);
        json.addProperty("uid", feed.uid);
        json.addProperty("type", feed.type);
        json.addProperty("tagId", feed.tagId);
        json.addProperty("tagName", feed.tagName);
        json.addProperty("content", feed.content);
        json.addProperty("image", feed.image);
        json.addProperty("ext1", feed.ext1);
        json.addProperty("ext2", feed.ext2);
        json.addProperty("createTime", feed.createTime);
        json.addProperty("updateTime", feed.updateTime);
        json.addProperty("boardId", feed.boardId);
        json.addProperty("version", feed.version);
        if (withComments) {
            json.add("comments", commentsJson(feed, true));
        }
        return json;
    }

    private static JsonArray commentsJson(Feed feed, boolean withMarkers) {
        JsonArray list = new JsonArray();
        for (Comment comment : feed.comments) {
            if (withMarkers || comment.type != C_DELETE) {
                list.add(commentJson(comment));
            }
        }
        return list;
    }

    /** A comment as FeedCommentEntity reads it. */
    private static JsonObject commentJson(Comment comment) {
        JsonObject json = new JsonObject();
        json.addProperty("commentId", comment.commentId);
        json.addProperty("feedId", comment.feedId);
        json.addProperty("uid", comment.uid);
        json.addProperty("toUid", comment.toUid);
        json.addProperty("type", comment.type);
        json.addProperty("content", comment.content);
        json.addProperty("createTime", comment.createTime);
        return json;
    }

    private static JsonObject deletedJson() {
        JsonObject json = new JsonObject();
        json.addProperty("feedId", -1);
        return json;
    }

    // ---------------------------------------------------------------- helpers

    private static Feed liveFeed(Request req, int feedId) {
        Feed feed = state(req).feeds.get(feedId);
        if (feed == null || feed.deleted) {
            throw new ApiError(Codes.TIMELINE_FEED_NOT_FOUND);
        }
        return feed;
    }

    /** The tag's name, else the kind's (none for a share). */
    private static String tagName(int type, int tagId) {
        String name = TAGS.get(tagId);
        if (name != null) {
            return name;
        }
        switch (type) {
            case FEED_HOPE:
                return "心愿";
            case FEED_STATE:
                return "状态";
            case FEED_HELP:
                return "求助";
            default:
                return null;
        }
    }

    private static String trimToNull(String text) {
        if (text == null) {
            return null;
        }
        String trimmed = text.trim();
        return trimmed.isEmpty() ? null : text;
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
