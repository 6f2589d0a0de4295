/*
 * Posts three session updates for two receivers through the event bus, waiting for the list the
 * manager answers after each one. It then requests a fresh chat list. Receiver 3 was updated twice
 * with the flag set, so it must come first with the latest text, two unread messages and notify
 * on. Receiver 4, updated once without the flag, must have no unread and notify off.
 */
package com.tordeza.timeschool.manager.session;

import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.entity.db.chat.SessionEntity;
import com.tordeza.timeschool.enums.TordezaType;
import com.tordeza.timeschool.manager.session.event.RequestRefreshChatListEvent;
import com.tordeza.timeschool.manager.session.event.RequestUpdateOrCreateSessionEvent;
import com.tordeza.timeschool.manager.session.event.ResponseRefreshChatListEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The chat list's sessions: one per receiver, unread messages counted on it, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    /**
     * Filled on whatever thread posts the reply; the test thread takes lists from it in order.
     */
    private final BlockingQueue<List<SessionEntity>> lists = new LinkedBlockingQueue<>();

    @Subscribe
    public void onEvent(ResponseRefreshChatListEvent event) {
        lists.add(event.getSessions());
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.resetEventBus();
    }

    @Test
    public void messagesUpdateOneSessionPerReceiverAndTheListIsNewestFirst() throws Exception {
        EventBus.getDefault().register(this);
        int single = TordezaType.CHAT_SINGLE.code();

        // With the flag true the message counts as unread on the session; receiver 3 gets two such
        // updates, so its count goes 1 then 2.
        EventBus.getDefault().post(new RequestUpdateOrCreateSessionEvent(session(3, single, "first"), true));
        assertEquals(1, next().size());
        EventBus.getDefault().post(new RequestUpdateOrCreateSessionEvent(session(4, single, "other"), false));
        // The list is discarded, but it must be taken so the next call to next() reads the answer
        // to the following post.
        next();
        // The pause makes receiver 3's second update strictly later than receiver 4's, so
        // newest-first puts receiver 3 at index 0.
        Thread.sleep(5);
        EventBus.getDefault().post(new RequestUpdateOrCreateSessionEvent(session(3, single, "second"), true));
        next();

        EventBus.getDefault().post(new RequestRefreshChatListEvent(1));
        List<SessionEntity> sessions = next();
        assertEquals(2, sessions.size());
        SessionEntity newest = sessions.get(0);
        assertEquals(3, newest.getReceiverUid());
        assertEquals("second", newest.getMessageText());
        // Two updates with the flag true add up to 2, and the same receiver yields one session
        // rather than two.
        assertEquals(2, newest.getUnreadNum());
        assertTrue(newest.isNotify());
        assertEquals(0, sessions.get(1).getUnreadNum());
        assertFalse(sessions.get(1).isNotify());
    }

    private static SessionEntity session(int receiverUid, int type, String text) {
        SessionEntity session = new SessionEntity(1, receiverUid, type);
        session.setMessageText(text);
        return session;
    }

    private List<SessionEntity> next() throws InterruptedException {
        // Fails if no list arrives within 10 seconds, so every post that answers a list needs
        // exactly one next() to keep posts and lists in step.
        List<SessionEntity> list = lists.poll(10, TimeUnit.SECONDS);
        assertTrue(list != null);
        return list;
    }
}
