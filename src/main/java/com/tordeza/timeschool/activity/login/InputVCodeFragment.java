/*
 * Second SMS login step: the user types the six-digit code sent to the number shown, and next is
 * enabled only while exactly six digits are entered. next() posts a validation request on EventBus
 * with the mobile number, the code and a device value. A successful reply saves the user id, token
 * and secret to shared preferences and to the application user, stores the server host and port,
 * then opens InputSettingPwdActivity and finishes this activity. Meanwhile a Timer posts a message
 * every second to a Handler whose callback counts 60 seconds down. At zero it sets static flags
 * and pops back to the number screen, which then offers to send again; onDestroyView stops the
 * timer.
 */
package com.tordeza.timeschool.activity.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventFragment;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.entity.http.LoginEntity;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.enums.Constant;
import com.tordeza.timeschool.manager.login.event.RequestValidateVCodeLoginEvent;
import com.tordeza.timeschool.manager.login.event.ResponseValidateVCodeLoginErrorEvent;
import com.tordeza.timeschool.manager.login.event.ResponseValidateVCodeLoginEvent;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;
import com.tordeza.timeschool.utils.SharePreferenceUtil;
import com.tordeza.timeschool.utils.SoftInputUtil;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NewApi")
public class InputVCodeFragment extends EventFragment implements Handler.Callback{

    @Bind(R.id.register_head_back)
    ImageButton  mBackButton;

    @Bind(R.id.register_head_next)
    Button mRegisterHeadNext;

    @Bind(R.id.register_head_title)
    TextView mRegisterHeadTitle;

    @Bind(R.id.register_vcode_input)
    EditText mVCodeEditText;

    @Bind(R.id.register_tel_number)
    TextView mRegisterTelNumber;

    @Bind(R.id.txt_wait_time)
    TextView txtWaitTime;

    @Bind(R.id.txt_inpunt_number)
    TextView txtInputNumber;

    private Context mContext;
    /**
     * Seconds left, shown in txtWaitTime; starts at 60 and is changed only by handleMessage.
     */
    private int times = 60;
    private String mVCode;
    private Handler handler;
    /**
     * Cancelled either when the countdown ends or in onDestroyView, and set to null so the second
     * place skips it.
     */
    private Timer timer;
    private String phoneNumber;

    @Override
    public int getLayout() {
        return R.layout.fragment_register_input_vcode;
    }

    @Override
    public void init() {
        mContext = getActivity();
        phoneNumber = MainApplication.getUser_2().getMobile();
        // Only an empty string hides the number view; any other value is shown as it is.
        if (!"".equals(phoneNumber)){
            mRegisterTelNumber.setText(phoneNumber);
        }else {
            mRegisterTelNumber.setVisibility(View.GONE);
        }
        mBackButton.setVisibility(View.VISIBLE);
        mRegisterHeadTitle.setText(R.string.sms_vcode);
        mRegisterHeadNext.setText(R.string.done);
        txtInputNumber.setText(R.string.input_6_vcode);

        // A Handler built with only a callback uses the looper of the thread that creates it, so
        // handleMessage runs there and can touch views, while the Timer thread only sends
        // messages.
        handler = new Handler(InputVCodeFragment.this);

        timer = new Timer();
        // Delay 0 and period 1000 ms: the first tick comes at once and shows 60.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 0,1000);

    }

    /**
     * Returns false, so the Handler's own handleMessage also runs after this callback.
     */
    @Override
    public boolean handleMessage(Message message){

        // Ticks show 60 down to 1 and then decrement; the 61st tick, about 60 s in, takes the zero
        // branch, or the first tick after that once the screen is back in front (the back stack
        // can't be popped after the activity saved its state).
        if(times > 0 && times <=60){
            txtWaitTime.setText("" + times);
            times--;
        }else if(times == 0 && isResumed()){

            // InputTelNumberFragment.init reads these values to restore the number and relabel its
            // button.
            Constant.isTimeOver = true;
            Constant.phoneNumber = phoneNumber;

            back();

            // Once times is 0 but the fragment is not resumed, later ticks take neither branch
            // until it is resumed again.
            if(timer != null){
                timer.cancel();
                timer = null;
            }
        }
        return false;
    }


    @SuppressWarnings("unused")
    @OnClick(R.id.register_head_back)
    void back() {
        SoftInputUtil.hideKeyBoard(getActivity());
        // Returns to the number fragment that was added to the back stack when the code was
        // requested.
        getFragmentManager().popBackStack();
    }

    @SuppressWarnings("unused")
    @OnTextChanged(value = R.id.register_vcode_input)
    void TextChanged(CharSequence s, int statrt,int count,int after){
        // "123456" matches; "12345", "1234567" and "12a456" do not.
        Pattern p = Pattern.compile("^\\d{6}$");
        Matcher matcher = p.matcher(s);
        if(matcher.matches()){
            mRegisterHeadNext.setEnabled(true);
        }else{
            mRegisterHeadNext.setEnabled(false);
        }
    }


    @SuppressWarnings("unused")
    @OnClick(R.id.register_head_next)
    void next() {
        SoftInputUtil.hideKeyBoard(getActivity());
        ProgressModal.getInstance().show(getActivity().getWindow(),
                R.string.validate_vcode);
        mVCode = mVCodeEditText.getText().toString();

        // The mobile number is read from the application user at click time, the same source init
        // used for phoneNumber.
        EventBus.getDefault().post(
                new RequestValidateVCodeLoginEvent(MainApplication.getUser_2().getMobile(),
                        mVCode, TordezaDeviceUtil.getMIEI(mContext)));
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseValidateVCodeLoginEvent event) {
        ProgressModal.getInstance().dismiss();
        // Any other code is shown through TordezaCode.makeToast and the user stays on this screen.
        if(TordezaCode.SUCCESS.code() == event.getDataResponse().getCode()){

            // The accepted code is kept on the application user along with the login data below.
            MainApplication.getUser_2().setCode(mVCode);

            LoginEntity login = event.getDataResponse().getData();

            //存储用户ID
            SharePreferenceUtil.getInstence(getActivity()).saveSharedPreferences("USERID",login.getUid());
            //存储用户token
            SharePreferenceUtil.getInstence(mContext).saveSharedPreferences("TOKEN", login.getToken());
            SharePreferenceUtil.getInstence(mContext).saveSharedPreferences("SECRET",login.getSecret());

            // Besides the saved preferences, the same three values go onto the in-memory
            // application user.
            MainApplication.getUser_2().setUid(login.getUid());
            MainApplication.getUser_2().setToken(login.getToken());
            MainApplication.getUser_2().setSecret(login.getSecret());

            // The server host and port come from the login response.
            MainApplication.setServerHost(login.getServerHost());
            MainApplication.setServerPort(login.getServerPort());

            Intent intent = new Intent(getActivity(), InputSettingPwdActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses an existing InputSettingPwdActivity in the task,
            // clearing the activities above it and handing it this intent, instead of creating a
            // second copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_from_right,
                    R.anim.slide_out_from_left);
            getActivity().finish();
        }else{
            TordezaCode.makeToast(getActivity(),event.getDataResponse().getCode());
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseValidateVCodeLoginErrorEvent errorEvent) {
        // Network failure path: dismisses the modal so the user can retry.
        ProgressModal.getInstance().dismiss();
        Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the ticks once the view is gone, so the countdown does not keep posting to views
        // that were torn down.
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }
}
