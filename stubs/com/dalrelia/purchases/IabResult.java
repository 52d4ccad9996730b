/*
 * Stand-in for the in-app billing helper's result of an operation (see IabHelper).
 */
package com.dalrelia.purchases;

public class IabResult {
	private int mResponse;
	private String mMessage;
	
	/**
	 * Keeps the message as given; Google's appends the response description.
	 */
	public IabResult(int response, String message) {
		mResponse = response;
		mMessage = message;
	}
	public int getResponse() {
		return mResponse;
	}
	public boolean isSuccess() {
		return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}
	public boolean isFailure() {
		return !isSuccess();
	}
	public String toString() {
		return "IabResult: " + mMessage + " (response: " + mResponse + ")";
	}
}
