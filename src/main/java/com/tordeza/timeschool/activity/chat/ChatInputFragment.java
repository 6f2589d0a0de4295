/*
 * Drives a chat footer made of a text box with an emoji/GIF panel, a plus panel with picture,
 * camera and location actions, and a hold-to-talk voice button. Handlers are reached through the
 * view binder. Results go to the host only through Listener, and every such call is skipped when
 * no listener is set. The footer voice button also acts as send: input() sets isInput from the
 * text length, and onClickVoiceButton either sends the text or toggles the hold-to-talk button.
 * Holding that button runs recordStart, which shows an overlay, starts a MediaRecorder and a
 * one-second tick. recordStop then sends or deletes the recorded file.
 */
package com.tordeza.timeschool.activity.chat;

import android.content.Intent;
import android.media.MediaRecorder;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.tordeza.emoji.EmojiFragment;
import com.tordeza.emoji.Emojicon;
import com.tordeza.emoji.EmojiconEditText;
import com.tordeza.emoji.EmojiconGridFragment;
import com.tordeza.emoji.EmojiconsFragment;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.BaseFragment;
import com.tordeza.timeschool.entity.db.chat.GifFavoriteEntity;
import com.tordeza.timeschool.enums.TordezaChatFormat;
import com.tordeza.timeschool.utils.FileUtil;
import com.tordeza.timeschool.utils.LogUtil;
import com.tordeza.timeschool.utils.SoftInputUtil;

import java.io.File;
import java.io.IOException;

public class ChatInputFragment extends BaseFragment {

    /**
     * Tick count at which UpdateTimeRunnable stops the recording. Ticks are posted one second
     * apart, so this caps a voice message at about sixty seconds.
     */
    private static int maxVoice = 60;

    @Override
    protected int getLayout() {
        return R.layout.fragment_chat_input;
    }

    /**
     * Callbacks to the host, set through setListener. onShowOther fires whenever the text box
     * gains focus or the emoji or plus panel opens.
     */
    interface Listener {
        void onChoosePicture();

        void onGetCameraImage();

        void onStartOnLocation();

        void onShowOther();

        void onSendMessage(TordezaChatFormat format, String content);

        void onSendVoiceMessage(String absolutePath, int mRecordTime);

        void onSendGif(GifFavoriteEntity model);
    }

    @Bind(R.id.chat_footer_emoji)
    ImageButton chatEmoji;

    @Bind(R.id.chat_footer_plus)
    ImageButton chatPlus;

    @Bind(R.id.chat_footer_input)
    EmojiconEditText chatInput;

    @Bind(R.id.chat_footer_voice)
    ImageButton chatVoice;

    @Bind(R.id.chat_footer_input_voice)
    Button mInputVoiceButton;

    @Bind(R.id.chat_plus_content)
    LinearLayout chatPlusContent;

    @Bind(R.id.chat_input_emoji_content)
    LinearLayout chatInputEmojiContent;

    @Bind(R.id.chat_input_emoji_frame)
    FrameLayout chatINputEmojiFrame;

    @Bind(R.id.chat_input_emoji_tab)
    ImageButton chatEmojiTab;

    @Bind(R.id.chat_input_gif_tab)
    ImageButton chatGifTab;

    EmojiFragment emojiFragment;
    ChatGifFragment chatGifFragment;

    TextView mRecorderTipView;
    ViewGroup mLayoutRoot;
    View mVoiceDialog;
    TextView mRecorderTimeView;
    /**
     * Y position of the ACTION_DOWN in the button's coordinates. ACTION_MOVE measures the slide up
     * against it.
     */
    float voiceDownY;

    /**
     * Non-null exactly while a recording session runs. recordStart acts only when it is null and
     * recordStop resets it, so repeated downs and repeated stops are ignored.
     */
    private UpdateTimeRunnable updateRecorderTime = null;

    private MediaRecorder mRecorder = null;

    boolean isVoiceActive;

    /**
     * Whether releasing the button should send. ACTION_MOVE clears it once the finger slides past
     * the cancel distance and sets it again when the finger comes back.
     */
    private boolean mSendVoice = true;

    Listener listener;

    @Override
    public void init() {
        // Focusing the text box collapses both panels, so only the keyboard is open.
        chatInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    hide();
                    if (listener != null) {
                        listener.onShowOther();
                    }
                }
            }
        });
    }

    @OnClick(R.id.chat_footer_emoji)
    void onChatFooterEmoji() {
        // On first open neither tab fragment exists, so the emoji tab is created to keep the panel
        // from showing empty.
        if (chatGifFragment == null && emojiFragment == null) {
            onChatInputEmojiTabClick();
        }
        dismissVoice();
        chatInput.clearFocus();
        SoftInputUtil.hideKeyBoard(getActivity(), chatInput.getWindowToken());
        chatPlusContent.setVisibility(View.GONE);
        chatInputEmojiContent.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onShowOther();
        }
    }

    @OnClick(R.id.chat_footer_plus)
    void onChatFooterPlus() {
        chatInputEmojiContent.setVisibility(View.GONE);
        chatPlusContent.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onShowOther();
        }
    }

    @OnClick(R.id.chat_input_emoji_tab)
    void onChatInputEmojiTabClick() {
        // The emoji and GIF fragments share chat_input_emoji_frame, so the other one is hidden
        // first and only one is visible.
        if (chatGifFragment != null) {
            getChildFragmentManager().beginTransaction().hide(chatGifFragment).commit();
        }
        if (emojiFragment == null) {
            emojiFragment = new EmojiFragment();
            emojiFragment.setOnEmojiconClickedListener(new EmojiconGridFragment.OnEmojiconClickedListener() {
                @Override
                public void onEmojiconClicked(Emojicon emojicon) {
                    EmojiconsFragment.input(chatInput, emojicon);
                }
            });

            emojiFragment.setOnEmotjiconDeleteClickedListener(new EmojiconGridFragment.OnEmojiconDeleteClickedListener() {
                @Override
                public void onEmojiconDeleteClicked() {
                    EmojiconsFragment.backspace(chatInput);
                }
            });
            // Added once, tagged with its simple class name. Later clicks only show the existing
            // instance, so its state is kept.
            getChildFragmentManager().beginTransaction().add(R.id.chat_input_emoji_frame, emojiFragment, emojiFragment.getClass().getSimpleName()).commit();
        } else {
            getChildFragmentManager().beginTransaction().show(emojiFragment).commit();
        }
    }

    @OnClick(R.id.chat_input_gif_tab)
    void onChatInputGifTabClick() {
        if (emojiFragment != null) {
            getChildFragmentManager().beginTransaction().hide(emojiFragment).commit();
        }
        if (chatGifFragment == null) {
            chatGifFragment = new ChatGifFragment();
            // Each GIF chosen in the child fragment is passed straight on to the host listener.
            chatGifFragment.setListener(new ChatGifFragment.Listener() {
                @Override
                public void onSendGif(GifFavoriteEntity model) {
                    if (listener != null) {
                        listener.onSendGif(model);
                    }
                }
            });
            getChildFragmentManager().beginTransaction().add(R.id.chat_input_emoji_frame, chatGifFragment, chatGifFragment.getClass().getSimpleName()).commit();
        } else {
            getChildFragmentManager().beginTransaction().show(chatGifFragment).commit();
        }
    }

    @OnClick(R.id.chat_plus_pic)
    void onChatPlusPicClick() {
        if (listener != null) {
            listener.onChoosePicture();
        }
    }

    @OnClick(R.id.chat_plus_camera)
    void onChatPlusCameraClick() {
        if (listener != null) {
            listener.onGetCameraImage();
        }
    }

    @OnClick(R.id.chat_plus_location)
    void onChatPlusLocationClick() {
        if (listener != null) {
            listener.onStartOnLocation();
        }
    }

    boolean isInput = false;

    @OnTextChanged(R.id.chat_footer_input)
    void input(CharSequence text, int start, int before, int count) {
        // Any non-empty text turns the footer voice button into a send button. Clearing the text
        // turns it back, including the setText("") after a send.
        if (text.length() != 0) {
            chatVoice.setBackgroundResource(R.drawable.input_btn_sent);
            isInput = true;
        } else {
            chatVoice.setBackgroundResource(R.drawable.input_btn_voice);
            isInput = false;
        }
    }

    @OnClick(R.id.chat_footer_voice)
    void onClickVoiceButton() {
        // Example: with "hi" typed, isInput is true, so "hi" goes out as TEXT and the box is
        // cleared. With an empty box, the click toggles the hold-to-talk button and collapses both
        // panels.
        if (isInput) {
            if (listener != null) {
                listener.onSendMessage(TordezaChatFormat.TEXT, chatInput.getText().toString());
            }
            chatInput.setText("");
        } else {
            if (isVoiceActive) {
                dismissVoice();
            } else {
                showVoice();
            }
            hide();
        }
    }

    public void hide() {
        chatInputEmojiContent.setVisibility(View.GONE);
        chatPlusContent.setVisibility(View.GONE);
    }

    public void hideKeyBoard() {
        chatInput.clearFocus();
        SoftInputUtil.hideKeyBoard(getActivity(), chatInput.getWindowToken());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The GIF fragment is a child of this fragment, so activity results are forwarded to it
        // here, whatever the request code.
        if (chatGifFragment != null) {
            chatGifFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Down starts recording, up (or a cancelled gesture) stops it and move toggles cancel mode.
     * These return true so the button keeps the whole gesture. Other actions are not consumed.
     */
    @OnTouch(R.id.chat_footer_input_voice)
    boolean recorder(View v, MotionEvent event) {
        boolean consumed = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                recordStart(event);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                recordStop();
                break;
            case MotionEvent.ACTION_MOVE:
                // sliding up further than this distance cancels sending
                float upY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                        getResources().getDisplayMetrics());
                // Example: on a density-2.0 screen upY is 112 px. A finger pressed at y=300 and
                // moved to y=150 gives 150 > 112, so release will discard the file. Moving back
                // within the threshold enables sending again.
                if ((voiceDownY - event.getY()) > upY) {
                    mRecorderTipView.setTextColor(getResources().getColor(R.color.tordeza_yellow));
                    mRecorderTipView.setText(R.string.up_cancel_send);
                    mInputVoiceButton.setText(R.string.press_speak);
                    mSendVoice = false;
                } else {
                    mRecorderTipView.setTextColor(0xffffffff);
                    mRecorderTipView.setText(R.string.slide_up_cancel);
                    mInputVoiceButton.setText(R.string.up_send);
                    mSendVoice = true;
                }
                break;
            default:
                consumed = false;
                break;
        }

        return consumed;
    }

    public class UpdateTimeRunnable implements Runnable {
        /**
         * Seconds elapsed. It is incremented before it is shown, so the first tick displays 1.
         */
        int mRecordTime = 0;
        boolean mRecording = true;
        File file;

        @Override
        public void run() {
            // Once mRecording is false, the next run does not post itself again, which ends the
            // tick chain.
            if (mRecorderTimeView != null) {
                mRecorderTimeView.setText(String.valueOf(++mRecordTime));
                if (mRecording)
                    mRecorderTimeView.postDelayed(this, 1000);
                // At tick 60, recordStop runs here, the same path as lifting the finger. The later
                // ACTION_UP then finds updateRecorderTime null and does nothing.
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

    private void recordStart(MotionEvent event) {
        if (updateRecorderTime == null) {
            // inflate with a non-null root attaches the dialog layout to the window's decor view
            // and returns that root, so findById searches the result. recordStop removes the
            // dialog again.
            mLayoutRoot = (ViewGroup) getActivity().getWindow().getDecorView();
            mVoiceDialog = ButterKnife.findById(getActivity().getLayoutInflater().inflate(R.layout.chat_voice_dialog, mLayoutRoot), R.id.chat_voice_dialog);
            mRecorderTipView = (TextView) ButterKnife.findById(mVoiceDialog, R.id.chat_voice_dialog_tip);
            mRecorderTimeView = (TextView) ButterKnife.findById(mVoiceDialog, R.id.chat_voice_dialog_time);
            mInputVoiceButton.setBackgroundResource(R.drawable.chat_input_other);
            mInputVoiceButton.setText(R.string.up_send);
            voiceDownY = event.getY();
            mSendVoice = true;
            updateRecorderTime = new UpdateTimeRunnable();
            // The first tick comes after one second, so a press shorter than that leaves
            // mRecordTime at 0.
            mRecorderTimeView.postDelayed(updateRecorderTime, 1000);
            startRecording();
        }
    }

    private void startRecording() {
        File audioFile = FileUtil.getAudioTempFile();
        // Without a temp file nothing records and the session's file stays null, so recordStop
        // will not send anything.
        if (audioFile != null) {
            LogUtil.d("聊天-->>开始录音！");
            mRecorder = new MediaRecorder();
            // MediaRecorder must be configured in this order: source, then output format, then
            // output file and encoder settings, and only then prepare and start. AMR narrowband
            // uses 8 kHz mono.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            updateRecorderTime.setFile(FileUtil.getAudioTempFile());
            mRecorder.setOutputFile(updateRecorderTime.getFile().getAbsolutePath());
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setAudioSamplingRate(8000);
            mRecorder.setAudioChannels(1);

            try {
                mRecorder.prepare();
                mRecorder.start();
            } catch (IOException e) {
                LogUtil.d("prepare() failed");
                // The recorder is released and nulled on failure, so stopRecording skips it later.
                mRecorder.release();
                mRecorder = null;
            }
        } else {
            Toast.makeText(getActivity(), R.string.no_sd_card_hint_text, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Reached from ACTION_UP, ACTION_CANCEL and from the timer at maxVoice. The null check makes a
     * second call a no-op. Any exception is printed, not thrown.
     */
    private void recordStop() {
        try {
            if (updateRecorderTime != null) {
                updateRecorderTime.setmRecording(false);
                stopRecording();
                mLayoutRoot.removeView(mVoiceDialog);
                mInputVoiceButton.setText(R.string.press_speak);
                mInputVoiceButton.setBackgroundResource(R.drawable.chat_input);
                // Sends only when the slide-up cancel is off, at least one tick has passed and a
                // file was set. Example: releasing after 3 ticks sends the file path with duration
                // 3. Releasing before the first tick deletes the file instead.
                if (mSendVoice && updateRecorderTime.getmRecordTime() >= 1 && updateRecorderTime.getFile() != null) {
                    if (listener != null) {
                        listener.onSendVoiceMessage(updateRecorderTime.getFile().getAbsolutePath(), updateRecorderTime.getmRecordTime());
                    }
                    dismissVoice();
                } else {
                    //取消发送
                    deleteRecorderTempFile();
                }
                // Ends the session, so a later stop is a no-op and the next down starts a new one.
                updateRecorderTime = null;
            }
        } catch (
                Exception e
                )

        {
            e.printStackTrace();
        }

    }

    /**
     * Called only from recordStop before updateRecorderTime is cleared, so that field is non-null
     * here.
     */
    private void deleteRecorderTempFile() {
        if (updateRecorderTime.getFile() != null)
            updateRecorderTime.getFile().delete();
    }

    private void dismissVoice() {
        // The visibility check makes repeated calls change nothing. When it acts, it restores the
        // voice icon and turns voice mode off.
        if (mInputVoiceButton.getVisibility() == View.VISIBLE) {
            mInputVoiceButton.setVisibility(View.GONE);
            chatVoice.setBackgroundResource(R.drawable.input_btn_voice);
            isVoiceActive = false;
        }
    }

    private void showVoice() {
        // The keyboard is hidden even when the button was already showing.
        if (mInputVoiceButton.getVisibility() == View.GONE) {
            mInputVoiceButton.setVisibility(View.VISIBLE);
            chatVoice.setBackgroundResource(R.drawable.input_btn_text);
            isVoiceActive = true;
        }
        SoftInputUtil.hideKeyBoard(getActivity(), chatInput.getWindowToken());
    }

    /**
     * MediaRecorder.stop throws when no valid audio was captured, for example on a very short
     * press. That exception is swallowed, and release still runs.
     */
    private void stopRecording() {
        try {
            LogUtil.d("聊天-->>停止录音！");
            if (mRecorder != null) {
                try {
                    mRecorder.stop();
                } catch (RuntimeException e) {
                    LogUtil.d("stop() failed");
                }
                mRecorder.release();
                mRecorder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no listener set, every outward callback is skipped, though the footer's own views still
     * update.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
