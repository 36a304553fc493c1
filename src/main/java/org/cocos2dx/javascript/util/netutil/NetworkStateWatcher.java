/*
 * A lazily created shared instance registers a receiver for connectivity-change broadcasts on the
 * application when init is called. Each broadcast logs the active network's type name, or a
 * no-network message when no network is connected. The watcher only logs and keeps no state, and
 * every call to init registers one more receiver.
 */
package org.cocos2dx.javascript.util.netutil;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Watches connectivity changes from init on and logs each one.
 */
public class NetworkStateWatcher {

    private static final String TAG = "NetworkStateWatcher";

    private static NetworkStateWatcher sDefault;

    public static NetworkStateWatcher getDefault() {
        if (sDefault == null) {
            sDefault = new NetworkStateWatcher();
        }
        return sDefault;
    }

    public void init(Application application) {
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                Log.i(TAG, "网络变化: " + (info != null && info.isConnected() ? info.getTypeName() : "无网络"));
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
