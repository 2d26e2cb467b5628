/*
 * Shows a two-column grid of products for one attribute id taken from the intent, topped by a
 * header row with an image and sales and price sort toggles. initialized reads the id and title,
 * then initRecyclerView builds the grid, header and adapter and runs the first search. search
 * sends the sort order, the inherited currentPage, the attribute id and a page size of 10. A fresh
 * query replaces the shown rows, while a load-more page (isLodaMore, re-run through getServerData)
 * is appended. Sort taps reset paging and query again, and product taps open the detail screen.
 */
package com.example.gugubao.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;
import com.example.gugubao.MyApplication;
import com.example.gugubao.R;
import com.example.gugubao.adapter.GoodsListAdapter;
import com.example.gugubao.base.XRecycleViewPullBaseActivity;
import com.example.gugubao.bean.GoodsInfoListInfo;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.utils.ToastUtils;
import com.example.gugubao.widget.TitleBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分类商品列表
 */

public class CommonGoodsListActivity extends XRecycleViewPullBaseActivity<GoodsInfoListInfo.ProductListBean.ListBean.DataBean> implements View.OnClickListener, GoodsListAdapter.MyItemClickListener {

    /**
     * Values sent as the orderBy parameter; status remembers which one was last requested.
     */
    public static final String PRICEASC = "PriceAsc";
    public static final String SOLDCOUNTDESC = "SoldCountDesc";
    public static final String PRICEDESC = "PriceDesc";

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_goods_list)
    RecyclerView rvGoodsList;
    @BindView(R.id.xrefresh)
    XRefreshView xrefresh;
    /**
     * Reused by getServerData so later pages keep the current sort; starts at sales descending to
     * match the header's initial selection.
     */
    private String status = SOLDCOUNTDESC;
    /**
     * Only handed to the adapter constructor; later results reach the adapter through refreshData
     * with dataList.
     */
    private List<GoodsInfoListInfo.ProductListBean.ListBean.DataBean> list = new ArrayList<>();
    private LinearLayout llSales;
    private LinearLayout llPrice;
    /**
     * Attribute id parsed from the intent; -1 suppresses the initial search.
     */
    private int id;
    private ImageView ivImage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_goods_list;
    }

    @Override
    protected void initViews() {
        titleBar.setOnLeftClickListener(this);
    }

    @Override
    protected void initialized() {
        dataList.clear();
        Intent intent = getIntent();
        String id_str = intent.getStringExtra("classfity_goodid");
        // Integer.valueOf throws NumberFormatException if the extra is missing or not a number, so
        // callers must pass a numeric string.
        id = Integer.valueOf(id_str);
        String title = intent.getStringExtra("flag");
        titleBar.setTitleText(title);
        initRecyclerView();
    }

    private void initRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        rvGoodsList.setLayoutManager(gridLayoutManager);

        if (adapter == null) {
            adapter = new GoodsListAdapter(this, list);
        }

        // The header occupies adapter position 0, which is why onItemClick subtracts one.
        View view = ((GoodsListAdapter) adapter).setHeaderView(R.layout.ly_goods_header, rvGoodsList);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        ivImage = (ImageView) view.findViewById(R.id.iv_image);
        llSales = (LinearLayout) view.findViewById(R.id.ll_sales);
        llPrice = (LinearLayout) view.findViewById(R.id.ll_price);
        // Preselecting sales keeps the highlight consistent with the default status.
        llSales.setSelected(true);
        llPrice.setOnClickListener(this);
        llSales.setOnClickListener(this);
        rvGoodsList.setAdapter(adapter);
        initRefresh(xrefresh);


        ((GoodsListAdapter) adapter).setOnItemClickListener(this);

        if (id != -1) {
            search(status, id);
        }
    }

    public void search(String orderBy, int attrId) {
        HashMap<String, String> stringMap = new HashMap<>();
        stringMap.put("orderBy", orderBy);
        // currentPage is inherited; the sort handlers reset it to 0 before querying.
        stringMap.put("pageIndex", String.valueOf(currentPage));
        stringMap.put("attrId", String.valueOf(attrId));
        // Page size 10 is what onSuccess compares against to decide whether more pages exist.
        stringMap.put("pageSize", String.valueOf(10));

        okHttpUtils.getJson("https://wap.shop.example/v1/Product", stringMap, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                GoodsInfoListInfo goodsInfoListInfo = gson.fromJson(data, GoodsInfoListInfo.class);
                if (goodsInfoListInfo != null) {
                    String attrPic = goodsInfoListInfo.getProductList().getAttrPic();
                    // The header image is reloaded from the attribute picture on every page
                    // response, not only the first.
                    Glide.with(CommonGoodsListActivity.this).load("http://img.shop.example" + attrPic).into(ivImage);
                    List<GoodsInfoListInfo.ProductListBean.ListBean.DataBean> dataBeen = goodsInfoListInfo.getProductList().getList().getData();

                    // The flag separates an appended page from a fresh query.
                    if (isLodaMore) {
                        if (dataBeen.size() > 0) {
                            dataList.addAll(dataBeen);
                            ((GoodsListAdapter) adapter).refreshData(dataList);

                            // Example: a page of 7 rows calls setLoadComplete(true) and ends
                            // paging; a page of 10 calls stopLoadMore so the user can pull for the
                            // next one. An empty page also ends paging.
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
                            // A fresh query swaps in the new list; an empty result leaves the
                            // previous rows on screen.
                            dataList = dataBeen;
                            ((GoodsListAdapter) adapter).refreshData(dataList);
                        }
                    }
                }
            }

            @Override
            public void onError(String error, int errorCode) {

                // Error code 1 triggers the auto-login check and closes the screen; the error
                // toast is shown in every case.
                if (errorCode == 1) {
                    okHttpUtils.CheckautoLogin();
                    closeActivity();
                }
                ToastUtils.toast(MyApplication.context, error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                closeActivity();
                break;
            case R.id.ll_sales:
                currentPage = 0;
                isLodaMore = false;
                xrefresh.setLoadComplete(false);
                llPrice.setSelected(false);
                // Both branches query sales descending; only the highlight toggles.
                if (llSales.isSelected()) {
                    llSales.setSelected(false);
                    search(SOLDCOUNTDESC, id);
                    status = SOLDCOUNTDESC;
                } else {
                    llSales.setSelected(true);
                    search(SOLDCOUNTDESC, id);
                    status = SOLDCOUNTDESC;
                }
                break;
            case R.id.ll_price:
                currentPage = 0;
                isLodaMore = false;
                xrefresh.setLoadComplete(false);
                llSales.setSelected(false);
                // Price alternates direction. Example: the first tap selects the toggle and asks
                // PriceDesc, the second deselects it and asks PriceAsc, and the third returns to
                // PriceDesc.
                if (llPrice.isSelected()) {
                    llPrice.setSelected(false);
                    search(PRICEASC, id);
                    status = PRICEASC;
                } else {
                    llPrice.setSelected(true);
                    search(PRICEDESC, id);
                    status = PRICEDESC;
                }
                break;
        }
    }

    /**
     * Reads the product from the adapter's list, not dataList. Example: the first product is
     * postion 1 and maps to index 0. Its id travels as a string extra.
     */
    @Override
    public void onItemClick(View view, int postion) {
        // postion counts the header row above the products.
        int producId = ((GoodsListAdapter) adapter).list.get(postion - 1).getID();

        Intent intent = new Intent();
        intent.setClass(this, ProductDetailsActivity.class);
        intent.putExtra("product_id", producId+"");
        startActivity(intent);
    }

    @Override
    public void getServerData() {
        // Paging re-runs the query with the stored sort and attribute id.
        search(status, id);
    }
}
