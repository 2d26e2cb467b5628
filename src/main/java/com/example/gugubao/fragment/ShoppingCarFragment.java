/*
 * Shows the shopping cart as a paged, pull-to-refresh list and lets the user select rows, see a
 * total and check out. initData wires the two buttons and calls setRefresh, which builds the list
 * adapter once and loads the first page. getNetWorkData flattens every cart's products into the
 * static products list and either replaces or extends dataList, depending on isLodaMore and
 * currentPage. The handler passed to the adapter receives the total price, the selected products
 * and the row selection map, and keeps the select-all box in step with the rows. Checkout turns
 * the adapter's product list into an id,qty string for OrderTotalActivity.
 */
package com.example.gugubao.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.andview.refreshview.XRefreshView;
import com.example.gugubao.MyApplication;
import com.example.gugubao.R;
import com.example.gugubao.activity.OrderTotalActivity;
import com.example.gugubao.adapter.ShoppingCarListAdapter;
import com.example.gugubao.base.XRecyclerViewBaseFragment;
import com.example.gugubao.bean.ShoppingCarListInfo;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.widget.TitleBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 购物车
 */

public class ShoppingCarFragment extends XRecyclerViewBaseFragment<ShoppingCarListInfo.ShoppingCartListBean.CartBean.ProductsBean> implements View.OnClickListener{
    /**
     * Holds only the rows of the latest response; each successful response clears it before
     * refilling. Being static, it is shared by every instance of this fragment and lives on after
     * the fragment is destroyed.
     */
    private static List<ShoppingCarListInfo.ShoppingCartListBean.CartBean.ProductsBean> products = new ArrayList<>();

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.xrefresh)
    XRefreshView xrefresh;
    @BindView(R.id.rv_goods_list)
    RecyclerView recyclerView;
    @BindView(R.id.cb_selected_all)
    CheckBox cbSelectedAll;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.bt_balance)
    Button btBalance;
    Unbinder unbinder;
    /**
     * Last selection map received with message 2, keyed by row index; true means the row is
     * checked.
     */
    private HashMap<Integer, Boolean> isselected;
    /**
     * Last list of selected products received with message 3.
     */
    private List<ShoppingCarListInfo.ShoppingCartListBean.CartBean.ProductsBean> selectedInfoList = new ArrayList<>();
    /**
     * Runs on the main thread, so the views can be updated here. Message 1 carries a Float total,
     * message 2 a HashMap<Integer, Boolean> selection map and message 3 a product list; a payload
     * of any other type throws ClassCastException.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                // A total of 0 or less keeps "￥0.00"; 12.5f is shown as "￥12.5", because
                // String.valueOf does not pad to two decimals.
                float totalPrice = (float) msg.obj;
                tvMoney.setText("￥0.00");
                if(totalPrice > 0){
                    tvMoney.setText("￥" + String.valueOf(totalPrice));
                }
            }
            if(msg.what==3){
                selectedInfoList = (List<ShoppingCarListInfo.ShoppingCartListBean.CartBean.ProductsBean>) msg.obj;
            }
            if(msg.what==2){
                //判断是否全选了所有item, 这里是去全选对勾
                isselected = (HashMap<Integer, Boolean>) msg.obj;
                // The box is checked only when no row is unchecked, so an empty map also checks
                // it.
                if(isSelectedAll(isselected)){
                    cbSelectedAll.setChecked(true);
                }else{
                    cbSelectedAll.setChecked(false);
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shoppingcar;
    }

    @Override
    public void initData() {
        cbSelectedAll.setOnClickListener(this);
        btBalance.setOnClickListener(this);
        setRefresh();
    }

    /**
     * The adapter is created only once and keeps the shared products list, so later loads refresh
     * the same adapter instead of replacing it.
     */
    private void setRefresh() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (adapter == null) {
            adapter = new ShoppingCarListAdapter(getActivity(),handler,products);

        }
        recyclerView.setAdapter(adapter);
        initRefresh(xrefresh);
        getNetWorkData();
    }

    @Override
    public void onResume() {
        // Selections made before leaving are cleared, so the old total and the old checks do not
        // carry over to the reloaded rows.
        super.onResume();
        ((ShoppingCarListAdapter)adapter).clearSeletedData();
        // A return reloads the cart from its first page, as the pull-down does.
        xRefreshView.setLoadComplete(false);
        isLodaMore = false;
        currentPage = 0;
        getNetWorkData();
    }

    /**
     * Sends currentPage as pageIndex. Neither a failed request nor an empty response with no cart
     * list changes the list or the refresh view.
     */
    private void getNetWorkData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageIndex",String.valueOf(currentPage));
        MyApplication.getOkHttpInstance().getJson("https://wap.shop.example/v1/ShoppingCart", map, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                ShoppingCarListInfo shoppingCarListInfo = gson.fromJson(data, ShoppingCarListInfo.class);
                List<ShoppingCarListInfo.ShoppingCartListBean.CartBean> cart = shoppingCarListInfo.getShoppingCartList().getCart();
                // Only the rows of this response remain in products; rows from earlier pages live
                // on in dataList.
                products.clear();
                if(cart!=null){
                    for (int i = 0; i < cart.size(); i++) {
                        List<ShoppingCarListInfo.ShoppingCartListBean.CartBean.ProductsBean> products = cart.get(i).getProducts();
                        ShoppingCarFragment.this.products.addAll(products);
                    }
                    // Load-more appends the new rows to dataList. A refresh replaces dataList with
                    // them.
                    if(isLodaMore){
                        if(products.size()>0){
                            ShoppingCarFragment.this.dataList.addAll(products);
                            ((ShoppingCarListAdapter)adapter).addData(dataList);
                            // A page of 1 to 9 rows is taken as the last page, so loading is
                            // marked complete; a page of 10 or more only ends this load, so
                            // another one can start.
                            if(products.size()>0 && products.size()<10){
                                xRefreshView.setLoadComplete(true);
                            }else if(products.size()>=10){
                                xRefreshView.stopLoadMore(true);
                            }
                        }else{
                            xRefreshView.setLoadComplete(true);
                        }
                    }else{
                        // An empty first page empties dataList and marks loading complete, but it
                        // does not call addData.
                        if(products.size()<=0){
                            ShoppingCarFragment.this.dataList.clear();
                            xRefreshView.setLoadComplete(true);
                        }else{
                            // dataList keeps its own copy of the rows, so load-more appends to it.
                            ShoppingCarFragment.this.dataList = new ArrayList<>(ShoppingCarFragment.this.products);
                            ((ShoppingCarListAdapter)adapter).addData(dataList);
                        }
                    }
                }
            }
            @Override
            public void onError(String error, int errorCode) {

            }
        });
    }

    /**
     * Also rebuilds selectedIndexList with the keys whose value is true. For example, {0=true,
     * 1=false, 2=true} gives [0, 2] and returns false.
     */
    public boolean isSelectedAll(HashMap<Integer,Boolean> isSelect){
        boolean isAll = false;
        selectedIndexList.clear();
        Set<HashMap.Entry<Integer,Boolean>> entries = isSelect.entrySet();
        Iterator<HashMap.Entry<Integer, Boolean>> iterator = entries.iterator();
        List<Boolean> array = new ArrayList<>();
        while(iterator.hasNext()){
            HashMap.Entry<Integer,Boolean> entry = iterator.next();
            Boolean val = entry.getValue();
            if(val){
                Integer key = entry.getKey();
                selectedIndexList.add(key);
            }
            array.add(val);
        }
        if(!array.contains(false)){
            isAll = true;
        }
        return isAll;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cb_selected_all:
                setSelected();
                break;
            case R.id.bt_balance:
                jumpOrderTotal();
                break;
        }
    }

    /**
     * For products (5, qty 2) and (7, qty 1), sign becomes "5,2;7,1". If the adapter's list is
     * empty, nothing is started.
     */
    private void jumpOrderTotal() {
        List<ShoppingCarListInfo.ShoppingCartListBean.CartBean.ProductsBean> productList = ((ShoppingCarListAdapter) adapter).getProductList();
        if(productList.size()!=0){
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < productList.size(); i++) {
                sb.append(productList.get(i).getProductDetailID()).append(",").append(productList.get(i).getQty()).append(";");
            }
            // Drops the trailing ';' left by the last product.
            sb.deleteCharAt(sb.length()-1);
            Intent intent = new Intent(getActivity(), OrderTotalActivity.class);
            intent.putExtra("sign",sb.toString());
            startActivity(intent);
        }
    }

    /**
     * Does nothing when no rows are loaded. This is called after the click, so isChecked already
     * holds the box's new state.
     */
    private void setSelected(){
        if(dataList.size()!=0){
            if(cbSelectedAll.isChecked()){
                // Writes indices 0 to dataList.size()-1 into the adapter's selection map, then
                // redraws all rows.
                for (int i = 0; i < dataList.size(); i++) {
                    ((ShoppingCarListAdapter)adapter).getIsSelect().put(i, true);
                }
                cbSelectedAll.setChecked(true);
                ((ShoppingCarListAdapter)adapter).notifyDataSetChanged();
            }else{
                for (int i = 0; i < dataList.size(); i++) {
                    ((ShoppingCarListAdapter)adapter).getIsSelect().put(i, false);
                }
                cbSelectedAll.setChecked(false);
                ((ShoppingCarListAdapter)adapter).notifyDataSetChanged();
            }
        }
    }

    /**
     * Row indices that were selected in the last map checked by isSelectedAll.
     */
    List<Integer> selectedIndexList = new ArrayList<Integer>();

    /**
     * Fetches whatever page currentPage points at, reusing the same request as the first load.
     */
    @Override
    public void getServerData() {
        getNetWorkData();
    }
}
