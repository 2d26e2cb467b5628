/*
 * Shows a remote shopping-cart page in a WebView, with the title bar's left button closing the
 * screen.
 */
package com.example.gugubao.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.example.gugubao.R;
import com.example.gugubao.base.BaseActivity;
import com.example.gugubao.utils.WebViewUrlUtils;
import com.example.gugubao.widget.TitleBar;

public class BuyingSpreeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Path appended to the site host when the page is loaded.
     */
    private final static String URL = "/shoppingcart/payareadaifee";
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.webview)
    WebView webview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_buying_spree;
    }

    @Override
    protected void initialized() {
        titleBar.setOnLeftClickListener(this);
        WebViewUrlUtils.setWebViewParams(webview,this);
        // The WebView is configured first, so the page loads with those settings and with the
        // header map from getMap as extra request headers.
        webview.loadUrl("https://wap.shop.example" +  URL,WebViewUrlUtils.getMap(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                closeActivity();
                break;
            default:
                break;
        }
    }
}
