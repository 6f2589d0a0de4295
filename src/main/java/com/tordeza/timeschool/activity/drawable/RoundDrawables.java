/*
 * Draws a pill-shaped outline with a 5-pixel stroke in the brand colour, around a rectangle inset
 * 2 pixels from the bounds. The corner radius is half the height, so the short ends come out fully
 * round. setBounds computes the geometry that draw reads, so bounds must be set before the first
 * draw.
 */
package com.tordeza.timeschool.activity.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class RoundDrawables extends Drawable {
	protected int height, width;
	protected int left, top, right, bottom;
	protected int centerX, centerY;
	protected RectF bound, bounds;
	protected Paint paint;
	protected Paint paints;
	private int backgroundColor;
	private int corner;
	private int cenColor;

	public RoundDrawables(int background, int brand) {
		this.backgroundColor = background;
		this.cenColor = brand;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paints = new Paint(Paint.ANTI_ALIAS_FLAG);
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
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		width = right - left;
		height = bottom - top;
		centerX = width / 2;
		centerY = height / 2;
		// Example: bounds 0,0,200,60 give height 60 and a corner of 30, which exactly rounds a
		// 60-pixel-tall shape.
		corner = centerY;
		bound = new RectF(left, top, right, bottom);
		// The 2-pixel inset keeps part of the 5-pixel stroke, which is centred on the path, inside
		// the bounds instead of clipped at the edges.
		bounds = new RectF(left + 2, top + 2, right - 2, bottom - 2);
	}
	@Override
	public void draw(Canvas canvas) {
		paints.setColor(cenColor);
		paints.setStyle(Paint.Style.STROKE);
		paints.setStrokeWidth(5);
		canvas.drawRoundRect(bounds, corner, corner, paints);
	}
}
