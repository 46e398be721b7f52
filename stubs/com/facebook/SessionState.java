// Stand-in for the Facebook SDK 3 com.facebook.SessionState: the states the local sign-in
// reports.
package com.facebook;

public enum SessionState {
	/**
	 * Lacks the SDK's CREATED and OPENING states.
	 */
	OPENED, OPENED_TOKEN_UPDATED, CLOSED;

	public boolean isOpened() {
		return this == OPENED || this == OPENED_TOKEN_UPDATED;
	}

	public boolean isClosed() {
		return this == CLOSED;
	}
}
