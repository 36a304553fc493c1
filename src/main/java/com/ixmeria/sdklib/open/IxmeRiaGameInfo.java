/*
 * Holds the settings for IxmeRiaGame.init. The activity and its application context are fixed by
 * the constructor; every other field has a default and a setter. Two getters normalise stored
 * values on read: getLanguageCur maps a numeric language code to a short string, and
 * getScreenOrientation replaces any unsupported code with landscape.
 */
package com.ixmeria.sdklib.open;

import android.app.Activity;
import android.content.Context;

import com.ixmeria.sdklib.sdk.common.Extra.IxmeRiaGameLanguage;

/**
 * Settings passed to IxmeRiaGame.init. Holds the activity, for dialogs, and its application context.
 */
public class IxmeRiaGameInfo {
	
	private Activity activity;
	private Context ctx;
	private int appId = 0;
	private String appKey = "";
	private int language = IxmeRiaGame.IDS_DEFAULT;
	private int screenOrientation = IxmeRiaGame.SCREEN_ORIENTATION_LANDSCAPE;
	private boolean isShowLog = true;
	private String facebook_id;
	
	public IxmeRiaGameInfo(Activity activity) {
		this.activity = activity;
		// A null activity throws here. Keeping the application context lets non-dialog work avoid
		// holding on to the activity.
		this.ctx = activity.getApplicationContext();
	}

	public Activity getActivity() {
		return activity;
	}

	public Context getCtx() {
		return ctx;
	}

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public int getLanguage() {
		return language;
	}

	public String getLanguageCur(){
		String language_cur = "";
		// Example: language 7 gives "kr"; 0 (IDS_DEFAULT) or any unknown code gives "en".
		if(getLanguage()==IxmeRiaGame.IDS_ENGLISH){
			language_cur=IxmeRiaGameLanguage.NIUENGAME_LANGUAGE_STR_ENGLISH;
		}else if(getLanguage()==IxmeRiaGame.IDS_JAPAN){
			language_cur=IxmeRiaGameLanguage.NIUENGAME_LANGUAGE_STR_JAPNA;
		}else if(getLanguage()==IxmeRiaGame.IDS_KOREA){
			language_cur=IxmeRiaGameLanguage.NIUENGAME_LANGUAGE_STR_KOREA;
		}else if(getLanguage()==IxmeRiaGame.IDS_TAIWAN){
			language_cur=IxmeRiaGameLanguage.NIUENGAME_LANGUAGE_STR_TW;
		}else if(getLanguage()==IxmeRiaGame.IDS_CHINA){
			language_cur=IxmeRiaGameLanguage.NIUENGAME_LANGUAGE_STR_CHINA;
		}else{
			language_cur=IxmeRiaGameLanguage.NIUENGAME_LANGUAGE_STR_ENGLISH;
		}
		return language_cur;
	}
	
	public void setLanguage(int language) {
		this.language = language;
	}

	public int getScreenOrientation() {
		// Example: a stored 3 is returned as 0 (landscape), while 1, 6 and 7 pass through
		// unchanged.
		if (screenOrientation == IxmeRiaGame.SCREEN_ORIENTATION_PORTRAIT || screenOrientation == IxmeRiaGame.SCREEN_ORIENTATION_LANDSCAPE|| screenOrientation == IxmeRiaGame.SCREEN_ORIENTATION_SENSOR_LANDSCAPE|| screenOrientation == IxmeRiaGame.SCREEN_ORIENTATION_SENSOR_PORTRAIT){
			return screenOrientation;
		}else {
			return IxmeRiaGame.SCREEN_ORIENTATION_LANDSCAPE;
		}
	}

	public void setScreenOrientation(int screenOrientation) {
		// Stores the raw value; validation happens only in the getter.
		this.screenOrientation = screenOrientation;
	}

	public void setFacebookId(String facebookId) {
		facebook_id = facebookId;
	}
	
	public String getFacebookId() {
		return facebook_id;
	}

	public boolean isShowLog() {
		return isShowLog;
	}

	public void setShowLog(boolean isShowLog) {
		this.isShowLog = isShowLog;
	}
	
}
