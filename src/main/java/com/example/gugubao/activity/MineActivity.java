/*
 * Opens one of four account pages (messages, activities, favorites, feedback) in a WebView, chosen
 * by the MINEPAGE int extra matched against MineFragment constants, which also sets the title.
 * Both the title bar's left button and the hardware back key step back through the WebView's
 * history before closing the screen.
 */
package com.example.gugubao.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.example.gugubao.R;
import com.example.gugubao.base.BaseActivity;
import com.example.gugubao.fragment.MineFragment;
import com.example.gugubao.utils.WebViewUrlUtils;
import com.example.gugubao.widget.TitleBar;

public class MineActivity extends BaseActivity implements View.OnClickListener {

    private static final String URLPATH1 = "https://wap.mall.example/customer/home/sysmsglist";
    private static final String URLPATH3 = "https://wap.mall.example/JoinedActivity/list";
    private static final String URLPATH4 = "https://wap.mall.example/customer/ProductFavorite";
    private static final String URLPATH5 = "https://wap.mall.example/customer/home/Suggestion";
    private TitleBar titleBar;
    private WebView wvMine;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine;
    }

    @Override
    protected void initViews() {
        titleBar = findViewById(R.id.title_bar);
        wvMine = findViewById(R.id.wv_mine);
        titleBar.setOnLeftClickListener(this);
        WebViewUrlUtils.setWebViewParams(wvMine, this);
    }

    @Override
    protected void initialized() {
        Intent intent = getIntent();
        // The status is -1 when the extra is absent. A value matching no constant leaves the
        // WebView unloaded and the title unchanged.
        int mineStatus = intent.getIntExtra("MINEPAGE", -1);

        if (MineFragment.MINE_PAGE_ONE == mineStatus) {
            titleBar.setTitleText("我的消息");
            wvMine.loadUrl(URLPATH1, WebViewUrlUtils.getMap(this));
        }
        if (MineFragment.MINE_PAGE_THREE == mineStatus) {
            titleBar.setTitleText("我的活动");
            wvMine.loadUrl(URLPATH3, WebViewUrlUtils.getMap(this));
        }
        if (MineFragment.MINE_PAGE_FOUR == mineStatus) {
            titleBar.setTitleText("我的收藏");
            wvMine.loadUrl(URLPATH4, WebViewUrlUtils.getMap(this));
        }
        if (MineFragment.MINE_PAGE_FIVE == mineStatus) {
            titleBar.setTitleText("意见反馈");
            wvMine.loadUrl(URLPATH5, WebViewUrlUtils.getMap(this));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                if (wvMine.canGoBack()) {
                    wvMine.goBack();
                } else {
                    closeActivity();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity stays open while the page history
        // has entries. Otherwise the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && wvMine != null && wvMine.canGoBack()) {
            wvMine.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        closeActivity();
        super.onRestart();
    }
}
