/*
 * Thin wrappers over android.util.Log with one fixed tag.
 */
package com.library.utils;

import android.util.Log;

/** Log lines under the tag "obtaria": debug and info level. */
public class LogUtils {
    private static final String TAG = "obtaria";

    public static void debug(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
