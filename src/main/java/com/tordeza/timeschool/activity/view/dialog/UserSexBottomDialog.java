/*
 * Bottom sheet for picking a gender, built by reusing the profile-picture layout. After binding,
 * the constructor rewrites the title and both option labels, then anchors the window at the bottom
 * at 80 percent of the display width. The first option closes the dialog and calls man on the
 * listener, the second closes it and calls woman, and cancel only closes. The listener is set
 * afterwards through setListener; until then a tap only closes the dialog.
 */
package com.tordeza.timeschool.activity.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.timeschool.R;

@SuppressLint("InflateParams")
public class UserSexBottomDialog extends Dialog {

    @OnClick(R.id.time_school_share_cancel)
    void cancelOnClick() {
        if(isShowing()){

            dismiss();
        }
    }
    @OnClick(R.id.oncamear_button)
    void weChatCLasmateOnClick() {

        // Dismiss first, then the callback; with no listener set the tap only closes.
        dismiss();

        if(listener !=null){

            listener.man();
        }
    }
    @OnClick(R.id.onalbum_button)
    void weChatFriendOnClick() {
        dismiss();
        if(listener !=null){

            listener.woman();
        }
    }
    private Context mContext;

    public interface Listener{

        void man();
        void woman();
    }

    Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public UserSexBottomDialog(Context context){

        super(context, R.style.dialog_no_title); // 自定义Dialog style
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.dialog_user_info_head,
                null);
        ButterKnife.bind(this, contentView);

        // Relabelling uses the same views that were just bound, so the click handlers stay
        // attached while the texts change.
        TextView man =  (TextView)contentView.findViewById(R.id.oncamear_button);
        TextView women =  (TextView)contentView.findViewById(R.id.onalbum_button);
        TextView title =  (TextView)contentView.findViewById(R.id.user_info_head_title);
        // Text set in code overrides whatever the shared layout shows for these three views.
        title.setText("性别选择");
        man.setText("男");
        women.setText("女");


        setContentView(contentView); // 布局

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);

        WindowManager m = window.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、 高度
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的布局 属性
        // For a 1440-pixel-wide display, 1440 * 0.8 = 1152.0, truncated to 1152.
        p.width = (int) ((d.getWidth() * 0.8) );
        window.setAttributes(p);

    }
}
