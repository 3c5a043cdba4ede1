/*
 * Wraps a scrolling child in a pull-to-refresh and pull-to-load-more frame. Every touch passes
 * through track, both while intercepting and while this layout handles the gesture itself. track
 * follows one gesture from down to up, moves the target by half the finger distance, and on
 * release turns a long enough pull into setRefreshing(true) or setLoadingMore(true). Those setters
 * own the two flags, show the header or footer spinner and call the listener; the two states
 * exclude each other, and while either is set track ignores touches. The target and spinners exist
 * only after onFinishInflate, so the layout must be inflated with a swipe_target child.
 */
package com.library.widgets.refresh.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.obtaria.R;

/**
 * Holds the content view with id swipe_target. Pulling it down while it is at its top starts a refresh
 * (OnRefreshListener); pulling it up at its end, or a RecyclerView target scrolled to its end, starts a
 * load-more (OnLoadMoreListener) when load-more is enabled. setRefreshing(true) / setLoadingMore(true)
 * start the same way; the page ends them with setRefreshing(false) / setLoadingMore(false).
 */
public class SwipeToLoadLayout extends FrameLayout {
    private View target;
    private ProgressBar header;
    private ProgressBar footer;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean loadMoreEnabled = true;
    private final int touchSlop;
    /**
     * Release threshold in pixels, 60dp, e.g. 180 px at density 3; it is compared with half the
     * finger's travel, so the finger must move 120dp.
     */
    private final int triggerDistance;
    /**
     * Y of the last ACTION_DOWN; every later event of the gesture measures dy from it.
     */
    private float downY;
    private int dragDirection; // 1 pulling down, -1 pulling up, 0 none

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Platform drag threshold; moves within it pick no direction, so taps and small jitter go
        // on to the target.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Null when no child has the id swipe_target; track then ignores every touch.
        target = findViewById(R.id.swipe_target);
        // Spinners are added after the inflated children, so FrameLayout draws them above the
        // target.
        header = addIndicator(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        footer = addIndicator(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Besides the drag, a RecyclerView target starts load-more on any downward scroll that
        // reaches its end; setLoadingMore itself drops this while refreshing, loading or disabled.
        if (target instanceof RecyclerView) {
            ((RecyclerView) target).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) setLoadingMore(true);
                }
            });
        }
    }

    private ProgressBar addIndicator(int gravity) {
        ProgressBar bar = new ProgressBar(getContext());
        bar.setVisibility(GONE);
        addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return bar;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepts only once track has picked a direction, so taps and the target's own
        // scrolling reach the target until then.
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        // Always claims the event so the rest of the gesture keeps arriving here after an
        // intercept.
        return true;
    }

    /** Follows a drag of the target; true while one is under way. */
    private boolean track(MotionEvent ev) {
        // No drag while a refresh or load-more runs, so the target stays put until the page ends
        // it.
        if (target == null || refreshing || loadingMore) return false;
        // Computed before the switch, so on ACTION_DOWN it still uses the previous gesture's downY
        // and is simply not used there.
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // A direction is chosen once per gesture: down past the slop with the target at
                // its top, or up past the slop at its bottom with load-more enabled; once set it
                // stays until release.
                if (dragDirection == 0 && dy > touchSlop && !target.canScrollVertically(-1)) dragDirection = 1;
                if (dragDirection == 0 && dy < -touchSlop && loadMoreEnabled && !target.canScrollVertically(1)) dragDirection = -1;
                // Half-speed follow: a 100 px pull moves the target 50 px.
                if (dragDirection != 0) target.setTranslationY(dy / 2);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The target always snaps back on release; the spinner, not the offset, shows a
                // running load.
                target.setTranslationY(0);
                int direction = dragDirection;
                dragDirection = 0;
                // Example at density 2: triggerDistance is 120, so a 250 px downward pull (half is
                // 125) refreshes, while a 200 px pull (half is 100) only snaps back.
                if (direction == 1 && dy / 2 >= triggerDistance) setRefreshing(true);
                if (direction == -1 && -dy / 2 >= triggerDistance) setLoadingMore(true);
                // Consumes the release only when this layout was dragging, so a plain tap still
                // reaches the target.
                return direction != 0;
        }
        return dragDirection != 0;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** true shows the top spinner and calls onRefresh; false hides it. */
    public void setRefreshing(boolean refreshing) {
        // Repeated values are ignored, so onRefresh runs once per start; a start is refused during
        // a load-more, but turning it off is never blocked.
        if (this.refreshing == refreshing || (refreshing && loadingMore)) return;
        this.refreshing = refreshing;
        if (header != null) header.setVisibility(refreshing ? VISIBLE : GONE);
        // The listener runs after the flag is set, so it sees isRefreshing() true and a nested
        // setRefreshing(true) does nothing.
        if (refreshing && onRefreshListener != null) onRefreshListener.onRefresh();
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /** true (only while load-more is enabled) shows the bottom spinner and calls onLoadMore; false hides it. */
    public void setLoadingMore(boolean loadingMore) {
        // A start is refused while refreshing or disabled, and a repeat is ignored, so onLoadMore
        // runs once per start even when RecyclerView scrolls keep reporting the end.
        if (this.loadingMore == loadingMore || (loadingMore && (refreshing || !loadMoreEnabled))) return;
        this.loadingMore = loadingMore;
        if (footer != null) footer.setVisibility(loadingMore ? VISIBLE : GONE);
        if (loadingMore && onLoadMoreListener != null) onLoadMoreListener.onLoadMore();
    }

    /**
     * Affects only new starts; a load-more already running is not stopped by disabling.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }
}
