/*
 * First step of SMS login: the user types a mobile number and the next button is enabled only
 * while that number fits the pattern. next() shows a progress modal and posts a verification-code
 * request on EventBus. The reply arrives as an event on the main thread: success records the
 * number on the application user and slides in InputVCodeFragment, and a failure code or network
 * error shows a toast. init pre-fills the number when the code screen's countdown has run out and
 * sent the user back.
 */
package com.tordeza.timeschool.activity.login;

import android.support.v4.app.FragmentTransaction;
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
import com.tordeza.timeschool.activity.login.view.LoginBackgroundView;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.enums.Constant;
import com.tordeza.timeschool.manager.login.event.RequestVCodeLoginEvent;
import com.tordeza.timeschool.manager.login.event.ResponseVCodeLoginEvent;
import com.tordeza.timeschool.manager.login.event.ResponseVCodeLoginErrorEvent;
import com.tordeza.timeschool.utils.SoftInputUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InputTelNumberFragment extends EventFragment {

    @Bind(R.id.register_head_back)
    ImageButton  mBackButton;

    @Bind(R.id.register_head_next)
    Button mRegisterHeadNext;

    @Bind(R.id.register_head_title)
    TextView mRegisterHeadTitle;

    @Bind(R.id.register_tel_number_input)
    EditText mTelNumberEditText;

    @Bind(R.id.background)
    LoginBackgroundView bacground;

    /**
     * Captured when next is pressed, so the success handler stores the number that was actually
     * sent even if the input is edited while the request is pending.
     */
    private String mTelNumber;

    @Override
    public void onDestroy() {
        super.onDestroy();
        bacground.onStop();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_register_input_tel_number;
    }

    @Override
    public void init() {

        // InputVCodeFragment sets these two static values when its 60-second countdown reaches
        // zero, just before it pops back to this screen.
        if (Constant.isTimeOver) {
            mTelNumberEditText.setText(Constant.phoneNumber);
            mRegisterHeadNext.setText(R.string.send_again);

            // Accepts 11 digits: a 1, then 3 to 8, then nine more digits. "13812345678" matches;
            // "12812345678" fails on its second digit, and "1381234567" has only 10 digits.
            Pattern p = Pattern.compile("^1[3-8]\\d{9}$");
            Matcher matcher = p.matcher(mTelNumberEditText.getText());

            if (matcher.matches()) {
                mRegisterHeadNext.setEnabled(true);
            } else {
                mRegisterHeadNext.setEnabled(false);
            }

            // Resetting both values here means a later init shows an empty form again instead of
            // re-filling the old number.
            Constant.isTimeOver = false;
            Constant.phoneNumber = "";
        }

    }

    @SuppressWarnings("unused")
    @OnTextChanged(value = R.id.register_tel_number_input, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void TextChanged(CharSequence s, int statrt, int count, int after) {
        // Same rule as in init and recompiled on every keystroke, so the enabled state of next
        // always follows the current text.
        Pattern p = Pattern.compile("^1[3-8]\\d{9}$");
        Matcher matcher = p.matcher(s);

        if (matcher.matches()) {
            mRegisterHeadNext.setEnabled(true);
        } else {
            mRegisterHeadNext.setEnabled(false);
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.register_head_next)
    void next() {
        SoftInputUtil.hideKeyBoard(getActivity());
        // The modal stays up until one of the two response handlers below dismisses it.
        ProgressModal.getInstance().show(getActivity().getWindow(),
                R.string.requesting_vcode);
        mTelNumber = mTelNumberEditText.getText().toString();
        EventBus.getDefault().post(new RequestVCodeLoginEvent(mTelNumber));
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseVCodeLoginEvent event) {

        ProgressModal.getInstance().dismiss();
        // Any code other than SUCCESS is handed to TordezaCode.makeToast to show its message.
        if (event.getCodeResponse().getCode() == TordezaCode.SUCCESS.code()) {
            MainApplication.getUser_2().setMobile(mTelNumber);
            FragmentTransaction transaction = getActivity().
                    getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(
                    R.anim.slide_in_from_right,
                    R.anim.slide_out_from_left,
                    R.anim.slide_in_from_left,
                    R.anim.slide_out_from_right);
            transaction.replace(R.id.register_fragment_container, new InputVCodeFragment());
            // Adding to the back stack lets popBackStack on the code screen return here, played
            // with the last two (reverse) animations.
            transaction.addToBackStack(null);
            transaction.commit();
        } else {
            TordezaCode.makeToast(getActivity(), event.getCodeResponse().getCode());
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseVCodeLoginErrorEvent event) {
        // Error path for the request; the modal is dismissed here as well, so it never stays up
        // after a failed send.
        ProgressModal.getInstance().dismiss();
        Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
