/*
 * Settings screen whose layout has a back control and two entries, one opening the password screen
 * and one opening the phone-number screen. Clicks reach the methods below through Butter Knife
 * @OnClick bindings.
 */
package com.tordeza.timeschool.activity.setting;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.BaseActivity;

/**
 * 账户与安全页面
 */
public class AccountAndSafetyActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_account_safety_main;
    }

    /**
     * Closes this screen and returns to whichever activity started it.
     */
    @OnClick(R.id.setting_head_back)
    void backOnclick() {
        finish();
    }

    @OnClick(R.id.settings_account_password)
    void settingsAccountPassword() {
        Intent intent = new Intent(this, PasswordNewActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.settings_phoneNumber)
    void settingsPhoneNumber() {
        Intent intent = new Intent(this, MobilePhoneNewActivity.class);
        startActivity(intent);
    }


    /**
     * Needs no setup, because every action on this screen starts from a click binding.
     */
    @Override
    public void init(Bundle savedInstanceState) {
    }
}
