/*
 * Sets the title bar from the "title" extra, enables JavaScript and loads the "url" extra if
 * present. finish posts a RefreshEvent through RxBus before closing, and onDestroy destroys the
 * WebView before the base class cleans up.
 */
package com.obtaria.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.library.base.activity.BaseCompatActivity;
import com.library.rxbus.RxBus;
import com.obtaria.R;
import com.obtaria.event.RefreshEvent;

/**
 * Shows the page of extra "url" under the title of extra "title".
 */
public class WebViewActivity extends BaseCompatActivity {

    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.setTitle(getIntent().getStringExtra("title"));
        webView = findViewById(R.id.activity_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // A missing url leaves the WebView empty rather than failing.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void finish() {
        // 2007: the authentication center reloads, the page may have completed a certification.
        RxBus.getDefault().post(new RefreshEvent(2007));
        // The event is posted on every finish, including a back press, whether or not the page
        // changed anything.
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy; the WebView must not be used after this.
        webView.destroy();
        super.onDestroy();
    }
}
