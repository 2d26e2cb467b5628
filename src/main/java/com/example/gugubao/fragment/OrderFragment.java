/*
 * Order tab for all orders: when OrderBaseFragment calls setData, it sets IntentPutKey.Order_All
 * as the flag and then runs the inherited getNetWorkData.
 */
package com.example.gugubao.fragment;

import com.example.gugubao.base.OrderBaseFragment;
import com.example.gugubao.bean.OrderStatusInfo;
import com.example.gugubao.constant.IntentPutKey;

import java.util.List;

public class OrderFragment extends OrderBaseFragment {
    private List<OrderStatusInfo.OrderListBean.ListBean.DataBean> list;
    @Override
    public void setData() {
        initView();
    }

    @Override
    public void initView() {
        setFlag(IntentPutKey.Order_All);
        getNetWorkData();
    }
}
