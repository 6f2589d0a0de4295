/*
 * Shows a bottom-anchored menu of actions for a given user. Which rows appear depends on that
 * user's level, the current user's level from getUser_2, and whether the two share a uid. Every
 * row is hidden first and only some are made visible again, so a case that matches nothing leaves
 * only the cancel button. The head and info rows dismiss the dialog and then call back into
 * ClickListener, while the pioneer and fans rows start their activities directly from the context.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.setting.ApplyPioneerActivity;
import com.tordeza.timeschool.activity.setting.GrowthFansActivity;
import com.tordeza.timeschool.activity.setting.UserInfoSettingActivity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;

@SuppressLint("InflateParams") public class TimeLineOnUserHeadBottomDialog extends Dialog {

    @Bind(R.id.show_user_head)
    LinearLayout showUserHead;
    @Bind(R.id.show_user_info)
    LinearLayout showUserInfo;
    @Bind(R.id.settings_apply_pioneer)
    LinearLayout settingsApplyPioneer;
    @Bind(R.id.settings_update_pioneer)
    LinearLayout settingsUpdatePioneer;
    @Bind(R.id.settings_get_more_fans)
    TextView settingsGetMoreFans;

    /**
     * The user the menu is for; it must be non-null with a non-null uid, since the constructor
     * reads its level and calls equals on its uid.
     */
    UserInfoEntity userInfoEntity;
    private Context mContext;
    ClickListener clickListener;

    public TimeLineOnUserHeadBottomDialog(Context context, UserInfoEntity userInfoEntity, ClickListener clickListener) {
        super(context, R.style.dialog_no_title);
        this.mContext = context;
        this.userInfoEntity = userInfoEntity;
        this.clickListener = clickListener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_timeline_on_user_head, null);
        ButterKnife.bind(this, view);
        setContentView(view);

        settingsGetMoreFans.setVisibility(View.GONE);
        settingsApplyPioneer.setVisibility(View.GONE);
        settingsUpdatePioneer.setVisibility(View.GONE);

        showUserHead.setVisibility(View.GONE);
        showUserInfo.setVisibility(View.GONE);

        // If the shown user is dr or rz and viewing themselves, the menu shows head, info, update
        // pioneer and more fans; anyone else viewing that user gets head and apply pioneer.
        // Otherwise, if the current user is pt, their own profile shows head and info and anyone
        // else's shows head only. A qy user, or any other level combination, keeps every row
        // hidden.
        if (userInfoEntity.getLevel() != UserInfoEntity.Level.qy.tag) {
            // 导入或者认证用户
            if (userInfoEntity.getLevel() == UserInfoEntity.Level.dr.tag
                    || userInfoEntity.getLevel() == UserInfoEntity.Level.rz.tag) {
                if (userInfoEntity.getUid().equals(MainApplication.getUser_2().getUid())) {
                    showUserHead.setVisibility(View.VISIBLE);
                    showUserInfo.setVisibility(View.VISIBLE);
                    settingsUpdatePioneer.setVisibility(View.VISIBLE);
                    settingsGetMoreFans.setVisibility(View.VISIBLE);
                } else {
                    showUserHead.setVisibility(View.VISIBLE);
                    settingsApplyPioneer.setVisibility(View.VISIBLE);
                }
            } else if (MainApplication.getUser_2().getLevel() == UserInfoEntity.Level.pt.tag) {
                if (userInfoEntity.getUid().equals(MainApplication.getUser_2().getUid())) {
                    showUserHead.setVisibility(View.VISIBLE);
                    showUserInfo.setVisibility(View.VISIBLE);
                } else {
                    showUserHead.setVisibility(View.VISIBLE);
                }
            }
        }

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager windowManager = window.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 0.8 of the default display width, truncated.
        lp.width = (int)(display.getWidth() * 0.8);
        window.setAttributes(lp);
    }

    @OnClick(R.id.time_school_share_cancel)
    void cancelOnClick() {
        if (this.isShowing()) {
            this.dismiss();
        }
    }

    @OnClick(R.id.show_user_head)
    void showHeadImageOnClick() {
        // The dialog is closed before the host is told, so the host's handler runs with the menu
        // already gone.
        this.dismiss();
        if (clickListener != null) {
            clickListener.showHeadImageOnClick();
        }
    }

    @OnClick(R.id.show_user_info)
    void showUserInfoOnClick() {
        this.dismiss();

        // The settings screen is started here, and showUserInfoOnClick is only a notification
        // afterwards, not what opens the screen.
        Intent intent = new Intent(mContext, UserInfoSettingActivity.class);
        mContext.startActivity(intent);
        if (clickListener != null) {
            clickListener.showUserInfoOnClick();
        }
    }

    @OnClick(R.id.settings_apply_pioneer)
    void onSettingsApplyPioneer() {
        // Both pioneer rows open ApplyPioneerActivity, and the dialog is dismissed only after the
        // start call.
        Intent intent = new Intent(mContext, ApplyPioneerActivity.class);
        mContext.startActivity(intent);
        this.dismiss();
    }

    @OnClick(R.id.settings_update_pioneer)
    void onSettingsUpdatePioneer() {
        Intent intent = new Intent(mContext, ApplyPioneerActivity.class);
        mContext.startActivity(intent);
        this.dismiss();
    }

    @OnClick(R.id.settings_get_more_fans)
    void onSettingsGetMoreFans() {
        Intent intent = new Intent(mContext, GrowthFansActivity.class);
        mContext.startActivity(intent);
        this.dismiss();
    }

    public interface ClickListener {
        void showUserInfoOnClick();
        void showHeadImageOnClick();
    }
}
