/*
 * Shows a user's intro text in an inflated layout and keeps the entity it was given. setData
 * stores the entity even when it is null, but only updates the text view for a non-null one.
 */
package com.tordeza.timeschool.activity.timeline.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;

public class TimeLineUserInfoWallThreeView extends FrameLayout {

    TextView timelineUserIntro; // 介绍

    UserInfoEntity data;

    public TimeLineUserInfoWallThreeView(Context context) {
        this(context, null);

    }

    public TimeLineUserInfoWallThreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_timeline_userinfo_wall_three, this);
        this.timelineUserIntro = (TextView) this.findViewById(R.id.timeline_intro_textview);
    }

    public UserInfoEntity getData() {
        return data;
    }

    public void setData(UserInfoEntity data) {
        this.data = data;
        if (data != null) {
            // Concatenating with the empty string turns any intro value into a String, so a null
            // intro would appear as the text "null". TimelineUserInfoWallView removes this page
            // when the intro is null or empty.
            timelineUserIntro.setText("" + data.getIntro());
        }
    }
}
