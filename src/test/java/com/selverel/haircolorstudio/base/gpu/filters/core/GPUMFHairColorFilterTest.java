/*
 * Feeds hand-built target and user histograms to the hair colour filter. It then reads back the
 * filter's private lookup bitmaps by reflection and checks their raw RGBA bytes. The target
 * texture has 2048 bytes, which is two rows of 256 texels. The user texture has 1024 bytes, which
 * is one row of 256 texels.
 */
package com.selverel.haircolorstudio.base.gpu.filters.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.selverel.haircolorstudio.base.data.ColorData;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GPUMFHairColorFilterTest {
	@Test
	public void lookupTexturesHoldPercentilesAndTargetColours() {
		ColorData target = new ColorData();
		// The pairs are bin and count, so R has one pixel at 100 and two at 200.
		target.rhistogram = hist(100, 1, 200, 2);
		target.ghistogram = hist(50, 2, 60, 1);
		target.bhistogram = hist(20, 3);
		target.colorhistogram = hist(40, 1, 80, 2);
		// Three matches each target histogram's sum, 1+2; the user histogram sums to 1+2+1 = 4.
		target.totalpixels = 3;
		ColorData user = new ColorData();
		user.colorhistogram = hist(10, 1, 20, 2, 30, 1);
		user.totalpixels = 4;

		GPUMFHairColorFilter filter = new GPUMFHairColorFilter();
		filter.setTargetHairColorHistogram(target);
		filter.setUserInputHistogram(user);

		// Row 0: byte k is the target gray at percentile k/1023; gray 40 holds the first third (k <= 341).
		byte[] t = bytes(ReflectionHelpers.getField(filter, "mBitmap3"), 2048);
		// Texel 85 spans bytes 340 to 343, so 340 and 341 lie in the first third and give 40,
		// while 342 and 343 give 80.
		assertTexel(t, 0, 40, 40, 40, 40);
		assertTexel(t, 85, 40, 40, 80, 80);
		assertTexel(t, 255, 80, 80, 80, 80);
		// Row 1: texel g is the colour at gray g's percentile, opaque.
		assertTexel(t, 256 + 40, 100, 50, 20, 255);
		assertTexel(t, 256 + 80, 200, 60, 20, 255);

		// Texel g: p = 1023 * cum(g) / total as R = p & 255, G = p >> 8.
		byte[] u = bytes(ReflectionHelpers.getField(filter, "mBitmap2"), 1024);
		// Gray 9 has no user pixels at or below it, so p = 0. Gray 10 gives 1023*1/4 = 255, gray
		// 20 gives 1023*3/4 = 767 = 2*256+255, and gray 30 gives 1023.
		assertTexel(u, 9, 0, 0, 0, 255);
		assertTexel(u, 10, 255, 0, 0, 255);
		assertTexel(u, 20, 255, 2, 0, 255);
		assertTexel(u, 30, 255, 3, 0, 255);
	}

	static int[] hist(int... binCounts) {
		int[] hist = new int[256];
		// An odd number of arguments would index past the end.
		for (int i = 0; i < binCounts.length; i += 2)
			hist[binCounts[i]] = binCounts[i + 1];
		return hist;
	}

	static byte[] bytes(Bitmap bmp, int size) {
		// Checks the size first, so a texture of the wrong shape fails with a clear message.
		assertEquals(size, bmp.getByteCount());
		ByteBuffer buf = ByteBuffer.allocate(size);
		bmp.copyPixelsToBuffer(buf);
		return buf.array();
	}

	static void assertTexel(byte[] bytes, int texel, int r, int g, int b, int a) {
		// Texel i is bytes 4i to 4i+3 in R, G, B, A order; the int values are cast to byte, so 255
		// compares as -1.
		assertArrayEquals("texel " + texel, new byte[] {(byte) r, (byte) g, (byte) b, (byte) a},
				Arrays.copyOfRange(bytes, 4 * texel, 4 * texel + 4));
	}
}
