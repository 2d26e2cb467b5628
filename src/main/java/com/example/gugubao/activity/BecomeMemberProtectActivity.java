/*
 * Shows the membership agreement as a web page. initialized configures the bound WebView through
 * WebViewUrlUtils and loads the agreement path on the member-shop site with extra request headers
 * from that helper. The title bar's back button closes the screen.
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
 * 会员协议
 */

public class BecomeMemberProtectActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.webview)
    WebView webview;
    /**
     * This relative page path is appended to the site base in initialized.
     */
    private static final String URL = "/home/UserProtocol";


    @Override
    public int getLayoutId() {
        return R.layout.activity_become_member_pro;
    }


    @Override
    protected void initialized() {
        titleBar.setOnLeftClickListener(this);

        //WebView设置
        WebViewUrlUtils.setWebViewParams(webview, this);
        // The map goes to WebView.loadUrl as additional HTTP request headers for this load.
        webview.loadUrl("https://wap.member-shop.example" + URL, WebViewUrlUtils.getMap(this));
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
