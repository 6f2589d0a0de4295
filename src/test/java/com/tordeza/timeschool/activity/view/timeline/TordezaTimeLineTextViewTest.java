package com.tordeza.timeschool.activity.view.timeline;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Layout;
import android.view.ViewGroup;

import com.tordeza.timeschool.AppTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The text view of feeds and comments: links in the text open in the browser when tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class TordezaTimeLineTextViewTest {

    @After
    public void tearDown() throws Exception {
        AppTestSupport.resetEventBus();
    }

    /** A link that ends the text is a link too, and a tap on it opens it once. */
    @Test
    public void tapOnALinkThatEndsTheTextOpensItOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TordezaTimeLineTextView text = new TordezaTimeLineTextView(activity);
        activity.setContentView(text, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        text.setText("看看 http://example.com");
        shadowOf(Looper.getMainLooper()).idle();

        Layout layout = text.getLayout();
        float x = text.getTotalPaddingLeft() + layout.getPrimaryHorizontal("看看 http://exa".length());
        float y = text.getTotalPaddingTop() + (layout.getLineTop(0) + layout.getLineBottom(0)) / 2f;
        AppTestSupport.tap(text, x, y);

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("http://example.com"), opened.getData());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
