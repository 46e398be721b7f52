/*
 * Writes a 40x20 JPEG whose EXIF orientation says rotate 90 degrees. It then checks that
 * PhoneCameraHelper.decodeFileForIP returns a mutable ARGB_8888 bitmap with width and height
 * swapped. Colours at known points prove which way the image was turned.
 */
package com.selverel.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneCameraHelperTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void decodeFileForIPTurnsThePhotoUprightByItsExif() throws Exception {
		// Left half red, right half blue, stored sideways (EXIF: rotate 90 clockwise to view).
		Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		Paint red = new Paint();
		red.setColor(Color.RED);
		new Canvas(photo).drawRect(0, 0, 20, 20, red);
		File f = tmp.newFile("photo.jpg");
		try (FileOutputStream out = new FileOutputStream(f)) {
			photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		// The tag is added after compressing because Bitmap.compress writes no EXIF.
		// saveAttributes rewrites the file in place.
		ExifInterface exif = new ExifInterface(f.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();

		Bitmap bmp = PhoneCameraHelper.decodeFileForIP(f.getPath(), -1);
		assertEquals(20, bmp.getWidth());
		assertEquals(40, bmp.getHeight());
		assertTrue(bmp.isMutable());
		assertEquals(Bitmap.Config.ARGB_8888, bmp.getConfig());
		// A 90 degree clockwise turn moves the left (red) half to the top. So in the 20x40 result,
		// (10, 5) is red and (10, 35) is blue.
		assertTrue(Color.red(bmp.getPixel(10, 5)) > 200);
		assertTrue(Color.blue(bmp.getPixel(10, 35)) > 200);
	}
}
