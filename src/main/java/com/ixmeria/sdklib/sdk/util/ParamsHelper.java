package com.ixmeria.sdklib.sdk.util;

import android.os.Build;

import com.ixmeria.sdklib.sdk.common.Extra;
import com.ixmeria.sdklib.sdk.entity.IxmeRiaGameData;

import org.cocos2dx.javascript.util.DeviceUuidFactory;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device and app parameters sent with the SDK's requests.
 */
public class ParamsHelper {

    /**
     * The sid: the device's UUID, the same one the ads use as user id.
     */
    public static String getDeviceId() {
        return new DeviceUuidFactory(ActivityHelper.getContext()).getDeviceUuid().toString();
    }

    /**
     * Device and app as JSON text: the User-Agent1 header, the JS deviceInfo and the login's exta.
     */
    public static String getUserAgent1() {
        JSONObject ua = new JSONObject();
        try {
            ua.put("sid", getDeviceId());
            ua.put("android_id", DeviceInfoUtils.getAndroidID());
            ua.put("model", Build.MODEL);
            ua.put("os_version", Build.VERSION.RELEASE);
            ua.put("package_name", IxmeRiaGameData.getInstance().getPackage_name());
            ua.put("app_version", ActivityHelper.getCurrentVersionName());
            ua.put("sdk_version", Extra.VERSION);
            ua.put("channel", IxmeRiaGameData.getInstance().getChannel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ua.toString();
    }
}
