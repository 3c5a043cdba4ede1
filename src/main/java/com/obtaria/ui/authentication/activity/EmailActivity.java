/*
 * Configures the step screen for one account input, saved under type "email" with code 2001, and
 * prefills that input from the "emailAccount" extra.
 */
package com.obtaria.ui.authentication.activity;

import android.os.Bundle;

/**
 * The account (address) step; extra "emailAccount" prefills it.
 */
public class EmailActivity extends StepActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must run first, because etFirst exists only after the base initView has looked it up.
        super.initView(savedInstanceState);
        etFirst.setText(getIntent().getStringExtra("emailAccount"));
    }

    @Override
    protected String stepTitle() {
        return "银行卡号";
    }

    @Override
    protected String[] hints() {
        return new String[]{"请输入银行卡号"};
    }

    @Override
    protected String type() {
        return "email";
    }

    @Override
    protected int code() {
        return 2001;
    }
}
