/*
 * Stand-in for the Facebook SDK 3.x session, which signs in against Facebook's servers and can't
 * be had here. Sign-in succeeds at once (OPENED), asked permissions are granted at once
 * (OPENED_TOKEN_UPDATED), and closing clears the token; each change is told to the callbacks.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class Session {
	private static Session sActiveSession;
	
	private Context mContext;
	private SessionState mState = SessionState.CREATED;
	private String mAccessToken;
	private List<String> mPermissions = new ArrayList<String>();
	private List<StatusCallback> mCallbacks = new ArrayList<StatusCallback>();
	
	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}
	
	public static class OpenRequest {
		private StatusCallback mCallback;
		
		public OpenRequest(Activity activity) {
		}
		public OpenRequest setCallback(StatusCallback callback) {
			mCallback = callback;
			return this;
		}
	}
	
	public static class NewPermissionsRequest {
		private List<String> mPermissions;
		private int mRequestCode;
		
		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			mPermissions = permissions;
		}
		public NewPermissionsRequest setRequestCode(int requestCode) {
			mRequestCode = requestCode;
			return this;
		}
	}
	
	public Session(Context context) {
		mContext = context;
	}
	public static Session getActiveSession() {
		return sActiveSession;
	}
	public static void setActiveSession(Session session) {
		sActiveSession = session;
	}
	/**
	 * allowLoginUI is ignored, so this always opens; the SDK opens without login UI only from a
	 * cached token.
	 */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		Session session = new Session(activity);
		setActiveSession(session);
		session.openForRead(new OpenRequest(activity).setCallback(callback));
		return session;
	}
	public void openForRead(OpenRequest openRequest) {
		addCallback(openRequest.mCallback);
		// A random UUID, not a token issued by Facebook.
		mAccessToken = UUID.randomUUID().toString();
		setState(SessionState.OPENED);
	}
	public void requestNewPublishPermissions(NewPermissionsRequest newPermissionsRequest) {
		if (!isOpened()) {
			throw new UnsupportedOperationException("Session: an attempt was made to request new permissions for a session that is not open.");
		}
		for (String permission : newPermissionsRequest.mPermissions) {
			if (!mPermissions.contains(permission)) {
				mPermissions.add(permission);
			}
		}
		setState(SessionState.OPENED_TOKEN_UPDATED);
	}
	public boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {
		// permissions are granted at once, so no result is ever pending
		return false;
	}
	public void closeAndClearTokenInformation() {
		mAccessToken = null;
		mPermissions.clear();
		setState(SessionState.CLOSED);
	}
	public boolean isOpened() {
		return mState.isOpened();
	}
	public boolean isClosed() {
		return mState == SessionState.CLOSED;
	}
	public List<String> getPermissions() {
		return Collections.unmodifiableList(new ArrayList<String>(mPermissions));
	}
	public void addCallback(StatusCallback callback) {
		if (callback != null && !mCallbacks.contains(callback)) {
			mCallbacks.add(callback);
		}
	}
	public void removeCallback(StatusCallback callback) {
		mCallbacks.remove(callback);
	}
	Context getContext() {
		return mContext;
	}
	
	private void setState(SessionState state) {
		mState = state;
		for (StatusCallback callback : new ArrayList<StatusCallback>(mCallbacks)) {
			callback.call(this, state, null);
		}
	}
}
