/*
 * Shows one borrowing receipt passed in through the intent extras and lets the borrower side
 * accept, reject or destroy it. initView reads the entry flag and the list item, stores the item
 * id in borrowId and hands the item to showReceipt. showReceipt fills the text views and picks
 * which buttons appear from the entry flag and the status. Button clicks go through onClick to the
 * presenter. Each result callback shows a dialog, posts code 10007 on RxBus and finishes the
 * activity once the dialog's button is pressed.
 */
package com.obtaria.ui.home.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.base.BasePresenter;
import com.library.base.activity.BaseMVPCompatActivity;
import com.library.rxbus.RxBus;
import com.library.utils.ClickUtils;
import com.library.utils.StringUtils;
import com.library.utils.ToastUtils;
import com.obtaria.R;
import com.obtaria.contract.home.BorrowReceiptContract;
import com.obtaria.dialog.AlertFragmentDialog;
import com.obtaria.global.BorrowStatus;
import com.obtaria.model.bean.home.BorrowListBean;
import com.obtaria.presenter.home.BorrowReceiptPresenterImpl;

public class BorrowReceiptActivity extends BaseMVPCompatActivity<BorrowReceiptContract.BorrowReceiptModel,
        BorrowReceiptContract.BorrowReceiptPresenter> implements BorrowReceiptContract.BorrowReceiptView {


    @BindView(R.id.activity_borrow_receipt_tv_name_type)
    TextView tvNameType;

    @BindView(R.id.activity_borrow_receipt_tv_name)
    TextView tvName;

    @BindView(R.id.activity_borrow_receipt_tv_money)
    TextView tvMoney;

    @BindView(R.id.activity_borrow_receipt_tv_duration)
    TextView tvDuration;

    @BindView(R.id.activity_borrow_receipt_tv_date)
    TextView tvDate;

    @BindView(R.id.activity_borrow_receipt_tv_apply)
    TextView tvApply;

    @BindView(R.id.activity_borrow_receipt_tv_repayment)
    TextView tvRepaymentTime;

    @BindView(R.id.activity_borrow_receipt_iv_credit_investigation)
    ImageView ivCreditInvestigation;

    @BindView(R.id.activity_borrow_receipt_tv_money_type)
    TextView tvMoneyType;

    @BindView(R.id.activity_borrow_receipt_tv_duration_type)
    TextView tvDurationType;

    @BindView(R.id.activity_borrow_receipt_tv_date_type)
    TextView tvDateType;

    @BindView(R.id.activity_borrow_receipt_tv_reject)
    TextView tvReject;

    /**
     * 出借方进入界面的标识
     */
    private String activityType;

    /**
     * Id of the receipt shown; it stays null when the extras carry no item, and onClick then
     * refuses every action.
     */
    private String borrowId;

    @BindView(R.id.activity_borrow_receipt_ll_btn)
    LinearLayout llBtn;

    @BindView(R.id.activity_borrow_receipt_tv_destroy)
    TextView tvDestroy;

    /**
     * 合同状态
     */
    private String status;
    @Override
    protected int getLayoutId() {

        return R.layout.activity_borrow_receipt_apply;

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.setTitle("借条");
        Bundle bundle = getIntent().getExtras();
        // Compared against "BorrowFragment" in showReceipt; any other value, including null, gives
        // the borrower layout.
        activityType = bundle.getString("activity_type");
        BorrowListBean.ItemBean itemBean = (BorrowListBean.ItemBean) bundle.getSerializable(BorrowDetailActivity
                .BORROW_DATA_KEY);
        // With no item under BORROW_DATA_KEY nothing is filled in and borrowId stays null.
        if (itemBean != null) {
            borrowId = itemBean.getId();
            showReceipt(itemBean);
        }

    }

    private void showReceipt(BorrowListBean.ItemBean itemBean) {
        status = itemBean.getStatus();
        String receiptLoanTime = itemBean.getLoanTime();
        String moneyAmount = itemBean.getMoneyAmount();
        String name = itemBean.getRealname();
        String duration = itemBean.getLoanTerm();
        String loanEndTime = itemBean.getLoanEndTime();
        // The repayment time is only overwritten when present, so an empty value leaves the
        // layout's own text.
        if (!StringUtils.isEmpty(loanEndTime)) {
            tvRepaymentTime.setText(loanEndTime);
        }
        //如果是出借方进入，不显示按钮，显示出借标签
        if ("BorrowFragment".equals(activityType)) {
            //隐藏按钮
            llBtn.setVisibility(View.GONE);
            // Lender entry: the button row is hidden whatever the status, and the four labels
            // switch to lender wording.
            tvNameType.setText("出借人");
            tvMoneyType.setText("出借金额");
            tvDurationType.setText("出借时长");
            tvDateType.setText("出借日期");
        } else {
            tvNameType.setText("借款人");
            // Borrower entry: PENDING shows the accept/reject row, SETTLED or ENDED shows the
            // destroy button, and REJECTED or DESTROYED hides the row. Any other status leaves
            // both views as the layout declares them.
            if (BorrowStatus.PENDING.equals(status)) {
                // 借条待通过，显示按钮
                llBtn.setVisibility(View.VISIBLE);
            } else if (BorrowStatus.SETTLED.equals(status) || BorrowStatus.ENDED.equals(status)) {
                // 显示销毁
                tvDestroy.setVisibility(View.VISIBLE);

            } else if (BorrowStatus.REJECTED.equals(status)
                    || BorrowStatus.DESTROYED.equals(status)) {
                // 隐藏按钮
                llBtn.setVisibility(View.GONE);
            }
        }

        // The term and amount get their unit appended, e.g. duration "30" shows as "30天" and
        // amount "5000" as "5000元". The name goes through StringUtils.maskName before display.
        tvDate.setText(receiptLoanTime);
        tvDuration.setText(duration + "天");
        tvMoney.setText(moneyAmount + "元");
        tvName.setText(StringUtils.maskName(name));
    }

    @OnClick({R.id.activity_borrow_receipt_tv_reject, R.id.activity_borrow_receipt_tv_apply, R.id.activity_borrow_receipt_tv_destroy})
    void onClick(View view) {
        // Repeated taps inside ClickUtils' fast-click window are dropped before any request is
        // sent.
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Every action needs the receipt id, so without it the user only gets a toast.
        if (StringUtils.isEmpty(borrowId)) {
            ToastUtils.show("为获取到合同数据,请重新获取数据");
            return;
        }
        switch (view.getId()) {
            case R.id.activity_borrow_receipt_tv_reject:
                reject();
                break;
            case R.id.activity_borrow_receipt_tv_apply:
                apply();
                break;
            case R.id.activity_borrow_receipt_tv_destroy:
                destroyBorrow();
                break;
            default:
                break;
        }
    }

    /**
     * 拒绝借款合同
     */
    private void reject() {
        presenter.rejectBorrow(borrowId);
    }

    /**
     * 同意借款合同
     */
    private void apply() {
        presenter.applyBorrow(borrowId);
    }

    /**
     * 销毁合同关系
     */
    private void destroyBorrow() {
        presenter.destroyBorrow(borrowId);
    }

    @NonNull
    @Override
    public BasePresenter initPresenter() {
        // Creates the presenter used by reject, apply and destroyBorrow.
        return BorrowReceiptPresenterImpl.newInstance();
    }

    @Override
    public void showError(String errorMsg) {
        // Failures only toast, so the activity stays open and the user can try again.
        ToastUtils.show(errorMsg);
    }

    @Override
    public void showApplyResult(String message) {
        // Every successful action ends the same way: show the message, then post code 10007 so
        // subscribers registered for it can reload.
        showMessageAndExit(message);
        //  更新合同列表
        RxBus.getDefault().post(10007);

    }

    @Override
    public void showDestroyResult(String message) {
        showMessageAndExit(message);
        //  更新合同列表
        RxBus.getDefault().post(10007);
    }

    @Override
    public void showRejectResult(String message) {
        showMessageAndExit(message);
        //  更新合同列表
        RxBus.getDefault().post(10007);
    }

    private void showMessageAndExit(String message) {
        // The activity finishes only from the right-button callback, so it stays open until the
        // user confirms the message.
        new AlertFragmentDialog.Builder(this)
                .setContent(message)
                .setRightBtnText("确定")
                .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                    @Override
                    public void dialogRightBtnClick() {
                        finish();
                    }
                }).build();
    }
}
