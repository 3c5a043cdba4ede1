/*
 * Loads the recharge amounts from the presenter and shows them in a three-column grid. It submits
 * the selected amount and opens the payment URL that comes back with an ACTION_VIEW intent.
 * selectedAmount is shared by the grid's click handler, onAmountsLoaded, which defaults it to the
 * first amount, and submitRecharge, which reads it. The adapter's selectedIndex starts at 0, so
 * the highlighted first cell matches that default.
 */
package com.obtaria.ui.home.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.utils.StringUtils;
import com.library.utils.ToastUtils;
import com.library.base.BaseResponse;
import com.library.base.BasePresenter;
import com.library.base.activity.BaseMVPCompatActivity;
import com.obtaria.R;
import com.obtaria.contract.home.RechargeContract;
import com.obtaria.presenter.home.RechargePresenterImpl;
import com.obtaria.model.bean.home.MoneyBean;
import com.obtaria.model.bean.personal.PayBean;
import com.obtaria.widget.recycler.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值页面
 */

public class RechargeActivity extends BaseMVPCompatActivity<RechargeContract.RechargeModel, RechargeContract.RechargePresenter> implements RechargeContract.RechargeView {

    @BindView(R.id.activity_recharge_rl)
    RecyclerView recyclerView;

    private RechargeAmountAdapter rechargeAmountAdapter;
    /**
     * Holds the amount as integer text. It stays null until amounts load or a cell is tapped.
     */
    private String selectedAmount;

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.setTitle("充值");
        setupAmountList();
        // The adapter is created before the request goes out, so onAmountsLoaded has an adapter to
        // fill.
        loadAmounts();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @OnClick(R.id.activity_recharge_tv_confirm)
    void onClick(){
        submitRecharge();
    }

    //初始化充值金额列表
    private void setupAmountList() {
        rechargeAmountAdapter = new RechargeAmountAdapter();
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(rechargeAmountAdapter);
        rechargeAmountAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The amount is stored before the highlight moves. Rebinding every cell clears the
                // old highlight and sets the new one.
                selectedAmount = rechargeAmountAdapter.getData().get(position).getAmount();
                rechargeAmountAdapter.setSelectedPosition(position);
                rechargeAmountAdapter.notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public BasePresenter initPresenter() {
        return RechargePresenterImpl.newInstance();
    }

    @Override
    public void showError(String error) {
        showToast(error);
    }

    @Override
    public void onAmountsLoaded(BaseResponse response) {
        if (response.success()) {
            try {
                // The response data is turned into text and parsed as JSON with an "item" array of
                // integers. For {"item":[50,100,200]} the grid shows three cells and
                // selectedAmount becomes "50".
                JSONObject jsonObject = new JSONObject(response.getData().toString());
                JSONArray mJsonArray = jsonObject.optJSONArray("item");
                if (mJsonArray != null) {
                    List<MoneyBean> moneyBeans = new ArrayList<>();
                    for (int i = 0; i < mJsonArray.length(); i++) {
                        MoneyBean moneyBean = new MoneyBean();
                        // optInt yields 0 for an entry that is not a number, and submitRecharge
                        // rejects that value.
                        moneyBean.setAmount(""+mJsonArray.optInt(i));
                        moneyBean.setSelected(false);
                        moneyBeans.add(moneyBean);
                    }
                    rechargeAmountAdapter.addData(moneyBeans);
                    // An empty array adds no cells and leaves selectedAmount as it was.
                    if (!moneyBeans.isEmpty()) {
                        MoneyBean moneyBean = moneyBeans.get(0);
                        selectedAmount = moneyBean.getAmount();
                    }
                }
            } catch (JSONException e) {
                // A parse failure is only printed, so the grid stays empty without telling the
                // user.
                e.printStackTrace();
            }
        } else {
            showToast(response.getMessage());
        }
    }

    @Override
    public void onPayLinkReceived(PayBean payBean) {
        try {
            if (!StringUtils.isEmpty(payBean.getUrl())) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // startActivity throws when no installed app can handle the URL. The catch below
                // turns that into a toast.
                Uri content_url = Uri.parse(payBean.getUrl());
                intent.setData(content_url);
                startActivity(intent);
            }else {
                showToast("获取充值数据失败");
            }
        } catch (Exception e) {
            showToast("请先安装支付宝");
        }
    }

    /**
     * 加载后台充值金额
     */
    private void loadAmounts() {
        presenter.loadRechargeAmounts();
    }

    /**
     * 充值提交
     */
    private void submitRecharge() {
        // A null amount or a value of zero or less shows a toast instead of calling the presenter.
        if (selectedAmount == null || Integer.parseInt(selectedAmount)<=0){
            ToastUtils.show("请选择您的充值金额");
        }else {
            String type = "1";
            // The presenter receives the fixed type code "1" with the amount.
            presenter.recharge(type,selectedAmount);
        }
    }

    private class RechargeAmountAdapter extends BaseRecyclerAdapter<MoneyBean> {

        /**
         * Starts at 0, so the first cell is highlighted as soon as data is bound, matching the
         * default selectedAmount.
         */
        private int selectedIndex = 0;

        @Override
        public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
            bindAmount((AmountViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            return createAmountHolder(parent, viewType);
        }

        public void setSelectedPosition(int position){
            selectedIndex = position;
        }

        public AmountViewHolder createAmountHolder(ViewGroup parent, int viewType) {
            // The item layout is inflated without a parent view.
            return new AmountViewHolder(getLayoutInflater().inflate(R.layout.list_recharge_amount_item, null));
        }

        /**
         * Keeps each MoneyBean's selected flag in step with selectedIndex and sets the highlighted
         * or plain background for the cell.
         */
        public void bindAmount(AmountViewHolder holder, int position) {
            holder.amountText.setText(dataList.get(position).getAmount() + "元");

            if (selectedIndex == position) {
                holder.amountText.setBackgroundResource(R.drawable.default_button_theme_bg);
                dataList.get(position).setSelected(true);
            } else {
                dataList.get(position).setSelected(false);
                holder.amountText.setBackgroundResource(R.drawable.button_enable_bg);
            }
        }

        class AmountViewHolder extends RecyclerView.ViewHolder {
            TextView amountText;

            public AmountViewHolder(View itemView) {
                super(itemView);
                amountText = itemView.findViewById(R.id.item_recharge_amount_tv_money);
            }
        }
    }
}
