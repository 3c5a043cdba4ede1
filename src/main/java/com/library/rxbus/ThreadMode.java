package com.library.rxbus;

/** Where a @Subscribe method runs: the posting thread, the main thread, or a new thread. */
public enum ThreadMode {
    CURRENT_THREAD, MAIN, NEW_THREAD
}
