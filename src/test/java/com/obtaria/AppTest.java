/*
 * Base for the app tests. Before each test a stub backend starts and AppUrls.BASE_URL is pointed
 * at it; after each test the backend stops and the bus's receivers are cleared. The helpers reach
 * the backend directly and drive pull and load-more by hand. They wait for answers by repeatedly
 * idling the main looper, since responses come from other threads and are delivered through it.
 * The remaining helpers read what the screen shows: toasts, started activities and visible text.
 */
package com.obtaria;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.rxbus.RxBus;
import com.library.utils.SpUtils;
import com.library.widgets.refresh.base.SwipeToLoadLayout;
import com.obtaria.global.AppUrls;
import com.obtaria.global.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StubServer;

import static org.junit.Assert.fail;

/**
 * Starts a fresh stub backend for each test and points the app at it; helpers to wait for answers
 * (they arrive on io threads and are delivered through the main looper) and to read the screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** Seeded user with every must-be item done, contracts and a balance of 20 元. */
    protected static final String USER = "13800000001";
    /** Seeded user with nothing done. */
    protected static final String OTHER = "13800000002";

    protected StubServer server;

    @Before
    public void startServer() {
        // Port 0 asks for any free port; baseUrl reports the address actually used.
        server = StubServer.start(0);
        // Set before any screen is built, since requests read BASE_URL when they are created.
        AppUrls.BASE_URL = server.baseUrl();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // The bus is a process-wide singleton: drop the screens of this test.
        Field field = RxBus.class.getDeclaredField("receivers");
        field.setAccessible(true);
        ((List<?>) field.get(RxBus.getDefault())).clear();
    }

    /** Stores the number as the app's login and makes it the backend's current user. */
    protected void login(String mobile) {
        SpUtils.putString(MyApplication.getInstance(), "mobilePhone", mobile);
        // Posts straight to the backend instead of going through the login screen.
        fetch(server.baseUrl() + "user/login", new FormBody.Builder().add("mobilePhone", mobile).build());
    }

    /** Loads more with the app pointed at a path the backend does not serve, so the load fails. */
    protected static void failLoadMore(SwipeToLoadLayout refresh) {
        String url = AppUrls.BASE_URL;
        // Restored only after the wait, so the load-more request is built against the unserved
        // path.
        AppUrls.BASE_URL = url + "down/";
        refresh.setLoadingMore(true);
        waitUntil(() -> !refresh.isLoadingMore());
        AppUrls.BASE_URL = url;
    }

    /** Calls the backend from outside the app, as a browser or another device would (a POST when form is given). */
    protected static String fetch(String url, FormBody form) {
        // OkHttp needs a null body for GET, which form == null supplies; the try block closes the
        // response.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).method(form == null ? "GET" : "POST", form).build()).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** What a pull does once its spinner has settled (Robolectric draws no frames to end the animation). */
    protected static void pull(SwipeRefreshLayout layout) {
        // setRefreshing only shows the spinner, so the listener is read from the private mListener
        // field and called directly to start the reload.
        layout.setRefreshing(true);
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first runs any responses already posted to the main looper before the
            // condition is checked.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in time");
            }
            try {
                // The short sleep gives the other threads time to produce the next answer.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets pending answers arrive (for checks that something did not happen). */
    protected static void settle() {
        // About half a second in total: 25 rounds of idling plus 20 ms of sleep.
        for (int i = 0; i < 25; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Clicks after moving the clock past the fast-click guard. */
    protected static void click(View view) {
        // The clock is moved a second past uptime and the looper is advanced a second; after the
        // click, its effects on the main looper are run before returning.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 1000);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        view.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Intent nextStarted(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** True when a shown view under root has exactly this text. */
    protected static boolean showsText(View root, String text) {
        return findText(root, text) != null;
    }

    protected static TextView findText(View root, String text) {
        // A hidden view hides its whole subtree because the recursion stops there; contentEquals
        // compares the characters of any CharSequence, styled or not.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
