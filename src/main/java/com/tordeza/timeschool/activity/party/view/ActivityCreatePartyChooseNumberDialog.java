/*
 * A bottom dialog where the user picks a party size on a wheel of fixed values and confirms it.
 * When the wheel stops, number and the preview text are updated. The done button closes the dialog
 * and hands number to the Listener, if one was passed to the two-argument constructor.
 */
package com.tordeza.timeschool.activity.party.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.view.wheel.ArrayWheelAdapter;
import com.tordeza.timeschool.activity.view.wheel.OnWheelScrollListener;
import com.tordeza.timeschool.activity.view.wheel.WheelView;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;

public class ActivityCreatePartyChooseNumberDialog extends Dialog {
    private Context mContext;

    WheelView numberPicker;
    /**
     * Wheel labels in display order. Index 0 is "2", and both the constructor's starting value and
     * the wheel's initial item rely on that.
     */
    String[] numbers = new String[]{"2", "3", "4", "5", "6",
            "7", "8", "9", "10", "11", "12", "13", "14", "15", "16",
            "17", "18", "19", "20", "30", "40", "50", "60", "70", "80",
            "90", "100", "1000"};
    TextView chooseDoneText;
    TextView chooseDoneBtn;
    int number;

    public ActivityCreatePartyChooseNumberDialog(Context context) {
        super(context, R.style.dialog_no_title);
        mContext = context;
        initView();
        // Must match numbers[0], because the wheel starts at item 0 and the preview shows this
        // value before any scroll.
        number = 2;

        chooseDoneText = (TextView) findViewById(R.id.choose_done_text);
        chooseDoneBtn = (TextView) findViewById(R.id.choose_done_btn);
        chooseDoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then the last value stored by the scroll listener
                // is reported.
                ActivityCreatePartyChooseNumberDialog.this.dismiss();
                if (listener != null && number > 0) {
                    listener.onSelected(number);
                }
            }
        });

        chooseDoneText.setText("" + number);

        numberPicker = (WheelView) findViewById(R.id.wheel_number);
        ArrayWheelAdapter<String> adapterHours = new ArrayWheelAdapter<String>(mContext, numbers);
        adapterHours.setItemResource(R.layout.adapter_textview);
        numberPicker.setViewAdapter(adapterHours);
        numberPicker.setCurrentItem(0);
        numberPicker.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {

            }

            public void onScrollingFinished(WheelView wheel) {
                // Only a finished scroll updates the value, by parsing the label at the current
                // index, so index 19 gives "30" and number 30.
                if (numbers != null && numbers.length > wheel.getCurrentItem()) {
                    number = Integer.parseInt(numbers[wheel.getCurrentItem()]);
                    chooseDoneText.setText(numbers[wheel.getCurrentItem()]);
                }
            }
        });
    }

    public void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_create_party_choose_number, null);
        setContentView(view);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = window.getAttributes();
        // The dialog is anchored to the bottom, and its width is taken from
        // TordezaDeviceUtil.getDeviceDISWhite.
        p.width = TordezaDeviceUtil.getDeviceDISWhite(mContext);
        window.setAttributes(p);

    }

    private Listener listener;

    public ActivityCreatePartyChooseNumberDialog(Context context, Listener listener) {
        this(context);
        // Set after this(context) has built the views, which works because the listener is read
        // only when done is clicked.
        this.listener = listener;
    }


    public interface Listener {
        void onSelected(int number);
    }
}
