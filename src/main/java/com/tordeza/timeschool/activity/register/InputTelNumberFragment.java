/*
 * This is the phone-number step of a deprecated registration flow. The next button is enabled only
 * while the input matches an eleven-digit pattern, and a tap posts a verification-code request on
 * EventBus. The reply arrives on the main thread. On success the number is stored on the app's
 * user and this fragment is swapped for `InputVCodeFragment`. On a failure code or an error event,
 * the progress modal is dismissed and a toast is shown. `init()` can refill a number handed over
 * through `Constant` when `Constant.isTimeOver` is set.
 */
package com.tordeza.timeschool.activity.register;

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
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.enums.Constant;
import com.tordeza.timeschool.manager.vcode.event.HttpVCodeEvent;
import com.tordeza.timeschool.manager.vcode.event.ResponseVCodeErrorEvent;
import com.tordeza.timeschool.utils.SoftInputUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class InputTelNumberFragment extends EventFragment {

    @Bind(R.id.register_head_back)
    ImageButton mBackButton;
    @Bind(R.id.register_head_title)
    TextView mRegisterHeadTitle;
    @Bind(R.id.register_head_next)
    Button mRegisterHeadNext;
    @Bind(R.id.register_tel_number_input)
    EditText mTelNumberEditText;

    /**
     * 本次请求服务器使用的手机号
     */
    private String mTelNumber;

    @Override
    public int getLayout() {
        return R.layout.fragment_register_input_tel_number;
    }

    @Override
    public void init() {

        // When the earlier step's timer has run out, the stored number is restored and the button
        // reads send-again. Both `Constant` values are reset so the restore happens only once.
        if (Constant.isTimeOver) {
            mTelNumberEditText.setText(Constant.phoneNumber);
            mRegisterHeadNext.setText(R.string.send_again);
            // This is the same check `TextChanged` uses: a 1, then a digit from 3 to 8, then nine
            // more digits, eleven in all. For example, "13912345678" enables the button, while
            // "12912345678" or a ten-digit string leaves it disabled.
            Pattern p = Pattern.compile("^1[3-8]\\d{9}$");
            Matcher matcher = p.matcher(mTelNumberEditText.getText());
            if (matcher.matches()) {
                mRegisterHeadNext.setEnabled(true);
            } else {
                mRegisterHeadNext.setEnabled(false);
            }
            Constant.isTimeOver = false;
            Constant.phoneNumber = "";
        }
    }

    @OnTextChanged(value = R.id.register_tel_number_input, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void TextChanged(CharSequence s, int start, int count, int after) {
        Pattern p = Pattern.compile("^1[3-8]\\d{9}$");
        Matcher matcher = p.matcher(s);
        if (matcher.matches()) {
            mRegisterHeadNext.setEnabled(true);
        } else {
            mRegisterHeadNext.setEnabled(false);
        }
    }

    @OnClick(R.id.register_head_next)
    void next() {
        SoftInputUtil.hideKeyBoard(getActivity());
        ProgressModal.getInstance().show(getActivity().getWindow(), R.string.requesting_vcode);
        // The sent number is copied into `mTelNumber` so that the success handler stores the
        // number that was actually requested, even if the input changes meanwhile.
        mTelNumber = mTelNumberEditText.getText().toString();
        // The progress modal shown above stays up until one of the two subscriber methods below
        // dismisses it.
        EventBus.getDefault().post(new HttpVCodeEvent.RequestEvent(mTelNumber));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpVCodeEvent.ResponseEvent event) {
        ProgressModal.getInstance().dismiss();
        if (event.getCode() == TordezaCode.SUCCESS.code()) {
            MainApplication.getUser_2().setMobile(mTelNumber);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_from_left,
                    R.anim.slide_in_from_left, R.anim.slide_out_from_right);
            transaction.replace(R.id.register_fragment_container, new InputVCodeFragment());
            // The transaction is kept off the back stack, so back from `InputVCodeFragment` does
            // not return to this fragment.
            transaction.disallowAddToBackStack();
            transaction.commit();
        } else {
            // Any code other than success is turned into a toast by `TordezaCode.makeToast`, and
            // the user stays on this step.
            TordezaCode.makeToast(getActivity(), event.getCode());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseVCodeErrorEvent event) {
        ProgressModal.getInstance().dismiss();
        Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
