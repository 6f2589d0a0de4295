/*
 * Bottom dialog for choosing a group home cover image from the album and cropping it. The album
 * button sends a GET_CONTENT image pick; onActivityResult turns the pick into a 2:1 crop request,
 * and turns a finished crop into an onSuccess call with the cropped file's path. A Dialog receives
 * no activity results itself, so onActivityResult acts only when called from outside. Both intents
 * leave through onStartActivityForResult, and mImageUri carries state between the steps.
 */
package com.tordeza.timeschool.activity.group.dailog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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

/**
 * 自定义的底部dialog弹出形式
 * 
 */
@SuppressLint("InflateParams")
public class GroupHomeCoverBottomDialog extends Dialog {

    private Context mContext;
    /**
     * Set to a DCIM file uri when picking starts, then replaced by the crop's temp output uri;
     * onActivityResult reads it to accept a pick and to report the crop result.
     */
    private Uri mImageUri;

    /**
     * Width is 80% of TordezaDeviceUtil.getDeviceDISWhite, so 1080 gives 864.
     */
    public GroupHomeCoverBottomDialog(Context context) {
        super(context, R.style.dialog_no_title);
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_group_home_cover_dialog, null);
        ButterKnife.bind(this, view);

        // 设置主布局
        setContentView(view);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = (int) (TordezaDeviceUtil.getDeviceDISWhite(context) * 0.8);

        window.setAttributes(wl);

    }

    @OnClick(R.id.time_school_share_cancel)
    void cancelOnClick() {
        if (isShowing()) {
            dismiss();
        }
    }

    @OnClick(R.id.onalbum_button)
    void onAlbumButton() {
        choosePhotoAlbumImage();
    }

    private void choosePhotoAlbumImage() {

        // This uri only marks that a pick is under way; startPhotoZoom replaces it before anything
        // reads its path.
        mImageUri = Uri.parse("file://" + FileUtil.getDCIMImageFile().getAbsolutePath());

        Intent intent = new Intent();
        intent.setType("image/*");// 相片类型
        intent.setAction(Intent.ACTION_GET_CONTENT);
        onStartActivityForResult(intent, CHOOSE_PICTURE);

    }

    private final static int CHOOSE_PICTURE = 202;
    private final static int PHOTO_ZOOM = 203;

    public void startPhotoZoom(Uri uri) {
        // The crop writes to this temp uri, and because return-data is false the result arrives as
        // that file rather than as bitmap data in the intent.
        mImageUri = FileUtil.getImageTempFileUri();
        Intent intent = new Intent("com.android.camera.action.CROP");

        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX 2 and aspectY 1 fix a 2:1 crop frame, for example 1000 by 500 pixels.
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 1);

        intent.putExtra("scale", false);
        intent.putExtra("scaleUpIfNeeded", false);
        intent.putExtra("output", mImageUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true);

        onStartActivityForResult(intent, PHOTO_ZOOM);
    }

    public void onStartActivityForResult(Intent intent, int code) {

    }

    /**
     * Returns true when the result was handled. A code of 202 with a data uri starts the crop. A
     * code of 203 with an OK result passes the cropped path to onSuccess, then closes. 203 returns true even when
     * mImageUri is null. Any other code, or a pick without data, returns false.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == CHOOSE_PICTURE) {

            // A result for request 202 is accepted only if choosePhotoAlbumImage set mImageUri
            // first; resultCode is not checked here, only the presence of data.
            if (mImageUri == null) {
                return false;
            }

            if (requestCode == CHOOSE_PICTURE && data != null && data.getData() != null
                    && data.getData().getPath() != null) {
                // uri2filePath needs mContext to be an Activity, so building this dialog with any
                // other Context makes this cast throw ClassCastException. The path is turned back
                // into a file uri for the crop.
                startPhotoZoom(Uri.fromFile(new File(FileUtil.uri2filePath(data.getData(),
                        (Activity) mContext))));
                return true;
            }
        } else if (requestCode == PHOTO_ZOOM) {

            if (resultCode == Activity.RESULT_OK && mImageUri != null) {
                onSuccess(mImageUri.getPath());
                dismiss();
            }
            return true;
        }
        return false;
    }

    public void onSuccess(String mImageUrl) {

    }
}
