package com.selverel.libs.utils.events;

import android.view.MotionEvent;

/**
 * A copy of the last MotionEvent's action and pointer positions, with a cancel flag that stays set
 * until the next ACTION_DOWN.
 */
public class TouchEvent {
	/**
	 * -1 until the first event; it matches no MotionEvent action.
	 */
	int lastAction = -1;
	int pointerCount;
	float[] xs = new float[0];
	float[] ys = new float[0];
	boolean canceled;

	public void onTouchEvent(MotionEvent event) {
		lastAction = event.getActionMasked();
		// Only a new gesture clears the cancel flag; every other action keeps it.
		if (lastAction == MotionEvent.ACTION_DOWN)
			canceled = false;

		pointerCount = event.getPointerCount();
		// The arrays only grow. Entries past pointerCount hold old positions, so read only below
		// getPointerCount().
		if (xs.length < pointerCount) {
			xs = new float[pointerCount];
			ys = new float[pointerCount];
		}
		for (int i = 0; i < pointerCount; i++) {
			// These are pointer indices of this event, not pointer ids: a finger can change index
			// when another finger lifts.
			xs[i] = event.getX(i);
			ys[i] = event.getY(i);
		}
	}

	/**
	 * The masked action (MotionEvent.ACTION_DOWN, ACTION_MOVE, ...).
	 */
	public int getLastAction() {
		return lastAction;
	}

	public int getPointerCount() {
		return pointerCount;
	}

	public float getX(int pointerIndex) {
		return xs[pointerIndex];
	}

	public float getY(int pointerIndex) {
		return ys[pointerIndex];
	}

	public void cancel() {
		canceled = true;
	}

	public boolean getCanceled() {
		return canceled;
	}
}
