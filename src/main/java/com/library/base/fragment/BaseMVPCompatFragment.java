/*
 * Adds a presenter and a reusable wait dialog to the base fragment. The presenter is made and
 * attached in the pre-initUI hook the first time a view is built, and is detached only in
 * onDestroy, so it survives view rebuilds.
 */
package com.library.base.fragment;

import android.app.ProgressDialog;

import com.library.base.BasePresenter;

/**
 * Page with a presenter P (model M). initPresenter() makes it once;
 * it is attached before the first initUI and detached in onDestroy.
 */
public abstract class BaseMVPCompatFragment<P extends BasePresenter, M> extends BaseCompatFragment {
    protected P mPresenter;
    private ProgressDialog waitDialog;

    public BasePresenter initPresenter() {
        // Returning null, the default, leaves the page without a presenter; the later calls check
        // for that.
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    void beforeInitUI() {
        // A rebuilt view keeps the existing presenter instead of creating and attaching a second
        // one.
        if (mPresenter != null) return;
        mPresenter = (P) initPresenter();
        if (mPresenter != null) mPresenter.attachMV(mPresenter.getModel(), this);
    }

    public void showWaitDialog(String msg) {
        if (mActivity == null || mActivity.isFinishing()) return;
        if (waitDialog == null) {
            waitDialog = new ProgressDialog(mActivity);
            waitDialog.setCanceledOnTouchOutside(false);
        }
        waitDialog.setMessage(msg);
        waitDialog.show();
    }

    public void hideWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) waitDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        hideWaitDialog();
        super.onDestroy();
        if (mPresenter != null) mPresenter.detachMV();
    }
}
