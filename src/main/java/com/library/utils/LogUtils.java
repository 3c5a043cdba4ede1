package com.library.utils;

import android.util.Log;

/** Log lines under the tag "obtaria": d/debug at debug level, i/info/log at info level. */
public class LogUtils {
    private static final String TAG = "obtaria";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        d(msg);
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        i(msg);
    }

    public static void log(String msg) {
        i(msg);
    }
}
