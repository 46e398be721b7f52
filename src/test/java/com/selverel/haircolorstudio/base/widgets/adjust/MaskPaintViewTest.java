package com.selverel.haircolorstudio.base.widgets.adjust;

import static com.selverel.libs.widget.Touches.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;

import com.selverel.libs.helper.SynchMatrixListener;
import com.selverel.libs.widget.BitmapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MaskPaintViewTest {

	/** AdjustView's pair: the photo is zoomed, and a stroke on the mask lands on the photo pixel under it. */
	@Test
	public void zoomOfThePhotoReachesTheMask() {
		Context c = RuntimeEnvironment.getApplication();
		BitmapView image = new BitmapView(c);
		MaskPaintView mask = new MaskPaintView(c);
		SynchMatrixListener sync = new SynchMatrixListener();
		sync.add(image);
		sync.add(mask);
		// The zoom limit is set on the pair, so it applies to both views.
		sync.setMaxZoom(2f);
		layout(image, 100, 100);
		layout(mask, 100, 100);
		image.setBitmap(solid(100, 100, Color.GRAY));
		mask.allocate(100, 100);

		// zoom in twice about the centre: content (25..75) now fills the view
		pinch(image, new float[] { 40, 50, 60, 50 }, new float[] { 0, 50, 100, 50 });
		float[] v = new float[9];
		mask.mMatrix.getValues(v);
		// A 20 to 100 finger spread would be 5x, but it is capped at 2.
		assertEquals(2f, v[Matrix.MSCALE_X], 1e-3f);
		// Zooming about the centre 50 gives an offset of 50 - 2 * 50 = -50.
		assertEquals(-50f, v[Matrix.MTRANS_X], 1e-3f);

		// a tap at view (20, 20) paints content (35, 35)
		stroke(mask, 20, 20, 20, 20);
		draw(mask);
		// View 20 maps to content (20 + 50) / 2 = 35.
		assertTrue(Color.alpha(mask.getMask().getPixel(35, 35)) > 0);
		// Content (20, 20) is where the tap would land without the zoom, and it stays unpainted.
		assertEquals(0, Color.alpha(mask.getMask().getPixel(20, 20)));
	}
}
