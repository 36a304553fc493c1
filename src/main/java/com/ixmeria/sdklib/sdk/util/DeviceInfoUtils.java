/*
 * Reads the device's ANDROID_ID through the context kept by ActivityHelper, so ActivityHelper.init
 * must run first.
 */
package com.ixmeria.sdklib.sdk.util;

import android.provider.Settings;

/**
 * 设备信息
 */
public class DeviceInfoUtils {

    public static String getAndroidID() {
        return Settings.Secure.getString(ActivityHelper.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
