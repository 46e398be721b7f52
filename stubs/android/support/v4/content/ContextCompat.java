/*
 * Stand-in for the support library's ContextCompat (support-v4 23+; the served jar is older):
 * checkSelfPermission hands on to the platform's Context.checkSelfPermission.
 */
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

	public static int checkSelfPermission(Context context, String permission) {
		return context.checkSelfPermission(permission);
	}
}
