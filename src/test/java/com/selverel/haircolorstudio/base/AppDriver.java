package com.selverel.haircolorstudio.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Drives the pro MainActivity the way a user would, for the tests of its jobs. */
class AppDriver {
	final MainActivity main;

	/** Launches the pro app and waits until the default model shows. */
	AppDriver() throws Exception {
		main = Robolectric.buildActivity(com.selverel.haircolorstudio.pro.MainActivity.class).setup().get();
		waitFor(() -> main.mActivityReady && main.mCurrentModel != null);
	}

	/** The button of a menu, found by its label. */
	View menu(ViewGroup menu, int label) {
		return menu.findViewWithTag(main.getString(label));
	}

	/** Clicks the button, then the item of the list dialog it opens. */
	void pick(View button, int item) throws Exception {
		button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListAdapter items = dialog.getListView().getAdapter();
		for (int i = 0; i < items.getCount(); i++)
			if (items.getItem(i).equals(main.getString(item)))
				shadowOf(dialog).clickOnItem(i);
		waitFor(() -> true);
	}

	ShadowActivity.IntentForResult nextStarted(Class<?> cls) throws Exception {
		ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
		waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivityForResult()) != null);
		assertEquals(cls.getName(), started[0].intent.getComponent().getClassName());
		return started[0];
	}

	/** Hands the finished activity's result back to the main activity. */
	void returnResult(Activity picker, ShadowActivity.IntentForResult started) throws Exception {
		assertTrue(picker.isFinishing());
		ShadowActivity shadow = shadowOf(picker);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		shadowOf(main).receiveResult(started.intent, shadow.getResultCode(), shadow.getResultIntent());
		waitFor(() -> true);
	}

	/** Runs the main looper, with time for background work, until the condition holds. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (i >= 4 && condition.getAsBoolean())
				return;
			Thread.sleep(20);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	static void savePng(File file, int w, int h, int color) throws Exception {
		file.getParentFile().mkdirs();
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
