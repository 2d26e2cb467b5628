/*
 * Lists the user's team members by level, one page at a time from the CrmCustomer.MyTeam endpoint,
 * in a pull-to-refresh RecyclerView supplied by XRecycleViewPullBaseActivity. The field status
 * indexes type to pick the selected level, and the three header rows change it through
 * setLinearLayoutToCheckBox before a new request is made. Each response updates the member count
 * of its own level, but only a response for the selected level changes the rows in the inherited
 * dataList. Tapping a row opens MyPartnerDetailActivity with that row's fields as extras. The
 * phone button dials the member and asks for the call permission first when it is missing.
 */
package com.example.gugubao.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.example.gugubao.MyApplication;
import com.example.gugubao.R;
import com.example.gugubao.adapter.PartnerAdapter;
import com.example.gugubao.base.XRecycleViewPullBaseActivity;
import com.example.gugubao.bean.PartnerListInfo;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.utils.ToastUtils;
import com.example.gugubao.widget.SpaceItemDecoration;
import com.example.gugubao.widget.TitleBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyPartnerActivity extends XRecycleViewPullBaseActivity<PartnerListInfo.CrmCustomerMyTeamBean.ListBean.DataBean> implements View.OnClickListener, PartnerAdapter.MyItemClickListener, PartnerAdapter.OnCellPhoneListener {
    private LinearLayout llOneRankPartner, llTwoRankPartner, llThreeRankPartner;
    private TextView tvOnePartner, tvTwoPartner, tvThreePartner, tvOnepartnerCount, tvTwoPartnerCount, tvThreePartnerCount;
    private RecyclerView recyclerView;
    private XRefreshView xRefreshView;
    /**
     * Backing list given to the adapter when it is first created; later pages reach the adapter
     * through the inherited dataList and refreshData.
     */
    private List<PartnerListInfo.CrmCustomerMyTeamBean.ListBean.DataBean> data = new ArrayList<>();
    /**
     * Server level value for each header index: status 0, 1 and 2 send levels 1, 2 and 3.
     */
    private int[] type = {1, 2, 3};
    /**
     * Index into type of the selected level, one of buttonOneRank, buttonTwoRank or
     * buttonThreeRank; it starts on the first level.
     */
    private int status = 0;
    public static final int buttonOneRank = 0, buttonTwoRank = 1, buttonThreeRank = 2;

    /**
     * Extra keys shared with MyPartnerDetailActivity, which reads each value back under the same
     * key.
     */
    public static final String PARTNERID = "partnerId";
    public static final String NICKNAME = "nickName";
    public static final String HEADPIC = "headPic";
    public static final String GUIDENICKNAME = "guideNickName";
    public static final String DESCRIPTION = "description";
    public static final String DATE = "date";
    public static final String RANK = "rank";

    @Override
    public int getLayoutId() {
        return R.layout.activity_mypartner;
    }

    @Override
    protected void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setOnLeftClickListener(this);
        llOneRankPartner = (LinearLayout) findViewById(R.id.ll_one_rank);
        llTwoRankPartner = (LinearLayout) findViewById(R.id.ll_two_rank);
        llThreeRankPartner = (LinearLayout) findViewById(R.id.ll_three_rank);
        tvOnePartner = (TextView) findViewById(R.id.tv_one_partner);
        tvOnepartnerCount = (TextView) findViewById(R.id.tv_one_partner_count);
        tvTwoPartner = (TextView) findViewById(R.id.tv_two_partner);
        tvTwoPartnerCount = (TextView) findViewById(R.id.tv_two_partner_count);
        tvThreePartner = (TextView) findViewById(R.id.tv_three_partner);
        tvThreePartnerCount = (TextView) findViewById(R.id.tv_three_partner_count);

        llOneRankPartner.setOnClickListener(this);
        llTwoRankPartner.setOnClickListener(this);
        llThreeRankPartner.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.rv_partner_list);
        xRefreshView = (XRefreshView) findViewById(R.id.xrefresh);
    }

    @Override
    protected void initialized() {
        initRecyclerView();
        getNetWorkData(type[0]);
    }

    /**
     * Sets up the list. The PartnerAdapter is created only if the base class holds no adapter yet,
     * and it is wired to this activity for row taps and phone taps. The refresh view is then
     * handed to initRefresh, and a request is made for the selected level.
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, 0, 0, 10));
        if (adapter == null) {
            adapter = new PartnerAdapter(data, this);
        }
        ((PartnerAdapter) adapter).setOnItemClickListener(this);
        ((PartnerAdapter) adapter).setOnCellPhoneListener(this);
        recyclerView.setAdapter(adapter);
        initRefresh(xRefreshView);
        getNetWorkData(type[status]);
    }

    /**
     * Requests page currentPage of the members at the given server level. level is final because
     * the callback compares it with the selection when the answer arrives, and the user may have
     * switched levels by then.
     */
    private void getNetWorkData(final int level) {
        HashMap<String, String> map = new HashMap<>();
        map.put("level", String.valueOf(level));
        map.put("pageIndex", String.valueOf(currentPage));
        okHttpUtils.getJson("https://wap.shop.example/v1/CrmCustomer.MyTeam", map, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {
                // The progress bar shows only when currentPage is 0, so later pages load without
                // it.
                if (currentPage==0) {
                    showProgressBar();
                }
            }

            @Override
            public void onSuccess(String data) {
                hideProgressBar();
                Gson gson = new Gson();
                PartnerListInfo partnerListInfo = gson.fromJson(data, PartnerListInfo.class);
                // A null parse result, as Gson returns for an empty body, skips every update,
                // including the count label.
                if (partnerListInfo != null) {
                    // The level total, not the page size, feeds the header label. For example, a
                    // level-2 answer with totalItemCount 7 sets tvTwoPartnerCount to "7人"
                    // whichever level is on screen.
                    int totalItemCount = partnerListInfo.getCrmCustomerMyTeam().getList().getTotalItemCount();
                    if (level == type[0]) {
                        tvOnepartnerCount.setText(String.valueOf(totalItemCount) + "人");
                    } else if (level == type[1]) {
                        tvTwoPartnerCount.setText(String.valueOf(totalItemCount) + "人");
                    } else if (level == type[2]) {
                        tvThreePartnerCount.setText(String.valueOf(totalItemCount) + "人");
                    }
                    // The rows of a level no longer selected are not shown under the new one.
                    if (level != type[status]) {
                        return;
                    }
                    List<PartnerListInfo.CrmCustomerMyTeamBean.ListBean.DataBean> partnerInfoList = partnerListInfo.getCrmCustomerMyTeam().getList().getData();
                    if (isLodaMore) {
                        if (partnerInfoList.size() > 0) {
                            dataList.addAll(partnerInfoList);
                            ((PartnerAdapter)adapter).refreshData(dataList);
                            // a page with fewer than 10 items is the last one
                            if (partnerInfoList.size()>0 && partnerInfoList.size() < 10) {
                                xRefreshView.setLoadComplete(true);
                            } else if (partnerInfoList.size()>=10) {
                                xRefreshView.stopLoadMore(true);
                            }
                        } else {
                            // An empty page while appending means the level has no more rows.
                            xRefreshView.setLoadComplete(true);
                        }
                    } else {
                        // On a fresh load the page replaces the rows; an empty answer leaves the
                        // previous rows and adapter contents as they were.
                        if (partnerInfoList.size()>0) {
                            dataList = partnerInfoList;
                            ((PartnerAdapter)adapter).refreshData(dataList);
                        }
                    }
                }
            }

            @Override
            public void onError(String error, int errorCode) {
                hideProgressBar();
                // errorCode 1 triggers CheckautoLogin and closes the screen. The error text is
                // toasted in every case, through the application context rather than the activity.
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
            case R.id.ll_one_rank:
                // setLinearLayoutToCheckBox must run first, because it stores the new index in
                // status and calls restartPaging, so the request below asks for the newly chosen
                // level.
                setLinearLayoutToCheckBox(0);
                getNetWorkData(type[status]);
                break;
            case R.id.ll_two_rank:
                setLinearLayoutToCheckBox(1);
                getNetWorkData(type[status]);
                break;
            case R.id.ll_three_rank:
                setLinearLayoutToCheckBox(2);
                getNetWorkData(type[status]);
                break;
        }
    }

    /**
     * The parameter shadows the field, so the selection is stored through this.status. The chosen
     * row is made unclickable so tapping it again cannot refetch, and its texts turn #333333. The
     * other two rows become clickable, with texts in #CCCCCC. A value outside 0..2 changes
     * nothing, not even paging.
     */
    public void setLinearLayoutToCheckBox(int status) {
        switch (status) {
            case 0:
                restartPaging();
                llOneRankPartner.setClickable(false);
                llTwoRankPartner.setClickable(true);
                llThreeRankPartner.setClickable(true);
                tvOnePartner.setTextColor(Color.parseColor("#333333"));
                tvOnepartnerCount.setTextColor(Color.parseColor("#333333"));
                tvTwoPartner.setTextColor(Color.parseColor("#CCCCCC"));
                tvTwoPartnerCount.setTextColor(Color.parseColor("#CCCCCC"));
                tvThreePartner.setTextColor(Color.parseColor("#CCCCCC"));
                tvThreePartnerCount.setTextColor(Color.parseColor("#CCCCCC"));
                this.status = buttonOneRank;
                break;
            case 1:
                restartPaging();
                llOneRankPartner.setClickable(true);
                llTwoRankPartner.setClickable(false);
                llThreeRankPartner.setClickable(true);
                tvOnePartner.setTextColor(Color.parseColor("#CCCCCC"));
                tvOnepartnerCount.setTextColor(Color.parseColor("#CCCCCC"));
                tvTwoPartner.setTextColor(Color.parseColor("#333333"));
                tvTwoPartnerCount.setTextColor(Color.parseColor("#333333"));
                tvThreePartner.setTextColor(Color.parseColor("#CCCCCC"));
                tvThreePartnerCount.setTextColor(Color.parseColor("#CCCCCC"));
                this.status = buttonTwoRank;
                break;
            case 2:
                restartPaging();
                llOneRankPartner.setClickable(true);
                llTwoRankPartner.setClickable(true);
                llThreeRankPartner.setClickable(false);
                tvOnePartner.setTextColor(Color.parseColor("#CCCCCC"));
                tvOnepartnerCount.setTextColor(Color.parseColor("#CCCCCC"));
                tvTwoPartner.setTextColor(Color.parseColor("#CCCCCC"));
                tvTwoPartnerCount.setTextColor(Color.parseColor("#CCCCCC"));
                tvThreePartner.setTextColor(Color.parseColor("#333333"));
                tvThreePartnerCount.setTextColor(Color.parseColor("#333333"));
                this.status = buttonThreeRank;
                break;
        }
    }


    @Override
    public void getServerData() {
        getNetWorkData(type[status]);
    }

    @Override
    public void onItemClick(View view, int postion) {
        // The position is looked up in dataList, the list last passed to refreshData.
        PartnerListInfo.CrmCustomerMyTeamBean.ListBean.DataBean partnerInfo = dataList.get(postion);
        int partnerId = partnerInfo.getID();
        String nickName = partnerInfo.getNickName();
        String headPic = partnerInfo.getHeadPic();
        String guide1NickName = partnerInfo.getGuide1NickName();
        String guideDaiTypeDescription = partnerInfo.getGuideDaiTypeDescription();
        String regTime = partnerInfo.getRegTime();
        String partnerLevel = partnerInfo.getPartnerLevel();

        // partnerId goes out as an int extra and the other values as strings;
        // MyPartnerDetailActivity reads them with getIntExtra and getStringExtra under the same
        // keys.
        Intent intent = new Intent();
        intent.putExtra(PARTNERID, partnerId);
        intent.putExtra(NICKNAME, nickName);
        intent.putExtra(HEADPIC, headPic);
        intent.putExtra(GUIDENICKNAME, guide1NickName);
        intent.putExtra(DESCRIPTION, guideDaiTypeDescription);
        intent.putExtra(DATE, regTime);
        intent.putExtra(RANK, partnerLevel);
        intent.setClass(this, MyPartnerDetailActivity.class);
        startActivity(intent);
    }

    @Override
    public void onCellPhoneListener(int position) {
        // Dials the cell phone of the row at this position in dataList.
        call(dataList.get(position).getCellPhone());
    }

    /**
     * Request code that ties the CALL_PHONE request made in call to its answer in
     * onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    // number to dial once the call permission has been granted
    private String pendingPhone;

    /**
     * Dials at once when CALL_PHONE is granted. Otherwise it saves the number in pendingPhone and
     * asks for the permission, and the dial happens later from onRequestPermissionsResult.
     */
    private void call(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            pendingPhone = phone;
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
            // An empty grantResults array, as when the request is interrupted, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Calling call again now passes the permission check and starts the ACTION_CALL
                // intent with the number saved before the request.
                call(pendingPhone);
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
