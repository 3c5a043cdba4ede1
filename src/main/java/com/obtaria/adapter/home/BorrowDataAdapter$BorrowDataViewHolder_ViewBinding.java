/*
 * Connects the seven view fields of a BorrowDataViewHolder to the views in its row layout, and
 * clears them again later. The constructor finds each id under source, casts the view to the
 * field's type and stores it on target. unbind drops those references and the stored target.
 */
package com.obtaria.adapter.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtaria.R;

public class BorrowDataAdapter$BorrowDataViewHolder_ViewBinding<T extends BorrowDataAdapter.BorrowDataViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BorrowDataAdapter$BorrowDataViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or its view has another type. The quoted
    // field name goes into that message.
    target.llContractData = Utils.findRequiredViewAsType(source, R.id.list_contract_ll_contract_data, "field 'llContractData'", LinearLayout.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.list_contract_iv_status, "field 'ivStatus'", ImageView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.list_contract_tv_money, "field 'tvMoney'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.list_contract_tv_duration, "field 'tvDuration'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.list_contract_tv_number, "field 'tvNumber'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.list_contract_tv_time, "field 'tvTime'", TextView.class);
    target.tvRepaymentTime = Utils.findRequiredViewAsType(source, R.id.list_contract_tv_repayment_time, "field 'tvRepaymentTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Each binding can be cleared only once: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llContractData = null;
    target.ivStatus = null;
    target.tvMoney = null;
    target.tvDuration = null;
    target.tvNumber = null;
    target.tvTime = null;
    target.tvRepaymentTime = null;

    this.target = null;
  }
}
