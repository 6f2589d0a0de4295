/*
 * Centered, untitled dialog that shows the bill-added layout and closes when its OK button is
 * pressed. ButterKnife.bind runs after setContentView so that the button is already in the window
 * when its click is attached.
 */
package com.tordeza.timeschool.activity.feed.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.timeschool.R;

public class FeedAddBillSuccessDialog extends Dialog{

    public FeedAddBillSuccessDialog(Context context) {
        super(context, R.style.dialog_no_title);

        setContentView(R.layout.dialog_feed_add_bill_success);
        ButterKnife.bind(this);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
    }

    @OnClick(R.id.ok_btn)
    void onOkClick() {
        dismiss();
    }
}
