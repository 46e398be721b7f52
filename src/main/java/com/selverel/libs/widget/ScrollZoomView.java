package com.selverel.libs.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A view showing content of a set size through a content-to-view matrix that the user pans with
 * one or more fingers and pinches to zoom. Zoom is counted from the fitted scale (1 = the whole
 * content fits the view), and kept between the min and max zoom. Subclasses draw their content
 * through the matrix they receive in onMatrixChanged.
 */
public class ScrollZoomView extends View {

	/** autoFitMethod bit: fit when new content is set. */
	static final int FIT_ON_CONTENT = 1;
	/** autoFitMethod bit: fit when the view is resized. */
	static final int FIT_ON_SIZE = 2;
	/** autoFitMethod bit: fit when content of another size is set. */
	static final int FIT_ON_NEW_SIZE = 4;

	public interface OnMatrixChangedListener {
		void onMatrixChanged(ScrollZoomView self, Matrix m);
	}

	/** A sum of the FIT_ bits. */
	public int autoFitMethod = FIT_ON_CONTENT | FIT_ON_SIZE;

	final Matrix mContentMatrix = new Matrix();
	int mContentWidth, mContentHeight;
	float mMinZoom = 1f, mMaxZoom = 4f;
	boolean mTouchEnabled = true;
	int mMinTouches = 1;

	OnMatrixChangedListener mListener;
	final ArrayList<OnMatrixChangedListener> mListeners = new ArrayList<OnMatrixChangedListener>();

	// gesture state: centroid and spread of the pointers at the last event
	int mLastCount;
	float mLastX, mLastY, mLastSpan;
	final Matrix mStep = new Matrix();
	final float[] mValues = new float[9];

	public ScrollZoomView(Context context) {
		super(context);
	}

	public ScrollZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setContentSize(int width, int height) {
		boolean changed = width != mContentWidth || height != mContentHeight;
		mContentWidth = width;
		mContentHeight = height;
		// Only a change of size fits here; content of the same size keeps the current matrix.
		if (changed && (autoFitMethod & (FIT_ON_CONTENT | FIT_ON_NEW_SIZE)) != 0)
			fitContents();
		invalidate();
	}

	public int getContentWidth() {
		return mContentWidth;
	}

	public int getContentHeight() {
		return mContentHeight;
	}

	public void setMinZoom(float zoom) {
		mMinZoom = zoom;
	}

	public void setMaxZoom(float zoom) {
		mMaxZoom = zoom;
	}

	public void enableTouchEvent(boolean enable) {
		mTouchEnabled = enable;
	}

	public boolean isEnableTouchEvent() {
		return mTouchEnabled;
	}

	/** Replaces the listener set here before; listeners added with addOnMatrixChangedListener stay. */
	public void setOnMatrixChangedListener(OnMatrixChangedListener listener) {
		mListener = listener;
	}

	public void addOnMatrixChangedListener(OnMatrixChangedListener listener) {
		mListeners.add(listener);
	}

	/** Sets the content-to-view matrix as it is (identity shows the content unscaled at the top left). */
	public void setInnerTransformMatrix(Matrix m) {
		// Not clamped: the limits apply only at the next touch step.
		mContentMatrix.set(m);
		matrixChanged();
	}

	/** Scales the content to fit inside the view and centres it. */
	public void fitContents() {
		mContentMatrix.reset();
		// E.g. a 400x400 content in a 1000x500 view: scale 1.25, then 250,0 centres the 500x500
		// result. With a zero size the matrix stays identity.
		if (mContentWidth > 0 && mContentHeight > 0 && getWidth() > 0 && getHeight() > 0) {
			float s = getFitScale();
			mContentMatrix.setScale(s, s);
			mContentMatrix.postTranslate((getWidth() - mContentWidth * s) / 2f, (getHeight() - mContentHeight * s) / 2f);
		}
		matrixChanged();
	}

	/**
	 * Called with the content-to-view matrix on every change; overriders call super, which tells
	 * the listeners.
	 */
	public void onMatrixChanged(Matrix contentToView) {
		if (mListener != null)
			mListener.onMatrixChanged(this, contentToView);
		for (int i = 0; i < mListeners.size(); i++)
			mListeners.get(i).onMatrixChanged(this, contentToView);
	}

	void matrixChanged() {
		onMatrixChanged(mContentMatrix);
		invalidate();
	}

	float getFitScale() {
		// 1 rather than a division by zero; limitMatrix divides by it.
		if (mContentWidth <= 0 || mContentHeight <= 0 || getWidth() <= 0 || getHeight() <= 0)
			return 1f;
		return Math.min(getWidth() / (float) mContentWidth, getHeight() / (float) mContentHeight);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if ((autoFitMethod & FIT_ON_SIZE) != 0)
			fitContents();
	}

	/**
	 * Follows the pointers of a gesture; when the same pointers moved since the last event,
	 * writes into step the view-space change (pan by the centroid, scale by the spread about it)
	 * and returns true. A change in the number of pointers starts anew and returns false.
	 */
	boolean getTouchStep(MotionEvent e, Matrix step) {
		int action = e.getActionMasked();
		// The lifting pointer is still in the event; it is left out so the centroid is of the
		// pointers that stay.
		int skip = action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP ? e.getActionIndex() : -1;
		int count = 0;
		float x = 0, y = 0;
		for (int i = 0; i < e.getPointerCount(); i++) {
			if (i == skip)
				continue;
			x += e.getX(i);
			y += e.getY(i);
			count++;
		}
		if (action == MotionEvent.ACTION_CANCEL)
			count = 0;
		if (count > 0) {
			x /= count;
			y /= count;
		}
		// Sum of distances from the centroid: two fingers 100 apart give 100; moved to 150 apart
		// they scale by 1.5 about the centroid.
		float span = 0;
		for (int i = 0; i < e.getPointerCount(); i++) {
			if (i != skip)
				span += (float) Math.hypot(e.getX(i) - x, e.getY(i) - y);
		}
		// Adding or lifting a finger changes count, so the next move starts from the new centroid
		// without a jump.
		boolean moved = count > 0 && count == mLastCount && action == MotionEvent.ACTION_MOVE;
		if (moved) {
			step.setTranslate(x - mLastX, y - mLastY);
			if (count >= 2 && mLastSpan > 0 && span > 0)
				step.postScale(span / mLastSpan, span / mLastSpan, x, y);
		}
		mLastCount = count;
		mLastX = x;
		mLastY = y;
		mLastSpan = span;
		return moved;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mTouchEnabled)
			return false;
		// getTouchStep must run first on every event, even below mMinTouches, or its state goes
		// stale and the next step jumps.
		if (getTouchStep(event, mStep) && event.getPointerCount() >= mMinTouches) {
			mContentMatrix.postConcat(mStep);
			limitMatrix(mLastX, mLastY);
			matrixChanged();
		}
		return true;
	}

	/** Keeps the zoom within the limits (about px, py) and the content over the view. */
	void limitMatrix(float px, float py) {
		mContentMatrix.getValues(mValues);
		// MSCALE_X holds the scale only for a matrix without rotation. E.g. fit 0.5 and scale 3
		// give zoom 6; a max of 4 scales by 4/6 back to 2.
		float zoom = mValues[Matrix.MSCALE_X] / getFitScale();
		if (zoom > mMaxZoom)
			mContentMatrix.postScale(mMaxZoom / zoom, mMaxZoom / zoom, px, py);
		else if (zoom < mMinZoom)
			mContentMatrix.postScale(mMinZoom / zoom, mMinZoom / zoom, px, py);
		mContentMatrix.getValues(mValues);
		float s = mValues[Matrix.MSCALE_X];
		float dx = limit(mValues[Matrix.MTRANS_X], mContentWidth * s, getWidth());
		float dy = limit(mValues[Matrix.MTRANS_Y], mContentHeight * s, getHeight());
		mContentMatrix.postTranslate(dx - mValues[Matrix.MTRANS_X], dy - mValues[Matrix.MTRANS_Y]);
	}

	/** Content smaller than the view is centred; larger content may not show a gap at an edge. */
	static float limit(float t, float size, float viewSize) {
		if (size <= viewSize)
			return (viewSize - size) / 2f;
		// E.g. view 1000, content 2000: t of 50 becomes 0 and t of -1200 becomes -1000, so no edge
		// shows a gap.
		return Math.max(viewSize - size, Math.min(0, t));
	}
}
