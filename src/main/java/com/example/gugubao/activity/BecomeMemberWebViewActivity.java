/*
 * Opens a membership-fee payment page in a WebView, reusing the activity_buying_spree layout.
 * initialized sets up the WebView through WebViewUrlUtils and loads the page path on the
 * member-shop site with that helper's headers. The title bar's back button closes the activity.
 */
package com.example.gugubao.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.example.gugubao.R;
import com.example.gugubao.base.BaseActivity;
import com.example.gugubao.utils.WebViewUrlUtils;
import com.example.gugubao.widget.TitleBar;

public class BecomeMemberWebViewActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.webview)
    WebView webview;
    /**
     * This relative page path is joined to the site base in initialized.
     */
    private static final String URL = "/shoppingcart/paydaifee";

    @Override
    public int getLayoutId() {
        return R.layout.activity_buying_spree;
    }

    @Override
    protected void initialized() {
        titleBar.setOnLeftClickListener(this);
        //WebView设置
        WebViewUrlUtils.setWebViewParams(webview,this);
        // The helper's map is sent as additional HTTP headers with this single request.
        webview.loadUrl("https://wap.member-shop.example"+URL,WebViewUrlUtils.getMap(this));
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
