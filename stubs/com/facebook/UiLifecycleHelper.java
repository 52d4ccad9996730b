/*
 * Stand-in for the Facebook SDK 3.x activity lifecycle helper (see Session): onCreate leaves an
 * active session, and the callback listens to it while the activity is in the foreground.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UiLifecycleHelper {
	private Activity mActivity;
	private Session.StatusCallback mCallback;
	
	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
		mActivity = activity;
		mCallback = callback;
	}
	public void onCreate(Bundle savedInstanceState) {
		if (Session.getActiveSession() == null) {
			Session.setActiveSession(new Session(mActivity));
		}
	}
	public void onResume() {
		Session session = Session.getActiveSession();
		if (session != null) {
			session.addCallback(mCallback);
		}
	}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Session session = Session.getActiveSession();
		if (session != null) {
			session.onActivityResult(mActivity, requestCode, resultCode, data);
		}
	}
	/**
	 * Saves nothing, unlike the SDK, which stores the session in outState.
	 */
	public void onSaveInstanceState(Bundle outState) {
	}
	public void onStop() {
		Session session = Session.getActiveSession();
		if (session != null) {
			session.removeCallback(mCallback);
		}
	}
	public void onDestroy() {
	}
}
