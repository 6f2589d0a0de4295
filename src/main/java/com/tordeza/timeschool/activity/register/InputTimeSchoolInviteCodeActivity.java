/*
 * This screen gates phone registration. The user either enters a four-digit super invite code,
 * which the server validates, or shares to WeChat instead. Either path sets a flag that lets
 * `startVCode()` open `InputTelNumberActivity` and finish. Requests and replies travel over
 * EventBus, with the activity registered in `init()` and unregistered in `finish()` or
 * `onDestroy()`, and every reply is handled on the main thread. The share content is fetched only
 * on the first share attempt. The reply handler then performs the share, with `wechatShareFlg`
 * marking that a share is waiting. A passed validation or share is also saved through
 * `SharePreferenceUtil`.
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
import com.tordeza.timeschool.activity.basic.BaseActivity;
import com.tordeza.timeschool.activity.login.LoginActivity;
import com.tordeza.timeschool.activity.login.view.LoginBackgroundView;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.activity.view.dialog.TordezaDialogSureBtn;
import com.tordeza.timeschool.entity.http.WeChatShareEntity;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.enums.ChogiceUmEvent;
import com.tordeza.timeschool.manager.login.event.RequestFuncWechatShareEvent;
import com.tordeza.timeschool.manager.login.event.ResponseFuncWechatShareEvent;
import com.tordeza.timeschool.manager.user.event.ResponseGetInviteCodeShareWeChatEvent;
import com.tordeza.timeschool.manager.vcode.event.RequestValidateSuperInviteCodeEvent;
import com.tordeza.timeschool.manager.vcode.event.ResponseValidateSuperInviteCodeEvent;
import com.tordeza.timeschool.utils.SharePreferenceUtil;
import com.tordeza.timeschool.utils.ShareUtil;
import com.tordeza.timeschool.utils.SoftInputUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InputTimeSchoolInviteCodeActivity extends BaseActivity {

    @Bind(R.id.next)
    TextView next;
    @Bind(R.id.reget_invite_code)
    TextView regetInviteCode;
    @Bind(R.id.background)
    LoginBackgroundView background;
    @Bind(R.id.code_editText)
    EditText codeEditText;
    @Bind(R.id.no_invite_code)
    TextView noInviteCode;

    @OnClick(R.id.back)
    void onBack() {
        finish();
    }

    @OnClick(R.id.next)
    void onNext() {
        // Only a code of exactly four characters is sent. Any other length makes the tap do
        // nothing, with no message shown.
        if (codeEditText.getText().toString().length() == 4) {
            superInviteCode = codeEditText.getText().toString();
            ProgressModal.getInstance().show(getWindow(), R.string.validate_vcode);
            EventBus.getDefault().post(new RequestValidateSuperInviteCodeEvent(superInviteCode));
        }
    }

    public void startVCode() {
        //超级邀请码验证成功 微信分享成功则继续注册
        if (superInviteCodeSuccess || wechatShareFlg) {
            Intent intent = new Intent(this, InputTelNumberActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            finish();
        }
    }

    @OnClick(R.id.no_invite_code)
    void onNoInviteCode() {
        dialogSureBtn = new TordezaDialogSureBtn(this, new TordezaDialogSureBtn.Listener() {
            @Override
            public void onSureBtnClick() {
                try {
                    ChogiceUmEvent.RegisterGetCode.getCode.onEvent(InputTimeSchoolInviteCodeActivity.this, "true");
                    // If the share content was already fetched, the share starts at once.
                    // Otherwise the flag is set and the content is requested, and the
                    // `ResponseFuncWechatShareEvent` handler shares it and clears the flag.
                    if (weChatShareEntity != null) {
                        new ShareUtil(InputTimeSchoolInviteCodeActivity.this).shareToWeiXinPenYouQuan_register(weChatShareEntity, null);
                    } else {
                        wechatShareFlg = true;
                        EventBus.getDefault().post(new RequestFuncWechatShareEvent());
                    }
                    // Outside official status, a successful share result is fed straight to the
                    // handler. That handler sets `wechatShareFlg` and moves on to the phone step.
                    if (MainApplication.status != MainApplication.Status.OFFICIAL) {
                        onEventMainThread(new ResponseGetInviteCodeShareWeChatEvent(true));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public Object getTitleResource() {
                return R.string.emoji_fg;
            }

            @Override
            public Object getContentResource() {
                return R.string.input_super_invite_code_hint_one;
            }
        });
        // The dialog closes only through its own button, not by a touch outside it.
        dialogSureBtn.setCanceledOnTouchOutside(false);
        dialogSureBtn.show();
    }

    @OnTextChanged(value = R.id.code_editText, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void TextChanged(CharSequence s, int start, int count, int after) {
        // The whole text must be exactly four digits. "1234" enables next in yellow, while "123"
        // or "12a4" disables it in grey.
        Pattern p = Pattern.compile("^\\d{4}$");
        Matcher matcher = p.matcher(s);
        if (matcher.matches()) {
            next.setEnabled(true);
            next.setTextColor(getResources().getColor(R.color.tordeza_yellow));
        } else {
            next.setEnabled(false);
            next.setTextColor(getResources().getColor(R.color.tordeza_grey));
        }
    }

    /**
     * Holds the last code sent for validation.
     */
    String superInviteCode;
    /**
     * Set when a share is awaited or has let the user through, and cleared once pending content
     * has been shared.
     */
    boolean wechatShareFlg = false;

    boolean superInviteCodeSuccess = false;
    /**
     * Counts share-result events of any outcome, starting from 0.
     */
    int shareNumber;

    @Override
    public void finish() {
        // Unregistering here stops replies from reaching an activity that is already finishing.
        // `background.onStop()` is paired with this exit.
        super.finish();
        background.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // `finish()` may already have unregistered, so the check avoids a second unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_input_super_invite_code;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The button starts disabled and grey until `TextChanged` sees four digits.
        next.setEnabled(false);
        next.setTextColor(getResources().getColor(R.color.tordeza_grey));
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseValidateSuperInviteCodeEvent event) {
        ProgressModal.getInstance().dismiss();
        // Success saves the flag and continues. The limit error, server error and any other code
        // each show their own long toast, and the user stays on this screen.
        if (event.isSuccess()) {
            SharePreferenceUtil.getInstence(InputTimeSchoolInviteCodeActivity.this).saveInputSuperInviteCode(true);
            superInviteCodeSuccess = true;
            startVCode();
        } else if (TordezaCode.VERIFICATION_SUPER_CODE_ERROR.code() == event.getCode()) {
            Toast.makeText(this, R.string.hint_limit_verification_super_code_error, Toast.LENGTH_LONG).show();
        } else if (event.getCode()==TordezaCode.SERVER_ERROR.code()){
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.hint_verification_super_invite_code_error, Toast.LENGTH_LONG).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseGetInviteCodeShareWeChatEvent event) {
        // A failure outside TEST status shows an error dialog and marks the user as not shared. On
        // the second counted result it lets the user through anyway. For example, fail then fail
        // proceeds on the second event. In TEST status, a failure takes the success branch.
        shareNumber++;
        //没有分享成功
        if (!event.isSuccess() && MainApplication.status != MainApplication.Status.TEST) {
            ChogiceUmEvent.RegisterGetCode.getCodeSuccess.onEvent(this, "false");
            if (shareNumber == 2) {
                SharePreferenceUtil.getInstence(InputTimeSchoolInviteCodeActivity.this).saveInputSuperInviteCode(true);
                wechatShareFlg = true;
                startVCode();
            } else {
                MainApplication.getUser_2().setShared(false);
                new TordezaDialogSureBtn(this, new TordezaDialogSureBtn.Listener() {
                    @Override
                    public void onSureBtnClick() {

                    }

                    @Override
                    public Object getTitleResource() {
                        return null;
                    }

                    @Override
                    public Object getContentResource() {
                        return R.string.share_wechat_error_text;
                    }
                }).show();
            }
        } else {//微信分享成功
            ChogiceUmEvent.RegisterGetCode.getCodeSuccess.onEvent(this, "true");
            SharePreferenceUtil.getInstence(this).saveInputSuperInviteCode(true);
            wechatShareFlg = true;
            startVCode();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseFuncWechatShareEvent event) {
        // The content is cached for later shares. If a share is waiting, it is performed now and
        // the flag is cleared, so a later reply does not share again.
        if (event.isSuccess()) {
            weChatShareEntity = event.getEntity();
            if (wechatShareFlg) {
                new ShareUtil(InputTimeSchoolInviteCodeActivity.this).shareToWeiXinPenYouQuan_register(weChatShareEntity, null);
                wechatShareFlg = false;
            }
        } else {
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_LONG).show();
        }
    }

    WeChatShareEntity weChatShareEntity;

    TordezaDialogSureBtn dialogSureBtn;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the share dialog is showing, back returns false without navigating.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dialogSureBtn != null) {
                if (dialogSureBtn.isShowing()) {
                    return false;
                }
            }

            SoftInputUtil.hideKeyBoard(this);
            // With an empty fragment back stack, back goes to `LoginActivity`. `CLEAR_TOP` removes
            // activities above an existing `LoginActivity` in the task, and this activity
            // finishes. Otherwise the default handling applies.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                Intent intent = new Intent(this, LoginActivity.class);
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
