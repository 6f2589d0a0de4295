/*
 * Bottom sheet offering two WeChat share targets: each option creates a ShareUtil from the stored
 * context and calls one of its share methods, while cancel closes the dialog. The constructor
 * inflates the share layout, binds the three buttons and sizes the window to 80 percent of the
 * display width at the screen bottom.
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

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.utils.ShareUtil;

@SuppressLint("InflateParams")
public class WeChatShareTimeSchoolBottomDialog extends Dialog {

    @OnClick(R.id.time_school_share_cancel)
    void cancelOnClick() {
        if(isShowing()){

            dismiss();
        }
    }
    @OnClick(R.id.oncamear_button)
    void weChatCLasmateOnClick() {
        // Unlike the other option dialogs, the share buttons do not dismiss; the sheet stays open
        // after the share call returns.
        ShareUtil sh = new ShareUtil(mContext);
        sh.shareToWeiXinGeRen();
    }
    @OnClick(R.id.onalbum_button)
    void weChatFriendOnClick() {
        // A fresh ShareUtil per tap, so nothing carries over between shares.
        ShareUtil sh = new ShareUtil(mContext);
        sh.shareToWeiXinPenYouQuan();
    }
    /**
     * Context given at construction and handed to each ShareUtil.
     */
    private Context mContext;

    public WeChatShareTimeSchoolBottomDialog(Context context){

        super(context, R.style.dialog_no_title); // 自定义Dialog style
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.dialog_share_wechat_time_school_,
                null);
        ButterKnife.bind(this, contentView);
        setContentView(contentView); // 布局

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);

        WindowManager m = window.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、 高度
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的布局 属性
        // Same width rule as the other bottom sheets: a 480-pixel display gives 384.
        p.width = (int) ((d.getWidth() * 0.8) );
        window.setAttributes(p);

    }
}
