package com.tordeza.timeschool.activity.feed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.ecloud.pulltozoomview.PullToZoomListViewEx;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tordeza.backend.BackendServer;
import com.tordeza.backend.Store;
import com.tordeza.backend.User;
import com.tordeza.backend.area.TimelineApi;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.feed.adapter.FeedContentListViewAdapter;
import com.tordeza.timeschool.entity.db.timeline.FeedEntity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.tordeza.timeschool.AppTestSupport.idle;

/**
 * For the feed area's job tests: a second user of the backend replacement acting from another
 * phone, with signed requests as the app signs them (posting a feed, commenting, liking); and what
 * the area's tests share: their users, the timeline screen and its list, the server's feeds and
 * boards.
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

    /** The user of the phone under test: Han Meimei (13800002222), a woman. */
    public static User createHanMeimei(BackendServer backend) {
        User me = backend.store().createUser("13800002222", "secret-2");
        me.name = "Han Meimei";
        me.gender = 2;
        return me;
    }

    /** The second user, Li Lei (13800003333), a man, acting as a peer. */
    public static FeedPeer createLiLei(BackendServer backend) {
        User other = backend.store().createUser("13800003333", "secret-3");
        other.name = "Li Lei";
        other.gender = 1;
        return new FeedPeer(backend, other);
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

    /** The user's feed with that content (the first one when content is null) as POST /timeline/user/{uid} answers this peer, or null. */
    public JsonObject userFeed(int uid, String content) throws Exception {
        for (Map.Entry<String, JsonElement> e : call("POST", "/timeline/user/" + uid).getAsJsonObject().entrySet()) {
            JsonObject feed = e.getValue().getAsJsonObject();
            if (content == null || feed.has("content") && content.equals(feed.get("content").getAsString())) {
                return feed;
            }
        }
        return null;
    }

    /** A signed call; the data of a 200 reply, else an AssertionError with the code. */
    public JsonElement call(String method, String path, String... form) throws Exception {
        JsonObject reply = JsonParser.parseString(AppTestSupport.signedCall(backend, session, method, path, form)).getAsJsonObject();
        if (reply.get("code").getAsInt() != 200) {
            throw new AssertionError(method + " " + path + " answered " + reply.get("code"));
        }
        return reply.get("data");
    }

    /** The timeline screen as the community tab opens it (TIMELINE extra), with its first load done. */
    public static FeedContentActivity timelineScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedContentActivity.class);
        intent.putExtra(FeedContentActivity.TIMELINE, true);
        FeedContentActivity screen = Robolectric.buildActivity(FeedContentActivity.class, intent).setup().get();
        idle();
        return screen;
    }

    /** The create button, then one entry of the share menu, which opens that share popup. */
    public static void openShareMenuEntry(FeedContentActivity screen, int menuEntry) {
        screen.findViewById(R.id.feed_right_creating).performClick();
        idle();
        screen.shareJiaoNangPopupwindow.getContentView().findViewById(menuEntry).performClick();
        idle();
    }

    /** The list of a timeline screen (FeedContentActivity, FeedUserHomeActivity). */
    public static ListView timelineList(Activity screen) {
        return ((PullToZoomListViewEx) screen.findViewById(R.id.content_listView)).getPullRootView();
    }

    /** One pull-up as a finger does it: the list shown to its end, dragged up by 300 px, let go. */
    public static void pullUpAtTheEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        idle();
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 15; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y - i * 20, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 256, MotionEvent.ACTION_UP, x, y - 300, 0));
        idle();
    }

    /** A finger's tap through the window on the list's row, at its blank bottom-right corner (the row's padding, away from its text). */
    public static void tapRow(ListView list, int position) {
        list.setSelection(position);
        idle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        AppTestSupport.tap(row, row.getWidth() - 2, row.getHeight() - 2);
    }

    /** A tap on the feed's row, its dialog's comment entry, and the text sent from the input dialog. */
    public static void commentFromRow(FragmentActivity screen, ListView list, int position, String text) {
        tapRow(list, position);
        ShadowDialog.getLatestDialog().findViewById(R.id.timeline_operator_option_two).performClick();
        idle();
        Dialog input = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("inputDialog")).getDialog();
        ((EditText) input.findViewById(R.id.timeline_edit_input)).setText(text);
        input.findViewById(R.id.timeline_footer_voice).performClick();
    }

    public static FeedContentListViewAdapter timelineAdapter(Activity screen) {
        return (FeedContentListViewAdapter) ((HeaderViewListAdapter) timelineList(screen).getAdapter()).getWrappedAdapter();
    }

    /** The feed of the timeline list whose content is the text (any feed when text is null). */
    public static FeedEntity shownFeed(Activity screen, String text) {
        List<?> rows = timelineAdapter(screen).getListData();
        for (int i = 0; rows != null && i < rows.size(); i++) {
            Object item = rows.get(i);
            if (item instanceof FeedEntity && (text == null || text.equals(((FeedEntity) item).getContent()))) {
                return (FeedEntity) item;
            }
        }
        return null;
    }

    /** The timeline row the adapter makes for the feed. */
    public static View shownRow(Activity screen, FeedEntity feed) {
        FeedContentListViewAdapter adapter = timelineAdapter(screen);
        return adapter.getView(adapter.getListData().indexOf(feed), null, timelineList(screen));
    }

    /** One map of the backend's timeline area by id: "feeds" or "boards". */
    @SuppressWarnings("unchecked")
    public static Map<Integer, ?> timelineState(BackendServer backend, String name) throws Exception {
        Object state = backend.store().ext(TimelineApi.State.class, TimelineApi.State::new);
        Field map = TimelineApi.State.class.getDeclaredField(name);
        map.setAccessible(true);
        return (Map<Integer, ?>) map.get(state);
    }

    /** The uids following a board on the server. */
    public static Set<Integer> boardFollowers(BackendServer backend, int boardId) throws Exception {
        return uids(backend, timelineState(backend, "boards").get(boardId), "followers");
    }

    /** The uids that reported a feed on the server. */
    public static Set<Integer> feedReporters(BackendServer backend, int feedId) throws Exception {
        return uids(backend, timelineState(backend, "feeds").get(feedId), "reporters");
    }

    @SuppressWarnings("unchecked")
    private static Set<Integer> uids(BackendServer backend, Object entry, String name) throws Exception {
        Field uids = entry.getClass().getDeclaredField(name);
        uids.setAccessible(true);
        synchronized (backend.store()) {
            return new HashSet<Integer>((Set<Integer>) uids.get(entry));
        }
    }
}
