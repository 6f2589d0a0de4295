/*
 * Hosts the registration fragments in register_fragment_container, starting with
 * InputTelNumberFragment, and handles the back key itself when registration was opened from login.
 */
package com.tordeza.timeschool.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.BaseActivity;
import com.tordeza.timeschool.activity.login.LoginActivity;
import com.tordeza.timeschool.utils.SoftInputUtil;

public class RegisterActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_register;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Only on first creation: after recreation the fragment manager restores the fragment
        // already added, and adding another would stack two.
        if (savedInstanceState == null) {
            InputTelNumberFragment deviceOwnFragment = new InputTelNumberFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.register_fragment_container, deviceOwnFragment)
                    .commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            SoftInputUtil.hideKeyBoard(this);
            // The back key returns to LoginActivity only when the intent's LoginActivity.TAG extra
            // equals that tag and no fragment is on the back stack. CLEAR_TOP reuses the login
            // screen below, and returning true consumes the key. In every other case, the default
            // handling runs.
            if(LoginActivity.TAG.equals(getIntent().getStringExtra(LoginActivity.TAG))
                    && getSupportFragmentManager().getBackStackEntryCount() == 0) {
                Intent intent = new Intent(this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_from_left,R.anim.slide_out_from_right);
                finish();
               return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Only calls the superclass's finish.
        super.finish();
    }
}
