/*
 * Shows the user's orders as five tabbed pages, one per label in tabString, in a ViewPager whose
 * fragments come from OrderViewPagerAdapter. initialized builds the tabs, links them to the pager
 * and can open on the tab named by the int extra "flag". As a BalancePay success listener it moves
 * the pager to the page held in IntentPutKey.Order_WAIT_SEND.
 */
package com.example.gugubao.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.example.gugubao.R;
import com.example.gugubao.adapter.OrderViewPagerAdapter;
import com.example.gugubao.base.BaseActivity;
import com.example.gugubao.bean.OrderStatusInfo;
import com.example.gugubao.constant.IntentPutKey;
import com.example.gugubao.daoMoudel.BalancePay;
import com.example.gugubao.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity implements View.OnClickListener, BalancePay.OnSuccessListener {
    private OrderViewPagerAdapter orderViewPagerAdapter;
    private String[] tabString = {"全部", "待付款", "待发货", "待收货", "待评价"};
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Empty list handed to the adapter; nothing in this class adds to it.
     */
    List<OrderStatusInfo.OrderListBean.ListBean.DataBean> itemList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_myorder;
    }

    @Override
    protected void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setOnLeftClickListener(this);
    }

    @Override
    protected void initialized() {
        for (int i = 0; i < tabString.length; i++) {
            tab.addTab(tab.newTab().setText(tabString[i]));
        }
        tab.setupWithViewPager(viewpager);
        orderViewPagerAdapter = new OrderViewPagerAdapter(getSupportFragmentManager(), tabString, itemList);
        viewpager.setAdapter(orderViewPagerAdapter);
        // -1 is the default when no "flag" extra was sent, and it leaves the tab selection as the
        // TabLayout set it; any other value is used as both tab index and page index, so it must
        // lie in 0..4.
        int flag = getIntent().getIntExtra("flag",-1);
        if (flag!=-1) {
            tab.getTabAt(flag).select();
            viewpager.setCurrentItem(flag);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                closeActivity();
                break;
        }
    }
    public void setPage(int page){
        viewpager.setCurrentItem(page);
    }

    @Override
    public void onSuccessListener() {
        // Runs when a balance payment succeeds and switches the pager to the page index held in
        // IntentPutKey.Order_WAIT_SEND.
        setPage(IntentPutKey.Order_WAIT_SEND);
    }
}
