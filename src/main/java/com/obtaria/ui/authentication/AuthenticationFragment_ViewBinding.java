/*
 * Connects an AuthenticationFragment to its layout. The constructor looks up each required view in
 * source, stores it in the matching field of target, and wires two views to target.onClick through
 * debounced listeners. unbind undoes this: it nulls those fields, removes both listeners and drops
 * target. It must therefore run after construction, and only once. The two saved click views are
 * the state both methods share.
 */
package com.obtaria.ui.authentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.library.widgets.DrawableCenterTextView;
import com.library.widgets.LockableScrollView;
import com.library.widgets.loading.LoadingLayout;
import com.obtaria.R;

/**
 * Looks up every bound view and routes the two click targets to onClick, keeping those click
 * views so unbind can detach their listeners.
 */
public class AuthenticationFragment_ViewBinding<T extends AuthenticationFragment> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null here is how unbind detects that it already
   * ran.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View view2131230975;

  private View view2131230980;

  /**
   * Every lookup is required, so a missing id makes the lookup fail with the quoted description
   * instead of leaving a field null. The local view is reused for the two clickable views so each
   * can be cast into its field and also kept for unbind.
   */
  @UiThread
  public AuthenticationFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rvImportance = Utils.findRequiredViewAsType(source, R.id.fragment_authentication_recycler_view_import, "field 'rvImportance'", RecyclerView.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.fragment_authentication_recycler_view_recommend, "field 'rvRecommend'", RecyclerView.class);
    // Fetched untyped first because the same view is both cast into tvApply and given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.fragment_authentication_tv_apply, "field 'tvApply' and method 'onClick'");
    target.tvApply = Utils.castView(view, R.id.fragment_authentication_tv_apply, "field 'tvApply'", TextView.class);
    // Saved before the listener goes on; unbind still needs this reference after target.tvApply
    // has been nulled.
    view2131230980 = view;
    // The debouncing listener drops a tap that follows too quickly on an earlier one, then passes
    // the tapped view on, so the single onClick receives taps from both the apply view and the
    // arrow.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivTip = Utils.findRequiredViewAsType(source, R.id.fragment_authentication_iv_tipOne, "field 'ivTip'", ImageView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.fragment_authentication_tv_tipOne, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_authentication_ll_down_anim, "field 'llDownAnim' and method 'onClick'");
    target.llDownAnim = Utils.castView(view, R.id.fragment_authentication_ll_down_anim, "field 'llDownAnim'", LinearLayout.class);
    view2131230975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llImport = Utils.findRequiredViewAsType(source, R.id.fragment_authentication_ll_import, "field 'llImport'", LinearLayout.class);
    target.llRecommend = Utils.findRequiredViewAsType(source, R.id.fragment_authentication_ll_recommend, "field 'llRecommend'", LinearLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LoadingLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", DrawableCenterTextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", DrawableCenterTextView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", DrawableCenterTextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", LockableScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the check and the field clearing work on one reference.
    T target = this.target;
    // A second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields keeps the fragment from holding views of a destroyed layout.
    target.rvImportance = null;
    target.rvRecommend = null;
    target.tvApply = null;
    target.ivTip = null;
    target.tvTip = null;
    target.llDownAnim = null;
    target.llImport = null;
    target.llRecommend = null;
    target.loadingLayout = null;
    target.refresh = null;
    target.toolbar = null;
    target.tvLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvClose = null;
    target.scrollView = null;

    // Listeners are removed so the views no longer point at the fragment after unbinding.
    view2131230980.setOnClickListener(null);
    view2131230980 = null;
    view2131230975.setOnClickListener(null);
    view2131230975 = null;

    // Cleared last, after the listeners, so a later call hits the already-cleared check.
    this.target = null;
  }
}
