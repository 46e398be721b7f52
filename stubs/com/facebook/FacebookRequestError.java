// Stand-in for the Facebook SDK 3 com.facebook.FacebookRequestError: why a Graph request failed.
package com.facebook;

public class FacebookRequestError {
	final String mMessage;

	FacebookRequestError(String message) {
		mMessage = message;
	}

	@Override
	public String toString() {
		return "FacebookRequestError: " + mMessage;
	}
}
