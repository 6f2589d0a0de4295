package com.tordeza.timeschool.activity.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tordeza.backend.BackendServer;
import com.tordeza.backend.Store;
import com.tordeza.backend.User;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.AppContentActivity;
import com.tordeza.timeschool.activity.LauncherActivity;
import com.tordeza.timeschool.activity.chat.ChatActivity;
import com.tordeza.timeschool.entity.db.chat.MessageDbEntity;
import com.tordeza.timeschool.manager.session.event.StartSingleChatEvent;
import com.tordeza.timeschool.net.tcp.ChoigcTcpClient;
import com.tordeza.timeschool.utils.SharePreferenceUtil;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import static com.tordeza.timeschool.AppTestSupport.await;
import static com.tordeza.timeschool.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The location screens as the chat opens them: LocationActivity (ChatActivity's share
 * location, for result) and GeocoderActivity (a location bubble's x, y and address). Fixes come
 * from the platform's location service (ShadowLocationManager) through the AMap location
 * stand-in; addresses from the platform's geocoder, here a small table of campus places.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = LocationJobsTest.CampusGeocoder.class)
public class LocationJobsTest {

    private BackendServer backend;
    private User me;
    private User peer;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.shared();
        backend.reset();
        me = backend.store().createUser("13800002222", "secret-1");
        me.name = "Li Lei";
        peer = backend.store().createUser("13800003333", "secret-2");
        peer.name = "Han Meimei";
        backend.store().addFriends(me.uid, peer.uid);
        CampusGeocoder.failing = false;
        CampusGeocoder.asked.set(0);
        CampusGeocoder.places.clear();
        CampusGeocoder.places.add(place("湖北省武汉市洪山区珞喻路129号图书馆", 30.5400, 114.3600));
        CampusGeocoder.places.add(place("湖北省武汉市洪山区八一路299号", 30.5500, 114.3700));
        AppTestSupport.restartLoggedIn(backend, me);
    }

    @After
    public void tearDown() throws Exception {
        ChatActivity.setStop(true);
        ChatActivity.mSession = null;
        AppTestSupport.stopApp();
    }

    /**
     * The chat's share location: the picker gets a fix from the platform, shows the address of my
     * position; share hands address, lat and lng back and the chat sends the location message.
     */
    @Test
    public void shareMyPositionFromTheChatSendsTheLocationMessage() throws Exception {
        startAppOnline();
        ChatActivity chat = openChatWithPeer();
        chat.findViewById(R.id.chat_plus_location).performClick();
        idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult opened = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(LocationActivity.class.getName(), opened.intent.getComponent().getClassName());
        LocationActivity picker = Robolectric.buildActivity(LocationActivity.class, opened.intent).setup().get();
        TextView label = picker.findViewById(R.id.activity_location_location_label);
        assertEquals(picker.getString(R.string.on_locationing), label.getText().toString());

        fix(30.5401, 114.3601);
        await(() -> {
            idle();
            return "湖北省武汉市洪山区珞喻路129号图书馆".equals(label.getText().toString()) ? Boolean.TRUE : null;
        });
        picker.findViewById(R.id.location_head_share).performClick();
        idle();
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("湖北省武汉市洪山区珞喻路129号图书馆", result.getStringExtra(LocationActivity.EXTRA_ADDRESS));
        // The point is the map centre that was geocoded: my position, to the map's precision.
        double lat = result.getDoubleExtra(LocationActivity.EXTRA_LAT, 0);
        double lng = result.getDoubleExtra(LocationActivity.EXTRA_LNG, 0);
        assertEquals(30.5401, lat, 1e-4);
        assertEquals(114.3601, lng, 1e-4);

        shadowOf(chat).receiveResult(opened.intent, Activity.RESULT_OK, result);
        String content = "湖北省武汉市洪山区珞喻路129号图书馆?" + lat + "*" + lng;
        // The peer is offline: the location message waits in its mailbox.
        await(() -> backend.store().mailbox(peer.uid).values().stream().anyMatch(f -> f.contains(content)) ? Boolean.TRUE : null);

        // The chat shows it as a location bubble; a tap opens the point's screen with x, y and address.
        ListView list = chat.findViewById(R.id.activity_chat_list);
        int row = await(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof MessageDbEntity && content.equals(((MessageDbEntity) item).getContent())) {
                    return i;
                }
            }
            return null;
        });
        View bubble = list.getAdapter().getView(row, null, list);
        assertEquals("湖北省武汉市洪山区珞喻路129号图书馆", ((TextView) bubble.findViewById(R.id.chat_item_location_label)).getText().toString());
        bubble.findViewById(R.id.chat_item_content).performClick();
        Intent point = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GeocoderActivity.class.getName(), point.getComponent().getClassName());
        assertEquals(lat, point.getDoubleExtra("x", 0), 0);
        assertEquals(lng, point.getDoubleExtra("y", 0), 0);
        assertEquals("湖北省武汉市洪山区珞喻路129号图书馆", point.getStringExtra("address"));
    }

    /** A location bubble's point: its reverse-geocoded address shows, and the bar opens an outside map at geo:x,y?q=address. */
    @Test
    public void geocoderShowsThePointsAddressAndOpensAnOutsideMap() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeocoderActivity.class);
        intent.putExtra("x", 30.54);
        intent.putExtra("y", 114.36);
        intent.putExtra("address", "图书馆");
        GeocoderActivity screen = Robolectric.buildActivity(GeocoderActivity.class, intent).setup().get();
        assertEquals("图书馆", ((TextView) screen.findViewById(R.id.address_name_textView)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.gps_bar_relativeLayout).getVisibility());
        await(() -> {
            idle();
            return "湖北省武汉市洪山区珞喻路129号图书馆".equals(((TextView) screen.findViewById(R.id.address_code_textView)).getText().toString()) ? Boolean.TRUE : null;
        });

        screen.findViewById(R.id.gps_bar_relativeLayout).performClick();
        idle();
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The geocoded address, "nearby", replaces the bubble's name in the query.
        assertEquals(Uri.parse("geo:30.54,114.36?q=湖北省武汉市洪山区珞喻路129号图书馆附近"), map.getData());
    }

    /** Share before any fix, and after a fix that the geocoder has no address for: nothing is handed back and the screen stays; abort closes it without a result. */
    @Test
    public void shareWithoutAFixOrAddressIsRefusedAndAbortCloses() throws Exception {
        LocationActivity screen = Robolectric.buildActivity(LocationActivity.class, new Intent(RuntimeEnvironment.getApplication(), LocationActivity.class)).setup().get();
        screen.findViewById(R.id.location_head_share).performClick();
        idle();
        assertFalse(screen.isFinishing());

        fix(31.2000, 121.5000);
        await(() -> CampusGeocoder.asked.get() > 0 ? Boolean.TRUE : null);
        // The empty answer is posted to the main thread right after the geocoder returns.
        Thread.sleep(100);
        idle();
        assertEquals(screen.getString(R.string.on_locationing), ((TextView) screen.findViewById(R.id.activity_location_location_label)).getText().toString());
        screen.findViewById(R.id.location_head_share).performClick();
        idle();
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getResultIntent());

        screen.findViewById(R.id.location_head_abort).performClick();
        idle();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    /** The geocoder fails (no service or no network): the point's screen says the network failed. */
    @Test
    public void geocoderFailureShowsTheNetworkError() throws Exception {
        CampusGeocoder.failing = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeocoderActivity.class);
        intent.putExtra("x", 30.54);
        intent.putExtra("y", 114.36);
        intent.putExtra("address", "图书馆");
        GeocoderActivity screen = Robolectric.buildActivity(GeocoderActivity.class, intent).setup().get();
        await(() -> {
            idle();
            return ShadowToast.getTextOfLatestToast() != null ? Boolean.TRUE : null;
        });
        assertEquals(screen.getString(R.string.map_error_network), ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) screen.findViewById(R.id.address_code_textView)).getText().toString());
    }

    // ------------------------------------------------------------------ helpers

    /** A GPS fix from the platform's location service. */
    public static void fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(10f);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        idle();
    }

    public static Address place(String line, double lat, double lng) {
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, line);
        address.setLatitude(lat);
        address.setLongitude(lng);
        return address;
    }

    /** A restart with the saved login: launcher, main screen, chat socket signed in. */
    private void startAppOnline() throws Exception {
        Store.Session session = AppTestSupport.restartLoggedIn(backend, me);
        SharePreferenceUtil.getInstence(RuntimeEnvironment.getApplication()).saveSharedPreferences("LOGIN_GUIDE", true);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, new Intent()).setup().get();
        Intent main = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AppContentActivity.class.getName(), main.getComponent().getClassName());
        Robolectric.buildActivity(AppContentActivity.class, main).setup();
        await(() -> session.token().equals(backend.chat().onlineToken(me.uid)) && ChoigcTcpClient.isOpen() ? Boolean.TRUE : null);
    }

    /** What a user page or the chat list does: StartSingleChatEvent, then the chat screen MainApplication starts. */
    private ChatActivity openChatWithPeer() throws Exception {
        EventBus.getDefault().post(new StartSingleChatEvent.RequestEvent(peer.uid));
        Intent intent = await(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return i != null && ChatActivity.class.getName().equals(i.getComponent().getClassName()) ? i : null;
        });
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        idle();
        return chat;
    }

    /** The platform's geocoder over a table of places: the places within 1 km of a point, nearest first; a name finds the places whose line holds it. */
    @Implements(Geocoder.class)
    public static class CampusGeocoder {
        public static final List<Address> places = new ArrayList<>();
        static volatile boolean failing;
        static final AtomicInteger asked = new AtomicInteger();

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) throws IOException {
            asked.incrementAndGet();
            if (failing) {
                throw new IOException("Service not Available");
            }
            List<Address> near = new ArrayList<>();
            for (Address a : places) {
                if (metres(lat, lng, a) <= 1000) {
                    near.add(a);
                }
            }
            near.sort((a, b) -> Float.compare(metres(lat, lng, a), metres(lat, lng, b)));
            return near.subList(0, Math.min(max, near.size()));
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) throws IOException {
            if (failing) {
                throw new IOException("Service not Available");
            }
            List<Address> found = new ArrayList<>();
            for (Address a : places) {
                if (a.getAddressLine(0).contains(name) && found.size() < max) {
                    found.add(a);
                }
            }
            return found;
        }

        private static float metres(double lat, double lng, Address a) {
            float[] out = new float[1];
            Location.distanceBetween(lat, lng, a.getLatitude(), a.getLongitude(), out);
            return out[0];
        }
    }
}
