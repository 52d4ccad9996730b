/*
 * Stand-in for the Facebook SDK 3.x error of a graph request (see Request).
 */
package com.facebook;

public class FacebookRequestError {
	private String mErrorMessage;
	
	public FacebookRequestError(String errorMessage) {
		mErrorMessage = errorMessage;
	}
}
