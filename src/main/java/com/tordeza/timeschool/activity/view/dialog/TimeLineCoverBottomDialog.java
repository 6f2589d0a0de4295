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
import com.tordeza.timeschool.manager.setting.event.RequestUserCoverUploadEvent;
import com.tordeza.timeschool.utils.FileUtil;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Bottom sheet that changes the signed-in user's timeline cover: a photo from the camera or the
 * album is cropped to 2:1 and the cropped file is posted as a RequestUserCoverUploadEvent. Every
 * activity, the crop included, is started through Listener.onStartActivityForResult, and the host
 * must pass its results to onActivityResult.
 */
@SuppressLint("InflateParams")
public class TimeLineCoverBottomDialog extends Dialog {

    Listener listener;

    private Context mContext;
    /**
     * The file the camera writes to, or a marker that a pick was started here. Results that
     * arrive while it is null are not this dialog's.
     */
    private Uri mImageUri;
    /**
     * Where the crop writes its PNG.
     */
    private Uri tempImageUri;

    private static final int CAMERA_PICTURE = 301;
    private static final int CHOOSE_PICTURE = 302;
    private static final int CROP_PICTURE = 303;

    public TimeLineCoverBottomDialog(Context context) {
        super(context, R.style.dialog_no_title);
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.user_info_cover_dialog, null);
        ButterKnife.bind(this, view);
        setContentView(view);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (TordezaDeviceUtil.getDeviceDISWhite(mContext) * 0.8);
        window.setAttributes(lp);
    }

    @OnClick(R.id.time_school_share_cancel)
    void cancelOnClick() {
        if (isShowing()) {
            dismiss();
        }
    }

    @OnClick(R.id.oncamear_button)
    void cammeraOnClick() {
        dismiss();
        if (listener != null) {
            mImageUri = Uri.fromFile(FileUtil.getDCIMImageFile());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
            listener.onStartActivityForResult(intent, CAMERA_PICTURE);
        }
    }

    @OnClick(R.id.onalbum_button)
    void albumOnClick() {
        dismiss();
        if (listener != null) {
            mImageUri = Uri.fromFile(FileUtil.getDCIMImageFile());
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            listener.onStartActivityForResult(intent, CHOOSE_PICTURE);
        }
    }

    /**
     * True when the result belongs to this dialog. A picked or captured photo goes to the crop;
     * the crop's file is posted for upload. A cancelled step ends the change.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != CAMERA_PICTURE && requestCode != CHOOSE_PICTURE && requestCode != CROP_PICTURE) {
            return false;
        }
        if (mImageUri == null) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK) {
            mImageUri = null;
            return true;
        }
        if (requestCode == CHOOSE_PICTURE) {
            if (data != null && data.getData() != null && data.getData().getPath() != null) {
                startCrop(FileUtil.uri2filePath(data.getData(), (Activity) mContext));
            }
        } else if (requestCode == CAMERA_PICTURE) {
            // The camera wrote to mImageUri through EXTRA_OUTPUT.
            startCrop(mImageUri.getPath());
        } else {
            mImageUri = null;
            if (tempImageUri != null) {
                EventBus.getDefault().post(new RequestUserCoverUploadEvent(tempImageUri.getPath()));
            }
        }
        return true;
    }

    /**
     * Crops the image at path to 2:1 into tempImageUri.
     */
    private void startCrop(String path) {
        if (path == null || listener == null) {
            return;
        }
        if (tempImageUri == null) {
            tempImageUri = FileUtil.getImageTempFileUri();
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", false);
        intent.putExtra("scaleUpIfNeeded", false);
        intent.putExtra("output", tempImageUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true);
        listener.onStartActivityForResult(intent, CROP_PICTURE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The host starts the activity, so that its result comes back to the host.
     */
    public interface Listener {
        void onStartActivityForResult(Intent intent, int requestCode);
    }
}
