/*
 * Supplies the fragments behind the order tabs. The page count and titles come from the tabString
 * array, and getItem maps positions 0 to 4 to one fixed fragment class each, all typed as
 * OrderBaseFragment.
 */
package com.example.gugubao.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.gugubao.base.OrderBaseFragment;
import com.example.gugubao.bean.OrderStatusInfo;
import com.example.gugubao.fragment.OrderEvaluateGoodsFragment;
import com.example.gugubao.fragment.OrderFragment;
import com.example.gugubao.fragment.OrderReceiverGoodsFragment;
import com.example.gugubao.fragment.OrderSendGoodsFragment;
import com.example.gugubao.fragment.OrderWaitPayFragment;

import java.util.List;

public class OrderViewPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private String[] tabString;
    private List<OrderStatusInfo.OrderListBean.ListBean.DataBean> list;

    /**
     * tabString sets both the page count and the titles; the item list is only stored.
     */
    public OrderViewPagerAdapter(FragmentManager supportFragmentManager, String[] tabString, List<OrderStatusInfo.OrderListBean.ListBean.DataBean> itemList) {
        super(supportFragmentManager);
        this.tabString = tabString;
        list = itemList;
    }

    @Override
    public int getCount() {
        // Both branches return tabString.length.
        return tabString.length == 0 ? 0 : tabString.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabString[position];
    }

    /**
     * FragmentPagerAdapter calls getItem only when it has no fragment yet for that page. Any
     * position above 4 returns null, so tabString must not have more than five entries.
     */
    @Override
    public Fragment getItem(int position) {
        OrderBaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = new OrderFragment();
                break;
            case 1:
                fragment = new OrderWaitPayFragment();
                break;
            case 2:
                fragment = new OrderSendGoodsFragment();
                break;
            case 3:
                fragment = new OrderReceiverGoodsFragment();
                break;
            case 4:
                fragment = new OrderEvaluateGoodsFragment();
                break;
        }
        return fragment;
    }
}
