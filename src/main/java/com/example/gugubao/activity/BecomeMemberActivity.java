/*
 * Runs the membership-fee purchase screen for two fee tiers. On start it requests the customer's
 * account info and the fee list. The fee-list response decides which tier rows can be tapped or
 * are selected, and it fills in the two amounts. Confirm needs the agreement box ticked. It then
 * compares the account's cashable balance with the selected tier's fee. If the balance is larger,
 * a dialog is shown. Otherwise the order number is requested and a payment popup opens, which
 * routes to WeChat or Alipay. The callbacks share state through list, customerInfo, orderCodeInfo
 * and flag, and nothing happens on confirm until both start-up responses have arrived.
 */
package com.example.gugubao.activity;

import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.gugubao.MyApplication;
import com.example.gugubao.R;
import com.example.gugubao.base.BaseActivity;
import com.example.gugubao.base.pay.AliPay;
import com.example.gugubao.base.pay.WeiChatPay;
import com.example.gugubao.bean.CustomerInfo;
import com.example.gugubao.bean.MemberRankInfo;
import com.example.gugubao.bean.OrderCodeInfo;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.utils.ToastUtils;
import com.example.gugubao.widget.CommonDialog;
import com.example.gugubao.widget.MemberPayPopupWindow;
import com.example.gugubao.widget.TitleBar;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

public class BecomeMemberActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_rank1)
    TextView tvRank1;
    @BindView(R.id.ll_become_member_one)
    LinearLayout llBecomeMemberOne;
    @BindView(R.id.tv_rank2)
    TextView tvRank2;
    @BindView(R.id.ll_become_member_two)
    LinearLayout llBecomeMemberTwo;
    @BindView(R.id.rl_become_member_rank)
    RelativeLayout rlBecomeMemberRank;
    @BindView(R.id.cb_read_content)
    CheckBox cbReadContent;
    @BindView(R.id.tv_protect)
    TextView tvProtect;
    @BindView(R.id.ll_read_protocol)
    LinearLayout llReadProtocol;
    @BindView(R.id.bt_confirm)
    Button btConfirm;
    /**
     * Fee entries from the fee-list response: index 0 is tier one (type Pay_1) and index 1 is tier
     * two (type Pay_2). This stays null until that response arrives, and jumpPopupWindow checks
     * for that.
     */
    private List<MemberRankInfo.CrmCustomerGetNeedEntryFeeListBean.ListBean> list;
    /**
     * Holds the balance and payment-password state read in jumpPopupWindow. It is null until
     * GetCustomerInfo first succeeds, and each later success replaces it.
     */
    private CustomerInfo customerInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_become_member;
    }

    @Override
    protected void initViews() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        // The title bar's left button reports to this activity's onClick, which closes the screen.
        titleBar.setOnLeftClickListener(this);

    }

    @Override
    protected void initialized() {
        setButtonSataus();

        // Both requests run at the same time and finish in any order. Confirm stays silent until
        // list and customerInfo are both set.
        getMoney();
        getMemberMoney();
    }

    private void setButtonSataus() {
    }

    private void getMemberMoney() {
        HashMap<String, String> map = null;
        okHttpUtils.postMap("https://wap.member-shop.example/v1/CrmCustomer.GetNeedEntryFeeList", map, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {

                MemberRankInfo memberRankInfo = new Gson().fromJson(data, MemberRankInfo.class);
                if (memberRankInfo != null) {
                    list = memberRankInfo.getCrmCustomerGetNeedEntryFeeList().getList();

                    // NotPay makes both rows tappable with row one selected. Pay_1 locks row one
                    // and selects row two. Pay_2 locks both rows and selects neither, so confirm
                    // then finds no selected row and does nothing. Any other value leaves the rows
                    // as the layout set them.
                    String guideEntryFeeType = memberRankInfo.getCrmCustomerGetNeedEntryFeeList().getGuideEntryFeeType();
                    //未交定金
                    if ("NotPay".equals(guideEntryFeeType)) {
                        llBecomeMemberOne.setClickable(true);
                        llBecomeMemberOne.setSelected(true);

                        llBecomeMemberTwo.setClickable(true);
                        llBecomeMemberTwo.setSelected(false);
                    }
                    //未交尾款
                    if ("Pay_1".equals(guideEntryFeeType)) {
                        llBecomeMemberOne.setClickable(false);
                        llBecomeMemberOne.setSelected(false);

                        llBecomeMemberTwo.setClickable(true);
                        llBecomeMemberTwo.setSelected(true);
                    }
                    //已交全款
                    if ("Pay_2".equals(guideEntryFeeType)) {
                        llBecomeMemberOne.setClickable(false);
                        llBecomeMemberOne.setSelected(false);

                        llBecomeMemberTwo.setClickable(false);
                        llBecomeMemberTwo.setSelected(false);
                    }

                    // This needs at least two entries in the list. A value that is not numeric
                    // makes Double.valueOf throw NumberFormatException.
                    String value1 = list.get(0).getValue();
                    double money = Double.valueOf(value1).doubleValue();
                    // A value such as "0" or "0.00" parses to 0, so the row shows the fixed
                    // fallback text instead of the server value.
                    if (money != 0) {
                        tvRank1.setText(value1 + "元");
                    } else {
                        tvRank1.setText("138元");
                    }

                    String value2 = list.get(1).getValue();
                    double money2 = Double.valueOf(value2).doubleValue();
                    if (money2 != 0) {
                        tvRank2.setText(value2 + "元");
                    } else {
                        tvRank2.setText("623元");
                    }
                }

            }

            @Override
            public void onError(String error, int errorCode) {

            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                closeActivity();
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.ll_become_member_one, R.id.ll_become_member_two, R.id.cb_read_content, R.id.tv_protect, R.id.bt_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping a row deselects the other one, so at most one row is selected and
            // toastPopupWindow starts at most one payment type.
            case R.id.ll_become_member_one:
                llBecomeMemberOne.setSelected(true);
                llBecomeMemberTwo.setSelected(false);
                break;
            case R.id.ll_become_member_two:
                llBecomeMemberOne.setSelected(false);
                llBecomeMemberTwo.setSelected(true);
                break;
            case R.id.tv_protect:
                jumProtect();
                break;
            case R.id.bt_confirm:
                toastPopupWindow();

                break;
            default:
                break;
        }
    }

    private void toastPopupWindow() {
        // The checkbox gate shows its own prompt when unticked. The selected row decides the type:
        // row one sends Pay_1 and row two sends Pay_2.
        if (getCheckBoxStatus(cbReadContent)) {
            if (llBecomeMemberOne.isSelected()) {//被选中
                jumpPopupWindow("Pay_1");
            }
            if (llBecomeMemberTwo.isSelected()) {//被选中
                jumpPopupWindow("Pay_2");
            }
        }
    }

    /**
     * 获取订单号
     */
    private OrderCodeInfo orderCodeInfo;

    /**
     * Stores the response in orderCodeInfo, which jumpPayWay reads for the order number. The
     * earlier order's number is dropped first, so it is never paid for this request.
     */
    private void getOrderCodePay(String orderType) {
        orderCodeInfo = null;
        HashMap<String, String> map = new HashMap<>();
        // The type passed in from jumpPopupWindow becomes the requested fee type for the new
        // order.
        map.put("toEntryFeeType", orderType);
        okHttpUtils.postMap("https://wap.member-shop.example/v1/CrmCustomer.GetEntryFeeOrderNo", map, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {

                orderCodeInfo = new Gson().fromJson(data, OrderCodeInfo.class);
                if (orderCodeInfo != null) {

                    double paymodel1 = orderCodeInfo.getCrmCustomerGetEntryFeeOrderNo().getPaymodel().getNeedPay();
                    // When the order needs no payment, the rows move straight to the states the
                    // fee list reports for Pay_1 or Pay_2, and a toast announces the new rank. In
                    // every other case the number is used later by jumpPayWay.
                    if (0.0 == paymodel1) {
                        if (llBecomeMemberOne.isSelected()) {//被选中

                            llBecomeMemberOne.setClickable(false);
                            llBecomeMemberOne.setSelected(false);

                            llBecomeMemberTwo.setSelected(true);
                            ToastUtils.toast(BecomeMemberActivity.this, "恭喜您成为环保天使");
                        } else if (llBecomeMemberTwo.isSelected()) {//被选中

                            llBecomeMemberOne.setClickable(false);
                            llBecomeMemberOne.setSelected(false);

                            llBecomeMemberTwo.setClickable(false);
                            llBecomeMemberTwo.setSelected(false);
                            ToastUtils.toast(BecomeMemberActivity.this, "恭喜您成为环保大使");
                        }
                    }
                }
            }

            @Override
            public void onError(String error, int errorCode) {

            }
        });

    }

    public void getMoney() {
        HashMap<String, String> map = null;
        okHttpUtils.postMap("https://wap.member-shop.example/v1/CrmCustomer.GetCustomerInfo", map, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                customerInfo = new Gson().fromJson(data, CustomerInfo.class);


            }

            @Override
            public void onError(String error, int errorCode) {
                // An error code of 1 starts the app-wide automatic login check before the error
                // text is shown.
                if (errorCode == 1) {
                    //自动适配登录的任何地方获取数据
                    MyApplication.getOkHttpInstance().CheckautoLogin();
                }
                ToastUtils.toast(MyApplication.context, error);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from another screen, such as payment-password setup, reloads the customer
        // info so the next confirm reads the current balance and password state.
        getMoney();
    }

    /**
     * Tells the dialog's left button which dialog variant is showing. A value of 1 means no
     * payment password is set, 2 means the balance-deduction question, and 0 is set after
     * handling.
     */
    private int flag;

    private void jumpPopupWindow(final String type) {
        // If either start-up response is still missing, this returns without any feedback.
        if (list != null && customerInfo != null) {
            //定金或尾款
            double moneyNumber = 0;
            if ("Pay_1".equals(type)) {
                moneyNumber = Double.valueOf(list.get(0).getValue());
            }
            if ("Pay_2".equals(type)) {
                moneyNumber = Double.valueOf(list.get(1).getValue());
            }
            //代付余额
            double moneyLast = customerInfo.getCrmCustomerGetCustomerInfo().getCustomer().getCashableAmt();
            //支付密码判断
            boolean pswStatus = customerInfo.getCrmCustomerGetCustomerInfo().getCustomer().isExistsWithdrawPwd();
            // The test is strict. With a fee of 138, a balance of 200 shows the dialog, while a
            // balance of 138 or 100 goes to the payment popup.
            if (moneyLast > moneyNumber) {
                final CommonDialog commonDialog = new CommonDialog(BecomeMemberActivity.this, 1);
                if (!pswStatus) {
                    flag = 1;
                    commonDialog.setContext("您的账户未设置支付密码");
                    commonDialog.setLeftText("前往设置");
                    commonDialog.setRightText("立即支付");
                } else {
                    flag = 2;
                    commonDialog.setContext("您的账户余额为" + moneyLast + "元，是否允许系统直接从账户余额中扣除会员费￥" + moneyNumber + "元");
                    commonDialog.setLeftText("否");
                    commonDialog.setRightText("是");
                }
                commonDialog.show();
                commonDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onLeftClickListener() {
                        // The left button goes to password setup for variant 1 and only closes the
                        // dialog for variant 2.
                        if (flag == 1) {
                            flag = 0;
                            commonDialog.dismiss();
                            jumpSettingPsw();
                        }

                        if (flag == 2) {
                            flag = 0;
                            commonDialog.dismiss();

                        }
                    }

                    @Override
                    public void onRightClickListener() {
                        // The right button ignores flag and always requests the order number for
                        // this type.
                        commonDialog.dismiss();
                        getOrderCodePay(type);

                    }
                });


            } else {
                // The order number is requested before the popup opens because jumpPayWay reads
                // orderCodeInfo. If a method is picked before that response lands, nothing is
                // paid.
                getOrderCodePay(type);
                memberPayPopupWindow = new MemberPayPopupWindow(this, 1);
                memberPayPopupWindow.showPopupWindow();
                memberPayPopupWindow.setOnclickListener(new MemberPayPopupWindow.PopupWindowOnClickListener() {
                    @Override
                    public void ondismissPopupWindow() {

                        dismissBackgroundPopupWindow();
                    }

                    @Override
                    public void onPopupWindowOnClickListener(boolean zhifubaoState, boolean weixinState, boolean yue, boolean pswState) {


                        // The popup's password flag is not passed on, and the popup is closed
                        // after the payment call starts.
                        jumpPayWay(zhifubaoState, weixinState, yue);
                        dismissBackgroundPopupWindow();

                    }

                    @Override
                    public void onJumpActivity() {

                    }
                });
            }
        }

    }

    private void jumpSettingPsw() {
        startActivity(SettingPayPswActivity.class);
    }


    private void jumpPayWay(boolean zhifubaoState, boolean weixinState, boolean yue) {

        if (orderCodeInfo != null) {
            // Checks run in order, so WeChat wins over Alipay, and Alipay wins over balance.
            String no = orderCodeInfo.getCrmCustomerGetEntryFeeOrderNo().getPaymodel().getNO();

            //微信
            if (weixinState) {
                wXPay(no);
            } else if (zhifubaoState) {
                aliPay(no);

            } else if (yue) {
                // Balance is only offered on this path, which is reached when the balance did not
                // exceed the fee, so choosing it only reports that the balance is too low.
                ToastUtils.toast(this, "余额不足");
            }

        }


    }

    private void aliPay(String orderId) {
        AliPay aliPay = new AliPay(this, orderId);
        aliPay.goPay();
    }

    private void wXPay(String orderId) {
        WeiChatPay weiChatPay = new WeiChatPay(this, orderId);
        weiChatPay.goPay();
    }

    /**
     * 消除背景
     */
    private MemberPayPopupWindow memberPayPopupWindow;

    private void dismissBackgroundPopupWindow() {
        // Sets the window alpha back to fully opaque before closing the popup. This relies on
        // memberPayPopupWindow, which jumpPopupWindow assigns before registering the listener that
        // calls this.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;//0.0~1.0 设置透明度
        getWindow().setAttributes(lp);
        memberPayPopupWindow.dismiss();

    }

    private void jumProtect() {//跳转到协议界面
        startActivity(BecomeMemberProtectActivity.class);
    }

    /**
     * Shows the "read and tick the agreement" prompt when the box is unticked, and returns the
     * ticked state so the caller can stop.
     */
    public boolean getCheckBoxStatus(CheckBox cb) {
        if (!cb.isChecked()) {
            ToastUtils.toast(this, "请阅读勾选协议");
        }
        return cb.isChecked();
    }

}
