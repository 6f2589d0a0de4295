/*
 * First registration step: the user enters a mobile number and requests an SMS code. On success
 * the number is stored on MainApplication.getUser_2() and InputSMSVerificationCodeActivity opens.
 * TextChanged enables get_code only for numbers matching the pattern, and onGetCode posts
 * HttpVCodeEvent.RequestEvent. The main-thread response handlers dismiss the progress modal and
 * then advance, show an already-registered dialog, or toast the result. The back key returns
 * either to LoginActivity or to InputTimeSchoolInviteCodeActivity, depending on an intent extra.
 */
package com.tordeza.timeschool.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventActivity;
import com.tordeza.timeschool.activity.login.LoginActivity;
import com.tordeza.timeschool.activity.login.view.LoginBackgroundView;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.activity.view.dialog.TordezaDialogSureBtn;
import com.tordeza.timeschool.entity.http.WeChatShareEntity;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.manager.login.event.ResponseFuncWechatShareEvent;
import com.tordeza.timeschool.manager.vcode.event.HttpVCodeEvent;
import com.tordeza.timeschool.manager.vcode.event.ResponseVCodeErrorEvent;
import com.tordeza.timeschool.utils.ShareUtil;
import com.tordeza.timeschool.utils.SoftInputUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InputTelNumberActivity extends EventActivity {

    @Bind(R.id.get_code) TextView getCodeTextView;
    @Bind(R.id.phone_number_editText) EditText phoneNumberEditText;
    @Bind(R.id.background) LoginBackgroundView background;

    @OnClick(R.id.back) void onBack(){
        finish();
    }

    /**
     * Every exit path runs through here: the back view, the back key and the success response.
     * Each of them therefore stops the background view.
     */
    @Override
    public void finish() {
        super.finish();
        background.onStop();
    }

    String telPhoneNumber = null;
    /**
     * The number is captured when the request is sent, and the success handler stores this
     * captured value rather than the current field text.
     */
    @OnClick(R.id.get_code) void onGetCode(){
        if(phoneNumberEditText.getText().toString().length() <= 0){
            return;
        }

        // Appending "" turns the Editable into a String.
        telPhoneNumber = phoneNumberEditText.getText() + "";
        ProgressModal.getInstance().show(getWindow(),R.string.requesting_vcode);
        EventBus.getDefault().post(new HttpVCodeEvent.RequestEvent(telPhoneNumber));

    }

    @OnTextChanged(value = R.id.phone_number_editText,
            callback = OnTextChanged.Callback.TEXT_CHANGED)
    void TextChanged(CharSequence s, int starter, int count, int after) {
        String inputStr = s.toString();
        // The pattern matches 11 digits: a leading 1, a second digit from 3 to 8, then nine more.
        // For example, "13812345678" enables the button, while "12812345678" or a 10-digit number
        // disables it.
        Pattern p = Pattern.compile("^1[3-8]\\d{9}$");
        Matcher m = p.matcher(inputStr);
        boolean b = m.matches();

        if(b) {
            getCodeTextView.setEnabled(true);
            getCodeTextView.setTextColor(getResources().getColor(R.color.tordeza_yellow));
        }else {
            getCodeTextView.setEnabled(false);
            getCodeTextView.setTextColor(getResources().getColor(R.color.tordeza_grey));
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_invite_get_code;
    }

    /**
     * The button starts disabled and grey. Prefilling from the "telPhoneNumber" extra fires
     * TextChanged, so a valid prefilled number enables the button at once.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        getCodeTextView.setEnabled(false);
        getCodeTextView.setTextColor(getResources().getColor(R.color.tordeza_grey));
        telPhoneNumber = getIntent().getStringExtra("telPhoneNumber");
        if(telPhoneNumber != null && !"".equals(telPhoneNumber)) {
            phoneNumberEditText.setText(telPhoneNumber);
        }
    }

    /**
     * A successful share response always caches its entity, but the share itself runs only while
     * wechatShareFlg is true. Resetting the flag makes one request share at most once.
     */
    boolean wechatShareFlg = false;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseFuncWechatShareEvent event){
        if(event.isSuccess()){
            weChatShareEntity = event.getEntity();
            if(wechatShareFlg) {
                new ShareUtil(this).shareToWeiXinPenYouQuan_register(
                        weChatShareEntity, null);
                wechatShareFlg = false;
            }
        }else{
            Toast.makeText(this,R.string.network_error,Toast.LENGTH_LONG).show();
        }
    }

    WeChatShareEntity weChatShareEntity;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseVCodeErrorEvent event){
        ProgressModal.getInstance().dismiss();
        Toast.makeText(this,R.string.network_error,Toast.LENGTH_LONG).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpVCodeEvent.ResponseEvent event){
        ProgressModal.getInstance().dismiss();
        if(event.getCode() == TordezaCode.SUCCESS.code()){
            MainApplication.getUser_2().setMobile(telPhoneNumber);
            Intent intent = new Intent(this, InputSMSVerificationCodeActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            finish();
        }else if( TordezaCode.USER_MOBILE_REGISTERED.code() ==  event.getCode() ||
                TordezaCode.USER_ACCOUNT_EXISTS.code() ==  event.getCode()){
            // Both codes mean the number is already in use. The dialog's confirm action does
            // nothing, so the user stays here to enter another number.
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
        } else{
            // Every other result code is shown through TordezaCode's own toast.
            TordezaCode.makeToast(this,event.getCode());
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SoftInputUtil.hideKeyBoard(this);
            // When the launching intent carries LoginActivity.TAG under that same key, back
            // returns to LoginActivity; otherwise it goes to InputTimeSchoolInviteCodeActivity.
            // Either way this happens only with an empty fragment back stack, and CLEAR_TOP reuses
            // an existing instance.
            if(getIntent().getStringExtra(LoginActivity.TAG) != null  && getIntent().getStringExtra(LoginActivity.TAG).equals(LoginActivity.TAG)) {
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
                    finish();
                    return true;
                }
            }else{
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    Intent intent = new Intent(this, InputTimeSchoolInviteCodeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
                    finish();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
