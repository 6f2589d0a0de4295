/*
 * Shows a bottom-anchored share dialog whose buttons open the phone-contacts screen or call
 * ShareUtil for two share targets; none of these handlers dismisses the dialog, only the cancel
 * button does.
 */
package com.tordeza.timeschool.activity.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.contact.PhoneContactsActivity;
import com.tordeza.timeschool.utils.ShareUtil;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("InflateParams") public class ShareTimeSchoolBottomDialog extends Dialog {

    private Context mContext;

    public ShareTimeSchoolBottomDialog(Context context) {
        super(context, R.style.dialog_no_title);
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_time_school_share, null);
        ButterKnife.bind(this, view);
        setContentView(view);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager windowManager = window.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 0.8 of the default display width, truncated, so a 720-pixel display gives 576.
        lp.width = (int)(display.getWidth() * 0.8);
        window.setAttributes(lp);
    }

    /**
     * The isShowing guard skips dismiss when the dialog is already hidden.
     */
    @OnClick(R.id.time_school_share_cancel)
    void cancelOnClick() {
        if (this.isShowing()) {
            this.dismiss();
        }
    }

    @OnClick(R.id.time_school_share_contacts_classmate)
    void contactsClassMateOnClick() {
        Intent intent = new Intent();
        intent.setClass(getContext(), PhoneContactsActivity.class);
        getContext().startActivity(intent);

        // MobclickAgent records the ct_invite_sms event only after the contacts screen has been
        // requested.
        MobclickAgent.onEvent(mContext, "ct_invite_sms");
    }

    @OnClick(R.id.oncamear_button)
    void weChatCLasmateOnClick() {
        // A new ShareUtil is built on each click from the constructor's context.
        ShareUtil sh = new ShareUtil(mContext);
        sh.shareToWeiXinGeRen();
    }

    @OnClick(R.id.onalbum_button)
    void weChatFriendOnClick() {
        ShareUtil sh = new ShareUtil(mContext);
        sh.shareToWeiXinPenYouQuan();
    }
}
