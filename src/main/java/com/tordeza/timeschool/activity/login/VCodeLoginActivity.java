/*
 * Code-login screen that hosts InputTelNumberFragment inside the registration layout's fragment
 * container. On back, it returns to LoginActivity when it was opened from there and no fragment is
 * stacked.
 */
package com.tordeza.timeschool.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.BaseActivity;
import com.tordeza.timeschool.utils.SoftInputUtil;

public class VCodeLoginActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_register;
    }



    @Override
    public void init(Bundle savedInstanceState) {
        // replace removes any fragment already in the container, and the transaction is not added
        // to the back stack.
        InputTelNumberFragment deviceOwnFragment = new InputTelNumberFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.register_fragment_container, deviceOwnFragment)
                .commit();
    }


    @Override
    @SuppressLint("NewApi")
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hides the keyboard on every back press. When the TAG extra equals LoginActivity.TAG and
        // the fragment back stack is empty, it reopens LoginActivity with the reverse slide,
        // finishes, and consumes the key; otherwise the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SoftInputUtil.hideKeyBoard(this);
            if (getIntent().getStringExtra(LoginActivity.TAG).equals(LoginActivity.TAG)
                    && getSupportFragmentManager().getBackStackEntryCount()==0
                    ) {
                Intent i = new Intent(this, LoginActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivity(i);
                this.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
                this.finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


}
