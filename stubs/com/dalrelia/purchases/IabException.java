/*
 * Stand-in for the in-app billing helper's exception (see IabHelper).
 */
package com.dalrelia.purchases;

public class IabException extends Exception {
	private IabResult mResult;
	
	public IabException(int response, String message) {
		super(message);
		mResult = new IabResult(response, message);
	}
	public IabResult getResult() {
		return mResult;
	}
}
