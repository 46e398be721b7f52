/*
 * Answers static questions about the screen and the device. Screen sizes and densities are read
 * from the system display metrics. The camera, network and email checks go through the context
 * that AppKeys holds, so they need AppKeys.setApplication to have run first. Both email checks
 * share canHandle, which asks the package manager for a matching activity.
 */
package com.selverel.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * Screen metrics and device abilities. Screen metrics come from the system resources, so they
 * work before the application is set (static initialisers use dpToPixels).
 */
public class DeviceInfo {
	/**
	 * Each getter calls this afresh, so no metrics are cached here.
	 */
	static DisplayMetrics metrics() {
		return Resources.getSystem().getDisplayMetrics();
	}

	public static int getScreenWidth() {
		return metrics().widthPixels;
	}

	public static int getScreenHeight() {
		return metrics().heightPixels;
	}

	/** Pixels per centimetre. */
	public static double ppc() {
		// Uses only the horizontal density; 2.54 is centimetres per inch, so 254 dpi gives 100
		// pixels per centimetre.
		return metrics().xdpi / 2.54;
	}

	public static int dpToPixels(float dp) {
		// Rounds to the nearest pixel: 10 dp at density 2.625 is 26.25, so 26.
		return Math.round(dp * metrics().density);
	}

	public static int getAPILevel() {
		return Build.VERSION.SDK_INT;
	}

	@SuppressWarnings("deprecation")
	public static int getCameraCount() {
		return Camera.getNumberOfCameras();
	}

	/** The screen diagonal in centimetres. */
	public static double screenSize() {
		DisplayMetrics m = metrics();
		// Each side in inches is pixels over dpi; for 1080 by 1920 at 400 dpi that is 2.7 and 4.8,
		// so the diagonal is about 5.51 inches, or about 13.99 cm.
		return Math.hypot(m.widthPixels / m.xdpi, m.heightPixels / m.ydpi) * 2.54;
	}

	public static boolean supportsCamera() {
		return AppKeys.getContext().getPackageManager()
				.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
	}

	@SuppressWarnings("deprecation")
	public static boolean isInternetConnected() {
		ConnectivityManager cm = (ConnectivityManager) AppKeys.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network the info is null, and that counts as not connected.
		return info != null && info.isConnected();
	}

	public static boolean supportsSimpleEmail() {
		return canHandle(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
	}

	public static boolean supportsEmailWithMultipleAttachments() {
		return canHandle(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("message/rfc822"));
	}

	static boolean canHandle(Intent intent) {
		// True when at least one activity resolves the intent.
		return !AppKeys.getContext().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}
}
