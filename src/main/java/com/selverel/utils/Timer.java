package com.selverel.utils;

import android.os.SystemClock;

/** Measures the time since it was made or last started. */
public class Timer {
	long mStart;

	public Timer() {
		start();
	}

	public void start() {
		// uptimeMillis stops during deep sleep, so time asleep is not counted.
		mStart = SystemClock.uptimeMillis();
	}

	/** Milliseconds since the start. */
	public long wentBy() {
		return SystemClock.uptimeMillis() - mStart;
	}
}
