package com.tordeza.timeschool.activity.chat;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.tordeza.backend.BackendServer;
import com.tordeza.backend.User;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.db.dao.impl.NewsMessageHintDaoImpl;
import com.tordeza.timeschool.entity.db.chat.SessionEntity;
import com.tordeza.timeschool.entity.db.setting.NewsMessageHint;
import com.tordeza.timeschool.entity.db.setting.SettingsEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.List;

import static com.tordeza.timeschool.AppTestSupport.await;
import static com.tordeza.timeschool.AppTestSupport.idle;
import static com.tordeza.timeschool.activity.chat.ChatPeer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The notifications: a message whose chat is not open (the main screen shows another tab)
 * posts a notification (notification/ChatMessageNotification through TordezaNoticationManage)
 * that opens the chat, with the message sound and vibration as the settings and the chat's own
 * message hint allow.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChatNotificationJobsTest {

    private BackendServer backend;
    private User me;
    private User peer;
    private ChatPeer peerClient;

    @Before
    public void setUp() throws Exception {
        backend = ChatPeer.resetBackend();
        me = ChatPeer.createAppUser(backend);
        peer = ChatPeer.createPeerUser(backend);
        backend.store().addFriends(me.uid, peer.uid);
    }

    @After
    public void tearDown() throws Exception {
        ChatPeer.stopApp(peerClient);
    }

    /** A message while its chat is closed: a notification with sender, text and unread count, sound and vibration; tapping it opens the chat. */
    @Test
    public void messageWhileItsChatIsClosedNotifiesAndOpensTheChat() throws Exception {
        startAppOnline();
        peerClient.sendText(me.uid, "Are you free tonight?");

        Notification shown = awaitNotification();
        View content = shown.contentView.apply(RuntimeEnvironment.getApplication(), null);
        assertEquals("Han Meimei", text(content, R.id.name));
        assertEquals("Are you free tonight?", text(content, R.id.intro));
        assertEquals("1", text(content, R.id.head_message_text));
        assertEquals(150, shadowOf(vibrator()).getMilliseconds());
        assertTrue("message sound", messageSoundPlayed());

        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("notifi", 0));
        assertEquals(peer.uid, ((SessionEntity) open.getSerializableExtra("session")).getReceiverUid());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        ChatPeer.awaitRow(chat, "Are you free tonight?");
        assertEquals("Han Meimei", ((TextView) chat.findViewById(R.id.chat_head_title)).getText().toString());
    }

    /** A group message while the group chat is closed: a notification named for the group that opens the group chat. */
    @Test
    public void groupMessageNotifiesAndOpensTheGroupChat() throws Exception {
        startAppOnline();
        int groupId = peerClient.makeGroup("Football club", String.valueOf(me.uid));
        peerClient.sendChat("5", 104, groupId, groupId, "Match moved to Sunday", 1);

        Notification shown = await(() -> {
            for (Notification n : shadowOf(notifications()).getAllNotifications()) {
                View content = n.contentView.apply(RuntimeEnvironment.getApplication(), null);
                if ("Match moved to Sunday".equals(text(content, R.id.intro))) {
                    return n;
                }
            }
            return null;
        });
        assertEquals("Football club", text(shown.contentView.apply(RuntimeEnvironment.getApplication(), null), R.id.name));
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(GroupChatActivity.class.getName(), open.getComponent().getClassName());
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, open).setup().get();
        ChatPeer.awaitRow(chat, "Match moved to Sunday");
    }

    /** With this chat's message hint off (as the user page stores it) the notification comes silently. */
    @Test
    public void mutedChatNotifiesWithoutSoundOrVibration() throws Exception {
        startAppOnline();
        NewsMessageHint hint = new NewsMessageHint();
        hint.setTypeId(peer.uid);
        hint.setMessageType(NewsMessageHint.MessageType.singleChat);
        hint.setUid(me.uid);
        hint.setValue(NewsMessageHint.Values.off);
        NewsMessageHintDaoImpl.getInstance().saveOrUpdate(hint);

        peerClient.sendText(me.uid, "Psst");
        awaitNotification();
        assertEquals(0, shadowOf(vibrator()).getMilliseconds());
        assertFalse(messageSoundPlayed());
    }

    /** With the sound and vibration settings off the notification comes without either. */
    @Test
    public void soundAndVibrationFollowTheSettings() throws Exception {
        startAppOnline();
        SettingsEntity.Names.vibration.setValue(SettingsEntity.Values.off);
        SettingsEntity.Names.voice.setValue(SettingsEntity.Values.off);
        try {
            peerClient.sendText(me.uid, "Hello?");
            awaitNotification();
            assertEquals(0, shadowOf(vibrator()).getMilliseconds());
            assertFalse(messageSoundPlayed());
        } finally {
            SettingsEntity.Names.vibration.setValue(SettingsEntity.Values.on);
            SettingsEntity.Names.voice.setValue(SettingsEntity.Values.on);
        }
    }

    /** While the chat is open the message shows there and posts no notification. */
    @Test
    public void messageForTheOpenChatPostsNoNotification() throws Exception {
        startAppOnline();
        ChatActivity chat = ChatPeer.openSingleChat(peer.uid);

        peerClient.sendText(me.uid, "I see you're online");
        ChatPeer.awaitRow(chat, "I see you're online");
        idle();
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    // ------------------------------------------------------------------ helpers

    /** Restart logged in; the main screen shows its first tab (not the chat list); the peer is online. */
    private void startAppOnline() throws Exception {
        AppTestSupport.startAppOnline(backend, me);
        assertFalse(ChatListFragment.isActived());
        peerClient = new ChatPeer(backend, peer.uid);
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static Vibrator vibrator() {
        return (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
    }

    private static Notification awaitNotification() throws Exception {
        return await(() -> {
            List<Notification> all = shadowOf(notifications()).getAllNotifications();
            return all.isEmpty() ? null : all.get(all.size() - 1);
        });
    }

    /** The sound pool finishes loading the message sound (the app plays each sample as it loads); false when the app never asked for it. */
    private static boolean messageSoundPlayed() {
        ShadowSoundPool pool = shadowOf(MainApplication.getInstance().getSndPool());
        try {
            pool.notifyResourceLoaded(R.raw.message, true);
        } catch (IllegalArgumentException notLoaded) {
            return false;
        }
        return pool.wasResourcePlayed(R.raw.message);
    }
}
