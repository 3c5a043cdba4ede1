/*
 * Wires BalanceActivity to its layout. The constructor looks up the amount TextView and the
 * SwipeRefreshLayout into the activity's fields, and routes clicks on the confirm view to the
 * activity's no-argument onClick. unbind reverses this by removing the listener and nulling every
 * reference; calling it a second time throws.
 */
package com.obtaria.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtaria.R;

public class BalanceActivity_ViewBinding<T extends BalanceActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the click listener, because the activity has no field for
   * this view.
   */
  private View confirmView;

  @UiThread
  public BalanceActivity_ViewBinding(final T target, View source) {
    this.target = target;
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.activity_balance_tv_money, "field 'tvMoney'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    this.confirmView = Utils.findRequiredView(source, R.id.activity_balance_tv_confirm, "method 'onClick'");
    // The debouncing listener drops repeated clicks that arrive before it re-enables, and only
    // then calls doClick.
    confirmView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMoney = null;
    target.refresh = null;

    confirmView.setOnClickListener(null);
    this.confirmView = null;

    this.target = null;
  }
}
