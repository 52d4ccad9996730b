package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalrelia.admob.AdMobHelper;
import com.dalrelia.purchases.IPurchaseHelper;
import com.dalrelia.purchases.PurchaseInAppHelper;
import com.dalrelia.social.FacebookHelper;

/**
 * The game's activity: creates the purchase, ad and Facebook helpers and hands its life to them.
 */
public class AppActivity extends Activity {
	/**
	 * The purchase and Facebook helpers exist from construction, so their getters never give null.
	 * The ad helper stays null until onCreate.
	 */
	private PurchaseInAppHelper mPurchaseHelper = new PurchaseInAppHelper();
	private AdMobHelper mAdMobHelper;
	private FacebookHelper mFacebookHelper = new FacebookHelper();
	
	/**
	 * Runs when the inventory is known: an interstitial is loaded unless ads were removed.
	 */
	private Runnable successInventory = new Runnable() {
		@Override
		public void run() {
			if(!mPurchaseHelper.isBlockBaner()){
				// Both callbacks are null, since nothing waits for this load.
				mAdMobHelper.loadInterstitialAd(null, null);
			}
		}
	};
	
	public String getOS(){
		return PurchaseInAppHelper.OS;
	}
	public IPurchaseHelper getPurchaseHelper(){
		return mPurchaseHelper;
	}
	public AdMobHelper getAdMobHelper(){
		return mAdMobHelper;
	}
	public FacebookHelper getFacebookHelper(){
		return mFacebookHelper;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// the ad helper comes first: the inventory callback may run at once
		mAdMobHelper = new AdMobHelper(this);
		mPurchaseHelper.onCreate(this, successInventory, true);
		mFacebookHelper.onCreate(savedInstanceState, this);
	}
	@Override
	protected void onStart() {
		super.onStart();
		mFacebookHelper.onStart();
	}
	@Override
	protected void onResume() {
		super.onResume();
		mFacebookHelper.onResume();
		mPurchaseHelper.onResume(successInventory, false);
		mAdMobHelper.onResume();
	}
	@Override
	protected void onStop() {
		super.onStop();
		mFacebookHelper.onStop();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mFacebookHelper.onSaveInstanceState(outState);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The purchase helper answers false for a result from its own billing flow. Only other
		// results reach Facebook, so a billing result is handled in one place.
		if(mPurchaseHelper.onActivityResult(requestCode, resultCode, data)){
			mFacebookHelper.onActivityResult(requestCode, resultCode, data);
		}
	}
	@Override
	protected void onDestroy() {
		mPurchaseHelper.OnDestroy();
		mAdMobHelper.onDestroy();
		mFacebookHelper.OnDestroy();
		super.onDestroy();
	}
}
