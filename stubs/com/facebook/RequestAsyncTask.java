/*
 * Stand-in for the Facebook SDK 3.x task that runs a graph request (see Request): it runs the
 * request and answers its callback at once.
 */
package com.facebook;

public class RequestAsyncTask {
	private Request mRequest;
	
	public RequestAsyncTask(Request request) {
		mRequest = request;
	}
	public RequestAsyncTask execute() {
		// Runs on the caller's thread, unlike the SDK's AsyncTask.
		Response response = mRequest.executeAndWait();
		if (mRequest.getCallback() != null) {
			mRequest.getCallback().onCompleted(response);
		}
		return this;
	}
}
