/*
 * Shows a web page in a WebView set up by WebViewUrlUtils and loaded with that utility's header
 * map. The title bar's left button steps back through the page history and closes the screen once
 * there is no history. The hardware back key also steps back while history exists, and otherwise
 * falls through to the default key handling.
 */
package com.example.gugubao.activity;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.example.gugubao.R;
import com.example.gugubao.base.BaseActivity;
import com.example.gugubao.utils.WebViewUrlUtils;
import com.example.gugubao.widget.TitleBar;

public class GuGuCoinActivity extends BaseActivity implements View.OnClickListener {
    private WebView wvGuGuCoin;

    private static final String urlPath = "https://wap.shop.example/Customer/Balance/GuGu";

    @Override
    public int getLayoutId() {
        return R.layout.activity_gugucoin;
    }

    @Override
    protected void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        wvGuGuCoin = (WebView) findViewById(R.id.wv_gugucoin);
        titleBar.setOnLeftClickListener(this);
        WebViewUrlUtils.setWebViewParams(wvGuGuCoin, this);
    }

    @Override
    protected void initialized() {
        wvGuGuCoin.loadUrl(urlPath, WebViewUrlUtils.getMap(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                // Reloads the current page first, then goes back, or closes the screen when there
                // is no earlier page.
                wvGuGuCoin.reload();
                if (wvGuGuCoin.canGoBack()) {
                    wvGuGuCoin.goBack();
                } else {
                    closeActivity();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // The back key is consumed only when the WebView has history: it goes back and then
        // reloads; otherwise the default handling decides.
        if (KeyEvent.KEYCODE_BACK == keyCode && wvGuGuCoin != null && wvGuGuCoin.canGoBack()) {
            wvGuGuCoin.goBack();
            wvGuGuCoin.reload();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
}
