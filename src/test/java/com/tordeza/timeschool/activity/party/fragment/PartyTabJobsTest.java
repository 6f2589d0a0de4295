package com.tordeza.timeschool.activity.party.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tordeza.backend.BackendServer;
import com.tordeza.backend.User;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.AppContentActivity;
import com.tordeza.timeschool.activity.party.PartyPeer;
import com.tordeza.timeschool.activity.party.adapter.ActivityListByUnivViewAdapter;
import com.tordeza.timeschool.enums.TordezaAppModels;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import static com.tordeza.timeschool.AppTestSupport.await;
import static com.tordeza.timeschool.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PartyTabJobsTest {

    private BackendServer backend;
    private User me;
    private PartyPeer peer;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.shared();
        backend.reset();
        me = backend.store().createUser("13800004444", "secret-4");
        me.name = "Li Lei";
        peer = new PartyPeer(backend, "13800005555", "Han Meimei");
        AppTestSupport.restartLoggedIn(backend, me);
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    @Test
    public void activityTabListsRoomsBySchool() throws Exception {
        int id = peer.creates("周末骑行", 2, false);
        AppContentActivity main = Robolectric.buildActivity(AppContentActivity.class, new Intent()).setup().get();
        idle();
        ActivityListByUnivFragment tab = (ActivityListByUnivFragment) main.getSupportFragmentManager().findFragmentByTag(TordezaAppModels.activityMenu.name());
        assertTrue(tab.isAdded());
        ActivityListByUnivViewAdapter adapter = tab.mPartyListAdapter;
        await(() -> adapter.getCount() > 0 ? Boolean.TRUE : null);
        System.out.println("ROWS " + adapter.getCount());
    }
}
