package com.selverel.libs.utils;

public class AssertUtils {

	/**
	 * Throws an AssertionError with the message when the condition is false.
	 */
	public static void assertOn(boolean condition, String message) {
		// Throws whether or not the VM enables assert statements.
		if (!condition)
			throw new AssertionError(message);
	}
}
