/*
 * Binds loan records into a RecyclerView list. Each row shows the amount in 元, the term in 天, the
 * id, the loan and due times, and a status icon. The base adapter's onCreateHolder and
 * onBindHolder forward to createHolder and bindData, and setStatusIcon maps the status string onto
 * one of five contract icons. ButterKnife fills each holder's view fields when the holder is
 * built.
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
import com.obtaria.global.BorrowStatus;
import com.obtaria.model.bean.home.BorrowListBean;
import com.obtaria.widget.recycler.BaseRecyclerAdapter;

public class BorrowDataAdapter extends BaseRecyclerAdapter<BorrowListBean.ItemBean> {

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        bindData((BorrowDataViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BorrowDataViewHolder createHolder(ViewGroup parent, int viewType) {
        // Passing parent with false gives the row its layout parameters from the RecyclerView
        // without attaching it, since RecyclerView attaches rows itself.
        return new BorrowDataViewHolder(inflater.inflate(R.layout.list_item_contract_data, parent, false));
    }

    /**
     * Every field is read from currentItem. The position argument is not read here.
     */
    public void bindData(BorrowDataViewHolder holder, int position) {
        // The amount is printed as returned, with no scaling, so 500 shows as "500元".
        holder.tvMoney.setText(currentItem.getMoneyAmount() + "元");
        holder.tvDuration.setText(currentItem.getLoanTerm() + "天");
        holder.tvNumber.setText("" + currentItem.getId());
        holder.tvTime.setText(currentItem.getLoanTime());
        holder.tvRepaymentTime.setText(currentItem.getLoanEndTime());
        setStatusIcon(holder.ivStatus, currentItem.getStatus());
    }

    /**
     * Compares status with the BorrowStatus constants in a fixed order. A value that matches none
     * of them gets the same icon as INVALID. Every branch sets an image, so a recycled row never
     * keeps the previous item's icon.
     */
    private void setStatusIcon(ImageView ivStatus, String status) {
        if (BorrowStatus.INVALID.equals(status)) {
            ivStatus.setImageResource(R.mipmap.ic_contract_invalid);
        } else if (BorrowStatus.TAKE_EFFECT.equals(status)){
            ivStatus.setImageResource(R.mipmap.ic_contract_take_effect);
        } else if (BorrowStatus.OBLITERATE.equals(status)){
            ivStatus.setImageResource(R.mipmap.ic_contract_obliterate);
        } else if (BorrowStatus.OVERDUE.equals(status)){
            ivStatus.setImageResource(R.mipmap.ic_contract_overdue);
        } else if (BorrowStatus.REJECT.equals(status)){
            ivStatus.setImageResource(R.mipmap.ic_contract_reject);
        } else {
            ivStatus.setImageResource(R.mipmap.ic_contract_invalid);
        }
    }

    /**
     * Being static, it holds no reference to the adapter. ButterKnife.bind fills the annotated
     * fields from the row view.
     */
    static class BorrowDataViewHolder extends RecyclerView.ViewHolder {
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

        public BorrowDataViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
