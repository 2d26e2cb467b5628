/*
 * Shows the user's QR-code image and lets them share it. On startup the stored customer id is
 * posted to the QR-page endpoint, and the parsed response is kept in thinkchangeInfo. The image
 * path in that response is loaded into the image view with Picasso. The title bar's right button
 * reuses the same saved response to build a share dialog, so sharing does nothing until the
 * request has succeeded. Activity results are passed on to the application's share API so that
 * share flows can finish.
 */
package com.example.gugubao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.example.gugubao.MyApplication;
import com.example.gugubao.R;
import com.example.gugubao.base.BaseActivity;
import com.example.gugubao.bean.ThinkchangeInfo;
import com.example.gugubao.bean.viewBean.ShareDialog;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.utils.SpUtils;
import com.example.gugubao.utils.ToastUtils;
import com.example.gugubao.widget.TitleBar;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

/**
 * 我的Think change
 */
public class MyThinkchange extends BaseActivity implements View.OnClickListener {

    /**
     * Parsed QR-page response. It stays null until onSuccess runs and is read again by
     * showShareDialog.
     */
    private ThinkchangeInfo thinkchangeInfo;
    private ImageView ivThinkchange;

    @Override
    public int getLayoutId() {
        return R.layout.activity_thinkchange;
    }

    @Override
    protected void initViews() {
        final TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        ivThinkchange = (ImageView) findViewById(R.id.iv_thinkchange);
        titleBar.setOnLeftClickListener(this);
        titleBar.setOnRightClickListener(this);
    }

    @Override
    protected void initialized() {
        getNetWorkData();
    }

    /**
     * 请求网络数据
     */
    private void getNetWorkData() {
        // The customer id saved in shared preferences is sent under the key "sid".
        String customId = SpUtils.getSharedPrefrenceForString(this, "customId");
        HashMap<String, String> map = new HashMap<>();
        map.put("sid",customId);
        okHttpUtils.postMap("https://api.service.example/v1/CrmCustomer.GetQrcodePage", map, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                thinkchangeInfo = new Gson().fromJson(data, ThinkchangeInfo.class);
                // This only guards against a null parse result; the nested page bean is then read
                // without a check.
                if (thinkchangeInfo != null) {
                    String path = thinkchangeInfo.getCrmCustomerGetQrcodePage().getPath();
                    Picasso.with(MyThinkchange.this).load(path).into(ivThinkchange);
                }
            }

            @Override
            public void onError(String error, int errorCode) {
                // Error code 1 triggers the auto-login check and closes this screen. The error
                // text is toasted for every error code.
                if (errorCode == 1) {
                    okHttpUtils.CheckautoLogin();
                    closeActivity();
                }
                ToastUtils.toast(MyApplication.context, error);
            }
        });
    }

    /**
     * 显示分享弹框
     */
    private void showShareDialog() {
        // Before the QR request succeeds, tapping share does nothing.
        if (thinkchangeInfo != null) {
            String path = thinkchangeInfo.getCrmCustomerGetQrcodePage().getPath();
            // The same QR path is passed as both of the last two dialog arguments.
            ShareDialog shareDialog = new ShareDialog(this,
                    "\u4e00\u679a\u73af\u4fdd\u5723\u706b\u4ee4\u4f20\u7ed9\u4f60\uff0c\u8bf7\u63a5\u7eb3\uff01",
                    "我已成为", path, path);
            shareDialog.creatShareView().shareDialogShow();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the share SDK finish callbacks from the share dialog.
        MyApplication.getInstance().umShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                closeActivity();
                break;
            case R.id.title_right:
                showShareDialog();
                break;
        }
    }
}
