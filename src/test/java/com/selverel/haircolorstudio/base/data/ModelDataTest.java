/*
 * Checks two computations of ModelData on small hand-made bitmaps. The first is the histogram and
 * mean colour of the hair pixels that a mask selects. The second is the facelift smoothing of a
 * flat photo. The hist helper builds a 256-bin array with one count per listed bin.
 */
package com.selverel.haircolorstudio.base.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelDataTest {
	@Test
	public void userHistogramCountsTheMaskedHair() {
		Bitmap photo = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
		// Six pixels in row-major order, three per row.
		photo.setPixels(new int[] {0xFF0A141E, 0xFF646464, 0xFFC80000, 0xFFFFFFFF, 0xFF000000, 0xFF102030},
				0, 3, 0, 0, 3, 2);
		// Hair is where the mask's alpha reaches 128.
		Bitmap mask = Bitmap.createBitmap(3, 2, Bitmap.Config.ALPHA_8);
		// The mask alphas are 255, 128, 127, 255, 0 and 255, so pixels 0, 1, 3 and 5 count as
		// hair. The mean R is (10+100+255+16)/4 = 95.25, which gives 95; G gives 101.75, which
		// gives 102.
		mask.setPixels(new int[] {0xFF000000, 0x80000000, 0x7F000000, 0xFF000000, 0, 0xFF000000}, 0, 3, 0, 0, 3, 2);
		ModelData data = new ModelData();
		data.setBitmap(photo);
		data.setMaskBitmap(mask);

		ColorData hist = data.getUserHist();
		assertArrayEquals(new int[] {4, 95, 102, 108},
				new int[] {hist.totalpixels, hist.meantargetR, hist.meantargetG, hist.meantargetB});
		assertArrayEquals(hist(10, 16, 100, 255), hist.rhistogram);
		assertArrayEquals(hist(20, 32, 100, 255), hist.ghistogram);
		assertArrayEquals(hist(30, 48, 100, 255), hist.bhistogram);
		// Gray is round(.33R + .34G + .33B).
		assertArrayEquals(hist(20, 32, 100, 255), hist.colorhistogram);
	}

	@Test
	public void faceliftSmoothsSmallBlemishesAndKeepsEdges() {
		Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		// Flat gray 128, one 144 pixel in the middle, and a white pixel.
		photo.eraseColor(0xFF808080);
		photo.setPixel(100, 100, 0xFF909090);
		photo.setPixel(20, 20, 0xFFFFFFFF);
		ModelData data = new ModelData();
		data.setBitmap(photo);

		// A 5x5 box mean; a pixel moves toward it by (60 - d) / 60 of the distance d, so 144 -> 128 goes to 133.
		Bitmap lift = data.getFaceliftBitmap();
		assertEquals(0xFF858585, lift.getPixel(100, 100));
		// The white pixel's 5x5 mean is about 133, so its distance of about 122 is over 60 and it
		// stays as it is.
		assertEquals(0xFFFFFFFF, lift.getPixel(20, 20));
		// In a corner where every neighbour is the same, the mean equals the pixel, so nothing
		// moves.
		assertEquals(0xFF808080, lift.getPixel(199, 199));
	}

	/**
	 * A bin that is listed twice counts twice.
	 */
	static int[] hist(int... bins) {
		int[] hist = new int[256];
		for (int bin : bins)
			hist[bin]++;
		return hist;
	}
}
