/*
 * Drives every authentication step screen. initView labels one or two inputs from hints(), and the
 * confirm tap calls save, which checks the inputs, joins them and sends them with type() to the
 * backend. Subclasses only supply the four abstract values. A successful save posts a RefreshEvent
 * with code() and the joined text, then closes the screen; a failed one toasts the error and stays
 * open.
 */
package com.obtaria.ui.authentication.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.library.base.activity.BaseCompatActivity;
import com.library.helper.ApiServiceFactory;
import com.library.helper.RxHelper;
import com.library.rxbus.RxBus;
import com.library.utils.StringUtils;
import com.obtaria.R;
import com.obtaria.api.BorrowApi;
import com.obtaria.event.RefreshEvent;
import com.obtaria.global.AppUrls;
import com.obtaria.http.HttpObserver;

/**
 * One authentication step: one or two inputs, saved under type(); on success posts code() with
 * the saved content and closes.
 */
public abstract class StepActivity extends BaseCompatActivity {

    /**
     * Protected so a subclass can prefill it after super.initView.
     */
    protected EditText etFirst;

    private EditText etSecond;

    /** Title bar text. */
    protected abstract String stepTitle();

    /** One hint per input, one or two; a hint is also the toast for its empty input. */
    protected abstract String[] hints();

    /** Authentication type the backend saves. */
    protected abstract String type();

    /** RefreshEvent code posted after saving. */
    protected abstract int code();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_step;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.setTitle(stepTitle());
        etFirst = findViewById(R.id.activity_step_et_first);
        etSecond = findViewById(R.id.activity_step_et_second);
        etFirst.setHint(hints()[0]);
        // With one hint the second input is hidden, and save never reads it because its loop stops
        // at hints().length.
        if (hints().length > 1) {
            etSecond.setHint(hints()[1]);
        } else {
            etSecond.setVisibility(View.GONE);
        }
        findViewById(R.id.activity_step_tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // Indexed in step with hints(), so hint i labels and validates input i.
        EditText[] inputs = {etFirst, etSecond};
        StringBuilder content = new StringBuilder();
        // Two inputs are saved as "first,second".
        for (int i = 0; i < hints().length; i++) {
            String text = inputs[i].getText().toString().trim();
            // Text is trimmed first, so an input of only spaces counts as empty; the first empty
            // input toasts its hint and nothing is sent.
            if (StringUtils.isEmpty(text)) {
                showToast(hints()[i]);
                return;
            }
            // Example: 王五 and 13900000000 give "王五,13900000000"; a one-input step saves its text
            // alone.
            content.append(i > 0 ? "," : "").append(text);
        }
        // Final copy so the observer can post exactly the text that was sent.
        final String saved = content.toString();
        ApiServiceFactory.create(BorrowApi.class, AppUrls.BASE_URL).saveAuthentication(type(), saved)
                .compose(RxHelper.<Object>handleResult())
                .subscribeWith(new HttpObserver<Object>() {
                    @Override
                    protected void onRequestStart() {
                        // Paired with the dismiss in onFinish.
                        showLoadingDialog("提交中...");
                    }

                    @Override
                    protected void onSuccess(Object data) {
                        // Carries code() and the saved text to whatever screen listens on the bus.
                        RxBus.getDefault().post(new RefreshEvent(code(), saved));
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
