/*
 * Hides or shows the soft keyboard through InputMethodManager. Hiding either uses the activity's
 * currently focused view or a window token the caller supplies.
 */
package com.tordeza.timeschool.utils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

/**
 * 键盘工具类
 */
public class SoftInputUtil {
    /**
     * 隐藏软键盘
     */
    public static void hideKeyBoard(Context context) {
        // A non-Activity context, or an activity with no focused view, makes the call do nothing.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (context != null && activity.getCurrentFocus() != null) {
                try {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (NullPointerException nEx) {
                    nEx.printStackTrace();
                }
            }
        }

    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyBoard(Context context, IBinder windowToken) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 hides the keyboard regardless of how it was opened; a null context ends up in
            // the catch.
            imm.hideSoftInputFromWindow(windowToken, 0);
        } catch (NullPointerException nEx) {
            nEx.printStackTrace();
        }
    }

    /**
     * 显示软键盘
     */
    public static void showKeyBoard(Context context) {
        // toggleSoftInput switches state, so calling this while the keyboard is already shown
        // hides it.
        if (context != null) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
