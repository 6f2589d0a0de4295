/*
 * Bottom dialog offering one save or copy action for a single piece of content: a gif to
 * favorites, a cached chat or feed image to the gallery, or text to the clipboard. Callers use one
 * of the show methods, which store the url or text, hide the menus that do not apply and then show
 * the dialog. The click handlers later read those stored fields. The type field picks which image
 * cache the save action reads from.
 */
package com.tordeza.timeschool.activity.feed.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.manager.message.event.RequestAddFavoriteGifEvent;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;
import com.tordeza.timeschool.utils.FileUtil;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;

import org.greenrobot.eventbus.EventBus;

public class FeedContentSaveBottomDialog extends Dialog {
    Context mContext;

    @Bind(R.id.save_gif_favorite_menu)
    View saveGifFavoriteMenu;

    @Bind(R.id.save_image_local_menu)
    View saveImageLocalMenu;

    @Bind(R.id.copy_text_menu)
    View copyTextMenu;

    String url;
    String text;

    /**
     * Only the two jpg show methods set this. While it is null, onSaveImageLocalMenu saves nothing
     * but still dismisses.
     */
    Types type;

    @OnClick(R.id.cancel_btn)
    void OnCancelBtn() {
        dismiss();
    }

    @OnClick(R.id.save_gif_favorite_menu)
    void onSaveGifFavoriteMenu() {
        // The favorite request leaves this dialog only as a RequestAddFavoriteGifEvent on the
        // default EventBus, so whatever handles that event runs apart from this dialog.
        ProgressModal.getInstance().showSendRequsting(mContext);

        EventBus.getDefault().post(new RequestAddFavoriteGifEvent(url));

        if (isShowing()) {
            dismiss();
        }
    }

    @OnClick(R.id.save_image_local_menu)
    void onSaveImageLocalMenu() {
        if (type == Types.chat) {
            // The toast appears only when pasteImageToDCIM reports success; a failed copy closes
            // the dialog without a message.
            if (FileUtil.pasteImageToDCIM(OSSImageDisplayUtil.findChatImageCached(url))) {
                Toast.makeText(getContext(), "保存成功！", Toast.LENGTH_SHORT).show();
            }
        } else if (type == Types.feed) {
            if (FileUtil.pasteImageToDCIM(OSSImageDisplayUtil.findFeedImageCached(url))) {
                Toast.makeText(getContext(), "保存成功！", Toast.LENGTH_SHORT).show();
            }
        }

        dismiss();
    }

    @OnClick(R.id.copy_text_menu)
    void onCopyTextMenu() {
        // The clip gets a null label and carries the text last stored by showContentByText.
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText(null, text));
        dismiss();
    }

    public FeedContentSaveBottomDialog(Context context) {
        super(context, R.style.dialog_no_title);
        mContext = context;

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.dialog_bottom_feed_content_save, null);

        // Binding to rootView before setContentView lets the @Bind fields and click handlers
        // attach to the inflated menu.
        ButterKnife.bind(this, rootView);
        setContentView(rootView);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = window.getAttributes();
        // The width is 80 percent of getDeviceDISWhite, truncated: a value of 1080 gives 864.
        p.width = (int) (TordezaDeviceUtil.getDeviceDISWhite(context) * .8);
        window.setAttributes(p);
    }

    public void showChatContentByImageJpg(String url) {
        this.url = url;
        this.type = Types.chat;

        saveGifFavoriteMenu.setVisibility(View.GONE);
        copyTextMenu.setVisibility(View.GONE);
        show();
    }

    public void showContentByText(String text) {
        this.text = text;

        saveGifFavoriteMenu.setVisibility(View.GONE);
        saveImageLocalMenu.setVisibility(View.GONE);
        show();
    }

    public void showContentByImageJpg(String url) {
        this.url = url;
        this.type = Types.feed;

        saveGifFavoriteMenu.setVisibility(View.GONE);
        copyTextMenu.setVisibility(View.GONE);
        show();
    }

    /**
     * No type is set here, because the gif action needs only url, which onSaveGifFavoriteMenu
     * sends.
     */
    public void showContentByImageGif(String url) {
        this.url = url;

        saveImageLocalMenu.setVisibility(View.GONE);
        copyTextMenu.setVisibility(View.GONE);
        show();
    }

    enum Types {
        chat,
        feed,
    }
}
