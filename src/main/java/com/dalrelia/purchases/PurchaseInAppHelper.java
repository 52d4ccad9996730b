package com.dalrelia.purchases;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Google Play billing through IabHelper. The inventory is cached in settings under
 * "INVENTORY_LIST", so ownership checks work without a store query.
 */
public class PurchaseInAppHelper implements IPurchaseHelper {
	
	public final static String OS = "Android";
	
	private final String LICENCE_KEY  = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	
	private IabHelper mHelper;
    
    private Runnable mSuccessPurchase;
    private Runnable mFailPurchase; 
    private Activity activity;
    private Dialog dialog;
    
    private Boolean isDebugMode = false;
    
    public Boolean isNeedUpdate(){
    	return true;
    }
    
	/**
	 * Only levels 6 and 7 count as Facebook levels.
	 */
	public Boolean isFaceBookLevel(int levelNumber){
    	
    	if(levelNumber==6  || levelNumber==7){
    		return true;
    	}
    	
    	return false;
    }
    
    public Boolean isActiveLevel(int levelNumber){
    	return false;
    }
    
    /**
     * True only when the 5000 pack itself is stored.
     */
    public Boolean isBlockVoiceRecorder(){
    	if(isBoughtSku(PurchaseSKU.getSku5000())){
    		return true;
    	}
    	
    	return false;
    }
    
    public Boolean isBlockBaner(){
    	if(isBoughtSku(PurchaseSKU.getSkuAdRemoval())){
    		return true;
    	}
    	
    	return false;
    }
	
	/**
	 * Reads the stored inventory on every call, not mInventory. Larger packs imply smaller
	 * products: 15000 counts as bought when 1000 or 5000 is stored, ad removal when it, 1000 or
	 * 5000 is stored, and 1000 when it or 5000 is stored. Other SKUs need their own purchase.
	 */
	public Boolean isBoughtSku(String sku){
		
		Context appContext = activity;
		Inventory inventory = getInventory(appContext);
		if(inventory == null){
			return false;
		}
		
		if(sku.equals(PurchaseSKU.getSku15000())){
			 
			Purchase p =  inventory.getPurchase(PurchaseSKU.getSku1000());
			if(p==null){
				 p =  inventory.getPurchase(PurchaseSKU.getSku5000());
				if(p==null){
					return false;
				}
			}
		}
		 // если пользователь уже купил большую сумму, то условие проверки куплены ли маленькие суммы не проходит, его все равно нужно пропустить
		else if(sku.equals(PurchaseSKU.getSkuAdRemoval())){
			 
			 Purchase p =  inventory.getPurchase(sku);
			 if(p==null){ 
				 p =  inventory.getPurchase(PurchaseSKU.getSku1000());
			      if(p==null){
				       p =  inventory.getPurchase(PurchaseSKU.getSku5000());
				       if(p==null){
				    	   return false;
				       }
			      }
			 }
		 }
		
		// если пользователь уже купил большую сумму, то условие проверки куплены ли маленькие суммы не проходит, его все равно нужно пропустить
		else if(sku.equals(PurchaseSKU.getSku1000())){
			 
			 Purchase p =  inventory.getPurchase(sku);
			 if(p == null){
				 p =  inventory.getPurchase(PurchaseSKU.getSku5000());
				if(p==null){
					return false;
				}
			}
		 }
		else{
			Purchase p =  inventory.getPurchase(sku);
			if(p==null){
				return false;
			}
		}
		
		return true;
	}
	
	public String getSkuPrice(String sku){
		
		// Empty string when the details of this SKU were never saved, e.g. before the first store
		// query.
		Inventory inventory = getInventory(getActivity());
		SkuDetails skuDetails = inventory.getSkuDetails(sku);
		if(skuDetails == null){
			return "";
		}
		return skuDetails.getPrice();
	}
	
	
	/**
	 * Builds product JSON for debug inventory. sku and price are inserted unescaped, so they must
	 * not contain quotes.
	 */
	private String testGetSkuJsonDetails(String sku, String price){
		
		final String result = 
					"{\"productId\": \"" + sku + "\"" +
					",\"type\" :\"inapp\"" +
					",\"price\" :\""  + price + "\"" +
					",\"title\": \"title\"" +
					",\"description\" : \"description" + "\"}";
		
		return result;
	}
	
	/**
	 * Fixed sample purchase JSON. Only productId varies.
	 */
	private String testGetPurchaseJsonDetails(String sku){
		
		final String result = "{\"orderId\":\"12999763169054705758.1371079406387615\",\"packageName\":\"com.example.sampleapp\",\"productId\":\""+sku+"\",\"purchaseTime\":1345678900000,\"purchaseState\":0,\"developerPayload\":\"bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ\",\"purchaseToken\":\"rojeslcdyyiapnqcynkjyyjh\"}";
		
		return result;
	}
	
	/**
	 * Writes mInventory under the same key that getInventory reads.
	 */
	protected void saveInventoryToShare(){
		SettingsHelper.saveObject("INVENTORY_LIST", mInventory, getActivity(), true);
	}
	
	private static Inventory getInventory(Context context){
		
		Inventory inventory = (Inventory)SettingsHelper.getObject("INVENTORY_LIST", Inventory.class, context, true);
		if(inventory == null){
			inventory = new Inventory();
		}
		return inventory;
	}
    private Inventory mInventory;
    private Runnable mSuccessInventory; 
    
    /**
     * Debug inventory holds details for ad removal, 1000 and 5000 only, with no purchases, and is
     * saved at once.
     */
    private void testInventoryFill(){    
    	
    	mInventory = new Inventory();
    	
		try {
			
			SkuDetails sku = new SkuDetails(testGetSkuJsonDetails(PurchaseSKU.getSkuAdRemoval(), "\ufffd1.99"));
			mInventory.addSkuDetails(sku);
			
			SkuDetails sku1 = new SkuDetails(testGetSkuJsonDetails(PurchaseSKU.getSku1000(), "\ufffd3.99"));
			mInventory.addSkuDetails(sku1);
			
			SkuDetails sku2 = new SkuDetails(testGetSkuJsonDetails(PurchaseSKU.getSku5000(), "\ufffd3.99"));
			mInventory.addSkuDetails(sku2);
			
			saveInventoryToShare();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	
	/**
	 * Listener that's called when we finish querying the items and subscriptions we own
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
	    // Owned gold packs are consumed so they can be bought again. Ad removal is never consumed,
	    // so it stays owned. If one synchronous consume throws, the packs after it are not
	    // consumed.
	    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

			if(mHelper==null) return;
	        if (!result.isFailure()) {
	        	// consume the owned gold packs
	        	if(inventory.getPurchase(PurchaseSKU.getSku1000()) != null)
	        		mHelper.consumeAsync(inventory.getPurchase(PurchaseSKU.getSku1000()), null);
	        	try {
	        		if(inventory.getPurchase(PurchaseSKU.getSku5000()) != null)
	        			mHelper.consume(inventory.getPurchase(PurchaseSKU.getSku5000()));
	        		if(inventory.getPurchase(PurchaseSKU.getSku15000()) != null)
	        			mHelper.consume(inventory.getPurchase(PurchaseSKU.getSku15000()));
	        		if(inventory.getPurchase(PurchaseSKU.getSku50000()) != null)
	        			mHelper.consume(inventory.getPurchase(PurchaseSKU.getSku50000()));
				} catch (IabException e) {
					e.printStackTrace();
				}
	        }

	 // If debug mode or request is succeful
	        	if(isDebugMode || !result.isFailure()){
	        		
		        	// In debug mode the store result is replaced with test data, even when the
		        	// query failed.
		        	if(isDebugMode){
		        		testInventoryFill();
		        	}
		        	else{
		        		mInventory = inventory;
		        	}
		        	
	        		saveInventoryToShare();
	        		
	        		// Runs without a null check, so the successInventory passed to onCreate or
	        		// onResume must be non-null whenever a query succeeds.
	        		mSuccessInventory.run();
	        	}
	    }
	};	
	
    /**
     * Listener that's called when the purchase finished
     * 
     */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {

		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
	    	
			// Results arriving after OnDestroy cleared mHelper are dropped.
			if(mHelper==null) return;
			
			// Response 7 (already owned) counts as success. A null purchase leads to a fresh
			// inventory query in savePurchase.
			if(result.getResponse() == 7){
				savePurchase(purchase);
			}
			else{
			
			    if(!isDebugMode){
			    	if (result.isFailure()) {
			    		String failed = "OnIabPurchaseFinishedListener result.isFailure()";
				    	switch(result.getResponse()){
				    	   case 1: 
				    		   failed = "BILLING_RESPONSE_RESULT_USER_CANCELED";
				    		   break;
				    	   case 3: 
				    		   failed = "BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE";
				    		   break;
				    	   case 4: 
				    		   failed = "BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE";
				    		   break;
				    	   case 5: 
				    		   failed = "BILLING_RESPONSE_RESULT_DEVELOPER_ERROR";
				    		   break;
				    	   case 7: 
				    		   failed = "BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED";
				    		   break;
				    	   case 8: 
				    		   failed = "BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED";
				    		   break;
				    	}
				    	
						// The failure name is stored under "fail" in default preferences and
						// overwrites the previous one. Unknown codes keep the generic text.
						SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
				    	SharedPreferences.Editor ed = sPref.edit();
				    	ed.putString("fail", failed);
						ed.commit();
			    		
				    	// mFailPurchase must be non-null when a purchase fails outside debug mode.
				    	mFailPurchase.run();
						return;
			    	}
			    }
			    else{
			    	// In debug mode every outcome, including failures, becomes a test purchase of
			    	// the 5000 pack.
			    	purchase = testGetPurchase(PurchaseSKU.getSku5000());
			    }
		        	
		        if (verifyDeveloperPayload(purchase)) {
		        	savePurchase(purchase);
		        }
			}
		}
	};
	
	/**
	 * With no purchase object, the store is queried again and mSuccessPurchase runs when the
	 * inventory arrives. Otherwise every SKU except ad removal is consumed, and the purchase is
	 * saved before the success callback.
	 */
	private void savePurchase(Purchase purchase){
		
		if(purchase == null){
			mSuccessInventory = mSuccessPurchase;
			mHelper.queryInventoryAsync(mGotInventoryListener);
		}
		else{
			if(!purchase.getSku().equals(PurchaseSKU.getSkuAdRemoval())){
				mHelper.consumeAsync(purchase, null);
			}
	        // mInventory must already be set here by onCreate, the inventory listener or
	        // savePurchaseForTapjoy.
	        mInventory.addPurchase(purchase);
	        saveInventoryToShare();
			if(mSuccessPurchase != null){
				mSuccessPurchase.run();
			}
		}			
	}
	
	/**
	 * Returns null when the JSON fails to parse, which sends savePurchase down the re-query path.
	 */
	private Purchase testGetPurchase(String sku) {

		Purchase newPurchase = null;
		try {
			newPurchase = new Purchase("inapp", testGetPurchaseJsonDetails(sku), "signature");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return newPurchase;
		
	}
	
	/**
     * Verifies the developer payload of a purchase.
     * 
     * @param p Purchase
     * @return always true
     */
    boolean verifyDeveloperPayload(Purchase p) {
    	return true;
    }
	
    public PurchaseInAppHelper(){
    	
    }
    
	/**
	 * Setup is asynchronous. On success mInventory is filled from the store when
	 * isNeededListInventories is true, otherwise from the saved copy. On failure nothing is loaded
	 * and successInventory never runs.
	 */
	public void onCreate(final Activity activity, final Runnable successInventory, final Boolean isNeededListInventories){
		
		setActivity(activity);
		mSuccessInventory = successInventory;
		
        String base64EncodedPublicKey = LICENCE_KEY; 
        mHelper = new IabHelper(activity, base64EncodedPublicKey);
        mHelper.enableDebugLogging(true, "TAG_PURCHASE_IN_APP_HELPER");
        
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) 
            {
                if (result.isSuccess() && mHelper != null) {
                    
                	 // if we got here, everything went ok and we're ready to start purchasing
	           				if(isNeededListInventories){
	           					List<String> moreSkus = new ArrayList<String>();
	           					moreSkus.add(PurchaseSKU.getSkuAdRemoval());
	           					moreSkus.add(PurchaseSKU.getSku1000());
	           					moreSkus.add(PurchaseSKU.getSku5000());
	           					moreSkus.add(PurchaseSKU.getSku15000());
	           					moreSkus.add(PurchaseSKU.getSku50000());
	           					
	           					mHelper.queryInventoryAsync(true, moreSkus, mGotInventoryListener);
	           				}
	           				else{
	           					mInventory = getInventory(activity);
	           				}

                }
            }
       });
    }
   
	/**
	 * Only swaps the callback for the next inventory query. It starts no query and does not use
	 * isNeededListInventories.
	 */
	public void onResume(Runnable successInventory, Boolean isNeededListInventories){
		mSuccessInventory = successInventory;
	}
	
	public void purchase(String sku, Runnable successPurchase, Runnable failPurchase, Context debugContext){
		
		// Purchases are sent with an empty developer payload.
		String payload = "";
		mSuccessPurchase = successPurchase;
		mFailPurchase = failPurchase;
		// Clears IabHelper's in-progress async flag, so a purchase is not refused while an earlier
		// operation is still marked as running.
		mHelper.flagEndAsync();
		mHelper.launchPurchaseFlow(getActivity(), sku, RC_REQUEST, mPurchaseFinishedListener, payload, debugContext);	
	}
	
	/**
	 * Results carrying this request code are passed to IabHelper through onActivityResult.
	 */
	static final int RC_REQUEST = 10001;

	@Override
	public Boolean onActivityResult(int requestCode, int resultCode,
			Intent data) {
		
		// Also false after OnDestroy, so the caller treats the result as handled.
		if (mHelper == null) return false;
		
		// Pass on the activity result to the helper for handling
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
		  return true;
		}
		return false;
	}
	
	@Override
	public void OnDestroy(){
		// After this, purchase must not be called until onCreate runs again.
		if (mHelper != null){
			mHelper.dispose();
			mHelper = null;
		}
		setActivity(null);
		dialog = null;
	}

	public void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}
	
	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void savePurchaseForTapjoy(String productId){
		
		Purchase purchase = testGetPurchase(productId);
		// Reloads the saved inventory first, so the saved copy is extended rather than replaced.
		mInventory = getInventory(activity);
		savePurchase(purchase);
	}
	/**
	 * Same as purchase, for gold packs.
	 */
	public void buyGold(String name, Runnable successRunnable, Runnable failRunnable, Context debugContext){
		purchase(name, successRunnable, failRunnable, debugContext);
	}
}
