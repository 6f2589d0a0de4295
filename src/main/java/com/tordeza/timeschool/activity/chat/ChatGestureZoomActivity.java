/*
 * Shows a chat image full screen. A small preview bitmap passed in the intent is displayed at
 * once, then swapped for the original image when its download completes, which also hides the
 * progress bar. A tap closes the screen, and a long press offers to save the image if it is
 * already in the chat image cache. The click and long-click listeners share a flag so the tap that
 * follows a long press does not close the screen.
 */
package com.tordeza.timeschool.activity.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.BaseActivity;
import com.tordeza.timeschool.activity.feed.dialog.FeedContentSaveBottomDialog;
import com.tordeza.timeschool.activity.view.DragImageView;
import com.tordeza.timeschool.entity.db.chat.MessageDbEntity;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ChatGestureZoomActivity extends BaseActivity {

    private DragImageView dragImageView;
    @Bind(R.id.chat_show_img_progressBar)
    ProgressBar progressBar;
    MessageDbEntity messageDbEntity;

    Bitmap smallImageBitmap;
    String url;

    @Override
    public int getLayout() {
        return R.layout.activity_chat_gesture_zoom;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);

        dragImageView = (DragImageView) this.findViewById(R.id.chat_show_img);

        // Precondition: the intent carries the preview as the "smallImg" byte array. It is decoded
        // here so something shows before the download ends.
        byte[] bits = this.getIntent().getByteArrayExtra("smallImg");
        smallImageBitmap = BitmapFactory.decodeByteArray(bits, 0, bits.length);
        dragImageView.setImageBitmap(smallImageBitmap);
        messageDbEntity = (MessageDbEntity) this.getIntent().getSerializableExtra("messageDbEntity");
        // The long-press handler uses this url as the cache key to decide whether saving is
        // offered.
        url = OSSImageDisplayUtil.getDownlaodChatUrl(messageDbEntity);
        //下载完成后替换显示图片
        OSSImageDisplayUtil.displayChatOriginalImage(dragImageView, messageDbEntity, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                progressBar.setVisibility(View.GONE);
                dragImageView.setImageBitmap(bitmap);
                // The preview is recycled only after the view has been given the new bitmap, so
                // the view never draws a recycled preview.
                smallImageBitmap.recycle();
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });

        //单击
        dragImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A tap that ends a long press arrives with the flag set; it only clears the flag
                // instead of finishing.
                if (!onLongClick) finish();
                onLongClick = false;
            }
        });
        dragImageView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                if (OSSImageDisplayUtil.findChatImageCached(url) != null) {
                    new FeedContentSaveBottomDialog(ChatGestureZoomActivity.this).showChatContentByImageJpg(url);
                }
                onLongClick = true;
                // Not consumed, so the following click still arrives and resets the flag.
                return false;
            }
        });

    }

    /**
     * Set by the long-click handler, then read and reset by the click handler.
     */
    private boolean onLongClick = false;
}
