/*
 * Walks a saved login through SharePreferenceUtil. isLogin stays false while only account, uid and
 * token are saved, and turns true once the secret is saved too. After logout it is false again,
 * with uid 0 and token null, while the account remains.
 */
package com.tordeza.timeschool.utils;

import android.content.Context;

import com.tordeza.timeschool.AppTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The saved login that the start decides on: a token and a secret make a login, logout drops
 * them and the uid but keeps the account for the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePreferenceUtilTest {

    @After
    public void tearDown() throws Exception {
        // Resets the event bus after the test so no subscriber carries over.
        AppTestSupport.resetEventBus();
    }

    @Test
    public void loginNeedsTokenAndSecretAndLogoutKeepsTheAccount() {
        Context context = RuntimeEnvironment.getApplication();
        SharePreferenceUtil preferences = SharePreferenceUtil.getInstence(context);
        assertFalse(SharePreferenceUtil.isLogin(context));

        preferences.saveSharedPreferences("ACCOUNT", "13800000000");
        preferences.saveSharedPreferences("USERID", 7);
        preferences.saveSharedPreferences("TOKEN", "token");
        // A token without a secret isn't a login.
        assertFalse(SharePreferenceUtil.isLogin(context));
        preferences.saveSharedPreferences("SECRET", "secret");
        assertTrue(SharePreferenceUtil.isLogin(context));

        SharePreferenceUtil.logout(context);
        assertFalse(SharePreferenceUtil.isLogin(context));
        // The uid reads 0 after logout and the token null, but the account number is still stored.
        assertEquals(0, preferences.loadIntSharedPreference("USERID"));
        assertNull(preferences.loadStringSharedPreference("TOKEN"));
        assertEquals("13800000000", preferences.loadStringSharedPreference("ACCOUNT"));
    }
}
