/*
 * Tests MemoryManager's static memory caps, which survive between tests. After each test, clearing
 * the "memory_manager" preferences and reloading the multiplier restores the full caps. Each
 * low-memory reduction halves the photo pixel cap down to a floor of one sixteenth and lowers the
 * add-on count to one. Only an out-of-memory report flagged critical is kept for the next load.
 */
package com.selverel.haircolorstudio.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MemoryManagerTest {

	@After
	public void restoreFullCaps() {
		// commit is synchronous, so the reload that follows sees the cleared preferences.
		RuntimeEnvironment.getApplication().getSharedPreferences("memory_manager", 0).edit().clear().commit();
		MemoryManager.loadMemoryMultiplier();
	}

	@Test
	public void lowMemoryHalvesTheCapsDownToAFloorAndOnlyACriticalShortageIsKept() {
		MemoryManager.loadMemoryMultiplier();
		int photo = MemoryManager.getPixelCountForPhoto();
		int addons = MemoryManager.numAddons;

		MemoryManager.reduceForLowMemory();
		assertEquals(photo / 2, MemoryManager.getPixelCountForPhoto());
		assertTrue(MemoryManager.numAddons < addons);

		for (int i = 0; i < 10; i++)
			MemoryManager.reduceForLowMemory();
		// Eleven halvings would give 1/2048; the floor stops at 1/16, after four halvings.
		assertEquals(photo / 16, MemoryManager.getPixelCountForPhoto());
		assertEquals(1, MemoryManager.numAddons);

		MemoryManager.onOutOfMemoryDetected(false);
		// A report that is not critical is not stored, so a reload returns to the full caps.
		MemoryManager.loadMemoryMultiplier();
		assertEquals(photo, MemoryManager.getPixelCountForPhoto());

		MemoryManager.reduceForLowMemory();
		MemoryManager.onOutOfMemoryDetected(true);
		MemoryManager.loadMemoryMultiplier();
		assertEquals("a critical shortage is kept for the next launch", photo / 2, MemoryManager.getPixelCountForPhoto());
	}
}
