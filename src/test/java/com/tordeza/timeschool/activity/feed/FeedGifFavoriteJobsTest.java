package com.tordeza.timeschool.activity.feed;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.tordeza.backend.BackendServer;
import com.tordeza.backend.FileStore;
import com.tordeza.backend.User;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import pl.droidsonroids.gif.GifDrawable;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import static com.tordeza.timeschool.AppTestSupport.await;
import static com.tordeza.timeschool.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The GIF favourite dialog (FeedFavoriteGifFragmentDialog, from the picture popup's
 * chooser): it lists the user's favourite GIFs (GET /gif/favorite), and the one picked is posted
 * as the feed's picture.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FeedGifFavoriteJobsTest {

    private BackendServer backend;
    private User me;
    private FeedPeer reader;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.shared();
        backend.reset();
        me = backend.store().createUser("13800002222", "secret-2");
        me.gender = 2;
        reader = new FeedPeer(backend, backend.store().createUser("13800003333", "secret-3"));
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    /** The chooser's favourite entry opens the dialog with the user's GIFs; the one tapped is posted with the text as the feed's picture. */
    @Test
    public void favouriteGifIsPostedAsTheFeedPicture() throws Exception {
        String key = storeFavouriteGif();
        // The host cannot play GIFs (android-gif-drawable's native library is built for Android
        // only), so the picture itself stays out of reach: the rows and the popup fail to load it
        // and show nothing instead of decoding it.
        backend.files().delete(FileStore.BUCKET_RESOURCE, key);
        View popup = pickFirstFavouriteGif(false);
        ((EditText) popup.findViewById(R.id.share_content_text)).setText("收藏的动图");
        popup.findViewById(R.id.feed_share_post_popup_btn).performClick();

        JsonObject feed = await(() -> reader.userFeed(me.uid, null));
        assertEquals("收藏的动图", feed.get("content").getAsString());
        assertEquals("64*48*" + key, feed.get("image").getAsString());
    }

    /** A favourite GIF picked, then tapped and removed: the feed goes out with its text alone. */
    @Test
    public void removedFavouriteGifIsNotPosted() throws Exception {
        storeFavouriteGif();
        View popup = pickFirstFavouriteGif(true);
        View shownGif = popup.findViewById(R.id.share_image_gif);
        await(() -> shownGif.getVisibility() == View.VISIBLE ? Boolean.TRUE : null);

        shownGif.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tordeza_cancel_and_other_other).performClick();
        idle();
        ((EditText) popup.findViewById(R.id.share_content_text)).setText("不要动图了");
        popup.findViewById(R.id.feed_share_post_popup_btn).performClick();

        JsonObject feed = await(() -> reader.userFeed(me.uid, null));
        assertEquals("不要动图了", feed.get("content").getAsString());
        assertNull(feed.get("image"));
    }

    /** Stores a 64x48 GIF in the resource bucket and makes it my favourite; returns its key. */
    private String storeFavouriteGif() throws Exception {
        String key = "gif/0123456789abcdef0123456789abcdef-64*48.gif";
        ByteArrayOutputStream gif = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "gif", gif);
        backend.files().put(FileStore.BUCKET_RESOURCE, key, gif.toByteArray(), "image/gif");
        new FeedPeer(backend, me).call("POST", "/gif/favorite", "image", key);
        return key;
    }

    /**
     * After a restart, the image share popup's favourite entry: the first GIF of the dialog is picked and the dialog closed;
     * returns the popup. When shown, the row has shown its GIF before the tap, as a user sees it.
     */
    private View pickFirstFavouriteGif(boolean shown) throws Exception {
        AppTestSupport.restartLoggedIn(backend, me);
        FeedContentActivity screen = FeedPeer.timelineScreen();
        FeedPeer.openShareMenuEntry(screen, R.id.feed_create_share_iamges_btn);
        View popup = screen.shareImagesPopupWindow.getContentView();
        popup.findViewById(R.id.share_image_add).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.time_school_fav_gif_content).performClick();
        idle();
        DialogFragment favourites = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("feedFavoriteGifFragmentDialog");
        assertNotNull(favourites);
        RecyclerView list = favourites.getView().findViewById(R.id.input_chat_gif_listview);
        View first = await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2
                ? list.getLayoutManager().findViewByPosition(0) : null);
        if (shown) {
            ImageView rowGif = first.findViewById(R.id.item_gif_imageView);
            await(() -> rowGif.getDrawable() instanceof GifDrawable ? Boolean.TRUE : null);
        }
        first.performClick();
        idle();
        favourites.getView().findViewById(R.id.shielding_view).performClick();
        idle();
        return popup;
    }
}
