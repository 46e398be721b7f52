package com.selverel.libs.utils.events;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;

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

	void feed(int action, float... xs) {
		int n = xs.length;
		PointerProperties[] properties = new PointerProperties[n];
		PointerCoords[] coords = new PointerCoords[n];
		for (int i = 0; i < n; i++) {
			properties[i] = new PointerProperties();
			properties[i].id = i;
			coords[i] = new PointerCoords();
			coords[i].x = xs[i];
			coords[i].y = 100;
		}
		MotionEvent event = MotionEvent.obtain(0, 0, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		touch.onTouchEvent(event);
		event.recycle();
		gesture.onTouchEvent(touch);
	}

	@Test
	public void displacementFollowsTheCentroidWithoutJumpsWhenFingersChange() {
		gesture.setOnStartedListener(g -> calls.add("started"));
		gesture.setOnUpdatedListener((g, d) -> calls.add(d.x + "," + d.y));

		feed(MotionEvent.ACTION_DOWN, 100);
		feed(MotionEvent.ACTION_MOVE, 130);
		// a second finger moves the centroid to 215 without any motion
		feed(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 130, 300);
		feed(MotionEvent.ACTION_MOVE, 140, 310);
		gesture.cancel();
		feed(MotionEvent.ACTION_MOVE, 150, 320);
		feed(MotionEvent.ACTION_MOVE, 160, 330);

		assertEquals(List.of("started", "30.0,0.0", "40.0,0.0", "started", "10.0,0.0"), calls);
	}
}
