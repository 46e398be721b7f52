package com.selverel.haircolorstudio.base.widgets;

import static com.selverel.libs.widget.Touches.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FinalizeViewTest {

	@Test
	public void finalBitmapHoldsTheImageWhichMovesOnlyUnderACover() {
		FinalizeView v = new FinalizeView(RuntimeEnvironment.getApplication());
		// The content is 100 x 100, the same as the view.
		v.setContentSize(100, 100);
		layout(v, 100, 100);
		v.setFinalizeImage(solid(50, 50, Color.RED));

		// scaled by two to fill the content
		Bitmap out = v.getFinalBitmap();
		// A 50 x 50 image scaled by 2 reaches from corner to corner.
		assertEquals(Color.RED, out.getPixel(2, 2));
		assertEquals(Color.RED, out.getPixel(97, 97));
		// a photo larger than the content on both sides is shrunk to cover it
		v.setFinalizeImage(solid(200, 300, Color.BLUE));
		// 200 x 300 scales by max(0.5, 1/3) = 0.5 to 100 x 150, which still covers the 100 x 100
		// content.
		assertEquals(Color.BLUE, v.getFinalBitmap().getPixel(2, 2));
		v.setFinalizeImage(solid(50, 50, Color.RED));

		// without a cover a drag moves nothing
		stroke(v, 50, 50, 65, 50, 80, 50, 80, 50);
		// Without a cover, the 30 px drag leaves the image where it was.
		assertEquals(Color.RED, v.getFinalBitmap().getPixel(10, 50));

		// under a (clear) cover over the whole content the image follows the finger
		v.setOverlayImage(solid(100, 100, Color.TRANSPARENT));
		stroke(v, 50, 50, 65, 50, 80, 50, 80, 50);
		out = v.getFinalBitmap();
		// With a cover, the image moves 30 px right, which leaves x 0 to 30 white.
		assertEquals(Color.WHITE, out.getPixel(10, 50));
		assertEquals(Color.RED, out.getPixel(90, 50));
	}

	/** A filter is computed from the untouched source, and filter 0 gives the source back. */
	@Test
	public void filterThenIdentity() {
		FinalizeView v = new FinalizeView(RuntimeEnvironment.getApplication());
		Bitmap src = solid(4, 4, 0xff3366cc);
		Bitmap dst = solid(4, 4, Color.BLACK);
		v.applyFilter(src, dst, 1);
		int mono = dst.getPixel(1, 1);
		assertEquals(Color.red(mono), Color.green(mono));
		assertEquals(Color.green(mono), Color.blue(mono));
		// The source pixels are not changed by the filter.
		assertEquals(0xff3366cc, src.getPixel(1, 1));
		v.applyFilter(src, dst, 0);
		// Filter 0 copies the source into dst, and the selection is back at 0.
		assertTrue(dst.sameAs(src));
		assertEquals(0, v.getFilterSelected());
	}
}
