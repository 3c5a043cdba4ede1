/*
 * Called by SwipeToLoadLayout each time a refresh begins.
 */
package com.library.widgets.refresh.base;

public interface OnRefreshListener {
    void onRefresh();
}
