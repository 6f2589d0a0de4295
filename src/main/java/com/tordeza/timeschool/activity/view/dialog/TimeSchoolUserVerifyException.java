/*
 * Centered message dialog that reuses the crowded-login layout, replaces its message with the
 * given string and closes when ok is tapped.
 */
package com.tordeza.timeschool.activity.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.timeschool.R;

public class TimeSchoolUserVerifyException extends Dialog {

    @OnClick(R.id.ok)
    void okOnClick(){
        dismiss();
    }

    public TimeSchoolUserVerifyException(Context context, String text){

        super(context, R.style.dialog_no_title); // 自定义Dialog style
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.dialog_time_school_crowded_login,
                null);
        // Looked up directly because ButterKnife binds only the ok button in this dialog.
        TextView tex =  (TextView)contentView.findViewById(R.id.loginvalidationfails_dialog_name);
        // Null or empty text keeps the message the layout already defines; passing "" shows the
        // default wording.
        if( text !=null &&  !"".equals(text)){

            tex.setText(text);
        }
        ButterKnife.bind(this, contentView);
        setContentView(contentView); // 布局


        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);


    }
}
