/*
 * Binds billing records into a RecyclerView list. Each row shows the remark, the updated-at value
 * and the amount cut from hundredths to whole units, with its sign and colour picked by payment
 * type. The base adapter's onCreateHolder and onBindHolder forward to createHolder and bindData.
 */
package com.obtaria.adapter.home;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtaria.R;
import com.obtaria.model.bean.home.BillingDataBean;
import com.obtaria.widget.recycler.BaseRecyclerAdapter;

public class BillingDataAdapter extends BaseRecyclerAdapter<BillingDataBean.ItemBean> {

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        bindData((BillingViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BillingViewHolder createHolder(ViewGroup parent, int viewType) {
        return new BillingViewHolder(inflater.inflate(R.layout.item_billing_detail, null));
    }

    public void bindData(BillingViewHolder holder, int position) {
        // Unlike the other adapters, the item is read with dataList.get(position).
        BillingDataBean.ItemBean data = dataList.get(position);
        // Integer division drops the remainder, so "12345" becomes "123" and "99" becomes "0". A
        // money string that is not a whole number makes parseInt throw NumberFormatException.
        String amount = Integer.parseInt(data.getMoney()) / 100 + "";
        // Type "1" gets a minus sign in the default colour and "0" a plus sign in the theme
        // colour. Any other value, null included, gets the bare amount. Every branch sets the
        // colour, so a recycled row never keeps the colour of its previous item.
        if ("1".equals(data.getPaymentType())) {
            holder.amountView.setText("-" + amount);
            holder.amountView.setTextColor(ContextCompat.getColor(context, R.color.default_text_color));
        } else if ("0".equals(data.getPaymentType())) {
            holder.amountView.setText("+" + amount);
            holder.amountView.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
        } else {
            holder.amountView.setText(amount);
            holder.amountView.setTextColor(ContextCompat.getColor(context, R.color.default_text_color));
        }

        holder.remarkView.setText(data.getRemark());
        holder.dateView.setText(data.getUpdatedAt() + "");
    }

    /**
     * Looks up the three text views once per row view, so a bind only sets text and colour.
     */
    class BillingViewHolder extends RecyclerView.ViewHolder {

        TextView remarkView;
        TextView dateView;
        TextView amountView;

        public BillingViewHolder(View itemView) {
            super(itemView);
            remarkView = itemView.findViewById(R.id.item_billing_detail_tv_remark);
            dateView = itemView.findViewById(R.id.item_billing_detail_tv_date);
            amountView = itemView.findViewById(R.id.item_billing_detail_tv_amount);
        }
    }
}
