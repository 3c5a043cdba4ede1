/*
 * Called by SwipeToLoadLayout each time a load-more begins.
 */
package com.library.widgets.refresh.base;

public interface OnLoadMoreListener {
    void onLoadMore();
}
