package com.dalrelia.purchases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Rect;

import com.obvalin.dalrelia.R;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class SettingsHelperTest {
	private Context context;
	
	@Before
	public void start() {
		context = Robolectric.buildActivity(AppActivity.class).setup().get();
	}
	
	@Test
	public void resourceIdsResolveByNameAndMissingOnesAreRefused() {
		// The one-argument form takes "R.type.name". The three-argument form takes a bare name and
		// a type constant.
		assertEquals(R.string.app_name, SettingsHelper.getId("R.string.app_name", context));
		assertTrue(SettingsHelper.isExistId("R.id.order_switch", context));
		assertFalse(SettingsHelper.isExistId("R.id.no_such_view", context));
		// A missing id throws, and the message names the id.
		try {
			SettingsHelper.getId("no_such_view", SettingsHelper.ID_ID, context);
			throw new AssertionError("a missing id must throw");
		} catch (RuntimeException e) {
			assertTrue(e.getMessage().contains("no_such_view"));
		}
	}
	
	@Test
	public void toggleIdsMapToTheirSettings() {
		assertEquals(SettingsHelper.MUSIC_SETTING, SettingsHelper.getSettingNameById(R.id.music_on, context));
		assertEquals(SettingsHelper.MIC_SETTING, SettingsHelper.getSettingNameById(R.id.mic_on, context));
		assertEquals(SettingsHelper.SOUND_SETTING, SettingsHelper.getSettingNameById(R.id.sound_on, context));
		assertEquals(SettingsHelper.ORDER_SETTING, SettingsHelper.getSettingNameById(R.id.order_switch, context));
		// An id that is not one of the toggles gives null.
		assertNull(SettingsHelper.getSettingNameById(R.string.app_name, context));
	}
	
	@Test
	public void encryptedObjectReadsBackAndIsNotStoredAsPlainJson() throws Exception {
		Inventory inventory = new Inventory();
		// The JSON needs only productId to build a Purchase here.
		inventory.addPurchase(new Purchase("inapp", "{\"productId\":\"" + PurchaseSKU.getSku1000() + "\"}", ""));
		SettingsHelper.saveObject("saved", inventory, context, true);
		
		String stored = SettingsHelper.getString("saved", null, context);
		// The raw preference text must not reveal the sku, which proves it was encrypted.
		assertFalse(stored.contains(PurchaseSKU.getSku1000()));
		Inventory read = (Inventory)SettingsHelper.getObject("saved", Inventory.class, context, true);
		assertEquals(PurchaseSKU.getSku1000(), read.getPurchase(PurchaseSKU.getSku1000()).getSku());
		// A key never saved reads back as null.
		assertNull(SettingsHelper.getObject("absent", Inventory.class, context, true));
	}
	
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void fontShrinksToFitASmallerRect() throws Exception {
		float large = SettingsHelper.getSizeFont(new Rect(0, 0, 400, 300), context);
		float small = SettingsHelper.getSizeFont(new Rect(0, 0, 200, 150), context);
		
		assertTrue(large < 50);
		assertTrue(small < large);
		
		// An unmeasured view's empty rect must not hang the caller.
		float[] empty = {-1};
		// On a daemon thread with a 10-second join, a hang leaves -1 and fails the assert without
		// blocking the JVM's exit.
		Thread measuring = new Thread(() -> empty[0] = SettingsHelper.getSizeFont(new Rect(), context));
		measuring.setDaemon(true);
		measuring.start();
		measuring.join(10000);
		assertEquals(0, empty[0], 0);
	}
}
