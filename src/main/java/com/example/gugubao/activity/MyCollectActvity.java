/*
 * Shows the customer's favorites page in a WebView, with settings applied by WebViewUrlUtils and
 * the URL built from urlPath by WebViewUrlUtils.getUrl. The title's left button and the hardware
 * back key both step back through the page history first, and close the screen only when there is
 * no history. Returning to a stopped instance closes it.
 */
package com.example.gugubao.activity;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.example.gugubao.R;
import com.example.gugubao.base.BaseActivity;
import com.example.gugubao.utils.WebViewUrlUtils;
import com.example.gugubao.widget.TitleBar;

/**
 * 我的收藏
 */

public class MyCollectActvity extends BaseActivity implements View.OnClickListener {
    private WebView wvMyCollect;
    private static final String urlPath = "https://wap.mall.example/customer/ProductFavorite";

    @Override
    public int getLayoutId() {
        return R.layout.activity_mycollect;
    }

    @Override
    protected void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setOnLeftClickListener(this);
        wvMyCollect = (WebView) findViewById(R.id.wv_mycollect);
        WebViewUrlUtils.setWebViewParams(wvMyCollect, this);
    }


    @Override
    protected void initialized() {
        wvMyCollect.loadUrl(WebViewUrlUtils.getUrl(this, urlPath));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                if (wvMyCollect.canGoBack()) {
                    wvMyCollect.goBack();
                } else {
                    closeActivity();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Returns true for a back press the WebView handled, so the activity stays open; any other
        // key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && wvMyCollect != null && wvMyCollect.canGoBack()) {
            wvMyCollect.goBack();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }

        return flag;

    }

    @Override
    protected void onRestart() {
            // Runs before super.onRestart, so the screen closes whenever it is brought back after
            // being stopped.
            closeActivity();
        super.onRestart();
    }
}
