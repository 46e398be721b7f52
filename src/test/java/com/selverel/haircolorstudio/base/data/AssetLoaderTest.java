package com.selverel.haircolorstudio.base.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssetLoaderTest {
	@Test
	public void filtersComeFromThePlistAndCoversFromTheFolderListing() {
		LinearLayout filters = new LinearLayout(RuntimeEnvironment.getApplication());
		AssetLoader.loadFilters(filters, 50, 50, true, null);
		assertEquals(6, filters.getChildCount());
		for (int i = 0; i < 6; i++)
			assertEquals(i, Integer.parseInt(filters.getChildAt(i).getTag().toString()));

		LinearLayout covers = new LinearLayout(RuntimeEnvironment.getApplication());
		AssetLoader.loadCovers(covers, 50, 50, false, null);
		assertEquals(3, covers.getChildCount());
		assertNull(covers.getChildAt(0).getTag());
		assertEquals("asset://libs/Covers/modiframe.png", covers.getChildAt(1).getTag());
		assertEquals("asset://libs/Covers/goldframe.png", covers.getChildAt(2).getTag());
	}
}
