/*
 * Shows delivery tracking for one joined activity in a WebView. It builds the tracking page
 * address from the express code and id passed in the launching intent, and loads it with the
 * headers from WebViewUrlUtils.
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

public class LookExpressActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.webview)
    WebView webview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_look_express;
    }

    @Override
    protected void initViews() {
        TitleBar titlebar = findViewById(R.id.title_bar);
        titlebar.setOnLeftClickListener(this);
    }

    @Override
    protected void initialized() {
        Intent intent = getIntent();
        String expressCode = intent.getStringExtra("expressCode");
        // The id defaults to -1 when the extra is absent, so a missing id, one passed as -1, or a
        // missing express code leaves the WebView unloaded.
        int id = intent.getIntExtra("id", -1);
        if (id != -1 && expressCode != null) {
            WebViewUrlUtils.setWebViewParams(webview, this);
            String path = "https://wap.mall.example/JoinedActivity/DeliveryView?deliveryNo=" + expressCode + "&JoinId=" + id;
            webview.loadUrl(path, WebViewUrlUtils.getMap(this));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                closeActivity();
                break;
        }
    }
}
