/*
 * Bottom sheet for choosing where a new profile picture comes from: the two option buttons close
 * the dialog and then call onCamera or onAlbum on the listener, and cancel only closes. The
 * listener is given at construction and can be replaced with setListener before a tap. The
 * constructor inflates the layout, binds the buttons and sizes the window from the width
 * TordezaDeviceUtil reports.
 */
package com.tordeza.timeschool.activity.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;

@SuppressLint("InflateParams")
public class UserHeadBottomDialog extends Dialog {

    @OnClick(R.id.time_school_share_cancel)
    void cancelOnClick() {
        if(isShowing()){

            dismiss();
        }
    }
    @OnClick(R.id.oncamear_button)
    void weChatCLasmateOnClick() {

        // Closing comes first, then the callback; with a null listener the tap only closes the
        // dialog.
        dismiss();
        if(mListener !=null){

            mListener.onCamera();
        }
    }
    @OnClick(R.id.onalbum_button)
    void weChatFriendOnClick() {

        dismiss();
        if(mListener !=null){

            mListener.onAlbum();
        }

    }
    /**
     * May be null; both option handlers check before calling it.
     */
    Listener mListener;

    public interface Listener{
        void onCamera();
        void onAlbum();

    }

    /**
     * The parameter type is Activity, not Context, so the dialog is always built on an activity
     * context.
     */
    public UserHeadBottomDialog(Activity context,Listener listener){

        super(context, R.style.dialog_no_title); // 自定义Dialog style
        mListener = listener;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.dialog_user_info_head,
                null);
        ButterKnife.bind(this, contentView);
        setContentView(contentView); // 布局

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的布局 属性
        // 80% of the width from TordezaDeviceUtil, truncated to int, for example 720 gives 576.
        p.width = (int) ((TordezaDeviceUtil.getDeviceDISWhite(getContext()) * 0.8) );
        // Writing the attributes back is what applies the new width.
        window.setAttributes(p);

    }

    /**
     * Replaces the listener given to the constructor; the next tap uses the new one.
     */
    public void setListener(Listener listener) {
        this.mListener = listener;
    }
}
