/*
 * Logs a user in with a mobile number. The confirm tap trims the input and passes it to login,
 * which refuses an empty number and otherwise calls the backend. On success the number is stored
 * under "mobilePhone", a LoginEvent is posted and the screen closes. On failure the error is
 * toasted and the screen stays open.
 */
package com.obtaria.ui.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.library.base.activity.BaseCompatActivity;
import com.library.helper.ApiServiceFactory;
import com.library.helper.RxHelper;
import com.library.rxbus.RxBus;
import com.library.utils.SpUtils;
import com.library.utils.StringUtils;
import com.obtaria.R;
import com.obtaria.api.BorrowApi;
import com.obtaria.event.LoginEvent;
import com.obtaria.global.AppUrls;
import com.obtaria.http.HttpObserver;

/**
 * Logs in by mobile number; the backend registers a number it does not know.
 */
public class LoginActivity extends BaseCompatActivity {

    private EditText etPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.setTitle("登录");
        etPhone = findViewById(R.id.activity_login_et_phone);
        findViewById(R.id.activity_login_tv_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed here, so login never sees surrounding spaces.
                login(etPhone.getText().toString().trim());
            }
        });
    }

    private void login(final String mobilePhone) {
        // Empty after trimming means nothing was typed; no request is made.
        if (StringUtils.isEmpty(mobilePhone)) {
            showToast("请输入手机号");
            return;
        }
        ApiServiceFactory.create(BorrowApi.class, AppUrls.BASE_URL).login(mobilePhone)
                .compose(RxHelper.<Object>handleResult())
                .subscribeWith(new HttpObserver<Object>() {
                    @Override
                    protected void onRequestStart() {
                        // Paired with the dismiss in onFinish, which runs after either outcome.
                        showLoadingDialog("登录中...");
                    }

                    @Override
                    protected void onSuccess(Object data) {
                        // Stored only after the backend accepts the number, so a failed login
                        // leaves any previously stored number in place.
                        SpUtils.putString(context, "mobilePhone", mobilePhone);
                        RxBus.getDefault().post(new LoginEvent());
                        finish();
                    }

                    @Override
                    protected void onError(String error) {
                        showToast(error);
                    }

                    @Override
                    protected void onFinish() {
                        dismissLoadingDialog();
                    }
                });
    }
}
