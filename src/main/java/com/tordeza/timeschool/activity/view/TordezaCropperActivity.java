/*
 * Activity based on BaseActivity whose init does nothing and whose getLayout returns 0.
 */
package com.tordeza.timeschool.activity.view;

import android.os.Bundle;

import com.tordeza.timeschool.activity.basic.BaseActivity;

public class TordezaCropperActivity extends BaseActivity {

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    public int getLayout() {
        return 0;
    }
}
