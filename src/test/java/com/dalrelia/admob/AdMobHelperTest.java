package com.dalrelia.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdMobHelperTest {
	private AppActivity activity;
	private AdMobHelper helper;
	private int loaded;
	private int left;
	private Runnable onLoaded = () -> loaded++;
	private Runnable onLeave = () -> left++;
	
	@Before
	public void start() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		helper = activity.getAdMobHelper();
	}
	
	@Test
	public void loadedInterstitialShowsAndCloses() {
		helper.loadInterstitialAd(onLoaded, onLeave);
		// The load finishes within the call here, so the status can be checked at once.
		assertEquals(ConfigurationAdMob.INTERSTITIAL_STATUS_LOADED, helper.getInterstitialStatus());
		
		assertTrue(helper.showInterstitialAd());
		// A shown ad runs both callbacks once and ends closed. A second show is refused until
		// another load.
		assertEquals(ConfigurationAdMob.INTERSTITIAL_STATUS_CLOSED, helper.getInterstitialStatus());
		assertEquals(1, loaded);
		assertEquals(1, left);
		assertFalse(helper.showInterstitialAd());
	}
	
	@Test
	public void showBeforeAnyLoadIsRefused() {
		// A fresh helper has loaded nothing, so it has nothing to show.
		assertFalse(new AdMobHelper(activity).showInterstitialAd());
	}
	
	@Test
	public void withoutNetworkTheLoadFails() {
		ConnectivityManager cm = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Without an active network the load fails. onLeave still runs once, but onLoaded never
		// does.
		shadowOf(cm).setActiveNetworkInfo(null);
		helper.loadInterstitialAd(onLoaded, onLeave);
		
		assertEquals(ConfigurationAdMob.INTERSTITIAL_STATUS_FAILED, helper.getInterstitialStatus());
		assertEquals(0, loaded);
		assertEquals(1, left);
	}
	
	@Test
	public void adSpaceIsFiftyDp() {
		// 50 dp in pixels, rounded; e.g. a density of 2.0 gives 100.
		assertEquals(Math.round(50 * activity.getResources().getDisplayMetrics().density), helper.getHeight());
	}
}
