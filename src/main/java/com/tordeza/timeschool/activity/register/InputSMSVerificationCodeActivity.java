/*
 * Second registration step: the user types a four-digit SMS code, which is validated against the
 * mobile number stored on MainApplication.getUser_2(). A 60-second countdown runs, after which the
 * user can go back to request a new code. init registers on EventBus, disables next and starts the
 * countdown, and TextChanged enables next only for exactly four digits. onNext posts a
 * HttpValidateVCodeEvent request; on a success response the code is saved and
 * InputUniversityActivity opens. finish sets finshed, which stops the countdown, then stops the
 * background view and unregisters from EventBus.
 */
package com.tordeza.timeschool.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.BaseActivity;
import com.tordeza.timeschool.activity.login.view.LoginBackgroundView;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.activity.view.dialog.TordezaDialogSureBtn;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.manager.user.event.RequestFinishInputInviteCodeActivityEvent;
import com.tordeza.timeschool.manager.vcode.event.HttpValidateVCodeEvent;
import com.tordeza.timeschool.utils.SoftInputUtil;

import java.text.MessageFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InputSMSVerificationCodeActivity extends BaseActivity {

    @Bind(R.id.next) TextView next;
    @Bind(R.id.reget_invite_code) TextView regetInviteCode;
    @Bind(R.id.reget_invite_code_hint) TextView regetInviteCodeHint;
    @Bind(R.id.background) LoginBackgroundView bacground;
    @Bind(R.id.code_editText) EditText codeEditText;
    @Bind(R.id.no_invite_code) TextView noInviteCode;

    @OnClick(R.id.back) void onBack(){
        finish();
    }

    /**
     * telPhoneNumber is set in initTimeOut and passed back under the "telPhoneNumber" extra, which
     * InputTelNumberActivity.init uses to prefill its field.
     */
    @OnClick(R.id.reget_invite_code) void onRegetInviteCode(){
        Intent intent = new Intent(this,InputTelNumberActivity.class);
        intent.putExtra("telPhoneNumber", telPhoneNumber);
        startActivity(intent);
    }

    /**
     * These guards accept 1 to 4 characters. next is enabled only after TextChanged has seen
     * exactly four digits, so a click normally arrives with a four-digit code.
     */
    @OnClick(R.id.next) void onNext(){
        if(codeEditText.getText().toString().length() <= 0 ){
            return;
        }
        if(codeEditText.getText().toString().length() > 4){
            return;
        }
        // Once the countdown reaches 0 the code counts as expired. Instead of validating, a dialog
        // is shown whose confirm button clicks regetInviteCode, which reopens the number screen.
        if(regetTimeOut <= 0) {
            new TordezaDialogSureBtn(this, new TordezaDialogSureBtn.Listener() {
                @Override
                public void onSureBtnClick() {
                    regetInviteCode.performClick();
                }

                @Override
                public Object getTitleResource() {
                    return R.string.jing_emoji;
                }

                @Override
                public Object getContentResource() {
                    return R.string.code_timeout_reget_hint_text;
                }
            }).show();
            return;
        }

        // mVCode is stored so the success handler saves exactly the code that was sent, even if
        // the field changes while the request is pending.
        mVCode = codeEditText.getText().toString();
        // The modal stays up until a HttpValidateVCodeEvent.ResponseEvent arrives and
        // onEventMainThread dismisses it.
        ProgressModal.getInstance().show(getWindow(),R.string.validate_vcode);
        EventBus.getDefault().post(new HttpValidateVCodeEvent.RequestEvent(MainApplication.getUser_2().getMobile(),mVCode));
    }

    @OnClick(R.id.no_invite_code) void onNoInviteCode(){
        Intent intent = new Intent(this,InputTelNumberActivity.class);
        startActivity(intent);
    }

    String telPhoneNumber = null;
    /**
     * The pattern requires exactly four digits with nothing else. For example, "1234" enables next
     * in yellow, while "123", "12345" or "12a4" disable it in grey.
     */
    @OnTextChanged(R.id.code_editText) void TextChanged(CharSequence s, int statrt, int count, int after) {
        String inputStr = s.toString();
        Pattern p = Pattern.compile("^\\d{4}$");
        Matcher m = p.matcher(inputStr);
        boolean b = m.matches();

        if(b) {
            next.setEnabled(true);
            next.setTextColor(getResources().getColor(R.color.tordeza_yellow));
        } else {
            next.setEnabled(false);
            next.setTextColor(getResources().getColor(R.color.tordeza_grey));
        }
    }

    /**
     * Setting finshed makes the pending countdown runnable stop at its next tick instead of
     * touching views. Unregistering here pairs with the register call in init.
     */
    public void finish(){
        super.finish();
        finshed = true;
        bacground.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_invite_input_code;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Registering here lets both onEventMainThread subscribers receive their events.
        EventBus.getDefault().register(this);
        next.setEnabled(false);
        next.setTextColor(getResources().getColor(R.color.tordeza_grey));
        initTimeOut();
    }

    boolean finshed = false;
    boolean onNext = false;
    /**
     * regetTimeOut holds the seconds left before the code counts as expired; onNext reads it.
     */
    int regetTimeOut = 60;
    /**
     * Resets the countdown: the hint is shown, both alternative actions are hidden, and the count
     * is set back to 60. The runnable first fires after 1 s, shows 59 and reposts itself. After 60
     * ticks it has shown 0. At about 61 s it sees 0, hides the hint and shows regetInviteCode.
     */
    public void initTimeOut(){
        telPhoneNumber = MainApplication.getUser_2().getMobile();
        regetInviteCodeHint.setVisibility(View.VISIBLE);
        regetInviteCode.setVisibility(View.GONE);
        noInviteCode.setVisibility(View.GONE);
        regetTimeOut = 60;
        // counts down once per second, then offers to request a new code
        regetInviteCodeHint.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!finshed) {
                    if (regetTimeOut > 0) {
                        // The pre-decrement means the value shown is the new remaining count, not
                        // the old one.
                        regetInviteCodeHint.setText(MessageFormat.format(getResources().getString(R.string.invite_code_label_ten_text), --regetTimeOut));
                        regetInviteCodeHint.postDelayed(this, 1000);
                    } else {
                        regetInviteCode.setVisibility(View.VISIBLE);
                        regetInviteCodeHint.setVisibility(View.GONE);
                    }
                }
            }
        }, 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpValidateVCodeEvent.ResponseEvent event){
        ProgressModal.getInstance().dismiss();
        // Only a success code acts: the code is saved on the user and the screen moves on. Any
        // other code just closes the modal and leaves the user here to retry.
        if(TordezaCode.SUCCESS.code() == event.getCode()){
            MainApplication.getUser_2().setCode(mVCode);
            Intent intent = new Intent();
            intent.setClass(this,InputUniversityActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RequestFinishInputInviteCodeActivityEvent event){
        finish();
    }

    private String mVCode;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SoftInputUtil.hideKeyBoard(this);
            if(getSupportFragmentManager().getBackStackEntryCount() == 0){
                Intent intent = new Intent(this,InputTelNumberActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
