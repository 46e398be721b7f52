package com.selverel.haircolorstudio.base.gpu.widgets;

import static com.selverel.libs.widget.Touches.*;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.selverel.libs.helper.SynchMatrixListener;
import com.selverel.libs.widget.AddonView;
import com.selverel.libs.widget.ScrollZoomView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GPUHairViewSyncTest {

	/** As in MainActivity: the add-on overlay and the hair view's zoom are kept in step. */
	@Test
	public void zoomFromTheOverlayReachesTheRendererAndANewPhotoResetsZoomAndStrength() {
		Context c = RuntimeEnvironment.getApplication();
		GPUHairView hair = new GPUHairView(c);
		AddonView addon = new AddonView(c);
		SynchMatrixListener sync = new SynchMatrixListener();
		sync.add(addon);
		sync.add(hair.getScrollZoomView());
		ScrollZoomView zoom = hair.getScrollZoomView();
		// View and content are both 100 x 100, so the fitted scale starts at 1.
		layout(zoom, 100, 100);
		zoom.setContentSize(100, 100);
		layout(addon, 100, 100);
		addon.setContentSize(100, 100);

		// the hair view's own listener still passes the zoom on to the renderer
		pinch(addon, new float[] { 40, 50, 60, 50 }, new float[] { 20, 50, 80, 50 });
		// The fingers go from 20 to 60 apart, a factor of 3. Index 0 of the buffer is the x scale.
		assertEquals(3f, hair.scrollZoomMatrixBuffer[0], 1e-3f);

		// the slider stays at 50 while the strength was changed elsewhere
		hair.setHairAlpha(0.9f);
		// The reset discards the 0.9 strength as well as the zoom.
		hair.resetForNewPhoto();
		assertEquals(0.5f, hair.mIntensity, 0f);
		// The zoom goes back to a scale of 1.
		assertEquals(1f, hair.scrollZoomMatrixBuffer[0], 0f);
	}
}
