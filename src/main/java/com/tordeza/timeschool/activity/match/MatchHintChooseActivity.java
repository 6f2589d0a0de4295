/*
 * Shows up to four candidate users from one stored notice message and lets the user guess which
 * one liked them, then saves the outcome when the screen closes. init reads the
 * ReceiveNoticeMsgEntity from the intent extra "data" and fills one slot per JSON entry. It also
 * replays earlier guesses by counting them into clickNum and relabelling their buttons. Each slot
 * button runs validation, which writes the entry's "success" flag into dataJson and animates the
 * button to "wrong" or "bingo"; a hit also opens MatchHintLineActivity after 200 ms. finish then
 * updates or deletes the notice and the cupid session, depending on clickNum and success.
 */
package com.tordeza.timeschool.activity.match;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.BaseActivity;
import com.tordeza.timeschool.entity.db.chat.SessionEntity;
import com.tordeza.timeschool.entity.db.user.ReceiveNoticeMsgEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.enums.TordezaSimulate;
import com.tordeza.timeschool.enums.TordezaType;
import com.tordeza.timeschool.enums.ChogiceUmEvent;
import com.tordeza.timeschool.manager.contacts.ContactsManager;
import com.tordeza.timeschool.manager.match.event.RequestMatchLikeUserEvent;
import com.tordeza.timeschool.manager.message.MsgManager;
import com.tordeza.timeschool.manager.session.event.RequestRefreshChatListEvent;
import com.tordeza.timeschool.utils.TordezaIntent;
import com.tordeza.timeschool.utils.LogUtil;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;
import com.tordeza.timeschool.utils.ShareUtil;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 邱比特选择
@SuppressLint("InflateParams")
public class MatchHintChooseActivity extends BaseActivity {

    @Bind(R.id.match_hint_choose_user1)
    RelativeLayout userView1;

    @Bind(R.id.match_hint_choose_user1_img)
    ImageView userView1Img;

    @Bind(R.id.match_hint_choose_user2)
    RelativeLayout userView2;

    @Bind(R.id.match_hint_choose_user2_img)
    ImageView userView2Img;

    @Bind(R.id.match_hint_choose_user3)
    RelativeLayout userView3;

    @Bind(R.id.match_hint_choose_user3_img)
    ImageView userView3Img;

    @Bind(R.id.match_hint_choose_user4)
    RelativeLayout userView4;

    @Bind(R.id.match_hint_choose_user4_img)
    ImageView userView4Img;

    @Bind(R.id.match_hint_choose_time)
    TextView timeView;

    int clickNum = 0;//点击按钮 只给点击两次机会

    /**
     * Static so that the static nested MyAlterOneDialog can read it; init sets it to the number of
     * entries in dataJson before that dialog is built.
     */
    static int likedNum;//邱比特命中 命中几次

    /**
     * Becomes true only when a guess in this visit hits; finish reads it to choose between saving
     * the flags and deleting the message.
     */
    boolean success = false;

    @OnClick(R.id.match_hint_choose_back)
    void backOnClick(){
        finish();
    }

    @OnClick(R.id.match_hint_choose_user1_btn)
    void user1BtnOnClick(){
        // Each slot button gives validation that slot's JSON entry and its layout, whose second
        // child is the label that gets relabelled.
        validation(userData1 , userView1);
    }

    @OnClick(R.id.match_hint_choose_user1_img)
    void user1ImgOnClick(){
        // A tap on a slot's image opens that user's home page, using the uid that init stored in
        // the entry.
        goUserHome(userData1);
    }

    @OnClick(R.id.match_hint_choose_user2_btn)
    void user2OnClick(){
        validation(userData2 , userView2);
    }

    @OnClick(R.id.match_hint_choose_user2_img)
    void user2ImgOnClick(){
        goUserHome(userData2);
    }

    @OnClick(R.id.match_hint_choose_user3_btn)
    void user3OnClick(){
        validation(userData3 , userView3);
    }

    @OnClick(R.id.match_hint_choose_user3_img)
    void user3ImgOnClick(){
        goUserHome(userData3);
    }

    @OnClick(R.id.match_hint_choose_user4_btn)
    void user4OnClick(){
        validation(userData4 , userView4);
    }

    @OnClick(R.id.match_hint_choose_user4_img)
    void user4ImgOnClick(){
        goUserHome(userData4);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_match_hint_choose;
    }

    /**
     * Parsed data of the notice message, with one entry per candidate keyed by the uid as text;
     * validation writes "success" flags into it and finish saves it back when needed.
     */
    JSONObject dataJson;//读取json对象
    ReceiveNoticeMsgEntity data;

    /**
     * Static so that the static SuccessAnimationListener can post its delayed jump; the Handler
     * binds to the looper of the thread that first loads this class.
     */
    static Handler handler = new Handler();

    @Override
    public void init(Bundle savedInstanceState) {
        //初始化数据
        data =  (ReceiveNoticeMsgEntity)getIntent().getExtras().getSerializable("data");//获取intent中传过来的对象
        //初始化时间
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        // getCreateTime must return a value SimpleDateFormat.format accepts, such as a Date; the
        // pattern shows only the day.
        timeView.setText(f.format(data.getCreateTime()));
        //设定使用次数
        dataJson = data.getDataJson();
        // One chance per candidate entry: three entries give likedNum 3, which the dialog created
        // next shows.
        likedNum = dataJson.length();
        //弹出dialog
        new MyAlterOneDialog(MatchHintChooseActivity.this).show();
        //设置数据
        JSONArray keys = dataJson.names();
        // i is the slot index, so entry 0 goes to slot 1 and entry 3 to slot 4; no slot is filled
        // for a fifth entry.
        int i = 0;
        // Each pass reads index 0 and removes it after use, so the loop walks the names in order
        // until the array is empty.
        while(keys.length() != 0){
            JSONObject da = null;
            try {
                da = dataJson.getJSONObject(keys.get(0).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String avatar = null;
            try {
                avatar = da.getString("avatar");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            int uid = 0;
            try {
                // The key is the candidate's uid as text, so key "123" gives uid 123; this value
                // is also written into the entry as "uid" below.
                uid = Integer.parseInt(keys.get(0).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            keys.remove(0);
            RelativeLayout la = null;
            try {
                // Storing uid inside the entry lets goUserHome, validation and
                // SuccessAnimationListener find the user and the row in dataJson without the key.
                da.put("uid" , uid);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if(i == 0){
                la = userView1;
                userView1.setVisibility(View.VISIBLE);
                setImage(userView1Img , avatar , uid);
                userData1 = da;
            }else if(i == 1){
                la = userView2;
                userView2.setVisibility(View.VISIBLE);
                setImage(userView2Img , avatar , uid);
                userData2 = da;
            }else if(i == 2){
                la = userView3;
                userView3.setVisibility(View.VISIBLE);
                setImage(userView3Img , avatar , uid);
                userData3 = da;
            }else if(i == 3){
                la = userView4;
                userView4.setVisibility(View.VISIBLE);
                setImage(userView4Img , avatar , uid);
                userData4 = da;
            }
            //如果已有结果 那么就恢复显示状态
            try {
                // Restores earlier guesses. getString throws when the entry has no "success" key,
                // so an unjudged entry jumps to the catch and its slot stays plain. A stored false
                // or true counts as one used click, and the slot's second child is relabelled
                // after the scale animation.
                if(da.getString("success") != null && da.getBoolean("success") == false){
                    clickNum ++;
                    AnimationSet sa = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.match_line_front_scale);
                    sa.setAnimationListener(new MyAnimationListener(la){
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The second child of each slot layout must be a TextView, as the cast
                            // on the next line requires.
                            this.la.getChildAt(1).setBackgroundResource(R.drawable.match_hint_choose_btn_blue_shape);
                            ((TextView)this.la.getChildAt(1)).setText("wrong");
                        }
                    });
                    la.startAnimation(sa);
                }else if(da.getString("success") != null && da.getBoolean("success") == true){
                    clickNum ++;
                    AnimationSet sa = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.match_line_front_scale);
                    sa.setAnimationListener(new MyAnimationListener(la){
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            this.la.getChildAt(1).setBackgroundResource(R.drawable.match_hint_choose_btn_blue_shape);
                            ((TextView)this.la.getChildAt(1)).setText("bingo");
                        }
                    });
                    la.startAnimation(sa);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            i ++;
        }
    }

    /**
     * Makes the image visible. With no avatar it shows the default picture of the other gender
     * from the signed-in user's: a man sees the girl picture and anyone else sees the boy picture.
     * Otherwise it loads that uid's avatar through OSSImageDisplayUtil.
     */
    void setImage (ImageView img , String avatar , int uid){
        img.setVisibility(View.VISIBLE);
        if(avatar == null || "".equals(avatar)){
            if(MainApplication.getUser_2().getGender() == UserInfoEntity.Sex.MAN.code()){
                img.setImageResource(R.drawable.common_pic_girl);
            }else{
                img.setImageResource(R.drawable.common_pic_boy);
            }
        }else{
            OSSImageDisplayUtil.displayAvatar(img , uid, avatar, 100);
        }
    }

    void hide(){
        userView1.setVisibility(View.GONE);
        userView2.setVisibility(View.GONE);
        userView3.setVisibility(View.GONE);
        userView4.setVisibility(View.GONE);
    }

    void goUserHome(JSONObject data){
        try{
            // uid was stored as an int; getString returns it as text, which is parsed back to an
            // int for TordezaIntent.
            TordezaIntent.startUserActivityHome(MatchHintChooseActivity.this , Integer.parseInt(data.getString("uid")));
        }catch(JSONException jsonException){
            jsonException.printStackTrace();
        }
    }

    /**
     * Entries for slots 1 to 4, set by init; a slot beyond the number of entries keeps null.
     */
    JSONObject userData1 , userData2 , userData3 , userData4;
    /**
     * Handles a guess on one slot. clickNum counts guesses, including those replayed by init, and
     * only two are allowed.
     */
    void validation(JSONObject data , RelativeLayout la){
        try{
            // The guess is counted up front and taken back when a dialog refuses it. For example,
            // after one guess clickNum is 1; for an unshared male user the next tap makes it 2,
            // MyAlterTwoDialog shows, and it returns to 1. Once two guesses are done, a tap makes
            // it 3, MyAlterThreeDialog shows, and it drops back to 2.
            clickNum ++;
            if(clickNum <= 2){
                // The second guess is held back only for a male user whose isShared is false;
                // MyAlterTwoDialog offers sharing instead.
                if(clickNum == 2 && !MainApplication.getUser_2().isShared() && MainApplication.getUser_2().getGender() == UserInfoEntity.Sex.MAN.code()){
                    new MyAlterTwoDialog(MatchHintChooseActivity.this).show();
                    clickNum --;
                }else{
                    boolean bl = false;
                    try{
                        // A hit is an entry that has a "name" key. When the key is there, bl
                        // becomes true and the code after the try runs. When it is missing,
                        // getString throws JSONException, bl stays false, and the first catch runs
                        // the same steps, ending in the failure animation, then returns.
                        bl = data.getString("name") != null;
                    }catch (Exception e){
                        // Every guess, right or wrong, posts RequestMatchLikeUserEvent with the
                        // candidate's uid.
                        EventBus.getDefault().post(new RequestMatchLikeUserEvent(data.getInt("uid")));
                        if (bl) {
                            dataJson.getJSONObject(data.getString("uid")).put("success" , true);
                            success = true;
                            new SuccessAnimationListener(data, MatchHintChooseActivity.this , la).onAnimationEnd(null);
                        } else {
                            dataJson.getJSONObject(data.getString("uid")).put("success" , false);
                            AnimationSet sa = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.match_line_front_scale);
                            sa.setAnimationListener(new FailureAnimationListener(data, MatchHintChooseActivity.this , la));
                            la.startAnimation(sa);
                        }
                        return;
                    }catch (Throwable throwable){
                        EventBus.getDefault().post(new RequestMatchLikeUserEvent(data.getInt("uid")));
                        if (bl) {
                            dataJson.getJSONObject(data.getString("uid")).put("success" , true);
                            success = true;
                            new SuccessAnimationListener(data, MatchHintChooseActivity.this , la).onAnimationEnd(null);
                        } else {
                            dataJson.getJSONObject(data.getString("uid")).put("success" , false);
                            AnimationSet sa = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.match_line_front_scale);
                            sa.setAnimationListener(new FailureAnimationListener(data, MatchHintChooseActivity.this , la));
                            la.startAnimation(sa);
                        }
                        throw throwable;
                    }
                    //如果id错误 那么会抛出异常 被捕捉和 会执行catch中的代码
                    EventBus.getDefault().post(new RequestMatchLikeUserEvent(data.getInt("uid")));
                    if (bl) {
                        // The row is looked up in dataJson by the uid text, which equals its key,
                        // so the flag goes into the JSON that finish writes back.
                        dataJson.getJSONObject(data.getString("uid")).put("success" , true);
                        success = true;
                        // Called directly with null instead of from an animation, so the label
                        // turns to "bingo" at once and the delayed jump is queued.
                        new SuccessAnimationListener(data, MatchHintChooseActivity.this , la).onAnimationEnd(null);
                    } else {
                        dataJson.getJSONObject(data.getString("uid")).put("success" , false);
                        // A miss plays the scale animation first and relabels the button "wrong"
                        // when the animation ends.
                        AnimationSet sa = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.match_line_front_scale);
                        sa.setAnimationListener(new FailureAnimationListener(data, MatchHintChooseActivity.this , la));
                        la.startAnimation(sa);
                    }
                }
            }else{
                new MyAlterThreeDialog(MatchHintChooseActivity.this).show();
                clickNum --;
            }
        }catch(Exception e){
        }
    }

    /**
     * Runs on every exit, including the back button and the close after a hit, and settles the
     * notice message by clickNum. A value of 2 means both chances are used, 1 means one guess was
     * made in this or an earlier visit, and 0 leaves storage untouched.
     */
    @Override
    public void finish(){
        if(clickNum == 2){//删除一个成功的邱比特消息或者删除一个失败的邱比特消息
            try {
                ContactsManager.getReceiveNoticeMsgDao().delete(data);
                //判断这个用户还有没有消息
                try{
                    // Looks for remaining TEMPTED_CUPID notice messages built with false, and once
                    // none are left asks the chat list to refresh for the current user.
                    List<ReceiveNoticeMsgEntity> listDate = ContactsManager
                            .getReceiveNoticeMsgDao().findMeMsgListBySuccessAndType(
                                    new ReceiveNoticeMsgEntity(
                                            TordezaType.TEMPTED_CUPID.code(), false));
                    if(listDate.size() == 0){
                        //刷新chatlist
                        EventBus.getDefault().post(new RequestRefreshChatListEvent(MainApplication.getUser_2().getUid()));
                    }
                }catch(java.sql.SQLException e){
                    LogUtil.d(e);
                }
            }catch (java.sql.SQLException e) {
                LogUtil.d(e);
            }
        }else if(clickNum == 1){
            // After one miss, the updated flags are written into the entity's data and saved, so
            // the next visit replays them with clickNum starting at 1.
            if(!success){//如果猜错了
                data.setData(dataJson.toString());
                try {
                    ContactsManager.getReceiveNoticeMsgDao().update(data);
                }catch (java.sql.SQLException e){
                    LogUtil.d(e);
                }
            }else{//如果猜对了
                try{
                    //删除消息
                    ContactsManager.getReceiveNoticeMsgDao().delete(data);
                    // The simulated cupid session, whose type is the simulated uid (as
                    // TordezaSimulate.onRefreshSession makes it and MatchHintListActivity finds it).
                    SessionEntity sessionEntity = MsgManager.getSessionDao().findByUidAndReceiverUidAndType(
                            MainApplication.getUser_2().getUid(), TordezaSimulate.TEMPTED_CUPID.getUid(), TordezaSimulate.TEMPTED_CUPID.getUid());
                    if (sessionEntity != null) {
                        // The unread count drops by one for the removed message; at 1 or less the
                        // session itself is deleted.
                        if(sessionEntity.getUnreadNum() > 1){
                            sessionEntity.setUnreadNum(sessionEntity.getUnreadNum() - 1);
                            MsgManager.getSessionDao().update(sessionEntity);
                        }else{
                            MsgManager.getSessionDao().delete(sessionEntity);
                        }
                    }
                    // Reports mc_heart_done only when the first guess hit.
                    ChogiceUmEvent.MatchChoose.mc_heart_done.onEvent(this);
                }catch (Exception e){
                    LogUtil.d(e);
                }
            }
        }
        super.finish();
    }

    /**
     * 动画监听
     */
    class MyAnimationListener implements Animation.AnimationListener{
        /**
         * The slot layout to relabel; the anonymous subclasses in init read it through this.la.
         */
        RelativeLayout la;
        public MyAnimationListener(RelativeLayout la){this.la = la;}
        @Override
        public void onAnimationStart(Animation animation) {

        }
        @Override
        public void onAnimationEnd(Animation animation) {

        }
        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Static, so it keeps its own references to the entry, the activity and the slot layout
     * instead of using the outer instance; only la is used when the animation ends.
     */
    static class FailureAnimationListener implements Animation.AnimationListener{
        JSONObject data;Activity context;
        RelativeLayout la;
        public FailureAnimationListener(JSONObject data , Activity context , RelativeLayout la){
            this.data = data;this.context = context;this.la = la;
        }
        @Override
        public void onAnimationStart(Animation animation) {

        }
        @Override
        public void onAnimationEnd(Animation animation) {
            la.getChildAt(1).setBackgroundResource(R.drawable.match_hint_choose_btn_blue_shape);
            ((TextView)la.getChildAt(1)).setText("wrong");
        }
        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Also static. onAnimationEnd relabels the slot to "bingo", then after 200 ms on the static
     * handler starts MatchHintLineActivity with a UserInfoEntity holding the entry's uid and
     * avatar.
     */
    static class SuccessAnimationListener implements Animation.AnimationListener{
        JSONObject data;Activity context;
        RelativeLayout la;
        public SuccessAnimationListener(JSONObject data , Activity context , RelativeLayout la){
            this.data = data;this.context = context;this.la = la;
        }
        @Override
        public void onAnimationStart(Animation animation) {

        }
        @Override
        public void onAnimationEnd(Animation animation) {
            la.getChildAt(1).setBackgroundResource(R.drawable.match_hint_choose_btn_blue_shape);
            ((TextView)la.getChildAt(1)).setText("bingo");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setClass(context ,MatchHintLineActivity.class);
                    UserInfoEntity userInfoEntity = new UserInfoEntity();
                    try {
                        userInfoEntity.setUid(data.getInt("uid"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        userInfoEntity.setAvatar(data.getString("avatar"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("userInfo" , userInfoEntity);
                    context.startActivity(intent);
                    // The same scale animation used on the slots serves as the enter transition,
                    // with match_line_back_scale for the exit.
                    context.overridePendingTransition(R.anim.match_line_front_scale , R.anim.match_line_back_scale);
                    // Finishing here runs the activity's finish, which deletes the message because
                    // clickNum is 1 or 2 after a hit.
                    context.finish();
                }
            },200);
        }
        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Shown by init with the number of candidates; the ok button only dismisses it.
     */
    static class MyAlterOneDialog extends Dialog {

        @Bind(R.id.likedNum)
        TextView likedNumTextView;

        @OnClick(R.id.ok)
        void okOnClick() {
            dismiss();
        }

        public MyAlterOneDialog(Context context) {
            super(context , R.style.dialog_no_title);
            View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_match_choose_liked, null);
            setContentView(view);
            ButterKnife.bind(this , view);
            // The string resource is a MessageFormat pattern, filled with likedNum as argument 0.
            likedNumTextView.setText(MessageFormat.format(context.getString(R.string.liked_msg_content) , likedNum));
            Window window = getWindow();
            window.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Shown for a held-back second guess. Cancel closes it; shared calls
     * ShareUtil.shareToWeiXinPenYouQuan and leaves the dialog open.
     */
    static class MyAlterTwoDialog extends Dialog{

        Context context;

        @OnClick(R.id.cancel)
        void cancelOnClick(){
            dismiss();
        }

        @OnClick(R.id.shared)
        void sharedOnClick(){
            ShareUtil sh = new ShareUtil(context);
            sh.shareToWeiXinPenYouQuan();
        }

        public MyAlterTwoDialog(Context context) {
            super(context , R.style.dialog_no_title);
            View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_match_choose_liked_two, null);
            setContentView(view);
            ButterKnife.bind(this , view);
            Window window = getWindow();
            window.setGravity(Gravity.CENTER);
            // Kept for sharedOnClick, which needs a Context to build ShareUtil.
            this.context = context;
        }

    }

    /**
     * Shown when both guesses are used; its ok button, handled by cancelOnClick, only closes it.
     */
    static class MyAlterThreeDialog extends Dialog{

        Context context;

        @OnClick(R.id.ok)
        void cancelOnClick(){
            dismiss();
        }

        public MyAlterThreeDialog(Context context) {
            super(context , R.style.dialog_no_title);
            View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_match_choose_liked_three, null);
            setContentView(view);
            ButterKnife.bind(this , view);
            Window window = getWindow();
            window.setGravity(Gravity.CENTER);
            this.context = context;
        }

    }
}
