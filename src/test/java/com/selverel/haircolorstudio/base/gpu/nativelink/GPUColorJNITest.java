/*
 * Round-trips a 4x2 ALPHA_8 mask through the native converters. The first converter must turn the
 * mask into an ARGB_8888 bitmap whose four bytes per pixel all equal that pixel's alpha. The
 * second must turn it back into the original alpha bytes.
 */
package com.selverel.haircolorstudio.base.gpu.nativelink;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** The LEGACY looper gives this class a sandbox of its own, so the library is loaded again in another class loader. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.LEGACY)
public class GPUColorJNITest {
	@Test
	public void alphaMaskRoundTripsThroughPremultipliedWhite() {
		int[] alphas = {0, 77, 128, 255, 200, 1, 30, 255};
		int[] colors = new int[8];
		byte[] white = new byte[32];
		byte[] alpha8 = new byte[8];
		for (int i = 0; i < 8; i++) {
			// setPixels takes ARGB ints, and an ALPHA_8 bitmap keeps only their alpha byte.
			colors[i] = alphas[i] << 24;
			alpha8[i] = (byte) alphas[i];
			for (int c = 0; c < 4; c++)
				white[4 * i + c] = (byte) alphas[i];
		}
		Bitmap mask = Bitmap.createBitmap(4, 2, Bitmap.Config.ALPHA_8);
		mask.setPixels(colors, 0, 4, 0, 0, 4, 2);

		Bitmap argb = GPUColorJNI.convertAlphaMask(mask);
		assertEquals(Bitmap.Config.ARGB_8888, argb.getConfig());
		assertArrayEquals(white, bytes(argb));

		Bitmap back = GPUColorJNI.toAlphaMask(argb);
		assertEquals(Bitmap.Config.ALPHA_8, back.getConfig());
		// Exact equality, including alphas 0 and 1, means the round trip loses nothing to
		// rounding.
		assertArrayEquals(alpha8, bytes(back));
	}

	static byte[] bytes(Bitmap bmp) {
		// The buffer is sized to the bitmap's byte count, and the test expects eight bytes for the
		// 4x2 alpha mask.
		ByteBuffer buf = ByteBuffer.allocate(bmp.getByteCount());
		bmp.copyPixelsToBuffer(buf);
		return buf.array();
	}
}
