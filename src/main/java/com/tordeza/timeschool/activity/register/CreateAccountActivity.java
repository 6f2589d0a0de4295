/*
 * Runs the first registration step: phone number, verification code and password. A valid phone
 * number enables the get-code button, which posts an HttpVCodeEvent request over EventBus and
 * starts a 60-second countdown. The send response records whether a code was sent and stores the
 * mobile in MainApplication.getUser_2(). The password and code watchers set two more flags, and
 * the next button is enabled only when all three are true; a successful validation then moves on
 * to InputUniversityActivity. waitTime is shared by the countdown runnable and both response
 * handlers, and either handler can end the countdown early by setting it to 0.
 */
package com.tordeza.timeschool.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventActivity;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.activity.view.dialog.TordezaDialogSureBtn;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.manager.vcode.event.HttpVCodeEvent;
import com.tordeza.timeschool.manager.vcode.event.HttpValidateVCodeEvent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateAccountActivity extends EventActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_create_account;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Bind(R.id.phone_number_editText)
    EditText phoneMuberEditText;

    @Bind(R.id.password_editText)
    EditText passwordEditText;

    @Bind(R.id.vcode_number_editText)
    EditText vcodeNumberEditText;

    @Bind(R.id.get_vcode_btn)
    TextView getVcodeBtn;

    @Bind(R.id.get_vcode_wait)
    TextView getVcodeWait;

    @Bind(R.id.next_btn)
    TextView nextBtn;

    /**
     * Holds the text sent with the last code request; later steps read the mobile stored from the
     * response instead.
     */
    String telPhoneNumber;

    /**
     * Each tick reposts itself one second later until waitTime reaches 0. Starting at 60, the
     * ticks show 59s down to 0s, and the tick after that restores the button as a re-get button
     * and resets the label to 60s. Reposting stops once the activity is finishing.
     */
    Runnable getVcodeWaitRunnable = new Runnable() {
        @Override
        public void run() {
            if (waitTime == 0) {
                getVcodeBtn.setText(R.string.reget_vcode);
                getVcodeBtn.setVisibility(View.VISIBLE);
                getVcodeWait.setVisibility(View.GONE);
                getVcodeWait.setText("60s");
            } else if (!isFinishing()) {
                waitTime--;
                getVcodeWait.setText(waitTime + "s");
                getVcodeWait.postDelayed(this, 1000);
            }
        }
    };

    @OnClick(R.id.back_btn)
    void onBack() {
        finish();
    }

    @OnClick(R.id.next_btn)
    void onNextBtn() {

        // The code is validated against the mobile stored from the successful send response, so
        // editing the phone field afterwards does not change which number is checked.
        String mVCode = vcodeNumberEditText.getText().toString();
        ProgressModal.getInstance().show(getWindow(), R.string.validate_vcode);
        EventBus.getDefault().post(new HttpValidateVCodeEvent.RequestEvent(MainApplication.getUser_2().getMobile(), mVCode));
    }

    @OnClick(R.id.get_vcode_btn)
    void onGetVcodeBtn() {
        telPhoneNumber = "" + phoneMuberEditText.getText();
        ProgressModal.getInstance().show(getWindow(), R.string.requesting_vcode);
        EventBus.getDefault().post(new HttpVCodeEvent.RequestEvent(telPhoneNumber));
        // The button stays hidden while the countdown runs, so it cannot be tapped again until the
        // runnable restores it.
        getVcodeBtn.setVisibility(View.GONE);
        waitTime = 60;
        getVcodeWait.setVisibility(View.VISIBLE);
        getVcodeWait.postDelayed(getVcodeWaitRunnable, 1000);
    }

    @OnTextChanged(value = R.id.phone_number_editText, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onPhoneNumberTextChanged(CharSequence s, int starter, int count, int after) {

        // Accepts exactly 11 digits beginning with 1 followed by 3 to 8. For example, 15000000000
        // matches and 12000000000 fails on its second digit.
        Pattern p = Pattern.compile("^1[3-8]\\d{9}$");
        Matcher m = p.matcher(s);
        if (m.matches()) {
            getVcodeBtn.setEnabled(true);
            getVcodeBtn.setBackgroundResource(R.drawable.shape_get_vcode_btn);
        } else {
            getVcodeBtn.setEnabled(false);
            getVcodeBtn.setBackgroundResource(R.drawable.shape_get_vcode_wait_btn);
        }
    }

    @OnTextChanged(value = R.id.password_editText, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onPasswordTextChanged(CharSequence s, int starter, int count, int after) {
        // At six or more characters the text is copied into the shared user on every change. Going
        // back below six only clears the flag and leaves the last stored password.
        if (s.length() >= 6) {
            passwordSuccess = true;
            MainApplication.getUser_2().setPassword(passwordEditText.getText().toString());
        } else {
            passwordSuccess = false;
        }

        initNextBnt();
    }

    @OnTextChanged(value = R.id.vcode_number_editText, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onVcodeTextChanged(CharSequence s, int starter, int count, int after) {
        if (s.length() >= 4) {
            vcodeInputSuccess = true;
        } else {
            vcodeInputSuccess = false;
        }
        initNextBnt();
    }

    @OnClick(R.id.linearLayout2)
    void onAppAgreement() {
        Intent intent = new Intent(this, AppAgreementActivity.class);
        startActivity(intent);
    }

    boolean vcodeSendSuccess = false;
    boolean vcodeInputSuccess = false;
    boolean passwordSuccess = false;

    /**
     * Called after each flag change. For example, a six-character password and a four-digit code
     * still leave the button grey until a code send has succeeded.
     */
    private void initNextBnt() {
        if (passwordSuccess && vcodeSendSuccess && vcodeInputSuccess) {
            nextBtn.setEnabled(true);
            nextBtn.setTextColor(getResources().getColor(R.color.tordeza_yellow));
        } else {
            nextBtn.setEnabled(false);
            nextBtn.setTextColor(getResources().getColor(R.color.tordeza_grey));
        }
    }

    /**
     * EventBus delivers this on the main thread, so it can touch views and waitTime directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpValidateVCodeEvent.ResponseEvent event) {
        ProgressModal.getInstance().dismiss();
        if (event.isSuccess()) {
            MainApplication.getUser_2().setCode(event.getVCode());

            // The mobile comes from the send response and the password from the password watcher.
            if (MainApplication.getUser_2().getPassword() != null && MainApplication.getUser_2().getMobile() != null) {   //注册，进入补全信息界面
                Intent intent = new Intent();
                intent.setClass(this, InputUniversityActivity.class);
                startActivity(intent);
                this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                finish();
            }
        } else {
            // For these two codes the countdown is ended so the user can request again; any other
            // failure shows a toast for its code.
            if (TordezaCode.LIMIT_VERIFICATION_CODE_ERR.code() == event.getCode() || TordezaCode.FORMAT_ERROR_MOBILE.code() == event.getCode()) {
                waitTime = 0;
            } else {
                TordezaCode.makeToast(CreateAccountActivity.this, event.getCode());
            }

        }
    }

    /**
     * Seconds left in the countdown, reset to 60 by each code request.
     */
    int waitTime = 60;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpVCodeEvent.ResponseEvent event) {
        ProgressModal.getInstance().dismiss();
        if (event.isSuccess()) {
            // The mobile is stored only on success, taken from the response's number, and the
            // validation request sends it later.
            vcodeSendSuccess = true;
            initNextBnt();
            MainApplication.getUser_2().setMobile(event.getTelNumber());
        } else {
            vcodeSendSuccess = false;
            initNextBnt();
            // For a number already registered, a dialog is shown whose sure button does nothing,
            // and the countdown is ended so the get-code button comes back.
            if(TordezaCode.USER_MOBILE_REGISTERED.code() == event.getCode() || TordezaCode.USER_ACCOUNT_EXISTS.code() == event.getCode()){

                new TordezaDialogSureBtn(this, new TordezaDialogSureBtn.Listener() {
                    @Override
                    public void onSureBtnClick() {

                    }

                    @Override
                    public Object getTitleResource() {
                        return R.string.emoji_lovely;
                    }

                    @Override
                    public Object getContentResource() {
                        return R.string.user_mobile_registered_hint_text;
                    }
                }).show();
                waitTime = 0;
            }else if(TordezaCode.FORMAT_ERROR_MOBILE.code() == event.getCode()){
                waitTime = 0;
            }
        }
    }

}
