package com.selverel.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.selverel.haircolorstudio.base.R;
import com.selverel.libs.utils.ThreadUtils;

public class DialogUtils {
	/** A message with an OK button; nothing is shown without an activity. */
	public static void showOk(Activity activity, int titleRes, int messageRes) {
		if (activity == null)
			return;
		// A null listener on OK just closes the dialog.
		new AlertDialog.Builder(activity)
				.setTitle(titleRes)
				.setMessage(messageRes)
				.setPositiveButton(R.string.ok, null)
				.show();
	}

	public static void makeToast(int messageRes) {
		// Needs setApplication to have run, to look up the string.
		makeToast(AppKeys.getContext().getString(messageRes));
	}

	/** Shows a short toast; posted to the main thread, so it may be called from any thread. */
	public static void makeToast(final String message) {
		ThreadUtils.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				// The application context, so the toast does not hold on to an activity that may
				// have finished by the time it runs.
				Toast.makeText(AppKeys.getContext(), message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** Asks whether to leave the application and finishes the activity on yes. */
	public static void askExit(final Activity activity) {
		// The activity must not be null; unlike showOk, this does not check it.
		new AlertDialog.Builder(activity)
				.setMessage(R.string.dialog_exit_app_message)
				.setPositiveButton(R.string.dialog_exit_app_yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				})
				.setNegativeButton(R.string.dialog_exit_app_no, null)
				.show();
	}
}
