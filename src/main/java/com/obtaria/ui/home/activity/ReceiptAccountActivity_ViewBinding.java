/*
 * Binds a ReceiptAccountActivity. The constructor stores the account label and input field in the
 * activity, and hooks the confirm view to the no-argument onClick through a debouncing listener.
 * No activity field holds the confirm view. unbind undoes this once.
 */
package com.obtaria.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.library.widgets.ClearEditText;
import com.obtaria.R;

public class ReceiptAccountActivity_ViewBinding<T extends ReceiptAccountActivity> implements Unbinder {
    protected T target;

    /**
     * The only reference to the confirm view, kept so unbind can remove its listener.
     */
    private View confirmView;

    @UiThread
    public ReceiptAccountActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvInputAccount = Utils.findRequiredViewAsType(source, R.id.activity_receipt_tv_input_account, "field 'tvInputAccount'", TextView.class);
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.activity_receipt_et_account, "field 'etAccount'", ClearEditText.class);
        // findRequiredView still throws if the confirm id is missing, even though no field
        // receives the view.
        view = Utils.findRequiredView(source, R.id.activity_receipt_tv_confirm, "method 'onClick'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws on a second call because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.tvInputAccount = null;
        target.etAccount = null;

        confirmView.setOnClickListener(null);
        confirmView = null;

        this.target = null;
    }
}
