/*
 * Checks that a new photo and its adjusted mask reach the model server named by the
 * "model.server.authority" system property. The server is a ModelUploadServer started on a free
 * port with a temporary storage folder. newPhotoAndAdjust runs the whole flow and returns the name
 * of the presenter's state once that name no longer ends in "ING". Because both tests overwrite
 * the property, it is read before each test and written back after it.
 */
package com.selverel.haircolorstudio.base;

import static com.selverel.haircolorstudio.base.AppDriver.waitFor;
import static com.selverel.libs.widget.Touches.save;
import static com.selverel.libs.widget.Touches.solid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Color;
import android.net.Uri;
import android.view.ViewGroup;

import java.io.File;
import java.net.ServerSocket;

import modelserver.ModelUploadServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** A new photo and its adjusted mask reach the model server that the settings point at. */
@RunWith(RobolectricTestRunner.class)
public class ModelUploadTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	String authority;

	@Before
	public void keepSetting() {
		authority = System.getProperty("model.server.authority");
		// Write permission is granted before any AppDriver is built.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	@After
	public void restoreSetting() {
		System.setProperty("model.server.authority", authority);
	}

	/** New photo from the gallery, then Next on both adjust steps; returns the presenter's state. */
	String newPhotoAndAdjust() throws Exception {
		AppDriver app = new AppDriver();
		MainActivity main = app.main;
		// A 60x80 gray photo saved to a temporary file is returned as the gallery pick.
		app.galleryReturns(Uri.fromFile(save(tmp.newFile("photo.png"), solid(60, 80, Color.GRAY))));
		ViewGroup adjustMenu = main.mAdjustView.findViewById(R.id.adjust_container_menu);
		// Child 5 of the adjust menu is Next; it is pressed once for each of the two adjust steps.
		adjustMenu.getChildAt(5).performClick();
		adjustMenu.getChildAt(5).performClick();
		// mCurState is private, so it is read by reflection and polled until it leaves any "…ING"
		// state.
		waitFor(() -> !ReflectionHelpers.getField(main.mModelPresenter, "mCurState").toString().endsWith("ING"));
		return ReflectionHelpers.getField(main.mModelPresenter, "mCurState").toString();
	}

	@Test
	public void photoAndMaskReachTheServerUnderOneSession() throws Exception {
		File stored = tmp.newFolder("server");
		// Port 0 lets the server take any free port, which getPort reads back.
		ModelUploadServer server = new ModelUploadServer(0, stored);
		System.setProperty("model.server.authority", "127.0.0.1:" + server.getPort());
		try {
			assertEquals("MASK_UPLOADED", newPhotoAndAdjust());
			File[] sessions = stored.listFiles();
			// One upload session gives exactly one folder, holding only image.jpg and mask.jpg,
			// and both must be non-empty.
			assertEquals(1, sessions.length);
			assertEquals(2, sessions[0].list().length);
			assertTrue(new File(sessions[0], "image.jpg").length() > 0 && new File(sessions[0], "mask.jpg").length() > 0);
		} finally {
			// Stops the server even when an assertion fails.
			server.stop();
		}
	}

	@Test
	public void withTheServerDownTheUploadFallsBack() throws Exception {
		int closedPort;
		// Binds port 0 to get a free port and closes it at once, so connections to that port are
		// refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		System.setProperty("model.server.authority", "127.0.0.1:" + closedPort);
		// the image upload fails, so the presenter is back at INIT and sends no mask
		assertEquals("INIT", newPhotoAndAdjust());
	}
}
