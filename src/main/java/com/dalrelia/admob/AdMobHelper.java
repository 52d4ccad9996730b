package com.dalrelia.admob;

import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.dalrelia.purchases.PurchaseSKU;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.cocos2dx.cpp.AppActivity;

/**
 * Interstitial-only IAdvHelper. The banner methods hideAdView, add and onDestroy do nothing, so
 * only getHeight affects layout.
 */
public class AdMobHelper implements  IAdvHelper {
	
	private InterstitialAd interstitial;
	private AppActivity mActivity;
	private String AD_UNIT_ID_INTERSTITIAL = "";
	private RelativeLayout layout;
	private String mInterstitialStatus = "";
	
	public AdMobHelper(AppActivity activity){
		mActivity = activity;
		// The ad unit is fixed here from the activity's reported OS and is not re-read later.
		if(mActivity.getOS() == "Amazon"){
			AD_UNIT_ID_INTERSTITIAL = "YOUR_AMAZON_INTERSTITIAL_AD_UNIT_ID";
		}
		else{
			AD_UNIT_ID_INTERSTITIAL = "YOUR_INTERSTITIAL_AD_UNIT_ID";
		}
	}
		
	public void loadInterstitialAd(final Runnable callBackLoaded, final Runnable callBackLeave){
		
		// Creation and loading run on the UI thread, and this method returns before they start.
		// Right after the call, getInterstitialStatus may still hold the previous value.
		Runnable runOnUI = new Runnable(){
			@Override
			public void run() {
				
				mInterstitialStatus = ConfigurationAdMob.INTERSTITIAL_STATUS_STARTED_LOAD;
				// Each call replaces the previous interstitial, so showInterstitialAd only ever
				// sees the latest one.
				interstitial = new InterstitialAd(mActivity);
				interstitial.setAdUnitId(AD_UNIT_ID_INTERSTITIAL);

				AdRequest adRequest = new AdRequest.Builder()
		        .build();
				
				interstitial.setAdListener(new AdListener() {
				    
				    public void onAdOpened() {
				    	mInterstitialStatus = "onAdOpened";
				    }
				    
				    public void onAdClosed() {
				    	// After onAdLeftApplication the leave callback has already run.
				    	boolean isLeft = ConfigurationAdMob.INTERSTITIAL_STATUS_CLOSED.equals(mInterstitialStatus);
				    	// The status is written after the check above. A close that follows
				    	// onAdLeftApplication therefore sees CLOSED and does not run callBackLeave
				    	// a second time.
				    	mInterstitialStatus = ConfigurationAdMob.INTERSTITIAL_STATUS_CLOSED;
				    	if(callBackLeave != null && !isLeft){
				    		callBackLeave.run();
				    	}
				    }
				    
				    public void onAdLeftApplication() {
				    	mInterstitialStatus = ConfigurationAdMob.INTERSTITIAL_STATUS_CLOSED;
				    	if(callBackLeave != null){
				    		callBackLeave.run();
				    	}
				    }

				    @Override
				    public void onAdLoaded() {
				    	mInterstitialStatus = ConfigurationAdMob.INTERSTITIAL_STATUS_LOADED;
				    	if(callBackLoaded != null){
				    		callBackLoaded.run();
				    	}
				    }
				    @Override
				    public void onAdFailedToLoad(int errorCode) {
				    	// A failed load also runs callBackLeave, so callers get the same exit
				    	// signal for failure, close and leaving the app.
				    	mInterstitialStatus = ConfigurationAdMob.INTERSTITIAL_STATUS_FAILED;
				    	if(callBackLeave != null){
				    		callBackLeave.run();
				    	}
				    }
				});
		        interstitial.loadAd(adRequest);
			}
		};
		
		mActivity.runOnUiThread(runOnUI);
	}
	
	public Boolean showInterstitialAd(){
		
		// False when no load was requested or it has not finished. True only when show() was
		// called.
		Boolean result = true;
		if(interstitial == null){
			result = false;
		}
		else if (interstitial.isLoaded()) {
			interstitial.show();
	    }
		else{
			result = false;
		}
		
		return result;
	}
	
	public void hideAdView(){
		
	}

	
	@Override
	public int getHeight() {
		// 0 once ad removal counts as bought. Otherwise a fixed 50dp, e.g. 100 px at density 2.0.
		if(mActivity.getPurchaseHelper().isBoughtSku(PurchaseSKU.getSkuAdRemoval())){
			return 0;
		}
		int defaultAdViewHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, mActivity.getResources().getDisplayMetrics());
		return defaultAdViewHeight;
	}
	
	@Override
	public void onResume(){
		if(mActivity.getPurchaseHelper().isBlockBaner()){
			hideAdView();
		}
		
	}
	
	@Override
	public void onDestroy(){
		
	}
	
	@Override
	public void add(RelativeLayout layout, float advScaleX) {
		
	}
	
	public String getInterstitialStatus(){
		return mInterstitialStatus;
	}
}
