package com.selverel.haircolorstudio.pro;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.selverel.haircolorstudio.base.R;
import com.selverel.haircolorstudio.base.utils.DialogOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as its host would: Robolectric creates the pro Application and launches the pro
 * MainActivity, the main looper runs until the logo has faded and the default model shows, and the
 * window is written to target/start.png. With -Dphoto=FILE the file is handed back as the user's
 * gallery pick after New Photo, Gallery.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dphoto=FILE]
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
	@Test
	public void start() throws Exception {
		// Granted before launch, so permission checks made while the activity starts already pass.
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Five seconds of main-looper time, enough for the logo fade and the default model to
		// show.
		idle(5);
		String photo = System.getProperty("photo");
		if (photo != null && !photo.isEmpty()) {
			ViewGroup menu = activity.findViewById(R.id.container_menu_main);
			// The first child of the main menu is New Photo.
			menu.getChildAt(0).performClick();
			idle(1);
			// The source chooser is the latest dialog; its item is found by label, not by
			// position.
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			String gallery = DialogOptions.gallery();
			android.widget.ListView list = dialog.getListView();
			for (int i = 0; i < list.getCount(); i++) {
				if (gallery.equals(list.getItemAtPosition(i))) {
					// There is no break, so every item with the gallery label is clicked.
					list.performItemClick(list.getChildAt(i), i, i);
				}
			}
			idle(1);
			Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
			// The result goes back with the request's own intent, so the activity gets the request
			// code it asked with.
			shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
					new Intent().setData(Uri.fromFile(new File(photo))));
			idle(5);
		}
		View decor = activity.getWindow().getDecorView();
		// Sized from the laid-out decor view: 360x640dp at xhdpi (2x) gives 720x1280 pixels.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File out = new File(System.getProperty("user.dir"), "target/start.png");
		// Creates target/ when the build has not made it yet.
		out.getParentFile().mkdirs();
		try (FileOutputStream stream = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println("StartApp: window written to " + out);
	}

	private static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}
}
