package com.tordeza.timeschool.activity.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Fills its bounds in one colour, with corners as round as half the height: a pill, or a circle
 * when the bounds are square. RoundDrawables beside it strokes only the outline, so a label shows
 * filled when chosen and outlined otherwise.
 */
public class RoundDrawable extends Drawable {
	protected RectF bound;
	protected Paint paint;
	private int corner;

	public RoundDrawable(int color) {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setBounds(int left, int top, int right, int bottom) {
		super.setBounds(left, top, right, bottom);
		// Radius of half the height gives fully round ends. Example: 40 px tall gives radius 20.
		corner = (bottom - top) / 2;
		bound = new RectF(left, top, right, bottom);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawRoundRect(bound, corner, corner, paint);
	}
}
