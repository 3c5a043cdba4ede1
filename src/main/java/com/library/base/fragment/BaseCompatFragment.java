/*
 * Base fragment that inflates and binds its layout, then on every new view runs beforeInitUI,
 * initUI and initData in that order. Two flags, viewReady and lazyLoaded, combine the view
 * lifecycle with the user-visible hint so onLazyLoad fires once per view. It fires from whichever
 * of onViewCreated or setUserVisibleHint comes last, and onDestroyView resets both flags so a
 * rebuilt view loads again.
 */
package com.library.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.library.utils.ToastUtils;

import butterknife.ButterKnife;

/**
 * Base page: inflates getLayoutId() and binds the ButterKnife fields, then (each time the view is
 * made) runs initUI(view, state) and initData(state). onLazyLoad runs once
 * per view, as soon as the view exists and the page is visible to the user (ViewPager hint).
 */
public abstract class BaseCompatFragment extends Fragment {
    protected String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected FragmentActivity mActivity;
    private boolean viewReady;
    private boolean lazyLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        beforeInitUI();
        initUI(view, savedInstanceState);
        initData(savedInstanceState);
        // Set only after initUI and initData, so onLazyLoad never runs on a half-built view.
        viewReady = true;
        lazyLoad(savedInstanceState);
    }

    /** Runs after binding, before initUI (BaseMVPCompatFragment attaches its presenter here). */
    void beforeInitUI() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // No saved state is passed here. For example, an offscreen ViewPager page gets its view
        // while the hint is false, so nothing loads; when the user swipes to it, the hint turns
        // true and onLazyLoad(null) runs.
        lazyLoad(null);
    }

    private void lazyLoad(Bundle savedInstanceState) {
        // Outside a ViewPager the hint stays at its default of true, so loading runs right after
        // onViewCreated.
        if (viewReady && !lazyLoaded && getUserVisibleHint()) {
            lazyLoaded = true;
            onLazyLoad(savedInstanceState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewReady = false;
        lazyLoaded = false;
    }

    public abstract int getLayoutId();

    public abstract void initUI(View view, @Nullable Bundle savedInstanceState);

    public void initData(@Nullable Bundle savedInstanceState) {
    }

    public void onLazyLoad(@Nullable Bundle savedInstanceState) {
    }

    /** Pages with a refresh view stop its indicators here. */
    protected void stopRefreshing() {
    }

    public void startNewActivity(Class<?> cls) {
        startActivity(new Intent(mActivity, cls));
    }

    public void showToast(String msg) {
        ToastUtils.show(msg);
    }
}
