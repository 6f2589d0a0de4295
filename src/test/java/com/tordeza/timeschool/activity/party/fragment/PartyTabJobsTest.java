/*
 * Robolectric tests that drive the main screen's activity tab against the in-process backend
 * replacement. Each test first seeds rooms as other users through PartyPeer's signed HTTP calls,
 * and only then builds the main screen, so the tab's first load already sees them. Results are
 * read from the tab's list adapter: the helpers collect the names of items that hold a room, find
 * an item's position, and bind a fresh row view for it.
 */
package com.tordeza.timeschool.activity.party.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tordeza.backend.BackendServer;
import com.tordeza.backend.User;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.AppContentActivity;
import com.tordeza.timeschool.activity.feed.FeedPeer;
import com.tordeza.timeschool.activity.party.ActivityChoiceCityActivity;
import com.tordeza.timeschool.activity.party.ActivityHomeInfoActivity;
import com.tordeza.timeschool.activity.party.ActivityNewsActivity;
import com.tordeza.timeschool.activity.party.PartyPeer;
import com.tordeza.timeschool.activity.party.adapter.ActivityListByUnivViewAdapter;
import com.tordeza.timeschool.activity.view.activitylist.TordezaActivityListWrapperViewList;
import com.tordeza.timeschool.enums.TordezaAppModels;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import static com.tordeza.timeschool.AppTestSupport.await;
import static com.tordeza.timeschool.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The activity tab: the party home fragment of the main screen (ActivityListByUnivFragment,
 * the first tab of AppContentActivity) with its per-school list, date chips and links, against
 * the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PartyTabJobsTest {

    /**
     * One day in milliseconds, 86,400,000; the long literal on the last factor makes the product a
     * long.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    private BackendServer backend;
    private User me;
    private PartyPeer peer;

    @Before
    public void setUp() throws Exception {
        // freshBackend resets the store and moves room ids past those of earlier tests, whose
        // rooms the app's DAO singletons may still hold in this JVM.
        backend = PartyPeer.freshBackend();
        me = PartyPeer.me(backend);
        peer = PartyPeer.hanMeimei(backend);
        // The saved login must exist before activityTab builds the main screen, which starts
        // already signed in as me.
        AppTestSupport.restartLoggedIn(backend, me);
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    /** The tab lists the open rooms under their school, a page of ten schools; a pull-up brings the next schools once, and after the last school adds none; a row opens the room; the news and city links open their screens. */
    @Test
    public void activityTabListsRoomsAndOpensThem() throws Exception {
        // Han Meimei is at school 1 and the loop adds schools 2 to 11, one room each, so there are
        // 11 schools: one page of ten, then one more.
        peer.user.universityId = 1;
        int id = peer.creates("周末骑行", 2, false);
        for (int school = 2; school <= 11; school++) {
            // The mobiles are 13900001012 for school 2 up to 13900001021 for school 11, so each
            // new user gets a distinct number.
            PartyPeer other = new PartyPeer(backend, "139000010" + (10 + school), "同学" + school);
            other.user.universityId = school;
            other.creates("校园足球" + school, 1, false);
        }
        ActivityListByUnivFragment tab = activityTab();
        await(() -> shownRooms(tab).size() == 10 ? Boolean.TRUE : null);
        FeedPeer.pullUpAtTheEnd(tab.partyListView);
        await(() -> shownRooms(tab).size() > 10 ? Boolean.TRUE : null);
        // The second pull-up comes after the last school; the tab marks that by setting
        // endSchoolId to 0.
        FeedPeer.pullUpAtTheEnd(tab.partyListView);
        await(() -> tab.endSchoolId == 0 ? Boolean.TRUE : null);
        // The set and the list both having 11 names means the second pull-up added no room twice.
        assertEquals(11, new HashSet<>(shownRooms(tab)).size());
        assertEquals(11, shownRooms(tab).size());
        View row = rowView(tab, "周末骑行");
        assertEquals("周末骑行", ((TextView) row.findViewById(R.id.party_list_title)).getText().toString());
        // The limit of 5 is the peopleLimit that creates always sends.
        assertEquals("1 / 5", ((TextView) row.findViewById(R.id.party_info_limit)).getText().toString());

        TordezaActivityListWrapperViewList list = tab.partyListView;
        // ListView item positions count header views, while positionOf counts adapter items only.
        int position = positionOf(tab, "周末骑行") + list.getHeaderViewsCount();
        list.performItemClick(row, position, position);
        // getNextStartedActivity consumes the intent, so the later checks see only the screens the
        // news and city buttons start.
        Intent detail = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(ActivityHomeInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getIntExtra("activityId", 0));

        tab.getView().findViewById(R.id.party_news_btn).performClick();
        idle();
        assertEquals(ActivityNewsActivity.class.getName(), shadowOf(tab.getActivity()).getNextStartedActivity().getComponent().getClassName());
        tab.getView().findViewById(R.id.activity_choice_btn_imageView).performClick();
        Intent city = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(ActivityChoiceCityActivity.class.getName(), city.getComponent().getClassName());
        assertTrue(city.hasExtra("cityCode"));
    }

    /** A date chip asks for the rooms still open on that day: a room over before it leaves the list, a longer one stays. */
    @Test
    public void dateChipFiltersByDay() throws Exception {
        long now = System.currentTimeMillis();
        // The film ends three hours from now; the trip runs ten days, past the seventh chip's day.
        peer.creates("今晚电影", 8, false, now + 3600000L, now + 3 * 3600000L);
        peer.creates("十日旅行", 10, false, now + 3600000L, now + 10 * DAY);
        ActivityListByUnivFragment tab = activityTab();
        await(() -> shownRooms(tab).size() == 2 ? Boolean.TRUE : null);

        ActivityListQueryDataFragment chips = (ActivityListQueryDataFragment) tab.getChildFragmentManager().findFragmentById(R.id.query_data_frameLayout);
        RadioButton seventh = (RadioButton) chips.getView().findViewById(R.id.activity_list_query_data_seven_radioButton);
        seventh.performClick();
        await(() -> shownRooms(tab).size() == 1 ? Boolean.TRUE : null);
        assertEquals("十日旅行", shownRooms(tab).get(0));
        // The chip's tag is an Object holding a Long; it is unboxed to compare with the tab's
        // queryTime.
        assertEquals((long) (Long) seventh.getTag(), tab.queryTime);
    }

    // ------------------------------------------------------------------ helpers

    /** The main screen as the launcher starts it; its first tab is the activity tab. */
    private ActivityListByUnivFragment activityTab() {
        // setup() takes the activity through create, start and resume; idle() then runs the posted
        // work that attaches the tab fragment.
        AppContentActivity main = Robolectric.buildActivity(AppContentActivity.class, new Intent(RuntimeEnvironment.getApplication(), AppContentActivity.class)).setup().get();
        idle();
        ActivityListByUnivFragment tab = (ActivityListByUnivFragment) main.getSupportFragmentManager().findFragmentByTag(TordezaAppModels.activityMenu.name());
        assertTrue(tab.isVisible());
        return tab;
    }

    /**
     * Items without a room entity are skipped; names keep the adapter's order.
     */
    private static List<String> shownRooms(ActivityListByUnivFragment tab) {
        List<String> names = new ArrayList<>();
        for (ActivityListByUnivViewAdapter.ItemData item : tab.mPartyListAdapter.getList()) {
            if (item.getPartyRoomEntity() != null) {
                names.add(item.getPartyRoomEntity().getActivityName());
            }
        }
        return names;
    }

    private static int positionOf(ActivityListByUnivFragment tab, String name) {
        List<ActivityListByUnivViewAdapter.ItemData> items = tab.mPartyListAdapter.getList();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getPartyRoomEntity() != null && name.equals(items.get(i).getPartyRoomEntity().getActivityName())) {
                return i;
            }
        }
        // When no room has that name this returns -1, which rowView would hand to getView as is.
        return -1;
    }

    private static View rowView(ActivityListByUnivFragment tab, String name) {
        // A null convertView makes the adapter build and bind a fresh row rather than reuse one
        // from the list.
        return tab.mPartyListAdapter.getView(positionOf(tab, name), null, tab.partyListView);
    }
}
