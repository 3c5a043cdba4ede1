/*
 * Collects the terms of a personal loan note and submits them through the IOU presenter: a mobile
 * number, amount, term in days, rate, borrow and repayment dates, and a reason. The borrow date
 * comes from a date picker. The repayment date is the borrow date plus the term, worked out again
 * when a date is picked and when the term text changes; both paths share selectedDate and
 * dateFormat. Confirming checks the required fields, then asks the presenter for a balance. Only
 * when onBalanceResult gets at least 5 does submitLoan send the note; onSubmitSuccess then posts
 * 10007 and closes the screen.
 */
package com.obtaria.ui.home.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.b.a;
import com.bigkoo.pickerview.d.e;
import com.bigkoo.pickerview.f.b;
import com.library.base.BasePresenter;
import com.library.base.activity.BaseMVPCompatActivity;
import com.library.rxbus.RxBus;
import com.library.utils.ClickUtils;
import com.library.utils.StringUtils;
import com.library.utils.ToastUtils;
import com.library.widgets.ClearEditText;
import com.obtaria.R;
import com.obtaria.contract.home.IOUContract;
import com.obtaria.dialog.AlertFragmentDialog;
import com.obtaria.presenter.home.IOUPresenter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class IOUInfoActivity extends BaseMVPCompatActivity<IOUContract.Model, IOUContract.Presenter> implements IOUContract.IOUView {

    @BindView(R.id.activity_iou_info_et_mobile)
    ClearEditText etMobile;

    @BindView(R.id.activity_iou_info_et_money)
    ClearEditText etMoney;

    @BindView(R.id.activity_iou_info_et_limit)
    ClearEditText etLimit;

    @BindView(R.id.activity_iou_info_tv_rate)
    TextView tvRate;

    @BindView(R.id.activity_iou_info_tv_borrow_date)
    TextView tvBorrowDate;

    @BindView(R.id.activity_iou_info_tv_repayment_date)
    TextView tvRepaymentDate;

    @BindView(R.id.activity_iou_info_et_reason)
    ClearEditText etReason;

    @BindView(R.id.activity_io_info_tv_confirm)
    TextView tvConfirm;

    /**
     * Built once in initPicker; its overridden callback writes selectedDate and both date labels.
     */
    private b timePicker;
    /**
     * Pattern yyyy-MM-dd in the default locale, shared by the picker callback and the term
     * watcher, so it must exist before either can fire.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Starts as the moment initPicker runs and is replaced by each picked date; the term watcher
     * counts days from it, so the repayment date follows the latest pick.
     */
    private Date selectedDate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_iou_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.setTitle("个人借条");
        titleBar.setTitleColor(context, R.color.white);
        titleBar.setRightText("钱包", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(BalanceActivity.class);
            }
        });
        // initPicker comes first because the watcher added next formats with dateFormat, which
        // initPicker creates.
        initPicker();
        addLimitWatcher();
    }

    private void initPicker() {

        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        selectedDate = new Date(System.currentTimeMillis());

        //设置起始时间、结束时间
        Calendar startDate      = Calendar.getInstance();
        Calendar endDate        = Calendar.getInstance();
        // Sets today's year, month and day on a Calendar that already holds them, so startDate
        // stays the current moment with its time of day unchanged.
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));
        // The end is 365 days from now: a launch on day 10 of a month ends on day 10 of that month
        // a year later, or on day 9 if a leap day lies between.
        Date toDate = addDays(selectedDate, 365);
        Calendar calendar = toCalendar(toDate);
        endDate.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));

        timePicker = new a(this, new e() {
            @Override
            public void a(Date date, View v) {//选中事件回调
                // A pick replaces selectedDate and shows it as the borrow date. It then adds the
                // term typed in etLimit to get the repayment date, which is why onClick opens the
                // picker only once a term is entered.
                IOUInfoActivity.this.selectedDate = date;
                String selectedDateStr = dateFormat.format(date);
                tvBorrowDate.setText(selectedDateStr);
                Date toDate = addDays(IOUInfoActivity.this.selectedDate, Integer.parseInt(etLimit.getText().toString()));
                String toDateStr = dateFormat.format(toDate);
                tvRepaymentDate.setText(toDateStr);
            }
        })
                .a(new boolean[]{true, true, true, false, false, false})
                .b("取消")// 取消按钮文字
                .a("确认")// 确认按钮文字
                .g(18)
                .f(20)
                .c("选择时间")
                .c(false)
                .b(false)
                .e(ContextCompat.getColor(context, R.color.default_text_color))
                .a(ContextCompat.getColor(context, R.color.theme_color))
                .b(ContextCompat.getColor(context, R.color.default_text_color))
                .d(ContextCompat.getColor(context, R.color.white))
                .c(ContextCompat.getColor(context, R.color.white))
                .a(startDate)
                .a(startDate, endDate)
                .a("年", "月", "日", "时", "分", "秒")
                .d(false)
                .a(true)
                .a();
    }

    public Calendar toCalendar(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    @OnClick({R.id.activity_io_info_tv_confirm, R.id.activity_iou_info_tv_repayment_date, R.id.activity_iou_info_tv_borrow_date})
    void onClick(View view) {
        // Returns at once when ClickUtils.isFastClick flags the tap, on top of the debouncing done
        // by the view binding.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.activity_io_info_tv_confirm:
                // Checks run in a fixed order (mobile, amount, term, borrow date) and only the
                // first empty one is toasted.
                if (StringUtils.isEmpty(etMobile.getText().toString().trim())) {
                    ToastUtils.show("请输入出借人手机号码");
                } else if (StringUtils.isEmpty(etMoney.getText().toString().trim())) {
                    ToastUtils.show("请输入您的借款金额");
                } else if (StringUtils.isEmpty(etLimit.getText().toString().trim())) {
                    ToastUtils.show("请输入您的借款期限");
                } else if (StringUtils.isEmpty(tvBorrowDate.getText().toString().trim())) {
                    ToastUtils.show("请选择您的借款时间");
                } else {
                    // Nothing is submitted here; the note is sent only after the balance comes
                    // back in onBalanceResult.
                    confirmLoan();
                }
                break;

            case R.id.activity_iou_info_tv_borrow_date:
                // The term must be present first because the picker's callback parses it with
                // Integer.parseInt to compute the repayment date.
                if (StringUtils.isEmpty(etLimit.getText().toString().trim())) {
                    ToastUtils.show("请输入您的借款期限");
                } else {
                    Calendar date = Calendar.getInstance();
                    timePicker.a(date);
                    timePicker.c();
                }
                break;
        }
    }

    private void submitLoan() {
        // Argument order is mobile, amount, term, rate, repayment date, reason, borrow date, each
        // taken as raw text without trimming.
        presenter.submitIOU(etMobile.getText().toString(),
                etMoney.getText().toString(),
                etLimit.getText().toString(),
                tvRate.getText().toString(),
                tvRepaymentDate.getText().toString(),
                etReason.getText().toString(),
                tvBorrowDate.getText().toString());
    }

    private void confirmLoan() {
        // Starts the two-step submit; the answer returns through onBalanceResult, which decides
        // whether submitLoan runs.
        presenter.getBalance();
    }


    @Override
    @NonNull
    public BasePresenter initPresenter() {
        return IOUPresenter.newInstance();
    }

    @Override
    public void showErrorMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void onSubmitSuccess(String msg) {
        showToast(msg);
        // Subscribers to the default RxBus receive 10007 before this screen finishes.
        RxBus.getDefault().post(10007);
        finish();
    }

    private void addLimitWatcher() {
        // Only onTextChanged does work; it relies on selectedDate and dateFormat, which initPicker
        // has already set.
        etLimit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The date is recomputed from any term left, typed or shortened, once a borrow
                // date is shown. An empty term, or a missing borrow date, clears the repayment
                // label.
                if (charSequence.length() > 0 && !StringUtils.isEmpty(tvBorrowDate.getText().toString())) {

                    // Parses the whole new term text and counts from selectedDate.
                    Date toDate = addDays(IOUInfoActivity.this.selectedDate, Integer.parseInt(charSequence.toString()));
                    String toDateStr = dateFormat.format(toDate);
                    tvRepaymentDate.setText(toDateStr);

                } else {
                    tvRepaymentDate.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    //使用Calendar增加或减少天数
    public Date addDays(Date date, int days) {
        // Adds days by pushing the day of month past its range and letting the lenient Calendar
        // roll over. Day 25 plus 10 gives day 35, which in a 31-day month becomes day 4 of the
        // next month; a negative count moves back the same way.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.DATE, cal.get(Calendar.DATE) + days);
        return cal.getTime();
    }

    @Override
    public void onBalanceResult(String msg) {
        // msg is read with Integer.parseInt, so it must be whole-number text. "7" submits the
        // note, while "3" builds an alert whose right button opens BalanceActivity.
        if (Integer.parseInt(msg) >= 5) {
            submitLoan();
        } else {
            new AlertFragmentDialog.Builder(this)
                    .setContent("您的余额不足，请先充值")
                    .setRightBtnText("去充值")
                    .setLeftBtnText("取消")
                    .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                        @Override
                        public void dialogRightBtnClick() {
                            startActivity(BalanceActivity.class);
                        }
                    }).build();
        }
    }
}
