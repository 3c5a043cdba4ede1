/*
 * Shows the details of a contract passed in the intent under contractDataKey and lets the user
 * submit a receipt application to one chosen account, Alipay or WeChat, through the presenter.
 * initView reads the contract, builds the two-entry paymentTypes list that mirrors the two payment
 * icons, and fills the screen through bindContract. The icon taps keep the chosen index in
 * selectedPayType. The apply button sends the text of the chosen account row. On success the
 * activity shows a dialog, posts an RxBus event and closes once the dialog is confirmed.
 */
package com.obtaria.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.utils.ClickUtils;
import com.library.utils.LogUtils;
import com.library.utils.StringUtils;
import com.library.utils.ToastUtils;
import com.library.base.BasePresenter;
import com.library.base.activity.BaseMVPCompatActivity;
import com.library.rxbus.RxBus;
import com.obtaria.R;
import com.obtaria.contract.home.ReceiptContract;
import com.obtaria.presenter.home.ReceiptPresenterImpl;
import com.obtaria.dialog.AlertFragmentDialog;
import com.obtaria.model.bean.home.ContractBean;
import com.obtaria.model.bean.home.PaymentTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交申请页面
 */

public class ReceiptActivity extends BaseMVPCompatActivity<ReceiptContract.ReceiptModel,ReceiptContract.ReceiptPresenter> implements ReceiptContract.ReceiptView{


    @BindView(R.id.activity_receipt_tv_name)
    TextView tvName;
    @BindView(R.id.activity_receipt_tv_money)
    TextView tvMoney;
    @BindView(R.id.activity_receipt_tv_duration)
    TextView tvDuration;
    @BindView(R.id.activity_receipt_tv_date)
    TextView tvDate;
    @BindView(R.id.activity_receipt_tv_alipay_account)
    TextView tvAlipayAccount;
    @BindView(R.id.activity_receipt_iv_alipay)
    ImageView ivAlipay;
    @BindView(R.id.activity_receipt_tv_we_chat_account)
    TextView tvWeChatAccount;
    @BindView(R.id.activity_receipt_we_chat_iv)
    ImageView ivWeChat;
    @BindView(R.id.activity_receipt_rl_alipay)
    RelativeLayout rlAlipay;
    @BindView(R.id.activity_receipt_rl_we_chat)
    RelativeLayout rlWeChat;
    @BindView(R.id.activity_receipt_tv_apply)
    TextView tvApply;
    @BindView(R.id.activity_receipt_view_alipay)
    View viewAlipayLine;
    @BindView(R.id.activity_receipt_tv_repayment)
    TextView tvRepaymentTime;
    @BindView(R.id.activity_receipt_iv_credit_investigation)
    ImageView ivCreditInvestigation;

    /**
     * Contract received through the intent; it stays null when the extra holds no contract.
     */
    private ContractBean.ItemBean contractItem;
    /**
     * contractId gates the apply button, which refuses to submit while it is empty. The two
     * account strings are filled from the contract in bindContract.
     */
    private String contractId,alipayAccount,wechatAccount;

    /**
     * The request codes tell onActivityResult which account row the returned account belongs to.
     */
    private int alipayRequestCode = 100;
    private int wechatRequestCode = 101;

    //支付方式列表
    private List<PaymentTypeBean> paymentTypes = new ArrayList<>();
    /**
     * Index 0 is Alipay and 1 is WeChat, matching the order in initPaymentTypes; -1 means nothing
     * is selected and blocks submission.
     */
    private int selectedPayType = -1;//选择的支付方式索引

    /**
     * Extra key that onActivityResult reads the chosen account from.
     */
    public static String receiptAccountKey = "receipt_account";
    /**
     * Extra key for the serialized contract; RenewalContractActivity reads and writes the same
     * key.
     */
    public static String contractDataKey = "contract_data";

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.setTitle("申请借条");
        contractItem = (ContractBean.ItemBean) getIntent().getExtras().getSerializable(contractDataKey);
        // The list is built before any contract check, so the icon taps can still index it when no
        // contract was passed.
        initPaymentTypes();
        // With no contract, contractId stays null and the views keep their layout defaults.
        if (contractItem!=null){
            contractId = contractItem.getId();
            bindContract(contractItem);
        }
        // Tapping an account opens ReceiptAccountActivity; onActivityResult puts its answer into that row.
        View.OnClickListener accountListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code comes from which text view was tapped, so the WeChat row gets
                // 101 and the Alipay row 100.
                startActivityForResult(new Intent(context, ReceiptAccountActivity.class),
                        v == tvAlipayAccount ? alipayRequestCode : wechatRequestCode);
            }
        };
        tvAlipayAccount.setOnClickListener(accountListener);
        tvWeChatAccount.setOnClickListener(accountListener);
    }

    /**
     * Adds the two entries in the order Alipay then WeChat, and each holds its icon so
     * selectPayType can redraw it.
     */
    private void initPaymentTypes() {
        PaymentTypeBean alipay = new PaymentTypeBean();
        alipay.setImageView(ivAlipay);
        paymentTypes.add(alipay);

        PaymentTypeBean wechat = new PaymentTypeBean();
        wechat.setImageView(ivWeChat);
        paymentTypes.add(wechat);
    }

    /**
     * Fills the views from the contract and picks one of two layouts from its status.
     */
    private void bindContract(ContractBean.ItemBean contract) {
        String createdAt = contract.getCreatedAt();
        // The stored amount is divided by 100 before display, so 50000 becomes 500; the exact text
        // depends on the numeric type that getMoneyAmount returns.
        String moneyAmount = ""+ contract.getMoneyAmount()/100;
        String realName = contract.getRealname();
        String duration = contract.getLoanTerm();
        String status = contract.getStatus();
        String accountType = contract.getAccountType();
        String accountName = contract.getAccountName();
        String repayTime = contract.getLawDay();
        alipayAccount = contract.getTaobaoAccount();
        wechatAccount = contract.getWechatAccount();

        if (!StringUtils.isEmpty(repayTime)){
            tvRepaymentTime.setText(repayTime);
        }

        //已有征信状态时只显示原收款方式
        if ("1".equals(status) || "2".equals(status)) {
            ivCreditInvestigation.setVisibility(View.VISIBLE);

            if ("1".equals(status)){
                ivCreditInvestigation.setImageResource(R.mipmap.ic_receipt_credit_investigation);//征信良好
            }else {
                ivCreditInvestigation.setImageResource(R.mipmap.ic_receipt_lose_credit_investigation);//征信不良
            }

            tvApply.setVisibility(View.GONE);
            viewAlipayLine.setVisibility(View.GONE);
            ivWeChat.setVisibility(View.INVISIBLE);
            ivAlipay.setVisibility(View.INVISIBLE);

            // accountType "1" keeps only the Alipay row and "2" keeps only the WeChat row; any
            // other value leaves both rows visible.
            if ("1".equals(accountType)) {

                rlWeChat.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(accountName)) {
                    tvAlipayAccount.setText(accountName);
                }

            } else if ("2".equals(accountType)) {
                rlAlipay.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(accountName)) {
                    tvWeChatAccount.setText(accountName);
                }

            }
        } else {
            ivCreditInvestigation.setVisibility(View.GONE);

            tvApply.setVisibility(View.VISIBLE);

            if (!StringUtils.isEmpty(alipayAccount)) {
                tvAlipayAccount.setText(alipayAccount);
            }

            if (!StringUtils.isEmpty(wechatAccount)) {
                tvWeChatAccount.setText(wechatAccount);
            }

        }

        tvDate.setText(createdAt);
        tvDuration.setText(duration + "天");
        tvMoney.setText(moneyAmount + "元");
        // The real name goes through StringUtils.maskName before it is shown.
        tvName.setText(StringUtils.maskName(realName));
    }

    @OnClick({R.id.activity_receipt_iv_alipay,R.id.activity_receipt_we_chat_iv,R.id.activity_receipt_tv_apply})
    void onClick(View v) {
        // Taps that come too quickly after an earlier tap are dropped.
        if (ClickUtils.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.activity_receipt_iv_alipay:
                selectedPayType = 0;
                selectPayType(selectedPayType);
                break;
            case R.id.activity_receipt_we_chat_iv:
                selectedPayType = 1;
                selectPayType(selectedPayType);
                break;
            case R.id.activity_receipt_tv_apply:

                // The accounts are read from the text views, not the fields, so an account picked
                // through ReceiptAccountActivity is the one sent.
                String alipayAccount = tvAlipayAccount.getText().toString();
                String wechatAccount = tvWeChatAccount.getText().toString();

                // The presenter always receives the fixed status "2" from this screen.
                String status = "2";

                if (StringUtils.isEmpty(contractId)){
                    ToastUtils.show("为获取到合同数据,请重新获取数据");
                    return;
                }
                if (selectedPayType==-1){
                    ToastUtils.show("请选择您的收款方式");
                    return;
                }

                // Only the chosen account is sent, and the other is passed as an empty string.
                if (selectedPayType == 0){
                    LogUtils.debug(contractId+"支付宝"+alipayAccount);
                    presenter.applyReceipt(status,contractId,alipayAccount,"");
                }else if (selectedPayType==1){
                    LogUtils.debug(contractId+"微信"+wechatAccount);
                    presenter.applyReceipt(status,contractId,"",wechatAccount);
                }
                break;
        }
    }

    /**
     * Toggles an entry. A tap on the selected icon clears every selection, and a tap on another
     * icon moves the selection there. Tapping Alipay twice gives selectedPayType 0 and then -1.
     */
    private void selectPayType(int payType) {
        //获取当前选择的状态
        boolean select = paymentTypes.get(payType).isSelect();
        //首先取消所有选择
        selectedPayType = -1;
        // Every entry is reset before the new state is applied, so at most one stays selected.
        for (int i = 0; i < paymentTypes.size(); i++) {
            paymentTypes.get(i).setSelect(false);
            paymentTypes.get(i).getImageView().setImageResource(R.mipmap.ic_receipt_alipay_normal);
        }
        if (!select) {
            selectedPayType = payType;
            paymentTypes.get(payType).setSelect(true);
            paymentTypes.get(payType).getImageView().setImageResource(R.mipmap.ic_receipt_alipay_select);
        } else {
            paymentTypes.get(payType).setSelect(false);
            paymentTypes.get(payType).getImageView().setImageResource(R.mipmap.ic_receipt_alipay_normal);
        }
    }

    //页面跳转返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 with non-null data updates a row. Cancelled or other results leave
        // both rows unchanged.
        if (resultCode==200&&data!=null){
            String receiptAccount = data.getStringExtra(receiptAccountKey);
            if (alipayRequestCode == requestCode){
                tvAlipayAccount.setText(receiptAccount);
            }else if (wechatRequestCode == requestCode){
                tvWeChatAccount.setText(receiptAccount);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receipt_apply;
    }

    @NonNull
    @Override
    public BasePresenter initPresenter() {
        return ReceiptPresenterImpl.newInstance();
    }

    @Override
    public void showError(String error) {
        showToast(error);
    }

    @Override
    public void onSubmitSuccess(String message) {
        showResultDialog(message);
        // Posts the integer 10006 on the default RxBus after the success dialog is built.
        RxBus.getDefault().post(10006);
    }

    private void showResultDialog(String message) {
        new AlertFragmentDialog.Builder(this)
                .setContent(message)
                .setRightBtnText("确定")
                .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                    @Override
                    public void dialogRightBtnClick() {
                        // The screen closes only when the dialog's right button is pressed.
                        finish();
                    }
                })
                .build();
    }
}
