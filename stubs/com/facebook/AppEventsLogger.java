// Stand-in for the Facebook SDK 3 com.facebook.AppEventsLogger: app activation events go to the
// log.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
	static final String TAG = "AppEventsLogger";

	public static void activateApp(Context context) {
		Log.d(TAG, "activateApp " + context.getPackageName());
	}

	public static void deactivateApp(Context context) {
		Log.d(TAG, "deactivateApp " + context.getPackageName());
	}
}
