/*
 * Application subclass that exposes itself as a static singleton and initialises ToastUtils, both
 * in onCreate; getInstance returns null before onCreate runs.
 */
package com.obtaria.global;

import android.app.Application;
import android.content.Context;

import com.library.utils.SpUtils;
import com.library.utils.StringUtils;
import com.library.utils.ToastUtils;

public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ToastUtils.init(this);
    }

    /** Logged in once LoginActivity has stored the mobile number. */
    public boolean isLogin(Context context) {
        // Reads the stored number under key mobilePhone; a missing key gives "", so a missing
        // number and an empty one both mean logged out.
        return !StringUtils.isEmpty(SpUtils.getString(context, "mobilePhone", ""));
    }
}
