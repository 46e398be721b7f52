package com.selverel.libs.utils.events;

import android.view.MotionEvent;

import com.selverel.math.Vector2D;

/**
 * Follows the centroid of all pointers. The first event after a start (or cancel) fires onStarted;
 * later events fire onUpdated with the centroid's displacement in pixels since the start. A pointer
 * going down or up moves the centroid without any motion, so that jump is not counted.
 */
public class TouchMoveAllGesture {

	public interface OnStartedListener {
		void onStarted(TouchMoveAllGesture gesture);
	}

	public interface OnUpdatedListener {
		void onUpdated(TouchMoveAllGesture gesture, Vector2D displacement);
	}

	OnStartedListener startedListener;
	OnUpdatedListener updatedListener;

	boolean started;
	int lastPointerCount;
	// start is shifted by the jumps, so displacement = centroid - start
	float startX, startY, lastX, lastY;
	final Vector2D displacement = new Vector2D();

	public void setOnStartedListener(OnStartedListener listener) {
		startedListener = listener;
	}

	public void setOnUpdatedListener(OnUpdatedListener listener) {
		updatedListener = listener;
	}

	public void onTouchEvent(TouchEvent event) {
		int action = event.getLastAction();
		// Up or cancel ends the gesture with no update, and this event's positions are not used.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			started = false;
			return;
		}

		int count = event.getPointerCount();
		float x = 0, y = 0;
		for (int i = 0; i < count; i++) {
			x += event.getX(i);
			y += event.getY(i);
		}
		// The centroid: pointers at (0,0) and (100,50) give (50,25).
		x /= count;
		y /= count;

		if (!started) {
			started = true;
			startX = x;
			startY = y;
			if (startedListener != null)
				startedListener.onStarted(this);
		} else if (count != lastPointerCount) {
			startX += x - lastX;
			startY += y - lastY;
		} else {
			// One Vector2D is reused for every update; a listener that keeps it must copy it.
			displacement.set(x - startX, y - startY);
			if (updatedListener != null)
				updatedListener.onUpdated(this, displacement);
		}
		// Stored on every branch, so the next jump is measured from this event.
		lastPointerCount = count;
		lastX = x;
		lastY = y;
	}

	/**
	 * Ends the gesture; the next event starts a new one.
	 */
	public void cancel() {
		started = false;
	}
}
