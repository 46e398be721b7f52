package com.selverel.libs.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import com.selverel.libs.tasks.SaveImageTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	String save(int w, int h, Bitmap.CompressFormat format) throws IOException {
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(Color.RED);
		File f = tmp.newFile();
		try (FileOutputStream out = new FileOutputStream(f)) {
			bmp.compress(format, 100, out);
		}
		return f.getPath();
	}

	@Test
	public void decodeKeepsWithinThePixelCapAndAMaskGetsItsImagesSize() throws Exception {
		String jpg = save(401, 203, Bitmap.CompressFormat.JPEG);
		Bitmap image = BitmapUtils.decode(jpg, Bitmap.Config.ARGB_8888, true, 10000);
		assertTrue(image.getWidth() * image.getHeight() <= 10000);
		assertTrue(image.isMutable());

		// The mask (PNG, same size as the photo) decoded with the image's pixel count as cap.
		Bitmap mask = BitmapUtils.decode(save(401, 203, Bitmap.CompressFormat.PNG), Bitmap.Config.ARGB_8888, true,
				image.getWidth() * image.getHeight());
		assertEquals(image.getWidth(), mask.getWidth());
		assertEquals(image.getHeight(), mask.getHeight());
		int px = mask.getPixel(50, 25);
		assertTrue(Color.red(px) > 200 && Color.green(px) < 50);

		assertEquals(401, BitmapUtils.decode(jpg, Bitmap.Config.ARGB_8888, false, -1).getWidth());
		assertEquals(201, BitmapUtils.decode(jpg, Bitmap.Config.ARGB_8888, false, -2).getWidth(), 1);

		File text = tmp.newFile();
		Files.write(text.toPath(), "not an image".getBytes());
		try {
			BitmapUtils.decode(text.getPath(), Bitmap.Config.ARGB_8888, true, -1);
			fail();
		} catch (IOException expected) {
		}
	}

	@Test
	public void saveToPicturesWritesAJpegAndReportsOnTheMainThread() throws Exception {
		ActivityController<android.app.Activity> ac = Robolectric.buildActivity(android.app.Activity.class).setup();
		Bitmap bmp = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
		final File[] saved = new File[1];
		final Thread[] thread = new Thread[1];
		BitmapUtils.saveToPictures(ac.get(), bmp, "Prefix", new SaveImageTask.OnSaveCompleteListener() {
			@Override
			public void onSaveComplete(File file) {
				saved[0] = file;
				thread[0] = Thread.currentThread();
			}
		}, "PictureShare");
		for (int i = 0; i < 500 && saved[0] == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(saved[0]);
		assertEquals(Looper.getMainLooper().getThread(), thread[0]);
		assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"PictureShare"), saved[0].getParentFile());
		assertEquals(20, BitmapUtils.decodeBounds(saved[0].getPath()).outHeight);
	}
}
