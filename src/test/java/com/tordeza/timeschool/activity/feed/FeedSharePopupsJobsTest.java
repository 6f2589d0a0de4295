package com.tordeza.timeschool.activity.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tordeza.backend.BackendServer;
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
import org.robolectric.shadows.ShadowToast;

import static com.tordeza.timeschool.AppTestSupport.await;
import static com.tordeza.timeschool.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The posting from the hope and help popups of the timeline screen (with the tag labels,
 * and for a hope the time and place), against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FeedSharePopupsJobsTest {

    private BackendServer backend;
    private User me;
    private FeedPeer reader;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.shared();
        backend.reset();
        me = FeedPeer.createHanMeimei(backend);
        reader = new FeedPeer(backend, backend.store().createUser("13800003333", "secret-3"));
        AppTestSupport.restartLoggedIn(backend, me);
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    /** A hope of one's own words (a tag checked, then unchecked) with a time and a place: the server has the text, no tag, the time and the place. */
    @Test
    public void hopeWithTimeAndPlace() throws Exception {
        FeedContentActivity screen = FeedPeer.timelineScreen();
        View popup = openPopup(screen, R.id.feed_create_share_hope_btn).getContentView();
        CheckBox travel = label(popup, "一起旅行");
        travel.performClick();
        idle();
        travel.performClick();
        idle();
        ((EditText) popup.findViewById(R.id.share_feed_edit)).setText("想去看海");
        popup.findViewById(R.id.share_feed_label_text_address).performClick();
        idle();
        android.app.Dialog when = ShadowDialog.getLatestDialog();
        ((EditText) when.findViewById(R.id.txt_choice_date_done_edit)).setText("青岛");
        when.findViewById(R.id.txt_choice_date_done).performClick();
        idle();
        assertTrue(((TextView) popup.findViewById(R.id.share_feed_label_text_address)).getText().toString().endsWith(" 青岛"));
        popup.findViewById(R.id.feed_share_post_popup_btn).performClick();

        JsonObject hope = await(() -> reader.userFeed(me.uid, "想去看海"));
        assertEquals(2, hope.get("type").getAsInt());
        assertEquals(0, hope.get("tagId").getAsInt());
        assertEquals("青岛", hope.get("ext2").getAsString());
        assertTrue(Long.parseLong(hope.get("ext1").getAsString()) > 0);
    }

    /** A help with its tag and text: the server has both. */
    @Test
    public void helpWithTag() throws Exception {
        FeedContentActivity screen = FeedPeer.timelineScreen();
        View popup = openPopup(screen, R.id.feed_create_share_help_btn).getContentView();
        label(popup, "求资料").performClick();
        idle();
        ((EditText) popup.findViewById(R.id.share_feed_edit)).setText("求线代课件");
        popup.findViewById(R.id.feed_share_post_popup_btn).performClick();

        JsonObject help = await(() -> reader.userFeed(me.uid, "求线代课件"));
        assertEquals(4, help.get("type").getAsInt());
        assertEquals(20, help.get("tagId").getAsInt());
    }

    /** A help whose tag was unchecked again has no tag, and is refused with the popup's toast. */
    @Test
    public void helpWithItsTagUncheckedIsRefused() throws Exception {
        FeedContentActivity screen = FeedPeer.timelineScreen();
        android.widget.PopupWindow window = openPopup(screen, R.id.feed_create_share_help_btn);
        View popup = window.getContentView();
        CheckBox tag = label(popup, "求帮忙");
        tag.performClick();
        idle();
        tag.performClick();
        idle();
        ((EditText) popup.findViewById(R.id.share_feed_edit)).setText("搬宿舍");
        popup.findViewById(R.id.feed_share_post_popup_btn).performClick();
        idle();

        assertEquals("请选择一个标签", ShadowToast.getTextOfLatestToast());
        assertTrue(window.isShowing());
        Thread.sleep(300);
        assertEquals(null, reader.userFeed(me.uid, "搬宿舍"));
    }

    // ------------------------------------------------------------------ helpers

    /** The create button, then one entry of the share menu; answers the share popup it opened. */
    private static android.widget.PopupWindow openPopup(FeedContentActivity screen, int menuEntry) {
        FeedPeer.openShareMenuEntry(screen, menuEntry);
        android.widget.PopupWindow popup = menuEntry == R.id.feed_create_share_hope_btn ? screen.shareHopePopupWindow : screen.shareHelpPopupWIndow;
        assertTrue(popup.isShowing());
        return popup;
    }

    /** The popup's tag label with that name. */
    private static CheckBox label(View popup, String name) {
        ViewGroup labels = popup.findViewById(R.id.share_feed_label_content);
        for (int i = 0; i < labels.getChildCount(); i++) {
            CheckBox label = (CheckBox) labels.getChildAt(i);
            if (name.equals(label.getText().toString())) {
                return label;
            }
        }
        throw new AssertionError("no label " + name);
    }
}
