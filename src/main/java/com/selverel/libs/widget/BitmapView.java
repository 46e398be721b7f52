package com.selverel.libs.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * A ScrollZoomView showing one drawable; the content size is the drawable's intrinsic size.
 */
public class BitmapView extends ScrollZoomView {

	Drawable mDrawable;

	public BitmapView(Context context) {
		super(context);
	}

	public BitmapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** A null bitmap clears the view. */
	public void setBitmap(Bitmap bmp) {
		setDrawable(bmp == null ? null : new BitmapDrawable(getResources(), bmp));
	}

	/**
	 * A null drawable clears the view. With FIT_ON_CONTENT in autoFitMethod new content is fitted,
	 * even a drawable of the same size.
	 */
	public void setDrawable(Drawable drawable) {
		// The old drawable must stop invalidating this view.
		if (mDrawable != null)
			mDrawable.setCallback(null);
		mDrawable = drawable;

		int w = 0, h = 0;
		if (drawable != null) {
			w = drawable.getIntrinsicWidth();
			h = drawable.getIntrinsicHeight();
			drawable.setBounds(0, 0, w, h);
			drawable.setCallback(this);
		}
		// Read before setContentSize, which fits only on a size change; a new 640x480 bitmap
		// replacing a 640x480 one is fitted below instead.
		boolean sameSize = w == getContentWidth() && h == getContentHeight();
		setContentSize(w, h);
		if (sameSize && drawable != null && (autoFitMethod & FIT_ON_CONTENT) != 0)
			fitContents();
		invalidate();
	}

	/** Pan and zoom only with at least n pointers down (1 by default). */
	public void setMinTouches(int n) {
		mMinTouches = n;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mDrawable != null) {
			// Restoring keeps the matrix from reaching later drawing.
			int count = canvas.save();
			canvas.concat(mContentMatrix);
			mDrawable.draw(canvas);
			canvas.restoreToCount(count);
		}
	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		// Lets invalidations asked for by the drawable redraw this view.
		return who == mDrawable || super.verifyDrawable(who);
	}
}
