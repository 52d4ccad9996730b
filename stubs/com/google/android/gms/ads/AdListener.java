/*
 * Stand-in for the AdMob ad listener (see InterstitialAd): no-op methods to override.
 */
package com.google.android.gms.ads;

public class AdListener {
	public void onAdLoaded() {
	}
	public void onAdFailedToLoad(int errorCode) {
	}
	public void onAdOpened() {
	}
	public void onAdClosed() {
	}
}
