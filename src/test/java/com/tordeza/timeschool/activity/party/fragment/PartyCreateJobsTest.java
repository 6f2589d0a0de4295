package com.tordeza.timeschool.activity.party.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.tordeza.backend.BackendServer;
import com.tordeza.backend.User;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.AppContentActivity;
import com.tordeza.timeschool.activity.location.LocationJobsTest;
import com.tordeza.timeschool.activity.party.ActivityCreateAddressActivity;
import com.tordeza.timeschool.activity.party.ActivityCreateRoomActivity;
import com.tordeza.timeschool.activity.party.ActivityHomeInfoActivity;
import com.tordeza.timeschool.activity.party.PartyPeer;
import com.tordeza.timeschool.activity.view.wheel.WheelView;
import com.tordeza.timeschool.db.dao.impl.PartyCategoryDaoImpl;
import com.tordeza.timeschool.enums.TordezaAppModels;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static com.tordeza.timeschool.AppTestSupport.await;
import static com.tordeza.timeschool.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The create job: the "call friends" flow of ActivityCallFragment (start, then type, time
 * and address in ActivityCallCreateActivityFragment, then create-and-call), in the call header of
 * the main screen's activity tab, against the backend replacement. Places come from
 * LocationJobsTest's geocoder through the AMap search stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = LocationJobsTest.CampusGeocoder.class)
public class PartyCreateJobsTest {

    private BackendServer backend;
    private User me;
    private PartyPeer mine;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.shared();
        backend.reset();
        PartyPeer.freshRoomIds(backend);
        me = backend.store().createUser("13800004444", "secret-4");
        me.name = "Li Lei";
        mine = new PartyPeer(backend, me, AppTestSupport.restartLoggedIn(backend, me));
        LocationJobsTest.CampusGeocoder.places.clear();
        LocationJobsTest.CampusGeocoder.places.add(LocationJobsTest.place("海淀区中关村学校", 39.9901, 116.3101));
        LocationJobsTest.CampusGeocoder.places.add(LocationJobsTest.place("海淀区中关村图书馆", 39.9905, 116.3105));
    }

    @After
    public void tearDown() throws Exception {
        for (String name : new String[]{"geoLat", "geoLng"}) {
            Field field = AppContentActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // ButterKnife's click debouncer re-enables clicks from a posted runnable.
        idle();
        AppTestSupport.stopApp();
    }

    /** Type, time (tomorrow) and address, then "call friends": the room is on the server, its screen opens, the call header waits for answers, and the tab lists it after a refresh. */
    @Test
    public void createdRoomOpensAndIsListed() throws Exception {
        AppContentActivity main = mainScreen();
        ActivityCallCreateActivityFragment form = openForm(main);
        fillForm(main, form, 3);

        // The button slides in (400 ms delay, 800 ms slide); a finger then taps its centre.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        View callFriend = form.getView().findViewById(R.id.activity_call_friend_content);
        AppTestSupport.tap(callFriend, callFriend.getWidth() / 2f, callFriend.getHeight() / 2f);
        Intent detail = await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            Intent i = shadowOf(main).getNextStartedActivity();
            return i != null && ActivityHomeInfoActivity.class.getName().equals(i.getComponent().getClassName()) ? i : null;
        });
        ActivityCallFragment call = (ActivityCallFragment) main.getSupportFragmentManager().findFragmentById(R.id.activity_call_fragment);
        assertTrue(call.nowBaseFragment instanceof ActivityCallWaitFragment);
        JsonObject room = mine.call("GET", "/activity/" + detail.getIntExtra("activityId", 0)).getAsJsonObject();
        assertEquals(me.uid, room.get("creater").getAsInt());
        assertEquals(4, room.get("typeId").getAsInt());
        assertEquals("海淀区中关村图书馆", room.get("address").getAsString());
        assertEquals("", room.get("logoUrl").getAsString());
        assertEquals(main.getString(R.string.activity_default_name_badminton), room.get("activityName").getAsString());
        assertEquals(4, room.get("peopleLimit").getAsInt());

        ActivityListByUnivFragment tab = tab(main);
        tab.refreshed();
        await(() -> tab.mPartyListAdapter.getCount() > 0 ? Boolean.TRUE : null);
        boolean listed = false;
        for (com.tordeza.timeschool.activity.party.adapter.ActivityListByUnivViewAdapter.ItemData item : tab.mPartyListAdapter.getList()) {
            listed |= item.getPartyRoomEntity() != null && item.getPartyRoomEntity().getActivityId() == room.get("activityId").getAsInt();
        }
        assertTrue(listed);
    }

    /** High settings (ActivityCreateRoomActivity in edit mode): an emptied title is refused with the form's hint; with a title the edited room, its join approval kept, goes back to the form. */
    @Test
    public void highSettingsRefuseMissingTitle() throws Exception {
        AppContentActivity main = mainScreen();
        ActivityCallCreateActivityFragment form = openForm(main);
        fillForm(main, form, 9);
        form.partyRoomEntity.setApply(true);
        form.getView().findViewById(R.id.activity_high_settings_btn).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ActivityCreateRoomActivity.class.getName(), started.intent.getComponent().getClassName());
        ActivityCreateRoomActivity settings = Robolectric.buildActivity(ActivityCreateRoomActivity.class, started.intent).setup().get();
        EditText title = (EditText) settings.findViewById(R.id.party_title_editText);
        assertEquals(main.getString(R.string.activity_default_name_travel), title.getText().toString());

        title.setText("");
        settings.findViewById(R.id.save_btn).performClick();
        assertEquals(settings.getString(R.string.party_create_room_one_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(!settings.isFinishing());

        idle();
        title.setText("周六踢球");
        settings.findViewById(R.id.save_btn).performClick();
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        idle();
        assertEquals("周六踢球", form.partyRoomEntity.getActivityName());
        assertTrue(form.partyRoomEntity.isApply());
    }

    // ------------------------------------------------------------------ helpers

    /** The main screen as the launcher starts it, with a location fix. */
    private AppContentActivity mainScreen() throws Exception {
        AppContentActivity main = AppTestSupport.openMainScreen();
        LocationJobsTest.fix(39.99, 116.31);
        return main;
    }

    /** The start button of the activity tab's call header, then the form the header shows. */
    private ActivityCallCreateActivityFragment openForm(AppContentActivity main) throws Exception {
        ActivityCallFragment call = (ActivityCallFragment) main.getSupportFragmentManager().findFragmentById(R.id.activity_call_fragment);
        tab(main).getView().findViewById(R.id.activity_notice_create_start_btn).performClick();
        idle();
        return await(() -> call.nowBaseFragment instanceof ActivityCallCreateActivityFragment && call.nowBaseFragment.isAdded()
                ? (ActivityCallCreateActivityFragment) call.nowBaseFragment : null);
    }

    private static ActivityListByUnivFragment tab(AppContentActivity main) {
        return (ActivityListByUnivFragment) main.getSupportFragmentManager().findFragmentByTag(TordezaAppModels.activityMenu.name());
    }

    /** The category at the given place of the type wheel (its icon shows), tomorrow at the first hour the time wheel offers, and an address from the address screen. */
    private void fillForm(AppContentActivity main, ActivityCallCreateActivityFragment form, int type) throws Exception {
        // The categories come from GET /activity/categories: ActivityCallFragment asks at start,
        // and PartyManager refreshes them too (interests, party news), each time emptying the
        // table before it fills it again. The type dialog reads the table once, when first opened,
        // so the refreshes must be done before the first tap.
        AppTestSupport.awaitBackgroundIdle();
        await(() -> PartyCategoryDaoImpl.getInstance().findListCategory().isEmpty() ? null : Boolean.TRUE);
        form.getView().findViewById(R.id.activity_type_content).performClick();
        idle();
        Dialog types = ShadowDialog.getLatestDialog();
        drag((WheelView) types.findViewById(R.id.wheel_str), type);
        types.findViewById(R.id.choose_done_btn).performClick();
        idle();
        assertEquals(PartyCategoryDaoImpl.getInstance().findListCategory().get(type).getId(), form.partyRoomEntity.getTypeId());
        assertTrue(((ImageView) form.getView().findViewById(R.id.activity_type_icon_imageView)).getDrawable() != null);
        form.getView().findViewById(R.id.activity_time_content).performClick();
        idle();
        Dialog time = ShadowDialog.getLatestDialog();
        ((WheelView) time.findViewById(R.id.wheel_year)).setCurrentItem(1);
        time.findViewById(R.id.txt_choice_date_done).performClick();
        idle();
        assertTrue(form.partyRoomEntity.getBeginTime() != null);

        form.getView().findViewById(R.id.activity_address_content).performClick();
        ShadowActivity.IntentForResult address = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ActivityCreateAddressActivity.class.getName(), address.intent.getComponent().getClassName());
        // The address screen lists the schools near me; a search for the library, a tap on it,
        // then share hands it back.
        ActivityCreateAddressActivity picker = Robolectric.buildActivity(ActivityCreateAddressActivity.class, address.intent).setup().get();
        RecyclerView near = picker.findViewById(R.id.address_select_recyclerView);
        await(() -> near.getAdapter().getItemCount() > 0 ? Boolean.TRUE : null);
        ((EditText) picker.findViewById(R.id.search_address_editText)).setText("图书馆");
        RecyclerView found = picker.findViewById(R.id.address_search_result_recyclerView);
        await(() -> found.getVisibility() == View.VISIBLE && found.getChildCount() == 1 ? Boolean.TRUE : null);
        found.getChildAt(0).performClick();
        idle();
        picker.findViewById(R.id.location_head_share).performClick();
        shadowOf(main).receiveResult(address.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        assertEquals(View.VISIBLE, form.getView().findViewById(R.id.activity_call_friend_content).getVisibility());
    }

    /** A slow drag up on the wheel until the given item is current, then the finger lifts and the wheel settles. */
    private static void drag(WheelView wheel, int item) {
        long t = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        int step = 0;
        while (wheel.getCurrentItem() != item && ++step < 2000) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 100, MotionEvent.ACTION_MOVE, x, y - step * 4, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 100 + 100, MotionEvent.ACTION_UP, x, y - step * 4, 0));
        // Robolectric draws no frames: the wheel's per-frame step settles it on the item.
        for (int frame = 0; frame < 50; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            wheel.computeScroll();
        }
    }
}
