package com.selverel.haircolorstudio.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Drives the pro MainActivity the way a user would, for the end-to-end tests. */
class AppDriver {
	final MainActivity main;

	/** Launches the pro app and waits until the default model shows. */
	AppDriver() throws Exception {
		// The pro activity, taken through create, start and resume before the test goes on.
		main = Robolectric.buildActivity(com.selverel.haircolorstudio.pro.MainActivity.class).setup().get();
		// The default model loads in the background, so the driver waits for it as well as for
		// readiness.
		waitFor(() -> main.mActivityReady && main.mCurrentModel != null);
	}

	/** The button of a menu, found by its label. */
	View menu(ViewGroup menu, int label) {
		// Menu buttons are tagged with their label text, so the lookup is by the string in the
		// current language.
		return menu.findViewWithTag(main.getString(label));
	}

	/** Clicks the button, then the item of the list dialog it opens. */
	void pick(View button, int item) throws Exception {
		button.performClick();
		// Runs the posted work of the click so the list dialog exists before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListAdapter items = dialog.getListView().getAdapter();
		// Every item with the label is clicked; if the label is absent, nothing is clicked and
		// nothing fails here.
		for (int i = 0; i < items.getCount(); i++)
			if (items.getItem(i).equals(main.getString(item)))
				shadowOf(dialog).clickOnItem(i);
		waitFor(() -> true);
	}

	/** New Photo, then the source (R.string.dialog_...). */
	void newPhoto(int source) throws Exception {
		pick(menu(main.mMenuMain, R.string.menu_new_photo), source);
	}

	/** New Photo, Gallery, and the gallery's answer, the photo (or none), handed back. */
	void galleryReturns(Uri photo) throws Exception {
		newPhoto(R.string.dialog_gallery);
		ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
		// A null photo gives an intent with no data, which is the gallery's empty answer.
		shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(photo));
		waitFor(() -> true);
	}

	/** The message of the latest dialog. */
	static String message() {
		// android.R.id.message is the message view of a standard AlertDialog.
		TextView message = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
		return message.getText().toString();
	}

	/** Clicks a button (AlertDialog.BUTTON_...) of the latest dialog. */
	static void answer(int button) throws Exception {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		waitFor(() -> true);
	}

	/** Taps item i of a strip of image buttons (the item's inner button). */
	static void tap(ViewGroup strip, int i) {
		((ViewGroup) strip.getChildAt(i)).getChildAt(0).performClick();
	}

	void finalizeImage() throws Exception {
		menu(main.mMenuMain, R.string.menu_finalize).performClick();
		waitFor(() -> main.mCurState == MainActivity.State.FINALIZE);
	}

	/** Finalize, the filter strip's item (0: none), then Next to the summary. */
	void toSummary(int filter) throws Exception {
		finalizeImage();
		tap(main.findViewById(R.id.container_menu_filter), filter);
		waitFor(() -> true);
		menu(main.mMenuFinalize, R.string.menu_next).performClick();
		waitFor(() -> main.mCurState == MainActivity.State.SUMMARY);
	}

	ShadowActivity.IntentForResult nextStarted(Class<?> cls) throws Exception {
		ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
		// Polled because the activity may be started only after background work; the one-slot
		// array lets the lambda keep what it read.
		waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivityForResult()) != null);
		assertEquals(cls.getName(), started[0].intent.getComponent().getClassName());
		return started[0];
	}

	/** Hands the finished activity's result back to the main activity. */
	void returnResult(Activity picker, ShadowActivity.IntentForResult started) throws Exception {
		// The picker must have finished with RESULT_OK before its result is handed on.
		assertTrue(picker.isFinishing());
		ShadowActivity shadow = shadowOf(picker);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		shadowOf(main).receiveResult(started.intent, shadow.getResultCode(), shadow.getResultIntent());
		waitFor(() -> true);
	}

	/** Runs the main looper, with time for background work, until the condition holds. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 200 rounds of 50 ms looper time plus 20 ms of real sleep, about 14 s of real
		// time (200 × 70 ms).
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			// The first four rounds never return, so even waitFor(() -> true) lets posted and
			// background work run for five rounds.
			if (i >= 4 && condition.getAsBoolean())
				return;
			Thread.sleep(20);
		}
		// Checked once more after the last round, so a change that lands at the very end still
		// passes.
		assertTrue("timed out", condition.getAsBoolean());
	}
}
