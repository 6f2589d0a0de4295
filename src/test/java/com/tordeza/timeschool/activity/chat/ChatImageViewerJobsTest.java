/*
 * Tests the whole path of a received picture. The peer sends an image message that points at a PNG
 * stored in the backend's chat bucket. A tap on its thumbnail opens ChatGestureZoomActivity, the
 * viewer loads the original image, and a long press followed by the save menu writes a
 * byte-identical copy into DCIM/Camera. setUp makes external storage mounted and resets the image
 * loader before the app starts.
 */
package com.tordeza.timeschool.activity.chat;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordeza.backend.BackendServer;
import com.tordeza.backend.FileStore;
import com.tordeza.backend.User;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static com.tordeza.timeschool.AppTestSupport.await;
import static com.tordeza.timeschool.AppTestSupport.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The image viewer: a tap on a picture in a chat opens ChatGestureZoomActivity with the
 * thumbnail, which loads the original from the file store; a long press offers to save it, which
 * copies it to the camera folder.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChatImageViewerJobsTest {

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
        // External storage must read as mounted because the saved picture goes to the public DCIM
        // folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The image loader is a singleton of the JVM: an earlier test's start left its disk cache
        // in that test's (since deleted) data directory, so this start sets it up afresh.
        ImageLoader.getInstance().destroy();
    }

    @After
    public void tearDown() throws Exception {
        ChatPeer.stopApp(peerClient);
    }

    /** Tap a received picture: the viewer shows it, loads the original, and a long press then save copies it to DCIM/Camera. */
    @Test
    public void pictureOpensInTheViewerAndIsSaved() throws Exception {
        ChatActivity chat = openChat();
        // The key ends in the peer's uid and the current time, so each run gets a new name. The
        // file is stored as key + ".png", and the message content is key + "?64*48", the PNG's own
        // width and height.
        String key = MainApplication.DATE_URL + "/" + peer.uid + "_" + System.currentTimeMillis();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", png);
        backend.files().put(FileStore.BUCKET_CHAT, key + ".png", png.toByteArray(), "image/png");
        peerClient.sendChat("1", 101, me.uid, 0, key + "?64*48", 3);

        // awaitRow waits until a row with this exact content is in the adapter, then returns its
        // index.
        int row = ChatPeer.awaitRow(chat, key + "?64*48");
        // The row view is built straight from the adapter, so it does not depend on which rows the
        // ListView has laid out.
        View shown = chat.mChatAdapter.getView(row, null, chat.mListView);
        ImageView picture = (ImageView) shown.findViewById(R.id.chat_item_image);
        await(() -> picture.getDrawable() != null ? Boolean.TRUE : null);
        picture.performClick();

        // In Robolectric a started activity is only recorded, so the test takes the intent and
        // builds the viewer from it itself; the intent carries the message under
        // "messageDbEntity".
        Intent open = await(() -> AppTestSupport.nextStarted(ChatGestureZoomActivity.class));
        assertEquals(key + "?64*48", ((com.tordeza.timeschool.entity.db.chat.MessageDbEntity) open.getSerializableExtra("messageDbEntity")).getContent());
        ChatGestureZoomActivity viewer = Robolectric.buildActivity(ChatGestureZoomActivity.class, open).setup().get();
        View progress = viewer.findViewById(R.id.chat_show_img_progressBar);
        // The progress bar is hidden only after the original image has loaded, and then the image
        // view must have a drawable.
        await(() -> progress.getVisibility() == View.GONE ? Boolean.TRUE : null);
        assertNotNull(((ImageView) viewer.findViewById(R.id.chat_show_img)).getDrawable());

        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // The file count is taken first because the folder may not exist yet (counted as 0) or may
        // hold files from before this test.
        int before = camera.exists() ? camera.list().length : 0;
        viewer.findViewById(R.id.chat_show_img).performLongClick();
        idle();
        // The long press opens a dialog, and its save item is clicked to do the copy.
        ShadowDialog.getLatestDialog().findViewById(R.id.save_image_local_menu).performClick();
        idle();
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        File[] saved = camera.listFiles();
        assertEquals(before + 1, saved.length);
        // The newest file by modification time is the one just saved; with ">=", a tie goes to the
        // later file in the listing.
        File newest = saved[0];
        for (File f : saved) {
            if (f.lastModified() >= newest.lastModified()) {
                newest = f;
            }
        }
        // The saved file must equal the uploaded PNG byte for byte.
        assertArrayEquals(png.toByteArray(), Files.readAllBytes(newest.toPath()));
    }

    private ChatActivity openChat() throws Exception {
        AppTestSupport.startAppOnline(backend, me);
        // The peer client connects only after the app is online, just before the chat opens.
        peerClient = new ChatPeer(backend, peer.uid);
        return ChatPeer.openSingleChat(peer.uid);
    }
}
