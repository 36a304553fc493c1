// Plain stand-in for the WeChat login/share SDK (entry point), written for this project.
package cn.sharesdk.framework;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.loopshare.LoopShareResultListener;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.ArrayList;
import java.util.List;

public class ShareSDK {

    private static final List<LoopShareResultListener> loopListeners = new ArrayList<>();
    private static Platform wechat;
    private static Activity activity;

    /** The one WeChat platform for Wechat.NAME, null for any other name. */
    public static Platform getPlatform(String name) {
        if (!Wechat.NAME.equals(name)) {
            return null;
        }
        if (wechat == null) {
            wechat = new Wechat();
        }
        return wechat;
    }

    public static void setActivity(Activity a) {
        activity = a;
    }

    public static void prepareLoopShare(LoopShareResultListener listener) {
        loopListeners.add(listener);
    }

    /** Test-side: delivers onResult(result) to every kept loop-share listener, on the main thread. */
    public static void deliverLoopShareResult(final Object result) {
        Handler main = new Handler(Looper.getMainLooper());
        for (final LoopShareResultListener listener : new ArrayList<>(loopListeners)) {
            main.post(() -> listener.onResult(result));
        }
    }

    /** Called by MobSDK.init (a new process): drops the listeners, the activity and the WeChat platform with its test-set state. */
    public static void onMobSDKInit() {
        loopListeners.clear();
        wechat = null;
        activity = null;
    }
}
