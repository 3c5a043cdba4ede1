/*
 * Connects the six text-view fields of a RenewalContractDataAdapter.ContractDataViewHolder to the
 * views in its row layout. The constructor finds each id under source, casts the view to TextView
 * and stores it on target. unbind sets every field and the stored target back to null.
 */
package com.obtaria.adapter.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtaria.R;

public class RenewalContractDataAdapter$ContractDataViewHolder_ViewBinding<T extends RenewalContractDataAdapter.ContractDataViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RenewalContractDataAdapter$ContractDataViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another type makes this lookup throw, and the quoted field name
    // appears in the message.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.list_renewal_contract_tv_money, "field 'tvMoney'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.list_renewal_contract_tv_duration, "field 'tvDuration'", TextView.class);
    target.tvServiceFee = Utils.findRequiredViewAsType(source, R.id.list_renewal_contract_tv_service_fee, "field 'tvServiceFee'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.list_renewal_contract_tv_time, "field 'tvTime'", TextView.class);
    target.tvRenewalTime = Utils.findRequiredViewAsType(source, R.id.list_renewal_contract_tv_renewal_time, "field 'tvRenewalTime'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.list_renewal_contract_tv_detail, "field 'tvDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only one unbind is allowed per binding; after the first, target is null and a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMoney = null;
    target.tvDuration = null;
    target.tvServiceFee = null;
    target.tvTime = null;
    target.tvRenewalTime = null;
    target.tvDetail = null;

    this.target = null;
  }
}
