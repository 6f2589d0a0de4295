/*
 * Shows short messages in one reusable centered toast with a custom layout that has a text view
 * and an OK button. The first show call builds the toast in init. Later calls only replace the
 * text in the saved TextView, reset the duration and show it again.
 */
package com.tordeza.timeschool.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tordeza.timeschool.R;

public class ToastUtil {
    /**
     * Static, so one toast and its text view are shared across the whole app.
     */
    private static Toast mToast;
    private static TextView mTv;

    private static void init(Context mContext, Object text) {
        // The application context keeps an activity from being held by the static toast.
        mContext = mContext.getApplicationContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_basic_toast, null);
        view.findViewById(R.id.toast_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The OK button cancels the shared toast, so a tap closes whichever message it
                // shows at that moment.
                mToast.cancel();
            }
        });

        mTv = (TextView) view.findViewById(R.id.toast_content_text);

        // An Integer is taken as a string resource id; anything else is shown through toString().
        if (text instanceof Integer) {
            mTv.setText((Integer) text);
        } else {
            mTv.setText(text.toString());
        }
        mToast = new Toast(mContext);
        mToast.setView(view);

        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

    public static void show(Context context, String info) {
        // Only the first call inflates the view with its application context; later calls ignore
        // the context argument.
        if (mToast == null) {
            init(context, info);
        } else {
            mTv.setText(info);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    public static void show(Context context, int info) {
        if (mToast == null) {
            init(context, info);
        } else {
            // The int overloads pass info to setText(int), which reads it as a string resource id,
            // not as a number. Passing a plain number that is not a resource id fails.
            mTv.setText(info);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    public static void showShort(Context context, String info) {
        if (mToast == null) {
            init(context, info);
        } else {
            mTv.setText(info);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    public static void showShort(Context context, int info) {
        if (mToast == null) {
            init(context, info);
        } else {
            mTv.setText(info);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }
}
