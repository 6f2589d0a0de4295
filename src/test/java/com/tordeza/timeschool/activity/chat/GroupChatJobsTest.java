/*
 * Drives the app's group chat and activity chat screens against an in-process backend, with other
 * members on the chat socket as ChatPeer clients. Each test starts the app online as the first
 * user and opens socket clients for the other members through peer(), which records them so
 * tearDown can stop them with the app. The app is asked to open a chat by posting an EventBus
 * request. The test waits for the Intent the app starts and builds that activity from it. A sent
 * message is checked on every member's socket and then in the local row's status, and a member's
 * message is checked as an incoming row.
 */
package com.tordeza.timeschool.activity.chat;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tordeza.backend.BackendServer;
import com.tordeza.backend.User;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.entity.db.chat.MessageDbEntity;
import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.manager.session.event.RequestRunChatActivitySessionChatEvent;
import com.tordeza.timeschool.manager.session.event.RequestRunChatGroupSessionChatEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

import static com.tordeza.timeschool.AppTestSupport.await;
import static com.tordeza.timeschool.AppTestSupport.idle;
import static com.tordeza.timeschool.activity.chat.ChatPeer.awaitStatus;
import static com.tordeza.timeschool.activity.chat.ChatPeer.send;
import static com.tordeza.timeschool.activity.chat.ChatPeer.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The group chat (GroupChatActivity) and activity chat (ActivityChatActivity), opened as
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
    /**
     * Every ChatPeer made through peer() is added here, so tearDown can close them all together
     * with the app.
     */
    private final List<ChatPeer> peers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The backend is reset before any user is made, so the three users and any membership
        // below are created on it inside this test.
        backend = ChatPeer.resetBackend();
        me = ChatPeer.createAppUser(backend);
        me.name = "Li Lei";
        peer = ChatPeer.createPeerUser(backend);
        other = ChatPeer.createOtherUser(backend);
    }

    @After
    public void tearDown() throws Exception {
        // When a test opened no socket clients, as messageFromANonMemberIsRefused does,
        // toArray(new ChatPeer[0]) gives an empty array and only the app is stopped.
        ChatPeer.stopApp(peers.toArray(new ChatPeer[0]));
    }

    /** In a group made by a member, a message reaches both other members; a member's reply shows live, with the sender. */
    @Test
    public void groupMessageReachesEveryMemberAndRepliesShowLive() throws Exception {
        AppTestSupport.startAppOnline(backend, me);
        ChatPeer meimei = peer(peer.uid);
        ChatPeer tao = peer(other.uid);
        // The group is made from the peer's side. Its member list is the two other uids joined by
        // a comma, for example "12,34". The returned id is what the request event and every
        // assertion below use.
        int groupId = meimei.makeGroup("Football club", me.uid + "," + other.uid);

        EventBus.getDefault().post(new RequestRunChatGroupSessionChatEvent(groupId));
        // Posting the event does not hand back an activity, so await polls nextStarted until the
        // app has started GroupChatActivity. Building from that Intent gives the screen the extras
        // the app put in it.
        Intent intent = await(() -> AppTestSupport.nextStarted(GroupChatActivity.class));
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, intent).setup().get();
        // Pending main-looper work runs here, so the title is read only after the screen has
        // filled it.
        idle();
        assertEquals("Football club", ((TextView) chat.findViewById(R.id.chat_head_title)).getText().toString());

        send(chat, "Training at six");
        for (ChatPeer member : new ChatPeer[]{meimei, tao}) {
            // Both members are checked in turn. For each one, the wait is for a frame of kind "5"
            // whose c field is the sent text, and its t, g and s fields must show type 104, this
            // group and the app user as sender.
            JsonObject got = member.await("5", m -> "Training at six".equals(m.get("c").getAsString()));
            assertEquals(104, got.get("t").getAsInt());
            assertEquals(groupId, got.get("g").getAsInt());
            assertEquals(me.uid, got.get("s").getAsInt());
        }
        // The row's status is awaited only after delivery to both members has been seen.
        awaitStatus(chat, "Training at six", MessageDbEntity.Status.OK);

        // For the group, the group id fills both id slots of sendChat. The activity test below
        // passes 0 and the activity id instead.
        tao.sendChat("5", 104, groupId, groupId, "I'll be there", 1);
        int row = ChatPeer.awaitRow(chat, "I'll be there");
        // The row is read from the adapter's backing list. isSend() false marks it as an incoming
        // message, not one of the app's own.
        MessageDbEntity reply = chat.mChatAdapter.mChatMsgList.get(row);
        assertFalse(reply.isSend());
        assertEquals(other.uid, reply.getSenderUid());
        assertEquals("I'll be there", shownText(chat, row));
    }

    /** In an activity room, a message reaches the other members (type 103, g = the activity); a member's message shows live. */
    @Test
    public void activityMessageReachesEveryMemberAndRepliesShowLive() throws Exception {
        int activityId = 7001;
        // Membership of all three users is written straight into the store before the app starts,
        // so the room exists on the server when it opens.
        for (User u : new User[]{me, peer, other}) {
            backend.store().addActivityMember(activityId, u.uid);
        }
        AppTestSupport.startAppOnline(backend, me);
        ChatPeer meimei = peer(peer.uid);
        ChatPeer tao = peer(other.uid);

        PartyRoomEntity room = new PartyRoomEntity();
        room.setActivityId(activityId);
        room.setActivityName("Night hike");
        // The room entity carries only the activity id and name. The header title asserted below
        // is that name.
        EventBus.getDefault().post(new RequestRunChatActivitySessionChatEvent(MainApplication.getUser_2(), room));
        Intent intent = await(() -> AppTestSupport.nextStarted(ActivityChatActivity.class));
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

        // The peer sends with 0 in the first id slot and the activity id in the second, matching
        // the t and g values the app's own frames carried.
        meimei.sendChat("5", 103, 0, activityId, "Bring torches", 1);
        int row = ChatPeer.awaitRow(chat, "Bring torches");
        assertEquals(peer.uid, chat.mChatAdapter.mChatMsgList.get(row).getSenderUid());
        assertEquals("Bring torches", shownText(chat, row));
    }

    /** A user who is not (or no longer) a member is refused by the server (403): the message is marked NO_CHAT_GROUP_MEMBER. */
    @Test
    public void messageFromANonMemberIsRefused() throws Exception {
        int activityId = 7002;
        // Only the app user and the peer are members here, and no socket client is opened.
        backend.store().addActivityMember(activityId, me.uid);
        backend.store().addActivityMember(activityId, peer.uid);
        AppTestSupport.startAppOnline(backend, me);
        PartyRoomEntity room = new PartyRoomEntity();
        room.setActivityId(activityId);
        room.setActivityName("Book club");
        EventBus.getDefault().post(new RequestRunChatActivitySessionChatEvent(MainApplication.getUser_2(), room));
        ActivityChatActivity chat = Robolectric.buildActivity(ActivityChatActivity.class,
                await(() -> AppTestSupport.nextStarted(ActivityChatActivity.class))).setup().get();
        idle();
        // Membership is removed only after the chat has opened, so opening succeeds and only the
        // send is refused.
        backend.store().removeActivityMember(activityId, me.uid);

        send(chat, "Anyone?");
        awaitStatus(chat, "Anyone?", MessageDbEntity.Status.NO_CHAT_GROUP_MEMBER);
        // An empty mailbox for the peer shows the server stored nothing for delivery.
        assertEquals(0, backend.store().mailbox(peer.uid).size());
    }

    // ------------------------------------------------------------------ helpers

    private ChatPeer peer(int uid) throws Exception {
        // Every client goes into the list that tearDown stops, even when an assertion fails later
        // in the test.
        ChatPeer p = new ChatPeer(backend, uid);
        peers.add(p);
        return p;
    }
}
