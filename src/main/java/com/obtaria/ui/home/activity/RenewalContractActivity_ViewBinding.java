/*
 * Connects RenewalContractActivity's recycler and refresh-layout fields to the views with those
 * ids and throws if either id is absent. It wires no click listeners. unbind nulls both fields and
 * drops the target, so a second call throws.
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

public class RenewalContractActivity_ViewBinding<T extends RenewalContractActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RenewalContractActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeTarget = null;
    target.refresh = null;

    this.target = null;
  }
}
