/*
 * Base activity that builds the screen in a fixed order: content view, ButterKnife binding, title
 * bar lookup, the beforeInitView hook, then the subclass's initView. It also offers shortcuts to
 * start another activity, one reusable progress dialog, and toasts through ToastUtils. The dialog
 * is dismissed when the activity is destroyed.
 */
package com.library.base.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.library.utils.ToastUtils;
import com.library.widgets.TitleBar;

import butterknife.ButterKnife;

/**
 * Base screen: sets getLayoutId() as content, binds the ButterKnife fields, wraps the included
 * layout_title_bar as titleBar (its left view goes back) and then calls initView.
 */
public abstract class BaseCompatActivity extends AppCompatActivity {
    protected AppCompatActivity context;
    protected TitleBar titleBar;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The layout must be set before ButterKnife.bind and the TitleBar constructor, because
        // both look views up in it.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        titleBar = new TitleBar(this);
        beforeInitView();
        initView(savedInstanceState);
    }

    /** Runs after binding, before initView (BaseMVPCompatActivity attaches its presenter here). */
    void beforeInitView() {
    }

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    protected void showLoadingDialog(String msg) {
        // A finishing activity shows nothing. Otherwise one dialog is created on first use and
        // reused, with only its message changing between calls.
        if (isFinishing()) return;
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy() so the dialog's window is gone before the activity
        // finishes tearing down.
        dismissLoadingDialog();
        super.onDestroy();
    }
}
