/*
 * Paints a translucent rectangle over its whole bounds while its view is pressed, and nothing
 * otherwise. The framework hands the view's state to onStateChange, which records the pressed flag
 * and asks for a redraw; draw then reads that flag.
 */
package com.selverel.libs.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.StateSet;

/**
 * A button background: transparent, filled with toColor while the button is pressed.
 */
public class ButtonDrawable extends Drawable {
	/**
	 * Read on every draw, so a new value shows on the next redraw.
	 */
	public int toColor = Color.argb(128, 128, 128, 128);

	Paint mPaint = new Paint();
	boolean mPressed;

	@Override
	public void draw(Canvas canvas) {
		if (mPressed) {
			mPaint.setColor(toColor);
			canvas.drawRect(getBounds(), mPaint);
		}
	}

	@Override
	public boolean isStateful() {
		return true;
	}

	@Override
	protected boolean onStateChange(int[] state) {
		boolean pressed = StateSet.stateSetMatches(new int[] { android.R.attr.state_pressed }, state);
		// Returning false when the flag is unchanged tells the framework that nothing needs
		// redrawing.
		if (pressed == mPressed) {
			return false;
		}
		mPressed = pressed;
		invalidateSelf();
		return true;
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		mPaint.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
