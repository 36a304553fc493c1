/*
 * Converts the display's pixel size to dp by dividing by the density: a width of 1080 pixels at
 * density 3.0 gives 360 dp.
 */
package org.cocos2dx.javascript.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸（dp）
 */
public class UIUtils {

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density;
    }

    /**
     * This result is also in dp, from the same division applied to the height.
     */
    public static float getHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels / metrics.density;
    }
}
