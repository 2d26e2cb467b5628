/*
 * Shows the user's balance summary, a pageable list of cashable balance records, and a withdraw
 * flow. initialized() first requests the customer info, which fills the three amount views and
 * saves the customer. It then sets up the record list and asks for its first page. Paging state
 * (currentPage, isLodaMore, dataList, adapter) comes from XRecycleViewPullBaseActivity, and
 * getServerData is the base-class hook that reloads records. The withdraw button builds a
 * confirmation dialog from the saved customer, and confirming posts a withdraw request and then
 * re-fetches the customer info.
 */
package com.example.gugubao.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.example.gugubao.MyApplication;
import com.example.gugubao.R;
import com.example.gugubao.adapter.AccountAdapter;
import com.example.gugubao.base.XRecycleViewPullBaseActivity;
import com.example.gugubao.bean.AccountRecordInfo;
import com.example.gugubao.bean.CustomerInfo;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.utils.ToastUtils;
import com.example.gugubao.utils.Tools;
import com.example.gugubao.widget.CommonDialog;
import com.example.gugubao.widget.SpaceItemDecoration;
import com.example.gugubao.widget.TitleBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的宝藏
 */
public class MyTreasureActivity extends XRecycleViewPullBaseActivity<AccountRecordInfo.BalanceListCashableBean.ListBean.DataBean> implements View.OnClickListener {

    private TextView tvAccountBalance;
    private TextView tvAccumulated;
    private TextView tvWithdraw;
    private String accountBalance;
    private String accumulatedBalance;
    private String withdrawBalance;
    private RecyclerView recyclerView;
    private XRefreshView xRefreshView;
    /**
     * Empty list handed to the adapter when it is created. Loaded records are kept in the
     * inherited dataList instead.
     */
    private List<AccountRecordInfo.BalanceListCashableBean.ListBean.DataBean> data = new ArrayList<>();
    private AccountAdapter accountAdapter;
    private RelativeLayout rlRecord;
    private ArrayList<AccountRecordInfo> accountRecordInfos;
    /**
     * Entry-fee type for which the withdrawal limit is shown as the unlimited text rather than a
     * number.
     */
    private static final String DA_SHI = "Pay_2";//大师
    /**
     * Text shown in place of a numeric withdrawal limit for the DA_SHI fee type.
     */
    private static final String WITHDRAW = "无限制";
    /**
     * Set only by a successful customer-info response. jumpWithdraw does nothing while it is null.
     */
    private CustomerInfo.CrmCustomerGetCustomerInfoBean.CustomerBean customer;
    private List<AccountRecordInfo.BalanceListCashableBean.ListBean.DataBean> list = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_mytreasure;
    }

    @Override
    protected void initViews() {
        final TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setOnLeftClickListener(this);
        //初始化ui
        //账户余额
        tvAccountBalance = (TextView) findViewById(R.id.tv_account_balance);
        //累计获得
        tvAccumulated = (TextView) findViewById(R.id.tv_accumulated);
        //可提现额度
        tvWithdraw = (TextView) findViewById(R.id.tv_withdraw);
        final Button btWithdraw = (Button) findViewById(R.id.bt_withdraw);
        btWithdraw.setOnClickListener(this);
        rlRecord = ((RelativeLayout) findViewById(R.id.rl_record));
        recyclerView = (RecyclerView) findViewById(R.id.rv_record);
        xRefreshView = (XRefreshView) findViewById(R.id.xrefresh);
    }

    @Override
    protected void initialized() {
        //请求用户信息
        getCustomInfo();
        //初始化账户记录列表
        initRecycler();
    }

    /**
     * 获取用户信息
     */
    private void getCustomInfo() {
        okHttpUtils.postMap("https://api.service.example/v1/CrmCustomer.GetCustomerInfo", null, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                CustomerInfo customerInfo = new Gson().fromJson(data, CustomerInfo.class);
                if (customerInfo != null) {
                    customer = customerInfo.getCrmCustomerGetCustomerInfo().getCustomer();
                    // Both balance fields are formatted with Tools.saveNum before display.
                    tvAccountBalance.setText(Tools.saveNum(Double.valueOf(customer.getCashableAmt())));
                    tvAccumulated.setText(Tools.saveNum(Double.valueOf(customer.getGuideTotalGet())));
                    // A DA_SHI customer sees the unlimited text. Any other customer sees their
                    // withdraw level as the limit.
                    if (DA_SHI.equals(customer.getGuideEntryFeeType())) {
                        tvWithdraw.setText(WITHDRAW);
                    } else {
                        tvWithdraw.setText(Tools.saveNum(Double.valueOf(customer.getGuideHasWithdrawLevel())));
                    }
                }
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
     * 获取宝藏
     */
    private void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, 0, 0, 10));
        // Any adapter that already exists is reused rather than rebuilt.
        if (adapter == null) {
            adapter = new AccountAdapter(this, data);
        }
        recyclerView.setAdapter(adapter);

        //初始化下拉刷新
        initRefresh(xRefreshView);
        //获取网络数据
        getNetWorkData(true);
    }

    /**
     * 获取宝藏记录
     */
    private void getNetWorkData(boolean status) {
        HashMap<String, String> map = new HashMap<>();
        // The caller's flag is sent as the text "true" or "false"; both call sites pass true.
        map.put("isCashable", String.valueOf(status));
        map.put("amountType", "");
        // Requests pages of 20, using the page index kept by the base class.
        map.put("pageSize", String.valueOf(20));
        map.put("pageIndex", String.valueOf(currentPage));
        okHttpUtils.getJson("https://api.service.example/v1/Balance.ListCashable", map, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                AccountRecordInfo accountRecordInfo = new Gson().fromJson(data, AccountRecordInfo.class);
                if (accountRecordInfo != null) {
                    List<AccountRecordInfo.BalanceListCashableBean.ListBean.DataBean> accounRecordtList =
                            accountRecordInfo.getBalanceListCashable().getList().getData();
                    // Load-more appends the new records to the inherited dataList. A refresh
                    // replaces it.
                    if (isLodaMore) {
                        if (accounRecordtList.size() > 0) {
                            dataList.addAll(accounRecordtList);
                            ((AccountAdapter) adapter).refreshData(dataList);
                            //小于10但是大于0，也是没有了
                            if (accounRecordtList.size() > 0 && accounRecordtList.size() < 10) {
                                xRefreshView.setLoadComplete(true);
                            } else if (accounRecordtList.size() >= 10) {
                                xRefreshView.stopLoadMore(true);
                            }
                        } else {
                            //是加载更多 但是 最后一页
                            xRefreshView.setLoadComplete(true);
                        }
                    } else {
                        //是刷新的
                        if (accounRecordtList.size() <= 0) {
                            //是刷新的时候 == 0 都没有了
                            xRefreshView.setLoadComplete(true);
                        } else {
                            // dataList now refers to the response's own list object. Later
                            // load-more pages are appended to it.
                            dataList = accounRecordtList;
                            ((AccountAdapter) adapter).refreshData(dataList);
                        }
                    }
                }
            }

            @Override
            public void onError(String error, int errorCode) {
                // Same error handling as the customer-info request: code 1 re-checks login and
                // closes the screen, and the message is always toasted.
                if (errorCode == 1) {
                    okHttpUtils.CheckautoLogin();
                    closeActivity();
                }
                ToastUtils.toast(MyApplication.context, error);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                closeActivity();
                break;
            case R.id.bt_withdraw:
                //提现
                jumpWithdraw();
                break;
        }
    }

    /**
     * 提现
     */
    private void jumpWithdraw() {
        // Tapping withdraw before the customer info has arrived does nothing.
        if (customer != null) {
            final CommonDialog commonDialog = new CommonDialog(this, 6);
            // The amounts shown depend on the customer. A DA_SHI customer gets an unlimited limit
            // and the full cashable amount. Otherwise the smaller of the withdraw level and the
            // cashable amount is shown. For example, level 500 and cashable 300 shows 300 as
            // withdrawable, while level 200 and cashable 300 shows 200 for all three fields.
            if (DA_SHI.equals(customer.getGuideEntryFeeType())) {
                commonDialog.setWithDraw(WITHDRAW);
                commonDialog.setOneTimeWithdraw(Tools.saveNum(customer.getCashableAmt()) + "元");
                commonDialog.setCanWithDraw(Tools.saveNum(customer.getCashableAmt()) + "元");
            } else if (customer.getGuideHasWithdrawLevel() >= customer.getCashableAmt()) {
                commonDialog.setWithDraw(Tools.saveNum(customer.getGuideHasWithdrawLevel()) + "元");
                commonDialog.setOneTimeWithdraw(Tools.saveNum(customer.getCashableAmt()) + "元");
                commonDialog.setCanWithDraw(Tools.saveNum(customer.getCashableAmt()) + "元");
            } else {
                commonDialog.setWithDraw(Tools.saveNum(customer.getGuideHasWithdrawLevel()) + "元");
                commonDialog.setOneTimeWithdraw(Tools.saveNum(customer.getGuideHasWithdrawLevel()) + "元");
                commonDialog.setCanWithDraw(Tools.saveNum(customer.getGuideHasWithdrawLevel()) + "元");
            }
            commonDialog.show();
            // The listener is attached after show(). It only has to be in place before a button is
            // tapped.
            commonDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                @Override
                public void onLeftClickListener() {
                    commonDialog.dismiss();
                }

                @Override
                public void onRightClickListener() {
                    // The dialog is dismissed before the request starts, so the dialog closes
                    // whatever the request's outcome.
                    commonDialog.dismiss();
                    withDraw();
                }
            });
        }
    }

    /**
     * 提现
     */
    private void withDraw() {
        HashMap<String, String> map = new HashMap<>();
        // The payment mode is fixed and no amount is sent. The request carries only this one
        // field.
        map.put("PaymentMode", "Weixin");
        okHttpUtils.postMap("https://api.service.example/v1/Withdraw", map, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                ToastUtils.toast(MyTreasureActivity.this, "提现成功");
                // After a successful withdrawal only the customer info is re-fetched to update the
                // balances and the saved customer. The record list is not reloaded.
                getCustomInfo();
            }

            @Override
            public void onError(String error, int errorCode) {
                // Every withdraw error shows the same fixed message. The server's error text and
                // code are not used here.
                ToastUtils.toast(MyTreasureActivity.this, "提现失败");
            }
        });
    }

    @Override
    public void getServerData() {
        // Reloads records with isCashable true, using whatever page index the base class has set.
        getNetWorkData(true);
    }
}
