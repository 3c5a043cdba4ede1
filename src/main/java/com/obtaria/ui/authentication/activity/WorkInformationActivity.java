/*
 * Configures the step screen for one company-name input, saved under type "work" and announced
 * with code 2005.
 */
package com.obtaria.ui.authentication.activity;

/**
 * Work information: company name.
 */
public class WorkInformationActivity extends StepActivity {

    @Override
    protected String stepTitle() {
        return "工作信息";
    }

    @Override
    protected String[] hints() {
        return new String[]{"请输入公司名称"};
    }

    @Override
    protected String type() {
        return "work";
    }

    @Override
    protected int code() {
        return 2005;
    }
}
