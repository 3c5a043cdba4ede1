/*
 * Connects HomeFragment's view fields and click handling to the inflated layout. The constructor
 * looks up each required view and stores it in the matching field. For five ids it attaches a
 * DebouncingOnClickListener that forwards to target.onClick, and keeps those views in private
 * fields. unbind nulls the fragment's view fields, detaches the five listeners and drops the
 * target; a second call throws.
 */
package com.obtaria.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.library.widgets.loading.LoadingLayout;
import com.obtaria.R;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * Each of these five fields holds a view that received a click listener, kept so unbind can
   * remove that listener.
   */
  private View view2131296623;

  private View view2131296624;

  private View view2131296629;

  private View view2131296626;

  private View view2131296625;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the method and is reported if the id is missing;
    // castView then checks the view type.
    view = Utils.findRequiredView(source, R.id.fragment_home_container_tv_help_center, "field 'tvHelpCenter' and method 'onClick'");
    target.tvHelpCenter = Utils.castView(view, R.id.fragment_home_container_tv_help_center, "field 'tvHelpCenter'", TextView.class);
    view2131296623 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before doClick passes the view to
    // onClick, which picks the action by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_home_container_tv_certification, "field 'tvCertification' and method 'onClick'");
    target.tvCertification = Utils.castView(view, R.id.fragment_home_container_tv_certification, "field 'tvCertification'", TextView.class);
    view2131296624 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCertificationWode = Utils.findRequiredViewAsType(source, R.id.fragment_home_container_tv_note_wode, "field 'tvCertificationWode'", TextView.class);
    target.tvCertificationSiren = Utils.findRequiredViewAsType(source, R.id.fragment_home_container_tv_note_siren, "field 'tvCertificationSiren'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner_guide_content, "field 'banner'", Banner.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LoadingLayout.class);
    target.llHide = Utils.findRequiredViewAsType(source, R.id.fragment_home_container_ll_hide, "field 'llHide'", LinearLayout.class);
    // The weather, note and more ids have no field; they are looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.fragment_home_container_tv_weather, "method 'onClick'");
    view2131296629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_home_container_tv_note, "method 'onClick'");
    view2131296626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_home_container_tv_more, "method 'onClick'");
    view2131296625 = view;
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

    target.tvHelpCenter = null;
    target.tvCertification = null;
    target.tvCertificationWode = null;
    target.tvCertificationSiren = null;
    target.banner = null;
    target.refresh = null;
    target.loadingLayout = null;
    target.llHide = null;

    // Clearing each listener stops these views from calling into the fragment after unbind.
    view2131296623.setOnClickListener(null);
    view2131296623 = null;
    view2131296624.setOnClickListener(null);
    view2131296624 = null;
    view2131296629.setOnClickListener(null);
    view2131296629 = null;
    view2131296626.setOnClickListener(null);
    view2131296626 = null;
    view2131296625.setOnClickListener(null);
    view2131296625 = null;

    this.target = null;
  }
}
