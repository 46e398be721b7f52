/*
 * Checks BitmapUtils.decode. The result stays within a pixel cap and is mutable. A mask decoded
 * with the image's pixel count as its cap gets the image's size. A call with false and -1 keeps
 * the full width.
 */
package com.selverel.libs.utils;

import static com.selverel.libs.widget.Touches.save;
import static com.selverel.libs.widget.Touches.solid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void decodeKeepsWithinThePixelCapAndAMaskGetsItsImagesSize() throws Exception {
		// 401x203 is 81403 pixels, far above the 10000 cap.
		String photo = save(tmp.newFile("photo.png"), solid(401, 203, Color.RED)).getPath();
		Bitmap image = BitmapUtils.decode(photo, Bitmap.Config.ARGB_8888, true, 10000);
		assertTrue(image.getWidth() * image.getHeight() <= 10000);
		assertTrue(image.isMutable());

		// The mask (same size as the photo) decoded with the image's pixel count as cap.
		Bitmap mask = BitmapUtils.decode(save(tmp.newFile("mask.png"), solid(401, 203, Color.RED)).getPath(),
				Bitmap.Config.ARGB_8888, true, image.getWidth() * image.getHeight());
		// The same source size with the same cap gives the same dimensions, which is what lines a
		// mask up with its photo.
		assertEquals(image.getWidth(), mask.getWidth());
		assertEquals(image.getHeight(), mask.getHeight());
		// Any result of about 2:1 within the cap, such as 100x50, contains (50, 25).
		int px = mask.getPixel(50, 25);
		assertTrue(Color.red(px) > 200 && Color.green(px) < 50);

		assertEquals(401, BitmapUtils.decode(photo, Bitmap.Config.ARGB_8888, false, -1).getWidth());
	}
}
