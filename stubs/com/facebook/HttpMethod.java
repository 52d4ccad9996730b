/*
 * Stand-in for the Facebook SDK 3.x HTTP method of a graph request (see Request).
 */
package com.facebook;

public enum HttpMethod {
	/**
	 * Only POST exists here; the SDK also has GET and DELETE.
	 */
	POST
}
