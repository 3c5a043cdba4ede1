/*
 * Connects BorrowDetailActivity to its layout. It looks up the PDF view and the loading spinner
 * into fields, and it binds the next button and the title-bar button into fields that also get
 * click listeners. Both listeners call the same onClick(View) with the clicked view, which is why
 * the activity switches on the view id. unbind nulls every field, detaches both listeners and
 * clears the target, so a second call throws.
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
import com.library.widgets.DrawableCenterTextView;
import com.library.widgets.SpinKitView;
import com.obtaria.R;

public class BorrowDetailActivity_ViewBinding<T extends BorrowDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are also kept here so that unbind can remove their listeners.
   */
  private View tvNextView;

  private View tvRightView;

  @UiThread
  public BorrowDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    target.loadView = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'loadView'", SpinKitView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.activity_contract_detail_tv_next, "field 'tvNext' and method 'onClick'");
    // castView checks the found view's type and names the field if it doesn't match. The same view
    // then receives the click listener.
    target.tvNext = Utils.castView(view, R.id.activity_contract_detail_tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", DrawableCenterTextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pdfView = null;
    target.loadView = null;
    target.tvNext = null;
    target.tvRight = null;

    tvNextView.setOnClickListener(null);
    this.tvNextView = null;

    tvRightView.setOnClickListener(null);
    this.tvRightView = null;

    this.target = null;
  }
}
