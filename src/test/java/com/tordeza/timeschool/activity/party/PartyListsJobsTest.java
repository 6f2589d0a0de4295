/*
 * Exercises the party list screens under Robolectric against a new BackendServer per test, with
 * the app restarted and logged in as me. setUp builds the backend, the user me, the second user
 * peer, and mine, which wraps me with the session from that restart; tearDown stops the app. Each
 * test creates rooms through peer, builds a screen from an Intent and waits with await until its
 * list fills from the server. It then clicks rows or buttons and follows each started Intent into
 * the next screen, or checks the server's state (favouriters, follows) through peer.call or
 * backend.store().
 */
package com.tordeza.timeschool.activity.party;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.tordeza.backend.BackendServer;
import com.tordeza.backend.User;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;

import static com.tordeza.timeschool.AppTestSupport.await;
import static com.tordeza.timeschool.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The list screens: the city's choice activities (ActivityChoiceCityActivity, opened from
 * the activity tab with "cityCode") with favourites, their detail and favourite users, the city
 * list, and the members-to-follow list (ActivityUserMemberFollowing, "PARTY_ROOM"), against the
 * backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PartyListsJobsTest {

    private BackendServer backend;
    private User me;
    /**
     * Me together with the session from the logged-in restart, so rooms can be created and joined
     * as me.
     */
    private PartyPeer mine;
    /**
     * The second user, Han Meimei, who creates the rooms in these tests.
     */
    private PartyPeer peer;

    @Before
    public void setUp() throws Exception {
        // A new backend for each test keeps rooms, favourites and follows from leaking between
        // tests.
        backend = PartyPeer.freshBackend();
        me = PartyPeer.me(backend);
        peer = PartyPeer.hanMeimei(backend);
        // The restart must come after both users exist; its result is the session handed to mine.
        mine = new PartyPeer(backend, me, AppTestSupport.restartLoggedIn(backend, me));
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test, including failed ones, so the next test starts from a stopped
        // app.
        AppTestSupport.stopApp();
    }

    /** A certified user's room is a choice of the city: I favourite it in the list, its detail shows me among the favouriters, whose list names me; unfavourite from the detail. */
    @Test
    public void choiceFavouriteDetailAndFavouriters() throws Exception {
        // The level is set before the room is created, so the room is created by a level-1 user.
        peer.user.level = 1;
        int id = peer.creates("外滩夜跑", 5, false);
        ActivityChoiceCityActivity city = Robolectric.buildActivity(ActivityChoiceCityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityChoiceCityActivity.class).putExtra("cityCode", "021")).setup().get();
        RecyclerView list = (RecyclerView) city.findViewById(R.id.activity_choice_recyclerView);
        // The lambda yields null until the condition holds, so await keeps polling until the
        // adapter is set and exactly one row is bound.
        await(() -> list.getAdapter() != null && list.getChildCount() == 1 ? Boolean.TRUE : null);
        View row = list.getChildAt(0);
        assertEquals("外滩夜跑", ((TextView) row.findViewById(R.id.activity_name_textView)).getText().toString());

        row.findViewById(R.id.activity_choice_favorites_content).performClick();
        // Waits on the server's own favourite list for this room, not on the UI.
        await(() -> favouriters(id).size() == 1 ? Boolean.TRUE : null);
        assertEquals(me.uid, favouriters(id).get(0).getAsJsonObject().get("uid").getAsInt());
        // Runs pending main-looper work so the row is rebound with the new favourite state.
        idle();
        // Fetches the child again instead of reusing row, because rebinding may have replaced the
        // view.
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.activity_choice_favorites_checkBox)).isChecked());

        list.getChildAt(0).performClick();
        // The row click only records a start request in the shadow; the detail must be built from
        // that Intent by hand.
        Intent open = shadowOf(city).getNextStartedActivity();
        assertEquals(ActivityChoiceHomeInfoActivity.class.getName(), open.getComponent().getClassName());
        ActivityChoiceHomeInfoActivity detail = PartyPeer.withRepliesHeld(() -> Robolectric.buildActivity(ActivityChoiceHomeInfoActivity.class, open).setup().get());
        TextView count = (TextView) detail.findViewById(R.id.choice_user_count_textView);
        // The count text contains "1" once the detail has loaded the single favouriter.
        await(() -> count.getText().toString().contains("1") ? Boolean.TRUE : null);

        detail.findViewById(R.id.choice_user_favorite_lineLayout).performClick();
        Intent favouriteList = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActivityChoiceUserFavoriteList.class.getName(), favouriteList.getComponent().getClassName());
        // Built from the recorded Intent, so it carries whatever extras the detail put in for this
        // room.
        ActivityChoiceUserFavoriteList users = Robolectric.buildActivity(ActivityChoiceUserFavoriteList.class, favouriteList).setup().get();
        RecyclerView userList = (RecyclerView) users.findViewById(R.id.member_recyclerView);
        await(() -> userList.getAdapter() != null && userList.getChildCount() == 1 ? Boolean.TRUE : null);
        assertEquals("Li Lei", ((TextView) userList.getChildAt(0).findViewById(R.id.title_textView)).getText().toString());

        // Lets pending UI work finish before tapping the detail's favourite button.
        idle();
        detail.findViewById(R.id.favorite_btn).performClick();
        // The favourite button on the detail toggles the favourite off, so the server's list
        // empties.
        await(() -> favouriters(id).size() == 0 ? Boolean.TRUE : null);
    }

    /** Choices that start tomorrow and the day after each name the weekday they start on, whatever today is. */
    @Test
    public void choiceRowsNameTheirStartDay() throws Exception {
        peer.user.level = 1;
        long now = System.currentTimeMillis();
        // The last two arguments are millisecond times: start one day (86400000 ms) ahead, end one
        // hour after that.
        peer.creates("明天夜跑", 5, false, now + 86400000L, now + 90000000L);
        peer.creates("后天夜跑", 5, false, now + 172800000L, now + 176400000L);
        ActivityChoiceCityActivity city = Robolectric.buildActivity(ActivityChoiceCityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityChoiceCityActivity.class).putExtra("cityCode", "021")).setup().get();
        RecyclerView list = (RecyclerView) city.findViewById(R.id.activity_choice_recyclerView);
        // Both rooms must be bound before the rows are read; their order is not assumed.
        await(() -> list.getAdapter() != null && list.getChildCount() == 2 ? Boolean.TRUE : null);
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            String name = ((TextView) row.findViewById(R.id.activity_name_textView)).getText().toString();
            Calendar start = Calendar.getInstance();
            // The expected start day is derived from each row's own name, so the check holds
            // whichever row comes first.
            start.setTimeInMillis(now + ("明天夜跑".equals(name) ? 1 : 2) * 86400000L);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; subtracting one indexes the
            // string, so a Sunday start gives its first character, a Monday start its second.
            String day = "周" + "日一二三四五六".charAt(start.get(Calendar.DAY_OF_WEEK) - 1) + "开始";
            String shown = ((TextView) row.findViewById(R.id.activity_address_textView)).getText().toString();
            // The failure message carries the room name and the shown text.
            assertTrue(name + ": " + shown, shown.endsWith(day));
        }
    }

    /** The city line opens the city list; picking Beijing comes back and the screen shows that city. */
    @Test
    public void cityListChangesTheCity() throws Exception {
        ActivityChoiceCityActivity city = Robolectric.buildActivity(ActivityChoiceCityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityChoiceCityActivity.class).putExtra("cityCode", "021")).setup().get();
        TextView name = (TextView) city.findViewById(R.id.activity_city_name_textView);
        // With cityCode "021" the screen shows the shanghai_cn string.
        assertEquals(city.getString(R.string.shanghai_cn), name.getText().toString());
        city.findViewById(R.id.activity_city_lineLayout).performClick();
        // The city list is started for a result, so it is read from the for-result queue.
        ShadowActivity.IntentForResult started = shadowOf(city).getNextStartedActivityForResult();
        assertEquals(ActivityChoiceCityListActivity.class.getName(), started.intent.getComponent().getClassName());

        ActivityChoiceCityListActivity cities = Robolectric.buildActivity(ActivityChoiceCityListActivity.class, started.intent).setup().get();
        RecyclerView list = (RecyclerView) cities.findViewById(R.id.city_recyclerView);
        // At least two rows are needed because the second row is the one picked.
        await(() -> list.getChildCount() >= 2 ? Boolean.TRUE : null);
        list.getChildAt(1).performClick();
        // Picking a city sets a result and finishes the list.
        assertTrue(cities.isFinishing());
        // Activities built separately are not linked, so the list's result code and Intent are
        // passed back to the city screen by hand.
        shadowOf(city).receiveResult(started.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        idle();
        // The same TextView is read again; it must now show the beijing_cn string.
        assertEquals(city.getString(R.string.beijing_cn), name.getText().toString());
    }

    /** The room's members to follow: my row has no button, the other member's follow button makes me follow them. */
    @Test
    public void memberFollowingListFollows() throws Exception {
        int id = peer.creates("周末骑行", 2, false);
        // The join must return 200 so the room holds exactly two members, peer and me.
        assertEquals(200, mine.joins(id));
        PartyRoomEntity room = new PartyRoomEntity(id);
        ActivityUserMemberFollowing screen = Robolectric.buildActivity(ActivityUserMemberFollowing.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityUserMemberFollowing.class).putExtra(ActivityUserMemberFollowing.PARTY_ROOM, room)).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.member_recyclerView);
        await(() -> list.getAdapter() != null && list.getChildCount() == 2 ? Boolean.TRUE : null);
        // Row order is not assumed; peer's row is found by its title and mine is whichever row
        // remains.
        View peerRow = "Han Meimei".equals(((TextView) list.getChildAt(0).findViewById(R.id.title_textView)).getText().toString())
                ? list.getChildAt(0) : list.getChildAt(1);
        View mineRow = peerRow == list.getChildAt(0) ? list.getChildAt(1) : list.getChildAt(0);
        // My own row keeps its follow button hidden.
        assertEquals(View.GONE, mineRow.findViewById(R.id.addFollowing_button).getVisibility());
        peerRow.findViewById(R.id.addFollowing_button).performClick();
        // Success is judged on the server's follow table, not on the button.
        await(() -> backend.store().isFollowing(me.uid, peer.user.uid) ? Boolean.TRUE : null);
    }


    /** The per-school list of one type (ActivityListUnivGroupActivity with TITLE_TEXT and ACTIVITY_TYPE): only rooms of that type, and a row opens its room. */
    @Test
    public void schoolGroupListShowsOneType() throws Exception {
        // Type 2 matches the ACTIVITY_TYPE extra below; the type 8 room must not appear.
        int riding = peer.creates("周末骑行", 2, false);
        peer.creates("今晚电影", 8, false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityListUnivGroupActivity.class)
                .putExtra(ActivityListUnivGroupActivity.TITLE_TEXT, "骑行").putExtra(ActivityListUnivGroupActivity.ACTIVITY_TYPE, 2);
        ActivityListUnivGroupActivity screen = Robolectric.buildActivity(ActivityListUnivGroupActivity.class, intent).setup().get();
        assertEquals("骑行", ((TextView) screen.findViewById(R.id.title_text)).getText().toString());
        // Reads the adapter's data, not bound views, and waits until at least one room item
        // arrives.
        await(() -> rooms(screen.listByUnivViewAdapter).size() > 0 ? Boolean.TRUE : null);
        assertEquals(java.util.Collections.singletonList("周末骑行"), rooms(screen.listByUnivViewAdapter));

        // The adapter list also holds items without a room, so the index of the first room item is
        // searched; the earlier assertion guarantees one exists.
        int position = 0;
        while (screen.listByUnivViewAdapter.getItem(position).partyRoomEntity == null) {
            position++;
        }
        // The sticky-header view wraps a plain ListView, and item clicks must go to that wrapped
        // list.
        android.widget.ListView list = ((se.emilsjolander.stickylistheaders.StickyListHeadersListView) screen.findViewById(R.id.activity_listView)).getWrappedList();
        // Adapter positions are shifted by the list's header views: a room at position 1 under one
        // header is row 2.
        int row = position + list.getHeaderViewsCount();
        list.performItemClick(null, row, row);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityHomeInfoActivity.class.getName(), open.getComponent().getClassName());
        // The default 0 cannot match a created room's id, so a missing extra fails the check.
        assertEquals(riding, open.getIntExtra("activityId", 0));
    }

    // ------------------------------------------------------------------ helpers

    private static java.util.List<String> rooms(ActivityListUnivGroupActivity.ActivityListByUnivViewAdapter adapter) {
        // Room names of the adapter's items, in list order, skipping items without a room.
        java.util.List<String> names = new java.util.ArrayList<>();
        for (ActivityListUnivGroupActivity.ItemData item : adapter.getList()) {
            if (item.partyRoomEntity != null) {
                names.add(item.partyRoomEntity.getActivityName());
            }
        }
        return names;
    }

    /** Who favourited the room, as the server answers GET /activity/favorite/get/{id}. */
    private JsonArray favouriters(int activityId) throws Exception {
        // Only the first page is fetched, which is enough for the one favouriter these tests
        // create.
        JsonElement data = peer.call("GET", "/activity/favorite/get/" + activityId, "page", "1");
        // The reply's data must be a JSON array; each element has a "uid" field.
        return data.getAsJsonArray();
    }
}
