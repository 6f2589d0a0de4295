/*
 * A bottom-anchored dialog that lets the user choose where to invite friends. The constructor
 * inflates the layout, binds the click handlers through ButterKnife and sets the window width to
 * 0.8 of the device value from TordezaDeviceUtil. Each share button first records its choice in
 * the public shareTypes field and then calls onInviteFriend or onPost. Both callbacks do nothing
 * here, so an override has to read shareTypes to act on the choice.
 */
package com.tordeza.timeschool.activity.party.dialog;

import android.annotation.SuppressLint;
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
public class ActivityInviteFriendsDialog extends Dialog {
    private Context mContext;
    public enum ShareTypes{
        inviteFriend,
        weChatFriend,
        weChatPyq,
        QQFriend,
        QZone
    }
    /**
     * Null until a share button is pressed. After that it holds the last choice, so an override of
     * onPost or onInviteFriend sees the button that triggered it.
     */
    public ShareTypes shareTypes;

    public ActivityInviteFriendsDialog(Context context) {
        super(context, R.style.dialog_no_title);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(
                R.layout.dialog_bottom_activity_invite_friends, null);
        ButterKnife.bind(this,view);
        setContentView(view);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Example: a device value of 1080 gives (int)(1080 * 0.8) = 864. The cast truncates any
        // fraction.
        lp.width = (int) (TordezaDeviceUtil.getDeviceDISWhite(mContext) * 0.8);
        window.setAttributes(lp);
    }

    @OnClick(R.id.cancel)
    void cancelOnClick(){
        // The isShowing guard means a cancel tap on a dialog that is already dismissed does
        // nothing.
        if (isShowing()) {
            dismiss();
        }
    }
    @OnClick(R.id.timeschool_friends_button)
    void onTimeSchoolFriendsButton(){
        // Only the in-app friends button dismisses. The four social buttons leave the dialog open
        // while onPost runs.
        dismiss();
        shareTypes = ShareTypes.inviteFriend;
        onInviteFriend();
    }

    public void onInviteFriend(){

    }

    @OnClick(R.id.wechat_friends_button)
    void onWeChatFriendsButton(){
        shareTypes = ShareTypes.weChatFriend;
        onPost();
    }
    @OnClick(R.id.wechat_pyq_friends_button)
    void onWeChatPyqFriendsButton(){
        shareTypes = ShareTypes.weChatPyq;
        onPost();
    }
    @OnClick(R.id.qq_friends_button)
    void onQQFriendsButton(){
        shareTypes = ShareTypes.QQFriend;
        onPost();
    }
    @OnClick(R.id.qzone_friends_button)
    void onQzoneFriendsButton(){
        shareTypes = ShareTypes.QZone;
        onPost();
    }

    public void onPost(){

    }
}
