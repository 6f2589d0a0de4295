package com.tordeza.timeschool.activity.view.dialog;

import android.content.Context;

import com.tordeza.timeschool.R;

/**
 * Shown on the login screen after the session timed out or the account was found abnormal: the
 * user-verify notice with the session-timeout text. The layout and its OK button come from
 * TimeSchoolUserVerifyException.
 */
public class TimeSchoolSessionTimeoutLoginOutDialog extends TimeSchoolUserVerifyException {

    public TimeSchoolSessionTimeoutLoginOutDialog(Context context) {
        super(context, context.getString(R.string.login_session_timeout));
    }
}
