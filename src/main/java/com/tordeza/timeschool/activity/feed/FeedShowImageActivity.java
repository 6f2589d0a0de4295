/*
 * Shows one feed image full screen, first painting a cached thumbnail and then loading a larger
 * version. The intent supplies the image key, the original view size, the thumbnail size and a GIF
 * flag; init reads these, fits a display size to the window, and picks a path. Static images go
 * through displayFeedImage, whose listener hides the progress bar and sets the bitmap. GIFs are
 * played from cache by loadGif, or downloaded by displayGif only on Wi-Fi, whose completion calls
 * loadGif again. A tap closes the screen unless it ends a long press, which can offer to save the
 * cached image.
 */
package com.tordeza.timeschool.activity.feed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.BaseActivity;
import com.tordeza.timeschool.activity.feed.dialog.FeedContentSaveBottomDialog;
import com.tordeza.timeschool.activity.view.DragImageView;
import com.tordeza.timeschool.utils.BitmapUtil;
import com.tordeza.timeschool.utils.TordezaImageUtils;
import com.tordeza.timeschool.utils.LogUtil;
import com.tordeza.timeschool.utils.NetworkUtil;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class FeedShowImageActivity extends BaseActivity {
    /**
     * Intent extra keys read in init; missing int extras default to 100 and a missing GIF flag
     * defaults to false.
     */
    public static final String URLKEY = "urlKey";
    public static final String VIEWW = "vieww";
    public static final String VIEWH = "viewh";
    public static final String MINIW = "miniw";
    public static final String MINIH = "miniwh";
    public static final String ISGIF = "isGif";


    @Bind(R.id.chat_show_img)
    DragImageView dragImageView;
    @Bind(R.id.chat_show_img_progressBar)
    ProgressBar progressBar;

    /**
     * Size of the image as the caller showed it, used to compute the full-screen display size.
     */
    int viewW,viewH;
    /**
     * Thumbnail size; with urlKey it rebuilds the thumbnail url that is looked up in the cache.
     */
    int miniW,miniH;
    String urlKey;

    boolean isGif=false;
    /**
     * Display size from init; it stays 0 when the size helper returns null or fewer than two
     * values, and is truncated to int wherever it is used.
     */
    float w=0;
    float h=0;


    String url;

    @Override
    public int getLayout() {
        return R.layout.activity_chat_gesture_zoom;
    }

    // set by a long click so the click that follows it does not close the screen
    private boolean onLongClick=false;

    @Override
    public void init(Bundle savedInstanceState) {
        viewW=getIntent().getIntExtra(VIEWW,100);
        viewH=getIntent().getIntExtra(VIEWH,100);
        miniH=getIntent().getIntExtra(MINIH,100);
        miniW=getIntent().getIntExtra(MINIW,100);
        urlKey=getIntent().getStringExtra(URLKEY);
        isGif=getIntent().getBooleanExtra(ISGIF,false);

        // A readable cached thumbnail is shown at once, so the screen is not blank while the
        // larger image loads; a missing file only prints a stack trace.
        File file=OSSImageDisplayUtil.findFeedImageCached(OSSImageDisplayUtil.createOSSDownloadImgUrl(urlKey,miniW,miniH));
        LogUtil.d(""+file);
        if(null!=file&&file.canRead()){
            try {
                dragImageView.setImageBitmap(BitmapUtil.readFile(file.getPath()));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Element 0 is the width and element 1 the height, both derived from the window size and
        // the original view size.
        float[] whRe=TordezaImageUtils.getFeedShowImageWH(getWindowManager(),viewW,viewH);
        if(null!=whRe&&whRe.length>1){
            w=whRe[0];
            h=whRe[1];
        }
        // The cache is tried first; a download happens only when the cache misses and the
        // connection is Wi-Fi, so on other networks an uncached GIF stays as the thumbnail.
        if(isGif){
            boolean load=loadGif();
            if(NetworkUtil.TYPE_WIFI==NetworkUtil.getConnectivityStatus(this)&&!load){
                displayGif();
            }
        }else {
            // Both callbacks check the views for null because the fields can already have been
            // cleared by unbind when loading ends.
            OSSImageDisplayUtil.displayFeedImage(dragImageView, urlKey, (int) w, (int) h, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    if (null != progressBar) {
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    if (null != progressBar) {
                        progressBar.setVisibility(View.GONE);
                    }
                    if (null != dragImageView) {
                        dragImageView.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }
        // Reads and resets the flag set by the long press, so only a plain tap finishes the
        // activity.
        dragImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!onLongClick){
                    finish();
                }
                onLongClick=false;
            }
        });


        // Full-size url at the computed size; the long press offers saving only once this url is
        // in the cache, so nothing is offered before the image has loaded.
        url=OSSImageDisplayUtil.createOSSDownloadImgUrl(urlKey, (int) w, (int) h);
        dragImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(null!=OSSImageDisplayUtil.findFeedImageCached(url)){
                    new FeedContentSaveBottomDialog(FeedShowImageActivity.this).showContentByImageJpg(url);
                }
                // The flag is set whether or not the dialog was shown, so the next click is always
                // ignored.
                onLongClick=true;
                // Not consumed, so the following click still arrives and resets the flag.
                return false;
            }
        });
    }

    /**
     * Returns true only when the GIF is in the cache and decodes without an IOException. On
     * success the animation is shown in the image view and the progress bar is hidden. Any other
     * case returns false.
     */
    public boolean loadGif(){
        // Checks the GIF cache by key, then fetches the cached file; a null file also falls
        // through to false.
        if(OSSImageDisplayUtil.findFeedGifImageCached(urlKey)){
            File f=OSSImageDisplayUtil.getFeedImageCache(urlKey);
            if(null!=f) {
                try {
                    // Decodes from the file path; an IOException is printed and the method returns
                    // false.
                    GifDrawable gifDrawable = new GifDrawable(f.getAbsolutePath());
                    gifDrawable.start();
                    dragImageView.setImageDrawable(gifDrawable);
                    if (null != progressBar) {
                        progressBar.setVisibility(View.GONE);
                    }
                    return true;
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }
        return false;
    }


    /**
     * Downloads the GIF through the image loader without passing a view, so the bitmap it returns
     * is not displayed. On completion loadGif reads the now-cached file; on failure only the
     * progress bar is hidden.
     */
    public void displayGif(){
        OSSImageDisplayUtil.displayFeedGifImage(urlKey, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                if (null != progressBar) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                if (null != progressBar) {
                    progressBar.setVisibility(View.GONE);
                }
                boolean load=loadGif();
                if(load){
                    // Recycled only when the GifDrawable took over the view; otherwise the bitmap
                    // is left alone.
                    bitmap.recycle();
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

}
