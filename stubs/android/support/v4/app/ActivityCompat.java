/*
 * Stand-in for the support library's ActivityCompat (support-v4 23+; the served jar is older):
 * requestPermissions hands on to the platform's Activity.requestPermissions.
 */
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

	public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
		activity.requestPermissions(permissions, requestCode);
	}
}
