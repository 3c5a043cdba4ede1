/*
 * Uses the base activity's pre-initView hook to create the presenter and attach it with a new
 * model and this activity as its view, then detaches it after the activity is destroyed.
 */
package com.library.base.activity;

import android.support.annotation.NonNull;

import com.library.base.BasePresenter;

/**
 * Screen with a presenter: M is the model type, P the presenter. initPresenter() makes it; it is
 * attached (model + this view) before initView and detached in onDestroy.
 */
public abstract class BaseMVPCompatActivity<M, P extends BasePresenter> extends BaseCompatActivity {
    protected P presenter;

    @NonNull
    public abstract BasePresenter initPresenter();

    @Override
    @SuppressWarnings("unchecked")
    void beforeInitView() {
        presenter = (P) initPresenter();
        // The activity itself is passed as the view, so it is expected to implement the
        // presenter's view type.
        if (presenter != null) presenter.attachMV(presenter.getModel(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) presenter.detachMV();
    }
}
