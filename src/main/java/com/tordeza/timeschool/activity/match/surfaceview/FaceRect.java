/*
 * A draggable card for one matched user, positioned as a float square that starts centred in a wW
 * by wH area, with a FaceView that draws the round avatar and the like and nope overlays. The
 * constructor shows a gender placeholder, and init later swaps in the real avatar and reports it
 * through FaceRectListener.onRefresh. move shifts the square by deltas and recomputes the overlay
 * alpha from the horizontal distance to the start. getFrontBitmap picks the like overlay when the
 * card sits right of its start and the nope overlay otherwise.
 */
package com.tordeza.timeschool.activity.match.surfaceview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.View;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.entity.http.MatchUserEntity;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

@SuppressLint("NewApi")
public class FaceRect {
	private float frontBitmapAlpha = 255;
	/**
	 * getRect writes the current bounds into this field and also returns a separate new Rect with
	 * the same values.
	 */
	Rect rect = new Rect();
	
	/**
	 * w and h both equal the FaceView side; ccX and ccY are the centred start corner, e.g. wW 1080
	 * with side 640 gives ccX = 540 - 320 = 220.
	 */
	int w, h, ccX, ccY;

	FaceView faceView;

	float left, top, right, bottom, cc;

	MatchUserEntity matchUserEntity;

	Context context;

	/**
	 * colorSize is the alpha ceiling; wW and wH are the container size taken from the constructor.
	 */
	float colorSize=255f, wH, wW;
	
	FaceRectListener faceRectListener;

	public FaceRect(Context context, int wW, int wH, MatchUserEntity matchUserEntity,FaceRectListener faceRectListener) {
		this.wH = wH;
		this.wW = wW;
		this.context = context;
		this.matchUserEntity = matchUserEntity;
		this.faceRectListener=faceRectListener;
		faceView = new FaceView(context,true);
		// Any gender code other than MAN falls through to the girl placeholder.
		if(matchUserEntity.getGender()==UserInfoEntity.Sex.MAN.code()){
			faceView.craeteFaceBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.common_pic_boy));
		}else{
			faceView.craeteFaceBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.common_pic_girl));
		}
		
		w = faceView.getBaseWH();
		h = faceView.getBaseWH();
		this.ccX = wW / 2 - w / 2;
		this.ccY = wH / 2 - h / 2;
		left = ccX;
		top = ccY;
		right = left + faceView.getBaseWH();
		bottom = top + faceView.getBaseWH();
		// Alpha units per pixel of horizontal drag: wW 1080 gives 1080 / 255 / 2 ≈ 2.12, so alpha
		// saturates after about 121 px.
		cc = wW / colorSize / 2;
	}

	public Rect getRect() {
		rect.set((int)left, (int)top, (int)right, (int)bottom);
		return new Rect((int)left, (int)top, (int)right, (int)bottom);
	}
	
	public Rect getMaxRect() {
		// Always the start square, unaffected by move.
		return new Rect(ccX, ccY, ccX + w, ccY + h);
	}
	
	
	
	public void init() {
		// The return value is discarded; the call only ensures a face bitmap exists before the
		// download finishes.
		getBackBitmap();
		OSSImageDisplayUtil.loadAvatarImage(faceView.getBaseWH(),
				faceView.getBaseWH(), 100, matchUserEntity.getUid(), matchUserEntity.getAvatar(),
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						// A failed, cancelled or empty load leaves the placeholder in place and
						// does not notify the listener.
						if (loadedImage != null
								&& loadedImage.getByteCount() > 0) {
							faceView.craeteFaceBitmap(loadedImage);
							if(faceRectListener!=null){
								faceRectListener.onRefresh(FaceRect.this);
							}
						}
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
	}

	public boolean contains(int x, int y) {
		// Half-open test like Rect.contains: the right and bottom edges are excluded, and an empty
		// square contains nothing.
		return left < right && top < bottom && x >= left && x < right && y >= top && y < bottom;
	}

	/**
	 * x and y are deltas added to the float corner; right and bottom are rebuilt from w and h so
	 * the size never drifts.
	 */
	public void move(double x, double y) {
		left += x;
		top += y;
		right = left + w;
		bottom = top + h;	
		// With cc ≈ 2.12, a card 60 px left or right of ccX gets alpha (int)127.2 = 127; beyond
		// about 121 px it is clamped to 255.
		frontBitmapAlpha=(int)(Math.abs(ccX - left)*cc);
		if(frontBitmapAlpha>colorSize){
			frontBitmapAlpha=colorSize;
		}else if(frontBitmapAlpha<=0){
			frontBitmapAlpha=0;
		}
	}

	public Bitmap getBackBitmap() {
		return faceView.getUserHeadBitmap();
	}
	
	public FaceView getFaceView(){
		return faceView;
	}
	
	public void setFaceView(FaceView faceView){
		this.faceView=faceView;
	}

	public Bitmap getFrontBitmap() {
		// At exactly ccX the nope overlay is chosen, but its alpha is then 0.
		return left>ccX?faceView.getLikeBitmap():faceView.getNopeBitmap();
	}

	public int getFrontBitmapAlpha() {
		return (int)frontBitmapAlpha;
	}

	public void setFrontBitmapAlpha(int frontBitmapAlpha) {
		this.frontBitmapAlpha = frontBitmapAlpha;
	}

	public MatchUserEntity getMatchUserEntity() {
		return matchUserEntity;
	}

	public void setMatchUserEntity(MatchUserEntity matchUserEntity) {
		this.matchUserEntity = matchUserEntity;
	}

}
