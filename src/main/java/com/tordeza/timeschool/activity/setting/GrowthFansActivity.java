/*
 * Shows a screen of two formatted hints over a background view and, when the ok button is tapped,
 * leads on to ApplyPioneerActivity. init fills the hint views from string resources, and okClick
 * decides from the current user's level whether a confirmation dialog comes first or the next
 * screen opens straight away.
 */
package com.tordeza.timeschool.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.BaseActivity;
import com.tordeza.timeschool.activity.login.view.LoginBackgroundView;
import com.tordeza.timeschool.activity.view.dialog.TordezaDialogSureBtn;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;

public class GrowthFansActivity extends BaseActivity {

    @Bind(R.id.growth_fans_hint_one)
    TextView hintOne;
    @Bind(R.id.growth_fans_hint_two)
    TextView hintTwo;

    @Bind(R.id.background)
    LoginBackgroundView background;

    @Override
    public int getLayout() {
        return R.layout.activity_growth_fans;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Both resources go through Html.fromHtml so any markup in them renders as styled text
        // instead of raw tags.
        hintOne.setText(Html.fromHtml(getResources().getString(R.string.growth_two_hint)));
        hintTwo.setText(Html.fromHtml(getResources().getString(R.string.growth_four_hint)));

    }

    @Override
    public void finish() {
        super.finish();
        // The background view is stopped right after the base finish runs, each time the activity
        // finishes through this method.
        background.onStop();
    }

    @OnClick(R.id.ok_btn)
    void okClick() {
        // Users whose level matches either the dr or rz tag must tap the dialog's sure button
        // before moving on, while every other level goes straight to ApplyPioneerActivity; both
        // paths start the same activity and leave this one open.
        if (MainApplication.getUser_2().getLevel() == UserInfoEntity.Level.dr.tag || MainApplication.getUser_2().getLevel() == UserInfoEntity.Level.rz.tag) {
            new TordezaDialogSureBtn(this, new TordezaDialogSureBtn.Listener() {
                @Override
                public void onSureBtnClick() {
                    Intent intent = new Intent(GrowthFansActivity.this, ApplyPioneerActivity.class);
                    startActivity(intent);
                }

                @Override
                public Object getTitleResource() {
                    return R.string.jing_emoji;
                }

                @Override
                public Object getContentResource() {
                    return R.string.growth_siz_hint;
                }
            }).show();

        } else {
            Intent intent = new Intent(this, ApplyPioneerActivity.class);
            startActivity(intent);
        }

    }
}
