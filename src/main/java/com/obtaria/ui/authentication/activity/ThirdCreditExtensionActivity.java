/*
 * Configures the step screen for one account input, saved under type "third" and announced with
 * code 2009.
 */
package com.obtaria.ui.authentication.activity;

/**
 * Third-party credit: an account.
 */
public class ThirdCreditExtensionActivity extends StepActivity {

    @Override
    protected String stepTitle() {
        return "三方授信";
    }

    @Override
    protected String[] hints() {
        return new String[]{"请输入账号"};
    }

    @Override
    protected String type() {
        return "third";
    }

    @Override
    protected int code() {
        return 2009;
    }
}
