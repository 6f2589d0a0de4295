/*
 * Bottom sheet that lets the user pick the source for a new timeline background. One button
 * reports an analytics event of type photo_album and posts a ResponseTimeLinePictureEvent with
 * code 2; the other reports photo_take and posts code 1. Each choice closes the dialog before
 * posting, and whichever EventBus subscriber handles that event acts on the code; cancel only
 * closes. The constructor inflates the layout, binds the buttons and sizes the window to 80
 * percent of the display width at the screen bottom.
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
import com.tordeza.timeschool.manager.timeline.event.ResponseTimeLinePictureEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("InflateParams")
public class TimeLineShareBottomDialog extends Dialog {

    @OnClick(R.id.time_school_share_cancel)
    void cancelOnClick() {
        if(isShowing()){

            dismiss();
        }
    }
    @OnClick(R.id.oncamear_button)
    void weChatCLasmateOnClick() {
        // Both buttons report the same Umeng event name tl_changebg and differ only in the type
        // value in this map.
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", "photo_album");
        MobclickAgent.onEvent(mContext, "tl_changebg", map);

        dismiss();
        // Posted after dismissing; EventBus subscribers to ResponseTimeLinePictureEvent receive
        // code 2 for this button.
        EventBus.getDefault().post(new ResponseTimeLinePictureEvent(2));

    }
    @OnClick(R.id.onalbum_button)
    void weChatFriendOnClick() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", "photo_take");
        MobclickAgent.onEvent(mContext, "tl_changebg", map);

        dismiss();
        EventBus.getDefault().post(new ResponseTimeLinePictureEvent(1));

    }
    /**
     * Kept for the analytics calls, which need a Context.
     */
    private Context mContext;

    public TimeLineShareBottomDialog(Context context){

        super(context, R.style.dialog_no_title); // 自定义Dialog style
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.dialog_user_info_head,
                null);
        // Binding runs on the inflated view before it becomes the content, since the handlers
        // above attach to its child buttons.
        ButterKnife.bind(this, contentView);
        setContentView(contentView); // 布局

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);

        WindowManager m = window.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、 高度
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的布局 属性
        // Display.getWidth is in pixels; for a 1080-pixel screen, 1080 * 0.8 = 864.0, cast down to
        // 864.
        p.width = (int) ((d.getWidth() * 0.8) );
        window.setAttributes(p);
    }
}
