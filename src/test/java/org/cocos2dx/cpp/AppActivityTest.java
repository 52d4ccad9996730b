package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalrelia.admob.ConfigurationAdMob;
import com.dalrelia.purchases.Inventory;
import com.dalrelia.purchases.PurchaseSKU;
import com.dalrelia.purchases.SettingsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	@Test
	public void startSavesTheStoreInventoryAndLoadsAnInterstitial() {
		// setup() runs onCreate through onResume, so the store inventory has been queried and
		// saved by now.
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		
		Inventory inventory = (Inventory)SettingsHelper.getObject(SettingsHelper.INVENTORY_LIST, Inventory.class, activity, true);
		// The saved inventory is stored encrypted, so it is read back with decryption on.
		assertEquals("$24.99", inventory.getSkuDetails(PurchaseSKU.getSku50000()).getPrice());
		assertEquals("$1.99", activity.getPurchaseHelper().getSkuPrice(PurchaseSKU.getSkuAdRemoval()));
		// Ads were not removed, so the inventory callback loaded an interstitial.
		assertEquals(ConfigurationAdMob.INTERSTITIAL_STATUS_LOADED, activity.getAdMobHelper().getInterstitialStatus());
	}
	
	@Test
	public void timeChangeBroadcastIsLogged() {
		Robolectric.buildActivity(AppActivity.class).setup().get().sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
		// The broadcast is delivered only when the main looper runs its queue.
		shadowOf(Looper.getMainLooper()).idle();
		
		assertTrue(ShadowLog.getLogsForTag("TimeSetService").stream().anyMatch(log -> log.msg.equals("Time Changed")));
	}
}
