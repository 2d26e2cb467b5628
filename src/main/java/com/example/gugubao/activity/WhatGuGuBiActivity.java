/*
 * Shows a help page in a WebView at the site root plus the relative URL path, with request headers
 * supplied by WebViewUrlUtils; the title bar's left button closes the screen.
 */
package com.example.gugubao.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.example.gugubao.R;
import com.example.gugubao.base.BaseActivity;
import com.example.gugubao.utils.WebViewUrlUtils;
import com.example.gugubao.widget.TitleBar;

public class WhatGuGuBiActivity extends BaseActivity implements View.OnClickListener{

    private static final String URL = "/Help/GGB";
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.webview)
    WebView webview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_what_gugubi;
    }

    @Override
    protected void initialized() {
        titleBar.setOnLeftClickListener(this);
        WebViewUrlUtils.setWebViewParams(webview, this);
        // The map passed to loadUrl supplies extra HTTP headers for this request.
        webview.loadUrl("https://wap.shop.example" + URL, WebViewUrlUtils.getMap(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                closeActivity();
                break;
        }
    }
}
