// Plain stand-in for the AppLog analytics SDK (game event helper), written for this project.
package com.bytedance.applog;

import android.util.Log;

/** Events are written to android.util.Log (Log.i) under the tag "AppLog". */
public class GameReportHelper {

    public static void onEventRegister(String method, boolean success) {
        Log.i(AppLog.TAG, "onEventRegister " + method + " " + success);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean success, int amount) {
        Log.i(AppLog.TAG, "onEventPurchase " + type + " " + name + " " + id + " " + num + " " + channel
                + " " + currency + " " + success + " " + amount);
    }
}
