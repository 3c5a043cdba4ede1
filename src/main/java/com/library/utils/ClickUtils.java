/*
 * Debounces clicks with one static timestamp shared by all callers and tied to the current
 * ToastUtils application context.
 */
package com.library.utils;

import android.os.SystemClock;

public class ClickUtils {
    private static final long MIN_INTERVAL = 500;
    /**
     * Starting at -500 means a first call at any clock time of zero or more is accepted.
     */
    private static long lastClickTime = -MIN_INTERVAL;
    private static Object lastApp;

    /**
     * True when less than 500 ms passed since the last accepted click (that click is then ignored).
     * The guard starts afresh with a new application (ToastUtils.init) or when the clock went back.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Rejected clicks leave the timestamp alone. If a click is accepted at 1000 ms, a call at
        // 1300 is fast, while one at 1550 is accepted and becomes the new mark.
        if (lastApp == ToastUtils.appContext && now >= lastClickTime && now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastApp = ToastUtils.appContext;
        lastClickTime = now;
        return false;
    }
}
