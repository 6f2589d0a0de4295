/*
 * A notice dialog about joining, applying to or being accepted into an activity. The constructor
 * only stores the status, the user, the activity id and the phone number. init then uses status to
 * choose which controls and which title to show, and fills in the user's name and avatar. init
 * reads the bound view fields, so it must run after the views are bound. The two action buttons
 * open the activity's home screen or place a phone call.
 */
package com.tordeza.timeschool.activity.party.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.BaseDialog;
import com.tordeza.timeschool.activity.party.ActivityHomeInfoActivity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;

public class ActivityNoticeAcceptCallDialog extends BaseDialog{
    @Bind(R.id.user_head_imageView)
    ImageView userHeadImageView;
    @Bind(R.id.activity_notice_title_textView)
    TextView noticeTitleTextView;
    @Bind(R.id.user_name_textView)
    TextView userNameTextView;
    @Bind(R.id.call_content)
    LinearLayout callContent;
    @Bind(R.id.right_btn)
    TextView rightBtn;
    int status;
    UserInfoEntity userInfoEntity;
    int activityId;
    String phoneNumber;
    /**
     * Status codes checked in init. JOIN and ACCEPT show the call/room controls, and APPLY shows
     * only the right button.
     */
    public static int JOIN=1;
    public static int APPLY=2;
    public static int ACCEPT=3;

    @OnClick(R.id.right_btn)
    void onRightBtn(){
        dismiss();
    }
    @OnClick(R.id.in_activity_room_btn)
    public void onInActivityRoomBtn(){
        Intent intent = new Intent(getContext(),ActivityHomeInfoActivity.class);
        // Passes the stored activity id under the extra key activityId.
        intent.putExtra("activityId",activityId);
        getContext().startActivity(intent);
    }

    @OnClick(R.id.call_phone_btn)
    public void onCallPhoneBtn(){
        // Uses the CALL action, which places the call directly instead of opening the dialer.
        // Android only allows this when the app holds the CALL_PHONE permission.
        Intent phoneIntent = new Intent("android.intent.action.CALL",
                Uri.parse("tel:" +phoneNumber));
        getContext().startActivity(phoneIntent);
    }

    public ActivityNoticeAcceptCallDialog(Context context,int status,UserInfoEntity userInfoEntity,int activityId,String phoneNumber) {
        super(context);
        this.status = status;
        this.userInfoEntity = userInfoEntity;
        this.activityId = activityId;
        this.phoneNumber = phoneNumber;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_activity_notice_accept_call;
    }

    @Override
    public void init() {
        // A status that is not 1, 2 or 3 matches neither branch. It keeps the layout's default
        // visibility and, further down, leaves the title as inflated.
        if(status==JOIN || status==ACCEPT){
            rightBtn.setVisibility(View.GONE);
            callContent.setVisibility(View.VISIBLE);
        }else if(status==APPLY){
            rightBtn.setVisibility(View.VISIBLE);
            callContent.setVisibility(View.GONE);
        }
        // userInfoEntity is read without a null check, so it must be non-null by the time init
        // runs.
        userNameTextView.setText(userInfoEntity.getName());
        // The avatar is keyed by the user's uid unboxed with intValue and requested at size 100. A
        // null uid would throw here.
        OSSImageDisplayUtil.displayAvatar(userHeadImageView,userInfoEntity.getUid().intValue(),userInfoEntity.getAvatar(),100);
        if(status==JOIN){
            noticeTitleTextView.setText(R.string.activity_notice_joined_success);
        }else if(status==APPLY){
            noticeTitleTextView.setText(R.string.activity_notice_apply_success);
        }else if(status==ACCEPT){
            noticeTitleTextView.setText(R.string.activity_notice_accept_success);
        }

    }
}
