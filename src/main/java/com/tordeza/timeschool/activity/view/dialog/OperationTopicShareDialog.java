/*
 * Shows a share dialog with no title bar, anchored to the bottom of the screen and sized to 80% of
 * the display width. The constructor inflates the layout, binds the click handlers and sizes the
 * window. The cancel view closes the dialog. Each of the other two views passes the stored context
 * to a new ShareUtil and calls one of its share methods, and the dialog stays open.
 */
package com.tordeza.timeschool.activity.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.utils.ShareUtil;

public class OperationTopicShareDialog extends Dialog {


    public OperationTopicShareDialog(Context context) {
        super(context, R.style.dialog_no_title);
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View dialogLayout = inflater.inflate(R.layout.dialog_share_operation_party_share, null);
        // Binding works on the inflated view itself, so it can run before setContentView.
        ButterKnife.bind(this, dialogLayout);

        setContentView(dialogLayout);

        Window w = getWindow();
        w.setGravity(Gravity.BOTTOM);
        WindowManager m = w.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = w.getAttributes();  //获取对话框当前的参数值
        // Example: on a display 1080 pixels wide the dialog is 864 pixels wide; the int cast drops
        // any fraction.
        p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8
        w.setAttributes(p);
    }

    private Context mContext;

    @OnClick(R.id.time_school_share_cancel)
    void cancelOnClick() {
        if (OperationTopicShareDialog.this.isShowing()) {
            OperationTopicShareDialog.this.dismiss();
        }
    }

    @OnClick(R.id.oncamear_button)
    void weChatCLasmateOnClick() {
        ShareUtil sh = new ShareUtil(mContext);
        sh.shareToWeiXinGeRen();

    }

    @OnClick(R.id.onalbum_button)
    void weChatFriendOnClick() {
        ShareUtil sh = new ShareUtil(mContext);
        sh.shareToWeiXinPenYouQuan();
    }

}
