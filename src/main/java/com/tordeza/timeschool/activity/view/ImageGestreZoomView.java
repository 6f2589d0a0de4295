/*
 * Wraps an inflated layout holding a DragImageView and a ProgressBar so one bitmap can be shown,
 * with the progress bar visible until it arrives. drawing puts the bitmap into the image view,
 * recycles the bitmap it held before, hides the progress bar and sets isDrawing. clean empties the
 * image view and recycles the held bitmap. The url is only stored and returned.
 */
package com.tordeza.timeschool.activity.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tordeza.timeschool.R;

public class ImageGestreZoomView extends FrameLayout {

	public boolean isDrawing = false;
	View view;
	DragImageView imageView;
	ProgressBar progressBar;
	Bitmap bitmap;
	String url;

	public ImageGestreZoomView(Context context) {
		this(context, null);
	}

	public ImageGestreZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		view = LayoutInflater.from(context).inflate(
				R.layout.activity_chat_gesture_zoom, null);
		imageView = (DragImageView) view.findViewById(R.id.chat_show_img);
		progressBar = (ProgressBar) view
				.findViewById(R.id.chat_show_img_progressBar);
		addView(view);
	}

	public void setActivity(Activity activity) {

	}

	public void drawing(Bitmap bitmap) {
		// Once isDrawing is true, later calls are ignored, and nothing here sets it back to false.
		if(!isDrawing){
			try {
				imageView.setImageBitmap(bitmap);
				try {
					// The old bitmap is recycled only after the view has been given the new one,
					// so the view is not left showing a recycled bitmap.
					if (this.bitmap != null) {
						this.bitmap.recycle();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				this.bitmap = bitmap;
				progressBar.setVisibility(View.GONE);
				isDrawing = true;
			} catch (Exception e) {
				
			}
		}
	}

	public void clean() {
		try {
			imageView.setImageBitmap(null);
			// Before any drawing call, bitmap is null; the exception this throws is absorbed by
			// the catch.
			bitmap.recycle();
			} catch (Exception e) {
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	public DragImageView getImageView() {
		return imageView;
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	public void setImageView(DragImageView imageView) {
		this.imageView = imageView;
	}
	
	public void setUrl(String url){
		this.url = url;
	}
	
	public String getUrl(){
		return this.url;
	}
}
