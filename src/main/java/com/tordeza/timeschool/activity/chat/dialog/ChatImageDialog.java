/*
 * Shows a centered dialog for a chat image with two actions. Cancel closes the dialog. Add
 * favorite shows the progress modal, posts a RequestAddFavoriteGifEvent carrying the url passed to
 * the constructor, and then closes the dialog. The constructor stores the context and url, then
 * calls initView, which inflates the layout, binds the click handlers and sets the window width.
 */
package com.tordeza.timeschool.activity.chat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.manager.message.event.RequestAddFavoriteGifEvent;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;

import org.greenrobot.eventbus.EventBus;

public class ChatImageDialog extends Dialog {
    private Context mContext;
    String url;
    @OnClick(R.id.cancel_btn)
    void onOptionCancelClick(){
        // The isShowing guard means a click that arrives after the dialog has closed does nothing.
        if (isShowing()){
            dismiss();
        }
    }

    @OnClick(R.id.add_favorite_btn)
    void onAddFavoriteClick(){
        ProgressModal.getInstance().showSendRequsting(mContext);
        EventBus.getDefault().post(new RequestAddFavoriteGifEvent(url));
        if (isShowing()){
            dismiss();
        }
    }

    public ChatImageDialog(Context context,String url) {
        super(context, R.style.dialog_no_title);
        // Only onAddFavoriteClick reads these; initView uses its own parameter.
        this.url = url;
        this.mContext = context;
        initView(context);
    }

    public void initView(Context context){
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The null parent means the layout root's own layout_ sizes are not applied, so the window
        // width is set below instead.
        View view = inflater.inflate(R.layout.dialog_chat_image, null);
        setContentView(view);
        // Must come after inflation, because the bound buttons are looked up inside view.
        ButterKnife.bind(this,view);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // For example, a returned width of 1080 gives 864; the cast truncates any fraction.
        lp.width = (int) (TordezaDeviceUtil.getDeviceDISWhite(context) * 0.8);
        dialogWindow.setAttributes(lp);
    }
}
