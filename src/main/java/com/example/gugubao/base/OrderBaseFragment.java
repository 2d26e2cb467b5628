/*
 * Shows one tab of paged orders in a RecyclerView with pull-to-refresh, requests each page from
 * the order endpoint and opens an order's details on tap. Subclasses supply setData, which runs
 * whenever the tab becomes visible. setFlag picks the order status and resets paging, and
 * getServerData, called by the refresh and load-more handlers of the base, sends pageIndex and
 * orderStatus. An answer either replaces dataList (first page) or is appended to it (load more);
 * the adapter is refreshed from dataList, which the click handler also reads.
 */
package com.example.gugubao.base;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.andview.refreshview.XRefreshView;
import com.example.gugubao.MyApplication;
import com.example.gugubao.R;
import com.example.gugubao.activity.OrderInformationActivity;
import com.example.gugubao.adapter.OrderAdapter;
import com.example.gugubao.bean.OrderStatusInfo;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.utils.ToastUtils;
import com.example.gugubao.widget.SpaceItemDecoration;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class OrderBaseFragment extends XRecyclerViewBaseFragment<OrderStatusInfo.OrderListBean.ListBean.DataBean>
        implements OrderAdapter.OnClickListener {
    Unbinder unbinder;
    @BindView(R.id.recycleview_order)
    RecyclerView recycleviewOrder;

    @BindView(R.id.xrefresh)
    XRefreshView xrefresh;

    public int flag;
    public static final String ORDERINFORMATION = "orderinformation";
    private OrderAdapter orderAdapter;
    private OrderStatusInfo orderStatusInfo;
    /**
     * Indexed by flag, so flag must be 0 to 4; any other value throws
     * ArrayIndexOutOfBoundsException in getNetWorkData.
     */
    private String[] requestField = new String[]{"", "NeedPay", "NeedOut", "NeedReceive", "NeedRemark"};
    private List<OrderStatusInfo.OrderListBean.ListBean.DataBean> list = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // setData runs before the superclass records the hint, so a subclass that reads
        // getUserVisibleHint inside it still sees the previous value.
        if (isVisibleToUser) {
            setData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void initData() {
        setView();
    }


    private void setView() {
        initRecyclerviewData();
    }

    private void initRecyclerviewData() {
        recycleviewOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleviewOrder.addItemDecoration(new SpaceItemDecoration(0, 16, 0, 0));
        // The adapter is built once, on the empty list field, and kept across calls; later rows
        // reach it through refreshData with dataList.
        if (adapter == null) {
            adapter = new OrderAdapter(getActivity(), list);
        }
        recycleviewOrder.setAdapter(adapter);
        initRefresh(xrefresh);
        ((OrderAdapter) adapter).setOnClickListener(this);
    }

    public abstract void setData();

    @Override
    public void getServerData() {
        getNetWorkData();
    }

    public void setFlag(int flag) {
        // The tab starts again from its first page and no rows, so an empty answer leaves it empty.
        isLodaMore = false;
        currentPage = 0;
        if (adapter != null) {
            // Clears the end-of-data mark so that auto load-more works again for the new status.
            xRefreshView.setLoadComplete(false);
            ((OrderAdapter) adapter).clear();
            adapter.notifyDataSetChanged();
        }
        this.flag = flag;
    }

    public void getNetWorkData() {
        HashMap<String, String> map = new HashMap<>();
        // currentPage starts at 0 and onLoadMore raises it before this runs, so the first request
        // carries pageIndex 0.
        map.put("pageIndex", String.valueOf(currentPage));
        map.put("orderStatus", requestField[flag]);
        MyApplication.getOkHttpInstance().getJson("https://wap.shop.example/v1/Order", map, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String data) {
                orderStatusInfo = null;
                orderStatusInfo = new Gson().fromJson(data, OrderStatusInfo.class);
                // xRefreshView, the view initRefresh kept, stays set when ButterKnife unbinds
                // xrefresh because the page's view was destroyed before this answer came.
                if (orderStatusInfo != null) {
                    List<OrderStatusInfo.OrderListBean.ListBean.DataBean> itemList = orderStatusInfo.getOrderList().getList().getData();
                    //表示加载更多
                    if (isLodaMore) {
                        if (itemList.size() > 0) {
                            dataList.addAll(itemList);
                            ((OrderAdapter) adapter).refreshData(dataList);
                            // A page of fewer than 10 rows counts as the last one: 7 rows, for
                            // example, mark loading complete, while 10 or more only end this load
                            // and allow another.
                            if (itemList.size() > 0 && itemList.size() < 10) {
                                xRefreshView.setLoadComplete(true);
                            } else if (itemList.size() >= 10) {
                                xRefreshView.stopLoadMore(true);
                            }
                        } else {
                            xRefreshView.setLoadComplete(true);
                        }
                    } else {
                        if (itemList.size() <= 0) {
                            xRefreshView.setLoadComplete(true);
                        } else {
                            // A first-page answer swaps in the returned list itself rather than a
                            // copy, so the next load-more appends to that list.
                            dataList = itemList;
                            ((OrderAdapter) adapter).refreshData(dataList);
                        }
                    }
                }
            }

            @Override
            public void onError(String error, int errorCode) {
                // Error code 1 runs the auto-login check and closes the host activity. The toast
                // is shown for every error and uses the application context, so it does not depend
                // on the closed activity.
                if (errorCode == 1) {
                    MyApplication.getOkHttpInstance().CheckautoLogin();
                    getAttachActivity().finish();
                }
                ToastUtils.toast(MyApplication.context, error);
            }
        });
    }

    @Override
    public void onClickListener(int position) {
        // The position comes from the adapter and indexes dataList, so it relies on the adapter
        // showing that same list.
        if (dataList != null) {
            jumpInformation(dataList, position);
        }
    }

    private void jumpInformation(List<OrderStatusInfo.OrderListBean.ListBean.DataBean> data, int position) {
        Intent intent = new Intent(getActivity(), OrderInformationActivity.class);
        String id = String.valueOf(data.get(position).getID());
        intent.putExtra(ORDERINFORMATION, id);
        startActivity(intent);
    }
}
