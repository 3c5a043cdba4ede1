/*
 * Configures the step screen for a contact name and phone, saved under type "emergency" and
 * announced with code 2002.
 */
package com.obtaria.ui.authentication.activity;

/**
 * Emergency contact: name and phone.
 */
public class EmergencyContactActivity extends StepActivity {

    @Override
    protected String stepTitle() {
        return "紧急联系人";
    }

    @Override
    protected String[] hints() {
        return new String[]{"请输入联系人姓名", "请输入联系人手机号"};
    }

    @Override
    protected String type() {
        return "emergency";
    }

    @Override
    protected int code() {
        return 2002;
    }
}
