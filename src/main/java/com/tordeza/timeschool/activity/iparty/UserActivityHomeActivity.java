/*
 * A screen that only inflates its layout; init does nothing, and the USER_ID key is declared here
 * but never read.
 */
package com.tordeza.timeschool.activity.iparty;

import android.os.Bundle;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.BaseActivity;

public class UserActivityHomeActivity extends BaseActivity {

    public static String USER_ID = "userId";

    @Override
    public int getLayout() {
        return R.layout.activity_user_activity_home;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }
}
