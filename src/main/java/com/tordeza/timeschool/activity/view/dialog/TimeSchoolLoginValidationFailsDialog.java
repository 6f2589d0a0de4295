package com.tordeza.timeschool.activity.view.dialog;

import android.content.Context;

import com.tordeza.timeschool.R;

/**
 * Shown when a password login is refused: the user-verify notice with the wrong-name-or-password
 * text. The layout and its OK button come from TimeSchoolUserVerifyException.
 */
public class TimeSchoolLoginValidationFailsDialog extends TimeSchoolUserVerifyException {

    public TimeSchoolLoginValidationFailsDialog(Context context) {
        super(context, context.getString(R.string.hint_user_login_fail_namepassword_error));
    }
}
