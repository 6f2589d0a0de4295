/*
 * Concrete photo helper that launches the picker and camera intents from the given activity, using
 * request codes that the parent matches in onActivityResult.
 */
package com.tordeza.timeschool.entity.bean;

import android.app.Activity;
import android.content.Intent;

public class GetUserHeadPhotoBean extends GetUserHeadPhoto {

    /**
     * The codes are distinct so the parent can tell results apart. The crop itself returns
     * Crop.REQUEST_CROP, and PICTURE_PHOTO_ZOOM is only matched alongside it.
     */
    public static final int CHOOSE_PICTURE = 102;
    public static final int CAMERA_PICTURE = 101;
    public static final int PICTURE_PHOTO_ZOOM = 103;

    /**
     * Separate field that hides the parent's mActivity and is set to the same activity.
     */
    Activity mActivity;

    public GetUserHeadPhotoBean(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    @Override
    public void startActivityForResult(Intent paramIntent, int paramInt) {
        mActivity.startActivityForResult(paramIntent, paramInt);
    }

    /**
     * 返回文件绝对路径，需要自己处理
     *
     * @param path
     */
    @Override
    public void resultFilePath(String path) {

    }


}
