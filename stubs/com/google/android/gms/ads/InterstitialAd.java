/*
 * Stand-in for the AdMob interstitial ad, which can't be had here. Loading fails with a network
 * error when the device has no active network, else a blank ad is loaded at once; showing a
 * loaded ad opens it and closes it at once.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InterstitialAd {
	private Context mContext;
	private String mAdUnitId;
	private AdListener mAdListener = new AdListener();
	private boolean mLoaded = false;
	
	public InterstitialAd(Context context) {
		mContext = context;
	}
	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}
	public void setAdListener(AdListener adListener) {
		mAdListener = adListener;
	}
	/**
	 * Calls the listener before returning, unlike AdMob, which loads asynchronously.
	 */
	public void loadAd(AdRequest adRequest) {
		ConnectivityManager cm = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		if (network == null || !network.isConnected()) {
			mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
			return;
		}
		mLoaded = true;
		mAdListener.onAdLoaded();
	}
	public boolean isLoaded() {
		return mLoaded;
	}
	public void show() {
		if (mLoaded) {
			mLoaded = false;
			mAdListener.onAdOpened();
			mAdListener.onAdClosed();
		}
	}
}
