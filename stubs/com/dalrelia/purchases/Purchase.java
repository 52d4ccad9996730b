/*
 * Stand-in for the in-app billing helper's purchase (see IabHelper), read from the store's JSON.
 */
package com.dalrelia.purchases;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
	private String mItemType;
	private String mSku;
	private String mOriginalJson;
	private String mSignature;
	
	public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
		mItemType = itemType;
		mOriginalJson = jsonPurchaseInfo;
		// Only productId is read, and a missing one throws, unlike Google's Purchase.
		mSku = new JSONObject(jsonPurchaseInfo).getString("productId");
		mSignature = signature;
	}
	public String getSku() {
		return mSku;
	}
}
