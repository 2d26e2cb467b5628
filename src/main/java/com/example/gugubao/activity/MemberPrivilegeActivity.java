/*
 * Shows the member privileges page in a WebView with the headers from WebViewUrlUtils, under a
 * title bar whose left button closes the screen.
 */
package com.example.gugubao.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.example.gugubao.R;
import com.example.gugubao.base.BaseActivity;
import com.example.gugubao.utils.WebViewUrlUtils;
import com.example.gugubao.widget.TitleBar;

/**
 * 会员权益的Activity
 */

public class MemberPrivilegeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Path only; initialized prefixes the shop host before loading.
     */
    private static final String URL = "/Customer/Guide/Privileges";
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_privilege;
    }

    @Override
    protected void initialized() {
        titleBar.setOnLeftClickListener(this);
        // WebView settings are applied before the first load.
        WebViewUrlUtils.setWebViewParams(webview, this);
        webview.loadUrl("https://wap.mall.example" + URL, WebViewUrlUtils.getMap(this));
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
