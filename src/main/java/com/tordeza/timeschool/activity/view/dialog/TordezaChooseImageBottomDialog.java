/*
 * A dialog anchored to the bottom of the screen and 80% of the device width. Its camera, album and
 * GIF buttons report to a Listener, and its cancel button dismisses it. The constructor inflates
 * and binds the layout. onShare and onSettings then change which of the camera and GIF entries are
 * visible. With a null listener, the three choice buttons do nothing.
 */
package com.tordeza.timeschool.activity.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;

@SuppressLint("InflateParams")
public class TordezaChooseImageBottomDialog extends Dialog {

    private Context mContext;

    @Bind(R.id.take_camera)
    View takeCamera;

    @Bind(R.id.time_school_fav_gif_content)
    LinearLayout favoriteGif;

    @Bind(R.id.take_gif)
    View takeGif;

    @Bind(R.id.time_school_share_gif_content)
    LinearLayout shareGifContent;

    public interface Listener {
        public void onTakeCamera();

        public void onPhotoAlbum();

        public void onTakeGif();
    }

    Listener listener;

    /**
     * Calls the one-argument constructor first, so the layout is bound before the listener is
     * stored.
     */
    public TordezaChooseImageBottomDialog(Context context, Listener listener) {
        this(context);
        this.listener = listener;
    }

    public TordezaChooseImageBottomDialog(Context context) {
        super(context, R.style.dialog_no_title);

        this.mContext = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_choose_image, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);

        // 设置窗口宽度为屏幕宽度的80%
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (TordezaDeviceUtil.getDeviceDISWhite(mContext) * 0.8); // 宽度设置为屏幕的0.8
        window.setAttributes(p);
    }


    /**
     * Hides the camera button and shows take_gif and the favourite-GIF container; the album button
     * is left as it is.
     */
    public void onShare() {
        takeCamera.setVisibility(View.GONE);
        takeGif.setVisibility(View.VISIBLE);
        favoriteGif.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the camera button and hides take_gif, but leaves favoriteGif unchanged, so after an
     * earlier onShare call the favourite container stays visible.
     */
    public void onSettings() {
        takeCamera.setVisibility(View.VISIBLE);
        takeGif.setVisibility(View.GONE);
    }

    @OnClick(R.id.cancel)
    void cancelOnClick() {
        if (isShowing()) {
            dismiss();
        }
    }

    @OnClick(R.id.take_camera)
    void take_camera() {
        // Unlike cancel, the choice handlers do not dismiss the dialog.
        if (listener != null) {
            listener.onTakeCamera();
        }
    }

    @OnClick(R.id.choose_photo_album)
    void choose_photo_album() {
        if (listener != null) {
            listener.onPhotoAlbum();
        }
    }

    @OnClick(R.id.time_school_fav_gif_content)
    public void onFavoriteGif() {


    }

    @OnClick(R.id.take_gif)
    void takeGif() {
        if (listener != null) {
            listener.onTakeGif();
        }
    }

    public LinearLayout getShareGifContent() {
        return shareGifContent;
    }

    /**
     * Replacing the field does not change the view shown in the dialog; it only changes what
     * getShareGifContent returns.
     */
    public void setShareGifContent(LinearLayout shareGifContent) {
        this.shareGifContent = shareGifContent;
    }

}
