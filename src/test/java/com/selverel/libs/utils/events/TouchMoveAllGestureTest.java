/*
 * Feeds synthetic MotionEvents through a TouchEvent into TouchMoveAllGesture and records the start
 * and update callbacks. It checks that the displacement follows the pointers' centroid, does not
 * jump when a finger is added, and restarts after cancel.
 */
package com.selverel.libs.utils.events;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import com.selverel.libs.widget.Touches;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TouchMoveAllGestureTest {
	final TouchEvent touch = new TouchEvent();
	final TouchMoveAllGesture gesture = new TouchMoveAllGesture();
	final List<String> calls = new ArrayList<>();

	/**
	 * The event is recycled before the gesture reads the TouchEvent, so the gesture may only use
	 * what TouchEvent took from the event.
	 */
	void feed(int action, float... xy) {
		MotionEvent event = Touches.event(action, xy);
		touch.onTouchEvent(event);
		event.recycle();
		gesture.onTouchEvent(touch);
	}

	@Test
	public void displacementFollowsTheCentroidWithoutJumpsWhenFingersChange() {
		gesture.setOnStartedListener(g -> calls.add("started"));
		gesture.setOnUpdatedListener((g, d) -> calls.add(d.x + "," + d.y));

		feed(MotionEvent.ACTION_DOWN, 100, 100);
		feed(MotionEvent.ACTION_MOVE, 130, 100);
		// a second finger moves the centroid to 215 without any motion
		feed(MotionEvent.ACTION_POINTER_DOWN, 130, 100, 300, 100);
		// The centroid moves from 215 to 225, adding 10 to the earlier 30, so the update is 40.
		feed(MotionEvent.ACTION_MOVE, 140, 100, 310, 100);
		gesture.cancel();
		// After cancel this move only starts a new gesture at centroid 235. The next move to 245
		// reports 10.
		feed(MotionEvent.ACTION_MOVE, 150, 100, 320, 100);
		feed(MotionEvent.ACTION_MOVE, 160, 100, 330, 100);

		assertEquals(List.of("started", "30.0,0.0", "40.0,0.0", "started", "10.0,0.0"), calls);
	}
}
