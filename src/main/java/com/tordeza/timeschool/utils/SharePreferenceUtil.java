package com.tordeza.timeschool.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preference file. Callers name the keys themselves ("TOKEN", "SECRET", "USERID",
 * "UID", "ACCOUNT", "LOGIN_GUIDE"); the flags below keep their own keys.
 */
public class SharePreferenceUtil {
    private static final String PREFERENCE_NAME = "timeschool";

    private static final String KEY_TOKEN = "TOKEN";
    private static final String KEY_SECRET = "SECRET";
    private static final String KEY_USERID = "USERID";
    private static final String KEY_UID = "UID";
    private static final String KEY_MY_FIRST_MATCH_LIKE = "MY_FIRST_MATCH_LIKE";
    private static final String KEY_MY_FIRST_MATCH_NOPE = "MY_FIRST_MATCH_NOPE";
    private static final String KEY_INPUT_SUPER_INVITE_CODE = "INPUT_SUPER_INVITE_CODE";

    private SharedPreferences mSharedPreferences;

    private SharePreferenceUtil(Context context) {
        mSharedPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each call wraps the application's preference file; Android itself keeps one
     * SharedPreferences per file, so all wrappers see the same values.
     */
    public static SharePreferenceUtil getInstence(Context context) {
        return new SharePreferenceUtil(context);
    }

    /**
     * Logged in when both a token and a secret are stored and non-empty.
     */
    public static boolean isLogin(Context context) {
        SharePreferenceUtil spu = getInstence(context);
        String token = spu.loadStringSharedPreference(KEY_TOKEN);
        String secret = spu.loadStringSharedPreference(KEY_SECRET);
        return token != null && !"".equals(token) && secret != null && !"".equals(secret);
    }

    /**
     * Clears the stored credentials: token, secret and the uid under both of its keys. ACCOUNT
     * stays, so the login screen can refill the account field, and so do the guide and
     * first-time flags. Written with commit(), since callers kill the process right after.
     */
    public static void logout(Context context) {
        getInstence(context).mSharedPreferences.edit()
                .remove(KEY_TOKEN)
                .remove(KEY_SECRET)
                .remove(KEY_USERID)
                .remove(KEY_UID)
                .commit();
    }

    public void saveSharedPreferences(String key, String value) {
        mSharedPreferences.edit().putString(key, value).commit();
    }

    public void saveSharedPreferences(String key, int value) {
        mSharedPreferences.edit().putInt(key, value).commit();
    }

    public void saveSharedPreferences(String key, boolean value) {
        mSharedPreferences.edit().putBoolean(key, value).commit();
    }

    /**
     * null when the key was never saved.
     */
    public String loadStringSharedPreference(String key) {
        return mSharedPreferences.getString(key, null);
    }

    /**
     * 0 when the key was never saved.
     */
    public int loadIntSharedPreference(String key) {
        return mSharedPreferences.getInt(key, 0);
    }

    /**
     * false when the key was never saved.
     */
    public boolean loadBooleanSharedPreference(String key) {
        return mSharedPreferences.getBoolean(key, false);
    }

    /**
     * True until the first like has been confirmed and saved as false.
     */
    public boolean loadMyFirstMatchLike() {
        return mSharedPreferences.getBoolean(KEY_MY_FIRST_MATCH_LIKE, true);
    }

    public void saveMyFirstMatchLike(boolean firstLike) {
        saveSharedPreferences(KEY_MY_FIRST_MATCH_LIKE, firstLike);
    }

    /**
     * True until the first nope has been confirmed and saved as false.
     */
    public boolean loadMyFirstMatchNope() {
        return mSharedPreferences.getBoolean(KEY_MY_FIRST_MATCH_NOPE, true);
    }

    public void saveMyFirstMatchNope(boolean firstNope) {
        saveSharedPreferences(KEY_MY_FIRST_MATCH_NOPE, firstNope);
    }

    /**
     * Records that the super invite code step was passed (valid code or WeChat share).
     */
    public void saveInputSuperInviteCode(boolean input) {
        saveSharedPreferences(KEY_INPUT_SUPER_INVITE_CODE, input);
    }
}
