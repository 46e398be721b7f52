// Stand-in for the Facebook SDK 3 com.facebook.Response: a Graph answer or its error.
package com.facebook;

import com.facebook.model.GraphObject;

public class Response {
	final GraphObject mGraphObject;
	final FacebookRequestError mError;

	Response(GraphObject graphObject, FacebookRequestError error) {
		mGraphObject = graphObject;
		mError = error;
	}

	public GraphObject getGraphObject() {
		return mGraphObject;
	}

	public FacebookRequestError getError() {
		return mError;
	}
}
