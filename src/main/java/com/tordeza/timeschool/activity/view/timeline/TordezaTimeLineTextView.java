/*
 * Shows timeline text in which web addresses and @names become tappable spans. setText hands
 * non-empty text to filterUrl, which rebuilds the content by appending plain pieces and
 * AtClickSpan pieces; a re-entry flag keeps those appends from being parsed again.
 * handledLinkTouch picks the span under a one-finger press, highlights it and schedules a
 * long-press check. On release it fires the span's onClick unless the long press already ran.
 * AtClickSpan reports the tap to the optional Listener and, for addresses, also starts a VIEW
 * intent.
 */
package com.tordeza.timeschool.activity.view.timeline;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.tordeza.emoji.EmojiconHandler;
import com.tordeza.emoji.EmojiconTextView;
import com.tordeza.timeschool.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 时间轴TextView
 */
public class TordezaTimeLineTextView extends EmojiconTextView {

    private static final String TAG = "LinkClickTextView";


    /**
     * A single colour span shared by every press and moved onto whichever link is pressed. It
     * stays null when the LinkClickTextView colour attribute is absent, which turns the press
     * highlight off.
     */
    private ForegroundColorSpan mForegroundColorSpan;
    /**
     * The span under the current press. It is set on ACTION_DOWN and cleared on UP, on CANCEL, or
     * on a DOWN that lands on no span.
     */
    private ClickableSpan mSelectedLink;
    private TordezaTimeLineTextView.CheckForLongPress mPendingCheckForLongPress;
    private UnsetLinkPressedState mUnsetLinkPressedState;
    /**
     * Re-entry guard for setText: it is true while filterUrl rebuilds the text, so nested setText
     * calls go straight to the superclass.
     */
    boolean in = false;

    public TordezaTimeLineTextView(Context context) {
        this(context, null);
    }

    public TordezaTimeLineTextView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    Context mContext;
    public TordezaTimeLineTextView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        setTextIsSelectable(true);
        // Index 0 is the first attribute of the LinkClickTextView styleable. Its default-state
        // colour becomes the press highlight, falling back to red.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LinkClickTextView, defStyle, 0);
        final ColorStateList titleColor = a.getColorStateList(0);
        a.recycle();
        if (titleColor != null) {
            mForegroundColorSpan = new ForegroundColorSpan(titleColor.getColorForState(EMPTY_STATE_SET, Color.RED));
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (handledLinkTouch(event))
            return true;
        return super.onTouchEvent(event);
    }

    @Override
    public void cancelLongPress() {
        removeLongPressCallback();
        super.cancelLongPress();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeLongPressCallback();
        super.onDetachedFromWindow();
    }

    public boolean handledLinkTouch(final MotionEvent event) {

        boolean handled = false;
        CharSequence text = getText();
        final int pointCount = event.getPointerCount();
        // Multi-touch events and non-spannable text are left to the superclass.
        if (!(text instanceof Spannable) || pointCount > 1)
            return handled;

        final int action = event.getAction();
        Spannable buffer = (Spannable) text;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Converts view coordinates to layout coordinates. For example, a touch at x 50
                // with 10 of padding and 5 of horizontal scroll maps to 45.
                x -= getTotalPaddingLeft();
                y -= getTotalPaddingTop();
                x += getScrollX();
                y += getScrollY();

                Layout layout = getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                // A zero-length range returns the clickable spans at that character offset; only
                // the first one is used.
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
                if (link.length != 0) {
                    // The span count is the delay offset, so with one span the long press fires 1
                    // ms before the system timeout.
                    checkForLongClick(link.length);
                    mSelectedLink = link[0];
                    setLinkPressed(true);
                    return true;
                } else {
                    mSelectedLink = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // keep consuming moves while a link is selected
                if (mSelectedLink != null) {
                    handled = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // call the listener of the current link and reset it
                if (mSelectedLink != null) {
                    // A long press that already ran suppresses the click. Otherwise the pending
                    // check is cancelled before the link's onClick runs.
                    if (!mHasPerformedLongPress) {
                        removeLongPressCallback();
                        mSelectedLink.onClick(this);
                    }
                    // remove the highlight after the pressed state duration
                    if (mUnsetLinkPressedState == null)
                        mUnsetLinkPressedState = new UnsetLinkPressedState();
                    // The highlight is removed later rather than now, so the pressed colour stays
                    // visible for the system pressed-state duration.
                    postDelayed(mUnsetLinkPressedState, ViewConfiguration.getPressedStateDuration());
                    mSelectedLink = null;
                    handled = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // handled stays false here, so the superclass also receives the cancel.
                removeLongPressCallback();
                setLinkPressed(false);
                mSelectedLink = null;
                break;
            default:
        }

        return handled;
    }

    /**
     * Private method to trigger long click
     *
     * @param delayOffset subtracted from the long press timeout
     */
    private void checkForLongClick(int delayOffset) {
        // Only long-clickable views get a pending check. The flag is reset first so that a
        // previous long press does not suppress this gesture's click.
        if (isLongClickable()) {
            mHasPerformedLongPress = false;
            if (mPendingCheckForLongPress == null)
                mPendingCheckForLongPress = new TordezaTimeLineTextView.CheckForLongPress();
            // Recording the attach count lets the runnable do nothing if the view was detached and
            // attached again before it ran.
            mPendingCheckForLongPress.rememberWindowAttachCount();
            postDelayed(mPendingCheckForLongPress,
                    ViewConfiguration.getLongPressTimeout() - delayOffset);
        }
    }

    /**
     * Private method to remove the pending long press action
     */
    private void removeLongPressCallback() {
        if (mPendingCheckForLongPress != null)
            removeCallbacks(mPendingCheckForLongPress);
    }

    /**
     * Private method to set or clear the highlight on the selected link
     */
    private void setLinkPressed(boolean pressed) {
        // Does nothing without a highlight colour. Setting the same span object again moves it
        // instead of adding a second one. Pressing relies on mSelectedLink already being assigned.
        if (getText() instanceof Spannable && mForegroundColorSpan != null) {
            Spannable buffer = (Spannable) getText();
            if (buffer != null)
                if (pressed) {
                    buffer.setSpan(mForegroundColorSpan, buffer.getSpanStart(mSelectedLink),
                            buffer.getSpanEnd(mSelectedLink), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    buffer.removeSpan(mForegroundColorSpan);
                }
        }
    }

    // Runnable sent to remove the link press state
    private final class UnsetLinkPressedState implements Runnable {
        public void run() {
            setLinkPressed(false);
        }
    }

    // Run the long click action if it wasn't canceled
    class CheckForLongPress implements Runnable {
        private int mOriginalWindowAttachCount;

        public void run() {
            // The flag is set only when performLongClick reports the press as handled, so an
            // unhandled long press still lets the release fire the click.
            if (mOriginalWindowAttachCount == getWindowAttachCount() && performLongClick())
                mHasPerformedLongPress = true;
        }

        public void rememberWindowAttachCount() {
            mOriginalWindowAttachCount = getWindowAttachCount();
        }
    }

    boolean linked;


    static String pOneStr = "(http://|https://|@|www\\.).*?(\\s|$)";
    static String pTwoStr = "(http://|https://|www\\.).*?(\\s|$)";
    static String pThreeStr = "(@).*?(\\s|$)";
    @Override
    public void setText(CharSequence text, BufferType type) {
        // Nested calls, such as those made while filterUrl appends, pass straight through.
        if (in) {
            super.setText(text, type);
        } else if (text != null && !"".equals(text.toString())) {
            try {
                super.setText("", type);
                in = true;
                if (!filterUrl(text)) { // filterUrl answers whether it found a link or an @name
                    super.setText(text,type);
                } else {
                    setMovementMethod(LinkMovementMethod.getInstance());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If building the text fails, the raw string is shown through Html.fromHtml
                // instead.
                super.setText(Html.fromHtml(text.toString()), type);
            }
            in = false;
        }else {
            super.setText(text,type);
        }
    }

    private boolean filterUrl(CharSequence text) {
        boolean find = true;
        String tempString = null;
        Pattern p = Pattern.compile(pOneStr);
        Matcher m = p.matcher(text.toString());
        boolean finded = false;

        while (m.find()) {
            finded = true;
            String trim = m.group();
            String[] ss;
            // split on the matched text literally
            if(tempString == null)
                ss = text.toString().split(Pattern.quote(trim), 2);
            else
                ss = tempString.split(Pattern.quote(trim), 2);
            if (ss.length > 0) {
                super.append(ss[0]);
                tempString = "";
            }
            if (ss.length > 1) {
                tempString = ss[1];
            }
            SpannableString spannableString = new SpannableString(trim);
            spannableString.setSpan(new AtClickSpan(trim), 0, trim.length(), 0);
            super.append(spannableString);
        }
        if (!finded) {
            find = false;
        }
        // Only the text after the last match gets emoji handling. When nothing matched, tempString
        // stays null, and setText then shows the original text instead.
        if (tempString != null && !"".equals(tempString)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(tempString);
            EmojiconHandler.addEmojis(getContext(),builder,getmEmojiconSize());
            super.append(builder);
        }
        return find;
    }

    public class AtClickSpan extends ClickableSpan {

        String url;

        public AtClickSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            try {
                Pattern p = Pattern.compile(pTwoStr);
                Matcher m = p.matcher(url);
                if (m.find()) {
                    if (!"http".equals(url.substring(0, 4))) {
                        url = "http://" + url;
                    }
                    if (listener != null) {
                        // The listener is told first. The VIEW intent is started whether or not a
                        // listener is set, and a failure to start it is printed and ignored.
                        listener.http(widget, url);
                    }
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Pattern p1 = Pattern.compile(pThreeStr);
                    Matcher m1 = p1.matcher(url);
                    if (m1.find()) {
                        if (listener != null) {
                            listener.at(widget, url);
                        }
                    }
                }
                linked = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Links are drawn without an underline, in the app's blue instead of the theme's link
            // colour.
            ds.setUnderlineText(false);
            ds.setColor(mContext.getResources().getColor(R.color.tordeza_blue));
        }
    }

    public interface Listener {
        void at(View view, String atStr);

        void http(View view, String urlStr);
    }

    /**
     * Set by CheckForLongPress; ACTION_UP reads it to skip the click.
     */
    private boolean mHasPerformedLongPress;

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Listener listener;
}
