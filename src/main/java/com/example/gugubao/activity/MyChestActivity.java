/*
 * Lists the customer's check results page by page and lets the user select rows and see their
 * summed price. The selection is then either sent to PickSendActivity or deleted on the server.
 * Paging state (currentPage, isLodaMore), dataList and adapter come from
 * XRecycleViewPullBaseActivity, which calls getServerData for refresh and load more; initialized
 * fetches the first page the same way. A response passes through getData, preData and setData into
 * dataList and the adapter. The adapter's set of selected positions drives onSeletedListener,
 * jumpPickSend and deleteResult.
 */
package com.example.gugubao.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.example.gugubao.MyApplication;
import com.example.gugubao.R;
import com.example.gugubao.adapter.MyChestAdapter;
import com.example.gugubao.base.XRecycleViewPullBaseActivity;
import com.example.gugubao.bean.mineBean.MyChestBean;
import com.example.gugubao.bean.viewBean.MyChestDiaLog;
import com.example.gugubao.bean.viewBean.PickSendInfo;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.utils.ToastUtils;
import com.example.gugubao.widget.TitleBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyChestActivity extends XRecycleViewPullBaseActivity<MyChestBean.GuzhiResultListBean.ListBean.DataBean> implements MyChestAdapter.OnSelectedListener {
    @BindView(R.id.tv_gugubi_price)
    TextView tvGugubiPrice;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.xrefresh)
    XRefreshView xrefresh;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    public String status;
    public String ordertype;


    public int pageSize = 10;

    private LinearLayoutManager linmanager;
    private MyChestBean.GuzhiResultListBean.ListBean list;
    private List<MyChestBean.GuzhiResultListBean.ListBean.DataBean> dataBean;
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;
    /**
     * Rebuilt on each jumpPickSend call from the selected rows.
     */
    private List<MyChestBean.GuzhiResultListBean.ListBean.DataBean> lists;


    @Override
    public int getLayoutId() {
        return R.layout.activity_mychest;
    }

    @Override
    protected void initViews() {
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        linmanager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(linmanager);
        initRefresh(xrefresh);
        // The adapter is created only when the base class has none, and it receives dataList at
        // construction.
        if (adapter == null) {
            adapter = new MyChestAdapter(this, dataList);
        }
        ((MyChestAdapter) adapter).setOnSelectedListener(this);
        recycleView.setAdapter(adapter);
        ((MyChestAdapter) adapter).setIItemOnClickLis(new MyChestAdapter.IItemOnClickLis() {
            @Override
            public void check(MyChestBean.GuzhiResultListBean.ListBean.DataBean bean) {
                new MyChestDiaLog(MyChestActivity.this, bean).creatView().dialogShow();
            }
        });
    }


    @Override
    protected void initialized() {
        getData();
    }

    @Override
    public void getServerData() {
        getData();
    }

    private void getData() {
        // Asks for results with status Origin, newest first (TimeDesc), 10 per page, at
        // currentPage. Error code 1 calls CheckautoLogin and closes the screen before the toast.
        Map<String, String> map = new HashMap<>();
        map.put("status", "Origin");
        map.put("ordertype", "TimeDesc");
        map.put("pageIndex", currentPage + "");
        map.put("pageSize", "10");
        okHttpUtils.getJson("https://wap.mall.example/v1/GuzhiResult", map, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                preData(data);

            }

            @Override
            public void onError(String error, int errorCode) {
                if (errorCode == 1) {
                    okHttpUtils.CheckautoLogin();
                    closeActivity();
                }
                ToastUtils.toast(MyApplication.context, error);

            }
        });
    }

    /**
     * Walks GuzhiResultList.list.Data. If either of the first two levels is missing, setData is
     * never called and the list stays as it was.
     */
    private void preData(String data) {
        Gson gson = new Gson();
        MyChestBean myChestBean = gson.fromJson(data, MyChestBean.class);
        MyChestBean.GuzhiResultListBean guzhiResultList = myChestBean.GuzhiResultList;
        if (guzhiResultList != null) {
            list = guzhiResultList.list;
            if (list != null) {
                dataBean = list.Data;
                setData();
            }
        }
    }

    /**
     * Load more appends the page. A page of 1 to 9 rows marks loading complete; 10 or more only
     * stops the footer, so another page can be requested; 0 rows marks complete. Example: a second
     * page of 7 rows gives 17 rows and no further loads. A refresh replaces dataList only when the
     * page has rows, so an empty refresh keeps the old rows.
     */
    private void setData() {
        if (isLodaMore) {
            if (dataBean.size() > 0) {
                dataList.addAll(dataBean);
                ((MyChestAdapter) adapter).setData(dataList);
                if ((dataBean.size() > 0) && (dataBean.size() < 10)) {
                    xrefresh.setLoadComplete(true);
                } else if (dataBean.size() >= 10) {
                    xrefresh.stopLoadMore(true);
                }
            } else {
                xrefresh.setLoadComplete(true);
            }
        } else {
            if (dataBean.size() > 0) {
                dataList = dataBean;
                ((MyChestAdapter) adapter).setData(dataList);
            }
        }
    }

    @OnClick({R.id.tv_send, R.id.ll_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send:
                jumpPickSend();
                break;
            case R.id.ll_delete:
                deleteResult();
                break;
        }
    }

    private void jumpPickSend() {
        // With no selection it does nothing. Each selected position indexes into dataList. The
        // rows go to PickSendActivity wrapped in PickSendInfo under "flag", and this screen then
        // finishes.
        lists = new ArrayList<>();
        Set<Integer> setPosition = ((MyChestAdapter) adapter).getSetPosition();
        if (setPosition.size() > 0) {
            for (Integer integer : setPosition) {
                MyChestBean.GuzhiResultListBean.ListBean.DataBean dataBean = dataList.get(integer);
                lists.add(dataBean);
            }
            PickSendInfo pickSendInfo = new PickSendInfo();
            pickSendInfo.setList(lists);
            Intent intent=new Intent(this,PickSendActivity.class);
            intent.putExtra("flag",pickSendInfo);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 删除检测结果
     */
    private void deleteResult() {
        Set<Integer> setPosition = ((MyChestAdapter) adapter).getSetPosition();
        if (dataList.size() > 0 && setPosition.size() > 0) {
            String sb = "";
            // collect first so that removals don't shift the selected positions
            List<MyChestBean.GuzhiResultListBean.ListBean.DataBean> removed = new ArrayList<>();
            for (Integer posit : setPosition) {
                MyChestBean.GuzhiResultListBean.ListBean.DataBean dataBean = dataList.get(posit);
                sb = sb + dataBean.ID + ",";
                removed.add(dataBean);
            }
            // Drops the trailing comma: IDs 5 and 9 give "5,9," and then "5,9". The outer check
            // guarantees at least one ID, so the string is never empty here.
            sb = new StringBuffer(sb).deleteCharAt(sb.length() - 1).toString();
            Map<String, String> map = new HashMap<>();
            map.put("ids", sb);
            OKHttpUtils.getInstance().getJson("https://wap.mall.example/v1/GuzhiResult.DelItems", map, new OKHttpUtils.HttpCallBack() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String data) {
                    // Rows leave dataList once the server has deleted them. removeAll drops every
                    // element equal to one in removed.
                    dataList.removeAll(removed);
                    Adaotenotify();


                }

                @Override
                public void onError(String error, int errorCode) {
                    if (errorCode == 1) {
                        okHttpUtils.CheckautoLogin();
                        closeActivity();
                    }
                    ToastUtils.toast(MyApplication.context, error);
                }
            });
        }

    }

    /**
     * Calls setClear on the adapter and then hands it the current dataList; used after a delete
     * has changed the rows under the old positions.
     */
    private void Adaotenotify() {
        ((MyChestAdapter) adapter).setClear();
        ((MyChestAdapter) adapter).setData(dataList);

    }

    @Override
    public void onSeletedListener(Set<Integer> set) {
        // Sums ResultPrice over the selected positions and shows it through String.valueOf. Rows
        // priced 12.5 and 30 show 42.5, and an empty selection shows 0.0.
        double moeny = 0;
        for (Integer integer : set) {
            MyChestBean.GuzhiResultListBean.ListBean.DataBean bean = dataList.get(integer);
            moeny += bean.ResultPrice;

        }
        tvGugubiPrice.setText(String.valueOf(moeny));
    }

}
