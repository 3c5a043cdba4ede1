/*
 * Read by RxBus deliveries to choose between running inline and running on the main looper.
 */
package com.library.rxbus;

/** Where a @Subscribe method runs: the posting thread or the main thread. */
public enum ThreadMode {
    CURRENT_THREAD, MAIN
}
