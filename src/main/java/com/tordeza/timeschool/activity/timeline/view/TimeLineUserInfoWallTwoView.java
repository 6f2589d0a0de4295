/*
 * Fills three text fields from a user entity: the school name and admission value looked up
 * through SetSchoolInfoDaoImpl, the account, and the birthday as a dotted date. A font from the
 * app assets is applied to the school and birthday lines. The font is loaded through mContext,
 * which the one-argument constructor sets after the inflating constructor returns.
 */
package com.tordeza.timeschool.activity.timeline.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.view.ArialRoundedFontTextView;
import com.tordeza.timeschool.db.dao.impl.SetSchoolInfoDaoImpl;
import com.tordeza.timeschool.entity.db.setting.SchoolInfoEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeLineUserInfoWallTwoView extends FrameLayout {

    ArialRoundedFontTextView universityText; // 学校
    ArialRoundedFontTextView birthdayText; // 生日
    ArialRoundedFontTextView accountText; // 账号

    UserInfoEntity userInfoEntity;

    /**
     * Assigned only in the single-argument constructor, which is how TimelineUserInfoWallView
     * creates this view; setData reads it for every font load.
     */
    Context mContext;

    public TimeLineUserInfoWallTwoView(Context context) {
        this(context, null);
        this.mContext = context;
    }

    public TimeLineUserInfoWallTwoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_timeline_userinfo_wall_two, this);
        this.universityText = (ArialRoundedFontTextView) this.findViewById(R.id.timeline_university_text);
        this.birthdayText = (ArialRoundedFontTextView) this.findViewById(R.id.timeline_birthday_text);
        this.accountText = (ArialRoundedFontTextView) this.findViewById(R.id.timeline_account_text);
    }

    /**
     * data must be non-null. Only the school lookup sits inside the try, so the account and
     * birthday lines still run when the lookup throws or finds no school, and the school text then
     * stays as it was.
     */
    public void setData(UserInfoEntity data) {
        try {
            SchoolInfoEntity se = SetSchoolInfoDaoImpl.getInstance().searchSchoolById(data.getUniversityId());
            if (se != null) {
                // Built as the school name, two spaces, the admission value and the 级 suffix.
                universityText.setText(se.getName() + "  " + data.getAdmissionDate() + "级");
                universityText.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/Arial Rounded Bold.ttf"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        accountText.setText(data.getAccount());
        // getBirthday is passed to the Date constructor, so it is read as milliseconds since the
        // epoch and shown as a four-digit year, then month and day, separated by dots.
        birthdayText.setText(new SimpleDateFormat("yyyy.MM.dd").format(new Date(data.getBirthday())));
        birthdayText.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/Arial Rounded Bold.ttf"));
    }

}
