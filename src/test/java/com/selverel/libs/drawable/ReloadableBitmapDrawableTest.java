/*
 * Checks that ReloadableBitmapDrawable loads its PNG lazily. A 200x100 file with a 5000 pixel cap
 * has no bitmap until it is drawn. On draw it is decoded within the cap and scaled to the bounds.
 * After unload, the next draw loads it again.
 */
package com.selverel.libs.drawable;

import static com.selverel.libs.widget.Touches.save;
import static com.selverel.libs.widget.Touches.solid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReloadableBitmapDrawableTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void loadsOnDrawWithinItsCapAndReloadsAfterUnload() throws Exception {
		File png = save(tmp.newFile("photo.png"), solid(200, 100, Color.RED));

		ReloadableBitmapDrawable dr = new ReloadableBitmapDrawable(png.getPath());
		// The cap is set before the intrinsic size is read. 200x100 is 20000 pixels, so the
		// reported size must shrink (100x50, for example, fits exactly).
		dr.maxPixelCount = 5000;
		assertTrue(dr.getIntrinsicWidth() * dr.getIntrinsicHeight() <= 5000);
		assertNull(dr.mBitmap);

		Bitmap target = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		dr.setBounds(0, 0, 40, 20);
		dr.draw(new Canvas(target));
		assertTrue(dr.mBitmap.getWidth() * dr.mBitmap.getHeight() <= 5000);
		// (20, 10) is the centre of the 40x20 target.
		assertEquals(Color.RED, target.getPixel(20, 10));

		dr.unload();
		assertNull(dr.mBitmap);
		// Clearing the target makes sure the red found after the second draw comes from the
		// reload.
		target.eraseColor(Color.TRANSPARENT);
		dr.draw(new Canvas(target));
		assertEquals(Color.RED, target.getPixel(20, 10));
	}
}
