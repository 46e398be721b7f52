package com.selverel.libs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A box floating over its parent that the user drags around; a drag that starts on a child is
 * taken over once it passes the touch slop, so the children still get their taps.
 */
public class FloatingLayout extends FrameLayout {

	float mDownX, mDownY, mStartX, mStartY;
	boolean mDragging;
	boolean mCenterPending;
	final int mTouchSlop;

	public FloatingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** Makes the box as large as its content. */
	public void wrapContent() {
		ViewGroup.LayoutParams params = getLayoutParams();
		params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		setLayoutParams(params);
	}

	/** Moves the box to the centre of its parent, once both are laid out. */
	public void center() {
		mCenterPending = true;
		requestLayout();
		// Tried at once in case both are already laid out; else onLayout does it.
		applyCenter();
	}

	void applyCenter() {
		View parent = (View) getParent();
		if (!mCenterPending || parent == null || getWidth() == 0 || parent.getWidth() == 0)
			return;
		mCenterPending = false;
		setX((parent.getWidth() - getWidth()) / 2f);
		setY((parent.getHeight() - getHeight()) / 2f);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		applyCenter();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Children keep the gesture until it passes the slop, then the box takes it.
		return track(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		track(event);
		// Always kept, so a drag can also start on the box's empty area.
		return true;
	}

	// follows the finger in raw coordinates, since the box itself moves under it
	boolean track(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getRawX();
			mDownY = event.getRawY();
			mStartX = getX();
			mStartY = getY();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getRawX() - mDownX;
			float dy = event.getRawY() - mDownY;
			// With a slop of 8 px, a move of 6,6 (8.49 px) starts the drag; the box then takes the
			// full offset and stays under the finger.
			if (!mDragging && Math.hypot(dx, dy) > mTouchSlop)
				mDragging = true;
			if (mDragging) {
				setX(mStartX + dx);
				setY(mStartY + dy);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean dragged = mDragging;
			mDragging = false;
			return dragged;
		}
		return mDragging;
	}
}
