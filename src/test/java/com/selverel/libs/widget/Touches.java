package com.selverel.libs.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** Test helpers: lay out, draw and touch a view off screen. */
public final class Touches {

	public static void layout(View v, int w, int h) {
		v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, w, h);
	}

	public static Bitmap draw(View v) {
		Bitmap out = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(out));
		return out;
	}

	public static Bitmap solid(int w, int h, int color) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		return b;
	}

	/** Sends one event with pointers at xy = x0, y0, x1, y1...; POINTER_DOWN/UP act on the last pointer. */
	public static boolean touch(View v, int action, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP)
			action |= (n - 1) << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		boolean handled = v.dispatchTouchEvent(e);
		e.recycle();
		return handled;
	}

	/** A two-finger gesture: both fingers go down at from and move to to (x0, y0, x1, y1 each). */
	public static void pinch(View v, float[] from, float[] to) {
		touch(v, MotionEvent.ACTION_DOWN, from[0], from[1]);
		touch(v, MotionEvent.ACTION_POINTER_DOWN, from);
		for (int s = 1; s <= 4; s++) {
			float[] p = new float[4];
			for (int i = 0; i < 4; i++)
				p[i] = from[i] + (to[i] - from[i]) * s / 4f;
			touch(v, MotionEvent.ACTION_MOVE, p);
		}
		touch(v, MotionEvent.ACTION_POINTER_UP, to);
		touch(v, MotionEvent.ACTION_UP, to[0], to[1]);
	}
}
