/*
 * Binds renewal records into a list. Each row shows the principal, the renewal days, the fee, the
 * old and new repayment times, and a detail link. Each bind gives the row a fresh
 * DetailClickListener that carries the row's position. A click passes the view and that position
 * to the DetailActionListener set on the adapter, if any.
 */
package com.obtaria.adapter.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtaria.R;
import com.obtaria.model.bean.home.RenewalContract;
import com.obtaria.widget.recycler.BaseRecyclerAdapter;

public class RenewalContractDataAdapter extends BaseRecyclerAdapter<RenewalContract.ItemBean> {

    /**
     * It is read when a click happens, not at bind time, so setDetailListener also works for rows
     * already on screen. While it is null, clicks do nothing.
     */
    private DetailActionListener detailListener;

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        bindData((ContractDataViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ContractDataViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ContractDataViewHolder(inflater.inflate(R.layout.list_item_renewal_contract_data, parent, false));
    }

    public void bindData(ContractDataViewHolder holder, int position) {
        holder.tvMoney.setText(currentItem.getRepaymentPrincipal() + "元");
        holder.tvDuration.setText(currentItem.getRenewalDay() + "天");
        holder.tvServiceFee.setText(currentItem.getSumFee() + "元");
        holder.tvTime.setText(currentItem.getOldRepaymentTime());
        holder.tvRenewalTime.setText(currentItem.getRepaymentTime());
        // A new listener on each bind replaces the one from the row's previous item, so a recycled
        // row reports the position it was last bound at.
        holder.detailListener = new DetailClickListener();
        holder.detailListener.setPosition(position);
        if (holder.detailListener != null) {
            holder.tvDetail.setOnClickListener(holder.detailListener);
        }
    }

    public void setDetailListener(DetailActionListener mListener) {
        this.detailListener = mListener;
    }

    /**
     * Gets the clicked detail view and the position stored when that row was bound.
     */
    public interface DetailActionListener{
        void onDetailAction(View view,int position);
    }

    static class ContractDataViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.list_renewal_contract_tv_money)
        TextView tvMoney;
        @BindView(R.id.list_renewal_contract_tv_duration)
        TextView tvDuration;
        @BindView(R.id.list_renewal_contract_tv_service_fee)
        TextView tvServiceFee;
        @BindView(R.id.list_renewal_contract_tv_time)
        TextView tvTime;
        @BindView(R.id.list_renewal_contract_tv_renewal_time)
        TextView tvRenewalTime;
        @BindView(R.id.list_renewal_contract_tv_detail)
        TextView tvDetail;

        /**
         * Keeps the row's current click listener, which each bind replaces.
         */
        RenewalContractDataAdapter.DetailClickListener detailListener;

        public ContractDataViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * It is a non-static inner class so that onClick can read the adapter's detailListener field.
     */
    public class DetailClickListener implements View.OnClickListener{

        private int position;

        public void setPosition(int position){
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if(detailListener!=null){
                detailListener.onDetailAction(v,position);
            }
        }
    }
}
