/*
 * Order tab that sets IntentPutKey.Order_WAIT_Receiver as its flag and then runs the inherited
 * getNetWorkData whenever OrderBaseFragment calls setData.
 */
package com.example.gugubao.fragment;

import com.example.gugubao.base.OrderBaseFragment;
import com.example.gugubao.bean.OrderStatusInfo;
import com.example.gugubao.constant.IntentPutKey;

import java.util.List;

public class OrderReceiverGoodsFragment extends OrderBaseFragment {

    private List<OrderStatusInfo.OrderListBean.ListBean.DataBean> list;
    @Override
    public void setData() {
        initView();
    }

    @Override
    public void initView() {
        setFlag(IntentPutKey.Order_WAIT_Receiver);
        getNetWorkData();
    }
}
