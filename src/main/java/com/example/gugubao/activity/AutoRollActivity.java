/*
 * Shows a site page in a WebView with the screen title passed by the caller. The path from the
 * "NavigationUrl" extra is added to the site's base address. The request headers from
 * WebViewUrlUtils.getMap are sent only when the resulting host is the site's own.
 */
package com.example.gugubao.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.example.gugubao.R;
import com.example.gugubao.base.BaseActivity;
import com.example.gugubao.utils.WebViewUrlUtils;
import com.example.gugubao.widget.TitleBar;

public class AutoRollActivity extends BaseActivity implements View.OnClickListener{

    private WebView webView;
    private TitleBar titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_autoroll;
    }

    @Override
    protected void initViews() {
        webView = (WebView) findViewById(R.id.webview);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setOnLeftClickListener(this);
    }

    @Override
    protected void initialized() {
        Intent intent = getIntent();
        String imageUrl = intent.getStringExtra("NavigationUrl");
        String title = intent.getStringExtra("keyWords");
        titleBar.setTitleText(title);
        webView.setVisibility(View.VISIBLE);
        WebViewUrlUtils.setWebViewParams(webView,this);
        String url = "https://wap.mall.example" + imageUrl;
        // Compares the parsed host, not the string prefix, because an extra such as
        // "@other.host/x" makes other.host the host. Such pages load without the extra headers.
        if ("wap.mall.example".equalsIgnoreCase(Uri.parse(url).getHost())) {
            webView.loadUrl(url, WebViewUrlUtils.getMap(this));
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_left:
                // A shared flag of 1 closes the screen. Back then steps through the WebView
                // history one page at a time, and the screen closes when no page is left.
                if(WebViewUrlUtils.flag==1){
                    closeActivity();
                }
                if (webView.canGoBack()) {
                    webView.goBack();
                }else{
                    closeActivity();
                }
                break;
        }

    }
}
