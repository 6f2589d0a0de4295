/*
 * A LinearLayout holding a single LinkText, an emoji text view that splits its text at web
 * addresses and @-mentions and makes each of them a clickable span. The wrapper installs its own
 * Listener on the inner view and forwards each event with itself as the source view, so callers
 * register through the wrapper's setListener. LinkText does its own touch handling for spans: a
 * press highlights the span and schedules a long-press check, and a release calls the span's
 * onClick unless a long press already happened. A click on a span that starts with http, https or
 * www goes to listener.http and opens an ACTION_VIEW intent; an @-match goes to listener.at.
 */
package com.tordeza.timeschool.activity.view.timeline;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordeza.emoji.EmojiconTextView;
import com.tordeza.timeschool.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TordezaTimeLineTextView_bak1 extends LinearLayout {
    /**
     * Any of the three prefixes, then as few characters as possible up to and including the first
     * whitespace, or up to the end of the text. filterUrl uses it to cut the text into pieces.
     */
    static String pOneStr = "(http://|https://|@|www\\.).*?(\\s|$)";
    /**
     * Same as pOneStr but without the @ prefix; AtClickSpan uses it to decide whether a clicked
     * span is a web link.
     */
    static String pTwoStr = "(http://|https://|www\\.).*?(\\s|$)";
    static String pThreeStr = "(@).*?(\\s|$)";
    Listener listener;

    public interface Listener {
        void at(View view,String at);

        void http(View view,String url);
    }

    public TordezaTimeLineTextView_bak1(Context context) {
        this(context, null);
    }

    public TordezaTimeLineTextView_bak1(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inner view gets the same attrs, so the LinkClickTextView styled attribute is read
        // from this wrapper's XML.
        linkText = new LinkText(context, attrs);
        this.addView(linkText);
        linkText.setListener(new Listener() {
            @Override
            public void at(View view, String at) {
                if(TordezaTimeLineTextView_bak1.this.listener!=null)
                {
                    TordezaTimeLineTextView_bak1.this.listener.at(TordezaTimeLineTextView_bak1.this,at);
                }
            }

            @Override
            public void http(View view, String url) {
                if(TordezaTimeLineTextView_bak1.this.listener!=null)
                {
                    TordezaTimeLineTextView_bak1.this.listener.http(TordezaTimeLineTextView_bak1.this,url);
                }
            }
        });
    }


    public LinkText linkText;

    public void setTextColor(int color) {
        if (linkText != null) {
            linkText.setTextColor(color);
        }
    }

    public void setText(CharSequence text) {
        if (linkText != null) {
            // Null becomes "", which goes through LinkText.setText's plain branch with no link
            // parsing.
            linkText.setText(text == null ? "" : text);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public static class LinkText extends EmojiconTextView {
        private static final String TAG = "LinkClickTextView";
        /**
         * Highlight span built from the first LinkClickTextView attribute; it stays null when the
         * attribute is absent, and then setLinkPressed does nothing.
         */
        private ForegroundColorSpan mForegroundColorSpan;

        private LinkText.CheckForLongPress mPendingCheckForLongPress;
        private LinkText.UnsetLinkPressedState mUnsetLinkPressedState;
        /**
         * Set by CheckForLongPress when a long click was handled; a release then skips the span's
         * onClick.
         */
        private boolean mHasPerformedLongPress;
        /**
         * The span under the current press, or null; it decides whether release and move events
         * are consumed.
         */
        private ClickableSpan mSelectedLink;
        public LinkText(Context context) {
            this(context, null);
        }

        public LinkText(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public LinkText(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            mContext = context;
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LinkClickTextView, defStyle, 0);
            ColorStateList colors = a.getColorStateList(0);
            int highlightColor;
            if (colors != null) {
                // Only the color for the empty state set is used; -65536 is returned when the list
                // has no entry for it.
                highlightColor = colors.getColorForState(EMPTY_STATE_SET, -65536);
                mForegroundColorSpan = new ForegroundColorSpan(highlightColor);
            }
            // TypedArray must be recycled once the values are read.
            a.recycle();

        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Link handling runs first; when it claims the event, super does not receive it.
            if (this.handledLinkTouch(event)) {
                return true;
            }
            return super.onTouchEvent(event);
        }


        @Override
        public void cancelLongPress() {
            this.removeLongPressCallback();
            super.cancelLongPress();
        }

        @Override
        protected void onDetachedFromWindow() {
            this.removeLongPressCallback();
            super.onDetachedFromWindow();
        }

        /**
         * Returns true when the event concerned a span and was consumed here; only Spannable text
         * touched with a single pointer is handled.
         */
        public boolean handledLinkTouch(MotionEvent event) {
            CharSequence text = this.getText();
            int numPointers = event.getPointerCount();
            if(text instanceof Spannable && numPointers <= 1) {
                int action = event.getAction();
                Spannable buffer = (Spannable)text;
                switch(action) {
                    case 0:
                        // Converts the touch point to text coordinates by subtracting the padding
                        // and adding the scroll offset, then finds the line and the character
                        // offset, and from those the spans at that offset.
                        int x = (int)event.getX();
                        int y = (int)event.getY();
                        x -= this.getTotalPaddingLeft();
                        y -= this.getTotalPaddingTop();
                        x += this.getScrollX();
                        y += this.getScrollY();
                        Layout layout = this.getLayout();
                        int line = layout.getLineForVertical(y);
                        int off = layout.getOffsetForHorizontal(line, (float)x);
                        ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
                        if(links.length != 0) {
                            // The link count is passed as the delay, so the long-press check is
                            // posted at the long-press timeout minus that count; with one link
                            // that is the timeout minus 1 ms.
                            this.checkForLongClick(links.length);
                            this.mSelectedLink = links[0];
                            this.setLinkPressed(true);
                            return true;
                        }

                        // A press outside any span clears the selection and falls through, so
                        // super handles the event.
                        this.mSelectedLink = null;
                        break;
                    case 1:
                        if(this.mSelectedLink != null) {
                            if(!this.mHasPerformedLongPress) {
                                this.removeLongPressCallback();
                                this.mSelectedLink.onClick(this);
                            }

                            // Created once and reused for every release.
                            if(this.mUnsetLinkPressedState == null) {
                                this.mUnsetLinkPressedState = new LinkText.UnsetLinkPressedState();
                            }

                            // The highlight stays for the pressed-state duration and is removed
                            // afterwards by the posted runnable.
                            this.postDelayed(this.mUnsetLinkPressedState, (long)ViewConfiguration.getPressedStateDuration());
                            this.mSelectedLink = null;
                            return true;
                        }
                        break;
                    case 2:
                        // While a span is held, moves are consumed so super never receives them.
                        if(this.mSelectedLink != null) {
                            return true;
                        }
                        break;
                    case 3:
                        // Cancel drops the pending long press, the highlight and mSelectedLink.
                        this.removeLongPressCallback();
                        this.setLinkPressed(false);
                        this.mSelectedLink = null;
                        break;
                    default:
                        break;
                }
            }

            return false;
        }

        /**
         * Only long-clickable views schedule the check; only then is mHasPerformedLongPress reset.
         */
        private void checkForLongClick(int delay) {
            if(this.isLongClickable()) {
                this.mHasPerformedLongPress = false;
                if(this.mPendingCheckForLongPress == null) {
                    this.mPendingCheckForLongPress = new LinkText.CheckForLongPress();
                }

                // Records the current attach count, so a check still queued after a detach and
                // re-attach does not fire.
                this.mPendingCheckForLongPress.rememberWindowAttachCount();
                this.postDelayed(this.mPendingCheckForLongPress, (long)(ViewConfiguration.getLongPressTimeout() - delay));
            }

        }

        private void removeLongPressCallback() {
            if(this.mPendingCheckForLongPress != null) {
                this.removeCallbacks(this.mPendingCheckForLongPress);
            }

        }

        private void setLinkPressed(boolean pressed) {
            if(this.getText() instanceof Spannable) {
                if(this.mForegroundColorSpan != null) {
                    Spannable spannable = (Spannable)this.getText();
                    if(spannable != null) {
                        if(pressed) {
                            // The same span object is reused for every link; setting it again
                            // moves it to the selected link's range instead of adding a second
                            // highlight.
                            spannable.setSpan(this.mForegroundColorSpan, spannable.getSpanStart(this.mSelectedLink), spannable.getSpanEnd(this.mSelectedLink), 33);
                        } else {
                            spannable.removeSpan(this.mForegroundColorSpan);
                        }
                    }
                }
            }
        }

        private final class UnsetLinkPressedState implements Runnable {
            private UnsetLinkPressedState() {
            }

            public void run() {
                LinkText.this.setLinkPressed(false);
            }
        }

        /**
         * There are three paths: a re-entrant call or empty text goes straight to super; other
         * text is cleared and then rebuilt by filterUrl.
         */
        @Override
        public void setText(CharSequence text, TextView.BufferType type) {
            if (in) {
                super.setText(text, type);
            } else if (text == null || "".equals(text.toString())) {
                super.setText(text, type);
            } else {
                try {

                    // The text is cleared first so the appends in filterUrl start from an empty
                    // buffer.
                    super.setText("", type);
                    in = true;
                    // With no match filterUrl appended nothing, so the original text is set whole;
                    // otherwise LinkMovementMethod makes the appended spans react to taps.
                    if (filterUrl(text)) {
                        super.setText(text, type);
                    } else {

                        setMovementMethod(LinkMovementMethod.getInstance());
                    }
                } catch (Exception e) {
                    // On any exception the text is set again as parsed HTML.
                    e.printStackTrace();
                    super.setText(Html.fromHtml(text.toString()), type);
                }
                in = false;
            }
        }

        private boolean filterUrl(CharSequence text) {
            boolean b = true;
            Pattern p = Pattern.compile(pOneStr);
            Matcher m = p.matcher(text.toString());
            // 查找符合规则的子串
            String strO = null;
            String s0 = null;
            while (m.find()) {


                b = false;
                s0 = m.group();
                String[] s1;
                // The first match splits the full text; later matches split only the remainder
                // left after the previous match.
                if (strO == null) {
                    s1 = text.toString().split(Pattern.quote(s0), 2);
                } else {
                    s1 = strO.split(Pattern.quote(s0), 2);
                }
                if (s1.length > 0) {
                    // Text before the match is appended as plain text.
                    super.append(s1[0]);
                    // A match at the very end leaves an empty second piece, so strO becomes ""
                    // and nothing trails.
                    strO = "";
                }
                if (s1.length > 1) {
                    strO = s1[1];
                }
                SpannableString spannableString = new SpannableString(s0);

                // The span covers any trailing whitespace as well, and url keeps it.
                spannableString.setSpan(new AtClickSpan(s0), 0, s0.length(), 0);
                super.append(spannableString);

            }
            // Plain text left after the last match is appended once the loop ends.
            if (strO != null && !"".equals(strO)) {
                SpannableStringBuilder builder = new SpannableStringBuilder(strO);
                super.append(builder);

            }
            return b;
        }


        /**
         * url holds the matched text, including any trailing whitespace.
         */
        public class AtClickSpan extends ClickableSpan {
            String url;

            public AtClickSpan(String url) {
                this.url = url;
            }

            @Override
            public void onClick(View widget) {

                try {

                    // A web link is detected anywhere in url, not only at its start.
                    Pattern p = Pattern.compile(pTwoStr);
                    Matcher m = p.matcher(url);
                    // 查找符合规则的子串
                    if (m.find()) {
                        //http 格式检测
                        if (!"http".equals(url.substring(0, 4))) {
                            url = "http://" + url;
                        }

                        if (listener != null) {
                            listener.http(widget, url);
                        }

                        // The listener is notified before the browser intent; a failure to start
                        // the activity is only printed.
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                            mContext.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        p = Pattern.compile(pThreeStr);
                        m = p.matcher(url);
                        // 查找符合规则的子串

                        if (m.find()) {

                            if (listener != null) {
                                listener.at(widget, url);
                            }
                        }
                    }


                    // Set after any click that threw no exception, including one that matched
                    // neither pattern.
                    linked = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // No underline, and a fixed tordeza_blue color for every link.
                ds.setUnderlineText(false);
                ds.setColor(mContext.getResources().getColor(R.color.tordeza_blue));
            }
        }

        /**
         * Re-entry guard for setText; it is true only while filterUrl is building the text.
         */
        boolean in = false;

        Context mContext;

        boolean linked;

        public Listener getListener() {
            return listener;
        }

        public void setListener(Listener listener) {
            this.listener = listener;
        }

        /**
         * Called by AtClickSpan; the wrapper installs a forwarder here in its constructor.
         */
        public Listener listener;


        /**
         * Runnable posted on press; when it runs it performs the long click and records whether
         * that long click was handled.
         */
        class CheckForLongPress implements Runnable {
            private int mOriginalWindowAttachCount;

            CheckForLongPress() {
            }

            public void run() {
                // Fires only if the view has not been detached and re-attached since the press and
                // the long click was handled.
                if(this.mOriginalWindowAttachCount == LinkText.this.getWindowAttachCount() && LinkText.this.performLongClick()) {
                    LinkText.this.mHasPerformedLongPress = true;
                }

            }

            public void rememberWindowAttachCount() {
                this.mOriginalWindowAttachCount = LinkText.this.getWindowAttachCount();
            }
        }
    }


}
