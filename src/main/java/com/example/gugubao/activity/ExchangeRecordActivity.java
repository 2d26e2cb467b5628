/*
 * Lists the user's exchange records for activity 1 in a paged vertical list with pull refresh.
 * initViews binds the adapter to the inherited dataList and wires the text-action and item-click
 * callbacks. initialized loads the first page and getServerData loads later ones; both use
 * getNetWorkData, which appends or replaces rows depending on isLodaMore. A text action of type 0
 * opens express tracking, and types 1 and 4 cancel the delivery and drop the row. Tapping a row
 * opens its detail page.
 */
package com.example.gugubao.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.example.gugubao.MyApplication;
import com.example.gugubao.R;
import com.example.gugubao.adapter.ExchangeRecordAdapter;
import com.example.gugubao.base.XRecycleViewPullBaseActivity;
import com.example.gugubao.bean.classtype.ExchangeRecordInfo;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.utils.ToastUtils;
import com.example.gugubao.widget.SpaceItemDecoration;
import com.example.gugubao.widget.TitleBar;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeRecordActivity
        extends XRecycleViewPullBaseActivity<ExchangeRecordInfo
        .JoinedActivityListBean.ListBean.DataBean>
        implements View.OnClickListener, ExchangeRecordAdapter.OnTextViewListener,
        ExchangeRecordAdapter.MyItemClickListener {

    @BindView(R.id.rv_exchange_list)
    RecyclerView rvExchangeList;
    @BindView(R.id.xrefresh)
    XRefreshView xrefresh;
    /**
     * Extra keys read by LookExpressActivity for the express number and record id.
     */
    public static final String EXPRESSCODE = "expressCode";
    public static final String ID = "id";

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange_record;
    }

    @Override
    protected void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setOnLeftClickListener(this);

        rvExchangeList.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvExchangeList.setLayoutManager(linearLayoutManager);
        rvExchangeList.addItemDecoration(new SpaceItemDecoration(0, 0, 0, 18));
        if (adapter == null) {
            // The adapter starts with the dataList reference; a fresh load later replaces dataList
            // and passes the new list through addData.
            adapter = new ExchangeRecordAdapter(this, dataList);
        }
        rvExchangeList.setAdapter(adapter);
        initRefresh(xrefresh);

        ((ExchangeRecordAdapter) adapter).setOnTextViewListener(this);
        ((ExchangeRecordAdapter) adapter).setOnItemClickListener(this);
    }

    @Override
    protected void initialized() {
        getNetWorkData();
    }

    private void getNetWorkData() {

        HashMap<String, String> stringMap = new HashMap<>();
        // The activity id is fixed at 1 and no page size is sent, yet onSuccess treats fewer than
        // 10 rows as the last page.
        stringMap.put("activityId", "1");
        stringMap.put("pageIndex", currentPage + "");

        okHttpUtils.getJson("https://wap.shop.example/v1/JoinedActivity", stringMap, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                // The refresh indicator is stopped as soon as any response arrives, before
                // parsing.
                xrefresh.stopRefresh(true);
                Gson gson = new Gson();
                ExchangeRecordInfo exchangeRecordInfo = gson.fromJson(data, ExchangeRecordInfo.class);
                if (exchangeRecordInfo != null) {
                    List<ExchangeRecordInfo.JoinedActivityListBean.ListBean.DataBean> list = exchangeRecordInfo.getJoinedActivityList().getList().getData();

                    if (isLodaMore) {
                        if (list.size() > 0) {
                            dataList.addAll(list);
                            ((ExchangeRecordAdapter) adapter).addData(dataList);

                            // Example: 4 rows end paging with setLoadComplete(true); 10 rows call
                            // stopLoadMore so another page can be requested. An empty page also
                            // ends paging.
                            if (list.size() > 0 && list.size() < 10) {
                                xrefresh.setLoadComplete(true);
                            } else if (list.size() >= 10) {
                                xrefresh.stopLoadMore(true);
                            }
                        } else {
                            xrefresh.setLoadComplete(true);
                        }
                    } else {
                        if (list.size() > 0) {
                            // A fresh load replaces the list; an empty result keeps the old rows.
                            dataList = list;
                            ((ExchangeRecordAdapter) adapter).addData(dataList);
                        }
                    }
                }

            }

            @Override
            public void onError(String error, int errorCode) {
                // Marks the refresh as failed, guarded in case the view is not bound.
                if (xrefresh != null) {
                    xrefresh.stopRefresh(false);
                }

                // Error code 1 runs the auto-login check and closes the screen; the toast is shown
                // regardless.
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
        getNetWorkData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                closeActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public void onTextViewListener(int type, int position) {
        // Positions index dataList directly because this list has no header row.
        int id = dataList.get(position).getID();

        if (type == 0) {
            String expressNO = dataList.get(position).getExpressNO();
            jumpExpress(expressNO, id);
        }

        // Any type other than 0, 1 and 4 only looks up the id and does nothing else.
        if (type == 1 || type == 4) {
            deleteCancelExpress(id, position);
        }
    }

    private void deleteCancelExpress(int id, int pos) {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("joinID", id + "");
        okHttpUtils.postMap("https://wap.shop.example/v1/Delivery.CancelDelivery", stringStringHashMap, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    // Expects a DeliveryCancelDelivery object holding a boolean flag; only true
                    // removes the row. A missing key throws JSONException, which is printed, and
                    // the row stays.
                    JSONObject flag = object.getJSONObject("DeliveryCancelDelivery");
                    if (flag.getBoolean("flag")) {
                        // Uses the position captured when the cancel was requested.
                        dataList.remove(dataList.get(pos));
                        adapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error, int errorCode) {
                ToastUtils.toast(ExchangeRecordActivity.this, error);
            }
        });
    }

    private void jumpExpress(String expressNO, int id) {
        Intent intent = new Intent(this, LookExpressActivity.class);
        intent.putExtra(EXPRESSCODE, expressNO);
        intent.putExtra(ID, id);
        startActivity(intent);
    }

    @Override
    public void onItemClick(View view, int postion) {
        int id = dataList.get(postion).getID();
        // Records with id 0 are not opened.
        if (id != 0) {
            Intent intent = new Intent(this, ExchangeDetailActivity.class);
            // Sent as an int under "flag", which ExchangeDetailActivity reads with getIntExtra.
            intent.putExtra("flag", id);
            startActivity(intent);

        }
    }
}
