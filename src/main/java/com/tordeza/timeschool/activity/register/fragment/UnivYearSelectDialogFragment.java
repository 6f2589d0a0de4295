/*
 * A bottom-anchored dialog with a wheel of twenty years, the current one first, which reports the
 * chosen year as an int to a Listener. init fills the wheel, starts it on the fourth entry, and
 * updates the label whenever scrolling stops. The ok button reads the string at the wheel's index,
 * parses it back to an int, notifies the listener if one is set, and then dismisses.
 */
package com.tordeza.timeschool.activity.register.fragment;

import android.app.FragmentManager;
import android.text.format.Time;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.BaseDialogFragment;
import com.tordeza.timeschool.activity.view.wheel.ArrayWheelAdapter;
import com.tordeza.timeschool.activity.view.wheel.OnWheelScrollListener;
import com.tordeza.timeschool.activity.view.wheel.WheelView;

/**
 * 學生時代 年份選擇
 * <p/>
 */
public class UnivYearSelectDialogFragment extends BaseDialogFragment {

    @Bind(R.id.year_wheelView)
    WheelView yearWheelView;
    @Bind(R.id.item_text)
    TextView itemText;

    private String[] year_result;

    FragmentManager fragmentManager;
    String fragmentTag = "yearSelect";

    Listener mListener;

    public interface Listener {

        void onSuccess(int year);
    }

    /**
     * Keeps the manager so that the no-argument show can reopen the dialog under the same tag.
     */
    public void show(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        show(fragmentManager, fragmentTag);
    }

    /**
     * Does nothing until show(FragmentManager) has been called at least once.
     */
    public void show() {
        if (fragmentManager != null) {
            show(fragmentManager, fragmentTag);
        }
    }

    @Override
    public int getTheme() {
        return R.style.dialog_no_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_year_select;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void init() {
        yearWheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Indexes year_result directly. This works because the wheel's adapter is built
                // from this same array.
                itemText.setText(year_result[wheel.getCurrentItem()]);
            }
        });

        // Time.setToNow fills in the device's current local time, and only its year is used.
        Time time = new Time();
        time.setToNow();
        int year = time.year;
        year_result = new String[20];
        // the last 20 years, newest first
        for (int i = 0; i < 20; i++) {

            // For current year Y, entry i holds Y minus i, so entry 0 is Y and entry 19 is Y minus
            // 19.
            year_result[i] = year + "";
            year--;
        }

        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(getActivity(), year_result);
        adapter.setItemResource(R.layout.adapter_textview);
        yearWheelView.setViewAdapter(adapter);
        // Starts three years before the current year. The label is set only when scrolling stops,
        // so it stays empty until the user scrolls.
        yearWheelView.setCurrentItem(3);
    }

    @OnClick(R.id.ok_btn)
    void onOkBtn() {
        if (mListener != null) {
            // Each entry was built from an int, so parseInt turns it back into the same year.
            mListener.onSuccess(Integer.parseInt(year_result[yearWheelView.getCurrentItem()]));
        }
        // Dismisses even when no listener is set.
        dismiss();
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }
}
