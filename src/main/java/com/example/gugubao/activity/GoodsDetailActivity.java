/*
 * Shows the goods detail layout only; both setup hooks are empty, so this screen requests no data.
 */
package com.example.gugubao.activity;

import com.example.gugubao.R;
import com.example.gugubao.base.BaseActivity;

public class GoodsDetailActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initialized() {

    }
}
