/*
 * Shows the delivery tracking page for an order inside a WebView. The delivery number comes from
 * the extra "lookExpress" and the ship type id from the extra "orderId". The page is loaded only
 * when both extras are present.
 */
package com.example.gugubao.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.example.gugubao.R;
import com.example.gugubao.base.BaseActivity;
import com.example.gugubao.utils.WebViewUrlUtils;
import com.example.gugubao.widget.TitleBar;

import java.util.HashMap;

public class OrderExpressActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.webview)
    WebView webview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_look_express;
    }

    @Override
    protected void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setOnLeftClickListener(this);
    }

    @Override
    protected void initialized() {
        Intent intent = getIntent();
        String orderNOStr = intent.getStringExtra("lookExpress");
        String orderIdStr = intent.getStringExtra("orderId");
        // If either extra is missing, the WebView is never set up and stays blank.
        if (orderIdStr != null && orderNOStr != null) {
            //初始化WebView
            WebViewUrlUtils.setWebViewParams(webview, this);
            HashMap<String, String> queryMap = new HashMap<>();
            queryMap.put("deliveryNo", orderNOStr);
            queryMap.put("shipTypeID", orderIdStr);
            // WebViewUrlUtils.getUrl builds the page URL from the delivery and ship type query
            // values.
            String url = WebViewUrlUtils.getUrl("https://wap.shop.example/JoinedActivity/DeliveryDetailView", queryMap);
            // The map from getMap is passed as extra HTTP request headers for this load.
            webview.loadUrl(url, WebViewUrlUtils.getMap(this));
        }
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
