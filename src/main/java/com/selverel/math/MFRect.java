package com.selverel.math;

/** A rectangle given by its top-left corner and its size. */
public class MFRect {
	public float x, y, width, height;

	/**
	 * right and bottom are worked out on each call, so they follow later changes to x, y, width or
	 * height.
	 */
	public float right() {
		return x + width;
	}

	public float bottom() {
		return y + height;
	}
}
