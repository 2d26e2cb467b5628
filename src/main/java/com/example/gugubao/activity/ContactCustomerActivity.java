/*
 * Shows the customer-contact layout; both setup hooks are empty, so the screen does nothing beyond
 * displaying it.
 */
package com.example.gugubao.activity;

import com.example.gugubao.R;
import com.example.gugubao.base.BaseActivity;

public class ContactCustomerActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_contactcustomer;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initialized() {
    }
}
