package com.ixmeria.sdklib.sdk.util;

import android.util.Log;

import com.ixmeria.sdklib.sdk.entity.IxmeRiaGameData;

/**
 * Writes to the Android log while the SDK's show-log flag is on.
 */
public class LogUtil {

    public static void i(String tag, String msg) {
        if (IxmeRiaGameData.getInstance().isShowLog()) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (IxmeRiaGameData.getInstance().isShowLog()) {
            Log.e(tag, msg);
        }
    }
}
