package com.selverel.libs.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/** Test helpers: lay out, draw and touch a view off screen; make and save bitmaps. */
public final class Touches {

	public static void layout(View v, int w, int h) {
		// EXACTLY specs force the view to w x h whatever its layout params ask for.
		v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		// Placed at the origin, so view coordinates and touch coordinates coincide.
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

	/** Writes the bitmap to the file as a PNG. */
	public static File save(File file, Bitmap bmp) throws IOException {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** Reads an image file; BitmapFactory.decodeFile fails here, as it needs java.io opened to reflection. */
	public static Bitmap load(File file) throws IOException {
		byte[] data = Files.readAllBytes(file.toPath());
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/** An event with pointers at xy = x0, y0, x1, y1...; POINTER_DOWN/UP act on the last pointer. */
	public static MotionEvent event(int action, float... xy) {
		// A trailing odd value is ignored: 5 numbers make 2 pointers.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			// Pointer ids are the indices 0..n-1, so a finger keeps its id across events with the
			// same pointer count.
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
		return MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** Sends the event to the view. */
	public static void touch(View v, int action, float... xy) {
		MotionEvent e = event(action, xy);
		v.dispatchTouchEvent(e);
		// Recycled right after dispatch, so a view must not keep the event.
		e.recycle();
	}

	/** One finger down at the first point of xy, moved through the others and up at the last. */
	public static void stroke(View v, float... xy) {
		for (int i = 0; i < xy.length; i += 2)
			touch(v, i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
	}

	/** A two-finger gesture: both fingers go down at from and move to to (x0, y0, x1, y1 each). */
	public static void pinch(View v, float[] from, float[] to) {
		touch(v, MotionEvent.ACTION_DOWN, from[0], from[1]);
		// Both fingers are in this event; the second is the one going down.
		touch(v, MotionEvent.ACTION_POINTER_DOWN, from);
		for (int s = 1; s <= 4; s++) {
			float[] p = new float[4];
			for (int i = 0; i < 4; i++)
				p[i] = from[i] + (to[i] - from[i]) * s / 4f;
			touch(v, MotionEvent.ACTION_MOVE, p);
		}
		// The second finger lifts first, then the last one with ACTION_UP.
		touch(v, MotionEvent.ACTION_POINTER_UP, to);
		touch(v, MotionEvent.ACTION_UP, to[0], to[1]);
	}
}
