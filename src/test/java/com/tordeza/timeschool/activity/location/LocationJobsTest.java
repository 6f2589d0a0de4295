package com.tordeza.timeschool.activity.location;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.tordeza.backend.BackendServer;
import com.tordeza.backend.User;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import static com.tordeza.timeschool.AppTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 13's location screens as the chat opens them: LocationActivity (ChatActivity's share
 * location, for result) and GeocoderActivity (a location bubble's x, y and address). The served
 * AMap jars get no fix and no geocoding under Robolectric, so these cover what runs without them.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LocationJobsTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.shared();
        backend.reset();
        User me = backend.store().createUser("13800002222", "secret-1");
        AppTestSupport.restartLoggedIn(backend, me);
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    /** A location bubble's point: the address shows, and the bar opens an outside map at geo:x,y?q=address. */
    @Test
    public void geocoderShowsThePointsAddressAndOpensAnOutsideMap() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeocoderActivity.class);
        intent.putExtra("x", 30.5);
        intent.putExtra("y", 114.3);
        intent.putExtra("address", "图书馆");
        GeocoderActivity screen = Robolectric.buildActivity(GeocoderActivity.class, intent).setup().get();
        assertEquals("图书馆", ((TextView) screen.findViewById(R.id.address_name_textView)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.gps_bar_relativeLayout).getVisibility());

        click(screen.findViewById(R.id.gps_bar_relativeLayout));
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals(Uri.parse("geo:30.5,114.3?q=图书馆"), map.getData());
    }

    /** Share location before any fix: nothing is handed back and the screen stays; abort closes it without a result. */
    @Test
    public void shareWithoutAFixIsRefusedAndAbortCloses() throws Exception {
        LocationActivity screen = Robolectric.buildActivity(LocationActivity.class, new Intent(RuntimeEnvironment.getApplication(), LocationActivity.class)).setup().get();
        click(screen.findViewById(R.id.location_head_share));
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getResultIntent());

        click(screen.findViewById(R.id.location_head_abort));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
