/*
 * Shows a bottom-anchored dialog that takes a cover image from the camera or an album, crops it to
 * a 2:1 PNG and hands the resulting file path to the Listener. The camera and album buttons only
 * build intents and leave starting them to the host through onStartActivityForResult. The crop is
 * started directly on the context, which must therefore be an Activity. The host has to forward
 * its onActivityResult calls here, and mImageUri and tempImageUri carry the state between those
 * separate result callbacks.
 */
package com.tordeza.timeschool.activity.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;
import com.tordeza.timeschool.utils.FileUtil;

import java.io.File;

@SuppressLint("InflateParams") public class PartyRoomInfoCoverBottomDialog extends Dialog {

    /**
     * Host callbacks; while this is null the camera and album buttons do nothing.
     */
    Listener listener;

    private Context mContext;
    private Uri mImageUri;
    private static final int CAMERA_PICTURE = 101;
    private static final int CHOOSE_PICTURE = 102;
    private static final int CROP_PICTURE = 103;
    /**
     * Crop output file, created on the first setImage call and reused by every later crop; its
     * path is what onSuccess receives.
     */
    Uri tempImageUri;

    public PartyRoomInfoCoverBottomDialog(Context context) {
        super(context, R.style.dialog_no_title);
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.user_info_cover_dialog, null);
        ButterKnife.bind(this, view);
        setContentView(view);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager windowManager = window.getWindowManager();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 0.8 of the value from TordezaDeviceUtil.getDeviceDISWhite, truncated by the int
        // cast, so 1080 gives 864.
        lp.width = (int)(TordezaDeviceUtil.getDeviceDISWhite(mContext) * 0.8);
        window.setAttributes(lp);
    }

    @OnClick(R.id.time_school_share_cancel)
    void cancelOnClick() {
        if (this.isShowing()) {
            this.dismiss();
        }
    }

    @Override
    public void dismiss() {
        // onDismiss runs after every dismissal, including the one albumOnClick triggers before it
        // opens the picker.
        super.dismiss();

        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public void show() {
        super.show();

        if (listener != null) {
            listener.onShow();
        }
    }

    @OnClick(R.id.oncamear_button)
    void cammeraOnClick() {
        takeCameraImage();
    }

    @OnClick(R.id.onalbum_button)
    void albumOnClick() {
        // The dialog closes before the picker starts, while the camera button leaves it open.
        this.dismiss();
        choosePhotoAlbumImage();
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the camera and album launchers set mImageUri, so a result that arrives before
        // either has run is ignored and false is returned. On the album path mImageUri serves only
        // as this gate.
        if ((requestCode == CHOOSE_PICTURE || requestCode == CAMERA_PICTURE || requestCode == CROP_PICTURE) && mImageUri != null) {
            // An album result with no data URI or no path matches no branch and falls through to
            // return false; resultCode is not checked on this path.
            if (requestCode == CHOOSE_PICTURE && data != null && data.getData() != null && data.getData().getPath() != null) {
                setImage(FileUtil.uri2filePath(data.getData(), (Activity)mContext));
                return true;
            } else if (requestCode == CAMERA_PICTURE) {
                if (resultCode == Activity.RESULT_OK) {
                    // The camera wrote its picture to mImageUri, so that path goes on to cropping;
                    // a cancelled capture is still reported as consumed.
                    setImage(mImageUri.getPath());
                }
                return true;
            }
            else if(requestCode == CROP_PICTURE) {
                if (listener != null && resultCode == Activity.RESULT_OK) {
                    // Because return-data is false, the cropped image is read from the
                    // tempImageUri file and not from the intent.
                    listener.onSuccess(tempImageUri.getPath());
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Starts an activity for the com.android.camera.action.CROP action on the given file path, and
     * its result comes back through the host's onActivityResult as CROP_PICTURE.
     */
    public void setImage(String hposImagePath) {
        if (tempImageUri == null) {
            tempImageUri = FileUtil.getImageTempFileUri();
        }

        Intent ITStart_chann = new Intent("com.android.camera.action.CROP");
        ITStart_chann.setDataAndType(Uri.fromFile(new File(hposImagePath)), "image/*");
        ITStart_chann.putExtra("crop", "true");
        ITStart_chann.putExtra("aspectX", 2);
        ITStart_chann.putExtra("aspectY", 1);
        ITStart_chann.putExtra("scale", false);
        ITStart_chann.putExtra("scaleUpIfNeeded", false);
        ITStart_chann.putExtra("output", tempImageUri);
        ITStart_chann.putExtra("return-data", false);
        ITStart_chann.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        ITStart_chann.putExtra("noFaceDetection", true); // no face detection
        ((Activity) mContext).startActivityForResult(ITStart_chann, CROP_PICTURE);
    }

    private void choosePhotoAlbumImage(){
        if (listener != null) {
            mImageUri = Uri.parse("file://" + FileUtil.getDCIMImageFile().getAbsolutePath());
            Intent intent = new Intent();
            // 开启Pictures画面Type设定为image
            intent.setType("image/*");
            // 使用Intent.ACTION_GET_CONTENT这个Action
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // 取得相片后返回本画面
            listener.onStartActivityForResult(intent, CHOOSE_PICTURE);
        }
    }

    private void takeCameraImage(){
        if (listener != null) {
            mImageUri = Uri.parse("file://" + FileUtil.getDCIMImageFile().getAbsolutePath());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT the camera app saves the full picture at mImageUri instead of
            // returning a thumbnail in the result intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
            // 直接使用，没有缩小
            listener.onStartActivityForResult(intent, CAMERA_PICTURE);
        }
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public static interface Listener{
        void onShow();
        void onDismiss();
        void onStartActivityForResult(Intent intent, int requestCode);
        void onSuccess(String imagePath);
    }
}
