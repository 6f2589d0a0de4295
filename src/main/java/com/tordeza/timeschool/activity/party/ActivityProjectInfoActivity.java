/*
 * Shows the activity_party_poject layout; init is empty, so the screen has no behavior beyond that
 * layout.
 */
package com.tordeza.timeschool.activity.party;

import android.os.Bundle;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.BaseActivity;

public class ActivityProjectInfoActivity extends BaseActivity {


    @Override
    public int getLayout() {
        return R.layout.activity_party_poject;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }
}
