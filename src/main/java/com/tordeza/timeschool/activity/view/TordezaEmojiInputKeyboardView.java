/*
 * Chat input bar made of an emoji-aware text field, an emoji toggle button, a send button, an
 * emoji panel and a shielding view. The constructor inflates the layout into itself, binds the
 * fields and puts an EmojiFragment into the panel. For that, the context must be a
 * FragmentActivity. isEmojiActive records whether the panel is open, and the emoji button swaps
 * between the soft keyboard and the panel. Tapping the shielding view closes both. Emoji taps and
 * delete taps from the fragment edit inputEdittext.
 */
package com.tordeza.timeschool.activity.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.emoji.EmojiFragment;
import com.tordeza.emoji.Emojicon;
import com.tordeza.emoji.EmojiconEditText;
import com.tordeza.emoji.EmojiconGridFragment;
import com.tordeza.emoji.EmojiconsFragment;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.utils.SoftInputUtil;

public class TordezaEmojiInputKeyboardView extends LinearLayout implements EmojiconGridFragment.OnEmojiconClickedListener, EmojiconGridFragment.OnEmojiconDeleteClickedListener {

    @Bind(R.id.emojicon_content)
    FrameLayout emojconContent;
    @Bind(R.id.shielding_view)
    View shieldingView;
    @Bind(R.id.emoji_button)
    ImageButton emojiButton;
    @Bind(R.id.emoji_input_edittext)
    EmojiconEditText inputEdittext;
    @Bind(R.id.emoji_sent_button)
    ImageButton sentButton;

    public TordezaEmojiInputKeyboardView(Context context) {
        this(context, null);
    }

    /**
     * True from showEmojiView() until dismissEmojiView().
     */
    boolean isEmojiActive = false;

    Activity mActivity;

    EmojiFragment emojiFragment;

    public TordezaEmojiInputKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Context must be an Activity here, and a FragmentActivity below, or the casts throw
        // ClassCastException.
        mActivity = (Activity) context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(R.layout.view_emoji_input_keyboard, this);
        // inflate with a parent returns that parent, so contentView is this view and both
        // arguments name the same object.
        ButterKnife.bind(contentView, this);
        emojiFragment = new EmojiFragment();
        emojiFragment.setOnEmojiconClickedListener(this);
        emojiFragment.setOnEmotjiconDeleteClickedListener(this);
        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // commit() only schedules the transaction, so the fragment is attached later on the main
        // thread.
        transaction.replace(R.id.emojicon_content, emojiFragment).commit();
    }

    @OnClick(R.id.shielding_view)
    void shieldingViewOnClick(View v) {
        SoftInputUtil.hideKeyBoard(mActivity);
        // dismissEmojiView also hides the shield; it is hidden here as well because the clicked
        // view is this same shield.
        v.setVisibility(GONE);
        dismissEmojiView();
    }

    @OnClick(R.id.emoji_input_edittext)
    void inputEditTextOnClick() {
        if (isEmojiActive)
            dismissEmojiView();
        // The shield covers the rest of the screen while typing, so a tap outside closes the
        // input.
        shieldingView.setVisibility(VISIBLE);
    }

    /**
     * 输入法表情按钮点击事件
     */
    @OnClick(R.id.emoji_button)
    void emojiButtonOnClick() {
        shieldingView.setVisibility(VISIBLE);
        if (isEmojiActive) {
            dismissEmojiView();
            // dismissEmojiView hides the shield, so it is shown again here for the keyboard that
            // comes next.
            shieldingView.setVisibility(VISIBLE);
            SoftInputUtil.showKeyBoard(mActivity);
        } else {
            SoftInputUtil.hideKeyBoard(mActivity);
            // The panel appears 300 ms after the keyboard is asked to hide, so the two do not show
            // at once.
            emojiButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showEmojiView();
                }
            }, 300);
        }
    }

    private void showEmojiView() {
        inputEdittext.setFocusable(true);
        inputEdittext.setFocusableInTouchMode(true);
        // Focus stays in the text field, so emoji taps from the panel are inserted there.
        inputEdittext.requestFocus();
        emojconContent.setVisibility(VISIBLE);
        emojiButton.setBackgroundResource(R.drawable.input_btn_text_mini);
        isEmojiActive = true;
    }

    /**
     * Hides the keyboard, shield and panel, and resets the button icon and the flag.
     */
    public void dismissEmojiView() {
        SoftInputUtil.hideKeyBoard(mActivity);
        shieldingView.setVisibility(GONE);
        emojconContent.setVisibility(GONE);
        emojiButton.setBackgroundResource(R.drawable.input_btn_emotion);
        isEmojiActive = false;
    }

    @Override
    public void onEmojiconDeleteClicked() {
        // Deletes from the current text of inputEdittext.
        EmojiconsFragment.backspace(inputEdittext);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // Inserts the emoji into inputEdittext.
        EmojiconsFragment.input(inputEdittext, emojicon);
    }

    public EmojiconEditText getInputEdittext() {
        return inputEdittext;
    }

    public void setInputEdittext(EmojiconEditText inputEdittext) {
        // Only the field changes; the view in the layout and its click listener stay as bound.
        // Emoji input and delete go to the new field.
        this.inputEdittext = inputEdittext;
    }

    public ImageButton getSentButton() {
        return sentButton;
    }

    public void setSentButton(ImageButton sentButton) {
        this.sentButton = sentButton;
    }

    /**
     * The shield is shown so that tapping outside the bar hides the keyboard again.
     */
    public void showInput() {
        shieldingView.setVisibility(VISIBLE);
        SoftInputUtil.showKeyBoard(mActivity);
    }

    public void hideInput() {
        shieldingView.setVisibility(GONE);
        SoftInputUtil.hideKeyBoard(mActivity);
    }
}
