package com.example.gugubao.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.gugubao.interfac.Viewable;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.utils.ToastUtils;
import com.example.gugubao.widget.CommonDialog;
import com.example.gugubao.widget.ProgressBar;

import java.util.Map;

/**
 * Base of every activity. onCreate sets the layout from getLayoutId, binds the views, then runs
 * initViews and initialized in that order. It is the Viewable that services and fragments drive.
 */
public abstract class BaseActivity extends AppCompatActivity implements Viewable {

    protected OKHttpUtils okHttpUtils;
    /**
     * The two-button dialog made by initDialog.
     */
    protected CommonDialog commonDialog;
    private ProgressBar progressBar;
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        okHttpUtils = OKHttpUtils.getInstance();
        setContentView(getLayoutId());
        // Bound before initViews, which uses the bound views.
        unbinder = ButterKnife.bind(this);
        initViews();
        initialized();
    }

    public abstract int getLayoutId();

    /**
     * Finds the views and sets their listeners.
     */
    protected void initViews() {

    }

    /**
     * Loads the screen's data; runs after initViews.
     */
    protected void initialized() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MyActivityManager.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onDestroy() {
        hideProgressBar();
        dismissDialog();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    public void startActivity(Class clazz) {
        startActivity(new Intent(this, clazz));
    }

    /**
     * Every entry of data becomes a String extra of the started activity.
     */
    @Override
    public void startActivity(Class clazz, Map<String, String> data) {
        Intent intent = new Intent(this, clazz);
        if (data != null) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        startActivity(intent);
    }

    @Override
    public void showProgressBar() {
        if (progressBar == null) {
            progressBar = new ProgressBar(this);
        }
        if (!progressBar.isShowing()) {
            progressBar.show();
        }
    }

    @Override
    public void hideProgressBar() {
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.toast(this, msg);
    }

    /**
     * Loads the screen's data again.
     */
    @Override
    public void refresh() {
        initialized();
    }

    @Override
    public Activity getTargetActivity() {
        return this;
    }

    /**
     * Makes the two-button dialog (content, left and right button); setDiaLogContent shows it.
     */
    public void initDialog() {
        commonDialog = new CommonDialog(this, 1);
    }

    /**
     * Sets the texts of the dialog made by initDialog and shows it.
     */
    public void setDiaLogContent(String content, String leftText, String rightText) {
        commonDialog.setContext(content);
        commonDialog.setLeftText(leftText);
        commonDialog.setRightText(rightText);
        if (!commonDialog.isShowing()) {
            commonDialog.show();
        }
    }

    public void dismissDialog() {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
    }
}
