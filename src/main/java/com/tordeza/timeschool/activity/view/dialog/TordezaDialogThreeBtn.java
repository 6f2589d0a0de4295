/*
 * Shows a centered dialog with no title bar, holding a title, a body text and three buttons whose
 * labels and actions all come from one Listener. The constructor inflates
 * dialog_tordeza_three_btn, binds the views, and then reads the five texts from the listener. Each
 * button tap dismisses the dialog and then calls the matching listener method. setOnClickListener
 * can swap the callbacks later but does not relabel the views.
 */
package com.tordeza.timeschool.activity.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.timeschool.R;

public class TordezaDialogThreeBtn extends Dialog {


    /**
     * Each Object getter may return an Integer, which is treated as a string resource id, or a
     * String; anything else, null included, keeps the layout's text for that view.
     */
    public interface Listener {
        void onOneBtnClick();

        void onTwoBtnClick();

        void onThreeBtnClick();

        Object getTitleResource();

        Object getContentResource();

        Object getOneBtnResource();

        Object getTwoBtnResource();

        Object getThreeBtnResource();
    }

    public TordezaDialogThreeBtn(Context context, Listener listener) {
        super(context, R.style.dialog_no_title);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
        View dialogLayout = inflater.inflate(R.layout.dialog_tordeza_three_btn, null);

        setContentView(dialogLayout);
        // This must run after inflation and before the setText calls, because the TextView fields
        // stay null until they are bound.
        ButterKnife.bind(this, dialogLayout);


        Window w = getWindow();
        w.setGravity(Gravity.CENTER);

        // With a null listener, all five views keep their layout text and a tap on any button only
        // closes the dialog.
        if (this.listener != null) {
            if (listener.getContentResource() instanceof Integer) {
                content.setText((Integer) listener.getContentResource());
            } else if (listener.getContentResource() instanceof String) {
                content.setText((String) listener.getContentResource());
            }
            if (listener.getTitleResource() instanceof Integer) {
                title.setText((Integer) listener.getTitleResource());
            } else if (listener.getTitleResource() instanceof String) {
                title.setText((String) listener.getTitleResource());
            }

            if (listener.getOneBtnResource() instanceof Integer) {
                oneBtn.setText((Integer) listener.getOneBtnResource());
            } else if (listener.getOneBtnResource() instanceof String) {
                oneBtn.setText((String) listener.getOneBtnResource());
            }

            if (listener.getTwoBtnResource() instanceof Integer) {
                twoBtn.setText((Integer) listener.getTwoBtnResource());
            } else if (listener.getTwoBtnResource() instanceof String) {
                twoBtn.setText((String) listener.getTwoBtnResource());
            }

            if (listener.getThreeBtnResource() instanceof Integer) {
                threeBtn.setText((Integer) listener.getThreeBtnResource());
            } else if (listener.getThreeBtnResource() instanceof String) {
                threeBtn.setText((String) listener.getThreeBtnResource());
            }
        }

        // The constructor works from its context parameter, so this field is assigned only after
        // setup is done.
        this.context = context;
    }

    Listener listener;
    Context context;

    @Bind(R.id.dialog_tordeza_suer_title)
    TextView title;
    @Bind(R.id.dialog_tordeza_suer_content)
    TextView content;

    @Bind(R.id.dialog_tordeza_one_btn)
    TextView oneBtn;
    @Bind(R.id.dialog_tordeza_two_btn)
    TextView twoBtn;
    @Bind(R.id.dialog_tordeza_three_btn)
    TextView threeBtn;


    /**
     * The dialog is dismissed first, and then the call goes to the listener if one is set; the
     * other two buttons follow the same order.
     */
    @OnClick(R.id.dialog_tordeza_one_btn)
    void onOneBtnClick() {
        dismiss();
        if (listener != null) {
            listener.onOneBtnClick();
        }
    }

    @OnClick(R.id.dialog_tordeza_two_btn)
    void onTwoBtnClick() {
        dismiss();
        if (listener != null) {
            listener.onTwoBtnClick();
        }
    }

    @OnClick(R.id.dialog_tordeza_three_btn)
    void onThreeBtnClick() {
        dismiss();
        if (listener != null) {
            listener.onThreeBtnClick();
        }
        dismiss();
    }

    /**
     * This replaces only the click callbacks; labels already set from the earlier listener stay as
     * they are.
     */
    public void setOnClickListener(Listener listener) {
        this.listener = listener;
    }


}
