/*
 * Wires a ContractDetailActivity to its layout. The constructor finds the PDF view, the loading
 * spinner and the next button by id and stores them in the activity's fields. Taps on that button
 * go to the activity's no-argument onClick. unbind undoes all of this and may run only once.
 */
package com.obtaria.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.library.widgets.SpinKitView;
import com.obtaria.R;

public class ContractDetailActivity_ViewBinding<T extends ContractDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the click listener after the activity's own tvNext field has
     * been cleared.
     */
    private View tvNextView;

    @UiThread
    public ContractDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
        target.loadView = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'loadView'", SpinKitView.class);
        view = Utils.findRequiredView(source, R.id.activity_contract_detail_tv_next, "field 'tvNext' and method 'onClick'");
        target.tvNext = Utils.castView(view, R.id.activity_contract_detail_tv_next, "field 'tvNext'", TextView.class);
        tvNextView = view;
        // ButterKnife's debouncing listener drops further taps until the main thread has handled
        // the first one, so a double tap runs onClick once.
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
        // A second call finds target already null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.pdfView = null;
        target.loadView = null;
        target.tvNext = null;

        tvNextView.setOnClickListener(null);
        tvNextView = null;

        this.target = null;
    }
}
