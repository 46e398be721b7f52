package com.selverel.utils;

import android.app.Application;
import android.content.Context;

/**
 * The application, its context, and the keys and store the application sets at start-up.
 */
public class AppKeys {
	public enum AppStore {
		GooglePlay, Samsung, SlideME
	}

	/**
	 * One shared instance for the whole process; its keys are filled in by the application at
	 * start-up.
	 */
	static final AppKeys sShared = new AppKeys();
	static Application sApplication;

	public String flurryId;
	public String[] admobBannerIds;
	public String[] admobInterstitialIds;
	public String chartboostId;
	public String chartboostSignature;
	public AppStore appStore = AppStore.GooglePlay;

	public static AppKeys getShared() {
		return sShared;
	}

	public static void setApplication(Application app) {
		sApplication = app;
	}

	public static Application getApplication() {
		return sApplication;
	}

	/**
	 * Null until setApplication has run, and every caller of getContext relies on that order.
	 */
	public static Context getContext() {
		return sApplication;
	}

	/** The store's web page of this application. */
	public static String getAppDetailsWebsite() {
		String pkg = sApplication.getPackageName();
		// Only Samsung gets its own page; every other store, SlideME included, gets the Google
		// Play page.
		if (sShared.appStore == AppStore.Samsung)
			return "https://galaxystore.samsung.com/detail/" + pkg;
		return "https://play.google.com/store/apps/details?id=" + pkg;
	}
}
