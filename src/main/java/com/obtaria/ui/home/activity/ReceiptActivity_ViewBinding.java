/*
 * Connects ReceiptActivity's annotated fields to the views with the same ids under source. It also
 * sends clicks on the two payment icons and the apply button to the activity's onClick through
 * debouncing listeners. unbind undoes all of this in one pass. It nulls every field, detaches the
 * three listeners and drops the target, so a second unbind call throws.
 */
package com.obtaria.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtaria.R;

public class ReceiptActivity_ViewBinding<T extends ReceiptActivity> implements Unbinder {
  protected T target;

  /**
   * These three views are kept only so that unbind can remove the click listeners it attached.
   */
  private View alipayIconView;

  private View weChatIconView;

  private View applyButtonView;

  /**
   * Must run on the UI thread. Utils.findRequiredView throws if an id is absent from source, and
   * the quoted description names the field in that error.
   */
  @UiThread
  public ReceiptActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local variable is reused for each view that needs both a field and a click listener.
    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.activity_receipt_tv_name, "field 'tvName'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.activity_receipt_tv_money, "field 'tvMoney'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.activity_receipt_tv_duration, "field 'tvDuration'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.activity_receipt_tv_date, "field 'tvDate'", TextView.class);
    target.tvAlipayAccount = Utils.findRequiredViewAsType(source, R.id.activity_receipt_tv_alipay_account, "field 'tvAlipayAccount'", TextView.class);
    // The view is found first and then cast, so the same instance can serve as the typed field and
    // as the click source.
    view = Utils.findRequiredView(source, R.id.activity_receipt_iv_alipay, "field 'ivAlipay' and method 'onClick'");
    target.ivAlipay = Utils.castView(view, R.id.activity_receipt_iv_alipay, "field 'ivAlipay'", ImageView.class);
    alipayIconView = view;
    // DebouncingOnClickListener passes a click through to doClick only if no other click was
    // handled just before. The activity's own fast-click check comes on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvWeChatAccount = Utils.findRequiredViewAsType(source, R.id.activity_receipt_tv_we_chat_account, "field 'tvWeChatAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_receipt_we_chat_iv, "field 'ivWeChat' and method 'onClick'");
    target.ivWeChat = Utils.castView(view, R.id.activity_receipt_we_chat_iv, "field 'ivWeChat'", ImageView.class);
    weChatIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlAlipay = Utils.findRequiredViewAsType(source, R.id.activity_receipt_rl_alipay, "field 'rlAlipay'", RelativeLayout.class);
    target.rlWeChat = Utils.findRequiredViewAsType(source, R.id.activity_receipt_rl_we_chat, "field 'rlWeChat'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_receipt_tv_apply, "field 'tvApply' and method 'onClick'");
    target.tvApply = Utils.castView(view, R.id.activity_receipt_tv_apply, "field 'tvApply'", TextView.class);
    applyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // viewAlipayLine is a plain View, so it needs no cast.
    target.viewAlipayLine = Utils.findRequiredView(source, R.id.activity_receipt_view_alipay, "field 'viewAlipayLine'");
    target.tvRepaymentTime = Utils.findRequiredViewAsType(source, R.id.activity_receipt_tv_repayment, "field 'tvRepaymentTime'", TextView.class);
    target.ivCreditInvestigation = Utils.findRequiredViewAsType(source, R.id.activity_receipt_iv_credit_investigation, "field 'ivCreditInvestigation'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so calling unbind again reaches this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvMoney = null;
    target.tvDuration = null;
    target.tvDate = null;
    target.tvAlipayAccount = null;
    target.ivAlipay = null;
    target.tvWeChatAccount = null;
    target.ivWeChat = null;
    target.rlAlipay = null;
    target.rlWeChat = null;
    target.tvApply = null;
    target.viewAlipayLine = null;
    target.tvRepaymentTime = null;
    target.ivCreditInvestigation = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    alipayIconView.setOnClickListener(null);
    alipayIconView = null;
    weChatIconView.setOnClickListener(null);
    weChatIconView = null;
    applyButtonView.setOnClickListener(null);
    applyButtonView = null;

    this.target = null;
  }
}
