/*
 * Shows a page titled 还款 with no content of its own, using the message-centre layout; nothing else
 * is set up.
 */
package com.obtaria.ui.personal.activity;

import android.os.Bundle;

import com.library.base.activity.BaseCompatActivity;
import com.obtaria.R;

/**
 * The repayment page; nothing of its content is known, so it is empty.
 */
public class RepaymentActivity extends BaseCompatActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.setTitle("还款");
    }
}
