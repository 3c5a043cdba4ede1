/*
 * Asks for an account and hands it back to the calling screen. On confirm, a non-empty trimmed
 * entry is returned with result code 200 under ReceiptActivity.receiptAccountKey and the screen
 * closes; an empty entry only shows a toast.
 */
package com.obtaria.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.base.activity.BaseCompatActivity;
import com.library.utils.ClickUtils;
import com.library.utils.StringUtils;
import com.library.utils.ToastUtils;
import com.library.widgets.ClearEditText;
import com.obtaria.R;

public class ReceiptAccountActivity extends BaseCompatActivity {

    @BindView(R.id.activity_receipt_tv_input_account)
    TextView tvInputAccount;

    @BindView(R.id.activity_receipt_et_account)
    ClearEditText etAccount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receipt_account;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.setTitle("账号信息");
    }

    @OnClick({R.id.activity_receipt_tv_confirm})
    void onClick() {
        // A tap that ClickUtils.isFastClick flags is ignored outright.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (StringUtils.isEmpty(etAccount.getText().toString().trim())) {
            ToastUtils.show("请填写您的账号");
        } else {
            Intent intent = new Intent(this, ReceiptActivity.class);
            intent.putExtra(ReceiptActivity.receiptAccountKey, etAccount.getText().toString().trim());
            // The code is 200 rather than RESULT_OK, so the caller's onActivityResult has to test
            // for 200.
            setResult(200, intent);
            finish();
        }
    }
}
