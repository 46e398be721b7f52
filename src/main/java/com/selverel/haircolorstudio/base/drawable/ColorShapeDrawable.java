/*
 * Draws a filled shape inside a stroked border, both square and centred in the bounds. The border
 * colour is picked from the pressed, selected or default view state. Geometry is recomputed into
 * the two cached rects whenever the bounds or a percentage setter change, and draw only reads
 * those rects and the two paints. Because the drawable is stateful, the view feeds it state
 * through onStateChange, which refreshes the border paint.
 */
package com.selverel.haircolorstudio.base.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A drawable that draw a outer border and a inner shape for selection indication and shape
 * visualization. outer border is normally black for standing out, inner shape cab be in any color
 * for showing color.
 */
public class ColorShapeDrawable extends Drawable {

	/** Define shape types */
	public enum Shape {

		CIRCLE, RECTANGLE
	}

	Paint mBorderPaint;

	Paint mFillPaint;

	RectF mOuterRect;

	RectF mInnerRect;

	Shape mShape;

	boolean mIsPressed;

	boolean mIsSelected;

	int mBorderDefaultColor;

	int mBorderPressColor;

	int mBorderSelectColor;

	/**
	 * The three percentages are fractions of the shorter bounds side, and the setters clamp them
	 * to 0.0..1.0.
	 */
	double mPercentOuterPadding;

	double mPercentInnerPadding;

	double mPercentStrokeWidth;

	public ColorShapeDrawable() {
		super();
		mBorderPaint = new Paint();
		mBorderPaint.setAntiAlias(true);
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mFillPaint = new Paint();
		mFillPaint.setAntiAlias(true);
		mFillPaint.setStyle(Paint.Style.FILL);
		mOuterRect = new RectF();
		mInnerRect = new RectF();
		mPercentInnerPadding = 0.1;
		mPercentOuterPadding = 0.0;
		mPercentStrokeWidth = 0.1;
		mIsPressed = false;
		mIsSelected = false;
		mBorderDefaultColor = Color.LTGRAY;
		mBorderPressColor = Color.DKGRAY;
		mBorderSelectColor = Color.WHITE;
		// Sets the initial border colour; the rects stay empty until bounds are assigned.
		updateBorderPaint();

		mShape = Shape.RECTANGLE;
	}

	/**
	 * set fill color
	 *
	 * @param color
	 */
	public void setColor(int color) {
		mFillPaint.setColor(color);
		invalidateSelf();
	}

	/**
	 * set border color
	 *
	 * @param defaultColor
	 * @param pressColor
	 * @param selectColor
	 */
	public void setBorderColor(int defaultColor, int pressColor, int selectColor) {
		mBorderDefaultColor = defaultColor;
		mBorderPressColor = pressColor;
		mBorderSelectColor = selectColor;
		updateBorderPaint();
		invalidateSelf();
	}

	/** @param s set shape */
	public void setShape(Shape s) {
		mShape = s;
		invalidateSelf();
	}

	/** @param percentInnerPadding set inner padding in percentage from 0.0 to 1.0 */
	public void setPercentInnerPadding(double percentInnerPadding) {
		if (percentInnerPadding > 1.0) {
			percentInnerPadding = 1.0;
		} else if (percentInnerPadding < 0.0) {
			percentInnerPadding = 0.0;
		}
		mPercentInnerPadding = percentInnerPadding;
		// Recomputing from the current bounds also invalidates, so the change is redrawn.
		updateDrawRects(getBounds());
	}

	/** @param percentOuterPadding int percentage from 0.0 to 1.0 */
	public void setPercentOuterPadding(double percentOuterPadding) {
		if (percentOuterPadding > 1.0) {
			percentOuterPadding = 1.0;
		} else if (percentOuterPadding < 0.0) {
			percentOuterPadding = 0.0;
		}
		mPercentOuterPadding = percentOuterPadding;
		updateDrawRects(getBounds());
	}

	/** @param percentStrokeWidth set border width in percentage from 0.0 to 1.0 */
	public void setPercentStrokeWidth(double percentStrokeWidth) {
		if (percentStrokeWidth > 1.0) {
			percentStrokeWidth = 1.0;
		} else if (percentStrokeWidth < 0.0) {
			percentStrokeWidth = 0.0;
		}
		mPercentStrokeWidth = percentStrokeWidth;
		updateDrawRects(getBounds());
	}

	/**
	 * Pressed takes precedence over selected, which takes precedence over the default colour.
	 */
	private void updateBorderPaint() {
		if (mIsPressed) {
			mBorderPaint.setColor(mBorderPressColor);
		} else if (mIsSelected) {
			mBorderPaint.setColor(mBorderSelectColor);
		} else {
			mBorderPaint.setColor(mBorderDefaultColor);
		}
	}

	/**
	 * Outer side l is sized so l plus one stroke width fits the shorter side, because a centred
	 * stroke spills half its width out on each edge. For example, with bounds 100x200, padding 0,
	 * stroke 0.1 and inner 0.1: l = 100/1.1 = 90, ll = 81 and stroke = 9. The outer rect is then
	 * 5..95 by 55..145, and the inner rect is 9..90 by 59..140.
	 */
	private void updateDrawRects(Rect bounds) {
		int w, h, x, y;
		w = bounds.width();
		h = bounds.height();
		x = bounds.left;
		y = bounds.top;
		int l = (int) (Math.min(w, h) * (1 - mPercentOuterPadding) / (1 + mPercentStrokeWidth));
		int ll = (int) (l * (1 - mPercentInnerPadding));
		float width = (float) (l * mPercentStrokeWidth);
		// A floor of one pixel keeps the border visible for tiny bounds or a zero stroke
		// percentage.
		if (width < 1) {
			width = 1;
		}
		mBorderPaint.setStrokeWidth(width);
		// Integer division centres the rects; an odd leftover pixel goes to the right or bottom
		// side.
		mOuterRect.left = (w - l) / 2 + x;
		mOuterRect.top = (h - l) / 2 + y;
		mOuterRect.right = mOuterRect.left + l;
		mOuterRect.bottom = mOuterRect.top + l;
		mInnerRect.left = (w - ll) / 2 + x;
		mInnerRect.top = (h - ll) / 2 + y;
		mInnerRect.right = mInnerRect.left + ll;
		mInnerRect.bottom = mInnerRect.top + ll;
		invalidateSelf();
	}

	@Override
	protected boolean onStateChange(int[] stateSet) {
		boolean redraw = false;
		boolean isPressed = false;
		boolean isSelected = false;
		if (null != stateSet) {
			for (int state : stateSet) {
				if (state == android.R.attr.state_pressed) {
					isPressed = true;
				} else if (state == android.R.attr.state_selected
						|| state == android.R.attr.state_checked) {
					isSelected = true;
				}
			}
		}
		if (isPressed != mIsPressed) {
			mIsPressed = isPressed;
			redraw = true;
		}
		if (isSelected != mIsSelected) {
			mIsSelected = isSelected;
			redraw = true;
		}
		updateBorderPaint();
		if (redraw) {
			invalidateSelf();
		}
		return redraw;
	}

	@Override
	public boolean isStateful() {
		return true;
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		updateDrawRects(bounds);
	}

	@Override
	public void draw(Canvas canvas) {
		// The fill is drawn first so the border stroke stays on top where the two overlap.
		switch (mShape) {
			case CIRCLE:
				canvas.drawOval(mInnerRect, mFillPaint);
				canvas.drawOval(mOuterRect, mBorderPaint);
				break;
			case RECTANGLE:
				canvas.drawRect(mInnerRect, mFillPaint);
				canvas.drawRect(mOuterRect, mBorderPaint);
				break;
		}
	}

	/**
	 * Alpha and colour filters have no effect; colours come only from setColor and setBorderColor.
	 */
	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}

	@Override
	public int getOpacity() {
		return PixelFormat.UNKNOWN;
	}
}
