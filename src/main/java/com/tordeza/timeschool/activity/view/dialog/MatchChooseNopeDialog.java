/*
 * Shows a centered dialog with no title bar, inflated from dialog_match_choose_dont_like, with a
 * cancel button and a right button. Cancel only closes the dialog. The right button first calls
 * the stored NopeOnClickListener, if there is one, and then closes the dialog.
 */
package com.tordeza.timeschool.activity.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.timeschool.R;

@SuppressLint("InflateParams")
public class MatchChooseNopeDialog extends Dialog {


    public interface NopeOnClickListener {
        public void onRightBtnClick();
    }

    /**
     * The listener may be null; setOnClickListener can supply or replace it later, as long as that
     * happens before the right button is tapped.
     */
    public MatchChooseNopeDialog(Context context, NopeOnClickListener listenner) {
        super(context, R.style.dialog_no_title);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.clickListener = listenner;
        View dialogLayout = inflater.inflate(R.layout.dialog_match_choose_dont_like, null);

        setContentView(dialogLayout);
        ButterKnife.bind(this, dialogLayout);


        Window w = getWindow();
        w.setGravity(Gravity.CENTER);
        this.context = context;
    }

    NopeOnClickListener clickListener;
    Context context;


    @OnClick(R.id.cancel)
    void cancelOnClick() {
        dismiss();
    }

    @OnClick(R.id.right_btn)
    void sharedOnClick() {
        // The callback runs while the dialog is still showing. The dialog is dismissed afterwards,
        // even when no listener is set.
        if (clickListener != null) {
            clickListener.onRightBtnClick();
        }
        dismiss();
    }

    public void setOnClickListener(NopeOnClickListener listener) {
        this.clickListener = listener;
    }

}
