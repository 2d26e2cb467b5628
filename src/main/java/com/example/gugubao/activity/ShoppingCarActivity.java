/*
 * Shows the shopping cart as a pull-to-refresh list, loads cart rows page by page from the server,
 * and lets the user select rows and go to checkout. The list adapter reports back through the
 * handler with the total price, the selected rows, and a map of row index to selected flag that
 * drives the select-all checkbox. Each response is flattened from its carts into the static
 * products list, then either appended to or copied into dataList and handed to the adapter.
 */
package com.example.gugubao.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.example.gugubao.MyApplication;
import com.example.gugubao.R;
import com.example.gugubao.adapter.ShoppingCarListAdapter;
import com.example.gugubao.base.XRecycleViewPullBaseActivity;
import com.example.gugubao.bean.ShoppingCarListInfo;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.utils.ToastUtils;
import com.example.gugubao.widget.TitleBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShoppingCarActivity extends XRecycleViewPullBaseActivity<ShoppingCarListInfo.ShoppingCartListBean.CartBean.ProductsBean> implements View.OnClickListener {

    private RecyclerView recyclerView;
    private XRefreshView xRefreshView;

    private TextView tvMoney;
    private CheckBox cbSelectedAll;
    private Button btBalance;


    /**
     * Static, so every instance of this screen shares one list. Each response clears it and
     * refills it with that page's rows only, and the adapter is built on it in setRefresh.
     */
    private static List<ShoppingCarListInfo.ShoppingCartListBean.CartBean.ProductsBean> products = new ArrayList<>();

    private List<ShoppingCarListInfo.ShoppingCartListBean.CartBean.ProductsBean> selectedInfoList = new ArrayList<>();

    private HashMap<Integer, Boolean> isselected;

    /**
     * Built with no looper argument, so it runs on the thread that creates the activity, the UI
     * thread, and may touch views. Message 1 carries a Float total, message 2 the selection map,
     * and message 3 the selected rows.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                float totalPrice = (float) msg.obj;
                // Reset first so that a total of zero or below shows as ￥0.00. A total of 12.5
                // then shows as ￥12.5, with no padding to two decimals.
                tvMoney.setText("￥0.00");
                if (totalPrice > 0) {
                    tvMoney.setText("￥" + String.valueOf(totalPrice));
                }
            }
            if (msg.what == 3) {
                selectedInfoList = (List<ShoppingCarListInfo.ShoppingCartListBean.CartBean.ProductsBean>) msg.obj;
            }

            if (msg.what == 2) {
                isselected = (HashMap<Integer, Boolean>) msg.obj;
                if(isSelectedAll(isselected)){
                    cbSelectedAll.setChecked(true);
                }else {
                    cbSelectedAll.setChecked(false);
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_shopping_car;
    }

    @Override
    protected void initialized() {
        setRefresh();
    }

    @Override
    protected void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setOnLeftClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.rv_goods_list);
        xRefreshView = (XRefreshView) findViewById(R.id.xrefresh);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        cbSelectedAll = (CheckBox) findViewById(R.id.cb_selected_all);
        btBalance = (Button) findViewById(R.id.bt_balance);
        cbSelectedAll.setOnClickListener(this);
        btBalance.setOnClickListener(this);
    }

    /**
     * Uses recyclerView and xRefreshView, so it must run after initViews. The adapter is created
     * once and reused on later calls.
     */
    private void setRefresh() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (adapter == null) {
            adapter = new ShoppingCarListAdapter(this, handler, products);
        }
        recyclerView.setAdapter(adapter);

        initRefresh(xRefreshView);

        getNetWorkData();

    }

    /**
     * Sends currentPage as pageIndex. Whether the rows are appended or replace the list depends on
     * isLodaMore when the response arrives.
     */
    private void getNetWorkData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageIndex", String.valueOf(currentPage));
        MyApplication.getOkHttpInstance().getJson("https://wap.shop.example/v1/ShoppingCart", map, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                ShoppingCarListInfo shoppingCarListInfo = new Gson().fromJson(data, ShoppingCarListInfo.class);
                List<ShoppingCarListInfo.ShoppingCartListBean.CartBean> cart = shoppingCarListInfo.getShoppingCartList().getCart();
                // The static list holds only this response's rows; earlier pages live in dataList.
                products.clear();
                // With no cart in the response, products stays empty, and dataList, the adapter
                // and the load-more footer are left untouched.
                if (cart != null) {
                    for (int i = 0; i < cart.size(); i++) {
                        // This local shadows the static field inside the loop only; after the
                        // loop, products again means the static list.
                        List<ShoppingCarListInfo.ShoppingCartListBean.CartBean.ProductsBean> products = cart.get(i).getProducts();
                        ShoppingCarActivity.products.addAll(products);
                    }
                    if (isLodaMore) {
                        if (products.size() > 0) {
                            dataList.addAll(ShoppingCarActivity.products);
                            ((ShoppingCarListAdapter) adapter).addData(dataList);
                            // Ten rows count as a full page. A page of 7 rows marks loading
                            // complete, while 10 or more only end the current load, so another
                            // page can still be requested.
                            if (products.size() > 0 && products.size() < 10) {
                                xRefreshView.setLoadComplete(true);
                            } else if (products.size() >= 10) {
                                xRefreshView.stopLoadMore(true);
                            }
                        } else {
                            xRefreshView.setLoadComplete(true);
                        }
                    } else {
                        // On the refresh path dataList is replaced, not appended to, and an empty
                        // response empties it.
                        if (products.size() > 0) {
                            // dataList keeps its own copy of the rows, so load-more appends to it.
                            dataList = new ArrayList<>(ShoppingCarActivity.products);
                            ((ShoppingCarListAdapter) adapter).addData(dataList);
                        } else {
                            dataList.clear();
                        }
                    }

                }

            }

            @Override
            public void onError(String error, int errorCode) {
                ToastUtils.toast(ShoppingCarActivity.this, error);
            }
        });
    }

    @Override
    public void getServerData() {
        getNetWorkData();
    }

    /*判断是否全选*/
    List<Integer> selectedIndexList =  new ArrayList<>();
    /**
     * Walks every entry, collecting selected indices into selectedIndexList, which is cleared
     * first so repeated calls don't pile up, and every flag into array. Returns true when no flag
     * is false, so an empty map also counts as all selected. For example, {0:true, 1:false} gives
     * false, with selectedIndexList holding [0].
     */
    public boolean isSelectedAll(HashMap<Integer, Boolean> isSelect) {
        boolean result = false;
        //清空可能有的重复数据
        selectedIndexList.clear();
        //判断是否全选
        Iterator<Map.Entry<Integer, Boolean>> iterator = isSelect.entrySet().iterator();
        List<Boolean> array = new ArrayList<>();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Boolean> entry = iterator.next();
            Boolean val = entry.getValue();
            if (val) {
                Integer key = entry.getKey();
                selectedIndexList.add(key);
            }
            array.add(val);
        }
        if (!array.contains(false)) {
            result = true;
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                closeActivity();
                break;
            // When onClick runs, the checkbox has already toggled itself, so setSelected reads its
            // new state.
            case R.id.cb_selected_all:
                setSelected();
                break;
            case R.id.bt_balance:
                jumpOrderTotal();
                break;
        }
    }

    /*跳转至结算页面*/
    private void jumpOrderTotal(){
        // Only the rows the adapter returns are sent to checkout; an empty list leaves the screen
        // as it is.
        List<ShoppingCarListInfo.ShoppingCartListBean.CartBean.ProductsBean> productList = ((ShoppingCarListAdapter)adapter).getProductList();
        if(productList.size() == 0 ){ return;}
        // Builds id,qty pairs separated by ';'. Ids 5 and 8 with quantities 2 and 1 give 5,2;8,1
        // once the trailing ';' is dropped, and the result goes to OrderTotalActivity under the
        // key sign.
        StringBuffer sb = new StringBuffer();
        for (int i=0;i<productList.size();i++){
            sb.append(productList.get(i).getProductDetailID())
                    .append(",").append(productList.get(i).getQty())
                    .append(";");
        }
        // Relies on the early return above, because on an empty buffer the index would be -1 and
        // deleteCharAt would throw.
        sb.deleteCharAt(sb.length()-1);
        Intent intent = new Intent(this,OrderTotalActivity.class);
        intent.putExtra("sign",sb.toString());
        startActivity(intent);
    }

    private void setSelected() {
        // With an empty list nothing is marked, and the checkbox stays as the click left it.
        if(dataList.size()==0){
            return;
        }
        if (cbSelectedAll.isChecked()) {
            // Writes the flag for every index from 0 to size-1 straight into the adapter's map,
            // then redraws all rows so each row's checkbox shows it.
            for (int i = 0; i < dataList.size(); i++) {
                ((ShoppingCarListAdapter) adapter).getIsSelect().put(i, true);
            }
            cbSelectedAll.setChecked(true);
            ((ShoppingCarListAdapter) adapter).notifyDataSetChanged();
        } else {
            for (int i = 0; i < dataList.size(); i++) {
                ((ShoppingCarListAdapter) adapter).getIsSelect().put(i, false);
            }
            cbSelectedAll.setChecked(false);
            ((ShoppingCarListAdapter) adapter).notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        // Clears the adapter's selection before reloading, so rows picked before leaving the
        // screen are not carried over.
        super.onResume();
        ((ShoppingCarListAdapter) adapter).clearSeletedData();
        // A return reloads the cart from its first page, as the pull-down does.
        xRefreshView.setLoadComplete(false);
        isLodaMore = false;
        currentPage = 0;
        getNetWorkData();
    }
}
