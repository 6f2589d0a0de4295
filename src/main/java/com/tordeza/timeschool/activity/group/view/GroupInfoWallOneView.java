/*
 * Shows one group's logo, name and number, with a level badge, as a page of the group info wall.
 * setData fills the views from a ChatGroupEntity and keeps that entity. The logo's click listener
 * later reads the entity's level to choose between showing the dialog and calling showUserAvatar.
 * So setData has to run before the logo can be clicked. setData also needs mContext, which only
 * the one-argument constructor assigns.
 */
package com.tordeza.timeschool.activity.group.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.view.dialog.TimeLineOnUserHeadBottomDialog;
import com.tordeza.timeschool.entity.db.group.ChatGroupEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.utils.DensityUtil;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;

public class GroupInfoWallOneView extends FrameLayout {
    int headImageH, headImageW;

    ImageView headImg;
    TextView userName, userNumber;
    ImageView vImage;

    TimeLineOnUserHeadBottomDialog timeLineOnUserHeadBottomDialog;

    ChatGroupEntity userInfoEntity;
    int userId;

    Context mContext;

    /**
     * mContext is set after the delegated constructor has already inflated and wired the layout; a
     * view built through the two-argument constructor alone never gets it.
     */
    public GroupInfoWallOneView(Context context) {
        this(context, null);
        mContext = context;
    }

    public GroupInfoWallOneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_group_info_wall_one, this);
        // These lookups work only because inflate has just attached the layout's children to this
        // frame.
        headImg = (ImageView) findViewById(R.id.group_logo_textview);
        userName = (TextView) findViewById(R.id.group_name_textview);
        userNumber = (TextView) findViewById(R.id.group_number_textview);
        vImage = (ImageView) findViewById(R.id.group_level_imageview);

        headImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The level is compared against tags from both UserInfoEntity and ChatGroupEntity.
                // The dr and rz levels open the dialog, when one has been given (nothing here
                // builds it, as it takes a user), and every other level goes to showUserAvatar.
                if (userInfoEntity.getLevel() == UserInfoEntity.Level.dr.tag || userInfoEntity.getLevel() == ChatGroupEntity.Level.rz.tag) {
                    if (timeLineOnUserHeadBottomDialog != null) {
                        timeLineOnUserHeadBottomDialog.show();
                    }
                } else {
                    showUserAvatar();
                }
            }
        });
    }

    public void setData(ChatGroupEntity data) {
        // dip2px converts the fixed 65dp size for the current screen, and the same value is used
        // for the height, so the logo is requested square.
        headImageW = DensityUtil.dip2px(mContext, 65.0F);
        headImageH = headImageW;
        userInfoEntity = data;
        OSSImageDisplayUtil.displayChatGroupImageLogo(headImg, headImageW, headImageH, data.getLogo());
        userName.setText(data.getName());
        // Prefixing "" makes the numeric id plain text, so setText shows the digits instead of
        // resolving a resource id.
        userNumber.setText("" + data.getGroupId());
        /**
         * 如果不是普通用户，展示会员标识
         * */
        if (userInfoEntity.getLevel() != UserInfoEntity.Level.pt.tag) {
            // Among levels other than pt, the dr and rz tags of ChatGroupEntity get one badge
            // drawable, and every other level gets the second.
            if (userInfoEntity.getLevel() == ChatGroupEntity.Level.dr.tag || userInfoEntity.getLevel() == ChatGroupEntity.Level.rz.tag) {
                vImage.setImageResource(R.drawable.homepage_pic_yv);
            } else {
                vImage.setImageResource(R.drawable.homepage_pic_bv);
            }
            // The badge is made visible here; a pt level hides it.
            vImage.setVisibility(VISIBLE);
        } else {
            vImage.setVisibility(GONE);
        }

    }

    /**
     * The logo click calls this for every level outside dr and rz; the body is empty, so such
     * clicks have no visible effect.
     */
    public void showUserAvatar() {
    }

    public ImageView getHeadImg() {
        return headImg;
    }

    /**
     * Only the field changes; the click listener stays on the inflated image, while later setData
     * calls draw the logo into the new one.
     */
    public void setHeadImg(ImageView headImg) {
        this.headImg = headImg;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Stored only for getUserId; nothing else in this class reads it.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }
}
