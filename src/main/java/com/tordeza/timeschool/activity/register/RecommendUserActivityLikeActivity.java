/*
 * The interest-setting screen as shown at the end of registration. The back key and the header
 * back action do nothing, and the back button is hidden. Finishing starts LauncherActivity with
 * the registered-login flag and the current user, then kills the current process.
 */
package com.tordeza.timeschool.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tordeza.timeschool.activity.LauncherActivity;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.iparty.SettingUserActivityLikeActivity;
import com.tordeza.timeschool.enums.TordezaLogin;

public class RecommendUserActivityLikeActivity extends SettingUserActivityLikeActivity{
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onBackBtn() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        getHeadBackBtn().setVisibility(View.GONE);
    }

    //注册激活
    @Override
    public void finish() {
        super.finish();
        Intent intent = new Intent(this, LauncherActivity.class);
        intent.putExtra(TordezaLogin.key, TordezaLogin.REGISTERED_LOGIN);
        intent.putExtra("user_info", MainApplication.getUser_2());
        startActivity(intent);
        // This runs right after startActivity is called, which ends every activity of this
        // process.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
