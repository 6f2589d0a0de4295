package com.tordeza.timeschool.activity.view.dialog;

import android.app.Activity;

import com.tordeza.timeschool.enums.TordezaCode;

/**
 * Tells the user that a search found nobody: the sure-button dialog with the USER_NOT_FOUND text
 * and title. The button only closes it.
 */
public class SearchUserNoneDialog extends TordezaDialogSureBtn {

    public SearchUserNoneDialog(Activity activity) {
        super(activity, new Listener() {
            @Override
            public void onSureBtnClick() {
            }

            @Override
            public Object getTitleResource() {
                return TordezaCode.USER_NOT_FOUND.getTitleResId();
            }

            @Override
            public Object getContentResource() {
                return TordezaCode.USER_NOT_FOUND.getStrResId();
            }
        });
    }
}
