package com.selverel.libs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar standing upright: it is laid out and drawn as a horizontal bar turned a quarter turn
 * anticlockwise, so the minimum is at the bottom, and it follows vertical drags.
 */
public class VerticalSeekBar extends SeekBar {

	OnSeekBarChangeListener mListener;

	public VerticalSeekBar(Context context) {
		super(context);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
		mListener = l;
		super.setOnSeekBarChangeListener(l);
	}

	public void setMaximum(int max) {
		setMax(max);
	}

	/**
	 * Sets the progress, moves the thumb there and tells the listener, even when the progress is
	 * unchanged.
	 */
	public synchronized void setProgressAndThumb(int progress) {
		int old = getProgress();
		setProgress(progress);
		// Re-running onSizeChanged has the bar place its thumb again for the new progress.
		onSizeChanged(getWidth(), getHeight(), 0, 0);
		// SeekBar tells the listener of changes only
		if (getProgress() == old && mListener != null)
			mListener.onProgressChanged(this, getProgress(), false);
	}

	// the bar itself works on its turned size: its length is this view's height

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The bar measures as if lying down, with the specs swapped; the result is swapped back.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		canvas.rotate(-90);
		// Maps bar x of 0 to the bottom (view y = height) and x of height to the top.
		canvas.translate(-getHeight(), 0);
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled())
			return false;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			setPressed(true);
			if (mListener != null)
				mListener.onStartTrackingTouch(this);
			trackTouch(event);
			break;
		case MotionEvent.ACTION_MOVE:
			trackTouch(event);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A cancel keeps the last tracked progress.
			if (event.getActionMasked() == MotionEvent.ACTION_UP)
				trackTouch(event);
			setPressed(false);
			if (mListener != null)
				mListener.onStopTrackingTouch(this);
			break;
		}
		return true;
	}

	// the bar runs from the bottom (its left padding) to the top (its right padding)
	void trackTouch(MotionEvent event) {
		float length = getHeight() - getPaddingLeft() - getPaddingRight();
		// E.g. height 200, paddings 10: y of 190 gives 0, y of 10 gives the max, and y of 100 with
		// a max of 100 gives 50.
		float pos = getHeight() - event.getY() - getPaddingLeft();
		float fraction = length > 0 ? Math.max(0f, Math.min(1f, pos / length)) : 0f;
		setProgress(Math.round(fraction * getMax()));
		onSizeChanged(getWidth(), getHeight(), 0, 0);
	}
}
