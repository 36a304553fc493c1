package org.cocos2dx.javascript.util;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The device's UUID: made once, from ANDROID_ID when the device has one, else random, and kept in
 * the app's preferences for every later instance and launch.
 */
public class DeviceUuidFactory {

    private static final String PREFS_FILE = "device_id";
    private static final String PREFS_DEVICE_ID = "device_id";

    private final UUID uuid;

    public DeviceUuidFactory(Context context) {
        PreferencesHelper prefs = PreferencesHelper.getInstance(context, PREFS_FILE);
        String id = prefs.getString(PREFS_DEVICE_ID, "");
        if (id.isEmpty()) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (androidId != null && !androidId.isEmpty()) {
                id = UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
            } else {
                id = UUID.randomUUID().toString();
            }
            prefs.putString(PREFS_DEVICE_ID, id);
        }
        uuid = UUID.fromString(id);
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
