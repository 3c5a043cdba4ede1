/*
 * Binds an IOUInfoActivity to its layout. The constructor looks up eight views by id and stores
 * them in the activity's fields. It gives each of the borrow date, repayment date and confirm
 * views a debouncing listener that passes the tapped view to onClick(View), which dispatches on
 * its id. unbind clears the fields and listeners and may run only once.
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

public class IOUInfoActivity_ViewBinding<T extends IOUInfoActivity> implements Unbinder {
    protected T target;

    /**
     * These three references exist only so unbind can detach the listeners after the activity's
     * own fields have been nulled.
     */
    private View borrowDateView;
    private View repaymentDateView;
    private View confirmView;

    @UiThread
    public IOUInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an IllegalStateException naming the field when the id is
        // absent or the view has another type, so a layout mismatch fails at creation rather than
        // as a later null.
        target.etMobile = Utils.findRequiredViewAsType(source, R.id.activity_iou_info_et_mobile, "field 'etMobile'", ClearEditText.class);
        target.etMoney = Utils.findRequiredViewAsType(source, R.id.activity_iou_info_et_money, "field 'etMoney'", ClearEditText.class);
        target.etLimit = Utils.findRequiredViewAsType(source, R.id.activity_iou_info_et_limit, "field 'etLimit'", ClearEditText.class);
        target.tvRate = Utils.findRequiredViewAsType(source, R.id.activity_iou_info_tv_rate, "field 'tvRate'", TextView.class);
        view = Utils.findRequiredView(source, R.id.activity_iou_info_tv_borrow_date, "field 'tvBorrowDate' and method 'onClick'");
        target.tvBorrowDate = Utils.castView(view, R.id.activity_iou_info_tv_borrow_date, "field 'tvBorrowDate'", TextView.class);
        borrowDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passing v lets the one onClick method tell the three views apart by id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_iou_info_tv_repayment_date, "field 'tvRepaymentDate' and method 'onClick'");
        target.tvRepaymentDate = Utils.castView(view, R.id.activity_iou_info_tv_repayment_date, "field 'tvRepaymentDate'", TextView.class);
        repaymentDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etReason = Utils.findRequiredViewAsType(source, R.id.activity_iou_info_et_reason, "field 'etReason'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.activity_io_info_tv_confirm, "field 'tvConfirm' and method 'onClick'");
        target.tvConfirm = Utils.castView(view, R.id.activity_io_info_tv_confirm, "field 'tvConfirm'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.etMobile = null;
        target.etMoney = null;
        target.etLimit = null;
        target.tvRate = null;
        target.tvBorrowDate = null;
        target.tvRepaymentDate = null;
        target.etReason = null;
        target.tvConfirm = null;

        // Listeners are removed as well as fields cleared, since each anonymous listener holds a
        // reference to the activity.
        borrowDateView.setOnClickListener(null);
        borrowDateView = null;
        repaymentDateView.setOnClickListener(null);
        repaymentDateView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;

        this.target = null;
    }
}
