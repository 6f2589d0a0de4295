package com.tordeza.timeschool.activity.contact;

import android.app.Dialog;
import android.provider.ContactsContract;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tordeza.backend.BackendServer;
import com.tordeza.backend.Store;
import com.tordeza.backend.User;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.feed.FeedUserHomeActivity;
import com.tordeza.timeschool.activity.iparty.UserActivityHomeActivity;
import com.tordeza.timeschool.activity.view.dialog.SearchUserNoneDialog;
import com.tordeza.timeschool.entity.db.user.FriendEntity;
import com.tordeza.timeschool.manager.contacts.ContactsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.tordeza.timeschool.AppTestSupport.await;
import static com.tordeza.timeschool.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The friend jobs: finding users (QueryAndAddFriendActivity), a friend application
 * (ApplyAddFirendActivity) and its approval on the new-friends screen (NewsFriendActivity), against
 * the backend replacement started in-process; the second user acts from "their own phone" through
 * signed HTTP calls.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FriendJobsTest {

    private static final String MOBILE = "13800002222";
    private static final String PASSWORD = "secret-1";

    private BackendServer backend;
    private User me;
    private User peer;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.shared();
        backend.reset();
        me = backend.store().createUser(MOBILE, PASSWORD);
        me.name = "Li Lei";
        peer = backend.store().createUser("13800003333", "secret-2");
        peer.name = "Han Meimei";
        me.gender = 1;
        peer.gender = 2;
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    /** A search by name finds the user and opens their home page. */
    @Test
    public void searchByNameOpensTheUserHome() throws Exception {
        QueryAndAddFriendActivity search = openSearch();
        ((EditText) search.findViewById(R.id.queryFriend_text)).setText("Han Meimei");
        search.findViewById(R.id.queryBtn).performClick();

        Intent home = ContactJobs.awaitStarted(search, UserActivityHomeActivity.class);
        assertEquals(peer.uid, home.getIntExtra(UserActivityHomeActivity.USER_ID, 0));
    }

    /** A search nobody matches (the server's 457) shows the no-result dialog. */
    @Test
    public void searchWithoutResultShowsTheNoneDialog() throws Exception {
        QueryAndAddFriendActivity search = openSearch();
        ((EditText) search.findViewById(R.id.queryFriend_text)).setText("Nobody Here");
        search.findViewById(R.id.queryBtn).performClick();

        Dialog none = await(() -> ShadowDialog.getLatestDialog() instanceof SearchUserNoneDialog ? ShadowDialog.getLatestDialog() : null);
        assertTrue(none.isShowing());
    }

    /** The recommended users list the peer; its follow button follows on the server and the row then shows it done. */
    @Test
    public void recommendedUserIsFollowed() throws Exception {
        QueryAndAddFriendActivity search = openSearch();
        ListView list = (ListView) search.findViewById(R.id.query_add_friend_reommend_listview);
        View row = ContactJobs.awaitRow(list, R.id.name, "Han Meimei");

        row.findViewById(R.id.addFollowing).performClick();
        await(() -> backend.store().isFollowing(me.uid, peer.uid) ? Boolean.TRUE : null);
        View shown = await(() -> {
            View r = ContactJobs.rowOf(list, R.id.name, "Han Meimei");
            return r.findViewById(R.id.addFollowing_success).getVisibility() == View.VISIBLE ? r : null;
        });
        assertEquals(View.GONE, shown.findViewById(R.id.addFollowing).getVisibility());
    }

    /**
     * The application screen (as a user page opens it) sends the greeting; once the peer approves
     * on their phone, the approve notice makes the peer the app's friend, with a hint in a new chat.
     */
    @Test
    public void friendApplicationApprovedByThePeerMakesAFriend() throws Exception {
        ContactJobs.login(backend, MOBILE, PASSWORD, me.uid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyAddFirendActivity.class);
        intent.putExtra("rUid", peer.uid);
        ApplyAddFirendActivity apply = Robolectric.buildActivity(ApplyAddFirendActivity.class, intent).setup().get();
        ((EditText) apply.findViewById(R.id.apply_add_friend_text)).setText("I am Li Lei");
        apply.findViewById(R.id.send).performClick();
        await(() -> apply.getString(R.string.send_success).equals(ShadowToast.getTextOfLatestToast()) ? Boolean.TRUE : null);

        Store.Session phone = backend.store().newSession(peer.uid, "peer-phone");
        String reply = AppTestSupport.signedCall(backend, phone, "GET", "/user/friend/approve/" + me.uid);
        assertTrue(reply, reply.contains("\"code\":200"));
        assertTrue(backend.store().areFriends(peer.uid, me.uid));
        await(() -> ContactsManager.getFriendDao().findListByUId(peer.uid).isEmpty() ? null : Boolean.TRUE);
        assertTrue(ContactsManager.getUserFollowingDao().findListByUId(peer.uid).size() == 1);
    }

    /** The peer's application shows on the new-friends screen; agreeing makes them friends on the server and in the app. */
    @Test
    public void newFriendsApprovesAnApplication() throws Exception {
        ContactJobs.login(backend, MOBILE, PASSWORD, me.uid);
        Store.Session phone = backend.store().newSession(peer.uid, "peer-phone");
        AppTestSupport.signedCall(backend, phone, "POST", "/user/friend/" + me.uid, "content", "Hi from Meimei");
        // The 404 notice is stored once it arrives over the chat socket.
        ContactJobs.awaitStoredApplications(1);

        NewsFriendActivity news = Robolectric.buildActivity(NewsFriendActivity.class, new Intent()).setup().get();
        ListView list = (ListView) news.findViewById(R.id.news_friend_listview);
        View row = ContactJobs.awaitRow(list, R.id.name_itemText, "Han Meimei");
        assertEquals("Hi from Meimei", ((TextView) row.findViewById(R.id.reason_itmeText)).getText().toString());

        row.findViewById(R.id.agreed_itemBtn).performClick();
        await(() -> backend.store().areFriends(me.uid, peer.uid) ? Boolean.TRUE : null);
        await(() -> ContactsManager.getFriendDao().findListByUId(peer.uid).isEmpty() ? null : Boolean.TRUE);
        assertEquals(FriendEntity.Source.ACCEPT, ContactsManager.getFriendDao().findListByUId(peer.uid).get(0).getSource());
        await(() -> ContactJobs.rowOf(list, R.id.name_itemText, "Han Meimei") == null ? Boolean.TRUE : null);
    }

    /** Agreeing when the two became friends meanwhile (the server's 467) says so and clears the application. */
    @Test
    public void approvingWhenAlreadyFriendsSaysSo() throws Exception {
        ContactJobs.login(backend, MOBILE, PASSWORD, me.uid);
        Store.Session phone = backend.store().newSession(peer.uid, "peer-phone");
        AppTestSupport.signedCall(backend, phone, "POST", "/user/friend/" + me.uid, "content", "Hi");
        ContactJobs.awaitStoredApplications(1);
        NewsFriendActivity news = Robolectric.buildActivity(NewsFriendActivity.class, new Intent()).setup().get();
        ListView list = (ListView) news.findViewById(R.id.news_friend_listview);
        View row = ContactJobs.awaitRow(list, R.id.name_itemText, "Han Meimei");
        backend.store().addFriends(me.uid, peer.uid);

        row.findViewById(R.id.agreed_itemBtn).performClick();
        await(() -> ShadowToast.showedToast("已经是好友！") ? Boolean.TRUE : null);
        assertNull(ContactJobs.rowOf(list, R.id.name_itemText, "Han Meimei"));
    }

    /**
     * The phone contacts screen (from the search screen) uploads the address book; the contact who
     * uses the app gets an add button (the server asks for an application: the apply screen opens),
     * the other an SMS invitation.
     */
    @Test
    public void phoneContactsUploadAddAndInvite() throws Exception {
        AppTestSupport.PhoneBook.rows = new Object[][]{{"Meimei Han", "138-0000-3333", 0L, 7L}, {"Uncle Wang", "139 1234 5678", 0L, 8L}};
        Robolectric.setupContentProvider(AppTestSupport.PhoneBook.class, ContactsContract.AUTHORITY);
        QueryAndAddFriendActivity search = openSearch();
        search.findViewById(R.id.addContactsClassmate).performClick();
        Intent intent = ContactJobs.awaitStarted(search, PhoneContactsActivity.class);
        PhoneContactsActivity phone = Robolectric.buildActivity(PhoneContactsActivity.class, intent).setup().get();
        ListView list = (ListView) phone.findViewById(R.id.phone_contacts_list);

        View user = ContactJobs.awaitRow(list, R.id.phone_contacts_name, "Han Meimei");
        assertTrue(backend.store().addressBook(me.uid).containsAll(Arrays.asList("13800003333", "13912345678")));
        assertEquals(View.VISIBLE, user.findViewById(R.id.phone_contacts_add).getVisibility());
        user.findViewById(R.id.phone_contacts_add).performClick();
        Intent applyIntent = ContactJobs.awaitStarted(phone, ApplyAddFirendActivity.class);
        assertEquals(peer.uid, applyIntent.getIntExtra("rUid", 0));

        View other = ContactJobs.rowOf(list, R.id.phone_contacts_name, "Uncle Wang");
        assertEquals(View.VISIBLE, other.findViewById(R.id.phone_contacts_invitation).getVisibility());
        other.findViewById(R.id.phone_contacts_invitation).performClick();
        Intent sms = shadowOf(phone).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13912345678", sms.getData().toString());
        assertTrue(sms.getStringExtra("sms_body").contains("" + me.uid));
    }

    /** The new-friends screen lists a phone contact who uses the app; its add button adds at once when the peer has the app user's number. */
    @Test
    public void newFriendsAddsAPhoneContactWhoUsesTheApp() throws Exception {
        backend.store().putAddressBook(peer.uid, Arrays.asList(MOBILE), true);
        AppTestSupport.PhoneBook.rows = new Object[][]{{"Meimei Han", "13800003333", 0L, 7L}};
        Robolectric.setupContentProvider(AppTestSupport.PhoneBook.class, ContactsContract.AUTHORITY);
        ContactJobs.login(backend, MOBILE, PASSWORD, me.uid);
        NewsFriendActivity news = Robolectric.buildActivity(NewsFriendActivity.class, new Intent()).setup().get();
        ListView list = (ListView) news.findViewById(R.id.news_friend_listview);
        View row = ContactJobs.awaitRow(list, R.id.name_itemText, "Han Meimei");

        row.findViewById(R.id.add_itemBtn).performClick();
        await(() -> backend.store().areFriends(me.uid, peer.uid) ? Boolean.TRUE : null);
        await(() -> ContactsManager.getFriendDao().findListByUId(peer.uid).isEmpty() ? null : Boolean.TRUE);
    }

    /**
     * Blocking from the user's page (its settings sheet) puts the peer on the server's blacklist;
     * the blacklist screen lists them, and a long-press there with OK takes them off again.
     */
    @Test
    public void blockFromTheUserPageThenRemoveOnTheBlacklist() throws Exception {
        ContactJobs.login(backend, MOBILE, PASSWORD, me.uid);
        Intent page = new Intent(RuntimeEnvironment.getApplication(), FeedUserHomeActivity.class);
        page.putExtra(FeedUserHomeActivity.USER_ID, peer.uid);
        FeedUserHomeActivity home = Robolectric.buildActivity(FeedUserHomeActivity.class, page).setup().get();
        // The settings sheet opens once the page has the user.
        Dialog sheet = await(() -> {
            AppTestSupport.clicksEnabled();
            home.findViewById(R.id.timeline_main_personal_head_right).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.getClass().getSimpleName().equals("SettingsUserStatusDialog") ? d : null;
        });
        idle();
        sheet.findViewById(R.id.add_blackList_btn).performClick();
        await(() -> backend.store().isBlocked(me.uid, peer.uid) ? Boolean.TRUE : null);

        BlackListActivity blacklist = Robolectric.buildActivity(BlackListActivity.class, new Intent()).setup().get();
        ListView list = (ListView) blacklist.findViewById(R.id.black_list_listView);
        ContactJobs.awaitRow(list, R.id.name, "Han Meimei");
        ContactJobs.longPress(list, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tordeza_suer_btn).performClick();
        await(() -> !backend.store().isBlocked(me.uid, peer.uid) && ContactJobs.dataRows(list) == 0 ? Boolean.TRUE : null);
        await(() -> ContactsManager.getBlackListDao().findListByUId(peer.uid).isEmpty() ? Boolean.TRUE : null);
    }

    /** The local contact search finds a friend by part of the name; tapping opens their home page. */
    @Test
    public void contactSearchFindsAFriend() throws Exception {
        backend.store().addFriends(me.uid, peer.uid);
        ContactJobs.login(backend, MOBILE, PASSWORD, me.uid);
        ContactSearchableActivity search = Robolectric.buildActivity(ContactSearchableActivity.class, new Intent()).setup().get();
        ((EditText) search.findViewById(R.id.queryEditText)).setText("Meimei");
        ListView list = (ListView) search.findViewById(R.id.listView);
        ContactJobs.awaitRow(list, R.id.name, "Han Meimei");

        ContactJobs.tap(list, 0);
        Intent home = ContactJobs.awaitStarted(search, UserActivityHomeActivity.class);
        assertEquals(peer.uid, home.getIntExtra(UserActivityHomeActivity.USER_ID, 0));
    }

    // ------------------------------------------------------------------ helpers

    /** The search screen as the playmate tab's add-friend button opens it, after a password login. */
    private QueryAndAddFriendActivity openSearch() throws Exception {
        ContactJobs.login(backend, MOBILE, PASSWORD, me.uid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QueryAndAddFriendActivity.class);
        return Robolectric.buildActivity(QueryAndAddFriendActivity.class, intent).setup().get();
    }
}
