/*
 * Renders a user's profile header, with avatar, name, title labels and a badge image, filled by
 * setData from a UserInfoEntity. How the title appears depends on the user's level: level pt
 * splits it into up to three word labels, while every other level shows it whole beside a badge.
 * Taps compare the shown user with MainApplication.getUser_2(). The label row opens
 * UserInfoLablesActivity only for one's own pt profile. The avatar either opens a bottom dialog or
 * goes straight to showUserAvatar, which launches the full-screen avatar view.
 */
package com.tordeza.timeschool.activity.timeline.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.setting.UserInfoLablesActivity;
import com.tordeza.timeschool.activity.timeline.ShowUserAvtarGestureZoomActivity;
import com.tordeza.timeschool.activity.view.dialog.TimeLineOnUserHeadBottomDialog;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.utils.DensityUtil;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;

/**
 * 空间中用户信息view 用户头像等
 */
public class TimeLineUserInfoWallOneView extends FrameLayout {

    Context mContext;
    TimeLineOnUserHeadBottomDialog timeLineOnUserHeadBottomDialog;
    TextView userName,labelOne,labelTwo,labelThree,labelApprove,userNumber,hintLabel;
    ImageView headImg,vImage;
    LinearLayout userInfoLabel;
    UserInfoEntity userInfoEntity;

    int headIamgeW;
    int headIamgeH;

    /**
     * Delegates to the two-argument constructor, which inflates the layout and wires both click
     * listeners.
     */
    public TimeLineUserInfoWallOneView(Context context) {
        this(context,null);
        mContext = context;
    }

    public TimeLineUserInfoWallOneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_timeline_userinfo_wall_one, this);
        headImg = (ImageView)findViewById(R.id.timeline_userinfo_wall_userhead);
        userName = (TextView)findViewById(R.id.timeline_user_name);

        labelOne = (TextView)findViewById(R.id.label_one);
        labelTwo = (TextView)findViewById(R.id.label_two);
        labelThree = (TextView)findViewById(R.id.label_three);
        labelApprove = (TextView)findViewById(R.id.label_approve);
        hintLabel = (TextView)findViewById(R.id.userinfo_hint_label);
        vImage = (ImageView)findViewById(R.id.timeline_userinfo_wall_v);
        userInfoLabel =(LinearLayout)findViewById(R.id.userinfo_label);
        // Opens the labels screen only when data is set, the shown user is the current user, and
        // the current user's level is pt; other taps do nothing.
        userInfoLabel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(userInfoEntity!=null&&userInfoEntity.getUid().equals(MainApplication.getUser_2().getUid())
                        &&MainApplication.getUser_2().getLevel() == UserInfoEntity.Level.pt.tag){
                    Intent intent = new Intent(mContext, UserInfoLablesActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });
        headImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check here, so tapping the avatar before setData has stored an
                // entity throws NullPointerException. The dialog is used when a viewer of level pt
                // looks at another user of level dr or rz; every other case shows the avatar at
                // once.
                if(!MainApplication.getUser_2().getUid().equals(userInfoEntity.getUid())
                        &&(userInfoEntity.getLevel()==UserInfoEntity.Level.dr.tag
                        ||userInfoEntity.getLevel()==UserInfoEntity.Level.rz.tag)
                        && MainApplication.getUser_2().getLevel() == UserInfoEntity.Level.pt.tag){
                    // The dialog is built on the first qualifying tap with the entity current at
                    // that moment, and it is reused on later taps.
                    if(timeLineOnUserHeadBottomDialog==null){
                        timeLineOnUserHeadBottomDialog  = new TimeLineOnUserHeadBottomDialog(TimeLineUserInfoWallOneView.this.mContext, userInfoEntity, new TimeLineOnUserHeadBottomDialog.ClickListener() {
                            @Override
                            public void showUserInfoOnClick() {
                            }

                            @Override
                            public void showHeadImageOnClick() {
                                showUserAvatar();
                            }
                        });
                    }
                    timeLineOnUserHeadBottomDialog.show();
                }else{
                    showUserAvatar();
                }
            }
        });
    }

    public void setData(UserInfoEntity data){
        // Converting 65 dp to pixels gives a square head size, which is also handed to the zoom
        // screen as its thumbnail size.
        headIamgeW = DensityUtil.dip2px(mContext,65);
        headIamgeH =  headIamgeW;
        this.userInfoEntity = data;
        OSSImageDisplayUtil.displayAvatar(headImg,headIamgeW ,headIamgeH , data.getUid(), data.getAvatar(), 100);
        userName.setText(data.getName());
        // The hint is shown only for a null or empty title, and the next check then hides it
        // whenever the shown user is someone else, so these two steps must stay in this order.
        if(userInfoEntity.getTitle()!=null&&!"".equals(userInfoEntity.getTitle())){
            hintLabel.setVisibility(View.GONE);
        }else{
            hintLabel.setVisibility(View.VISIBLE);
        }
        //只有查看自己的信息时才显示标签提示
        if(!userInfoEntity.getUid().equals(MainApplication.getUser_2().getUid())) {
            hintLabel.setVisibility(View.GONE);
        }
        if(userInfoEntity.getLevel() == UserInfoEntity.Level.pt.tag){
            labelApprove.setVisibility(View.GONE);
            String title = userInfoEntity.getTitle();
            // All three labels are cleared and hidden first, so a previous user's words do not
            // linger when the new title is shorter.
            labelOne.setText("");
            labelOne.setVisibility(View.GONE);
            labelTwo.setText("");
            labelTwo.setVisibility(View.GONE);
            labelThree.setText("");
            labelThree.setVisibility(View.GONE);
            if(title!=null&&!"".equals(title)){
                // Splitting on a single space turns "a b c d" into four tokens, of which only a, b
                // and c are shown. A double space, as in "a  b", yields an empty middle token,
                // leaving labelTwo visible with no text.
                String[] ts =  title.split(" ");
                if(ts.length>0){
                    labelOne.setText(ts[0]);
                    labelOne.setVisibility(View.VISIBLE);
                }
                if(ts.length>1){
                    labelTwo.setText(ts[1]);
                    labelTwo.setVisibility(View.VISIBLE);
                }

                if(ts.length>2){
                    labelThree.setText(ts[2]);
                    labelThree.setVisibility(View.VISIBLE);
                }
                // The badge is hidden only when the title is non-empty; with an empty title it
                // keeps its earlier visibility.
                vImage.setVisibility(View.GONE);
            }
        }else{
            // Levels dr and rz get one badge drawable, and every other non-pt level gets the
            // other.
            if(userInfoEntity.getLevel() == UserInfoEntity.Level.dr.tag ||
                    userInfoEntity.getLevel() == UserInfoEntity.Level.rz.tag){
                vImage.setImageResource(R.drawable.homepage_pic_yv);
            }else{
                vImage.setImageResource(R.drawable.homepage_pic_bv);
            }
            vImage.setVisibility(View.VISIBLE);
            labelOne.setVisibility(View.GONE);
            labelTwo.setVisibility(View.GONE);
            labelThree.setVisibility(View.GONE);
            labelApprove.setVisibility(View.VISIBLE);
            // Here the whole title goes into the approve label without splitting.
            labelApprove.setText(userInfoEntity.getTitle());

        }
    }

    /**
     * 显示用户头像大图
     */
    public void showUserAvatar(){
        // Does nothing until setData has stored an entity.
        if(userInfoEntity!=null){
            Intent intent =new Intent(mContext, ShowUserAvtarGestureZoomActivity.class);
            intent.putExtra(ShowUserAvtarGestureZoomActivity.userInfoKey,userInfoEntity);
            intent.putExtra(ShowUserAvtarGestureZoomActivity.miniHKey ,headIamgeH);
            intent.putExtra(ShowUserAvtarGestureZoomActivity.miniWKey,headIamgeW);
            mContext.startActivity(intent);
        }
    }
    int userId;

    public ImageView getHeadImg() {
        return headImg;
    }

    /**
     * Replacing the view does not carry over the click listener or place the new view in the
     * layout; later setData calls draw into it.
     */
    public void setHeadImg(ImageView headImg) {
        this.headImg = headImg;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

}
