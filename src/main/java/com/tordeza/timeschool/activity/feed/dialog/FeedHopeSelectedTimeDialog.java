/*
 * Full-width bottom dialog wrapping a TimeLineHopeSelectedTime picker. When the picker reports a
 * selection, the dialog passes the address and the birthday long to its Listener and closes. The
 * listener is taken in the constructor and can be swapped later through setListener. If the
 * listener is null, a selection still closes the dialog.
 */
package com.tordeza.timeschool.activity.feed.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.view.timeline.TimeLineHopeSelectedTime;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;
import com.tordeza.timeschool.utils.SoftInputUtil;

public class FeedHopeSelectedTimeDialog extends Dialog {
    Context mContext;
    TimeLineHopeSelectedTime timeLineMenuHopeView;
    Listener mListener;

    public FeedHopeSelectedTimeDialog(Context context, Listener listener) {
        super(context, R.style.dialog_no_title);

        mContext = context;
        mListener = listener;

        timeLineMenuHopeView = new TimeLineHopeSelectedTime (mContext);

        setContentView(timeLineMenuHopeView);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams p = window.getAttributes();
        p.width = TordezaDeviceUtil.getDeviceDISWhite (mContext);
        window.setAttributes(p);

        timeLineMenuHopeView.setOnDataSelected(new TimeLineHopeSelectedTime.OnDataSelected () {
            @Override
            public void onSelected(int year, int month, int day, int hours, int minute, long birthday, String address) {
                if (mListener != null) {
                    mListener.onSelected(address, birthday);
                }

                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // The keyboard is hidden after the window is gone on every dismiss, including the one that
        // follows a selection.
        SoftInputUtil.hideKeyBoard(getContext());
    }

    public Listener getListener() {
        return mListener;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public interface Listener {
        void onSelected(String address, long timeLong);
    }
}
