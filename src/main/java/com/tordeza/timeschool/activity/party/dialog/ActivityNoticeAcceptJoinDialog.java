/*
 * A join-notice dialog that gives BaseDialog its layout id and declares its bound views and two
 * click handlers. init and both handlers have empty bodies, so the dialog shows the layout as
 * inflated.
 */
package com.tordeza.timeschool.activity.party.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.BaseDialog;

public class ActivityNoticeAcceptJoinDialog extends BaseDialog{

    @Bind(R.id.user_head_imageView)
    ImageView userHeadIamgeView;
    @Bind(R.id.user_name_textview)
    TextView userNameTextView;
    @Bind(R.id.activity_notice_title_textView)
    TextView noticeTitleTextView;

    public ActivityNoticeAcceptJoinDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayout() {
        // This layout must contain every id the binder asks for, or binding throws.
        return R.layout.dialog_activity_notice_accept_join;
    }

    @Override
    public void init() {

    }

    @OnClick(R.id.chat_btn)
    public void onInActivityRoomBtn(){

    }

    @OnClick(R.id.call_phone_btn)
    public void onCallPhoneBtn(){

    }
}
