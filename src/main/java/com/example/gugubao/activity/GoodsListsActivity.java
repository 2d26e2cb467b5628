/*
 * Shows the products of one category in a two-column grid with a sales header and a price header
 * for sorting. getData requests a page for catId, orderBy and the inherited currentPage. Its
 * success handler stops the refresh and hands the body to preJson, which parses it and lets
 * setData append or replace the rows. The header clicks clear the list, mark their header selected
 * and re-query, while getServerData re-requests with the current settings. initViews has to fill
 * linearOrder before it installs listeners and selects a header.
 */
package com.example.gugubao.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.example.gugubao.MyApplication;
import com.example.gugubao.R;
import com.example.gugubao.adapter.GoodListAdapter;
import com.example.gugubao.base.XRecycleViewPullBaseActivity;
import com.example.gugubao.bean.GoodsInfoListInfo;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.utils.ToastUtils;
import com.example.gugubao.widget.TitleBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品列表
 */

public class GoodsListsActivity extends
        XRecycleViewPullBaseActivity<GoodsInfoListInfo.ProductListBean.ListBean.DataBean> {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_sales)
    LinearLayout llSales;
    @BindView(R.id.cb_sales)
    CheckBox cbSales;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.cb_price)
    CheckBox cbPrice;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_sales)
    TextView tvSales;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.xrefresh)
    XRefreshView xrefresh;
    private int catId;
    private GridLayoutManager layoutManager;
    private String goodsTitle;
    /**
     * price[0] is ascending and price[1] descending; priceOrderBy alternates between them.
     */
    private String[] price = new String[]{
            "PriceAsc", "PriceDesc"
    };
    /**
     * Both entries are "SoldCountDesc", so orderBy starts in sales-descending order.
     */
    private String[] sholdCount = new String[]{
            "SoldCountDesc", "SoldCountDesc"};
    private String[] other = new String[]{
            "Others"
    };
    private String orderBy = sholdCount[1];
    /**
     * Holds the sales header at index 0 and the price header at index 1, the indexes
     * selectLinearLayout and initLisener use.
     */
    private LinearLayout[] linearOrder = new LinearLayout[2];
    /**
     * Chooses the next price request: false sends price[0] ("PriceAsc"), true sends price[1].
     */
    private boolean priceState = false;//false是降序，true是升序
    private List<GoodsInfoListInfo.ProductListBean.ListBean.DataBean> dataBeen
            = new ArrayList<>();//请求下来的数据

    @Override
    public int getLayoutId() {
        return R.layout.activity_goodslistlatou;
    }

    @Override
    protected void initViews() {

        // Filled from the bound views before initLisener and selectLinearLayout, which both read
        // this array.
        linearOrder[0] = llSales;
        linearOrder[1] = llPrice;

        titleBar.setRightButtonVisibility(View.GONE);
        recycleView.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(this, 2);
        recycleView.setLayoutManager(layoutManager);
        if (adapter == null) {
            adapter = new GoodListAdapter(this, dataList);
        }
        recycleView.setAdapter(adapter);
        initRefresh(xrefresh);
        initLisener();
        selectLinearLayout(0);//初始化的时候根据销量排序
    }

    @Override
    protected void initialized() {
        Intent intent = getIntent();
        if (intent != null) {
            // The category id arrives as a string extra and has to be a decimal integer; a missing
            // or non-numeric value makes Integer.valueOf throw.
            catId = Integer.valueOf(intent.getStringExtra("classfity_goodid"));
            titleBar.setTitleText(intent.getStringExtra("goods_title"));
            titleBar.setOnLeftClickListener(v -> {
                finish();
            });
            // catId and the title are set before getData, which reads catId into the query.
            getData();
        }
    }

    /**
     * 获取商品集合的数据
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", "" + currentPage);
        map.put("pageSize", "10");
        map.put("catId", "" + catId);
        map.put("orderBy", orderBy);
        OKHttpUtils.getInstance().getJson("https://wap.shop.example/v1/Product", map,
                new OKHttpUtils.HttpCallBack() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String data) {
                        xrefresh.stopRefresh(true);
                        preJson(data);
                    }

                    @Override
                    public void onError(String error, int errorCode) {
                        // Error code 1 re-checks login through okHttpUtils.CheckautoLogin and
                        // closes the screen; every error is toasted.
                        if (xrefresh != null) {
                            xrefresh.stopRefresh(false);
                        }
                        if (errorCode == 1) {
                            okHttpUtils.CheckautoLogin();
                            closeActivity();
                        }
                        ToastUtils.toast(MyApplication.context, error);
                    }
                });
    }

    /**
     * 解析
     */
    private void preJson(String data) {
        Gson gson = new Gson();
        GoodsInfoListInfo goodsInfoListInfo = gson.fromJson(data, GoodsInfoListInfo.class);
        // Assumes the reply holds productList.list.data; a null at any level of this chain throws
        // a NullPointerException.
        dataBeen = goodsInfoListInfo.getProductList().getList().getData();
        setData();
    }

    private void setData() {
        // On load-more, e.g. 4 rows (fewer than the page size of 10) marks loading complete, a
        // full 10 rows only stops load-more, and an empty page marks it complete. Otherwise the
        // page replaces dataList only when it has rows.
        if (isLodaMore == true) {
            if (dataBeen.size() > 0) {
                dataList.addAll(dataBeen);
                ((GoodListAdapter) adapter).setData(dataList);
                if (dataBeen.size() > 0 && dataBeen.size() < 10) {
                    xrefresh.setLoadComplete(true);
                } else if (dataBeen.size() >= 10) {
                    xrefresh.stopLoadMore(true);
                }
            } else {
                xrefresh.setLoadComplete(true);
            }
        } else {
            if (dataBeen.size() > 0) {
                dataList = dataBeen;
                ((GoodListAdapter) adapter).setData(dataList);
            }
        }
    }

    private void initLisener() {
        linearOrder[0].setOnClickListener(v -> {
            salesOrderBy();
        });
        linearOrder[1].setOnClickListener(v -> {
            priceOrderBy();
        });
    }

    /**
     * 选中linearlayout
     *
     * @param positon
     */
    public void selectLinearLayout(int positon) {
        // Selects only the header at positon and deselects the other; a value outside 0 to 1
        // deselects both.
        for (int i = 0; i < linearOrder.length; i++) {
            if (positon == i) {
                linearOrder[i].setSelected(true);
            } else {
                linearOrder[i].setSelected(false);
            }
        }
    }

    private void salesOrderBy() {
        // The list is cleared before the request so rows of the new order are not mixed with the
        // old ones.
        dataList.clear();
        selectLinearLayout(0);
        orderBy = sholdCount[1];
        getData();
    }

    /**
     * 价格的排序设置
     */
    private void priceOrderBy() {
        dataList.clear();
        selectLinearLayout(1);
        if (priceState == false) {
            orderBy = price[0];
        } else {
            orderBy = price[1];
        }
        // Flipped after choosing, so clicks alternate: first PriceAsc, second PriceDesc, third
        // PriceAsc.
        priceState = !priceState;
        getData();
    }

    @Override
    public void getServerData() {
        getData();
    }
}
