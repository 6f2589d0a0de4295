package com.tordeza.timeschool.activity.view.dialog;

import android.content.Context;

import com.tordeza.timeschool.R;

/**
 * Shown on the login screen after the user was signed out for failed authentication: the user-
 * verify notice with the auth-fail text. The layout and its OK button come from
 * TimeSchoolUserVerifyException.
 */
public class TimeSchoolUserFailLoginOutDialog extends TimeSchoolUserVerifyException {

    public TimeSchoolUserFailLoginOutDialog(Context context) {
        super(context, context.getString(R.string.hint_user_auth_fail));
    }
}
