/*
 * Connects BorrowReceiptActivity's annotated fields and its onClick handler to the views under a
 * given root. The constructor looks up each id with Utils, which fails with the field name in the
 * message when a view is missing or has the wrong type, and assigns the view straight into the
 * target's package-visible fields. The apply, reject and destroy views also get a
 * DebouncingOnClickListener that forwards the clicked view to target.onClick, where the view id
 * selects the action. unbind reverses all of this and may run only once.
 */
package com.obtaria.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtaria.R;

public class BorrowReceiptActivity_ViewBinding<T extends BorrowReceiptActivity> implements Unbinder {
    /**
     * Null after unbind; that null is how a second unbind call is detected.
     */
    protected T     target;
    /**
     * The three clickable views are kept separately so unbind can detach their listeners after the
     * target's own fields are cleared.
     */
    private   View  applyView;
    private   View  rejectView;
    private   View  destroyView;

    @UiThread
    public BorrowReceiptActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvNameType = Utils.findRequiredViewAsType(source, R.id.activity_borrow_receipt_tv_name_type, "field " +
                "'tvNameType'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.activity_borrow_receipt_tv_name, "field 'tvName'",
                TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.activity_borrow_receipt_tv_money, "field 'tvMoney'",
                TextView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.activity_borrow_receipt_tv_duration,
                "field " +
                "'tvDuration'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.activity_borrow_receipt_tv_date, "field 'tvDate'",
                TextView.class);
        View view;
        // Clickable views use findRequiredView plus castView so the untyped view can be kept for
        // the listener while the field gets the typed cast.
        view = Utils.findRequiredView(source, R.id.activity_borrow_receipt_tv_apply, "field 'tvApply' and method " +
                "'onClick'");
        target.tvApply = Utils.castView(view, R.id.activity_borrow_receipt_tv_apply, "field 'tvApply'", TextView
                .class);
        applyView = view;
        // The listener passes the clicked view itself, because target.onClick switches on its id
        // to choose apply, reject or destroy.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvRepaymentTime = Utils.findRequiredViewAsType(source, R.id.activity_borrow_receipt_tv_repayment,
                "field 'tvRepaymentTime'", TextView.class);
        target.ivCreditInvestigation = Utils.findRequiredViewAsType(source, R.id
                .activity_borrow_receipt_iv_credit_investigation, "field 'ivCreditInvestigation'", ImageView.class);
        target.tvMoneyType = Utils.findRequiredViewAsType(source, R.id.activity_borrow_receipt_tv_money_type, "field" +
                " 'tvMoneyType'", TextView.class);
        target.tvDurationType = Utils.findRequiredViewAsType(source, R.id.activity_borrow_receipt_tv_duration_type,
                "field 'tvDurationType'", TextView.class);
        target.tvDateType = Utils.findRequiredViewAsType(source, R.id.activity_borrow_receipt_tv_date_type, "field " +
                "'tvDateType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.activity_borrow_receipt_tv_reject, "field 'tvReject' and method " +
                "'onClick'");
        target.tvReject = Utils.castView(view, R.id.activity_borrow_receipt_tv_reject, "field 'tvReject'", TextView
                .class);
        rejectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.llBtn = Utils.findRequiredViewAsType(source, R.id.activity_borrow_receipt_ll_btn, "field 'llBtn'",
                LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.activity_borrow_receipt_tv_destroy, "field 'tvDestroy' and method" +
                " 'onClick'");
        target.tvDestroy = Utils.castView(view, R.id.activity_borrow_receipt_tv_destroy, "field 'tvDestroy'", TextView
                .class);
        destroyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws instead of detaching listeners twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields drops the activity's references to its views.
        target.tvNameType = null;
        target.tvName = null;
        target.tvMoney = null;
        target.tvDuration = null;
        target.tvDate = null;
        target.tvApply = null;
        target.tvRepaymentTime = null;
        target.ivCreditInvestigation = null;
        target.tvMoneyType = null;
        target.tvDurationType = null;
        target.tvDateType = null;
        target.tvReject = null;
        target.llBtn = null;
        target.tvDestroy = null;


        // Listeners are removed because each one holds the target through the final constructor
        // parameter.
        applyView.setOnClickListener(null);
        applyView = null;

        rejectView.setOnClickListener(null);
        rejectView = null;

        destroyView.setOnClickListener(null);
        destroyView = null;


        // Cleared last, so the guard above only trips once everything else is released.
        this.target = null;
    }
}
