/*
 * Wraps android.util.Base64 with the NO_WRAP flag, so output of any length stays on a single line.
 */
package org.cocos2dx.javascript.util;

/**
 * Base64文本，不换行
 */
public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
