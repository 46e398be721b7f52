package com.selverel.libs.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.selverel.haircolorstudio.base.R;
import com.selverel.utils.AppKeys;

/**
 * Asks the user to rate the app once it has been launched LAUNCHES_UNTIL_PROMPT times over at least
 * DAYS_UNTIL_PROMPT days. "Rate now" opens the store page, "Later" starts the count again, "Never"
 * (or rating) stops the reminders.
 */
public class AppRater {
	static final String PREFS_NAME = "apprater";
	static final String KEY_LAUNCH_COUNT = "launch_count";
	static final String KEY_FIRST_LAUNCH = "first_launch";
	static final String KEY_DISABLED = "disabled";

	/**
	 * Both must hold: at least 3 launches, and 2 days since the first one.
	 */
	static final int LAUNCHES_UNTIL_PROMPT = 3;
	static final long DAYS_UNTIL_PROMPT = 2;

	final Activity activity;
	final SharedPreferences prefs;

	public AppRater(Activity activity) {
		this.activity = activity;
		prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Counts a launch and remembers the time of the first one.
	 */
	public void appLaunched() {
		SharedPreferences.Editor editor = prefs.edit();
		// Every call is counted, even after the reminders are disabled.
		editor.putInt(KEY_LAUNCH_COUNT, prefs.getInt(KEY_LAUNCH_COUNT, 0) + 1);
		// 0 means no first launch yet. It is set once, and again only when Later resets it.
		if (prefs.getLong(KEY_FIRST_LAUNCH, 0) == 0)
			editor.putLong(KEY_FIRST_LAUNCH, System.currentTimeMillis());
		// apply writes to disk in the background, but reads from prefs right after already see the
		// change.
		editor.apply();
	}

	/**
	 * Shows the rate dialog if reminders are on and both thresholds are met.
	 */
	public void askRateApp() {
		if (!isDue())
			return;

		new AlertDialog.Builder(activity)
				.setTitle(R.string.dialog_rate_title)
				.setMessage(R.string.dialog_rate_message)
				.setPositiveButton(R.string.dialog_rate_now, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Disabled before startActivity, so the reminders stop even if no app can
						// open the link.
						disableReminder();
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppKeys.getAppDetailsWebsite())));
					}
				})
				.setNeutralButton(R.string.dialog_rate_later, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Later restarts both thresholds: three more launches and two more days
						// from now.
						prefs.edit()
								.putInt(KEY_LAUNCH_COUNT, 0)
								.putLong(KEY_FIRST_LAUNCH, System.currentTimeMillis())
								.apply();
					}
				})
				.setNegativeButton(R.string.dialog_rate_never, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						disableReminder();
					}
				})
				.show();
	}

	/**
	 * No more rate dialogs.
	 */
	public void disableReminder() {
		prefs.edit().putBoolean(KEY_DISABLED, true).apply();
	}

	boolean isDue() {
		// Disabled wins over both counts.
		if (prefs.getBoolean(KEY_DISABLED, false) || prefs.getInt(KEY_LAUNCH_COUNT, 0) < LAUNCHES_UNTIL_PROMPT)
			return false;
		long firstLaunch = prefs.getLong(KEY_FIRST_LAUNCH, 0);
		// 2 days is 2*24*60*60*1000 = 172,800,000 ms, computed as a long because DAYS_UNTIL_PROMPT
		// is long. A missing first launch (0) counts as long ago.
		return System.currentTimeMillis() - firstLaunch >= DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000;
	}
}
