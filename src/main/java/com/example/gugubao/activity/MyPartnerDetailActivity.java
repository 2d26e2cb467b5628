/*
 * Shows one team member's profile above a paged list of records from the Balance.ListProxy
 * endpoint, in a pull-to-refresh RecyclerView supplied by XRecycleViewPullBaseActivity. The header
 * is filled from the extras MyPartnerActivity puts under its key constants. The member id from
 * those extras is kept in a field, so getServerData can repeat the request for later pages. Each
 * request sends isCashable as "true", the member id as referID and the base class's currentPage as
 * pageIndex.
 */
package com.example.gugubao.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.example.gugubao.MyApplication;
import com.example.gugubao.R;
import com.example.gugubao.adapter.PartnerDetailRecordAdapter;
import com.example.gugubao.base.XRecycleViewPullBaseActivity;
import com.example.gugubao.bean.PartnerDetailRecordInfo;
import com.example.gugubao.utils.BitmapUtils;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.utils.SplitUtils;
import com.example.gugubao.utils.ToastUtils;
import com.example.gugubao.widget.SpaceItemDecoration;
import com.example.gugubao.widget.TitleBar;
import com.example.gugubao.widget.XCRoundImageView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyPartnerDetailActivity extends XRecycleViewPullBaseActivity<PartnerDetailRecordInfo.BalanceListProxyBean.ListBean.DataBean> implements View.OnClickListener {
    private XCRoundImageView ivImage;
    private TextView tvname, tvPartner, tvAgency, tvDate, tvRecommend;
    private RecyclerView recyclerView;
    private XRefreshView xRefreshView;
    /**
     * Member id from the PARTNERID extra, or -1 when none was sent; it is sent as referID on every
     * request.
     */
    private int partnerId;
    /**
     * Backing list for the adapter when it is first created; later pages reach the adapter through
     * the inherited dataList.
     */
    private List<PartnerDetailRecordInfo.BalanceListProxyBean.ListBean.DataBean> data = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.activity_partner_detail;
    }

    @Override
    protected void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setOnLeftClickListener(this);

        ivImage = (XCRoundImageView) findViewById(R.id.iv_image);
        tvname = (TextView) findViewById(R.id.tv_name);
        tvPartner = (TextView) findViewById(R.id.tv_partner);
        tvAgency = (TextView) findViewById(R.id.tv_agency);
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvRecommend = (TextView) findViewById(R.id.tv_recommand);

        recyclerView = (RecyclerView) findViewById(R.id.rv_record);
        xRefreshView = (XRefreshView) findViewById(R.id.xrefresh);
    }

    @Override
    protected void initialized() {
        Intent intent = getIntent();
        partnerId = intent.getIntExtra(MyPartnerActivity.PARTNERID, -1);
        String rank = intent.getStringExtra(MyPartnerActivity.RANK);
        String date = intent.getStringExtra(MyPartnerActivity.DATE);
        String name = intent.getStringExtra(MyPartnerActivity.NICKNAME);
        String guideName = intent.getStringExtra(MyPartnerActivity.GUIDENICKNAME);
        String picUrl = intent.getStringExtra(MyPartnerActivity.HEADPIC);
        String description = intent.getStringExtra(MyPartnerActivity.DESCRIPTION);

        BitmapUtils.getBitmapFromUrl(picUrl, ivImage);
        // Shows only element 0 of the registration time split on a space.
        tvDate.setText(SplitUtils.splitStrting(date," ")[0]);
        tvname.setText(name);
        tvRecommend.setText(guideName);
        tvAgency.setText(description);
        tvPartner.setText(rank);

        // initRecycler sets up the list and the refresh view and makes its own request for this
        // member.
        initRecycler(partnerId);
        getNetWorkData(true, partnerId);
    }

    private void initRecycler(int partnerId) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, 0, 0, 10));

        if (adapter == null) {
            adapter = new PartnerDetailRecordAdapter(this, data);
        }
        recyclerView.setAdapter(adapter);
        initRefresh(xRefreshView);
        getNetWorkData(true, partnerId);
    }

    /**
     * status is sent as the string form of the boolean, so true becomes "true". Paging follows the
     * member list's rules, but no progress bar is shown, since onStart is empty.
     */
    private void getNetWorkData(boolean status, int partnerId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("isCashable", String.valueOf(status));
        map.put("referID", String.valueOf(partnerId));
        map.put("pageIndex", String.valueOf(currentPage));
        okHttpUtils.getJson("https://wap.shop.example/v1/Balance.ListProxy", map, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                PartnerDetailRecordInfo partnerDetailRecordInfo = gson.fromJson(data, PartnerDetailRecordInfo.class);
                // A null parse result, as Gson returns for an empty body, leaves the list and the
                // refresh state untouched.
                if (partnerDetailRecordInfo!=null) {
                    List<PartnerDetailRecordInfo.BalanceListProxyBean.ListBean.DataBean> PartnerDetailRecordInfoList = partnerDetailRecordInfo.getBalanceListProxy().getList().getData();
                    // When appending, a page of 1 to 9 rows marks loading complete, 10 or more
                    // rows end only this load-more, and an empty page also marks loading complete.
                    if (isLodaMore) {
                        if (PartnerDetailRecordInfoList.size() > 0) {
                            dataList.addAll(PartnerDetailRecordInfoList);
                            ((PartnerDetailRecordAdapter)adapter).refreshData(dataList);
                            // a page with fewer than 10 items is the last one
                            if (PartnerDetailRecordInfoList.size()>0 && PartnerDetailRecordInfoList.size() < 10) {
                                xRefreshView.setLoadComplete(true);
                            } else if (PartnerDetailRecordInfoList.size()>=10) {
                                xRefreshView.stopLoadMore(true);
                            }
                        } else {
                            xRefreshView.setLoadComplete(true);
                        }
                    } else {
                        // On a fresh load a non-empty page replaces the rows. An empty page keeps
                        // the old rows and marks loading complete.
                        if (PartnerDetailRecordInfoList.size()>0) {
                            dataList = PartnerDetailRecordInfoList;
                            ((PartnerDetailRecordAdapter)adapter).refreshData(dataList);
                        } else {
                            xRefreshView.setLoadComplete(true);
                        }
                    }
                }
            }

            @Override
            public void onError(String error, int errorCode) {
                // errorCode 1 triggers CheckautoLogin and closes the screen; the message is
                // toasted for every error.
                if (errorCode==1) {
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
        }
    }


    @Override
    public void getServerData() {
        getNetWorkData(true, partnerId);
    }
}
