// Plain stand-in for the Cocos2d-x JS bridge, written for this project (no JS engine behind it).
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    /** There is no JS engine: the script is written to the log under this class's name. */
    public static void evalString(String script) {
        Log.i("Cocos2dxJavascriptJavaBridge", script);
    }
}
