/*
 * Second step of sign-up: shows the user's mobile number, counts down from 180 seconds, enables
 * next only for a four-digit code, and posts a validation request over EventBus. A Timer thread
 * sends an empty message every second to a Handler built in init, and handleMessage updates the
 * countdown on that handler's thread. When the count reaches zero it stores time-out state in
 * Constant and swaps back to InputTelNumberFragment. The reply arrives in onEventMainThread, which
 * on success stores the code on the user and opens InputUniversityActivity. The timer is cancelled
 * at zero or in onDestroyView.
 */
package com.tordeza.timeschool.activity.register;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventFragment;
import com.tordeza.timeschool.activity.login.view.LoginBackgroundView;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.enums.Constant;
import com.tordeza.timeschool.manager.vcode.event.HttpValidateVCodeEvent;
import com.tordeza.timeschool.utils.SoftInputUtil;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class InputVCodeFragment extends EventFragment implements Handler.Callback{

    @Bind(R.id.register_head_next)
    Button mRegisterHeadNext;
    @Bind(R.id.register_head_title)
    TextView mRegisterHeadTitle;
    @Bind(R.id.register_head_back)
    ImageButton mBackButton;
    @Bind(R.id.register_vcode_input)
    EditText mVCodeEditText;
    @Bind(R.id.register_tel_number)
    TextView mRegisterTelNumber;
    @Bind(R.id.txt_wait_time)
    TextView txtWaitTime;

    @Bind(R.id.background)
    LoginBackgroundView bacground;

    private String mVCode;

    private Timer timer;
    /**
     * Seconds left on the countdown. The first tick fires at once and shows 180, and each tick
     * decrements the value, so 180 ticks bring it to 0 and the 181st tick, about 180 seconds in,
     * triggers the time-out branch.
     */
    private int times = 180;
    private Handler handler;
    private String phoneNumber;

    @Override
    public void onDestroy() {
        super.onDestroy();
        bacground.onStop();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_register_input_vcode;
    }

    @Override
    public void init() {
        // The number view is hidden only when the mobile is exactly the empty string.
        phoneNumber = MainApplication.getUser_2().getMobile();
        if (!"".equals(phoneNumber)) {
            mRegisterTelNumber.setText(phoneNumber);
        } else {
            mRegisterTelNumber.setVisibility(View.GONE);
        }
        mBackButton.setVisibility(View.VISIBLE);
        mRegisterHeadTitle.setText(R.string.sms_vcode);

        // The Timer calls run on its own thread, so ticks are routed through this Handler to reach
        // the views on the handler's thread.
        handler = new Handler(this);
        timer = new Timer();
        // Delay 0 and period 1000 ms: one tick immediately, then one every second.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 0, 1000);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Values outside 0..180 fall through both branches, and the tick does nothing.
        if(times > 0 && times <= 180){
            txtWaitTime.setText(times+"");
            times--;
        }else if(times == 0){
            Constant.isTimeOver = true;
            Constant.phoneNumber = phoneNumber;
            // back replaces this fragment. The timer is also cancelled here so no more ticks
            // arrive, and the null checks here and in onDestroyView keep the two cancels from
            // clashing.
            back();
            if(timer != null){
                timer.cancel();
                timer = null;
            }
        }

        // Returning false lets the Handler's own handleMessage run as well; a plain Handler's
        // version does nothing.
        return false;
    }

    @OnClick(R.id.register_head_back)
    void back(){
        SoftInputUtil.hideKeyBoard(getActivity());
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_from_left,R.anim.slide_out_from_right);
        transaction.replace(R.id.register_fragment_container,new InputTelNumberFragment());
        // No back-stack entry is recorded, so RegisterActivity's back-stack count stays at zero
        // after the swap.
        transaction.disallowAddToBackStack();
        transaction.commit();
    }

    @OnTextChanged(R.id.register_vcode_input)
    void TextChanged(CharSequence s, int statrt, int count, int after){
        // Exactly four digits: "1234" enables next, while "123", "12345" or "12a4" disable it.
        Pattern pattern = Pattern.compile("^\\d{4}$");
        Matcher matcher = pattern.matcher(s);
        if(matcher.matches()){
            mRegisterHeadNext.setEnabled(true);
        }else{
            mRegisterHeadNext.setEnabled(false);
        }
    }

    @OnClick(R.id.register_head_next)
    void next(){

        SoftInputUtil.hideKeyBoard(getActivity());
        ProgressModal.getInstance().show(getActivity().getWindow(),R.string.validate_vcode);
        // The code is kept in mVCode so the response handler stores the same value that was sent.
        mVCode = mVCodeEditText.getText().toString();
        EventBus.getDefault().post(new HttpValidateVCodeEvent.RequestEvent(MainApplication.getUser_2().getMobile(),mVCode));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpValidateVCodeEvent.ResponseEvent responseEvent){
        ProgressModal.getInstance().dismiss();
        // Any other code only dismisses the progress modal and leaves the user on this screen.
        if(TordezaCode.SUCCESS.code() == responseEvent.getCode()) {
            MainApplication.getUser_2().setCode(mVCode);
            Intent intent = new Intent();
            intent.setClass(getActivity(), InputUniversityActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops ticks from reaching a handler whose views are no longer on screen.
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }
}
