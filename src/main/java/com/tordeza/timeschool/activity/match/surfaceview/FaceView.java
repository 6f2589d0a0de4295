/*
 * Builds and caches the square bitmaps of side baseWH (213 dp) for one card: the avatar disc, and
 * like and nope overlays drawn on a translucent white circle. The overlays are built lazily on
 * first request and kept until recycle. getScaleWidth maps a distance to a size between 90% and
 * 100% of baseWH.
 */
package com.tordeza.timeschool.activity.match.surfaceview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.utils.BitmapUtil;
import com.tordeza.timeschool.utils.ViewUtil;

public class FaceView {

	Context context;

	int baseWH;

	int border;

	Bitmap faceBitmap;

	Bitmap likeBitmap;

	Bitmap nopeBitmap;

	/**
	 * Fractions of baseWH; the constructor multiplies each one into pixels.
	 */
	float startSize = 0.1f, stopSize = 0.3f, minSize = 0.9f, maxSize = 1f, min_max, start_stop, m_s;

	int w, h;

	public boolean front = false;

	public FaceView(Context context,boolean like) {
		this.context = context;
		baseWH = ViewUtil.dip2px(context, 213);
		border = ViewUtil.dip2px(context, 3);
		startSize *= baseWH;
		stopSize *= baseWH;
		minSize *= baseWH;
		maxSize *= baseWH;

		min_max = maxSize - minSize;
		start_stop = stopSize - startSize;
		// For baseWH 640: start 64, stop 192, min 576, max 640, so m_s = 64 / 128 = 0.5.
		m_s = min_max / start_stop;

	}

	public void setFront(boolean front) {
		this.front = front;
	}

	public boolean isFront() {
		return front;
	}

	public Bitmap getUserHeadBitmap() {
		if (faceBitmap == null) {
			craeteFaceBitmap(null);
		}
		return faceBitmap;
	}

	/**
	 * Linear ramp from minSize at startSize to maxSize at stopSize, e.g. i = 128 gives 576 + 64 ×
	 * 0.5 = 608; above stopSize it returns -1, below startSize 0.
	 */
	public float getScaleWidth(float i) {
		if (i >= startSize && i <= stopSize) {
			return minSize + (i - startSize) * m_s;
		} else if (i > stopSize) {
			return -1;
		}
		return 0;
	}

	/**
	 * Null input gives a plain white disc; otherwise the image is scaled to baseWH - 2·border,
	 * rounded, and drawn at the border offset, leaving a white ring border pixels wide.
	 */
	public void craeteFaceBitmap(Bitmap tmepBitmap) {
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		Bitmap bit = null;
		if (tmepBitmap != null) {
			tmepBitmap = Bitmap.createScaledBitmap(tmepBitmap, baseWH - border * 2, baseWH - border * 2, true);
			bit = BitmapUtil.createRoundConerImage(tmepBitmap, 360);
		}
		faceBitmap = Bitmap.createBitmap(baseWH, baseWH, Config.ARGB_8888);
		Canvas canvas = new Canvas(faceBitmap);
		canvas.drawCircle(baseWH / 2, baseWH / 2, baseWH / 2, paint);
		if (tmepBitmap != null && bit != null) {
			canvas.drawBitmap(bit, border, border, paint);
			// The rounded copy has already been drawn into faceBitmap, so it can be released at
			// once.
			bit.recycle();
		}
	}

	public Bitmap getLikeBitmap() {
		if (likeBitmap == null) {
			Bitmap tempLikeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.match_pic_like);
			// Centres the icon within baseWH minus one border, and uses the same offset for both
			// axes.
			int x = (baseWH-border-tempLikeBitmap.getWidth())/2;
			Paint paint = new Paint();
			paint.setColor(Color.WHITE);
			likeBitmap = Bitmap.createBitmap(baseWH, baseWH, Config.ARGB_8888);
			Canvas canvas = new Canvas(likeBitmap);
			Paint tempPaint=new Paint();
			tempPaint.setAntiAlias(true);
			tempPaint.setColor(context.getResources().getColor(R.color.white_50_percent));
			canvas.drawCircle(baseWH / 2, baseWH / 2, baseWH / 2, tempPaint);
			canvas.drawBitmap(tempLikeBitmap,x,x, paint);
			tempLikeBitmap.recycle();
		}
		return likeBitmap;
	}

	public Bitmap getNopeBitmap() {
		if (nopeBitmap == null) {
			Bitmap bit = BitmapFactory.decodeResource(context.getResources(), R.drawable.match_pic_unlike);
			int x=(baseWH-border-bit.getWidth())/2;
			Paint paint = new Paint();
			paint.setColor(Color.WHITE);
			nopeBitmap = Bitmap.createBitmap(baseWH, baseWH, Config.ARGB_8888);
			Canvas canvas = new Canvas(nopeBitmap);
			Paint tempPaint=new Paint();
			tempPaint.setAntiAlias(true);
			tempPaint.setColor(context.getResources().getColor(R.color.white_50_percent));
			canvas.drawCircle(baseWH / 2, baseWH / 2, baseWH / 2, tempPaint);
			canvas.drawBitmap(bit,x,x, paint);
			bit.recycle();
		}
		return nopeBitmap;
	}
	
	/**
	 * Null or already recycled bitmaps are skipped, so repeated calls are harmless.
	 */
	public void recycle(){
		if(faceBitmap!=null&&!faceBitmap.isRecycled()){
			faceBitmap.recycle();
		}
		if(likeBitmap!=null&&!likeBitmap.isRecycled()){
			likeBitmap.recycle();
		}
		if(nopeBitmap!=null&&!nopeBitmap.isRecycled()){
			nopeBitmap.recycle();
		}
	}

	public int getBaseWH() {
		return baseWH;
	}

	public void setBaseWH(int baseWH) {
		this.baseWH = baseWH;
	}

}
