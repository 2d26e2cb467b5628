/*
 * Shows the details of one exchange entry in a WebView. initialized reads the join id from the int
 * extra "flag", adds it as joinID to the relative page path and loads the result under the shop
 * host with the request headers from WebViewUrlUtils.getMap. The title bar's left button closes
 * the screen.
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

public class ExchangeDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Relative page path; the host is prefixed only at load time.
     */
    public static final String url = "/gz/ClothingParticulars";
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.webview)
    WebView webview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchage_detail;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initialized() {
        Intent intent = getIntent();
        // A missing extra yields -1, which is still sent as joinID.
        int id = intent.getIntExtra("flag", -1);

        titleBar.setOnLeftClickListener(this);
        WebViewUrlUtils.setWebViewParams(webview, this);
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("joinID", String.valueOf(id));
        String urlWithId = WebViewUrlUtils.getUrl(url, stringHashMap);
        webview.loadUrl("https://wap.shop.example"+urlWithId, WebViewUrlUtils.getMap(this));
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
