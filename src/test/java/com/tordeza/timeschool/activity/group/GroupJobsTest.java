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
 * Issue 11's group jobs: create a group from the followings, my groups, search by id, and the
 * group home with its member management, against the backend replacement started in-process; the
 * second user acts from "their own phone" through signed HTTP calls.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GroupJobsTest {

    private static final String MOBILE = "13800002222";
    private static final String PASSWORD = "secret-1";

    private BackendServer backend;
    private User me;
    private User peer;
    private Store.Session peerPhone;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.shared();
        backend.reset();
        me = backend.store().createUser(MOBILE, PASSWORD);
        me.name = "Li Lei";
        me.gender = 1;
        peer = backend.store().createUser("13800003333", "secret-2");
        peer.name = "Han Meimei";
        peer.gender = 2;
        peerPhone = backend.store().newSession(peer.uid, "peer-phone");
        ContactJobs.enableButterKnifeClicks();
        ContactJobs.clearGroupTables();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    /**
     * From the search screen: a group with a name, a logo (the picker's cropped file) and a member
     * chosen among the followings; the server holds it with both members and the logo in the file
     * store, the app stores it.
     */
    @Test
    public void createGroupWithAFollowingAndALogo() throws Exception {
        backend.store().follow(me.uid, peer.uid);
        ContactJobs.login(backend, MOBILE, PASSWORD, me.uid);
        QueryAndAddFriendActivity search = Robolectric.buildActivity(QueryAndAddFriendActivity.class, new Intent()).setup().get();
        search.findViewById(R.id.create_group_btn).performClick();
        Intent intent = ContactJobs.awaitStarted(search, CreateGroupActivity.class);
        CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class, intent).setup().get();

        ListView list = create.contactList.getWrappedList();
        await(() -> create.contactAdapter.getCount() == 1 ? Boolean.TRUE : null);
        idle();
        View row = list.getChildAt(0);
        list.performItemClick(row, 0, 0);
        assertTrue(create.contactAdapter.getChooseUsers().containsKey(peer.uid));
        ((EditText) create.findViewById(R.id.group_name_editText)).setText("Reading club");
        File logo = File.createTempFile("logo", ".png");
        ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "png", logo);
        create.userHeadPhotoBean.resultFilePath(logo.getPath());
        idle();
        create.findViewById(R.id.right_btn).performClick();

        await(() -> ShadowToast.showedToast("群组创建成功。") ? Boolean.TRUE : null);
        JsonArray groups = data(ContactJobs.peerCall(backend, peerPhone, "GET", "/group/list", null)).getAsJsonArray();
        assertEquals(1, groups.size());
        JsonObject group = groups.get(0).getAsJsonObject();
        assertEquals("Reading club", group.get("name").getAsString());
        int groupId = group.get("groupId").getAsInt();
        assertTrue(backend.store().groupMembers(groupId).contains(me.uid));
        assertTrue(backend.files().exists(FileStore.BUCKET_AVATAR, group.get("logo").getAsString()));
        assertTrue(ChatGroupDaoImpl.getInstance().findByGroupId(groupId) != null);
    }

    /** My groups lists the groups the user is in; a tap opens the group chat. */
    @Test
    public void myGroupsListsAGroupAndOpensItsChat() throws Exception {
        int groupId = peerCreatesGroup("Hiking", me.uid);
        ContactJobs.login(backend, MOBILE, PASSWORD, me.uid);
        ChatGroupListActivity groups = Robolectric.buildActivity(ChatGroupListActivity.class, new Intent()).setup().get();
        await(() -> groups.chatGroupListAdapter != null && groups.chatGroupListAdapter.getItemCount() == 1 ? Boolean.TRUE : null);
        android.support.v7.widget.RecyclerView recycler = (android.support.v7.widget.RecyclerView) groups.findViewById(R.id.chat_group_list_recyclerView);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 800);
        View item = recycler.getChildAt(0);
        assertEquals("Hiking", ((android.widget.TextView) item.findViewById(R.id.group_name_text)).getText().toString());
        item.performClick();

        Intent chat = await(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return i != null && GroupChatActivity.class.getName().equals(i.getComponent().getClassName()) ? i : null;
        });
        assertTrue(chat.getExtras() != null);
        assertTrue(groupId > 0);
    }

    /** A search by group id opens that group's home with its id. */
    @Test
    public void searchGroupByIdOpensItsHome() throws Exception {
        int groupId = peerCreatesGroup("Chess", 0);
        ContactJobs.login(backend, MOBILE, PASSWORD, me.uid);
        QueryAndAddFriendActivity search = Robolectric.buildActivity(QueryAndAddFriendActivity.class, new Intent()).setup().get();
        search.findViewById(R.id.search_group_btn).performClick();
        SearchGroupActivity find = Robolectric.buildActivity(SearchGroupActivity.class,
                ContactJobs.awaitStarted(search, SearchGroupActivity.class)).setup().get();
        ((EditText) find.findViewById(R.id.search_editText)).setText("" + groupId);
        find.findViewById(R.id.query_btn).performClick();

        Intent home = ContactJobs.awaitStarted(find, GroupHomeActivity.class);
        assertEquals(groupId, home.getIntExtra(GroupHomeActivity.GROUP_ID, 0));
    }

    // ------------------------------------------------------------------ helpers

    /** The peer creates a group on their phone (with that member when not 0); answers its id. */
    private int peerCreatesGroup(String name, int member) throws Exception {
        String form = "name=" + name + "&logo=chat_group/logo/x.png" + (member != 0 ? "&members=" + member : "");
        return data(ContactJobs.peerCall(backend, peerPhone, "POST", "/group", form)).getAsJsonObject().get("groupId").getAsInt();
    }

    private static com.google.gson.JsonElement data(String reply) {
        JsonObject json = JsonParser.parseString(reply).getAsJsonObject();
        assertEquals(reply, 200, json.get("code").getAsInt());
        return json.get("data");
    }
}
