/*
 * Shows a page with no content of its own; its title bar text is whatever string the starting
 * Intent put under the "title" extra.
 */
package com.obtaria.ui.personal.activity;

import android.os.Bundle;

import com.library.base.activity.BaseCompatActivity;
import com.obtaria.R;

/**
 * Shows the title of extra "title" over an empty page.
 */
public class MessageCenterActivity extends BaseCompatActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.setTitle(getIntent().getStringExtra("title"));
    }
}
