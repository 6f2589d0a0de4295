/*
 * Shows a centered dialog with no title bar, holding a title, a body text and one confirm button,
 * and offers static factories for common notices. Both constructors store the context and call
 * initDialog, which inflates the layout, binds the views, fills title and content from the
 * Listener and sets the button from the optional text. A tap on the button closes the dialog and
 * then calls onSureBtnClick. The getBasicDialog overloads wrap int resource ids in a Listener
 * whose callback does nothing, and lmitFollowing and limitUserFriend build single-text notices
 * from them.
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
public class TordezaDialogSureBtn extends Dialog {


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

    public TordezaDialogSureBtn(Context context, Listener listener) {
        super(context, R.style.dialog_no_title);
        // The context must be set before initDialog runs, because initDialog reads this field to
        // get the inflater.
        this.context = context;

        initDialog(listener, null);
    }

    public TordezaDialogSureBtn(Context context, Listener listener, Object sureBtnText) {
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
        // The dialog is dismissed first and the callback runs afterwards; with no listener set, a
        // tap only closes the dialog.
        dismiss();
        if (listener != null) {
            listener.onSureBtnClick();
        }
    }

    public void setOnClickListener(Listener listener) {
        this.listener = listener;
    }


    /**
     * The int comes back boxed as an Integer, so initDialog treats it as a string resource id. The
     * null title leaves the layout's title text unchanged.
     */
    public static TordezaDialogSureBtn getBasicDialog(Context context, final int content) {
        return new TordezaDialogSureBtn(context, new Listener() {
            @Override
            public void onSureBtnClick() {

            }

            @Override
            public Object getTitleResource() {
                return null;
            }

            @Override
            public Object getContentResource() {
                return content;
            }
        });
    }

    public static TordezaDialogSureBtn getBasicDialog(Context context, final int content, final int title) {
        return new TordezaDialogSureBtn(context, new Listener() {
            @Override
            public void onSureBtnClick() {

            }

            @Override
            public Object getTitleResource() {
                return title;
            }

            @Override
            public Object getContentResource() {
                return content;
            }
        });
    }

    /**
     * This overload takes title before content, the reverse order of the two-int overload.
     * sureBtnText is passed on, where it is read as an Integer resource id or a String.
     */
    public static TordezaDialogSureBtn getBasicDialog(Context context, final int title, final int content, Object sureBtnText) {
        return new TordezaDialogSureBtn(context, new Listener() {
            @Override
            public void onSureBtnClick() {

            }

            @Override
            public Object getTitleResource() {
                return title;
            }

            @Override
            public Object getContentResource() {
                return content;
            }
        }, sureBtnText);
    }


    /**
     * Example: builds a notice with only body text, taken from R.string.hint_limit_user_following,
     * whose button just closes it.
     */
    public static TordezaDialogSureBtn lmitFollowing(Context context) {
        return TordezaDialogSureBtn.getBasicDialog(context, R.string.hint_limit_user_following);

    }

    public static TordezaDialogSureBtn limitUserFriend(Context context) {
        return TordezaDialogSureBtn.getBasicDialog(context, R.string.hint_limit_user_friend);

    }


}
