package com.selverel.libs.drawable;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;

/**
 * A Drawable.Callback that redraws a view and runs the drawable's scheduled work on its handler.
 */
public class BasicDrawableCallback implements Drawable.Callback {

	final View mView;

	public BasicDrawableCallback(View view) {
		mView = view;
	}

	@Override
	public void invalidateDrawable(Drawable who) {
		// The whole view is redrawn, not only the drawable's bounds.
		mView.invalidate();
	}

	@Override
	public void scheduleDrawable(Drawable who, Runnable what, long when) {
		// when is in uptime milliseconds, so it becomes a delay; a time already past runs as soon
		// as possible.
		mView.postDelayed(what, when - SystemClock.uptimeMillis());
	}

	@Override
	public void unscheduleDrawable(Drawable who, Runnable what) {
		mView.removeCallbacks(what);
	}
}
