/*
 * Supplies the settings screen layout through getLayout and leaves init empty, so this screen has
 * no setup of its own.
 */
package com.tordeza.timeschool.activity.setting;

import android.os.Bundle;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.BaseActivity;

public class SettingsActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_settings;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }
}
