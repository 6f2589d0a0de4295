package com.tordeza.timeschool.activity.chat;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tordeza.backend.BackendServer;
import com.tordeza.backend.Store;
import com.tordeza.backend.User;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.AppContentActivity;
import com.tordeza.timeschool.activity.LauncherActivity;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.entity.db.chat.MessageDbEntity;
import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.manager.session.event.RequestRunChatActivitySessionChatEvent;
import com.tordeza.timeschool.manager.session.event.RequestRunChatGroupSessionChatEvent;
import com.tordeza.timeschool.utils.SharePreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.tordeza.timeschool.AppTestSupport.await;
import static com.tordeza.timeschool.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 10's group chat (GroupChatActivity) and activity chat (ActivityChatActivity), opened as
 * the chat list and the group list open them: a message reaches every member online, and a
 * member's message shows live. Two more users are members on the chat socket.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GroupChatJobsTest {

    private BackendServer backend;
    private User me;
    private User peer;
    private User other;
    private final List<ChatPeer> peers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.shared();
        backend.reset();
        ChatListJobsTest.enableButterKnifeClicks();
        ChatListJobsTest.clearChatTables();
        me = backend.store().createUser("13800002222", "secret-1");
        me.name = "Li Lei";
        peer = backend.store().createUser("13800003333", "secret-2");
        peer.name = "Han Meimei";
        other = backend.store().createUser("13800004444", "secret-3");
        other.name = "Lin Tao";
    }

    @After
    public void tearDown() throws Exception {
        for (ChatPeer p : peers) {
            p.close();
        }
        ChatActivity.setStop(true);
        ChatActivity.mSession = null;
        AppTestSupport.stopApp();
    }

    /** In a group made by a member, a message reaches both other members; a member's reply shows live, with the sender. */
    @Test
    public void groupMessageReachesEveryMemberAndRepliesShowLive() throws Exception {
        startAppOnline();
        ChatPeer meimei = peer(peer.uid);
        ChatPeer tao = peer(other.uid);
        Map<String, String> form = new LinkedHashMap<>();
        form.put("name", "Football club");
        form.put("members", me.uid + "," + other.uid);
        int groupId = meimei.http("POST", "/group", form).getAsJsonObject("data").get("groupId").getAsInt();

        EventBus.getDefault().post(new RequestRunChatGroupSessionChatEvent(groupId));
        Intent intent = await(() -> ChatListJobsTest.nextStarted(GroupChatActivity.class));
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, intent).setup().get();
        idle();
        assertEquals("Football club", ((TextView) chat.findViewById(R.id.chat_head_title)).getText().toString());

        send(chat, "Training at six");
        for (ChatPeer member : new ChatPeer[]{meimei, tao}) {
            JsonObject got = member.await("5", m -> "Training at six".equals(m.get("c").getAsString()));
            assertEquals(104, got.get("t").getAsInt());
            assertEquals(groupId, got.get("g").getAsInt());
            assertEquals(me.uid, got.get("s").getAsInt());
        }
        awaitStatus(chat, "Training at six", MessageDbEntity.Status.OK);

        tao.sendChat("5", 104, groupId, groupId, "I'll be there", 1);
        int row = await(() -> ChatListJobsTest.rowOfText(chat, "I'll be there") >= 0 ? ChatListJobsTest.rowOfText(chat, "I'll be there") : null);
        MessageDbEntity reply = chat.mChatAdapter.mChatMsgList.get(row);
        assertFalse(reply.isSend());
        assertEquals(other.uid, reply.getSenderUid());
        assertEquals("I'll be there", shownText(chat, row));
    }

    /** In an activity room, a message reaches the other members (type 103, g = the activity); a member's message shows live. */
    @Test
    public void activityMessageReachesEveryMemberAndRepliesShowLive() throws Exception {
        int activityId = 7001;
        for (User u : new User[]{me, peer, other}) {
            backend.store().addActivityMember(activityId, u.uid);
        }
        startAppOnline();
        ChatPeer meimei = peer(peer.uid);
        ChatPeer tao = peer(other.uid);

        PartyRoomEntity room = new PartyRoomEntity();
        room.setActivityId(activityId);
        room.setActivityName("Night hike");
        EventBus.getDefault().post(new RequestRunChatActivitySessionChatEvent(MainApplication.getUser_2(), room));
        Intent intent = await(() -> ChatListJobsTest.nextStarted(ActivityChatActivity.class));
        ActivityChatActivity chat = Robolectric.buildActivity(ActivityChatActivity.class, intent).setup().get();
        idle();
        assertEquals("Night hike", ((TextView) chat.findViewById(R.id.chat_head_title)).getText().toString());

        send(chat, "Meet at the gate");
        for (ChatPeer member : new ChatPeer[]{meimei, tao}) {
            JsonObject got = member.await("5", m -> "Meet at the gate".equals(m.get("c").getAsString()));
            assertEquals(103, got.get("t").getAsInt());
            assertEquals(activityId, got.get("g").getAsInt());
        }
        awaitStatus(chat, "Meet at the gate", MessageDbEntity.Status.OK);

        meimei.sendChat("5", 103, 0, activityId, "Bring torches", 1);
        int row = await(() -> ChatListJobsTest.rowOfText(chat, "Bring torches") >= 0 ? ChatListJobsTest.rowOfText(chat, "Bring torches") : null);
        assertEquals(peer.uid, chat.mChatAdapter.mChatMsgList.get(row).getSenderUid());
        assertEquals("Bring torches", shownText(chat, row));
    }

    /** A user who is not (or no longer) a member is refused by the server (403): the message is marked NO_CHAT_GROUP_MEMBER. */
    @Test
    public void messageFromANonMemberIsRefused() throws Exception {
        int activityId = 7002;
        backend.store().addActivityMember(activityId, me.uid);
        backend.store().addActivityMember(activityId, peer.uid);
        startAppOnline();
        PartyRoomEntity room = new PartyRoomEntity();
        room.setActivityId(activityId);
        room.setActivityName("Book club");
        EventBus.getDefault().post(new RequestRunChatActivitySessionChatEvent(MainApplication.getUser_2(), room));
        ActivityChatActivity chat = Robolectric.buildActivity(ActivityChatActivity.class,
                await(() -> ChatListJobsTest.nextStarted(ActivityChatActivity.class))).setup().get();
        idle();
        backend.store().removeActivityMember(activityId, me.uid);

        send(chat, "Anyone?");
        awaitStatus(chat, "Anyone?", MessageDbEntity.Status.NO_CHAT_GROUP_MEMBER);
        assertEquals(0, backend.store().mailbox(peer.uid).size());
    }

    // ------------------------------------------------------------------ helpers

    private ChatPeer peer(int uid) throws Exception {
        ChatPeer p = new ChatPeer(backend, uid);
        peers.add(p);
        return p;
    }

    private void startAppOnline() throws Exception {
        Store.Session session = AppTestSupport.restartLoggedIn(backend, me);
        SharePreferenceUtil.getInstence(RuntimeEnvironment.getApplication()).saveSharedPreferences("LOGIN_GUIDE", true);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, new Intent()).setup().get();
        Robolectric.buildActivity(AppContentActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
        AppTestSupport.awaitChatOnline(backend, session, me.uid);
    }

    /** Types the text and taps send (the voice button turns into send while there is text). */
    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.chat_footer_input)).setText(text);
        chat.findViewById(R.id.chat_footer_voice).performClick();
        idle();
    }

    private static void awaitStatus(ChatActivity chat, String content, MessageDbEntity.Status status) throws Exception {
        await(() -> {
            int row = ChatListJobsTest.rowOfText(chat, content);
            return row >= 0 && chat.mChatAdapter.mChatMsgList.get(row).getStatus() == status ? Boolean.TRUE : null;
        });
    }

    private static String shownText(ChatActivity chat, int position) {
        View row = chat.mChatAdapter.getView(position, null, chat.mListView);
        return ((TextView) row.findViewById(R.id.chat_item_text)).getText().toString();
    }
}
