package com.tordeza.timeschool.activity.party;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tordeza.backend.BackendServer;
import com.tordeza.backend.Store;
import com.tordeza.backend.User;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.chat.ActivityChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import static com.tordeza.timeschool.AppTestSupport.await;
import static com.tordeza.timeschool.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 12's detail jobs: the room screen (ActivityHomeInfoActivity, opened with the "activityId"
 * extra as the list rows, chats and notices open it) against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PartyDetailJobsTest {

    private BackendServer backend;
    private User me;
    private PartyPeer mine;
    private PartyPeer peer;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.shared();
        backend.reset();
        me = backend.store().createUser("13800004444", "secret-4");
        me.name = "Li Lei";
        peer = new PartyPeer(backend, "13800005555", "Han Meimei");
        mine = new PartyPeer(backend, me, AppTestSupport.restartLoggedIn(backend, me));
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    /** A room of another user: the screen shows it, join puts me in it and opens its chat. */
    @Test
    public void joinOpenRoomOpensItsChat() throws Exception {
        int id = peer.creates("周末骑行", 2, false);
        ActivityHomeInfoActivity screen = open(id);
        await(() -> "周末骑行".equals(text(screen, R.id.party_room_title)) ? Boolean.TRUE : null);
        assertEquals("操场", text(screen, R.id.party_location_text));
        await(() -> screen.findViewById(R.id.activity_join_button).getVisibility() == View.VISIBLE ? Boolean.TRUE : null);

        screen.findViewById(R.id.activity_join_button).performClick();
        Intent chat = await(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return i != null && ActivityChatActivity.class.getName().equals(i.getComponent().getClassName()) ? i : null;
        });
        assertTrue(backend.store().activityMembers(id).contains(me.uid));
        assertTrue(screen.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    private ActivityHomeInfoActivity open(int activityId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityHomeInfoActivity.class);
        intent.putExtra("activityId", activityId);
        ActivityHomeInfoActivity screen = Robolectric.buildActivity(ActivityHomeInfoActivity.class, intent).setup().get();
        idle();
        return screen;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
