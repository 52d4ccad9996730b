/*
 * Stand-in for the Facebook SDK 3.x graph request, which needs Facebook's servers. A POST to
 * me/feed from an open session with publish_actions logs what was posted and answers a new post
 * id; without an active network, an open session or the permission it answers an error.
 */
package com.facebook;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import com.facebook.model.GraphObject;

import org.json.JSONException;
import org.json.JSONObject;

public class Request {
	private static final String TAG = "Request";
	private static int sPostCount = 0;
	
	private Session mSession;
	private String mGraphPath;
	private Bundle mParameters;
	private HttpMethod mHttpMethod;
	private Callback mCallback;
	
	public interface Callback {
		void onCompleted(Response response);
	}
	
	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		mSession = session;
		mGraphPath = graphPath;
		mParameters = parameters;
		mHttpMethod = httpMethod;
		mCallback = callback;
	}
	
	Response executeAndWait() {
		String error = null;
		if (mSession == null || !mSession.isOpened()) {
			error = "Session is not open";
		} else if (!isNetworkActive(mSession.getContext())) {
			error = "No network connection";
		} else if (mHttpMethod != HttpMethod.POST || !"me/feed".equals(mGraphPath)) {
			error = "Unsupported request: " + mHttpMethod + " " + mGraphPath;
		} else if (!mSession.getPermissions().contains("publish_actions")) {
			error = "Requires extended permission: publish_actions";
		}
		if (error != null) {
			Log.d(TAG, error);
			return new Response(null, new FacebookRequestError(error));
		}
		// The id comes from a counter shared by every request in the process, not from Facebook.
		String id = "me_" + (++sPostCount);
		Log.d(TAG, "Posted " + id + " to me/feed: " + mParameters);
		try {
			return new Response(new GraphObject(new JSONObject().put("id", id)), null);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
	Callback getCallback() {
		return mCallback;
	}
	
	private static boolean isNetworkActive(Context context) {
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		return network != null && network.isConnected();
	}
}
