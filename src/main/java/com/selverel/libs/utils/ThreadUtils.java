package com.selverel.libs.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {

	/**
	 * Created lazily under the class lock; every caller gets the same instance.
	 */
	static Handler mainHandler;

	/**
	 * Throws an IllegalStateException when called off the main (UI) thread.
	 */
	public static void assertOnUIThread() {
		// Compares loopers, so a background thread with its own looper still fails the check.
		if (Looper.myLooper() != Looper.getMainLooper())
			throw new IllegalStateException("Must be called on the UI thread, not on " + Thread.currentThread().getName());
	}

	/**
	 * A Handler that posts to the main thread.
	 */
	public static synchronized Handler getMainHandler() {
		if (mainHandler == null)
			mainHandler = new Handler(Looper.getMainLooper());
		return mainHandler;
	}

	/**
	 * Loads AsyncTask on the calling (main) thread, so that its static handler belongs to the main
	 * looper even if a background thread is the first to use it.
	 */
	public static void asyncTaskFix() {
		try {
			// Class.forName also initializes the class, so its static setup runs on this thread.
			Class.forName("android.os.AsyncTask");
		} catch (ClassNotFoundException e) {
			// not on this platform: nothing to fix
		}
	}
}
