/*
 * Tests avatar removal through the event bus. Setup resets the backend, creates a user, restarts
 * the app logged in as that user and registers a subscriber that queues each removal reply. The
 * test stores a PNG object under the avatar key, posts the removal request, waits for the reply
 * and checks that the object is gone from the backend's file store.
 */
package com.tordeza.timeschool.manager.oss;

import com.tordeza.backend.BackendServer;
import com.tordeza.backend.FileStore;
import com.tordeza.backend.User;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.manager.oss.event.RequestRemoveAvatarEvent;
import com.tordeza.timeschool.manager.oss.event.ResponseRemoveAvatarEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * OssManager's avatar removal, which no screen posts: RequestRemoveAvatarEvent deletes
 * {uid}/avatar/{name}.png from the avatar bucket of the backend replacement's file store.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OssRemoveAvatarTest {

    private BackendServer backend;
    private User me;
    /**
     * Collects replies from whichever thread posts them, while the test thread blocks on the
     * queue.
     */
    private final Replies replies = new Replies();

    public static class Replies {
        final LinkedBlockingQueue<ResponseRemoveAvatarEvent> queue = new LinkedBlockingQueue<>();

        @Subscribe
        public void onEvent(ResponseRemoveAvatarEvent event) {
            queue.add(event);
        }
    }

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.shared();
        // Clears users and files that earlier tests left in the shared backend before this user is
        // created.
        backend.reset();
        me = backend.store().createUser("13800002222", "secret-1");
        AppTestSupport.restartLoggedIn(backend, me);
        EventBus.getDefault().register(replies);
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    /** The avatar object is deleted and the reply is a success. */
    @Test
    public void removeAvatarDeletesTheObject() throws Exception {
        String key = me.uid + "/avatar/old.png";
        backend.files().put(FileStore.BUCKET_AVATAR, key, new byte[]{1, 2, 3}, "image/png");
        // The name is sent without ".png"; removal of the key stored above shows the manager
        // builds uid/avatar/old.png from it.
        EventBus.getDefault().post(new RequestRemoveAvatarEvent(me.uid, "old"));
        // poll returns null if no reply comes within 15 seconds, and the next line then fails.
        ResponseRemoveAvatarEvent reply = replies.queue.poll(15, TimeUnit.SECONDS);
        assertTrue(reply.isSuccess());
        // Success alone isn't enough; the object itself must be absent from the avatar bucket.
        assertFalse(backend.files().exists(FileStore.BUCKET_AVATAR, key));
    }
}
