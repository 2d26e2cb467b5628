/*
 * Search screen with a free-text box, a grid of hot terms fetched from the server, and a stored
 * search history. initViews builds the three sections in order, and initialized then fetches the
 * hot terms. Typed, hot and history searches all end in search, which opens GoodsListActivity with
 * the keyword. Typed terms are saved to SpHistoryStorage and the history adapter is refreshed
 * before the jump. Clearing the history asks for confirmation first, then wipes storage and hides
 * the section.
 */
package com.example.gugubao.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.gugubao.MyApplication;
import com.example.gugubao.R;
import com.example.gugubao.adapter.HotSearchAdapter;
import com.example.gugubao.adapter.SearchHistoryAdapter;
import com.example.gugubao.base.BaseActivity;
import com.example.gugubao.bean.HistoryInfo;
import com.example.gugubao.bean.HotSearchInfo;
import com.example.gugubao.daoMoudel.SpHistoryStorage;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.utils.ToastUtils;
import com.example.gugubao.widget.CommonDialog;
import com.example.gugubao.widget.SimpleListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ArrayList<String> data;
    private List<HistoryInfo> list;
    public static final String PRICEDESC = "PriceDesc";//价格降序
    public static final String PRICEASC = "PriceAsc";//价格升序
    public static final String GOODSINFOLISTINFO = "goodsInfoListInfo";
    public static final String SOLDCOUNTDESC = "SoldCountDesc";

    /**
     * Sent as the "flag" extra so GoodsListActivity receives 1 with each keyword search.
     */
    private static final int FALG = 1;

    private EditText etSearch;


    private SimpleListView lvHistory;


    private SearchHistoryAdapter searchHistoryAdapter;
    private LinearLayout llSearchHistory;
    private SpHistoryStorage sp;
    private RecyclerView rvHot;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initViews() {
        initSearch();
        initHot();
        initHistory();
    }

    private void initHot() {
        rvHot = (RecyclerView) findViewById(R.id.rv_hot);
        // With HORIZONTAL orientation the span count of 3 sets rows, not columns, so hot terms
        // fill three rows and scroll sideways.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, LinearLayout.HORIZONTAL, false);
        rvHot.setLayoutManager(gridLayoutManager);
    }

    private void initSearch() {
        etSearch = (EditText) findViewById(R.id.et_search);
        TextView btSearch = (TextView) findViewById(R.id.bt_search);
        btSearch.setOnClickListener(this);

    }

    @Override
    protected void initialized() {
        getNetWorkData();
    }

    public void getNetWorkData() {

        okHttpUtils.getJson("https://wap.shop.example/v1/product.HotSearch", null, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                HotSearchInfo hotSearchInfo = new Gson().fromJson(response, HotSearchInfo.class);
                // Gson parses the response into HotSearchInfo, and the term list sits under
                // getProductHotSearch().getInfo().
                final List<String> info = hotSearchInfo.getProductHotSearch().getInfo();
                if (info.size() >= 0) {
                    // The adapter is created only after the response arrives, so rvHot has no
                    // adapter until then.
                    HotSearchAdapter hotSearchAdapter = new HotSearchAdapter(SearchActivity.this, info);
                    rvHot.setAdapter(hotSearchAdapter);
                    hotSearchAdapter.setOnHotSearchListener(new HotSearchAdapter.OnHotSearchListener() {
                        @Override
                        public void onHotSearchItemListener(View v, int position) {
                            // Reads from the same list the adapter shows, so a tapped position
                            // maps straight to its term.
                            String text = info.get(position);
                            search(text, SOLDCOUNTDESC);

                        }
                    });

                }

            }

            @Override
            public void onError(String error, int errorCode) {
                // Code 1 triggers auto-login and closes the screen; the error toast still follows.
                if (errorCode == 1) {
                    okHttpUtils.CheckautoLogin();
                    closeActivity();
                }
                ToastUtils.toast(MyApplication.context, error);
            }
        });

    }

    private void initHistory() {
        lvHistory = (SimpleListView) findViewById(R.id.listView_history);
        llSearchHistory = (LinearLayout) findViewById(R.id.ll_searchhistory);
        TextView ivDelete = (TextView) findViewById(R.id.iv_delete);

        ivDelete.setOnClickListener(this);

        //   显示搜索历史
        sp = SpHistoryStorage.getInstance(this, 5);
        // sortHistory supplies the stored terms in the order the list displays them.
        list = sp.sortHistory();
        // The storage is handed to the adapter as well as the list.
        searchHistoryAdapter = new SearchHistoryAdapter(this, list, sp);
        lvHistory.setAdapter(searchHistoryAdapter);
        lvHistory.setOnItemClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                toatDialog();
                break;
            case R.id.bt_search:
                getSearchType();
                break;
        }
    }


    //清空历史记录时提示
    private void toatDialog() {
        final CommonDialog commonDialog = new CommonDialog(this, 1);
        commonDialog.setContext("确定清空历史搜索吗？");
        commonDialog.setLeftText("取消");
        commonDialog.setRightText("确定");
        commonDialog.show();
        commonDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onLeftClickListener() {
                commonDialog.dismiss();
            }

            @Override
            public void onRightClickListener() {
                // The dialog is dismissed before clearing, whether or not sp exists.
                commonDialog.dismiss();
                //      清空历史记录
                if (sp != null) {
                    sp.clear();
                }
                //     清空历史view
                llSearchHistory.setVisibility(View.GONE);
            }
        });
    }

    private void getSearchType() {
        String etSearchContent = etSearch.getText().toString().trim();
        // Input is trimmed first, so blank or whitespace-only text neither saves nor searches.
        if (!TextUtils.isEmpty(etSearchContent)) {
            // 持久化搜索内容
            sp.save(etSearchContent);
            // Reloaded after save so the new term shows in the history view before leaving.
            list = sp.sortHistory();
            // initHistory already creates the adapter in initViews, so this fallback only applies
            // if that did not run.
            if (searchHistoryAdapter == null) {
                searchHistoryAdapter = new SearchHistoryAdapter(this);
            }
            searchHistoryAdapter.refreshData(list);

            search(etSearchContent, SOLDCOUNTDESC);
        }
    }


    /**
     * 跳转到商品列表显示搜索结果，排序参数未使用
     */
    public void search(String keyWords, String orderBy) {

        jumpGoodsInfoList(keyWords);
    }

    private void jumpGoodsInfoList(String keyWords) {
        Intent intent = new Intent(this, GoodsListActivity.class);
        intent.putExtra("flag", FALG);
        intent.putExtra("keyWords", keyWords);
        startActivity(intent);
    }

    //   历史记录搜索，拿到搜索内容并跳转
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The term comes from the row's displayed tv_history text rather than from the list, so it
        // matches what the user tapped.
        TextView tvHistory = (TextView) view.findViewById(R.id.tv_history);
        String value = tvHistory.getText().toString();
        search(value, SOLDCOUNTDESC);
    }

}
