package com.selverel.math;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberUtilsTest {
	@Test
	public void clampTakesItsBoundsInEitherOrder() {
		// Callers pass the larger bound first, e.g. MaskPaintDrawable's (v, 10, 0.1).
		assertEquals(10f, NumberUtils.clamp(50f, 10f, 0.1f), 0);
		assertEquals(0.1f, NumberUtils.clamp(0f, 10f, 0.1f), 0);
		assertEquals(5.0, NumberUtils.clamp(5.0, 10.0, 0.1), 0);
		assertEquals(10.0, NumberUtils.clamp(50.0, 0.1, 10.0), 0);
	}
}
