package com.selverel.math;

/** A mutable 2D point or displacement. */
public class Vector2D {
	public float x, y;

	/**
	 * Fields start at zero, so a new vector is the origin.
	 */
	public Vector2D() {
	}

	public void set(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
