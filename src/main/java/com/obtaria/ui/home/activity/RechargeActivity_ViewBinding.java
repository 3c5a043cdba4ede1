/*
 * Connects RechargeActivity's recycler field to its view by id and sends clicks on the confirm
 * view to onClick through a debouncing listener. unbind clears the field and the listener and
 * drops the target, so calling it twice throws.
 */
package com.obtaria.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtaria.R;

public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove its listener.
   */
  private View confirmView;

  @UiThread
  public RechargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_recharge_rl, "field 'recyclerView'", RecyclerView.class);
    // The confirm view has no field of its own, so only its listener is wired.
    view = Utils.findRequiredView(source, R.id.activity_recharge_tv_confirm, "method 'onClick'");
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
