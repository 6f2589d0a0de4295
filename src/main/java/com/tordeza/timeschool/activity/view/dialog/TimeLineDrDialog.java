/*
 * Shows a bottom-anchored dialog with a cancel button and two actions that it forwards unchanged
 * to a Listener; clicking an action does not close the dialog, so the host must dismiss it if
 * needed.
 */
package com.tordeza.timeschool.activity.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.timeschool.R;

public class TimeLineDrDialog extends Dialog {

    private Context mContext;
    /**
     * Set by the constructor and replaceable through setListener; each handler reads it at click
     * time, so a null listener makes the action buttons do nothing.
     */
    Listener listener;

    public TimeLineDrDialog(Context context, Listener listener) {
        super(context, R.style.dialog_no_title);
        this.mContext = context;
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_time_line_dr, null);
        ButterKnife.bind(this, view);
        setContentView(view);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager windowManager = window.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 0.8 of the default display width, truncated by the int cast.
        lp.width = (int)(display.getWidth() * 0.8);
        window.setAttributes(lp);
    }

    @OnClick(R.id.time_school_share_cancel)
    void cancelOnClick() {
        if (this.isShowing()) {
            dismiss();
        }
    }

    @OnClick(R.id.apply_pioneer)
    void onApplyPioneer() {
        if (listener != null) {
            listener.onApplyPioneer();
        }
    }

    @OnClick(R.id.show_user_avatar)
    void onShowUserAvatar() {
        if (listener != null) {
            listener.onShowUserAvatar();
        }
    }

    /**
     * Replaces the listener given to the constructor, and later clicks use the new one.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onShowUserAvatar();
        void onApplyPioneer();
    }
}
