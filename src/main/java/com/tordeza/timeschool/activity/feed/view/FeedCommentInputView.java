/*
 * A comment input bar that combines a text field, an emoji panel and a hold-to-talk voice
 * recorder, and reports finished text or voice through Listener. The text watcher switches the
 * footer button between a send icon and a voice icon. Tapping that button either sends the text or
 * toggles voice mode. Holding the voice button inflates a dialog into mLayoutRoot, starts
 * MediaRecorder and a once-a-second UpdateTimeRunnable. Releasing, or reaching maxVoice seconds,
 * stops the recording, removes the dialog, and then either reports the file path and duration or
 * deletes the file. Call setLayoutRoot before recording or showing emoji, and setFragmentManager
 * before the emoji panel is first shown.
 */
package com.tordeza.timeschool.activity.feed.view;

import android.content.Context;
import android.media.MediaRecorder;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.tordeza.emoji.EmojiFragment;
import com.tordeza.emoji.Emojicon;
import com.tordeza.emoji.EmojiconGridFragment;
import com.tordeza.emoji.EmojiconsFragment;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.entity.db.chat.MessageDbEntity;
import com.tordeza.timeschool.enums.TordezaChatFormat;
import com.tordeza.timeschool.utils.FileUtil;
import com.tordeza.timeschool.utils.LogUtil;
import com.tordeza.timeschool.utils.SoftInputUtil;

import java.io.File;
import java.io.IOException;

/**
 * Implements the emoji grid callbacks so that initEmoji can register this view as the target for
 * emoji taps and delete taps.
 */
public class FeedCommentInputView extends FrameLayout implements EmojiconGridFragment.OnEmojiconClickedListener, EmojiconGridFragment.OnEmojiconDeleteClickedListener {

    @Bind(R.id.timeline_edit_input)
    EditText mEditEmojicon;
    @Bind(R.id.timeline_input_voice)
    Button mInputVoiceButton;
    @Bind(R.id.timeline_footer_voice)
    ImageButton mVoiceButton;
    @Bind(R.id.timeline_footer_emoji)
    ImageButton mEmojiButton;
    @Bind(R.id.timeline_input_emoji_content)
    FrameLayout timeLineInputEmojiContent;
    /**
     * Container that receives the recording dialog and runs the delayed emoji display; while it is
     * null, recording and showing the emoji panel both do nothing.
     */
    ViewGroup mLayoutRoot;
    Context mContext;
    TextView mRecorderTipView;
    TextView mRecorderTimeView;
    FragmentManager fragmentManager;
    /**
     * Non-null only while a recording session is running; recordStart and recordStop both check
     * it, so a second press during a session is ignored.
     */
    private UpdateTimeRunnable updateRecorderTime = null;
    private MediaRecorder mRecorder = null;
    /**
     * Set to false once the finger has dragged far enough up; on release it decides between
     * sending and deleting.
     */
    private boolean mSendVoice = true;
    View mVoiceDialog;
    /**
     * isInput tracks whether the text field is non-empty; isVoiceActive and isEmojiActive track
     * whether the hold-to-talk button and the emoji panel are showing.
     */
    boolean isInput;
    boolean isVoiceActive;
    boolean isEmojiActive;
    EmojiFragment emojiFragment = null;
    /**
     * Y of the press in the button's own coordinates; move events are measured against it.
     */
    float voiceDownY;
    /**
     * Recording cap in seconds, counted in timer ticks.
     */
    private static int maxVoice = 60;

    public FeedCommentInputView(Context context) {
        this(context, null);
    }

    /**
     * Inflates into this view before binding, because bind looks the ids up among the inflated
     * children.
     */
    public FeedCommentInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_feed_input, this);
        ButterKnife.bind(this);
        init(context);
    }

    public void init(Context context) {
        mContext = context;
    }

    /**
     * The fragment is created once and is attached only when fragmentManager is already set, so
     * set the manager before the panel is first shown.
     */
    public void initEmoji() {
        emojiFragment = new EmojiFragment();
        emojiFragment.setOnEmojiconClickedListener(this);
        emojiFragment.setOnEmotjiconDeleteClickedListener(this);
        if (fragmentManager != null) {
            fragmentManager.beginTransaction()
                    .replace(R.id.timeline_input_emoji_content, emojiFragment)
                    .commit();
        }
    }

    /**
     * Down starts a session, up ends it, and move switches between send mode and cancel mode; each
     * of these returns true, and any other action returns false.
     */
    @OnTouch(R.id.timeline_input_voice)
    boolean recorder(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                recordStart(event);
                break;
            case MotionEvent.ACTION_UP:
                recordStop();
                break;
            case MotionEvent.ACTION_MOVE:
                // The cancel threshold is 56dp converted to pixels; at a display density of 2.0
                // that is 112 px.
                float top = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, mContext.getResources().getDisplayMetrics());
                // Y grows downward, so a positive difference means the finger has moved up since
                // the press; for example, a press at 300 and a move to 150 gives 150, which is
                // past 112 px and selects cancel.
                if (voiceDownY - event.getY() > top) {
                    mRecorderTipView.setTextColor(mContext.getResources().getColor(R.color.tordeza_yellow));
                    mRecorderTipView.setText(R.string.up_cancel_send);
                    mInputVoiceButton.setText(R.string.press_speak);
                    mSendVoice = false;
                } else {
                    // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
                    mRecorderTipView.setTextColor(-1);
                    mRecorderTipView.setText(R.string.slide_up_cancel);
                    mInputVoiceButton.setText(R.string.up_send);
                    mSendVoice = true;
                }
                break;
            default:
                return false;
        }
        return true;
    }

    private void recordStart(MotionEvent event) {
        if (updateRecorderTime == null && mLayoutRoot != null) {
            // inflate with a root attaches the dialog to mLayoutRoot and returns the root, so
            // findById is needed to get the dialog view that recordStop later removes.
            mVoiceDialog = ButterKnife.findById(LayoutInflater.from(mContext).inflate(R.layout.chat_voice_dialog, mLayoutRoot), R.id.chat_voice_dialog);
            mRecorderTipView = (TextView) ButterKnife.findById(mVoiceDialog, R.id.chat_voice_dialog_tip);
            mRecorderTimeView = (TextView) ButterKnife.findById(mVoiceDialog, R.id.chat_voice_dialog_time);
            mInputVoiceButton.setBackgroundResource(R.drawable.chat_input_other);
            mInputVoiceButton.setText(R.string.up_send);
            voiceDownY = event.getY();
            mSendVoice = true;
            // The runnable has to exist before startRecording, because startRecording stores the
            // output file on it; its first tick comes after one second.
            updateRecorderTime = new UpdateTimeRunnable();
            mRecorderTimeView.postDelayed(updateRecorderTime, 1000);
            startRecording();
        }
    }

    private void startRecording() {
        File audioFile = com.tordeza.timeschool.utils.FileUtil.getAudioTempFile();
        if (audioFile != null) {
            LogUtil.d("聊天-->>开始录音！");
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            // The output path comes from a fresh getAudioTempFile call and is kept on the
            // runnable, so recordStop can send or delete that same file.
            updateRecorderTime.setFile(com.tordeza.timeschool.utils.FileUtil.getAudioTempFile());
            mRecorder.setOutputFile(updateRecorderTime.getFile().getAbsolutePath());
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // Sets 8 kHz mono to go with the AMR narrowband format and encoder above.
            mRecorder.setAudioSamplingRate(8000);
            mRecorder.setAudioChannels(1);
            try {
                mRecorder.prepare();
                mRecorder.start();
            } catch (IOException e) {
                LogUtil.d("prepare() failed");
                mRecorder.release();
                mRecorder = null;
            }
        } else {
            // Without a temp file the session still runs; on release the file is null, so nothing
            // is sent or deleted.
            Toast.makeText(mContext, R.string.no_sd_card_hint_text, Toast.LENGTH_LONG).show();
        }
    }

    private void stopRecording() {
        LogUtil.d("聊天-->>停止录音！");
        if (mRecorder != null) {
            try {
                // MediaRecorder.stop throws a RuntimeException when no valid audio was captured;
                // catching it lets release still run.
                mRecorder.stop();
            } catch (RuntimeException e) {
                LogUtil.d("stop() failed");
            }
            mRecorder.release();
            mRecorder = null;
        }
    }

    /**
     * Runs on finger release and from the timer at maxVoice. Clearing mRecording first keeps the
     * runnable from rescheduling itself after its next tick.
     */
    private void recordStop() {
        if (updateRecorderTime != null && mLayoutRoot != null) {
            updateRecorderTime.setmRecording(false);
            stopRecording();
            mLayoutRoot.removeView(mVoiceDialog);
            mInputVoiceButton.setText(R.string.press_speak);
            mInputVoiceButton.setBackgroundResource(R.drawable.chat_input);
            // Duration is the number of whole ticks; for example, releasing after three ticks in
            // send mode reports duration 3, while releasing before the first tick (count 0)
            // deletes the file.
            if (mSendVoice && updateRecorderTime.getmRecordTime() >= 1 && updateRecorderTime.getFile() != null) {
                sendVoiceMessage(updateRecorderTime.getFile().getAbsolutePath(), updateRecorderTime.getmRecordTime());
            } else {
                deleteRecorerTempFile();
            }
            // Clearing the runnable ends the session, so the next press can start a new one.
            updateRecorderTime = null;
        }
    }

    /**
     * Reads the file from updateRecorderTime, so it must run before recordStop nulls that field.
     */
    private void deleteRecorerTempFile() {
        if (updateRecorderTime.getFile() != null) {
            updateRecorderTime.getFile().delete();
        }
    }

    /**
     * The keyboard is hidden even when voice mode was already showing.
     */
    private void showVoice() {
        if (mInputVoiceButton.getVisibility() == View.GONE) {
            mInputVoiceButton.setVisibility(View.VISIBLE);
            mVoiceButton.setBackgroundResource(R.drawable.input_btn_text);
            isVoiceActive = true;
        }
        SoftInputUtil.hideKeyBoard(mContext);
    }

    private void dismissEmojiView() {
        timeLineInputEmojiContent.setVisibility(View.GONE);
        mEmojiButton.setBackgroundResource(R.drawable.input_btn_emotion);
        isEmojiActive = false;
    }

    private void dismissVoice() {
        if (mInputVoiceButton.getVisibility() == View.VISIBLE) {
            mInputVoiceButton.setVisibility(View.GONE);
            mVoiceButton.setBackgroundResource(R.drawable.input_btn_voice);
            isVoiceActive = false;
        }
    }

    /**
     * Only the path and the duration in seconds reach the listener; with no listener set, nothing
     * is reported.
     */
    private void sendVoiceMessage(String path, int duration) {
        MessageDbEntity message = new MessageDbEntity();
        message.setFormat(TordezaChatFormat.VOICE.code());
        message.setPath(path);
        if (listener != null) {
            listener.onSendVoice(path, duration);
        }
    }

    /**
     * Only the text content is passed to onSend.
     */
    private void sendMessage(TordezaChatFormat format, String content) {
        if (listener != null)
            listener.onSend(content);
    }

    /**
     * Kept as a field so that showEmojiView posts the same instance each time.
     */
    Runnable showEmojiViewRun = new Runnable() {
        @Override
        public void run() {
            showEmojiViewRun();
        }
    };

    private void showEmojiViewRun() {
        if (emojiFragment == null) {
            initEmoji();
        }
        timeLineInputEmojiContent.setVisibility(View.VISIBLE);
        mEmojiButton.setBackgroundResource(R.drawable.chat_btn_text);
        isEmojiActive = true;
    }

    /**
     * The panel appears 200 ms after the keyboard is asked to hide; without mLayoutRoot it is
     * never shown.
     */
    private void showEmojiView() {
        SoftInputUtil.hideKeyBoard(mContext, getEditEmojicon().getWindowToken());
        if (mLayoutRoot != null) {
            mLayoutRoot.postDelayed(showEmojiViewRun, 200);
        }
    }

    /**
     * Runs on every edit; when the field becomes empty, the footer button goes back to the voice
     * icon and isInput is cleared.
     */
    @OnTextChanged(R.id.timeline_edit_input)
    void input(CharSequence charSequence, int start, int before, int count) {
        if (charSequence.length() != 0) {
            mVoiceButton.setBackgroundResource(R.drawable.input_btn_sent);
            isInput = true;
        } else {
            mVoiceButton.setBackgroundResource(R.drawable.input_btn_voice);
            isInput = false;
        }
    }

    /**
     * Tapping the text field while the emoji panel is open closes the panel.
     */
    @OnClick(R.id.timeline_edit_input)
    void inputClick() {
        if (isEmojiActive) {
            dismissEmojiView();
        }
    }

    /**
     * Voice mode is closed first; closing the emoji panel brings the keyboard back, and opening it
     * hides the keyboard.
     */
    @OnClick(R.id.timeline_footer_emoji)
    void onClickEmojiButton() {
        if (isVoiceActive) {
            dismissVoice();
        }
        if (isEmojiActive) {
            dismissEmojiView();
            SoftInputUtil.showKeyBoard(mContext);
        } else {
            showEmojiView();
        }
    }

    /**
     * With text present it sends the text, and setText("") then runs input with an empty sequence,
     * which resets isInput and the icon to voice; otherwise it toggles voice mode and closes the
     * emoji panel.
     */
    @OnClick(R.id.timeline_footer_voice)
    void onClickVoiceButton() {
        if (isInput) {
            sendMessage(TordezaChatFormat.TEXT, mEditEmojicon.getText().toString());
            mEditEmojicon.setText("");
            mEditEmojicon.clearFocus();
        } else {
            if (isEmojiActive) {
                dismissEmojiView();
            }
            if (isVoiceActive) {
                dismissVoice();
            } else {
                showVoice();
            }
            SoftInputUtil.hideKeyBoard(mContext, getEditEmojicon().getWindowToken());
        }


    }

    /**
     * Inner class, so it can update the time label and call recordStop on the view; each run
     * counts one second and reschedules itself while mRecording is true.
     */
    public class UpdateTimeRunnable implements Runnable {
        int mRecordTime = 0;
        boolean mRecording = true;
        File file;

        @Override
        public void run() {
            if (mRecorderTimeView != null) {
                // The count is pre-incremented, so the first tick, one second in, shows 1.
                mRecorderTimeView.setText(String.valueOf(++mRecordTime));
                if (mRecording) {
                    mRecorderTimeView.postDelayed(this, 1000);
                }
                // On the 60th tick the label shows 60 and the next tick is posted, then recordStop
                // sends with duration 60.
                if (mRecordTime == maxVoice) {
                    recordStop();
                }
            }
        }

        public int getmRecordTime() {
            return mRecordTime;
        }

        public void setmRecordTime(int mRecordTime) {
            this.mRecordTime = mRecordTime;
        }

        public boolean ismRecording() {
            return mRecording;
        }

        public void setmRecording(boolean mRecording) {
            this.mRecording = mRecording;
        }

        public File getFile() {
            return file;
        }

        public void setFile(File file) {
            this.file = file;
        }
    }

    /**
     * Inserts the tapped emoji into the text field through the helper in the emoji library.
     */
    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(getEditEmojicon(), emojicon);
    }

    /**
     * Deletes backward in the text field, the same way a backspace key would.
     */
    @Override
    public void onEmojiconDeleteClicked() {
        EmojiconsFragment.backspace(getEditEmojicon());
    }

    public void setHindText(String hindText) {
        mEditEmojicon.setHint(hindText);
        mEditEmojicon.refreshDrawableState();
    }

    public EditText getEditEmojicon() {
        return mEditEmojicon;
    }

    public void setEditEmojicon(EditText editEmojicon) {
        this.mEditEmojicon = editEmojicon;
    }

    public interface Listener {
        void onSend(String content);

        void onSendVoice(String path, int duration);
    }

    Listener listener;

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public ViewGroup getLayoutRoot() {
        return mLayoutRoot;
    }

    /**
     * Required before recording or showing the emoji panel.
     */
    public void setLayoutRoot(ViewGroup layoutRoot) {
        this.mLayoutRoot = layoutRoot;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    /**
     * Required before the emoji panel is first opened, because initEmoji attaches the fragment
     * through this manager.
     */
    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public static class TimeLineInputFragment extends EmojiFragment {

    }
}
