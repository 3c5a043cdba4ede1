/*
 * Keeps one application context and shows short toasts with it, moving to the main thread when
 * called from another thread.
 */
package com.library.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts through the application context given to init(context) (MyApplication and the base
 * screens call it). Safe from any thread; before init nothing is shown.
 */
public class ToastUtils {
    static Context appContext;

    public static void init(Context context) {
        // The application context is stored rather than the caller's own, so an activity passed in
        // is not held after it is gone.
        appContext = context.getApplicationContext();
    }

    public static void show(String msg) {
        if (appContext != null) show(appContext, msg, Toast.LENGTH_SHORT);
    }

    public static void show(final Context context, final CharSequence msg, final int duration) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // A fresh main-looper Handler re-runs this call on the main thread, where the
            // recursive call reaches makeText.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(context, msg, duration);
                }
            });
            return;
        }
        Toast.makeText(context, msg, duration).show();
    }
}
