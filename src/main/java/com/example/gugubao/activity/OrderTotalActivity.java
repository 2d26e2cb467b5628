/*
 * Shows an order summary for the quantities passed in the "sign" intent extra and takes payment
 * for it. On start it posts Order.CalcSos with IsSave "false" and fills the goods list, totals and
 * receiving address from the answer. The pay button posts the same request with IsSave "true" and
 * keeps that answer in savedSos, while flag stops this second answer from filling the list again.
 * The payment popup hands the chosen method to jumpPayWay, which pays with the saved order's SONO,
 * or its ID and CashPay. Picking an address in ReceiveAddresssActivity changes addressBookId for
 * the next request and clears savedSos, so the next pay press saves again.
 */
package com.example.gugubao.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.gugubao.MyApplication;
import com.example.gugubao.R;
import com.example.gugubao.adapter.OrderTotalAdapter;
import com.example.gugubao.base.BaseActivity;
import com.example.gugubao.base.pay.AliPay;
import com.example.gugubao.base.pay.WeiChatPay;
import com.example.gugubao.bean.OrderInformationInfo;
import com.example.gugubao.bean.mineBean.AddressBean;
import com.example.gugubao.constant.IntentPutKey;
import com.example.gugubao.daoMoudel.BalancePay;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.utils.ToastUtils;
import com.example.gugubao.widget.MemberPayPopupWindow;
import com.example.gugubao.widget.SpaceItemDecoration;
import com.example.gugubao.widget.TitleBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订单
 */
public class OrderTotalActivity extends BaseActivity implements View.OnClickListener, BalancePay.OnSuccessListener {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.iv_map)
    ImageView ivMap;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_defalut)
    TextView tvDefalut;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    /**
     * Its visibility doubles as the address check: toastPopupWindow opens the payment popup only
     * while this row is VISIBLE.
     */
    @BindView(R.id.rl_new_address)
    RelativeLayout rlNewAddress;
    @BindView(R.id.tv_need_pay_icon)
    TextView tvNeedPayIcon;
    @BindView(R.id.tv_need_pay)
    TextView tvNeedPay;
    /**
     * Stays visible when neither the calc answer nor the address book has supplied an address, and
     * paying is then refused.
     */
    @BindView(R.id.rl_add_address)
    RelativeLayout rlAddAddress;
    @BindView(R.id.rv_goods_list)
    RecyclerView rvGoodsList;
    @BindView(R.id.divider_one)
    View dividerOne;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.tv_deduction)
    TextView tvDeduction;
    @BindView(R.id.tv_subtotal)
    TextView tvSubtotal;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.bt_pay)
    Button btPay;

    /**
     * The sos list of the most recent CalcSos answer, whether or not that request saved the order.
     */
    private List<OrderInformationInfo.OrderCalcSosBean.SosBean> sos;
    /** The order the pay press saved (IsSave "true"); payment reads its ID, SONO and CashPay. */
    private List<OrderInformationInfo.OrderCalcSosBean.SosBean> savedSos;
    /**
     * The quantity string from the intent, sent as ProductDetailQuantities in every CalcSos
     * request.
     */
    private String sign;
    private OrderTotalAdapter orderTotalAdapter;
    /**
     * 0 until pay is pressed, then 1 for good; at 1, commitOrder answers no longer touch the list,
     * totals or address views.
     */
    private int flag;
    /**
     * The goods items of every sos entry, collected across the answer and passed to the adapter;
     * addAll appends, so items from a second answer would be duplicated.
     */
    private List<OrderInformationInfo.OrderCalcSosBean.SosBean.SOItemsBean> soItems = new ArrayList<>();
    private MemberPayPopupWindow memberPayPopupWindow;
    /** The address picked in the address book; "0" leaves the order to the default address. */
    private String addressBookId = "0";

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_total;
    }

    @Override
    protected void initViews() {
        titleBar.setOnLeftClickListener(this);

    }

    @Override
    protected void initialized() {
        // Without a "sign" extra no request is made and the page keeps its empty list and layout
        // values.
        sign = getIntent().getStringExtra("sign");
        if (sign != null) {
            commitOrder(sign, "false");
        }
        initRecyclerView();
    }


    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvGoodsList.setLayoutManager(linearLayoutManager);
        rvGoodsList.addItemDecoration(new SpaceItemDecoration(0, 1, 0, 0));
        orderTotalAdapter = new OrderTotalAdapter(this, soItems);
        rvGoodsList.setAdapter(orderTotalAdapter);
    }

    private void commitOrder(String quantities, String isSave) {
        HashMap<String, String> map = new HashMap<>();
        map.put("ProductDetailQuantities", quantities.toString());
        map.put("AddressBookId", addressBookId);
        map.put("ActivityJoinId", "0");
        map.put("ActivityJoinId", "0");
        map.put("IsSave", isSave);
        map.put("AlonePromotionType", " ");
        map.put("AlonePromotionReferID", "0");
        map.put("AlonePromotionReferItemID", "0");
        map.put("IsFirstFreeGroupbuyOpen", "0");
        // Each call sends the current addressBookId, so a request made after an address pick
        // calculates for that address.
        MyApplication.getOkHttpInstance().postMap("https://wap.mall.example/v1/Order.CalcSos", map, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String data) {
                OrderInformationInfo orderInformationInfo = new Gson().fromJson(data, OrderInformationInfo.class);
                if (orderInformationInfo != null) {
                    // Assigned before the flag check; only the IsSave "true" answer, the saved
                    // order, supplies the ID, SONO and CashPay that jumpPayWay reads.
                    sos = orderInformationInfo.getOrderCalcSos().getSos();
                    if (Boolean.parseBoolean(isSave)) {
                        savedSos = sos;
                    }
                    // The flag check keeps the pay press's IsSave "true" answer from appending the
                    // same items to soItems a second time.
                    if (sos != null && flag != 1) {
                        List<OrderInformationInfo.OrderCalcSosBean.SosBean> sos = orderInformationInfo.getOrderCalcSos().getSos();
                        for (int i = 0; i < sos.size(); i++) {
                            List<OrderInformationInfo.OrderCalcSosBean.SosBean.SOItemsBean> soItems = sos.get(i).getSOItems();
                            OrderTotalActivity.this.soItems.addAll(soItems);
                        }
                        // The count is items over all sos entries, e.g. entries with 2 and 3 items
                        // show 5.
                        tvCount.setText("" + OrderTotalActivity.this.soItems.size());
                        // Deduction, freight, subtotal and pay come from the first sos entry only,
                        // even when the answer has several.
                        tvDeduction.setText("" + orderInformationInfo.getOrderCalcSos().getSos().get(0).getMaxDeduction());
                        tvFreight.setText("" + orderInformationInfo.getOrderCalcSos().getSos().get(0).getShipPrice());
                        tvSubtotal.setText("" + sos.get(0).getCashPay());
                        tvPay.setText("" + sos.get(0).getCashPay());
                        if (OrderTotalActivity.this.soItems.size() > 0) {
                            orderTotalAdapter.setData(OrderTotalActivity.this.soItems);
                        }
                        // Without RecvAddress on the first entry the add-address row stays, and
                        // the pay button is refused until an address is picked.
                        if (sos.get(0).getRecvAddress() != null) {
                            rlNewAddress.setVisibility(View.VISIBLE);
                            rlAddAddress.setVisibility(View.GONE);
                            // Only ever made visible here; a later non-default answer does not
                            // hide it.
                            if (sos.get(0).isIsDefaultAddress()) {
                                tvDefalut.setVisibility(View.VISIBLE);
                            }
                            tvName.setText(sos.get(0).getRecvName());
                            tvPhone.setText(sos.get(0).getRecvCell());
                            tvAddress.setText(sos.get(0).getAreaIdReferAddress() + sos.get(0).getRecvAddress());
                        }
                    }
                }
            }

            @Override
            public void onError(String error, int errorCode) {
                // Error code 1 runs the auto-login check and closes this screen; the error text is
                // toasted in every case.
                if (errorCode == 1) {
                    okHttpUtils.CheckautoLogin();
                    closeActivity();
                }
                ToastUtils.toast(MyApplication.context, error);
            }
        });
    }


    @OnClick({R.id.bt_pay, R.id.rl_new_address, R.id.rl_add_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_pay:
                toastPopupWindow();
                break;
            case R.id.rl_new_address:
            case R.id.rl_add_address:
                jumpAddAddress();
                break;
        }
    }

    private void toastPopupWindow() {
        // Set before the request below so that its answer skips the rendering in commitOrder.
        flag = 1;
        // IsSave is "true" here, unlike the first request made in initialized. The order is saved
        // once: pressing pay again pays for the order already saved.
        if (savedSos == null) {
            commitOrder(sign, String.valueOf(true));
        }
        // The save request above is asynchronous; the popup opens at once and does not wait for
        // its answer.
        if (rlNewAddress.getVisibility() == View.VISIBLE) {
            memberPayPopupWindow = new MemberPayPopupWindow(this, 2);
            memberPayPopupWindow.showPopupWindow();
            memberPayPopupWindow.setOnclickListener(new MemberPayPopupWindow.PopupWindowOnClickListener() {
                @Override
                public void ondismissPopupWindow() {
                    dismissBackgroundPopupWindow();
                }

                @Override
                public void onPopupWindowOnClickListener(boolean zhifubaoState, boolean weixinState, boolean yue, boolean pswStatus) {
                    // The pay flags go to jumpPayWay, which returns without paying while the save
                    // answer has not arrived.
                    jumpPayWay(zhifubaoState, weixinState, yue);
                    dismissBackgroundPopupWindow();
                }

                @Override
                public void onJumpActivity() {
                    dismissBackgroundPopupWindow();
                    // Opens the pending-payment order list and finishes this screen.
                    jumpMyorder();
                }
            });
        } else {
            ToastUtils.toast(this, "请填写地址");
        }

    }

    private void jumpMyorder() {
        Intent intent = new Intent(this, MyOrderActivity.class);
        intent.putExtra("flag", IntentPutKey.Order_WAIT_PAY);
        startActivity(intent);
        finish();
    }

    private void jumpPayWay(boolean zhifubaoState, boolean weixinState, boolean yue) {
        // Nothing is paid before the pay press's order has been saved.
        if (savedSos == null) {
            return;
        }
        // All three values come from the first entry of the saved order.
        int orderId = savedSos.get(0).getID();
        String sono = savedSos.get(0).getSONO();
        double money = savedSos.get(0).getCashPay();
        // The first set flag wins, checked in the order WeChat, Alipay, balance.
        if (weixinState) {
            wXPay(sono);
        } else if (zhifubaoState) {
            aliPay(sono);
        } else if (yue) {
            balancePay(orderId, money);
        }
    }

    private void balancePay(int orderId, double money) {
        // The pending-payment list opens and this screen finishes before the balance payment is
        // sent; a success reported through onSuccessListener then opens the to-be-shipped list.
        jumpMyorder();
        BalancePay.commitPay(orderId, money, memberPayPopupWindow, this);
    }

    private void aliPay(String orderId) {
        // The value passed is the order's SONO string, not its numeric ID; String.valueOf returns
        // it unchanged.
        AliPay aliPay = new AliPay(this, String.valueOf(orderId));
        aliPay.goPay();
    }

    private void wXPay(String orderId) {
        WeiChatPay weiChatPay = new WeiChatPay(this, String.valueOf(orderId));
        weiChatPay.goPay();
    }

    //取消背景色alpaha
    private void dismissBackgroundPopupWindow() {
        // Puts the window alpha back to 1, then dismisses the popup; memberPayPopupWindow is
        // always built in toastPopupWindow before any popup callback can call this.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        getWindow().setAttributes(params);
        memberPayPopupWindow.dismiss();
    }

    private void jumpAddAddress() {
        Intent intent = new Intent(this, ReceiveAddresssActivity.class);
        // Request code 1 is the one onActivityResult handles below.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The chosen address comes back as a Serializable under the "flag" key; with
                    // no such extra nothing changes.
                    AddressBean.AddressBookListBean.ListBean listbean = (AddressBean.AddressBookListBean.ListBean) data.getSerializableExtra("flag");
                    if (listbean != null) {
                        // Sent as AddressBookId by the next commitOrder, which the next pay press
                        // makes because savedSos is cleared below.
                        addressBookId = String.valueOf(listbean.ID);
                        // The next pay press saves an order for this address.
                        savedSos = null;
                        rlAddAddress.setVisibility(View.GONE);
                        rlNewAddress.setVisibility(View.VISIBLE);
                        tvName.setText(listbean.RecvName);
                        tvPhone.setText(listbean.RecvCell);
                        tvAddress.setText(listbean.RecvAddress);
                        if (listbean.IsDefault) {
                            tvDefalut.setVisibility(View.VISIBLE);
                        } else {
                            tvDefalut.setVisibility(View.GONE);
                        }
                    }
                    break;
            }

        }
        // Passed on to the base class for every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title bar's left button closes this screen.
            case R.id.title_left:
                closeActivity();
                break;
        }
    }

    @Override
    public void onSuccessListener() {
        // Called by BalancePay when the balance payment succeeds.
        jumpMyOrder();
    }

    /**
     * Differs from jumpMyorder only in opening the to-be-shipped list (Order_WAIT_SEND) instead of
     * the pending-payment one.
     */
    private void jumpMyOrder() {
        Intent intent = new Intent(this, MyOrderActivity.class);
        intent.putExtra("flag", IntentPutKey.Order_WAIT_SEND);
        startActivity(intent);
        finish();
    }

}
