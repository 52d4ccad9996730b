package com.dalrelia.purchases;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextPaint;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Static helpers that resolve resource ids by name and read or write values in the shared
 * preferences file named after the package.
 */
public class SettingsHelper {
	public static final String MUSIC_SETTING="music_setting";
	public static final String MIC_SETTING="mic_setting";
	public static final String SOUND_SETTING="sound_setting";
	public static final String ORDER_SETTING="order_switch";
	public static final String ORDER_SOUND_SETTING="order_switch_sound";
	public static final String ORDER_VOICE_SETTING="order_switch_voice";
	public static final String PURCHASE_FACEBOOK="PURCHASE_FACEBOOK";
	public static final String PURCHASE_AD_MOB_REMOVE="PURCHASE_AD_MOB_REMOVE";
	public static final String INVENTORY_LIST="INVENTORY_LIST";
	public static final String INTERNAL_VERSION="INTERNAL_VERSION";
	public static final String PURCHASE_40_BOARD="PURCHASE_40_BOARD";
	public static final String PURCHASE_40_BOARD_PLUS="PURCHASE_40_BOARD_PLUS";
	public static final String IS_VOICE_RECORDED="IS_VOICE_RECORDED";
	public static final String CACHE_DISK_SIZE="CACHE_DISK_SIZE";
	public static final String SCREEN_SIZE="SCREEN_SIZE";
	public static final String ID_STYLE="style";
	public static final String ID_ID="id";
	public static final String ID_LAYOUT="layout";
	public static final String ID_STRING="string";
	public static final String ID_DRAWABLE="drawable";
	
	/**
	 * Fixed key passed to SimpleCrypto for every encrypted object; changing it makes previously
	 * saved encrypted values unreadable.
	 */
	public static final String SEED="YOUR_SEED_HERE";
	
	/**
	 * Resolves a resource id by name and type; a result of 0 means no such resource, so this
	 * throws instead of returning an unusable id.
	 */
	public static int getId(String id,String type,Context mContext){
		String packageName = mContext.getPackageName();
		Resources res=mContext.getResources();
		int idValue = res.getIdentifier(id, type, packageName);
    	if(idValue==0){    		
    		throw new RuntimeException("The resourse ("+id+") in type ("+type+") doens't exists");
    	}
    	return idValue;		
	}
	/**
	 * Takes a string like "R.id.order_switch" and reports whether that resource exists, without
	 * throwing when it is absent.
	 */
	public static Boolean isExistId(String full,Context mContext){		
		if (full.indexOf("R.")==-1){
			throw new RuntimeException("The resourse ("+full+") wrong");
		}
		
		// The part after the last dot is the name: "R.id.order_switch" gives "order_switch".
		String id=full.substring(full.lastIndexOf(".")+1, full.length());
		// Removing "R." and cutting at the next dot leaves the type, here "id"; a string with no
		// dot after the type makes indexOf return -1 and substring throw.
		String type=full.replace("R.", "");
		type=type.substring(0, type.indexOf("."));
		
		String packageName = mContext.getPackageName();
		Resources res=mContext.getResources();
		int idValue = res.getIdentifier(id, type, packageName);
    	if(idValue==0){
    		return false;
    	}
    	return true;						
	}
	/**
	 * Same parsing as isExistId, but a missing resource throws from getId.
	 */
	public static int getId(String full,Context mContext){		
		if (full.indexOf("R.")==-1){
			throw new RuntimeException("The resourse ("+full+") wrong");
		}
		
		String id=full.substring(full.lastIndexOf(".")+1, full.length());
		String type=full.replace("R.", "");
		type=type.substring(0, type.indexOf("."));
		
		return SettingsHelper.getId(id, type, mContext);
	}
	/**
	 * Maps a toggle view id to its preference key; returns null for any other id.
	 */
	public static String getSettingNameById(int id,Context context) {
		if (id==SettingsHelper.getId("music_on", SettingsHelper.ID_ID, context)){
			return MUSIC_SETTING;
		}else if(id==SettingsHelper.getId("mic_on", SettingsHelper.ID_ID, context)){
			return MIC_SETTING;
		}else if(id==SettingsHelper.getId("sound_on", SettingsHelper.ID_ID, context)){
			return SOUND_SETTING;
		}else if(SettingsHelper.isExistId("R.id.order_switch", context) && id==SettingsHelper.getId("order_switch", SettingsHelper.ID_ID, context)){
			return ORDER_SETTING;
		}else{
			return null;
		}
	}
	/**
	 * commit() writes synchronously, so the value is on disk when this returns.
	 */
	public static void saveBoolean(String name,Boolean value,Context context) {
		SharedPreferences sharedPref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
  	  	SharedPreferences.Editor editor = sharedPref.edit();      	  	
  	  	editor.putBoolean(name, value);
  	  	editor.commit();
	}
	public static Boolean getBoolean(String name,Boolean defOnValue,Context context) {
		 SharedPreferences sharedPref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		 return sharedPref.getBoolean(name, defOnValue);
	}
	public static void saveLong(String name,Long value,Context context) {
		SharedPreferences sharedPref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
  	  	SharedPreferences.Editor editor = sharedPref.edit();      	  	
  	  	editor.putLong(name, value);
  	  	editor.commit();
	}
	public static Long getLong(String name,Long defOnValue,Context context) {
		 SharedPreferences sharedPref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		 return sharedPref.getLong(name, defOnValue);
	}
	public static void saveString(String name,String value,Context context) {
		SharedPreferences sharedPref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
  	  	SharedPreferences.Editor editor = sharedPref.edit();      	  	
  	  	editor.putString(name, value);
  	  	editor.commit();
	}
	public static String getString(String name,String defOnValue,Context context) {
		 SharedPreferences sharedPref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		 return sharedPref.getString(name, defOnValue);
	}
	/**
	 * Stores the value as JSON, optionally encrypted; a null value stores a null string, which
	 * getObject reads back as null.
	 */
	public static void saveObject(String name,Object value,Context context,Boolean isNeedToEnCrypt) {
		SharedPreferences sharedPref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
  	  	SharedPreferences.Editor editor = sharedPref.edit();      	  	
  	  	String json=null;
  	  	if(value!=null){
	  	  	Gson gson = new Gson();
	  	  	json=gson.toJson(value);
	  	  	if(isNeedToEnCrypt){
	  	  		json=SimpleCrypto.encrypt(SettingsHelper.SEED, json);
	  	  	}
  	  	}
  	  	editor.putString(name, json);
  	  	editor.commit();
	}
	/**
	 * An absent key reads as "" and yields null; the decrypt flag must match the one used when
	 * saving, or the JSON parse fails.
	 */
	public static Object getObject(String name,Type type,Context context,Boolean isNeedToDeCrypt) {
		SharedPreferences sharedPref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		// "" is the default here, so an absent key never reaches decrypt or Gson.
		String json=sharedPref.getString(name,"");
		if(json.isEmpty()){
			return null;
		}
		if (isNeedToDeCrypt){
			json=SimpleCrypto.decrypt(SettingsHelper.SEED, json);
  	  	}
		Gson gson = new Gson();
		return gson.fromJson(json, type);
	}
	/**
	 * Turns a literal backslash-n in the resource text into the platform line separator.
	 */
	public static String getString(Context context, int id) {
		String str = context.getResources().getString(id);
	    str = str.replace("\\n", System.getProperty("line.separator"));
	    return str;
	}
	/**
	 * Counts the lines the text wraps to at this size and width, then adds a quarter line of
	 * spacing per line.
	 */
	private static int getHeightOfMultiLineText(String str,int size,int width){
		TextPaint paint = new TextPaint();
		paint.setTextSize(size);
		int text_height = 0;

		int startIndex = 0;
		int numberOfLines=0;
		while(startIndex < str.length())
		{
			// breakText returns how many characters fit in width; a width too small for one
			// character returns 0, so each line takes at least one character.
			int nextBreak = paint.breakText(str, 
		                                    startIndex, 
		                                    str.length(), 
		                                    true, 
		                                    width, 
		                                    null);
		    startIndex+=Math.max(nextBreak, 1);
		    numberOfLines++;
		}
		Rect bounds = new Rect();
        // "Yy" spans ascender to descender, giving a full line height.
        paint.getTextBounds("Yy", 0, 2, bounds);       
        //now calculate the height, with a quarter of a line added as spacing
        double lineSpace = Math.max( 0, bounds.height()*(numberOfLines)*0.25);
        // Example: 3 lines at bounds height 20 gives 60 + 15 = 75.
        double adjustedHeight = (bounds.height()*(numberOfLines)) + lineSpace;
        text_height =(int)Math.floor(adjustedHeight);
		return text_height;
	}
	/**
	 * Returns the largest text size, starting from 50 and going down, at which the sample message
	 * fits the rect, converted to scaled pixels.
	 */
	public static float getSizeFont(Rect rectAviable,Context mContext){
		int textSize = 50;
		String strText="The price for features don't aviable at this moment. Please check the internet connection a try again. ";
		// shrink the font until the sample text fits into the given rect
		while(getHeightOfMultiLineText(strText,textSize,rectAviable.width())>rectAviable.height()){
			textSize--;
		}
		
		float density = mContext.getResources().getDisplayMetrics().scaledDensity;
		// Divides by scaledDensity so the px size can be passed as an sp size; at density 2.0, 40
		// px becomes 20.
		return textSize/density;
	}
}
