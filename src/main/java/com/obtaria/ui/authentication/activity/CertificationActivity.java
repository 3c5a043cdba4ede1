/*
 * Configures the shared step screen for two inputs, real name and ID number, saved under type
 * "personal" and announced with code 8.
 */
package com.obtaria.ui.authentication.activity;

/**
 * Personal information: name and ID number.
 */
public class CertificationActivity extends StepActivity {

    @Override
    protected String stepTitle() {
        return "个人信息";
    }

    @Override
    protected String[] hints() {
        return new String[]{"请输入真实姓名", "请输入身份证号"};
    }

    @Override
    protected String type() {
        return "personal";
    }

    @Override
    protected int code() {
        return 8;
    }
}
