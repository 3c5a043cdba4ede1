/*
 * Binds the two views of LendFragment's layout into the fragment's fields and releases them later.
 * The constructor takes the view with id swipe_target as the RecyclerView and the view with id
 * refresh as a SwipeToLoadLayout, and fails if either is missing.
 */
package com.obtaria.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.widgets.refresh.base.SwipeToLoadLayout;
import com.obtaria.R;

public class LendFragment_ViewBinding<T extends LendFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LendFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target last means a second unbind stops here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refresh = null;

    this.target = null;
  }
}
