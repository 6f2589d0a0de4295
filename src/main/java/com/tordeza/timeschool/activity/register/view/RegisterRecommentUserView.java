/*
 * Shows one recommended user as an avatar, name, title and checkbox inside an inflated layout, and
 * keeps the entity it shows. setUserInfo always clears the row through resetView before filling
 * it, so a reused row never keeps text or a tick from an earlier user. The checkbox starts ticked
 * only when the entity reports isShared. Callers read the tick with isChecked and the entity with
 * getUserInfo.
 */
package com.tordeza.timeschool.activity.register.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;

public class RegisterRecommentUserView extends FrameLayout {

    private CheckBox userCheckbox;
    private ImageView userHeadImage;
    private TextView userNameTextview;
    private TextView userTitleTextview;
    /**
     * Last entity passed to setUserInfo; when it is null the row stays blank.
     */
    private UserInfoEntity userInfoEntity;

    public RegisterRecommentUserView(Context context) {
        this(context, null);
    }

    public RegisterRecommentUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_register_recommend_item_user_head, this);

        userCheckbox = (CheckBox) findViewById(R.id.user_checkbox);
        userHeadImage = (ImageView) findViewById(R.id.user_head_image);
        userNameTextview = (TextView) findViewById(R.id.user_name_textview);
        userTitleTextview = (TextView) findViewById(R.id.user_title_textview);

        // The row starts blank until setUserInfo is called.
        resetView();
    }

    public boolean isChecked() {
        return userCheckbox.isChecked();
    }

    public void setUserInfo(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
        resetView();
        if (this.userInfoEntity != null) {
            OSSImageDisplayUtil.displayAvatar(userHeadImage, userInfoEntity.getUid(), userInfoEntity.getAvatar(), 100);
            userNameTextview.setText(this.userInfoEntity.getName());
            userTitleTextview.setText(this.userInfoEntity.getTitle());

            // Only ever sets true here, because resetView above has already unticked the box.
            if (this.userInfoEntity.isShared()) {
                userCheckbox.setChecked(true);
            }
        }
    }

    public UserInfoEntity getUserInfo() {
        return userInfoEntity;
    }

    /**
     * Public so callers can blank the row, but it leaves userInfoEntity in place, so getUserInfo
     * still returns the previous entity afterwards.
     */
    public void resetView() {
        userCheckbox.setChecked(false);
        userNameTextview.setText("");
        userTitleTextview.setText("");
        userHeadImage.setImageBitmap(null);
    }
}
