/*
 * Shows one order's details. initialized reads the order id from the intent and requests the order
 * detail JSON. On success it parses the JSON with Gson, fills the address, price and date views
 * and the item list, then calls setButtonSattus to set up the two bottom text buttons from the
 * order's status code. The parsed info is kept in a field that the button handlers, the payment
 * popup and the review screen all read, so those actions depend on the fetch having succeeded.
 * Payment choices from MemberPayPopupWindow are routed by jumpPayWay to WeiChatPay, AliPay or
 * BalancePay. Cancel and confirm-receipt post the order id and close the screen on success.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.gugubao.MyApplication;
import com.example.gugubao.R;
import com.example.gugubao.adapter.OrderDetailAdapter;
import com.example.gugubao.base.BaseActivity;
import com.example.gugubao.base.pay.AliPay;
import com.example.gugubao.base.pay.WeiChatPay;
import com.example.gugubao.bean.OrderDetailInfo;
import com.example.gugubao.bean.OrderStatusInfo;
import com.example.gugubao.bean.SOItemsBean;
import com.example.gugubao.daoMoudel.BalancePay;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.utils.ToastUtils;
import com.example.gugubao.widget.CommonDialog;
import com.example.gugubao.widget.MemberPayPopupWindow;
import com.example.gugubao.widget.SpaceItemDecoration;
import com.example.gugubao.widget.TitleBar;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

/**
 * 订单详情
 */
public class OrderInformationActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_defalut)
    TextView tvDefalut;
    @BindView(R.id.tv_send_address)
    TextView tvSendAddress;
    @BindView(R.id.tv_send_address_content)
    TextView tvSendAddressContent;
    @BindView(R.id.rv_goods_list)
    RecyclerView rvGoodsList;
    @BindView(R.id.tv_deduction)
    TextView tvDeduction;
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.tv_return_pay)
    TextView tvReturnPay;
    @BindView(R.id.tv_subtotal)
    TextView tvSubtotal;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_contact_custom)
    TextView tvContactCustom;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.bt_pay)
    Button btPay;
    /**
     * Extra keys read by OrderExpressActivity: the order id as a String and the ship type id
     * returned by getShipTypeID.
     */
    public static final String ORDER_ID = "orderId";
    public static final String EXPRESS_CODE = "lookExpress";
    /**
     * Order id as text, taken from the "orderinformation" extra and sent as soId. The express,
     * review and balance-pay paths parse it with Integer.valueOf, so text that is not a number
     * throws NumberFormatException there.
     */
    private String id;
    /**
     * Stays null until the detail request succeeds. jumpPayWay and the bt_pay handler both check
     * it for null before reading from it.
     */
    private OrderDetailInfo.AppPageOrderDetailBean.InfoBean info;
    /**
     * Replaced each time toastPopupWindow runs. dismissBackgroundPopupWindow and
     * BalancePay.commitPay act on whichever popup was created last.
     */
    private MemberPayPopupWindow memberPayPopupWindow;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_information;
    }

    @Override
    protected void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setOnLeftClickListener(this);
    }

    @Override
    protected void initialized() {
        // If the extra is missing, id is null and that null is still put into the request map as
        // soId.
        id = getIntent().getStringExtra("orderinformation");
        // The layout manager is set before the request starts, so the adapter can be attached as
        // soon as the response arrives.
        initRecyclerView();
        getNetWorkData(id);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        rvGoodsList.setLayoutManager(new LinearLayoutManager(this));
        rvGoodsList.addItemDecoration(new SpaceItemDecoration(0, 0, 0, 1));
    }

    private void getNetWorkData(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("soId", id);
        MyApplication.getOkHttpInstance().getJson("https://wap.shop.example/v1/AppPage.OrderDetail", map, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String data) {
                // Gson returns null for empty input, and the check below only guards against that
                // case. A response without AppPageOrderDetail still reaches the getter chain on
                // the next line.
                OrderDetailInfo orderDetailInfo = new Gson().fromJson(data, OrderDetailInfo.class);
                if (orderDetailInfo != null) {
                    info = orderDetailInfo.getAppPageOrderDetail().getInfo();
                    List<SOItemsBean> lSoItem = info.getLSoItem();
                    // The adapter receives the order id and status code along with the items, so
                    // each row can act on the order it belongs to.
                    OrderDetailAdapter orderDetailAdapter = new OrderDetailAdapter(id, info.getTextStatus(), OrderInformationActivity.this, lSoItem);
                    rvGoodsList.setAdapter(orderDetailAdapter);
                    boolean isDefaultAddress = info.isIsDefaultAddress();
                    // The default-address tag is only ever made visible here, never hidden, so its
                    // starting visibility comes from the layout.
                    if (isDefaultAddress) {
                        tvDefalut.setVisibility(View.VISIBLE);
                    }
                    tvAddress.setText(info.getRecvFullAddress());
                    tvName.setText(info.getRecvPerson());
                    tvPhone.setText(info.getRecvPhone());
                    tvSendAddressContent.setText(info.getReturnShipAddress());
                    // Appending "" turns each number into a String. A bare int would instead
                    // select setText(int), which treats the value as a string resource id.
                    tvDeduction.setText(info.getTotalPrice() + "");
                    tvFreight.setText(info.getShipPrice() + "");
                    tvReturnPay.setText(info.getNotCashableAmountPay() + "");
                    // The subtotal and the amount actually paid both show getEffectivePricePay.
                    tvSubtotal.setText(info.getEffectivePricePay() + "");
                    //实发金额
                    tvPay.setText(info.getEffectivePricePay() + "");
                    tvDate.setText(info.getCreateTime());
                    tvOrder.setText(info.getSONO());
                    setButtonSattus(tvCenter, tvRight, info.getTextStatus(), info);
                }
            }

            @Override
            public void onError(String error, int errorCode) {
                // Error code 1 triggers CheckautoLogin and closes this screen. The error toast is
                // shown for every error code.
                if (errorCode == 1) {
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

            default:
                break;
        }
    }

    public void setButtonSattus(TextView tvCenter, TextView tvRight, int status, OrderDetailInfo.AppPageOrderDetailBean.InfoBean info) {
        // Status 0 shows pay on the right and cancel in the center.
        if (status == 0) {
            tvCenter.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText("付款");
            tvCenter.setText("取消订单");
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order's total price goes to the popup, which forwards it to balance
                    // payment.
                    toastPopupWindow(info.getTotalPrice());
                }
            });
            //取消订单
            tvCenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonDialog commonDialog = new CommonDialog(OrderInformationActivity.this, 1);
                    commonDialog.setContext("确认取消订单");
                    commonDialog.setLeftText("是");
                    commonDialog.setRightText("否");
                    commonDialog.show();
                    commonDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                        @Override
                        public void onLeftClickListener() {
                            // The left button is "是" (yes), so it runs cancelOrder. cancelOrder
                            // dismisses the dialog on both success and error.
                            cancelOrder(id, commonDialog);
                        }

                        @Override
                        public void onRightClickListener() {
                            commonDialog.dismiss();
                        }
                    });
                }
            });
        }

        // Status 1 hides the center view. The right view's reminder only shows a local toast and
        // sends no request.
        if (1 == status) {
            tvCenter.setVisibility(View.GONE);
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText("提醒发货");
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.toast(OrderInformationActivity.this, "提醒成功");
                }
            });
        }

        // Status 2 offers logistics tracking and confirm-receipt.
        if (2 == status) {
            tvCenter.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.VISIBLE);
            tvCenter.setText("查看物流");
            tvCenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is parsed to int and then turned back into a String in lookExpress,
                    // so leading zeros are lost: "007" is passed on as "7".
                    lookExpress(Integer.valueOf(id), info.getShipTypeID());
                }
            });
            tvRight.setText("确认收货");
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the activity's id field explicitly, not a parameter.
                    comfirmGoods(OrderInformationActivity.this.id);
                }
            });
        }

        // Status 3 offers logistics tracking and writing a review.
        if (3 == status) {
            tvCenter.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.VISIBLE);
            tvCenter.setText("查看物流");
            tvCenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lookExpress(Integer.valueOf(id), info.getShipTypeID());
                }
            });
            tvRight.setText("立即评价");
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpEvaulate();
                }
            });
        }
        // Status 4 only relabels the right view and sets its listener; neither view's visibility
        // is changed.
        if (4 == status) {
            tvRight.setText("查看物流");
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lookExpress(Integer.valueOf(id), info.getShipTypeID());
                }
            });
        }

        // Status 5 hides both views.
        if (5 == status) {
            tvCenter.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);
        }
    }

    private void lookExpress(int id, String expressCode) {
        Intent intent = new Intent(this, OrderExpressActivity.class);
        intent.putExtra(ORDER_ID, String.valueOf(id));
        intent.putExtra(EXPRESS_CODE, expressCode);
        startActivity(intent);
    }

    /**
     * Builds a DataBean holding only the numeric id and the item list, and passes it as the
     * "evaluate" extra. Calling finish means going back from the review screen does not return
     * here.
     */
    private void jumpEvaulate() {
        Intent intent = new Intent(this, EluateActivity.class);
        OrderStatusInfo.OrderListBean.ListBean.DataBean dataBean = new OrderStatusInfo.OrderListBean.ListBean.DataBean();
        dataBean.setID(Integer.valueOf(id));
        dataBean.setSOItems(info.getLSoItem());
        intent.putExtra("evaluate", dataBean);
        startActivity(intent);
        finish();
    }

    /**
     * @param id            订单列表id
     * @param commonDialogs 取消弹窗
     */
    public void cancelOrder(String id, final CommonDialog commonDialogs) {
        HashMap<String, String> map = new HashMap<>();
        map.put("soId", id);
        MyApplication.getOkHttpInstance().postMap("https://wap.shop.example/v1/Order.Cancel", map, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String data) {
                // The dialog is dismissed on both success and error.
                commonDialogs.dismiss();
                ToastUtils.toast(OrderInformationActivity.this, "取消成功");
                closeActivity();
                finish();
            }

            @Override
            public void onError(String error, int errorCode) {
                commonDialogs.dismiss();
                ToastUtils.toast(OrderInformationActivity.this, error);
            }
        });
    }

    /**
     * 确认收货
     */
    public void comfirmGoods(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("soId", id);
        // Posts soId to confirm receipt. On success this screen closes, and on error it stays open
        // with a toast.
        MyApplication.getOkHttpInstance().postMap("https://wap.shop.example/v1/Order.CheckReceive", map, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String data) {
                ToastUtils.toast(OrderInformationActivity.this, "收货成功");
                closeActivity();
            }

            @Override
            public void onError(String error, int errorCode) {
                ToastUtils.toast(OrderInformationActivity.this, error);
            }
        });
    }

    /**
     * 支付方式弹窗
     */
    private void toastPopupWindow(final double totalPrice) {
        // A new popup is created for each request, and the field is overwritten to point at it.
        memberPayPopupWindow = new MemberPayPopupWindow(this, 1);
        memberPayPopupWindow.showPopupWindow();
        memberPayPopupWindow.setOnclickListener(new MemberPayPopupWindow.PopupWindowOnClickListener() {
            @Override
            public void ondismissPopupWindow() {
                dismissBackgroundPopupWindow();
            }

            @Override
            public void onPopupWindowOnClickListener(boolean zhifubaoState, boolean weixinState, boolean yue, boolean pswStatus) {
                jumpPayWay(zhifubaoState, weixinState, yue, totalPrice);
                // Runs after jumpPayWay has started the payment, and restores the window and
                // closes the popup.
                dismissBackgroundPopupWindow();
            }

            @Override
            public void onJumpActivity() {
                dismissBackgroundPopupWindow();
            }
        });
    }

    /**
     * 跳转到不同支付方式
     */
    private void jumpPayWay(boolean zhifubaoState, boolean weixinState, boolean yue, double totalPrice) {
        // The choices are checked in a fixed order: WeiChatPay, then AliPay, then balance. For
        // example, if both weixinState and zhifubaoState are true, only WeiChatPay runs, and if
        // all three are false nothing happens.
        if (info!=null) {
            if (weixinState) {
                // The online payment paths receive the order number from getSONO, not the order
                // id.
                wXPay(info.getSONO());
            } else if (zhifubaoState) {
                aliPay(info.getSONO());
            } else if (yue) {
                // Balance payment receives the numeric order id, the total price and the current
                // popup.
                BalancePay.commitPay(Integer.valueOf(id), totalPrice, memberPayPopupWindow, this);
            }
        }


    }

    /**
     * 跳转到不同支付方式
     */
    private void aliPay(String id) {
        AliPay aliPay = new AliPay(this, id);
        aliPay.goPay();
    }

    /**
     * 跳转到不同支付方式
     */
    private void wXPay(String id) {
        WeiChatPay weiChatPay = new WeiChatPay(this, id);
        weiChatPay.goPay();
    }

    private void dismissBackgroundPopupWindow() {
        // Sets the window alpha back to 1, so the activity window is fully opaque again.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        getWindow().setAttributes(params);
        // Relies on memberPayPopupWindow being set. This method is only reached from the popup's
        // own callbacks, after toastPopupWindow has assigned the field.
        memberPayPopupWindow.dismiss();
    }


    /**
     * tv_center and tv_right have no case here, and their click listeners are replaced in
     * setButtonSattus.
     */
    @OnClick({R.id.tv_contact_custom, R.id.bt_pay, R.id.tv_center, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_contact_custom:
                call("000-0000 0000");
                break;
            case R.id.bt_pay:
                if (info != null) {
                    toastPopupWindow(info.getTotalPrice());
                }
                break;
        }
    }

    /**
     * 联系客服
     */
    private void call(String phone) {
        // ACTION_CALL dials directly and needs the CALL_PHONE permission, so the permission is
        // checked before startActivity.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // The user's answer arrives in onRequestPermissionsResult with this request code.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
        } else {
            startActivity(intent);
        }
    }

    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
            // An empty grantResults, which happens when the request is interrupted, is treated as
            // a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Retries the call now that the permission is granted, which takes the
                // startActivity branch.
                call("000-0000 0000");
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Results with any other request code are passed to the superclass.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
