/*
 * Lets the user review the items of one order passed in the intent as a serialized order bean.
 * initViews takes the order id and its items and shows the items through EvluaAdapter. The title
 * bar's right button collects the adapter's JSON and posts it with the stored session id. On
 * success a centered toast appears and the screen closes; errors are ignored.
 */
package com.example.gugubao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.example.gugubao.R;
import com.example.gugubao.adapter.EvluaAdapter;
import com.example.gugubao.base.BaseActivity;
import com.example.gugubao.bean.OrderStatusInfo;
import com.example.gugubao.bean.SOItemsBean;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.utils.SpUtils;
import com.example.gugubao.utils.ToastUtils;
import com.example.gugubao.widget.TitleBar;

import java.util.List;

/**
 * 发表评价
 */

public class EluateActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.listview)
    ListView listview;
    private EvluaAdapter evluaAdapter;
    private List<SOItemsBean> soItems;
    private OrderStatusInfo.OrderListBean.ListBean.DataBean evluaDataBean;
    private String json;
    /**
     * Stays empty when the intent carries no order, and is then sent empty in the query string.
     */
    private String soid = "";//订单id

    @Override
    public int getLayoutId() {
        return R.layout.activity_send_elalute;
    }

    @Override
    protected void initViews() {
        super.initViews();
        Intent intent = getIntent();
        evluaDataBean = (OrderStatusInfo.OrderListBean.ListBean.DataBean) intent.getSerializableExtra("evaluate");
        if (evluaDataBean != null) {
            soid = evluaDataBean.getID() + "";
            soItems = evluaDataBean.getSOItems();
            setAdapetr();
        }
        titleBar.setOnLeftClickListener(v -> finish());
        // Without an order the adapter is null, json keeps its previous value, which starts as
        // null, and the post is still sent.
        titleBar.setOnRightClickListener(v -> {
            //提交评价内容
            if (evluaAdapter != null) {
                json = evluaAdapter.getJson();
            }
            commitData();
        });

    }

    private void setAdapetr() {
        evluaAdapter = new EvluaAdapter(soItems, this);
        listview.setAdapter(evluaAdapter);
    }

    /**
     * 提交评价的评论数据
     */
    private void commitData() {
        String sessionId = SpUtils.getSharedPrefrenceForString(this, "sessionId");
        // The order id goes in the query string, the review JSON is the body, and the session id
        // comes from shared preferences.
        okHttpUtils.postJson("https://wap.shop.example/v1/ProductRemark.AddJson?soid=" + soid, json, sessionId, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                ToastUtils.showCenter(EluateActivity.this, "评价成功");
                EluateActivity.this.finish();
            }

            // Failures give no feedback and the screen stays open.
            @Override
            public void onError(String error, int errorCode) {

            }
        });
    }

}
