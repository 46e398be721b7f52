/*
 * Checks RequestCodes.nextCode. A code depends on the owner's class and the sub-key, not on the
 * instance. Codes differ across sub-keys, owners and the helpers' own codes, and all of them fit
 * in 1..0xFFFF.
 */
package com.selverel.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selverel.utils.GalleryUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class RequestCodesTest {
	static class Owner {
	}

	@Test
	public void codesAreStableAcrossInstancesAndDistinctAcrossOwnersAndSubs() {
		// A rebuilt activity makes a new owner: its codes must match the old one's.
		assertEquals(RequestCodes.nextCode(new Owner(), 0), RequestCodes.nextCode(new Owner(), 0));
		// A Class object and an instance of that class give the same code for the same sub-key.
		assertEquals(RequestCodes.nextCode(Owner.class, "x"), RequestCodes.nextCode(new Owner(), "x"));

		Owner owner = new Owner();
		List<Integer> codes = Arrays.asList(RequestCodes.nextCode(owner, 0), RequestCodes.nextCode(owner, 1),
				PhoneCameraHelper.getRequestCode(owner), GalleryUtils.getRequestCode(null, owner),
				RequestCodes.nextCode(RequestCodesTest.class, 1), RequestCodes.nextCode(RequestCodesTest.class, 2),
				RequestCodes.nextCode(RequestCodesTest.class, "SignIn"));
		// A HashSet drops duplicates, so equal sizes mean all seven codes differ.
		assertEquals(codes.size(), new HashSet<>(codes).size());
		for (int c : codes)
			assertTrue(c >= 1 && c <= 0xFFFF);
	}
}
