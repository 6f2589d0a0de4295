/*
 * Checks the confirm dialog under Robolectric on a bare Activity. Each test shows the dialog,
 * idles the main looper so the window attaches, then reads the dialog's own title, content and
 * sureButton fields. A click on the button is followed by another idle before the dialog state is
 * checked.
 */
package com.tordeza.timeschool.activity.view.dialog;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The confirm dialog that the screens show for limits and notices: its texts come from string
 * resources, and its button closes it before the listener runs.
 */
@RunWith(RobolectricTestRunner.class)
public class TordezaDialogSureBtnTest {

    @After
    public void tearDown() throws Exception {
        AppTestSupport.resetEventBus();
    }

    @Test
    public void limitDialogShowsItsHintAndClosesOnSure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The factory chooses the friend-limit hint itself, so the caller passes only the
        // Activity.
        TordezaDialogSureBtn dialog = TordezaDialogSureBtn.limitUserFriend(activity);
        dialog.show();
        // The dialog's window attaches on the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        // The content view holds the resolved string, not the resource id, so the factory's
        // resource is turned into text before the dialog is shown.
        assertEquals(activity.getString(R.string.hint_limit_user_friend), dialog.content.getText().toString());
        dialog.sureButton.performClick();
        // ButterKnife's click debouncing re-enables clicks from the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void listenerTextsAndButtonLabelAreShownAndClickIsReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One-element arrays let the anonymous listener record results, because locals it captures
        // must be effectively final.
        final boolean[] clicked = {false};
        final boolean[] showingOnClick = {true};
        // The holder lets the listener reach the dialog, which exists only after the listener
        // object is built.
        final TordezaDialogSureBtn[] holder = new TordezaDialogSureBtn[1];
        holder[0] = new TordezaDialogSureBtn(activity, new TordezaDialogSureBtn.Listener() {
            @Override
            public void onSureBtnClick() {
                clicked[0] = true;
                // Records whether the dialog was still showing when the callback ran. The check at
                // the end expects false, which shows the dialog closes before the listener is
                // told.
                showingOnClick[0] = holder[0].isShowing();
            }

            @Override
            public Object getTitleResource() {
                // A plain String title is shown unchanged, while the content below is an Integer
                // resource id that gets resolved, so both forms are exercised.
                return "title";
            }

            @Override
            public Object getContentResource() {
                return R.string.hint_limit_user_following;
            }
        }, R.string.follow);
        holder[0].show();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("title", holder[0].title.getText().toString());
        assertEquals(activity.getString(R.string.hint_limit_user_following), holder[0].content.getText().toString());
        assertEquals(activity.getString(R.string.follow), ((TextView) holder[0].findViewById(R.id.dialog_tordeza_suer_btn)).getText().toString());
        holder[0].sureButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(clicked[0]);
        assertFalse(showingOnClick[0]);
    }
}
