// Plain stand-in for the Mob platform SDK core (behind the WeChat login/share SDK), written for this project.
package com.mob;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.ShareSDK;

public class MobSDK {

    /** Answer to submitPolicyGrantResult. */
    public interface PolicyGrantCallback {
        void onResult(boolean granted);
    }

    private static Context context;

    /** Keeps the application context. A new init stands for a new process: ShareSDK's in-memory state starts over. */
    public static void init(Context c) {
        Context app = c.getApplicationContext();
        context = app != null ? app : c;
        ShareSDK.onMobSDKInit();
    }

    public static Context getContext() {
        return context;
    }

    public static void submitPolicyGrantResult(final boolean granted, final PolicyGrantCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(granted));
        }
    }
}
