// Plain stand-in for the AppLog analytics SDK, written for this project (no service behind it).
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/** Every call is written to android.util.Log (Log.i) under the tag "AppLog", whatever setEnableLog says. */
public class AppLog {

    static final String TAG = "AppLog";

    public static void init(Context context, InitConfig config) {
        Log.i(TAG, "init appId=" + config.appId + " channel=" + config.channel
                + " enablePlay=" + config.enablePlay + " uriConfig=" + config.uriConfig);
    }

    public static void setEnableLog(boolean enable) {
        Log.i(TAG, "setEnableLog " + enable);
    }

    public static void onEventV3(String name, JSONObject params) {
        Log.i(TAG, "onEventV3 " + name + " " + params);
    }

    public static void setUserUniqueID(String id) {
        Log.i(TAG, "setUserUniqueID " + id);
    }
}
