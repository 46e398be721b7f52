/*
 * Fills fresh LinearLayouts with the filter, cover, sunglasses and jewellery strips and checks
 * their order and tags. Every button in every strip must have a drawable with a positive intrinsic
 * width. Every cover or accessory tag must decode to a bitmap through BitmapUtils.decode. The
 * counts of six filters and three covers depend on the bundled assets.
 */
package com.selverel.haircolorstudio.base.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.LinearLayout;

import com.selverel.haircolorstudio.base.widgets.LockableImageButton;
import com.selverel.libs.utils.BitmapUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssetLoaderTest {
	@Test
	public void stripsListEveryFilterCoverAndAccessoryAndTheirImagesDecode() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		// The strip is read from the returned layout.
		LinearLayout filters = AssetLoader.loadFilters(new LinearLayout(c), 50, 50, true, null);
		// MainActivity parses the tag into the native filter index; 0 is none.
		assertEquals(6, filters.getChildCount());
		// Tags are the strings "0" to "5" in child order.
		for (int i = 0; i < 6; i++)
			assertEquals(i, Integer.parseInt(filters.getChildAt(i).getTag().toString()));

		// "None" first, then the covers named "modi", then the others.
		LinearLayout covers = new LinearLayout(c);
		// The return value is not used here, because the passed layout is filled in place, as it
		// is for the accessory strips below.
		AssetLoader.loadCovers(covers, 50, 50, true, null);
		assertEquals(3, covers.getChildCount());
		// The "None" cover has no tag, so there is no image to load.
		assertNull(covers.getChildAt(0).getTag());
		assertEquals("asset://libs/Covers/modiframe.png", covers.getChildAt(1).getTag());
		assertEquals("asset://libs/Covers/goldframe.png", covers.getChildAt(2).getTag());

		LinearLayout glasses = new LinearLayout(c), jewels = new LinearLayout(c);
		AssetLoader.loadSunglasses(glasses, 50, 50, 0, true, null);
		AssetLoader.loadJewelries(jewels, 50, 50, 0, true, null);
		for (LinearLayout strip : new LinearLayout[] { filters, covers, glasses, jewels }) {
			for (int i = 0; i < strip.getChildCount(); i++) {
				// The cast assumes every child of every strip is a LockableImageButton.
				assertTrue(((LockableImageButton) strip.getChildAt(i)).getImageDrawable().getIntrinsicWidth() > 0);
				// the tag of a cover or accessory is the image its click loads
				Object tag = strip.getChildAt(i).getTag();
				// Filter tags are indices rather than images, and a null tag is the None entry, so
				// both are skipped.
				if (strip != filters && tag != null)
					assertNotNull(BitmapUtils.decode(tag.toString(), Bitmap.Config.ARGB_8888, false, -1));
			}
		}
	}
}
