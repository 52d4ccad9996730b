/*
 * Stand-in for the in-app billing helper's inventory (see IabHelper): the product details and
 * the purchases it knows, kept in plain fields so Gson can store it.
 */
package com.dalrelia.purchases;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
	private Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();
	private Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();
	
	public SkuDetails getSkuDetails(String sku) {
		return mSkuMap.get(sku);
	}
	public Purchase getPurchase(String sku) {
		return mPurchaseMap.get(sku);
	}
	public void addSkuDetails(SkuDetails d) {
		mSkuMap.put(d.getSku(), d);
	}
	public void addPurchase(Purchase p) {
		mPurchaseMap.put(p.getSku(), p);
	}
}
