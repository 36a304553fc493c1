// Plain stand-in for the Cocos2d-x engine helper, written for this project (no engine behind it).
package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;

public class Cocos2dxHelper {

    /** There is no GL thread: the runnable is posted to the main thread. */
    public static void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
