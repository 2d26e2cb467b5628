/*
 * Lists products in a two-column grid, either for a keyword (flag 1) or for a category id (flag 2)
 * taken from the launch intent. Each request goes through search, which builds the query from the
 * flag, the sort order and the inherited currentPage. On success it either appends a page (when
 * isLodaMore is true) or replaces the shown rows. The sales and price headers reset paging and
 * re-query in a new order, status remembers that order for getServerData, and tapping the search
 * field leaves for SearchActivity; tapping a product opens ProductDetailsActivity with its ID.
 */
package com.example.gugubao.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.example.gugubao.MyApplication;
import com.example.gugubao.R;
import com.example.gugubao.adapter.GoodsListAdapter;
import com.example.gugubao.base.XRecycleViewPullBaseActivity;
import com.example.gugubao.bean.GoodsInfoListInfo;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.utils.ToastUtils;
import com.example.gugubao.utils.Tools;
import com.example.gugubao.widget.SearchTitleView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoodsListActivity extends XRecycleViewPullBaseActivity<GoodsInfoListInfo.ProductListBean.ListBean.DataBean>
        implements GoodsListAdapter.MyItemClickListener{

    @BindView(R.id.title_custom)
    SearchTitleView searchTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rv_goods_list)
    RecyclerView rvGoodsList;
    @BindView(R.id.xrefresh)
    XRefreshView xrefresh;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sales)
    TextView tvSales;
    @BindView(R.id.cb_sales)
    CheckBox cbSales;
    @BindView(R.id.ll_sales)
    LinearLayout llSales;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.cb_price)
    CheckBox cbPrice;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    /**
     * Launch mode read from the intent: 1 for a keyword search, 2 for a category; it is -1 when
     * absent, and then no list is set up and nothing is requested.
     */
    private int flag;//标签
    private String id;//商品分类 id
    private String keyWords;
    private List<GoodsInfoListInfo.ProductListBean.ListBean.DataBean> data = new ArrayList<>();
    /**
     * Starts as "SoldCountDesc" to match the sales header selected in initViews; getServerData
     * sends it so refresh and load-more keep the chosen order.
     */
    private String status = "SoldCountDesc";//当前的排序方式

    @Override
    public int getLayoutId() {
        return R.layout.activity_goodsinfo_list;
    }

    @Override
    protected void initViews() {
        // The search field cannot take focus and its cursor is transparent, so it acts only as a
        // button that leads to SearchActivity.
        searchTitle.setEtSearchFocusableBoolean(false);
        searchTitle.setFocusableInTouchMode(false);
        Tools.setCursorColor(searchTitle.getEtSearch(), Color.TRANSPARENT);
        searchTitle.setOnbtTextView(view -> {
            jumpSearch();
        });
        searchTitle.setEtSearchHintText("关键字搜索");
        searchTitle.getEtSearch().setOnClickListener(v -> {
            jumpSearch();
        });
        llSales.setSelected(true);
    }

    /**
     * 跳到搜索页面
     */
    private void jumpSearch() {
        Intent intent = new Intent(this, SearchActivity.class);
        startActivity(intent);
        // finish removes this list, so it does not stay under the search screen on the back stack.
        finish();
    }

    @Override
    protected void initialized() {
        Intent intent = getIntent();
        flag = intent.getIntExtra("flag", -1);//拿到标签
        keyWords = intent.getStringExtra("keyWords");

        if (flag == 1) {
            //首页
            searchTitle.setEtSearchTextView(keyWords);
            // The grid and adapter have to exist before search runs, because the response handler
            // casts and updates adapter.
            initRecyclerviewData();
            search(keyWords, "SoldCountDesc", id);
        }
        if (flag == 2) {
            //商品分类
            id = intent.getStringExtra("classfity_goodid");
            initRecyclerviewData();
            // The keyword is passed as null here; with flag 2, search sends catId and leaves
            // keyWords out anyway.
            search(null, "SoldCountDesc", id);
        }
        tvName.setText(keyWords);
        if (keyWords != null) {
            searchTitle.setEtSearchTextView(keyWords);
        }
    }

    /**
     * 把recyclerview的部分提取出来
     */
    private void initRecyclerviewData() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        rvGoodsList.setLayoutManager(gridLayoutManager);
        // An existing adapter is kept, so a second call reuses the same instance; data is only its
        // initial list, and later results arrive through refreshData.
        if (adapter == null) {
            adapter = new GoodsListAdapter(this, data);
        }
        rvGoodsList.setAdapter(adapter);
        initRefresh(xrefresh);
        ((GoodsListAdapter)adapter).setOnItemClickListener(this);
    }

    @OnClick({R.id.iv_back, R.id.ll_sales, R.id.ll_price, R.id.ll_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                closeActivity();
                break;
            case R.id.ll_sales:
                // Changing the sort starts again from page 0, replacing the rows, and clears the
                // "load complete" state, so paging works for the new order.
                currentPage = 0;
                isLodaMore = false;
                llPrice.setSelected(false);
                // The new order is applied to the trimmed text of the search title, not to the
                // launch keyword.
                String etSearchSales = searchTitle.getEditText().toString().trim();
                xrefresh.setLoadComplete(false);//销量排序的点击
                // Both branches request "SoldCountDesc"; a click here only flips the header's
                // selected state.
                if (llSales.isSelected()) {
                    llSales.setSelected(false);
                    search(etSearchSales, "SoldCountDesc", id);
                    status = "SoldCountDesc";
                } else {
                    llSales.setSelected(true);
                    search(etSearchSales, "SoldCountDesc", id);
                    status = "SoldCountDesc";
                }
                break;
            case R.id.ll_price:
                currentPage = 0;
                isLodaMore = false;
                xrefresh.setLoadComplete(false);//价格排序的点击
                String etSearchPrice = searchTitle.getEditText().toString().trim();
                llSales.setSelected(false);
                // A selected price header deselects itself and asks for ascending; otherwise it
                // selects itself and asks for descending. Trace starting from the sales order:
                // first click PriceDesc, second PriceAsc, third PriceDesc.
                if (llPrice.isSelected()) {
                    llPrice.setSelected(false);
                    search(etSearchPrice, "PriceAsc", id);
                    status = "PriceAsc";
                } else {
                    llPrice.setSelected(true);
                    search(etSearchPrice, "PriceDesc", id);
                    status = "PriceDesc";
                }
                break;
        }
    }

    public void search(String keyWords, String orderBy, String cartId) {

        // The name label follows the keyWords argument of each request.
        tvName.setText(keyWords);
        HashMap<String, String> map = new HashMap<>();
        // Only one filter is sent: keyWords for flag 1, catId for flag 2; any other flag sends
        // neither.
        if (flag == 1) {
            map.put("keyWords", keyWords);
        }
        map.put("orderBy", orderBy);
        if (flag == 2) {
            map.put("catId", cartId);
        }
        // Pages hold 10 rows; pageIndex is the inherited currentPage, which the sort clicks reset
        // to 0.
        map.put("pageIndex", String.valueOf(currentPage));
        map.put("pageSize", String.valueOf(10));

        okHttpUtils.getJson("https://wap.shop.example/v1/Product", map,
                new OKHttpUtils.HttpCallBack() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String data) {
                        GoodsInfoListInfo goodsInfoListInfo = new Gson().
                                fromJson(data, GoodsInfoListInfo.class);
                        if (goodsInfoListInfo != null) {
                            List<GoodsInfoListInfo.ProductListBean.ListBean.DataBean>
                                    dataBeen = goodsInfoListInfo.
                                    getProductList().getList().
                                    getData();
                            // Load-more appends the page to dataList. A short page, e.g. 7 rows
                            // against the page size of 10, marks the list complete; a full page of
                            // 10 only stops the loading indicator so another page can follow; an
                            // empty page stops it and marks the list complete.
                            if (isLodaMore == true) {
                                if (dataBeen.size() > 0) {
                                    dataList.addAll(dataBeen);
                                    ((GoodsListAdapter) adapter).refreshData(dataList);
                                    if (dataBeen.size() > 0 && dataBeen.size() < 10) {
                                        xrefresh.setLoadComplete(true);
                                    } else if (dataBeen.size() >= 10) {
                                        xrefresh.stopLoadMore(true);
                                    }
                                } else {
                                    xrefresh.stopLoadMore();
                                    xrefresh.setLoadComplete(true);
                                }
                            } else {
                                // The empty hint is shown only for an empty first page and is
                                // hidden for any later page; a non-empty first page leaves its
                                // visibility as it was.
                                if (currentPage == 0) {
                                    if (dataBeen.size() == 0) {
                                        tvContent.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    tvContent.setVisibility(View.GONE);
                                }

                                // The fetched page replaces dataList only when it has rows, so an
                                // empty reply keeps the rows already shown.
                                if (dataBeen.size() > 0) {
                                    dataList = dataBeen;
                                    ((GoodsListAdapter) adapter).refreshData(dataList);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String error, int errorCode) {
                        // Error code 1 triggers okHttpUtils.CheckautoLogin and closes this screen;
                        // the error text is toasted for every error.
                        if (errorCode == 1) {
                            okHttpUtils.CheckautoLogin();
                            closeActivity();
                        }
                        ToastUtils.toast(MyApplication.context, error);
                    }
                });
    }

    @Override
    public void getServerData() {
        // Pull-to-refresh and load-more request the launch keyword in the selected sort.
        search(keyWords,status,id);
    }

    @Override
    public void onItemClick(View view, int postion) {
        // The row is looked up in the inherited dataList, the list last passed to refreshData, and
        // its numeric ID is sent as a string under "product_id".
        int id = dataList.get(postion).getID();
        Intent intent = new Intent();
        intent.setClass(this, ProductDetailsActivity.class);
        intent.putExtra("product_id",""+id);
        startActivity(intent);
    }
}
