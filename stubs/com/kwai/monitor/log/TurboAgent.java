// Plain stand-in for the Kuaishou analytics SDK, written for this project (no service behind it).
package com.kwai.monitor.log;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

/** Every event is written to android.util.Log (Log.i) under the tag "TurboAgent". */
public class TurboAgent {

    private static final String TAG = "TurboAgent";

    public static void init(TurboConfig config) {
        Log.i(TAG, "init appId=" + config.appId + " appName=" + config.appName
                + " channel=" + config.appChannel + " debug=" + config.enableDebug);
    }

    public static void onAppActive() {
        Log.i(TAG, "onAppActive");
    }

    public static void onRegister() {
        Log.i(TAG, "onRegister");
    }

    public static void onGameCreateRole(String role) {
        Log.i(TAG, "onGameCreateRole " + role);
    }

    public static void onGameWatchRewardVideo() {
        Log.i(TAG, "onGameWatchRewardVideo");
    }

    /** Reports the device's ANDROID_ID as the OAID (posted to main); silent when the device has none. */
    public static void registerOAIDListener(Context context, final OAIDListener listener) {
        final String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null && !id.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(() -> listener.OnOAIDValid(id));
        }
    }
}
