/*
 * Reflection-based event bus shared through getDefault. register scans the subscriber's class
 * chain for @Subscribe methods with at most one parameter and stores one Receiver per method in a
 * copy-on-write list. Posts walk that list and match receivers by code and, for one-argument
 * methods, by parameter type. Each match runs inline or is queued on the main looper, and
 * unregister marks its receivers inactive so queued deliveries are dropped.
 */
package com.library.rxbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Event bus: register(object) finds its @Subscribe methods (superclasses included); posts reach them
 * in their ThreadMode. Registering an object twice has no effect; unregister removes all its methods.
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    /**
     * Copy-on-write lets posts iterate without locking while the synchronized register and
     * unregister change the list.
     */
    private final List<Receiver> receivers = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static RxBus getDefault() {
        return INSTANCE;
    }

    public synchronized void register(Object subscriber) {
        for (Receiver r : receivers) {
            if (r.target == subscriber) return;
        }
        // The walk stops at the first class whose name starts with "android.", so framework
        // superclasses such as Activity are never scanned.
        for (Class<?> c = subscriber.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Subscribe s = m.getAnnotation(Subscribe.class);
                if (s == null || m.getParameterTypes().length > 1) continue;
                m.setAccessible(true);
                receivers.add(new Receiver(subscriber, m, s));
            }
        }
    }

    public synchronized void unregister(Object subscriber) {
        List<Receiver> gone = new ArrayList<>();
        for (Receiver r : receivers) {
            if (r.target == subscriber) gone.add(r);
        }
        // Clearing active stops deliveries already queued on the main handler from reaching an
        // unregistered object.
        for (Receiver r : gone) r.active = false;
        receivers.removeAll(gone);
    }

    /** Reaches the no-argument methods whose code is this code. */
    public void post(int code) {
        for (Receiver r : receivers) {
            if (r.code == code && r.type == null) r.deliver(null);
        }
    }

    /** Reaches the one-argument methods without a code whose parameter takes this event. */
    public void post(Object event) {
        post(-1, event);
    }

    public void post(int code, Object event) {
        for (Receiver r : receivers) {
            // isInstance also matches subclasses: a receiver taking Object gets every event with
            // its code, and a null event matches no receiver.
            if (r.code == code && r.type != null && r.type.isInstance(event)) r.deliver(event);
        }
    }

    private final class Receiver {
        final Object target;
        final Method method;
        final int code;
        final ThreadMode mode;
        final Class<?> type;
        volatile boolean active = true;

        Receiver(Object target, Method method, Subscribe s) {
            this.target = target;
            this.method = method;
            this.code = s.code();
            this.mode = s.threadMode();
            Class<?>[] params = method.getParameterTypes();
            this.type = params.length == 0 ? null : params[0];
        }

        void deliver(final Object event) {
            Runnable call = new Runnable() {
                @Override
                public void run() {
                    if (active) invoke(event);
                }
            };
            // A MAIN receiver posted to from a background thread is queued on the main looper, so
            // post returns before the method runs. In every other case the method runs
            // synchronously inside post.
            if (mode == ThreadMode.MAIN && Looper.myLooper() != Looper.getMainLooper()) {
                mainHandler.post(call);
            } else {
                call.run();
            }
        }

        void invoke(Object event) {
            try {
                if (type == null) method.invoke(target);
                else method.invoke(target, event);
            } catch (InvocationTargetException e) {
                // Exceptions thrown by a receiver are logged with their cause and not rethrown, so
                // one failing receiver does not stop delivery to the rest.
                Log.e("RxBus", "receiver " + method + " failed", e.getCause());
            } catch (IllegalAccessException e) {
                Log.e("RxBus", "receiver " + method + " not callable", e);
            }
        }
    }
}
