package com.tordeza.timeschool.activity.chat;

import com.google.gson.JsonParser;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tordeza.backend.BackendServer;
import com.tordeza.backend.FileStore;
import com.tordeza.backend.User;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.location.LocationActivity;
import com.tordeza.timeschool.db.dao.impl.GifFavoriteDaoImpl;
import com.tordeza.timeschool.entity.db.chat.GifFavoriteEntity;
import com.tordeza.timeschool.entity.db.chat.MessageDbEntity;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.manager.message.event.ResponseUploadChatFavoriteGifEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static com.tordeza.timeschool.AppTestSupport.await;
import static com.tordeza.timeschool.AppTestSupport.idle;
import static com.tordeza.timeschool.activity.chat.ChatPeer.awaitStatus;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The media messages in a single chat: a picture from the album or camera through the file
 * store, a recorded voice clip (uploaded; a received one downloaded and played), a favourite GIF
 * (ChatGifFragment: add, list, send; long-press a received one to keep it) and a location
 * (LocationActivity's result). The peer is a second user on the chat socket. GIFs are decoded by
 * the test stand-in ShadowGifInfoHandle (robolectric.properties).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChatMediaJobsTest {

    private BackendServer backend;
    private User me;
    private User peer;
    private ChatPeer peerClient;

    @Before
    public void setUp() throws Exception {
        backend = ChatPeer.resetBackend();
        me = ChatPeer.createAppUser(backend);
        me.name = "Li Lei";
        peer = ChatPeer.createPeerUser(backend);
        backend.store().addFriends(me.uid, peer.uid);
        // The device has an SD card (voice clips are kept there).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() throws Exception {
        ChatPeer.stopApp(peerClient);
    }

    /** Plus, picture, pick one in the album: it is stored in the chat bucket and the peer gets an image message naming it. */
    @Test
    public void pictureFromTheAlbumReachesThePeerThroughTheFileStore() throws Exception {
        ChatActivity chat = openChat();
        tap(chat.findViewById(R.id.chat_footer_plus));
        tap(chat.findViewById(R.id.chat_plus_pic));
        ShadowActivity.IntentForResult album = nextForResult(chat);
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album-1.png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(chat).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        JsonObject got = peerClient.await("1", m -> m.get("f").getAsInt() == 3);
        String content = got.get("c").getAsString();
        assertTrue(content, content.startsWith(MainApplication.DATE_URL + "/" + me.uid + "_") && content.endsWith("?64*48"));
        FileStore.StoredObject stored = backend.files().get(FileStore.BUCKET_CHAT, content.split("\\?")[0] + ".png");
        assertTrue("the picture is in the chat bucket", stored != null && stored.bytes.length > 0);
        awaitStatus(chat, content, MessageDbEntity.Status.OK);
    }

    /** Hold to talk, release after a second: the clip is uploaded as .amr and the peer gets a voice message with its length. */
    @Test
    public void recordedVoiceClipIsUploadedAndSent() throws Exception {
        ChatActivity chat = openChat();
        tap(chat.findViewById(R.id.chat_footer_voice));
        View talk = chat.findViewById(R.id.chat_footer_input_voice);
        assertEquals(View.VISIBLE, talk.getVisibility());

        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // The microphone's part: what MediaRecorder would have written to the clip's file.
        Files.write(recordingFile(chat.chatInputFragment).toPath(), "#!AMR\n voice".getBytes("UTF-8"));
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 1100, MotionEvent.ACTION_UP, 10, 10, 0));

        JsonObject got = peerClient.await("1", m -> m.get("f").getAsInt() == 2);
        String content = got.get("c").getAsString();
        assertTrue(content, content.startsWith(MainApplication.DATE_URL + "/" + me.uid + "_") && content.endsWith("?1"));
        FileStore.StoredObject stored = backend.files().get(FileStore.BUCKET_CHAT, content.split("\\?")[0] + ".amr");
        assertEquals("#!AMR\n voice", new String(stored.bytes, "UTF-8"));
        awaitStatus(chat, content, MessageDbEntity.Status.OK);
    }

    /** A hold that the system cancels (the parent takes the gesture) ends the recording: the dialog goes and the button reads "hold to talk" again. */
    @Test
    public void cancelledHoldEndsTheRecording() throws Exception {
        ChatActivity chat = openChat();
        tap(chat.findViewById(R.id.chat_footer_voice));
        TextView talk = chat.findViewById(R.id.chat_footer_input_voice);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(chat.findViewById(R.id.chat_voice_dialog) != null);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        assertEquals(null, chat.findViewById(R.id.chat_voice_dialog));
        assertEquals(chat.getString(R.string.press_speak), talk.getText().toString());
    }

    /** The peer's voice clip is fetched from the file store as it arrives; a tap on its row plays it. */
    @Test
    public void receivedVoiceClipIsDownloadedAndPlayed() throws Exception {
        ChatActivity chat = openChat();
        String key = MainApplication.DATE_URL + "/" + peer.uid + "_1700000000000";
        backend.files().put(FileStore.BUCKET_CHAT, key + ".amr", "#!AMR\n hello".getBytes("UTF-8"), "audio/amr");
        peerClient.sendChat("1", 101, me.uid, 0, key + "?3", 2);

        int row = ChatPeer.awaitRow(chat, key + "?3");
        MessageDbEntity voice = chat.mChatAdapter.mChatMsgList.get(row);
        assertEquals("#!AMR\n hello", new String(Files.readAllBytes(new File(voice.getPath()).toPath()), "UTF-8"));
        View shown = chat.mChatAdapter.getView(row, null, chat.mListView);
        assertEquals("3\"", ((TextView) shown.findViewById(R.id.chat_item_voice_time)).getText().toString());

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        tap(shown.findViewById(R.id.chat_item_content));
        Object listener = chat.mChatAdapter.getClass().getField("chatVoice").get(chat.mChatAdapter);
        Field player = listener.getClass().getDeclaredField("mPlayer");
        player.setAccessible(true);
        MediaPlayer playing = (MediaPlayer) player.get(listener);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(playing).getState());
        assertEquals(DataSource.toDataSource(voice.getPath()), shadowOf(playing).getDataSource());
    }

    /** The GIF tab: add a .gif from the gallery (uploaded and kept on the server), tap it to send it; the same file again is not kept twice. */
    @Test
    public void favouriteGifIsAddedListedAndSent() throws Exception {
        ChatActivity chat = openChat();
        ChatGifFragment gifs = gifTab(chat);
        File gif = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dance.gif");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "gif", gif);

        addGif(chat, gifs, gif);
        GifFavoriteEntity kept = await(() -> gifs.mChatGifAdapter.getItems().size() == 2 ? (GifFavoriteEntity) gifs.mChatGifAdapter.getItems().get(0) : null);
        assertTrue(kept.getImage(), kept.getImage().matches("gif/[0-9a-f]{32}-40\\*30\\.gif"));
        assertTrue(backend.files().exists(FileStore.BUCKET_RESOURCE, kept.getImage()));
        assertEquals(kept.getImage(), peerClientGifs().get(0));

        // A tap on the GIF sends it as an image message naming the kept key.
        RecyclerView.ViewHolder item = gifs.mChatGifAdapter.onCreateViewHolder(gifs.chatGifListView, 1);
        gifs.mChatGifAdapter.onBindViewHolder((ChatGifFragment.SimpleViewHolder) item, 0);
        tap(item.itemView);
        JsonObject got = peerClient.await("1", m -> m.get("f").getAsInt() == 3);
        assertEquals(kept.getImage() + "?40*30", got.get("c").getAsString());

        // The same file again: the app already keeps it and answers CHAT_FAVORITE_OUT; no second entry.
        Answers answers = new Answers();
        EventBus.getDefault().register(answers);
        addGif(chat, gifs, gif);
        ResponseUploadChatFavoriteGifEvent again = await(() -> answers.upload.isEmpty() ? null : answers.upload.get(0));
        assertEquals(TordezaCode.CHAT_FAVORITE_OUT.code(), again.getCode());
        idle();
        assertEquals(2, gifs.mChatGifAdapter.getItems().size());
        assertEquals(1, GifFavoriteDaoImpl.getInstance().findListByUId(me.uid).size());
    }

    /** A long press on a GIF the peer sent offers to keep it; keeping stores it among the favourites on the server. */
    @Test
    public void longPressOnAReceivedGifKeepsIt() throws Exception {
        ChatActivity chat = openChat();
        String key = "gif/0123456789abcdef0123456789abcdef-20*10.gif";
        backend.files().put(FileStore.BUCKET_RESOURCE, key, new byte[]{'G', 'I', 'F'}, "image/gif");
        peerClient.sendChat("1", 101, me.uid, 0, key + "?20*10", 3);

        int row = ChatPeer.awaitRow(chat, key + "?20*10");
        View shown = chat.mChatAdapter.getView(row, null, chat.mListView);
        shown.findViewById(R.id.chat_item_image).performLongClick();
        idle();
        Dialog keep = ShadowDialog.getLatestDialog();
        assertTrue(keep instanceof com.tordeza.timeschool.activity.chat.dialog.ChatImageDialog);
        tap(keep.findViewById(R.id.add_favorite_btn));

        await(() -> peerClientGifs().contains(key) ? Boolean.TRUE : null);
        await(() -> GifFavoriteDaoImpl.getInstance().findByImageAndUid(key, me.uid));
    }

    /** Plus, location: the place LocationActivity answers goes to the peer as address?lat*lng and shows as a location card. */
    @Test
    public void locationFromTheMapIsSent() throws Exception {
        ChatActivity chat = openChat();
        tap(chat.findViewById(R.id.chat_footer_plus));
        tap(chat.findViewById(R.id.chat_plus_location));
        ShadowActivity.IntentForResult map = nextForResult(chat);
        assertEquals(LocationActivity.class.getName(), map.intent.getComponent().getClassName());

        Intent picked = new Intent();
        picked.putExtra(LocationActivity.EXTRA_ADDRESS, "Campus library");
        picked.putExtra(LocationActivity.EXTRA_LAT, 31.25);
        picked.putExtra(LocationActivity.EXTRA_LNG, 121.5);
        shadowOf(chat).receiveResult(map.intent, Activity.RESULT_OK, picked);

        JsonObject got = peerClient.await("1", m -> m.get("f").getAsInt() == 4);
        assertEquals("Campus library?31.25*121.5", got.get("c").getAsString());
        int row = ChatPeer.rowOfText(chat, "Campus library?31.25*121.5");
        View shown = chat.mChatAdapter.getView(row, null, chat.mListView);
        assertEquals("Campus library", ((TextView) shown.findViewById(R.id.chat_item_location_label)).getText().toString());
        awaitStatus(chat, "Campus library?31.25*121.5", MessageDbEntity.Status.OK);
    }

    /** The peer's activity invite shows as a card with the room's name and, the room having no cover, its type's default cover. */
    @Test
    public void receivedActivityInviteShowsTheTypesCover() throws Exception {
        ChatActivity chat = openChat();
        String invite = "{\"c\":1,\"d\":{\"activityId\":7,\"activityName\":\"夜跑\",\"typeId\":5,\"logoUrl\":\"\"}}";
        peerClient.sendChat("1", 101, me.uid, 0, invite, 6);

        View shown = chat.mChatAdapter.getView(ChatPeer.awaitRow(chat, invite), null, chat.mListView);
        assertEquals("夜跑", ((TextView) shown.findViewById(R.id.chat_item_location_label)).getText().toString());
        ImageView cover = shown.findViewById(R.id.chat_item_location);
        await(() -> cover.getDrawable() != null ? Boolean.TRUE : null);
    }

    // ------------------------------------------------------------------ helpers

    /** Restart logged in, the peer online, and the chat with the peer opened as a user page opens it. */
    private ChatActivity openChat() throws Exception {
        AppTestSupport.startAppOnline(backend, me);
        peerClient = new ChatPeer(backend, peer.uid);
        return ChatPeer.openSingleChat(peer.uid);
    }

    /** The latest screen started for a result (plain starts of the app are skipped). */
    private static ShadowActivity.IntentForResult nextForResult(ChatActivity chat) {
        idle();
        for (ShadowActivity.IntentForResult i = shadowOf(chat).getNextStartedActivityForResult(); i != null; i = shadowOf(chat).getNextStartedActivityForResult()) {
            if (i.requestCode >= 0) {
                return i;
            }
        }
        return null;
    }

    /** A click, then the main looper runs (ButterKnife's clicks stay off until its re-enable runs there). */
    private static void tap(View view) {
        view.performClick();
        idle();
    }

    /** Emoji button, then the GIF tab of the emoji panel; waits for its list (server and local). */
    private static ChatGifFragment gifTab(ChatActivity chat) throws Exception {
        tap(chat.findViewById(R.id.chat_footer_emoji));
        tap(chat.findViewById(R.id.chat_input_gif_tab));
        idle();
        return await(() -> chat.chatInputFragment.chatGifFragment != null && chat.chatInputFragment.chatGifFragment.mChatGifAdapter != null
                ? chat.chatInputFragment.chatGifFragment : null);
    }

    /** The add tile (the list's last item) opens the gallery for a GIF; the gallery answers with the file. */
    private static void addGif(ChatActivity chat, ChatGifFragment gifs, File gif) throws Exception {
        RecyclerView.ViewHolder add = gifs.mChatGifAdapter.onCreateViewHolder(gifs.chatGifListView, 2);
        tap(add.itemView);
        ShadowActivity.IntentForResult gallery = nextForResult(chat);
        assertEquals("image/gif", gallery.intent.getType());
        shadowOf(chat).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gif)));
        idle();
    }

    /** The images the backend keeps as the app user's favourite GIFs (GET /gif/favorite as the app reads it). */
    private List<String> peerClientGifs() throws Exception {
        List<String> images = new ArrayList<>();
        for (com.google.gson.JsonElement gif : JsonParser.parseString(AppTestSupport.signedCall(backend, me, "GET", "/gif/favorite")).getAsJsonObject().getAsJsonArray("data")) {
            images.add(gif.getAsJsonObject().get("image").getAsString());
        }
        return images;
    }

    /** What the managers answer, as the screens hear it. */
    public static class Answers {
        final List<ResponseUploadChatFavoriteGifEvent> upload = new java.util.concurrent.CopyOnWriteArrayList<>();

        @Subscribe(threadMode = ThreadMode.POSTING)
        public void on(ResponseUploadChatFavoriteGifEvent event) {
            upload.add(event);
        }
    }

    private static File recordingFile(ChatInputFragment input) throws Exception {
        Field field = ChatInputFragment.class.getDeclaredField("updateRecorderTime");
        field.setAccessible(true);
        return ((ChatInputFragment.UpdateTimeRunnable) field.get(input)).getFile();
    }
}
