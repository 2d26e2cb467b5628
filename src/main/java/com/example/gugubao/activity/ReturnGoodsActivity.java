/*
 * Shows the return-goods (refund) web page for one order item inside a WebView, with the title
 * bar's left button closing the screen.
 */
package com.example.gugubao.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.example.gugubao.R;
import com.example.gugubao.base.BaseActivity;
import com.example.gugubao.utils.WebViewUrlUtils;
import com.example.gugubao.widget.TitleBar;

import java.util.HashMap;

public class ReturnGoodsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_return_goods;
    }


    @Override
    protected void initialized() {
        titleBar.setOnLeftClickListener(this);
        // The "flag" extra holds the order item id; without it the WebView is never configured and
        // stays blank.
        String orderId = getIntent().getStringExtra("flag");
        if (orderId != null) {

            WebViewUrlUtils.setWebViewParams(webview, this);
            HashMap<String, String> map = new HashMap<>();
            map.put("soitemid", orderId);
            // The id is sent as the "soitemid" parameter that WebViewUrlUtils.getUrl adds to the
            // refund URL.
            String url = WebViewUrlUtils.getUrl("https://wap.shop.example/customer/Refund/add", map);
            // The map from getMap is passed as the extra HTTP headers on the page load.
            webview.loadUrl(url,WebViewUrlUtils.getMap(this));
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
