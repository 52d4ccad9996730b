package com.dalrelia.purchases;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

/**
 * Billing facade. onCreate must run before purchase, because purchase uses the billing helper
 * created there.
 */
public interface IPurchaseHelper {

	/**
	 * 
	 * @return true if need update game
	 */
	public abstract Boolean isNeedUpdate();

	/**
	 * 
	 * @param levelNumber
	 * @return true if the level is a Facebook level
	 */
	public abstract Boolean isFaceBookLevel(int levelNumber);

	/**
	 * 
	 * @param levelNumber
	 * @return true if the level is active
	 */
	public abstract Boolean isActiveLevel(int levelNumber);

	public abstract Boolean isBlockVoiceRecorder();

	/**
	 * True when banner ads should stay hidden. With the in-app helper this means ad removal, the
	 * 1000 pack or the 5000 pack is stored.
	 */
	public abstract Boolean isBlockBaner();

	/**
	 * 
	 * @param sku PurchaseSKU
	 * @return true if selected sku was bought
	 */
	public abstract Boolean isBoughtSku(String sku);

	/**
	 * 
	 * @param sku PurchaseSKU
	 * @return sku price or an empty string
	 */
	public abstract String getSkuPrice(String sku);

	/**
	 * Call it in activity OnCreate method
	 * @param activity
	 * @param successInventory
	 * @param isNeededListInventories - (true - query the store, false - use the saved inventory)
	 */
	public abstract void onCreate(Activity activity, final Runnable successInventory,final Boolean isNeededListInventories);

	/**
	 * Call it in activity OnResume method
	 * @param successInventory
	 * @param isNeededListInventories
	 */
	public abstract void onResume(final Runnable successInventory,final Boolean isNeededListInventories);

	/**
	 * Call it in activity OnDestroy method
	 */
	public abstract void OnDestroy();

	/**
	 * Call it in activity OnActivityResult method
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 * @return true if the billing helper did not handle the result
	 */
	public abstract Boolean onActivityResult(int requestCode,
			int resultCode, Intent data);

	/**
	 * 
	 * @param sku PurchaseSKU
	 * @param successPurchase - callBack, success the purchase is executed
	 * @param failPurchase - callBack, fail then the purchase is executed
	 * @param debugContext - context passed to the purchase flow
	 */
	public abstract void purchase(String sku, Runnable successPurchase,
			Runnable failPurchase, Context debugContext);

	/**
	 * Records productId as bought with fixed sample purchase data, without going through the store
	 * purchase flow.
	 */
	public abstract void savePurchaseForTapjoy(String productId);

	/**
	 * The activity is the context used to read and save the stored inventory. Passing null clears
	 * it.
	 */
	public abstract void setActivity(Activity activity);
	
	public abstract void setDialog(Dialog dialog);
}
