// Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult (why a
// GoogleApiClient failed to connect, and how the user can resolve it).
package com.google.android.gms.common;

import android.app.PendingIntent;

public class ConnectionResult {
	/** No account is signed in; the resolution lets the user add one. */
	public static final int SIGN_IN_REQUIRED = 4;

	private final int mStatusCode;
	private final PendingIntent mResolution;

	public ConnectionResult(int statusCode, PendingIntent resolution) {
		mStatusCode = statusCode;
		mResolution = resolution;
	}

	public boolean hasResolution() {
		return mResolution != null;
	}

	public PendingIntent getResolution() {
		return mResolution;
	}
}
