/*
 * Stand-in for the Facebook SDK 3.x answer to a graph request (see Request).
 */
package com.facebook;

import com.facebook.model.GraphObject;

public class Response {
	private GraphObject mGraphObject;
	private FacebookRequestError mError;
	
	Response(GraphObject graphObject, FacebookRequestError error) {
		mGraphObject = graphObject;
		mError = error;
	}
	public FacebookRequestError getError() {
		return mError;
	}
	public GraphObject getGraphObject() {
		return mGraphObject;
	}
}
