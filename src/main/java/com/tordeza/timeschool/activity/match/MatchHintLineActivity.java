/*
 * Shows a match-success screen with the other user's avatar, taken from the serializable
 * "userInfo" intent extra, beside the current user's avatar. The send-message button posts a
 * RequestLikeLineSuccessOnChatEvent carrying the other user's uid, and the activity closes when
 * the response reports success; the later button closes it at once.
 */
package com.tordeza.timeschool.activity.match;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventActivity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.manager.match.event.RequestLikeLineSuccessOnChatEvent;
import com.tordeza.timeschool.manager.match.event.ResponseLikeLineSuccessOnChatEvent;
import com.tordeza.timeschool.utils.TordezaIntent;
import com.tordeza.timeschool.utils.LogUtil;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;

import java.text.MessageFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MatchHintLineActivity extends EventActivity {
    @Bind(R.id.line_success_text)
    TextView successText;
    @Bind(R.id.it_head)
    ImageView itHead;
    @Bind(R.id.me_head)
    ImageView meHead;
    @Bind(R.id.later_line_btn)
    TextView laterLine;
    @Bind(R.id.now_send_msg_btn)
    TextView sendMsg;

    UserInfoEntity userInfo;

    @OnClick(R.id.later_line_btn)
    void laterLineClick() {
        finish();
    }
    @OnClick(R.id.it_head)
    void onIteHeadClick() {
        // userInfo stays null if the extra was missing or not a UserInfoEntity, and the avatar and
        // send taps then do nothing.
        if(userInfo != null) {
            TordezaIntent.startUserActivityHome(this, userInfo.getUid());
        }
    }

    @OnClick(R.id.now_send_msg_btn)
    void sendMsgClick(){
        if(userInfo != null) {
            EventBus.getDefault().post(new RequestLikeLineSuccessOnChatEvent(userInfo.getUid()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseLikeLineSuccessOnChatEvent event){
        // On failure the screen stays open and only a log line is written, so the user can tap
        // send again.
        if(event.isFlag()){
            finish();
        }else {
            LogUtil.d("启动对话失败！请稍后在试！");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_match_hint_line;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        try {
            // Any failure reading the extra, including no extras at all, is logged and leaves
            // userInfo null.
            userInfo = (UserInfoEntity) getIntent().getExtras().getSerializable("userInfo");
        }catch (Exception e){
            LogUtil.d(e);
        }
        // The pronoun comes from the current user's gender: the MAN code gets he, any other code
        // gets her.
        if(MainApplication.getUser_2().getGender() ==
                UserInfoEntity.Sex.MAN.code()){
            successText.setText(MessageFormat.format(getString(R.string.match_hint_line_success),
                    getString(R.string.he)));
        }else {
            successText.setText(MessageFormat.format(getString(R.string.match_hint_line_success),
                    getString(R.string.her)));
        }

        try {
            // Both avatars share one try block: if userInfo is null the first call throws, and the
            // current user's avatar is skipped too.
            OSSImageDisplayUtil.displayAvatar(itHead, userInfo.getUid(), userInfo.getAvatar(), 100);
            OSSImageDisplayUtil.displayAvatar(meHead, MainApplication.getUser_2().getUid(),
                    MainApplication.getUser_2().getAvatar(), 100);
        }catch (Exception e){
            LogUtil.d(e);
        }

    }
}
