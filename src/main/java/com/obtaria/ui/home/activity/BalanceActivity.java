/*
 * Shows the user's balance from the borrow API, with pull-to-refresh, a title-bar link to the
 * billing details screen and a button that opens the recharge screen. initView sets up the title
 * bar, loads the balance once and points the swipe gesture at the same loadBalance call, so every
 * reload goes through one request path. Each request's observer writes the amount into tvMoney.
 * Whichever callback ends the request also stops the refresh spinner and the loading dialog.
 */
package com.obtaria.ui.home.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.utils.LogUtils;
import com.library.utils.ToastUtils;
import com.library.base.BaseResponse;
import com.library.base.activity.BaseCompatActivity;
import com.library.helper.ApiServiceFactory;
import com.library.helper.RxHelper;
import com.obtaria.R;
import com.obtaria.api.BorrowApi;
import com.obtaria.global.AppUrls;
import com.obtaria.http.HttpObserver;

import org.json.JSONException;
import org.json.JSONObject;

public class BalanceActivity extends BaseCompatActivity {
    @BindView(R.id.activity_balance_tv_money)
    TextView tvMoney;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.setTitle("我的余额");
        titleBar.setTitleBarColor(context, R.color.white);
        titleBar.setRightText("明细", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(BillingDetailsActivity.class);
            }
        });
        loadBalance();
        // A pull runs the same request again; the spinner it starts is turned off by the observer
        // callbacks below.
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadBalance();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance;
    }

    @OnClick(R.id.activity_balance_tv_confirm)
    void onClick(){
        //充值
        startActivity(RechargeActivity.class);
    }

    /**
     * 获取余额
     */
    private void loadBalance() {
        ApiServiceFactory.create(BorrowApi.class, AppUrls.BASE_URL).getBalance()
                .compose(RxHelper.applySchedulers())
                .subscribeWith(new HttpObserver<BaseResponse>() {
                    @Override
                    protected void onRequestStart() {
                        showLoadingDialog("加载中...");
                    }

                    @Override
                    protected void onSuccess(BaseResponse response) {
                        // The spinner is stopped first so that it also ends when the body reports
                        // failure or can't be parsed.
                        refresh.setRefreshing(false);
                        if (response.success()) {
                            JSONObject jsonObject;
                            try {
                                // getData() is turned back into text and parsed as JSON. A parse
                                // failure is only printed, so the previous amount stays on screen.
                                jsonObject = new JSONObject(response.getData().toString());
                                String money = jsonObject.optString("money");
                                LogUtils.info("我的余额"+money);
                                // The amount is shown exactly as the server sends it, with 元
                                // appended and no number formatting; for example "100.00" becomes
                                // "100.00元".
                                tvMoney.setText(money+"元");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A response flagged as unsuccessful shows its message and leaves the
                            // amount unchanged.
                            ToastUtils.show(response.getMessage());
                        }
                    }

                    @Override
                    protected void onError(String error) {
                        // onError, onFinish and onComplete each stop the spinner, so it does not
                        // keep running whichever of them the observer ends with.
                        ToastUtils.show(error);
                        refresh.setRefreshing(false);
                    }

                    @Override
                    protected void onFinish() {
                        dismissLoadingDialog();
                        refresh.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                        refresh.setRefreshing(false);
                    }
                });
    }
}
