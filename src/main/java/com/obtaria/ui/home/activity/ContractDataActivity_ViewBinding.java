/*
 * Connects ContractDataActivity's RecyclerView, refresh layout and repayment button to a root
 * view, and routes repayment clicks through a DebouncingOnClickListener to the no-argument
 * onClick. Lookups fail with the field name if a view is missing or has the wrong type. unbind
 * clears the fields, detaches the listener and nulls the target, so a second call throws.
 */
package com.obtaria.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.library.widgets.refresh.base.SwipeToLoadLayout;
import com.obtaria.R;

public class ContractDataActivity_ViewBinding<T extends ContractDataActivity> implements Unbinder {
    protected T     target;
    /**
     * Kept so unbind can remove the click listener after tvRepayment on the target is nulled.
     */
    private   View  repayView;

    @UiThread
    public ContractDataActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'",
                RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeToLoadLayout
                .class);
        View view;
        view = Utils.findRequiredView(source, R.id.activity_contract_tv_repayment, "field 'tvRepayment' and method " +
                "'onClick'");
        target.tvRepayment = Utils.castView(view, R.id.activity_contract_tv_repayment, "field 'tvRepayment'", TextView
                .class);
        repayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The handler takes no view because the repayment button is the only view bound to
                // it.
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.swipeTarget = null;
        target.refresh = null;
        target.tvRepayment = null;


        repayView.setOnClickListener(null);
        repayView = null;


        this.target = null;
    }
}
