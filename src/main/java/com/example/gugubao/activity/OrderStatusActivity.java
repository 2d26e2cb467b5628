/*
 * Shows the refund and return web page in a WebView, which initialized loads only when the
 * "status" extra is 5. The title bar's back button and the hardware back key both step back
 * through the WebView history before closing the screen. onRestart closes the screen whenever it
 * comes back to the foreground.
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
 * 退货退款webview
 */
public class OrderStatusActivity extends BaseActivity implements View.OnClickListener {

    private WebView wvOrderStatus;
    /**
     * Passed through WebViewUrlUtils.getUrl before it is loaded.
     */
    private static final String URLPATH5 = "https://wap.shop.example/customer/Refund";

    @Override
    public int getLayoutId() {
        return R.layout.activity_orderstatus;
    }

    @Override
    protected void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        wvOrderStatus = (WebView) findViewById(R.id.wv_orderstatus);
        titleBar.setOnLeftClickListener(this);
        WebViewUrlUtils.setWebViewParams(wvOrderStatus, this);
    }

    @Override
    protected void initialized() {
        // If the extra is missing the value is -1, and the WebView stays empty.
        int status = getIntent().getIntExtra("status", -1);
        if (5 == status) {
            wvOrderStatus.loadUrl(WebViewUrlUtils.getUrl(this, URLPATH5));
        }

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                // When flag is 1, closeActivity is called but execution continues to the history
                // check, so goBack may run as well.
                if (WebViewUrlUtils.flag == 1) {
                    closeActivity();
                }
                if (wvOrderStatus.canGoBack()) {
                    wvOrderStatus.goBack();
                } else {
                    closeActivity();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through the WebView's history, and only when there is
        // nothing to go back to does the default behavior run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wvOrderStatus != null && wvOrderStatus.canGoBack()) {
            wvOrderStatus.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // closeActivity runs before super.onRestart, so returning to this screen from another one
        // ends it.
        closeActivity();
        super.onRestart();
    }
}
