package com.selverel.libs;

import android.app.Activity;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

/**
 * Request codes for startActivityForResult, derived from the owner's class name and a sub key.
 * A code does not depend on the order of calls, so it is the same after the activity is rebuilt
 * and a stored result can be matched again.
 */
public class RequestCodes {
	/** Nothing to set up: codes depend only on their keys. */
	public static void registerWith(Activity activity) {
	}

	public static int nextCode(Object owner, int sub) {
		// An int key is hashed as its decimal text, so nextCode(o, 3) equals nextCode(o, "3").
		return nextCode(owner, Integer.toString(sub));
	}

	/** A code in 1..0xFFFF for the owner (an object or a Class) and the sub key. */
	public static int nextCode(Object owner, String sub) {
		// A Class and an instance of it give the same code.
		Class<?> cls = owner instanceof Class ? (Class<?>) owner : owner.getClass();
		CRC32 crc = new CRC32();
		crc.update((cls.getName() + "#" + sub).getBytes(StandardCharsets.UTF_8));
		// CRC32 is 0..2^32-1. Modulo 0xFFFF gives 0..65534, and +1 gives 1..65535, so a code is
		// never 0 and fits in 16 bits. Different keys can share a code.
		return (int) (crc.getValue() % 0xFFFF) + 1;
	}
}
