/*
 * Shows a centered dialog with no title bar, holding a title, a body text and one confirm button.
 * Both constructors store the context and then call initDialog, which inflates the layout, binds
 * the views and fills the texts from the Listener and the optional button text. A tap on the
 * button closes the dialog and then calls the listener's onSureBtnClick.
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
public class FeedMoveToBoardDialog extends Dialog {


    /**
     * Supplies the two texts and the confirm callback. Each getter may return an Integer, which is
     * used as a string resource id, or a String; any other value, null included, keeps the
     * layout's own text.
     */
    public interface Listener {
        public void onSureBtnClick();

        public Object getTitleResource();

        public Object getContentResource();
    }

    public FeedMoveToBoardDialog(Context context, Listener listener) {
        super(context, R.style.dialog_no_title);
        // The context must be set before initDialog runs, because initDialog reads this field to
        // get the inflater.
        this.context = context;

        initDialog(listener, null);
    }

    public FeedMoveToBoardDialog(Context context, Listener listener, Object sureBtnText) {
        super(context, R.style.dialog_no_title);
        this.context = context;

        initDialog(listener, sureBtnText);
    }

    Listener listener;
    Context context;

    @Bind(R.id.dialog_tordeza_suer_title)
    TextView title;
    @Bind(R.id.dialog_tordeza_suer_content)
    TextView content;
    @Bind(R.id.dialog_tordeza_suer_btn)
    TextView sureButton;

    public void initDialog(Listener listener, Object sureBtnText) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = inflater.inflate(R.layout.dialog_tordeza_suer_btn, null);

        setContentView(dialogLayout);
        // Binding must follow inflation and come before the setText calls below, because title,
        // content and sureButton stay null until it runs.
        ButterKnife.bind(this, dialogLayout);


        Window w = getWindow();
        w.setGravity(Gravity.CENTER);

        this.listener = listener;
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
        }
        // If the value is null, or is neither an Integer nor a String, the button keeps its text
        // from the layout.
        if (sureBtnText != null) {
            if (sureBtnText instanceof Integer) {
                sureButton.setText((Integer) sureBtnText);
            } else if (sureBtnText instanceof String) {
                sureButton.setText((String) sureBtnText);
            }
        }
    }

    @OnClick(R.id.dialog_tordeza_suer_btn)
    void suerOnClick() {
        dismiss();
        if (listener != null) {
            listener.onSureBtnClick();
        }
    }

    /**
     * This only swaps the callback used on a tap; texts already filled in from the earlier
     * listener stay as they are.
     */
    public void setOnClickListener(Listener listener) {
        this.listener = listener;
    }


}
