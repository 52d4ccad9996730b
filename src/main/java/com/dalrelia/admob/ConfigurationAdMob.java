package com.dalrelia.admob;

/**
 * Interstitial status values. onAdOpened sets the literal "onAdOpened", which is not listed here.
 */
public class ConfigurationAdMob {
	
	public final static String INTERSTITIAL_STATUS_STARTED_LOAD = "INTERSTITIAL_STATUS_STARTED_LOAD"; 
	public final static String INTERSTITIAL_STATUS_CLOSED = "INTERSTITIAL_STATUS_CLOSE"; 
	public final static String INTERSTITIAL_STATUS_FAILED = "INTERSTITIAL_STATUS_FAILED"; 
	public final static String INTERSTITIAL_STATUS_LOADED = "INTERSTITIAL_STATUS_LOADED";
}
