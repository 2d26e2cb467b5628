/*
 * Shows the user's agents as a paged list filtered by level, with a dropdown of levels and a
 * per-level count above it. A statistics request fills the dropdown, builds the level values
 * matched to its rows, and shows the first entry's count. A list request then fetches each page
 * for the current level. Picking a level resets paging and fetches again, and only responses for
 * that level are applied. Tapping a row opens its partner details, and the phone action dials the
 * row's number once the call permission is granted.
 */
package com.example.gugubao.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.example.gugubao.MyApplication;
import com.example.gugubao.R;
import com.example.gugubao.adapter.AgencyAdapter;
import com.example.gugubao.adapter.AgencyChildAdapter;
import com.example.gugubao.base.XRecycleViewPullBaseActivity;
import com.example.gugubao.bean.AgencyListInfo;
import com.example.gugubao.bean.AgencyListPersonalInfo;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.utils.ToastUtils;
import com.example.gugubao.widget.TitleBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AgencyListActivity extends XRecycleViewPullBaseActivity<AgencyListInfo.CrmCustomerMyProxyBean.ListBean.DataBean> implements View.OnClickListener, AdapterView.OnItemClickListener, AgencyChildAdapter.MyItemClickListener, AgencyChildAdapter.OnCellPhoneListener {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_goods_list)
    RecyclerView rvGoodsList;
    @BindView(R.id.xrefresh)
    XRefreshView xrefresh;
    @BindView(R.id.tv_personal_count)
    TextView tvPersonalCount;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_personal)
    TextView tvPersonal;
    /**
     * Only seeds the adapter when it is created. Loaded rows go into the base class's dataList,
     * which click positions index.
     */
    private List<AgencyListInfo.CrmCustomerMyProxyBean.ListBean.DataBean> data = new ArrayList<>();
    private ListView lv_type;
    /**
     * Statistics rows from the server, in the same order as the dropdown rows and as list, so one
     * position indexes all three.
     */
    private List<AgencyListPersonalInfo.GuideStatisticsBean.InfoBean> info;
    private int type[] = {-1, 0, 1, 2, 3, 5, 4, 6};
    private List<String> list;
    /**
     * Level value sent as the "level" parameter. It starts as "-1" and is replaced by the picked
     * row's enum value.
     */
    private String flag = "-1";
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    // Number waiting for the call permission to be granted
    private String phoneToCall;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agency_list_city;
    }

    @Override
    protected void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setOnLeftClickListener(this);
    }

    @Override
    protected void initialized() {
        // The level dropdown is toggled by rl_all and hidden again after a pick.
        lv_type = (ListView) findViewById(R.id.lv_type);
        RelativeLayout rl_all = (RelativeLayout) findViewById(R.id.rl_all);
        rl_all.setOnClickListener(this);
        // The statistics and the first page are requested one after the other, so the dropdown and
        // the list fill whenever each answer arrives.
        getAgencyPersonal();
        lv_type.setOnItemClickListener(this);
        initRecyclerView();
        getData(flag);
    }

    private void initRecyclerView() {
        rvGoodsList.setLayoutManager(new LinearLayoutManager(this));
        // Keeps an adapter the base class already holds instead of making a new one.
        if (adapter == null) {
            adapter = new AgencyChildAdapter(this, data);
        }
        rvGoodsList.setAdapter(adapter);
        initRefresh(xrefresh);
        ((AgencyChildAdapter) adapter).setOnItemClickListener(this);
        ((AgencyChildAdapter) adapter).setOnCellPhoneListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                closeActivity();
                break;
            case R.id.rl_all:
                // Tapping the header shows the level dropdown if it is hidden and hides it if it
                // is shown.
                if (lv_type.getVisibility() == View.VISIBLE) {
                    lv_type.setVisibility(View.GONE);
                } else {
                    lv_type.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fetches one page, currentPage, of agents at the given level. Depending on isLodaMore it
     * appends the page or replaces the rows.
     */
    private void getData(String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("level", type);
        map.put("pageIndex", String.valueOf(currentPage));
        okHttpUtils.getJson("https://wap.mall.example/v1/CrmCustomer.MyProxy", map, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                // The rows of a level no longer picked are not shown under the new one.
                if (!type.equals(flag)) {
                    return;
                }
                AgencyListInfo agencyListInfo = new Gson().fromJson(data, AgencyListInfo.class);
                if (agencyListInfo != null) {
                    List<AgencyListInfo.CrmCustomerMyProxyBean.ListBean.DataBean> list = agencyListInfo.getCrmCustomerMyProxy().getList().getData();
                    // Pages hold 10 rows. A short page ends paging, and a full one leaves more to
                    // load. For example, 7 rows call setLoadComplete(true), while 10 rows call
                    // stopLoadMore(true).
                    if (isLodaMore) {
                        if (list.size() > 0) {
                            dataList.addAll(list);
                            ((AgencyChildAdapter) adapter).refreshData(dataList);
                            if (list.size() > 0 && list.size() < 10) {
                                xrefresh.setLoadComplete(true);
                            } else if (list.size() >= 10) {
                                xrefresh.stopLoadMore(true);
                            }
                        } else {
                            xrefresh.setLoadComplete(true);
                        }
                    } else {
                        // An empty first page marks the end of the data at once. The empty list
                        // still replaces the old rows, so the screen clears.
                        if (list.size() <= 0) {
                            xrefresh.setLoadComplete(true);
                        }
                        dataList = list;
                        ((AgencyChildAdapter) adapter).refreshData(dataList);
                    }
                }
            }

            @Override
            public void onError(String error, int errorCode) {
                // Error code 1 starts an automatic login and closes this screen. The error text is
                // shown as a toast in every case.
                if (errorCode == 1) {
                    okHttpUtils.CheckautoLogin();
                    closeActivity();
                }
                ToastUtils.toast(MyApplication.context, error);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Paging restarts, with its end-of-data state, and the old rows are cleared first, so
        // results from the previous level are not mixed with the new one.
        restartPaging();
        // The level is taken from the same position in list that the dropdown row has in info.
        flag = list.get(position);
        if (info != null) {
            tvType.setText(info.get(position).getKey());
            tvPersonalCount.setText(info.get(position).getValue());
        }
        lv_type.setVisibility(View.GONE);
        getData(flag);

    }

    /**
     * Supplies the base class's fetch, always using the currently picked level.
     */
    @Override
    public void getServerData() {
        getData(flag);
    }

    /**
     * Loads the level statistics. info feeds the dropdown adapter and the count text, and getLevel
     * builds the level values from it.
     */
    public void getAgencyPersonal() {
        okHttpUtils.getJson("https://wap.mall.example/v1/guide.Statistics", null, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                AgencyListPersonalInfo agencyListPersonalInfo = new Gson().fromJson(data, AgencyListPersonalInfo.class);
                if (agencyListPersonalInfo != null) {
                    info = agencyListPersonalInfo.getGuideStatistics().getInfo();
                    // Shows the first entry's count, to match the initial "-1" level.
                    tvPersonalCount.setText(info.get(0).getValue());
                    AgencyAdapter agencyAdapter = new AgencyAdapter(AgencyListActivity.this, info);
                    lv_type.setAdapter(agencyAdapter);
                    getLevel(info);
                }
            }

            @Override
            public void onError(String error, int errorCode) {

            }
        });
    }

    /**
     * Rebuilds list from scratch, with one enum value per statistics row in the same order.
     */
    private void getLevel(List<AgencyListPersonalInfo.GuideStatisticsBean.InfoBean> info) {
        list = new ArrayList<>();
        for (int i = 0; i < info.size(); i++) {
            list.add(info.get(i).getEnumValue());
        }
    }

    @Override
    public void onItemClick(View view, int postion) {
        Intent intent = new Intent();
        intent.putExtra("partnerId", dataList.get(postion).getID());
        intent.putExtra("nickName", dataList.get(postion).getNickName());
        intent.putExtra("headPic", dataList.get(postion).getHeadPic());
        intent.putExtra("guideNickName", dataList.get(postion).getGuide1NickName());
        intent.putExtra("description", dataList.get(postion).getGuideEntryFeeTypeDescription());
        intent.putExtra("date", dataList.get(postion).getRegTime());
        intent.putExtra("rank", dataList.get(postion).getPartnerLevel());
        intent.setClass(this, MyPartnerDetailActivity.class);
        startActivity(intent);

    }

    @Override
    public void onCellPhoneListener(int position) {
        call(dataList.get(position).getCellPhone());
    }

    /**
     * Without the CALL_PHONE grant, the number is kept in phoneToCall and permission is requested.
     * onRequestPermissionsResult then calls this method again.
     */
    private void call(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            phoneToCall = phone;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
            return;
        }
        startActivity(intent);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
            // An empty grantResults, as when the request is cancelled, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                call(phoneToCall != null ? phoneToCall : "000-0000 0000");
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Other request codes go to the superclass.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
