/*
 * Stand-in for Google Play's in-app billing helper and store, which can't be had here. The store
 * lists this app's five products and keeps what the device owns in a SharedPreferences file of
 * its own. Every call answers its listener at once. A purchase is not paid unless a test's own
 * call to approvePayments(true) has approved it.
 */
package com.dalrelia.purchases;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
	public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
	
	private static final String STORE_FILE = "iab_store_owned";
	private static final String[][] PRODUCTS = {
		{PurchaseSKU.getSkuAdRemoval(), "$1.99", "Ad removal"},
		{PurchaseSKU.getSku1000(), "$0.99", "1000 gold"},
		{PurchaseSKU.getSku5000(), "$3.99", "5000 gold"},
		{PurchaseSKU.getSku15000(), "$9.99", "15000 gold"},
		{PurchaseSKU.getSku50000(), "$24.99", "50000 gold"},
	};
	private static boolean sPaymentApproved = false;
	
	private Context mContext;
	private boolean mDebugLog = false;
	private String mDebugTag = "IabHelper";
	private int mRequestCode = -1;
	
	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}
	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}
	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}
	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}
	
	/**
	 * Only a test's own call approves payment; purchases are unpaid otherwise.
	 */
	public static void approvePayments(boolean approved) {
		sPaymentApproved = approved;
	}
	
	/**
	 * The key is ignored here, whereas Google's IabHelper uses it to verify purchase signatures.
	 */
	public IabHelper(Context ctx, String base64PublicKey) {
		mContext = ctx.getApplicationContext();
	}
	public void enableDebugLogging(boolean enable, String tag) {
		mDebugLog = enable;
		mDebugTag = tag;
	}
	public void startSetup(OnIabSetupFinishedListener listener) {
		logDebug("Billing setup successful.");
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}
	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, QueryInventoryFinishedListener listener) {
		Inventory inv = new Inventory();
		List<String> skus = new ArrayList<String>();
		Map<String, ?> owned = getStore().getAll();
		try {
			for (Object json : owned.values()) {
				Purchase purchase = new Purchase("inapp", (String)json, "");
				inv.addPurchase(purchase);
				skus.add(purchase.getSku());
			}
			if (querySkuDetails && moreSkus != null) {
				skus.addAll(moreSkus);
			}
			for (String[] product : PRODUCTS) {
				if (skus.contains(product[0])) {
					inv.addSkuDetails(new SkuDetails(new JSONObject().put("productId", product[0]).put("type", "inapp")
							.put("price", product[1]).put("title", product[2]).toString()));
				}
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		logDebug("Inventory: details of " + skus + " and purchases of " + owned.keySet());
		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inv);
	}
	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		queryInventoryAsync(false, null, listener);
	}
	/**
	 * Empty here, whereas Google's helper clears its operation-in-progress flag.
	 */
	public void flagEndAsync() {
	}
	/**
	 * Answers here at once, whereas Google's helper starts Play's purchase screen and answers
	 * through handleActivityResult.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData, Context debugContext) {
		mRequestCode = requestCode;
		int response = BILLING_RESPONSE_RESULT_USER_CANCELED;
		Purchase purchase = null;
		if (!isListed(sku)) {
			response = BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE;
		} else if (getStore().contains(sku)) {
			response = BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED;
		} else if (sPaymentApproved) {
			try {
				String json = new JSONObject().put("productId", sku).put("packageName", mContext.getPackageName())
						.put("purchaseTime", System.currentTimeMillis()).put("developerPayload", extraData).toString();
				purchase = new Purchase("inapp", json, "");
				getStore().edit().putString(sku, json).commit();
				response = BILLING_RESPONSE_RESULT_OK;
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
		logDebug("Purchase of " + sku + ": response " + response);
		listener.onIabPurchaseFinished(new IabResult(response, "Purchase response " + response), purchase);
	}
	/**
	 * Only the request code is matched here, whereas Google's helper also reads the purchase from
	 * the data.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return requestCode == mRequestCode;
	}
	public void consume(Purchase itemInfo) throws IabException {
		if (!getStore().contains(itemInfo.getSku())) {
			throw new IabException(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned: " + itemInfo.getSku());
		}
		getStore().edit().remove(itemInfo.getSku()).commit();
		logDebug("Consumed " + itemInfo.getSku());
	}
	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku());
		try {
			consume(purchase);
		} catch (IabException e) {
			result = e.getResult();
		}
		if (listener != null) {
			listener.onConsumeFinished(purchase, result);
		}
	}
	public void dispose() {
		mContext = null;
	}
	
	private boolean isListed(String sku) {
		for (String[] product : PRODUCTS) {
			if (product[0].equals(sku)) {
				return true;
			}
		}
		return false;
	}
	private SharedPreferences getStore() {
		return mContext.getSharedPreferences(STORE_FILE, Context.MODE_PRIVATE);
	}
	private void logDebug(String msg) {
		if (mDebugLog) {
			Log.d(mDebugTag, msg);
		}
	}
}
