/*
 * Binds contract records into a RecyclerView list. Each row shows the amount cut from hundredths,
 * the term, the id, the creation and due times, the company and a status icon chosen from both the
 * status and the renewal status. Cancelled rows (status "2") are drawn faded. Creation and binding
 * go from the base adapter's hooks to createHolder and bindData.
 */
package com.obtaria.adapter.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtaria.R;
import com.obtaria.model.bean.home.ContractBean;
import com.obtaria.widget.recycler.BaseRecyclerAdapter;

public class ContractDataAdapter extends BaseRecyclerAdapter<ContractBean.ItemBean> {

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        bindData((ContractDataViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ContractDataViewHolder createHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent for its layout parameters but not attached, which
        // RecyclerView does itself.
        return new ContractDataViewHolder(inflater.inflate(R.layout.list_item_contract_data_two, parent, false));
    }

    public void bindData(ContractDataViewHolder holder, int position) {
        // Integer division drops the remainder, so 150050 becomes 1500 and shows as "1500元".
        int money = currentItem.getMoneyAmount() / 100;
        holder.tvMoney.setText(money + "元");
        holder.tvDuration.setText(currentItem.getLoanTerm() + "天");
        holder.tvNumber.setText("" + currentItem.getId());
        // This list fills the time column with the creation time, where the borrow list uses the
        // loan time.
        holder.tvTime.setText(currentItem.getCreatedAt());
        holder.tvRepaymentTime.setText(currentItem.getLoanEndTime());
        holder.tvRepaymentCompany.setText(currentItem.getCompany());
        setStatusIcon(holder.ivStatus, currentItem.getStatus(), currentItem.getRenewalStatus());
        // The else branch puts back full opacity. Rows are recycled, so a reused row would
        // otherwise stay faded after showing a status "2" item.
        if ("2".equals(currentItem.getStatus())) {
            holder.llContractData.setAlpha(0.6f);
        } else {
            holder.llContractData.setAlpha(1f);
        }
    }

    /**
     * The checks run in priority order. Status "2" wins even when renewalStatus is "1". The
     * renewal icon comes before the "0" and "1" status icons. If nothing matches, the icon is
     * cleared.
     */
    private void setStatusIcon(ImageView ivStatus, String status, String renewalStatus) {
        if ("2".equals(status)) {
            ivStatus.setImageResource(R.mipmap.ic_contract_obliterate);
        } else if ("1".equals(renewalStatus)){
            ivStatus.setImageResource(R.mipmap.ic_contract_renewal);
        } else if ("0".equals(status)){
            ivStatus.setImageResource(R.mipmap.ic_contract_invalid);
        } else if ("1".equals(status)){
            ivStatus.setImageResource(R.mipmap.ic_contract_take_effect);
        } else {
            // Clearing the image keeps a recycled row from showing the previous item's icon.
            ivStatus.setImageDrawable(null);
        }
    }

    /**
     * Holds the eight row views. ButterKnife.bind fills them once, when the holder is built.
     */
    static class ContractDataViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.list_contract_ll_contract_data)
        LinearLayout llContractData;
        @BindView(R.id.list_contract_iv_status)
        ImageView ivStatus;
        @BindView(R.id.list_contract_tv_money)
        TextView tvMoney;
        @BindView(R.id.list_contract_tv_duration)
        TextView tvDuration;
        @BindView(R.id.list_contract_tv_number)
        TextView tvNumber;
        @BindView(R.id.list_contract_tv_time)
        TextView tvTime;
        @BindView(R.id.list_contract_tv_repayment_time)
        TextView tvRepaymentTime;
        @BindView(R.id.list_contract_tv_repayment_company)
        TextView tvRepaymentCompany;

        public ContractDataViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
