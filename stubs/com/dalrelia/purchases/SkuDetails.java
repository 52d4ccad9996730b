/*
 * Stand-in for the in-app billing helper's product details (see IabHelper), read from the
 * store's JSON.
 */
package com.dalrelia.purchases;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
	private String mSku;
	private String mPrice;
	private String mTitle;
	private String mJson;
	
	public SkuDetails(String jsonSkuDetails) throws JSONException {
		mJson = jsonSkuDetails;
		JSONObject o = new JSONObject(jsonSkuDetails);
		// A missing productId or price throws here; Google's gives empty text.
		mSku = o.getString("productId");
		mPrice = o.getString("price");
		mTitle = o.optString("title");
	}
	public String getSku() {
		return mSku;
	}
	public String getPrice() {
		return mPrice;
	}
}
