/*
 * Picks a head photo from the album or the camera, crops it square with the Crop library, and
 * reports the cropped file's path. Subclasses supply how activities are launched and what is done
 * with the final path, and the host activity must pass its results to onActivityResult. mImageUri
 * is the shared state: it is set before launching, serves as camera output and crop target, and is
 * reported at the end. The same instance must therefore live from launch until the crop result
 * arrives.
 */
package com.tordeza.timeschool.entity.bean;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.tordeza.timeschool.utils.FileUtil;
import com.soundcloud.android.crop.Crop;

import java.io.File;

abstract class GetUserHeadPhoto {

    Activity mActivity;

    public GetUserHeadPhoto(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * File target for the camera and crop, and the path that is finally reported.
     */
    private Uri mImageUri;


    public abstract void startActivityForResult(Intent paramIntent, int paramInt);

    public abstract void resultFilePath(String path);

    /**
     * 打开图片选择像册
     */
    public void choosePhotoAlbumImage() {
        // The album does not write here. The URI is only the later crop destination.
        mImageUri = Uri.parse("file://" + FileUtil.getDCIMImageFile().getAbsolutePath());
        Intent openAlbumIntent = new Intent();
        openAlbumIntent.setType("image/*");
        openAlbumIntent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(openAlbumIntent, GetUserHeadPhotoBean.CHOOSE_PICTURE);
    }

    /**
     * 启动摄像头拍照
     */
    public void takeCameraImage() {
        mImageUri = Uri.parse("file://" + FileUtil.getDCIMImageFile().getAbsolutePath());
        Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image straight to mImageUri.
        takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
        //输出路径
        startActivityForResult(takeIntent, GetUserHeadPhotoBean.CAMERA_PICTURE);
    }

    /**
     * 文件裁剪
     */
    public void startPhotoZoom(Uri mUri) {
        // Falls back to a temp file when cropping is started without an earlier album or camera
        // call.
        if (mImageUri == null) {
            mImageUri = FileUtil.getImageTempFileUri();
        }
        try {
            // Crop reads mUri and writes a square image to mImageUri, and its result comes back
            // with Crop.REQUEST_CROP. If starting it fails, the error is printed and no path is
            // ever reported.
            Crop.of(mUri, mImageUri).asSquare().start(mActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择图片或者拍照的返回结果
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed activities produce no image to crop or report.
        if (resultCode != Activity.RESULT_OK) {
            return false;
        }
        if (requestCode == GetUserHeadPhotoBean.CHOOSE_PICTURE || requestCode == GetUserHeadPhotoBean.CAMERA_PICTURE) {
            if (mImageUri == null) {
                return false;
            }
            //相册来源
            if (requestCode == GetUserHeadPhotoBean.CHOOSE_PICTURE && data != null && data.getData() != null && data.getData().getPath() != null) {
                String file_path = FileUtil.uri2filePath(data.getData(), mActivity);
                startPhotoZoom(Uri.fromFile(new File(file_path)));
                return true;
            }
            //拍照来源
            if (requestCode == GetUserHeadPhotoBean.CAMERA_PICTURE) {
                // The camera already wrote to mImageUri, so the crop reads and writes the same
                // file.
                startPhotoZoom(mImageUri);
                return true;
            }
        } else if (requestCode == GetUserHeadPhotoBean.PICTURE_PHOTO_ZOOM || requestCode == Crop.REQUEST_CROP) {
            if (null != mImageUri) {
                resultFilePath(mImageUri.getPath());
            }
        }
        return false;
    }

}
