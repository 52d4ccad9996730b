package com.dalrelia.purchases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseInAppHelperTest {
	private AppActivity activity;
	private PurchaseInAppHelper helper;
	private int successes;
	private int failures;
	private Runnable success = () -> successes++;
	private Runnable fail = () -> failures++;
	
	@Before
	public void start() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		helper = (PurchaseInAppHelper)activity.getPurchaseHelper();
	}
	
	/**
	 * Approval is a static flag in the billing stub, so it would leak into the next test unless
	 * reset.
	 */
	@After
	public void refusePayments() {
		IabHelper.approvePayments(false);
	}
	
	private String failReason() {
		return PreferenceManager.getDefaultSharedPreferences(activity).getString("fail", null);
	}
	
	@Test
	public void unpaidAndUnlistedPurchasesFailWithTheirReason() {
		helper.purchase(PurchaseSKU.getSku1000(), success, fail, activity);
		// Unapproved payment is cancelled. The reason is saved under "fail" as the response
		// constant's name.
		assertEquals("BILLING_RESPONSE_RESULT_USER_CANCELED", failReason());
		
		helper.buyGold("com.obvalin.dalrelia.unknown", success, fail, activity);
		assertEquals("BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE", failReason());
		assertEquals(2, failures);
		assertEquals(0, successes);
		assertFalse(helper.isBoughtSku(PurchaseSKU.getSku1000()));
	}
	
	@Test
	public void paidAdRemovalBlocksAdsAndBuyingItAgainSucceeds() {
		IabHelper.approvePayments(true);
		helper.purchase(PurchaseSKU.getSkuAdRemoval(), success, fail, activity);
		
		assertTrue(helper.isBlockBaner());
		// Once ads are removed, the ad space shrinks to nothing.
		assertEquals(0, activity.getAdMobHelper().getHeight());
		
		// The store answers already owned here, yet the helper still counts it a success.
		helper.purchase(PurchaseSKU.getSkuAdRemoval(), success, fail, activity);
		assertEquals(2, successes);
		assertEquals(0, failures);
		assertTrue(helper.isBlockBaner());
	}
	
	@Test
	public void paidGoldIsConsumedAtTheStoreButCountedInTheInventory() {
		IabHelper.approvePayments(true);
		helper.buyGold(PurchaseSKU.getSku5000(), success, fail, activity);
		
		assertEquals(1, successes);
		assertTrue(helper.isBlockVoiceRecorder());
		final Inventory[] store = new Inventory[1];
		// A fresh billing helper reads the same store file, so it shows what the purchase left
		// there. The gold is gone, having been consumed.
		new IabHelper(activity, "").queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
			@Override
			public void onQueryInventoryFinished(IabResult result, Inventory inv) {
				store[0] = inv;
			}
		});
		assertNull(store[0].getPurchase(PurchaseSKU.getSku5000()));
	}
	
	@Test
	public void ownershipRulesCountLargerGoldPacks() {
		assertFalse(helper.isBoughtSku(PurchaseSKU.getSkuAdRemoval()));
		
		// Records ownership directly, with no store call.
		helper.savePurchaseForTapjoy(PurchaseSKU.getSkuAdRemoval());
		assertTrue(helper.isBlockBaner());
		assertFalse(helper.isBoughtSku(PurchaseSKU.getSku1000()));
		assertFalse(helper.isBoughtSku(PurchaseSKU.getSku15000()));
		
		// Owning the 5000 pack counts as owning 1000 and 15000, but not 50000.
		helper.savePurchaseForTapjoy(PurchaseSKU.getSku5000());
		assertTrue(helper.isBoughtSku(PurchaseSKU.getSku1000()));
		assertTrue(helper.isBoughtSku(PurchaseSKU.getSku15000()));
		assertTrue(helper.isBlockVoiceRecorder());
		assertFalse(helper.isBoughtSku(PurchaseSKU.getSku50000()));
	}
	
	@Test
	public void pricesComeFromTheSavedInventory() {
		// A second helper reads prices from the inventory the first one saved. An unknown sku
		// gives "".
		PurchaseInAppHelper restarted = new PurchaseInAppHelper();
		restarted.onCreate(activity, success, false);
		IabHelper.approvePayments(true);
		restarted.purchase(PurchaseSKU.getSkuAdRemoval(), success, fail, activity);
		
		assertTrue(restarted.isBlockBaner());
		assertEquals("$3.99", restarted.getSkuPrice(PurchaseSKU.getSku5000()));
		assertEquals("", restarted.getSkuPrice("com.obvalin.dalrelia.unknown"));
	}
	
	@Test
	public void onlyTheBillingFlowsResultIsHandled() {
		// Before any purchase, no billing request code is pending, so the result is passed on.
		assertTrue(helper.onActivityResult(PurchaseInAppHelper.RC_REQUEST, 0, null));
		helper.purchase(PurchaseSKU.getSku1000(), success, fail, activity);
		
		// After a purchase, RC_REQUEST is the helper's own and is handled, while other codes still
		// pass on.
		assertFalse(helper.onActivityResult(PurchaseInAppHelper.RC_REQUEST, 0, null));
		assertTrue(helper.onActivityResult(100, 0, null));
	}
}
