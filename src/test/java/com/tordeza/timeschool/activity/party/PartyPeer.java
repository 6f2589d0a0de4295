package com.tordeza.timeschool.activity.party;

import com.tordeza.timeschool.AppTestSupport;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tordeza.backend.BackendServer;
import com.tordeza.backend.Store;
import com.tordeza.backend.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A second user of the party job tests, who calls the backend replacement over HTTP with signed
 * requests as RequestServerHeadEvent signs them (another phone, as it were).
 */
public class PartyPeer {

    public final User user;
    private final BackendServer backend;
    private final Store.Session session;

    public PartyPeer(BackendServer backend, String mobile, String name) {
        this.backend = backend;
        this.user = backend.store().createUser(mobile, "secret-" + mobile);
        this.user.name = name;
        this.session = backend.store().newSession(user.uid, "peer-" + mobile);
    }

    /** The app's own user, calling with the session the app logged in with. */
    public PartyPeer(BackendServer backend, User user, Store.Session session) {
        this.backend = backend;
        this.user = user;
        this.session = session;
    }

    /** POST /activity: a room beginning in an hour, two hours long, for five people; answers its id. */
    public int creates(String name, int typeId, boolean apply) throws Exception {
        long begin = System.currentTimeMillis() + 3600000L;
        return creates(name, typeId, apply, begin, begin + 7200000L);
    }

    public int creates(String name, int typeId, boolean apply, long begin, long end) throws Exception {
        JsonObject room = call("POST", "/activity", "activityName", name, "categoryId", String.valueOf(typeId),
                "beginTime", String.valueOf(begin), "endTime", String.valueOf(end), "peopleLimit", "5",
                "latitude", "39.99", "longitude", "116.31", "address", "操场", "apply", String.valueOf(apply)).getAsJsonObject();
        return room.get("activityId").getAsInt();
    }

    /** POST /activity/member/add as the peer itself: joins, or applies to a room that needs approval. */
    public int joins(int activityId) throws Exception {
        return code("POST", "/activity/member/add", "uid", String.valueOf(user.uid), "activityId", String.valueOf(activityId));
    }

    /** The reply's data; fails unless the code is 200. */
    public JsonElement call(String method, String path, String... params) throws Exception {
        JsonObject reply = send(method, path, params);
        if (reply.get("code").getAsInt() != 200) {
            throw new AssertionError(reply.toString());
        }
        return reply.get("data");
    }

    public int code(String method, String path, String... params) throws Exception {
        return send(method, path, params).get("code").getAsInt();
    }

    private JsonObject send(String method, String path, String... params) throws Exception {
        return JsonParser.parseString(AppTestSupport.signedCall(backend, session, method, path, params)).getAsJsonObject();
    }

    /**
     * Builds a screen while the bus's background thread (the managers' handlers, one after the
     * other) waits, so the replies to what the screen asks in onCreate come after its fragments
     * are attached, as they do over a real network.
     */
    public static <T> T withRepliesHeld(Callable<T> open) throws Exception {
        Hold hold = new Hold();
        EventBus.getDefault().register(hold);
        EventBus.getDefault().post(hold);
        try {
            return open.call();
        } finally {
            hold.latch.countDown();
            EventBus.getDefault().unregister(hold);
        }
    }

    /**
     * After a backend reset, room ids start again at 1, while the app's DAO singletons keep the
     * database of an earlier test of this JVM (rooms, members, sessions keyed by activity id): each
     * test's rooms get ids no earlier test used.
     */
    public static void freshRoomIds(BackendServer backend) throws Exception {
        Object state = backend.store().ext(com.tordeza.backend.area.PartyApi.State.class, com.tordeza.backend.area.PartyApi.State::new);
        java.lang.reflect.Field next = com.tordeza.backend.area.PartyApi.State.class.getDeclaredField("nextActivityId");
        next.setAccessible(true);
        next.setInt(state, 1000 + (int) (System.currentTimeMillis() % 10000000L) * 20);
    }

    /** The backend replacement, reset, with room ids no earlier test used. */
    public static BackendServer freshBackend() throws Exception {
        BackendServer backend = BackendServer.shared();
        backend.reset();
        freshRoomIds(backend);
        return backend;
    }

    /** The app's user of the party tests, Li Lei (not signed in yet). */
    public static User me(BackendServer backend) {
        User me = backend.store().createUser("13800004444", "secret-4");
        me.name = "Li Lei";
        return me;
    }

    /** The other user of the party tests, Han Meimei, on their own phone. */
    public static PartyPeer hanMeimei(BackendServer backend) {
        return new PartyPeer(backend, "13800005555", "Han Meimei");
    }

    public static class Hold {
        final CountDownLatch latch = new CountDownLatch(1);

        @Subscribe(threadMode = ThreadMode.BACKGROUND)
        public void onEvent(Hold hold) throws InterruptedException {
            hold.latch.await(10, TimeUnit.SECONDS);
        }
    }
}
