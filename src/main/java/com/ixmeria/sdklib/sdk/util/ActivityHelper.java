/*
 * Keeps the application context passed to init in a static field and uses it for resource id
 * look-ups by name, drawables, the app's version name and short toasts. getMetaData instead uses
 * the context passed to it. Every other method reads the stored context, so init must run before
 * them.
 */
package com.ixmeria.sdklib.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

/**
 * Resource, meta-data and package look-ups through the application context kept by init.
 */
public class ActivityHelper {

    private static Context sContext;

    public static void init(Context context) {
        // Storing the application context rather than the caller's context keeps the static field
        // from holding an activity.
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * The application meta-data value as text (numbers too), or null when it is absent.
     */
    public static String getMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(name) != null) {
                return String.valueOf(info.metaData.get(name));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // When the package can't be found, the error is only printed and the method returns
            // null, as it does for an absent key.
            e.printStackTrace();
        }
        return null;
    }

    public static int getStyleResId(String name) {
        return getResId(name, "style");
    }

    public static int getLayoutResId(String name) {
        return getResId(name, "layout");
    }

    public static int getIdResId(String name) {
        return getResId(name, "id");
    }

    public static Drawable getDrawableByName(String name) {
        return sContext.getResources().getDrawable(getResId(name, "drawable"));
    }

    private static int getResId(String name, String type) {
        // getIdentifier returns 0 when the app's package has no resource with that name and type,
        // so the id getters return 0 as well; getDrawableByName then throws
        // Resources.NotFoundException.
        return sContext.getResources().getIdentifier(name, type, sContext.getPackageName());
    }

    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getCurrentVersionName() {
        try {
            return sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // An unknown package yields an empty string rather than null.
            return "";
        }
    }

    public static void showToast(String text) {
        Toast.makeText(sContext, text, Toast.LENGTH_SHORT).show();
    }
}
