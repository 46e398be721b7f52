package com.selverel.libs.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.StateSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.selverel.libs.utils.BitmapUtils;

import java.io.IOException;

/**
 * A bitmap drawable that decodes its image ("asset://..." or a file path) on the first draw and can
 * drop it with unload(); the next draw decodes it again. maxPixelCount caps the decode: n > 0
 * keeps w*h within n, -1 is full size, -n samples every n-th pixel.
 */
public class ReloadableBitmapDrawable extends Drawable {
	static final String TAG = ReloadableBitmapDrawable.class.getSimpleName();

	public enum CornerRadiusValueType {
		/** The radius is a fraction of the smaller side of the bounds. */
		PERCENT_MIN
	}

	/**
	 * -1 decodes at full size.
	 */
	public int maxPixelCount = -1;

	String mPath;
	Bitmap mBitmap;
	Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
	Paint mPressPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
	boolean mHasState;
	boolean mPressed;
	float mCornerValue;
	/**
	 * -1 means the size is not read yet; 0 means the header could not be read.
	 */
	int mWidth = -1;
	int mHeight = -1;

	public ReloadableBitmapDrawable(String path) {
		mPath = path;
	}

	/**
	 * When set, the drawable follows its view's state and draws with the press paint when pressed.
	 */
	public void setHasState(boolean hasState) {
		mHasState = hasState;
	}

	public Paint getPressPaint() {
		return mPressPaint;
	}

	public void setRoundCorner(CornerRadiusValueType type, float value) {
		// Only PERCENT_MIN exists: 0.1 on 200x100 bounds gives a radius of 10; 0 or less draws
		// square corners.
		mCornerValue = value;
		invalidateSelf();
	}

	/**
	 * Drops the bitmap (not recycled: a display list may still hold it) and redraws, which loads
	 * it again once the drawable is in sight.
	 */
	public void unload() {
		mBitmap = null;
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		// The decode runs here on the drawing thread. A failure is logged and draws nothing; each
		// later draw tries again.
		if (mBitmap == null) {
			try {
				mBitmap = BitmapUtils.decode(mPath, Bitmap.Config.ARGB_8888, false, maxPixelCount);
			}
			catch (IOException e) {
				Log.e(TAG, "Cannot load " + mPath, e);
			}
			if (mBitmap == null) {
				return;
			}
		}
		Rect bounds = getBounds();
		Paint paint = (mHasState && mPressed) ? mPressPaint : mPaint;
		if (mCornerValue > 0) {
			// A value of 0.5 makes the shorter side fully round.
			float radius = mCornerValue * Math.min(bounds.width(), bounds.height());
			Path clip = new Path();
			clip.addRoundRect(new RectF(bounds), radius, radius, Path.Direction.CW);
			canvas.save();
			canvas.clipPath(clip);
			// A null source rect stretches the whole bitmap to the bounds without keeping its
			// aspect ratio.
			canvas.drawBitmap(mBitmap, null, bounds, paint);
			canvas.restore();
		}
		else {
			canvas.drawBitmap(mBitmap, null, bounds, paint);
		}
	}

	/**
	 * The size the capped decode gives (give or take a pixel for -n), read from the file's header
	 * without decoding it.
	 */
	void readSize() {
		// Read once; later changes to maxPixelCount do not change the reported size.
		if (mWidth >= 0) {
			return;
		}
		BitmapFactory.Options bounds = BitmapUtils.decodeBounds(mPath);
		if (bounds == null) {
			// 0 keeps the header from being read again and reports no intrinsic size.
			mWidth = mHeight = 0;
			return;
		}
		int sample = BitmapUtils.sampleSize(bounds.outWidth, bounds.outHeight, maxPixelCount);
		// Rounded up like the sampled decode: 1001 pixels with a sample of 2 gives 501.
		mWidth = (bounds.outWidth + sample - 1) / sample;
		mHeight = (bounds.outHeight + sample - 1) / sample;
	}

	@Override
	public int getIntrinsicWidth() {
		readSize();
		// -1 tells layout the drawable has no intrinsic size.
		return mWidth > 0 ? mWidth : -1;
	}

	@Override
	public int getIntrinsicHeight() {
		readSize();
		return mHeight > 0 ? mHeight : -1;
	}

	@Override
	public boolean isStateful() {
		return mHasState;
	}

	@Override
	protected boolean onStateChange(int[] state) {
		boolean pressed = StateSet.stateSetMatches(new int[] { android.R.attr.state_pressed }, state);
		if (pressed == mPressed) {
			return false;
		}
		mPressed = pressed;
		invalidateSelf();
		return true;
	}

	@Override
	public void setAlpha(int alpha) {
		mPaint.setAlpha(alpha);
		mPressPaint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		// The press paint keeps its own filter, set through getPressPaint.
		mPaint.setColorFilter(cf);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	/**
	 * Unloads the drawables of the container's children while they are scrolled out of sight; they
	 * reload when drawn again. The container is the content of a HorizontalScrollView (horizontal)
	 * or of a ScrollView.
	 */
	public static void makeScrollReloadable(final ViewGroup container, final boolean horizontal) {
		// The tree observer reports every scroll in the window, not only this scroller's.
		container.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
			@Override
			public void onScrollChanged() {
				// The parent is looked up on each scroll, so the container must be the scroller's
				// direct child.
				View scroller = (View) container.getParent();
				if (scroller == null) {
					return;
				}
				int start = horizontal ? scroller.getScrollX() : scroller.getScrollY();
				// The window in container coordinates: a scroll of 300 in a 480-wide view shows
				// 300 to 780.
				int end = start + (horizontal ? scroller.getWidth() : scroller.getHeight());
				for (int i = 0; i < container.getChildCount(); i++) {
					View child = container.getChildAt(i);
					int childStart = horizontal ? child.getLeft() : child.getTop();
					int childEnd = horizontal ? child.getRight() : child.getBottom();
					// A child touching the window edge still counts as visible; only children
					// wholly outside are unloaded.
					if (childEnd < start || childStart > end) {
						unloadAll(child);
					}
				}
			}
		});
	}

	static void unloadAll(View v) {
		// Only ImageView drawables are reached; backgrounds keep their bitmaps.
		if (v instanceof ImageView) {
			Drawable dr = ((ImageView) v).getDrawable();
			if (dr instanceof ReloadableBitmapDrawable) {
				((ReloadableBitmapDrawable) dr).unload();
			}
		}
		else if (v instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) v;
			for (int i = 0; i < group.getChildCount(); i++) {
				unloadAll(group.getChildAt(i));
			}
		}
	}
}
