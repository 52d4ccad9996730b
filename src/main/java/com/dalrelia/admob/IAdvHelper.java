package com.dalrelia.admob;

import android.widget.RelativeLayout;

public interface IAdvHelper {

	/**
	 * Either callback may be null. callBackLeave covers load failure, close and leaving the app.
	 */
	public abstract void loadInterstitialAd(final Runnable callBackLoaded,
			final Runnable callBackLeave);

	/**
	 * 
	 * @return true - if interstisal was success show, false - interstitial not ready
	 */
	public abstract Boolean showInterstitialAd();

	public abstract void hideAdView();

	public abstract int getHeight();

	public abstract void onResume();

	public abstract void onDestroy();
	
	/**
	 * The AdMob implementation ignores both arguments.
	 */
	public abstract void add(RelativeLayout layout, float advScaleY);
	
	public abstract String getInterstitialStatus();

}
