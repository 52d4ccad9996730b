package com.dalrelia.service;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receiver for time-change broadcasts; it only logs, and the notification manager field is never
 * set here.
 */
public class TimeSetService  extends BroadcastReceiver {
	String logTag="TimeSetService";
	NotificationManager mNotificationManager;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(logTag, "Time Changed");
	}
}
