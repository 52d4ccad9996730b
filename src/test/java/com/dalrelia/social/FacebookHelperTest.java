package com.dalrelia.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.facebook.Session;
import com.facebook.SessionState;
import com.obvalin.dalrelia.R;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FacebookHelperTest {
	private ActivityController<AppActivity> controller;
	private AppActivity activity;
	private FacebookHelper helper;
	private FacebookHelper.SessionStatusRunnable login;
	private int posted;
	private int failed;
	private Runnable onPosted = () -> posted++;
	private Runnable onFailed = () -> failed++;
	
	@Before
	public void start() {
		// The active session is static, so one from an earlier test would otherwise carry over.
		Session.setActiveSession(null);
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
		helper = activity.getFacebookHelper();
		// SessionStatusRunnable is an inner class, so it needs a helper instance.
		login = helper.new SessionStatusRunnable();
		helper.loginAction(activity, login);
	}
	
	@Test
	public void loginOpensTheSession() {
		assertEquals(SessionState.OPENED, login.getState());
	}
	
	@Test
	public void publishAsksForPermissionThenPostsTheFeedItem() {
		// The first publish only asks for publish permission, which updates the token. Nothing is
		// posted until the second call.
		helper.publishFeed(activity, onFailed, onPosted);
		assertEquals(SessionState.OPENED_TOKEN_UPDATED, login.getState());
		assertEquals(0, posted);
		
		helper.publishFeed(activity, onFailed, onPosted);
		assertEquals(1, posted);
		assertEquals(0, failed);
		assertEquals(activity.getString(R.string.feed_caption), helper.new FeedItem(activity).caption);
	}
	
	@Test
	public void publishWithoutNetworkFails() {
		// Permission is granted while the network is up. Only the posting call then runs without
		// network.
		helper.publishFeed(activity, onFailed, onPosted);
		ConnectivityManager cm = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		helper.publishFeed(activity, onFailed, onPosted);
		
		assertEquals(1, failed);
		assertEquals(0, posted);
	}
	
	@Test
	public void logoutLeavesNoSessionAndLoginWorksAgain() {
		helper.logoutAction();
		// A second logout must not throw.
		helper.logoutAction();
		assertNull(Session.getActiveSession());
		// The activity goes through a restart before logging in again.
		controller.pause().stop().restart().start().resume();
		
		helper.loginAction(activity, login);
		assertEquals(SessionState.OPENED, login.getState());
	}
}
