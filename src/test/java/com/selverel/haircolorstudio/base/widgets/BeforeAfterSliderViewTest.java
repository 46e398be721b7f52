package com.selverel.haircolorstudio.base.widgets;

import static com.selverel.libs.widget.Touches.*;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BeforeAfterSliderViewTest {

	static float[] values(Matrix m) {
		float[] v = new float[9];
		m.getValues(v);
		return v;
	}

	@Test
	public void fitsDrawsBothHalvesAndZoomsWithinLimits() {
		BeforeAfterSliderView v = new BeforeAfterSliderView(RuntimeEnvironment.getApplication());
		v.setText(null, null);
		v.setMinZoom(1f);
		v.setMaxZoom(2f);
		v.setImageBitmaps(solid(100, 50, Color.RED), solid(100, 50, Color.BLUE));
		// A 100 x 50 image in a 200 x 200 view fits at min(2, 4) = 2, which gives 200 x 100 with
		// (200 - 100) / 2 = 50 above.
		layout(v, 200, 200);

		// fitted: twice the size, centred vertically
		float[] m = values(v.matrix);
		assertEquals(2f, m[Matrix.MSCALE_X], 1e-4f);
		assertEquals(50f, m[Matrix.MTRANS_Y], 1e-4f);
		Bitmap out = draw(v);
		// The split starts at the middle, so x = 50 shows the before image and x = 150 the after.
		assertEquals(Color.RED, out.getPixel(50, 100));
		assertEquals(Color.BLUE, out.getPixel(150, 100));
		// y = 20 lies above the image rows 50 to 150, so nothing is drawn there.
		assertEquals(0, out.getPixel(50, 20));

		// spreading the fingers far zooms to the maximum only, and the content then fills the view
		pinch(v, new float[] { 80, 100, 120, 100 }, new float[] { 0, 100, 200, 100 });
		m = values(v.matrix);
		// The fingers go from 40 to 200 apart, a factor of 5, but max zoom 2 over the fitted 2
		// caps the scale at 4. The image is then 200 high and covers y = 5.
		assertEquals(4f, m[Matrix.MSCALE_X], 1e-3f);
		assertEquals(Color.RED, draw(v).getPixel(50, 5));

		// pinching in stops at the fitted size
		pinch(v, new float[] { 0, 100, 200, 100 }, new float[] { 95, 100, 105, 100 });
		m = values(v.matrix);
		// Min zoom 1 is relative to the fit, so the scale returns to 2 and the centring offset to
		// 50.
		assertEquals(2f, m[Matrix.MSCALE_X], 1e-3f);
		assertEquals(50f, m[Matrix.MTRANS_Y], 1e-3f);

		// the divider dragged past either edge stops at it, where it can still be grabbed
		stroke(v, 100, 100, 150, 100, 300, 100, 300, 100);
		// The divider is clamped to the view width of 200.
		assertEquals(200, v.getXSplitInt());
		// This drag starts at 195, within reach of a divider at the edge.
		stroke(v, 195, 100, 100, 100, -100, 100, -100, 100);
		assertEquals(0, v.getXSplitInt());

		// cleared images draw nothing, and do not fail
		v.setImageBitmaps(null, null);
		assertEquals(0, draw(v).getPixel(100, 100));
	}
}
