package com.tordeza.timeschool.activity.feed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tordeza.backend.BackendServer;
import com.tordeza.backend.Signature;
import com.tordeza.backend.Store;
import com.tordeza.backend.User;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.tordeza.timeschool.db.ContactDbHelper;
import com.tordeza.timeschool.db.FeedDbHelper;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.entity.db.block.BoardEntity;
import com.tordeza.timeschool.entity.db.block.BoardListEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedCommentEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedListEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedNewsEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedStatEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedWaitUploadImageEntity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * For the feed area's job tests: a second user of the backend replacement acting from another
 * phone, with signed requests as the app signs them (posting a feed, commenting, liking).
 */
public final class FeedPeer {

    private final BackendServer backend;
    public final User user;
    private final Store.Session session;

    public FeedPeer(BackendServer backend, User user) {
        this.backend = backend;
        this.user = user;
        this.session = backend.store().newSession(user.uid, "peer-device");
    }

    /**
     * Empties the app's feed cache (timeline.db): its helper is a singleton that outlives a test
     * in this JVM, so one test's feeds and boards would show in the next one's lists. The same
     * for the cached profiles (contact.db), as the uids repeat from test to test.
     */
    public static void clearFeedCache() throws Exception {
        ConnectionSource db = FeedDbHelper.getInstance().getConnectionSource();
        for (Class<?> table : new Class<?>[]{FeedNewsEntity.class, FeedStatEntity.class, FeedCommentEntity.class,
                FeedEntity.class, FeedListEntity.class, BoardEntity.class, FeedWaitUploadImageEntity.class, BoardListEntity.class}) {
            TableUtils.clearTable(db, table);
        }
        TableUtils.clearTable(ContactDbHelper.getInstance().getConnectionSource(), UserInfoEntity.class);
    }

    /** POST /timeline/feed; answers the new feed id. */
    public int post(int type, String content, int boardId) throws Exception {
        JsonObject feed = call("POST", "/timeline/feed", "type", "" + type, "content", content, "boardId", "" + boardId)
                .getAsJsonObject();
        return feed.get("feedId").getAsInt();
    }

    /** POST /timeline/feed of a share with images ("W*H,…"); answers the new feed. */
    public JsonObject postImages(String content, String image) throws Exception {
        return call("POST", "/timeline/feed", "type", "1", "content", content, "image", image).getAsJsonObject();
    }

    /** POST /timeline/comment/{feedId}; answers the comment id. */
    public int comment(int feedId, String content) throws Exception {
        return call("POST", "/timeline/comment/" + feedId, "feedId", "" + feedId, "content", content)
                .getAsJsonObject().get("commentId").getAsInt();
    }

    /** GET /timeline/comment/like/{feedId}. */
    public void like(int feedId) throws Exception {
        call("GET", "/timeline/comment/like/" + feedId);
    }

    /** A signed call; the data of a 200 reply, else an AssertionError with the code. */
    public JsonElement call(String method, String path, String... form) throws Exception {
        long time = System.currentTimeMillis();
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Custom-Token", session.token());
        c.setRequestProperty("Custom-Uid", "" + user.uid);
        c.setRequestProperty("Custom-Time", "" + time);
        c.setRequestProperty("Custom-Signature", Signature.sign(method, path, time, session.token(), user.uid, session.secret()));
        c.setRequestProperty("Custom-Terminal", "android");
        if (form.length > 0) {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < form.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
            }
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            JsonObject reply = JsonParser.parseString(s.hasNext() ? s.next() : "{}").getAsJsonObject();
            if (reply.get("code").getAsInt() != 200) {
                throw new AssertionError(method + " " + path + " answered " + reply.get("code"));
            }
            return reply.get("data");
        }
    }
}
