/*
 * Shows one user's avatar full-screen. The user entity and the thumbnail size arrive as intent
 * extras. The avatar is first displayed at the thumbnail size, then requested again as a square as
 * wide as the screen. The progress bar is hidden when that larger load completes or fails, and
 * tapping the image closes the screen.
 */
package com.tordeza.timeschool.activity.timeline;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.BaseActivity;
import com.tordeza.timeschool.activity.view.DragImageView;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 手势查看用户头像
 */
public class ShowUserAvtarGestureZoomActivity extends BaseActivity {
	/**
	 * 用户对象跳转传递key
	 */
	public static final String userInfoKey = "userInfo";

	/**
	 * These are the extra keys for the thumbnail height and width; init falls back to 100 for each
	 * when the extra is absent.
	 */
	public static final String miniHKey = "miniH";
	public static final String miniWKey = "miniW";

	/**
	 * 头像对象
	 */
	private UserInfoEntity userInfoEntity;

	private DragImageView dragImageView;
	/** 屏幕 宽、高 */
	private int window_width;
	private int window_height;

	/**
	 * 头像小图显示的宽和高
	 */
	private int miniH;
	private int miniW;

	@Bind(R.id.chat_show_img_progressBar)
	ProgressBar progressBar;

	@Override
	public int getLayout() {
		return R.layout.activity_chat_gesture_zoom;
	}

	@Override
	public void init(Bundle savedInstanceState) {
		/** 获取屏幕尺寸 */
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		window_width = dm.widthPixels;
		window_height = dm.heightPixels;

		dragImageView = (DragImageView) findViewById(R.id.chat_show_img);

		// The entity extra is required: both displayAvatar calls read its uid and avatar without a
		// null check.
		userInfoEntity = (UserInfoEntity) getIntent().getSerializableExtra(userInfoKey);
		miniH = getIntent().getIntExtra(miniHKey,100);
		miniW = getIntent().getIntExtra(miniWKey, 100);

		OSSImageDisplayUtil.displayAvatar(dragImageView, miniW, miniH, userInfoEntity.getUid(), userInfoEntity.getAvatar(), 0);

		// Width is passed for both dimensions, so a 1080-pixel-wide screen requests a 1080 by 1080
		// image whatever the screen height.
		OSSImageDisplayUtil.displayAvatar(dragImageView, window_width, window_width, userInfoEntity.getUid(), userInfoEntity.getAvatar(), 0, new ImageLoadingListener(){
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				// The check covers the field having been cleared by unbind before the load
				// callback arrives.
				if (progressBar!=null) {
					progressBar.setVisibility(View.GONE);
				}
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (progressBar!=null) {
					progressBar.setVisibility(View.GONE);
				}
			}

			// A cancelled load leaves the progress bar showing.
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		});

		dragImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
