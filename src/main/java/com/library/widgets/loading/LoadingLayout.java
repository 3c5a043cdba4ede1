/*
 * FrameLayout that switches between its own content children and three overlay views it adds
 * itself: an error text, a no-network text and a spinner. setStatus shows exactly one of these
 * states and creates the overlays on first use. The two texts forward taps to the reload listener,
 * and the setters return the layout so calls can be chained.
 */
package com.library.widgets.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtaria.R;

/**
 * Shows its XML children (status 0), an error text (2), a no-network notice (3) or a spinner (4).
 * Tapping the error or no-network view calls the OnReloadListener.
 */
public class LoadingLayout extends FrameLayout {
    private static final int SUCCESS = 0;
    private static final int ERROR = 2;
    private static final int NO_NETWORK = 3;
    private static final int LOADING = 4;

    private TextView errorView;
    private TextView noNetworkView;
    private ProgressBar loadingView;
    private OnReloadListener onReloadListener;
    private int status = SUCCESS;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This runs after the XML children exist, so the overlays are added after them and drawn
        // above them, and the initial SUCCESS status hides them.
        setStatus(status);
    }

    private void ensureViews() {
        // loadingView is created last, so its presence means all three overlays exist.
        if (loadingView != null) return;
        errorView = addNotice(R.id.loading_error, R.string.library_loading_error);
        noNetworkView = addNotice(R.id.loading_no_network, R.string.library_loading_no_network);
        loadingView = new ProgressBar(getContext());
        loadingView.setId(R.id.loading_progress);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private TextView addNotice(int id, int text) {
        TextView view = new TextView(getContext());
        view.setId(id);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it can be set before or after the overlays
                // exist. It receives the tapped view, whose id tells the error text from the
                // no-network text.
                if (onReloadListener != null) onReloadListener.onReload(v);
            }
        });
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    public LoadingLayout setStatus(int status) {
        this.status = status;
        ensureViews();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean notice = child == errorView || child == noNetworkView || child == loadingView;
            // Any child that is not an overlay counts as content, including children added later
            // in code. For example, setStatus(2) hides the content and shows only the error text,
            // while a status other than 0, 2, 3 or 4 leaves every child hidden.
            child.setVisibility(!notice && status == SUCCESS ? VISIBLE : GONE);
        }
        if (status == ERROR) errorView.setVisibility(VISIBLE);
        if (status == NO_NETWORK) noNetworkView.setVisibility(VISIBLE);
        if (status == LOADING) loadingView.setVisibility(VISIBLE);
        return this;
    }

    public LoadingLayout setErrorText(String text) {
        ensureViews();
        errorView.setText(text);
        return this;
    }

    public LoadingLayout setOnReloadListener(OnReloadListener listener) {
        this.onReloadListener = listener;
        return this;
    }

    public interface OnReloadListener {
        void onReload(View view);
    }
}
