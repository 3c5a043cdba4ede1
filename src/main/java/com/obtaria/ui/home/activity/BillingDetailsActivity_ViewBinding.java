/*
 * Binds BillingDetailsActivity's list and refresh layout, using the ids swipe_target and refresh,
 * and throws if either view is missing or of another type. unbind nulls both fields and then the
 * target, so a second unbind throws instead of running again.
 */
package com.obtaria.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.widgets.refresh.base.SwipeToLoadLayout;
import com.obtaria.R;

public class BillingDetailsActivity_ViewBinding<T extends BillingDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BillingDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refresh = null;

    this.target = null;
  }
}
