package com.dalrelia.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalrelia.purchases.SettingsHelper;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the Facebook session: forwards activity lifecycle calls to UiLifecycleHelper, handles
 * login and logout, and posts feed items.
 */
public class FacebookHelper {
	private UiLifecycleHelper uiHelper;
	private static final List<String> PERMISSIONS = Arrays.asList("publish_actions");
	private static final int REAUTH_ACTIVITY_CODE = 100;
	private SessionStatusRunnable mCallBack;
	private Activity mActivity=null;
	private Session.StatusCallback statusCallback = new SessionStatusCallback();
	private Session.StatusCallback simpleStatusCallback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state,Exception exception) {
		}
	};
	private Session.StatusCallback callbackPermission = new Session.StatusCallback() {		
		@Override
		public void call(Session session, SessionState state, Exception exception) {
		}
	};
	protected static final String TAG = FacebookHelper.class.getName();
	
	/**
	 * Must run before any other lifecycle method here, since they all use uiHelper and mActivity.
	 */
	public void onCreate(Bundle savedInstanceState,Activity activity) {
		uiHelper = new UiLifecycleHelper(activity, simpleStatusCallback);
		uiHelper.onCreate(savedInstanceState);
		mActivity=activity;
	}
	public void onStart(){
		// getActiveSession returns null after logoutAction until the next login.
		Session session = Session.getActiveSession();
		if (session != null) {
			session.addCallback(simpleStatusCallback);
		}
	}
	public void onStop(){		
		uiHelper.onStop();				
	}
	public void onResume(){
		uiHelper.onResume();
	}
	/**
	 * The reauthorization result is also passed to the session so a publish permission request can
	 * finish.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		uiHelper.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
	        case REAUTH_ACTIVITY_CODE:
	            Session session = Session.getActiveSession();
	            if (session != null) {
	            	session.onActivityResult(mActivity, requestCode, resultCode, data);
	            }
	            break;
	    }
	}
	public void onSaveInstanceState(Bundle outState){
		uiHelper.onSaveInstanceState(outState);
	}
	private Boolean isAskedPermissions=false;
	/**
	 * A session that is neither opened nor closed is opened in place for reading; otherwise, or
	 * with no active session after a logout, a new active session is opened. Either way
	 * statusCallback runs mCallBack once the session opens.
	 */
	public void loginAction(Activity activity,SessionStatusRunnable callBack){
		mCallBack=callBack;		
		Session session=Session.getActiveSession();				 
	    if (session != null && !session.isOpened() && !session.isClosed()) {
	        session.openForRead(new Session.OpenRequest(activity).setCallback(statusCallback));
	    } else {
	        Session.openActiveSession(activity, true, statusCallback);
	    } 	
	    
	}	
	/**
	 * Clears the token and removes the active session, so later getActiveSession calls return null
	 * until a new login.
	 */
	public void logoutAction(){
		Session session = Session.getActiveSession();
		if (session != null && !session.isClosed()) {
		    session.closeAndClearTokenInformation();
		}
		Session.setActiveSession(null); 
	}
	private boolean isSubsetOf(Collection<String> subset, Collection<String> superset) {
	    for (String string : subset) {
	        if (!superset.contains(string)) {
	            return false;
	        }
	    }
	    return true;
	}
	public class FeedItem{
		public  String name;
		public String caption;
		public String description;
		public String link;
		public String picture;		
		public FeedItem(Context context){
			name = context.getString(SettingsHelper.getId("feed_name", SettingsHelper.ID_STRING, context));
			caption = context.getString(SettingsHelper.getId("feed_caption", SettingsHelper.ID_STRING, context));
			description = context.getString(SettingsHelper.getId("feed_description", SettingsHelper.ID_STRING, context));
			link = context.getString(SettingsHelper.getId("feed_link", SettingsHelper.ID_STRING, context));
			picture = context.getString(SettingsHelper.getId("feed_picture", SettingsHelper.ID_STRING, context));
		}
	}
	/**
	 * If publish_actions is missing this only asks for it and returns; the caller must call again
	 * to post.
	 */
	public void publishFeed(Activity activty,final Runnable failRequest,final Runnable succesfulRequest) {	
		final FeedItem feedItem= new FeedItem(activty);
		
		Session session = Session.getActiveSession();

	    if (session != null){
	    	List<String> permissions = session.getPermissions();
	        if (!isSubsetOf(PERMISSIONS, permissions)) {
	            Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(activty, PERMISSIONS);
	            newPermissionsRequest.setRequestCode(REAUTH_ACTIVITY_CODE);
	            session.requestNewPublishPermissions(newPermissionsRequest); 
	            // On a second request for permissions the stored login callback is dropped, so it
	            // will not run again.
	            if(isAskedPermissions==true){
	            	mCallBack=null;
	            }
	            isAskedPermissions=true;	           
	        } else {
	        	Bundle postParams = new Bundle();
	        	postParams.putString("name", feedItem.name);
	        	postParams.putString("caption", feedItem.caption);
	        	postParams.putString("description", feedItem.description);
	        	postParams.putString("link", feedItem.link);
	        	postParams.putString("picture", feedItem.picture);
	        	

	            Request.Callback callback= new Request.Callback() {
	                @Override
	                public void onCompleted(Response response) {

	                	// failRequest runs on a null response, an error, or a result without an
	                	// id; a response with no graph object calls neither runnable.
	                	if(response==null){
	                		failRequest.run();
	                		return;
	                	}
	                	FacebookRequestError error = response.getError();
	                    if (error != null) {
	                    	failRequest.run();
	                    } else if(response.getGraphObject()!=null) {
	                    	JSONObject jsonResult = response.getGraphObject().getInnerJSONObject();
                        	try {
                        		jsonResult.getString("id");
                        	} catch (JSONException e) {
                        		failRequest.run();
                        		return;
                        	}
                        	succesfulRequest.run();
	                    }
	                }                       
	            };

	            Request request = new Request(session, "me/feed", postParams, HttpMethod.POST, callback);
	            RequestAsyncTask task = new RequestAsyncTask(request);
	            task.execute();
	        }
	    }                   

	}
	
	private class SessionStatusCallback implements Session.StatusCallback {

		@Override
		public void call(Session session, SessionState state, Exception exception) {
			// Only opened states without an error reach the caller's runnable.
			if(exception==null && state.isOpened()){
				if(state.equals(SessionState.OPENED_TOKEN_UPDATED) || state.equals(SessionState.OPENED)){
					if(mCallBack!=null){
						mCallBack.setState(state);
						mCallBack.run();
					}
					
				}
			}
		}
	}
	/**
	 * Callers subclass this and override run(); the session state is set just before run is
	 * called.
	 */
	public class SessionStatusRunnable implements Runnable {
		private SessionState state;
		@Override
		public void run(){
			
		}
		public SessionState getState() {
			return state;
		}

		public void setState(SessionState state) {
			this.state = state;
		}
	}
	public void OnDestroy() {
		uiHelper.onDestroy();		
	}
	
}
