/*
 * Reads and writes string values in one private SharedPreferences file, opened through the given
 * context on each call.
 */
package com.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Values kept in the shared preferences file "obtaria_sp". */
public class SpUtils {
    private static final String FILE = "obtaria_sp";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following getString already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }
}
