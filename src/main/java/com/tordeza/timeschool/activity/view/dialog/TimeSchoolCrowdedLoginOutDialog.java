/*
 * Centered notice dialog with a single ok button that only dismisses it; the constructor inflates
 * the dialog_time_school_crowded_login layout, binds the button and centers the window.
 */
package com.tordeza.timeschool.activity.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.timeschool.R;

@SuppressLint("InflateParams")
public class TimeSchoolCrowdedLoginOutDialog extends Dialog {

    @OnClick(R.id.ok)
    void okOnClick(){
        // Closing is the only effect; any follow-up must be hooked through the standard Dialog
        // dismiss listener.
        dismiss();
    }

    public TimeSchoolCrowdedLoginOutDialog(Context context){

        super(context, R.style.dialog_no_title); // 自定义Dialog style
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.dialog_time_school_crowded_login,
                null);
        ButterKnife.bind(this, contentView);
        setContentView(contentView); // 布局


        Window window = this.getWindow();
        // No width is set here, so the size comes from the style and layout.
        window.setGravity(Gravity.CENTER);

    }
}
