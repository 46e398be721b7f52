/*
 * Starts a local ModelUploadServer that writes into a temporary folder and points the presenter at
 * it through a system property. The test then checks what the uploads leave on disk. reset starts
 * a session, uploadImage and uploadMask write into that session's folder, and another image
 * without a reset is refused. Each session folder is named by a UUID.
 */
package com.selverel.haircolorstudio.base.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.File;
import java.nio.file.Files;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import modelserver.ModelUploadServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ModelPresenterTest {

	/**
	 * Polls up to 200 times at 50 ms, about ten seconds, then asserts once more so that a timeout
	 * fails with the given message.
	 */
	static void waitUntil(String what, BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++)
			Thread.sleep(50);
		assertTrue(what, done.getAsBoolean());
	}

	@Test
	public void eachPhotoGetsANewSessionWithItsImageThenItsMask() throws Exception {
		File folder = Files.createTempDirectory("model-server").toFile();
		// Port 0 lets the server take any free port, and getPort reports the one it took.
		ModelUploadServer server = new ModelUploadServer(0, folder);
		String authority = System.getProperty("model.server.authority");
		// The old value is kept so that finally can put it back.
		System.setProperty("model.server.authority", "127.0.0.1:" + server.getPort());
		try {
			ModelPresenter presenter = new ModelPresenter(Injection.provideUseCaseHandler(),
					Injection.provideUploadImageUseCase(Injection.provideModelSink()),
					Injection.provideCreateSessionIdUseCase());
			Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);

			presenter.reset();
			presenter.uploadImage(photo);
			// The uploads run asynchronously, hence the polling.
			waitUntil("a session folder", () -> folder.list().length == 1);
			File session = folder.listFiles()[0];
			waitUntil("the image", () -> new File(session, "image.jpg").exists());
			presenter.uploadMask(photo);
			waitUntil("the mask", () -> new File(session, "mask.jpg").exists());
			// A second image in the same session is refused at once.
			assertThrows(UnsupportedOperationException.class, () -> presenter.uploadImage(photo));

			presenter.reset();
			presenter.uploadImage(photo);
			waitUntil("a second session", () -> folder.list().length == 2);
			// Parsing and printing each name back proves it is a UUID in canonical lowercase form.
			for (String id : folder.list())
				assertEquals(id, UUID.fromString(id).toString());
		} finally {
			server.stop();
			System.setProperty("model.server.authority", authority);
		}
	}
}
