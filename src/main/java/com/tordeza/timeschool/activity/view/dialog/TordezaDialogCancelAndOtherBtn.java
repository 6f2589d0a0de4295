/*
 * A centred dialog with a title, a message, a cancel button and one other button, whose texts come
 * from a Listener. The constructor inflates and binds the layout, then asks the listener for each
 * text. Either button dismisses the dialog first and then passes the click on to the listener.
 */
package com.tordeza.timeschool.activity.view.dialog;

import android.annotation.SuppressLint;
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

@SuppressLint("InflateParams")
public class TordezaDialogCancelAndOtherBtn extends Dialog {

    @Bind(R.id.dialog_tordeza_cancel_and_other_title)
    TextView title;

    @Bind(R.id.dialog_tordeza_cancel_and_other_content)
    TextView content;

    @Bind(R.id.dialog_tordeza_cancel_and_other_other)
    TextView otherBtn;

    Listener listener;

    Context context;

    /**
     * Each get...Resource method may return an Integer string resource id or a String; any other
     * value, including null, leaves the text set in the layout.
     */
    public interface Listener {
        public Object getTitleResource();
        public Object getContentResource();
        public Object getOtherResource();
        public void onOtherBtnClick();
        public void onCancelBtnClick();
    }

    @OnClick(R.id.dialog_tordeza_cancel_and_other_cancel)
    void cancelOnClick() {
        // Dismissing first means the dialog closes even with no listener, and the listener runs
        // after the dialog is already closed.
        this.dismiss();
        if (listener != null) {
            listener.onCancelBtnClick();
        }
    }

    @OnClick(R.id.dialog_tordeza_cancel_and_other_other)
    void otherOnClick() {
        this.dismiss();
        if (listener != null) {
            listener.onOtherBtnClick();
        }
    }

    public TordezaDialogCancelAndOtherBtn(Context context, Listener listener) {
        super(context, R.style.dialog_no_title);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.listener = listener;

        View view = inflater.inflate(R.layout.dialog_tordeza_cancel_and_other_btn,
                null);

        setContentView(view);
        ButterKnife.bind(this, view);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // Each resource may be a string resource id or a literal string
        if (listener != null) {
            // Each getter is called twice, once to test the type and once to use the value, so it
            // should return the same value each time. Example: a returned R.string id is an
            // Integer, so it goes to setText(int), which looks up the string resource.
            if (listener.getContentResource() instanceof Integer)
                content.setText((Integer) listener.getContentResource());
            else if (listener.getContentResource() instanceof  String)
                content.setText(listener.getContentResource().toString());

            if (listener.getTitleResource() instanceof Integer)
                title.setText((Integer) listener.getTitleResource());
            else if (listener.getTitleResource() instanceof  String)
                title.setText(listener.getTitleResource().toString());

            if (listener.getOtherResource() instanceof Integer)
                otherBtn.setText((Integer) listener.getOtherResource());
            else if (listener.getOtherResource() instanceof  String)
                otherBtn.setText(listener.getOtherResource().toString());
        }

        this.context = context;
    }

    /**
     * Replacing the listener only changes which callbacks the buttons reach; the texts already set
     * from the first listener stay as they are.
     */
    public void setOnClickListener(Listener listener) {
        this.listener = listener;
    }

}
