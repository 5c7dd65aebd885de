/*
 * Loads one of two fixed pages into a WebView and sets the matching title, lets the back key walk
 * the page history before closing, and destroys the WebView with the screen.
 */
package com.gartatra.pad.ui.set;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.gartatra.pad.R;

/**
 * Shows a web page chosen by the int extra "index": 1 用户协议, 2 隐私政策.
 */
public class WebDetailActivity extends XActivity {
    public static final String URL_USER_AGREEMENT = "http://api.example:8000/html/userAgreement.html";
    public static final String URL_PRIVACY_POLICY = "http://api.example:8000/html/privacyPolicy.html";

    private WebView webview;

    @Override
    public int getLayoutId() {
        return R.layout.web_detail_layout;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        findViewById(R.id.lin_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        webview = (WebView) findViewById(R.id.webview);
        // With a WebViewClient set, links followed inside the page load in this WebView instead of
        // being handed to another app.
        webview.setWebViewClient(new WebViewClient());
        // Only 2 selects the privacy page; a missing extra defaults to 1, and 0, 3 or any other
        // value also shows the user agreement.
        int index = getIntent().getIntExtra("index", 1);
        if (index == 2) {
            tv_title.setText("隐私政策");
            webview.loadUrl(URL_PRIVACY_POLICY);
        } else {
            tv_title.setText("用户协议");
            webview.loadUrl(URL_USER_AGREEMENT);
        }
    }

    @Override
    public void onBackPressed() {
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webview != null) {
            // Destroyed before super.onDestroy while the activity still holds it.
            webview.destroy();
        }
        super.onDestroy();
    }
}
