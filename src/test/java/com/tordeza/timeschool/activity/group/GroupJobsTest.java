/*
 * Exercises the app's chat-group screens under Robolectric against an in-process backend that
 * every test shares and resets first. Two users exist: the app user logs in through the UI and
 * drives the activities, and the peer acts only through signed HTTP calls on a separate session.
 * Each test taps through real screens and waits with await and idle until the expected state
 * appears. It then checks the server's store or replies, the local group table, toasts or started
 * intents. The helpers create groups through signed calls and unwrap each reply with data(), which
 * fails the test unless the reply code is 200.
 */
package com.tordeza.timeschool.activity.group;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tordeza.backend.BackendServer;
import com.tordeza.backend.FileStore;
import com.tordeza.backend.Store;
import com.tordeza.backend.User;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.chat.GroupChatActivity;
import com.tordeza.timeschool.activity.contact.ContactJobs;
import com.tordeza.timeschool.activity.contact.QueryAndAddFriendActivity;
import com.tordeza.timeschool.db.dao.impl.ChatGroupDaoImpl;
import com.tordeza.timeschool.entity.db.group.ChatGroupEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static com.tordeza.timeschool.AppTestSupport.await;
import static com.tordeza.timeschool.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The group jobs: create a group from the followings, my groups, search by id, and the
 * group home with its member management, against the backend replacement started in-process; the
 * second user acts from "their own phone" through signed HTTP calls.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GroupJobsTest {

    /**
     * Used both to create the app user in setUp and to log in through ContactJobs.login, so the
     * two must stay equal.
     */
    private static final String MOBILE = "13800002222";
    private static final String PASSWORD = "secret-1";

    /**
     * The shared server instance; reset() in setUp keeps groups, follows and sessions from leaking
     * between tests.
     */
    private BackendServer backend;
    private User me;
    private User peer;
    /**
     * The peer's own session, opened under the label "peer-phone"; every call made as the peer
     * goes through it, including reads that need group membership.
     */
    private Store.Session peerPhone;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.shared();
        // Reset comes before user creation so each test starts from an empty store.
        backend.reset();
        me = backend.store().createUser(MOBILE, PASSWORD);
        me.name = "Li Lei";
        me.gender = 1;
        peer = backend.store().createUser("13800003333", "secret-2");
        peer.name = "Han Meimei";
        peer.gender = 2;
        // The session can only be opened once the peer exists, because it is keyed by the peer's
        // uid.
        peerPhone = backend.store().newSession(peer.uid, "peer-phone");
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    /**
     * From the search screen: a group with a name, a logo (album, then the crop screen) and a member
     * chosen among the followings; the server holds it with both members and the logo in the file
     * store, the app stores it.
     */
    @Test
    public void createGroupWithAFollowingAndALogo() throws Exception {
        // The follow must exist before the create screen loads, since that screen lists only
        // followings; the await below expects exactly this one row.
        backend.store().follow(me.uid, peer.uid);
        ContactJobs.login(backend, MOBILE, PASSWORD, me.uid);
        QueryAndAddFriendActivity search = Robolectric.buildActivity(QueryAndAddFriendActivity.class, new Intent()).setup().get();
        search.findViewById(R.id.create_group_btn).performClick();
        Intent intent = ContactJobs.awaitStarted(search, CreateGroupActivity.class);
        CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class, intent).setup().get();

        ListView list = create.contactList.getWrappedList();
        // await polls the lambda until it returns non-null, so each condition answers TRUE or
        // null.
        await(() -> create.contactAdapter.getCount() == 1 ? Boolean.TRUE : null);
        // Lets the list lay out its rows; otherwise getChildAt(0) can be null.
        idle();
        View row = list.getChildAt(0);
        list.performItemClick(row, 0, 0);
        assertTrue(create.contactAdapter.getChooseUsers().containsKey(peer.uid));
        ((EditText) create.findViewById(R.id.group_name_editText)).setText("Reading club");
        create.findViewById(R.id.choose_group_image).performClick();
        // Stands for picking a picture from the album and passing the crop screen, which sets the
        // logo that the create call uploads.
        AppTestSupport.pickAndCrop(create);
        create.findViewById(R.id.right_btn).performClick();

        // The success toast is the only signal that the create request has finished.
        await(() -> ShadowToast.showedToast("群组创建成功。") ? Boolean.TRUE : null);
        // Read on the peer's session, so the group shows up only if the peer was really added as a
        // member; a size of 1 rules out duplicates.
        JsonArray groups = data(AppTestSupport.signedCall(backend, peerPhone, "GET", "/group/list")).getAsJsonArray();
        assertEquals(1, groups.size());
        JsonObject group = groups.get(0).getAsJsonObject();
        assertEquals("Reading club", group.get("name").getAsString());
        int groupId = group.get("groupId").getAsInt();
        // The creator is expected among the members even though only the peer was chosen.
        assertTrue(backend.store().groupMembers(groupId).contains(me.uid));
        // The returned logo key must name a stored object in the avatar bucket, which proves the
        // cropped picture was uploaded.
        assertTrue(backend.files().exists(FileStore.BUCKET_AVATAR, group.get("logo").getAsString()));
        // The app must also have saved the new group in its local table.
        assertTrue(ChatGroupDaoImpl.getInstance().findByGroupId(groupId) != null);
    }

    /** With no followings to choose from, the create screen stops loading and counts none. */
    @Test
    public void createGroupWithNoFollowings() throws Exception {
        ContactJobs.login(backend, MOBILE, PASSWORD, me.uid);
        CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class, new Intent()).setup().get();
        // The footer appears only after loading ends; with no followings its counter must read
        // "0".
        await(() -> create.listViewFooter != null ? Boolean.TRUE : null);
        assertEquals("0", ((android.widget.TextView) create.listViewFooter.findViewById(R.id.contact_num)).getText().toString());
        assertEquals(View.GONE, create.loadingProgressBar.getVisibility());
    }

    /** My groups lists the groups the user is in; a tap opens the group chat. */
    @Test
    public void myGroupsListsAGroupAndOpensItsChat() throws Exception {
        // The peer creates the group with the app user as a member, so it appears in the app
        // user's list.
        int groupId = peerCreatesGroup("Hiking", me.uid);
        ContactJobs.login(backend, MOBILE, PASSWORD, me.uid);
        ChatGroupListActivity groups = Robolectric.buildActivity(ChatGroupListActivity.class, new Intent()).setup().get();
        await(() -> groups.chatGroupListAdapter != null && groups.chatGroupListAdapter.getItemCount() == 1 ? Boolean.TRUE : null);
        android.support.v7.widget.RecyclerView recycler = (android.support.v7.widget.RecyclerView) groups.findViewById(R.id.chat_group_list_recyclerView);
        // A fixed measure and a 480x800 layout make the RecyclerView bind its items; without
        // layout, getChildAt(0) would return null.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 800);
        View item = recycler.getChildAt(0);
        assertEquals("Hiking", ((android.widget.TextView) item.findViewById(R.id.group_name_text)).getText().toString());
        item.performClick();

        // The application shadow pops started intents one at a time, so any other intent started
        // meanwhile is skipped until the group chat intent turns up.
        Intent chat = await(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return i != null && GroupChatActivity.class.getName().equals(i.getComponent().getClassName()) ? i : null;
        });
        assertTrue(chat.getExtras() != null);
        // Only checks that the peer's create call returned a real id.
        assertTrue(groupId > 0);
    }

    /** A search by group id opens that group's home with its id. */
    @Test
    public void searchGroupByIdOpensItsHome() throws Exception {
        // Passing 0 adds no member, so the app user is outside this group.
        int groupId = peerCreatesGroup("Chess", 0);
        ContactJobs.login(backend, MOBILE, PASSWORD, me.uid);
        QueryAndAddFriendActivity search = Robolectric.buildActivity(QueryAndAddFriendActivity.class, new Intent()).setup().get();
        search.findViewById(R.id.search_group_btn).performClick();
        SearchGroupActivity find = Robolectric.buildActivity(SearchGroupActivity.class,
                ContactJobs.awaitStarted(search, SearchGroupActivity.class)).setup().get();
        ((EditText) find.findViewById(R.id.search_editText)).setText("Chess");
        // A query by name runs first and is left to settle; the id is typed only after that, and
        // the awaited intent must carry that id.
        find.findViewById(R.id.query_btn).performClick();
        idle();
        ((EditText) find.findViewById(R.id.search_editText)).setText("" + groupId);
        find.findViewById(R.id.query_btn).performClick();

        Intent home = ContactJobs.awaitStarted(find, GroupHomeActivity.class);
        // Defaults to 0 when the extra is missing, which can never equal a created id.
        assertEquals(groupId, home.getIntExtra(GroupHomeActivity.GROUP_ID, 0));
    }

    /** A tap on the group home's head, above the members, opens no member's page. */
    @Test
    public void tapOnTheGroupHomeHead() throws Exception {
        ContactJobs.login(backend, MOBILE, PASSWORD, me.uid);
        // Me plus the peer, so the list should settle at two member rows.
        GroupHomeActivity home = openHome(createAsMe("Band", "" + peer.uid));
        ListView list = home.contentListView.getPullRootView();
        await(() -> ContactJobs.dataRows(list) == 2 ? Boolean.TRUE : null);
        // Position 0 is the head area above the member rows, and a tap on it must start no
        // activity.
        ContactJobs.tap(list, 0);
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        // A certified group's logo (the level is the operators' to set) opens nothing either.
        AppTestSupport.awaitBackgroundIdle();
        // Background work and the main looper are allowed to finish before the shown groupEntity
        // is edited.
        idle();
        // The level field is set by reflection on the entity the screen holds, to Level.rz.tag, so
        // the logo tap below sees a certified group.
        java.lang.reflect.Field level = ChatGroupEntity.class.getDeclaredField("level");
        level.setAccessible(true);
        level.setInt(home.groupEntity, ChatGroupEntity.Level.rz.tag);
        home.groupInfoWallView.getUserInfoWallOne().getHeadImg().performClick();
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    /** The creator, on the group home, makes a member admin and removes another (long-press on the member). */
    @Test
    public void groupHomeCreatorSetsAdminAndRemovesAMember() throws Exception {
        // Created before login so the group can include a third member.
        User jim = jim();
        ContactJobs.login(backend, MOBILE, PASSWORD, me.uid);
        int groupId = createAsMe("Band", peer.uid + "," + jim.uid);
        GroupHomeActivity home = openHome(groupId);
        ListView list = home.contentListView.getPullRootView();
        // Waits for all three rows and for the third member's name to be bound, so memberMenu
        // finds real rows.
        await(() -> ContactJobs.dataRows(list) == 3 && ContactJobs.rowOf(list, R.id.name, "Jim Green") != null ? Boolean.TRUE : null);

        // memberMenu long-presses the peer's row and returns the sheet it opens.
        memberMenu(home, list, peer.uid).findViewById(R.id.add_admin_button).performClick();
        // The server role is checked first, then the screen's entity, which is updated only after
        // the server answers.
        await(() -> role(groupId, peer.uid) == 2 ? Boolean.TRUE : null);
        await(() -> member(home, peer.uid).getRole() == 2 ? Boolean.TRUE : null);

        // Called before the next click, as in other tests here that click again.
        AppTestSupport.clicksEnabled();
        memberMenu(home, list, jim.uid).findViewById(R.id.remove_user_button).performClick();
        // The member must be gone from the server and from the list, which drops from three rows
        // to two.
        await(() -> !backend.store().groupMembers(groupId).contains(jim.uid) && ContactJobs.dataRows(list) == 2 ? Boolean.TRUE : null);
    }

    /** When the server refuses to make a member admin (they left meanwhile), the member keeps their role on the screen. */
    @Test
    public void refusedAdminLeavesTheRole() throws Exception {
        ContactJobs.login(backend, MOBILE, PASSWORD, me.uid);
        int groupId = createAsMe("Band", "" + peer.uid);
        GroupHomeActivity home = openHome(groupId);
        ListView list = home.contentListView.getPullRootView();
        await(() -> ContactJobs.dataRows(list) == 2 && ContactJobs.rowOf(list, R.id.name, "Han Meimei") != null ? Boolean.TRUE : null);
        // The peer leaves before the admin tap, so the server refuses the later request.
        data(AppTestSupport.signedCall(backend, peerPhone, "DELETE", "/group/member/delete/" + groupId + "?uid=" + peer.uid));

        memberMenu(home, list, peer.uid).findViewById(R.id.add_admin_button).performClick();
        // A refusal raises no event that can be awaited, so a fixed wait and idle let the reply
        // arrive and be handled.
        Thread.sleep(500);
        idle();
        // The role is expected to stay at 3, the value the row had before the refused tap.
        assertEquals(3, member(home, peer.uid).getRole());
    }

    /** The invite button of a member's group home opens the picker, where members are marked; choosing a following adds them to the group. */
    @Test
    public void inviteAFollowingFromTheGroupHome() throws Exception {
        User jim = jim();
        // Both followings are listed in the picker; the peer is already a member and the other
        // user is not.
        backend.store().follow(me.uid, jim.uid);
        backend.store().follow(me.uid, peer.uid);
        ContactJobs.login(backend, MOBILE, PASSWORD, me.uid);
        int groupId = createAsMe("Band", "" + peer.uid);
        GroupHomeActivity home = openHome(groupId);
        // The invite button is tapped only after the home has loaded both the group and the user's
        // own membership.
        await(() -> home.myMemberEntity != null && home.groupEntity != null ? Boolean.TRUE : null);
        home.findViewById(R.id.group_invite_content).performClick();
        // The start is read at once, without polling, because the click starts it synchronously.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(GroupAddMemberActivity.class.getName(), intent.getComponent().getClassName());
        GroupAddMemberActivity invite = Robolectric.buildActivity(GroupAddMemberActivity.class, intent).setup().get();
        se.emilsjolander.stickylistheaders.StickyListHeadersListView sticky =
                (se.emilsjolander.stickylistheaders.StickyListHeadersListView) invite.findViewById(R.id.contact_list);
        ListView list = sticky.getWrappedList();
        await(() -> sticky.getAdapter() != null && sticky.getAdapter().getCount() == 2 ? Boolean.TRUE : null);
        idle();
        // Existing members are marked in the picker and non-members are not.
        assertEquals(View.VISIBLE, ContactJobs.rowOf(list, R.id.name, "Han Meimei").findViewById(R.id.is_member_imageView).getVisibility());
        assertEquals(View.GONE, ContactJobs.rowOf(list, R.id.name, "Jim Green").findViewById(R.id.is_member_imageView).getVisibility());
        // Taps the row at position 1; the await below checks that this adds the non-member
        // following.
        list.performItemClick(list.getChildAt(1), 1, 0);
        AppTestSupport.clicksEnabled();
        invite.findViewById(R.id.right_btn).performClick();

        await(() -> backend.store().groupMembers(groupId).contains(jim.uid) ? Boolean.TRUE : null);
        await(() -> invite.isFinishing() ? Boolean.TRUE : null);
        // The picker reports the invitation to its caller through the INVITED result extra.
        assertTrue(shadowOf(invite).getResultIntent().getBooleanExtra(GroupAddMemberActivity.INVITED, false));
    }

    /** A non-member's group home offers joining; the application reaches the server, and the creator's pass makes the user a member. */
    @Test
    public void applyToJoinFromTheGroupHome() throws Exception {
        // Passing 0 means the app user is not a member, so the home must show the join entry.
        int groupId = peerCreatesGroup("Chess", 0);
        ContactJobs.login(backend, MOBILE, PASSWORD, me.uid);
        GroupHomeActivity home = openHome(groupId);
        // The join entry appears only after the group loads and the user is known to be outside
        // it.
        await(() -> home.groupEntity != null && home.findViewById(R.id.group_join_content).getVisibility() == View.VISIBLE ? Boolean.TRUE : null);
        home.findViewById(R.id.group_join_content).performClick();
        ApplyJoinChatGroupActivity apply = Robolectric.buildActivity(ApplyJoinChatGroupActivity.class,
                ContactJobs.awaitStarted(home, ApplyJoinChatGroupActivity.class)).setup().get();
        ((EditText) apply.findViewById(R.id.apply_join_editText)).setText("Let me in");
        apply.findViewById(R.id.send_btn).performClick();
        // The apply screen closes itself once its request is done.
        await(() -> apply.isFinishing() ? Boolean.TRUE : null);

        // The peer, as creator, passes the application; the signed call returns after the server
        // acts, so membership is checked without waiting.
        data(AppTestSupport.signedCall(backend, peerPhone, "GET", "/group/pass/" + groupId + "/" + me.uid));
        assertTrue(backend.store().groupMembers(groupId).contains(me.uid));
    }

    /** The creator gets a join application on the new-friends screen; agreeing lets the applicant in. */
    @Test
    public void creatorAllowsAJoinApplication() throws Exception {
        ContactJobs.login(backend, MOBILE, PASSWORD, me.uid);
        // An empty member string creates a group whose only member is the creator.
        int groupId = createAsMe("Band", "");
        // The peer applies with a reason, which is how the application row is found below.
        data(AppTestSupport.signedCall(backend, peerPhone, "POST", "/group/apply/" + groupId, "reason", "Drummer"));
        // Waits until the app has stored exactly one incoming application before the screen is
        // built.
        ContactJobs.awaitStoredApplications(1);

        com.tordeza.timeschool.activity.contact.NewsFriendActivity news = Robolectric.buildActivity(
                com.tordeza.timeschool.activity.contact.NewsFriendActivity.class, new Intent()).setup().get();
        ListView list = (ListView) news.findViewById(R.id.news_friend_listview);
        // awaitRow polls until a row's reason text matches, then its agree button is tapped.
        View row = ContactJobs.awaitRow(list, R.id.reason_itmeText, "Drummer");
        row.findViewById(R.id.agreed_itemBtn).performClick();
        await(() -> backend.store().groupMembers(groupId).contains(peer.uid) ? Boolean.TRUE : null);
    }

    /** The settings sheet renames the group through the edit screen; the server and the returned group carry the new name. */
    @Test
    public void renameTheGroupFromSettings() throws Exception {
        ContactJobs.login(backend, MOBILE, PASSWORD, me.uid);
        int groupId = createAsMe("Band", "" + peer.uid);
        GroupHomeActivity home = openHome(groupId);
        await(() -> home.myMemberEntity != null && home.groupEntity != null ? Boolean.TRUE : null);
        // The right button opens the settings sheet; idle lets it show before groupSettingsDialog
        // is used.
        home.findViewById(R.id.right_btn).performClick();
        idle();
        AppTestSupport.clicksEnabled();
        home.groupSettingsDialog.findViewById(R.id.update_group_name_button).performClick();
        // The edit screen starts synchronously, so no polling is needed.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(UpdateGroupNameOrDesActivity.class.getName(), intent.getComponent().getClassName());
        UpdateGroupNameOrDesActivity edit = Robolectric.buildActivity(UpdateGroupNameOrDesActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.content_editText)).setText("Rock band");
        edit.findViewById(R.id.ok_btn).performClick();

        // The update is done only once the success toast has shown.
        await(() -> ShadowToast.showedToast("信息更新成功！") ? Boolean.TRUE : null);
        AppTestSupport.clicksEnabled();
        edit.findViewById(R.id.back_btn).performClick();
        // The new name is read back on the peer's session, which confirms it reached the server.
        assertEquals("Rock band", data(AppTestSupport.signedCall(backend, peerPhone, "GET", "/group/" + groupId)).getAsJsonObject().get("name").getAsString());
        // UDPATED is the key the edit screen sets in its result intent.
        assertTrue(shadowOf(edit).getResultIntent().getBooleanExtra(UpdateGroupNameOrDesActivity.UDPATED, false));
    }

    /** A member leaves the group from the settings sheet. */
    @Test
    public void leaveTheGroupFromSettings() throws Exception {
        // The peer creates the group with the app user as a plain member, who may leave it.
        int groupId = peerCreatesGroup("Chess", me.uid);
        ContactJobs.login(backend, MOBILE, PASSWORD, me.uid);
        GroupHomeActivity home = openHome(groupId);
        await(() -> home.myMemberEntity != null && home.groupEntity != null ? Boolean.TRUE : null);
        home.findViewById(R.id.right_btn).performClick();
        idle();
        AppTestSupport.clicksEnabled();
        // Membership is then polled on the server, because the exit runs in the background.
        home.groupSettingsDialog.findViewById(R.id.group_exit_button).performClick();
        await(() -> !backend.store().groupMembers(groupId).contains(me.uid) ? Boolean.TRUE : null);
    }

    /** The creator changes the cover: the picked picture goes to the file store and becomes the group's image. */
    @Test
    public void creatorChangesTheCover() throws Exception {
        ContactJobs.login(backend, MOBILE, PASSWORD, me.uid);
        int groupId = createAsMe("Band", "" + peer.uid);
        GroupHomeActivity home = openHome(groupId);
        await(() -> home.myMemberEntity != null && home.groupEntity != null ? Boolean.TRUE : null);
        // A real 64x32 PNG is written so the upload sends a readable image file.
        File picture = File.createTempFile("cover", ".png");
        ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB), "png", picture);
        // What the cover sheet does with the cropped picture it was handed.
        home.coverBottomDialog.onSuccess(picture.getPath());

        // The server is polled until the group's image is present and not JSON null.
        String image = await(() -> {
            JsonObject group = data(AppTestSupport.signedCall(backend, peerPhone, "GET", "/group/" + groupId)).getAsJsonObject();
            return group.has("image") && !group.get("image").isJsonNull() ? group.get("image").getAsString() : null;
        });
        // The image value is the assertion message, so a failure shows the key that came back.
        assertTrue(image, image.startsWith("chat_group/cover/"));
    }

    /** From an activity's invite screen: the chosen group gets the activity's invitation card in its chat. */
    @Test
    public void inviteAGroupToAnActivity() throws Exception {
        int groupId = peerCreatesGroup("Chess", me.uid);
        ContactJobs.login(backend, MOBILE, PASSWORD, me.uid);
        // The invite screen reads the activity's id and name from this room extra.
        com.tordeza.timeschool.entity.db.party.PartyRoomEntity room = new com.tordeza.timeschool.entity.db.party.PartyRoomEntity();
        room.setActivityId(77);
        room.setActivityName("Picnic");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteChatGroupListActivity.class);
        intent.putExtra(InviteChatGroupListActivity.PARTY_ROOM_INFO, room);
        InviteChatGroupListActivity invite = Robolectric.buildActivity(InviteChatGroupListActivity.class, intent).setup().get();
        await(() -> invite.chatGroupListAdapter != null && invite.chatGroupListAdapter.getItemCount() == 1 ? Boolean.TRUE : null);
        android.support.v7.widget.RecyclerView recycler = (android.support.v7.widget.RecyclerView) invite.findViewById(R.id.chat_group_list_recyclerView);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 800);
        // Selects the only listed group, then confirms with the right button.
        recycler.getChildAt(0).performClick();
        invite.findViewById(R.id.right_btn).performClick();

        await(() -> ShadowToast.showedToast(invite.getString(R.string.invite_success)) ? Boolean.TRUE : null);
        // The card reaches every other member, so the peer's mailbox must hold an entry that
        // mentions the activity name.
        await(() -> backend.store().mailbox(peer.uid).values().stream().anyMatch(f -> f.contains("Picnic")) ? Boolean.TRUE : null);
        assertTrue(groupId > 0);
    }

    // ------------------------------------------------------------------ helpers

    private User jim() {
        // A third user with its own credentials; it never logs in and is only added, removed or
        // followed.
        User jim = backend.store().createUser("13800004444", "secret-3");
        jim.name = "Jim Green";
        jim.gender = 1;
        return jim;
    }

    /** The app's user creates a group with the app's own session (members "a,b" or none); answers its id. */
    private int createAsMe(String name, String members) throws Exception {
        // Signed as the app user, not through the peer session; the logo key is a fixed path and
        // is never uploaded.
        return data(AppTestSupport.signedCall(backend, me, "POST", "/group", "name", name, "logo", "chat_group/logo/x.png", "members", members)).getAsJsonObject().get("groupId").getAsInt();
    }

    /** The group home as the group chat's head and the group search open it. */
    private GroupHomeActivity openHome(int groupId) {
        // The intent carries only GROUP_ID, the same way the group chat's head and the search open
        // this screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupHomeActivity.class);
        intent.putExtra(GroupHomeActivity.GROUP_ID, groupId);
        return Robolectric.buildActivity(GroupHomeActivity.class, intent).setup().get();
    }

    /**
     * Scans the adapter's list linearly by uid and returns null when the uid is absent.
     */
    private static com.tordeza.timeschool.entity.db.group.ChatGroupMemberEntity member(GroupHomeActivity home, int uid) {
        for (com.tordeza.timeschool.entity.db.group.ChatGroupMemberEntity m : home.myAdapter.getList()) {
            if (m.getUid() == uid) {
                return m;
            }
        }
        return null;
    }

    /** A long-press on the member's row; answers the admin sheet it opens. */
    private static android.app.Dialog memberMenu(GroupHomeActivity home, ListView list, int uid) {
        // Adapter indexes leave out header views, so the header count is added: with one header,
        // the member at index 0 sits at list position 1.
        int index = home.myAdapter.getList().indexOf(member(home, uid));
        ContactJobs.longPress(list, index + list.getHeaderViewsCount());
        idle();
        // The sheet the long-press opens is the latest dialog shown.
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** The member's role as the server holds it (GET /group/member/{gid}). */
    private int role(int groupId, int uid) throws Exception {
        // Read through the peer session from GET /group/member/{gid}; each element carries uid and
        // role.
        for (com.google.gson.JsonElement m : data(AppTestSupport.signedCall(backend, peerPhone, "GET", "/group/member/" + groupId)).getAsJsonArray()) {
            if (m.getAsJsonObject().get("uid").getAsInt() == uid) {
                return m.getAsJsonObject().get("role").getAsInt();
            }
        }
        // Returns 0 when the uid is absent, so an await on a role keeps polling.
        return 0;
    }

    /** The peer creates a group on their phone (with that member when not 0); answers its id. */
    private int peerCreatesGroup(String name, int member) throws Exception {
        // A member of 0 becomes an empty members string, so only the peer is in the group.
        return data(AppTestSupport.signedCall(backend, peerPhone, "POST", "/group", "name", name, "logo", "chat_group/logo/x.png", "members", member != 0 ? "" + member : "")).getAsJsonObject().get("groupId").getAsInt();
    }

    private static com.google.gson.JsonElement data(String reply) {
        // Each reply is an envelope with a code and a data field.
        JsonObject json = JsonParser.parseString(reply).getAsJsonObject();
        // The whole reply is the failure message, so a refused call shows the server's answer.
        assertEquals(reply, 200, json.get("code").getAsInt());
        return json.get("data");
    }
}
