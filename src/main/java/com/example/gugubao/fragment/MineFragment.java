/*
 * Shows the signed-in customer's profile page: it inflates the layout, routes every tappable view
 * to one onClick, and fetches the profile from the server on creation, on resume and on every
 * hide/show change. A successful response is parsed with Gson, stored through
 * CustomerInfo.setUserInfo and SpUtils, and copied into the header and balance views. The parsed
 * customer bean is kept in a field that the withdraw dialog and the profile-edit jump both read,
 * so neither does anything until a fetch has succeeded. Other taps open order lists with a tab
 * flag, MineActivity with a page code, or other screens, or place a phone call once the CALL_PHONE
 * runtime permission is granted.
 */
package com.example.gugubao.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.gugubao.MyApplication;
import com.example.gugubao.R;
import com.example.gugubao.activity.GuGuCoinActivity;
import com.example.gugubao.activity.MineActivity;
import com.example.gugubao.activity.ModifyDataActivity;
import com.example.gugubao.activity.MyChestActivity;
import com.example.gugubao.activity.MyOrderActivity;
import com.example.gugubao.activity.MyThinkchange;
import com.example.gugubao.activity.OrderStatusActivity;
import com.example.gugubao.activity.ThreeDistributionActivity;
import com.example.gugubao.base.BaseActivity;
import com.example.gugubao.bean.CustomerInfo;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.utils.SpUtils;
import com.example.gugubao.utils.ToastUtils;
import com.example.gugubao.utils.Tools;
import com.example.gugubao.widget.CommonDialog;
import com.example.gugubao.widget.TitleBar;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

public class MineFragment extends Fragment implements View.OnClickListener {
    /**
     * Extra key under which jumpMine passes a page code to MineActivity; onClick sends 10 for
     * news, 12 for activities, 13 for collection and 14 for feedback.
     */
    public static final String MINE_PAGE = "MINEPAGE";
    public static final int MINE_PAGE_ONE = 10;
    public static final int MINE_PAGE_THREE = 12;
    public static final int MINE_PAGE_FOUR = 13;
    public static final int MINE_PAGE_FIVE = 14;

    /**
     * Values sent as the "flag" extra to MyOrderActivity, while rl_myorder sends 0;
     * PAGE_RETURN_GOODS goes instead as the "status" extra to OrderStatusActivity.
     */
    public static final int PAGE_WAIT_PAY = 1;
    public static final int PAGE_SEND_GOODS = 2;
    public static final int PAGE_RECEIVE_GOODS = 3;
    public static final int PAGE_WAIT_EVALUATE = 4;
    public static final int PAGE_RETURN_GOODS = 5;

    /**
     * The request code call() asks with, so that onRequestPermissionsResult will
     * recognise the answer.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    private CircleImageView ivIcon;
    private TextView tvName;
    private TextView tvAgencyType;
    private ImageView ivPersonal;
    /**
     * Whole parsed response from the last successful profile fetch; it is replaced on every
     * success and stays null until the first one.
     */
    private CustomerInfo customerInfo;
    private TextView tvNewsCount;
    private TextView tvAccountBalance;
    private TextView tvAccountFrozen;
    private TextView tvGuGuBi;
    /**
     * Customer bean taken out of customerInfo; jumpWithdraw reads its balances and jumpModifyData
     * reads its password flags.
     */
    private CustomerInfo.CrmCustomerGetCustomerInfoBean.CustomerBean customer;
    private TextView tvType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the root's layout_ attributes are not applied; the fragment manager
        // attaches the returned view itself.
        View inflate = inflater.inflate(R.layout.fragment_mine, null);
        initView(inflate);
        // The profile is fetched here and again in onResume, so the first display sends two
        // requests.
        initData();
        return inflate;
    }

    private void initView(View view) {
        TitleBar title_bar = view.findViewById(R.id.title_bar);
        title_bar.setOnRightClickListener(this);

        ivIcon = view.findViewById(R.id.iv_icon);
        tvName = view.findViewById(R.id.tv_name);
        tvType = view.findViewById(R.id.tv_type);
        ivPersonal = view.findViewById(R.id.iv_personal_information);
        tvAgencyType = view.findViewById(R.id.tv_agency_type);
        LinearLayout llPersonalInformation = view.findViewById(R.id.ll_personal_information);
        llPersonalInformation.setOnClickListener(this);
        ivPersonal.setOnClickListener(this);

        //属性信息
        LinearLayout llAccountBalance = view.findViewById(R.id.ll_account_balance);
        LinearLayout llAccountFrozen = view.findViewById(R.id.ll_account_frozen);
        LinearLayout llGuGuBi = view.findViewById(R.id.ll_gugubi);
        llAccountBalance.setOnClickListener(this);
        llAccountFrozen.setOnClickListener(this);
        llGuGuBi.setOnClickListener(this);

        tvNewsCount = view.findViewById(R.id.tv_news_count);
        tvAccountBalance = view.findViewById(R.id.tv_account_balance);
        tvAccountFrozen = view.findViewById(R.id.tv_account_frozen);
        tvGuGuBi = view.findViewById(R.id.tv_gugubi);
//订单状态
        TextView tvWaitPay = view.findViewById(R.id.tv_wait_pay);
        TextView tvWaitEvaluate = view.findViewById(R.id.tv_wait_evaluate);
        TextView tvWaitRreceiveGoods = view.findViewById(R.id.tv_wait_receive_goods);
        TextView tvWaitSendGoods = view.findViewById(R.id.tv_wait_send_goods);
        TextView tvReturnGoods = view.findViewById(R.id.tv_return_goods);
        //其它
        RelativeLayout rlContactCustomer = view.findViewById(R.id.rl_contact_customer);
        RelativeLayout rlMyOrder = view.findViewById(R.id.rl_myorder);
        RelativeLayout rlMyNews = view.findViewById(R.id.rl_mynews);
        RelativeLayout rlMyActivity = view.findViewById(R.id.rl_myactivity);
        RelativeLayout rlMyCllection = view.findViewById(R.id.rl_mycllection);
        RelativeLayout rlFeedBack = view.findViewById(R.id.rl_feedback);
        RelativeLayout rlInvite = view.findViewById(R.id.rl_invite);
        RelativeLayout rl_chest = view.findViewById(R.id.rl_chest);
        rlInvite.setOnClickListener(this);
        rl_chest.setOnClickListener(this);
        tvWaitPay.setOnClickListener(this);
        tvWaitEvaluate.setOnClickListener(this);
        tvWaitRreceiveGoods.setOnClickListener(this);
        tvWaitSendGoods.setOnClickListener(this);
        tvReturnGoods.setOnClickListener(this);
        rlContactCustomer.setOnClickListener(this);
        rlMyOrder.setOnClickListener(this);
        rlMyNews.setOnClickListener(this);
        rlMyActivity.setOnClickListener(this);
        rlFeedBack.setOnClickListener(this);
        rlMyCllection.setOnClickListener(this);
    }

    private void initData() {
        getNetWorkData();
    }

    private void getNetWorkData() {
        // Sent with no parameters; the callbacks write to fields and views, so they expect the
        // view from onCreateView to exist.
        MyApplication.getOkHttpInstance().postMap("https://wap.shop.example/v1/CrmCustomer.GetCustomerInfo", null, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // A response that parses to null skips every update below and leaves the old
                // values on screen.
                customerInfo = new Gson().fromJson(result, CustomerInfo.class);
                if (customerInfo != null) {
                    customerInfo.setUserInfo(MyApplication.context, customerInfo);
                    // The phone number is stored under the "phoneNumber" key so that code outside
                    // this fragment can read it without a fetch.
                    SpUtils.putSharedPrefrenceForString(MyApplication.context, "phoneNumber", customerInfo.getCrmCustomerGetCustomerInfo().getCustomer().getCellPhone());

                    customer = customerInfo.getCrmCustomerGetCustomerInfo().getCustomer();
                    // The head picture path from the server is appended to the image host to build
                    // the full address.
                    Picasso.with(MyApplication.context).load("http://img.shop.example" + customer.getHeadPic()).into(ivIcon);
                    tvName.setText(customer.getNickName());
                    tvAgencyType.setText(customer.getGuideRoleStr());
                    // Concatenating with "" turns each numeric field into a String for setText.
                    tvNewsCount.setText("" + customer.getIMMessageCount());
                    tvAccountBalance.setText("" + customer.getCashableAmt());
                    tvAccountFrozen.setText("" + customer.getGuideDaiFreezeAmt());
                    tvGuGuBi.setText("" + customer.getNotCashableAmt());
                    tvType.setText(customer.getGuideEntryFeeTypeDescription());
                }
            }

            // Failures are ignored, so the views keep whatever the last successful fetch showed.
            @Override
            public void onError(String msg, int tag) {

            }
        });
    }

    @Override
    public void onResume() {
        // Refetching on resume shows the new profile and balances after returning from another
        // screen, such as the edit or withdraw flows.
        getNetWorkData();
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // The ll_account_frozen view has a listener but no case here, so taps on it fall through
        // the switch.
        switch (v.getId()) {
            case R.id.title_right:
                jumpThreeDistribution();
                break;
            case R.id.ll_personal_information:
            case R.id.iv_personal_information:
                jumpModifyData();
                break;
            case R.id.ll_account_balance:
                jumpWithdraw();
                break;
            case R.id.ll_gugubi:
                jumpGuGuCoin();
                break;
            case R.id.rl_myorder:
                // Flag 0 opens the order list without one of the PAGE_ status tabs.
                jumpMyOrder(0);
                break;
            case R.id.tv_wait_pay:
                jumpMyOrder(PAGE_WAIT_PAY);
                break;
            case R.id.tv_wait_send_goods:
                jumpMyOrder(PAGE_SEND_GOODS);
                break;
            case R.id.tv_wait_receive_goods:
                jumpMyOrder(PAGE_RECEIVE_GOODS);
                break;
            case R.id.tv_wait_evaluate:
                jumpMyOrder(PAGE_WAIT_EVALUATE);
                break;
            case R.id.tv_return_goods:
                // Returned goods go to OrderStatusActivity under a "status" extra, not to
                // MyOrderActivity.
                jumpOrderStatus(PAGE_RETURN_GOODS);
                break;
            case R.id.rl_mynews:
                jumpMine(MINE_PAGE_ONE);
                break;
            case R.id.rl_chest:
                ((BaseActivity) getActivity()).startActivity(MyChestActivity.class);
                break;
            case R.id.rl_invite://邀请有奖
                jumpInviteAward();
                break;
            case R.id.rl_myactivity://我的活动
                jumpMine(MINE_PAGE_THREE);
                break;
            case R.id.rl_mycllection://我的收藏
                jumpMine(MINE_PAGE_FOUR);
                break;
            case R.id.rl_feedback://意见反馈
                jumpMine(MINE_PAGE_FIVE);
                break;
            case R.id.rl_contact_customer://联系客服
                jumpCustomer();
                break;
        }
    }

    private static final String NOTPAY = "NotPay";
    private static final String PAY_1 = "Pay_1";
    private static final String PAY_2 = "Pay_2";
    private static final String DA_SHI = PAY_2;
    private static final String WITHDRAW = "无限制";

    /**
     * Fills a dialog with the withdraw limit, the one-time amount and the available amount. It
     * does nothing before the first successful fetch, and a confirm tap triggers withDraw.
     */
    private void jumpWithdraw() {//点击提现弹框,提现选择的支付方式是微信，
        if (customer != null) {
            CommonDialog commonDialog = new CommonDialog(getActivity(), 6);
            // Customers whose entry-fee type equals PAY_2 get the WITHDRAW text as their limit and
            // their whole cashable amount as both shown amounts.
            if (DA_SHI.equals(customer.getGuideEntryFeeType())) {//根据自己的等级判断
                commonDialog.setWithDraw(WITHDRAW);
                commonDialog.setOneTimeWithdraw(Tools.saveNum(customer.getCashableAmt()) + "元");
                commonDialog.setCanWithDraw(Tools.saveNum(customer.getCashableAmt()) + "元");
            } else {
                // Otherwise both shown amounts are the smaller of the withdraw level and the
                // cashable amount. For example, level 100 and cashable 30 show 30, while level 20
                // and cashable 30 show 20. The limit shows the level in both cases.
                if (customer.getGuideHasWithdrawLevel() >= customer.getCashableAmt()) {
                    commonDialog.setWithDraw(Tools.saveNum(customer.getGuideHasWithdrawLevel()) + "元");
                    commonDialog.setOneTimeWithdraw(Tools.saveNum(customer.getCashableAmt()) + "元");
                    commonDialog.setCanWithDraw(Tools.saveNum(customer.getCashableAmt()) + "元");
                } else {
                    commonDialog.setWithDraw(Tools.saveNum(customer.getGuideHasWithdrawLevel()) + "元");
                    commonDialog.setOneTimeWithdraw(Tools.saveNum(customer.getGuideHasWithdrawLevel()) + "元");
                    commonDialog.setCanWithDraw(Tools.saveNum(customer.getGuideHasWithdrawLevel()) + "元");
                }
            }
            commonDialog.show();
            commonDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                @Override
                public void onLeftClickListener() {
                    commonDialog.dismiss();
                }

                @Override
                public void onRightClickListener() {
                    // The dialog is closed before the request starts, so the result toast appears
                    // over the page.
                    commonDialog.dismiss();
                    withDraw();
                }
            });

        }

    }

    private void withDraw() {
        HashMap<String, String> map = new HashMap<>();
        // The payment mode is always sent as Weixin; no amount is sent with the request.
        map.put("PaymentMode", "Weixin");
        MyApplication.getOkHttpInstance().postMap("https://wap.shop.example/v1/Withdraw", map, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                ToastUtils.toast(MyApplication.context, "提现成功");
                // Refetching after success updates the shown balances to the amounts left after
                // the withdrawal.
                getNetWorkData();
            }

            @Override
            public void onError(String msg, int tag) {
                ToastUtils.toast(MyApplication.context, "提现失败");
            }
        });
    }

    private void jumpThreeDistribution() {//会员三级分销详情
        Intent intent = new Intent();
        intent.setClass(getActivity(), ThreeDistributionActivity.class);
        startActivity(intent);
    }

    private void jumpCustomer() {
        call("0000-0000 0000");
    }

    private void call(String phoneNum) {
        // ACTION_CALL dials straight away instead of opening the dialer, which is why the
        // CALL_PHONE permission is checked first.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            // Asked by the fragment itself, so that the host hands the answer to this fragment.
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
        } else {
            // Reached only when the permission was already granted; otherwise the call waits for
            // onRequestPermissionsResult.
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
            // grantResults can be empty when the permission request is interrupted, so the length
            // is checked before the first entry is read.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // On grant the call is retried with the same number that jumpCustomer uses; this
                // time the permission check passes.
                call("0000-0000 0000");
            } else {
                Toast.makeText(getActivity(), "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Request codes other than this fragment's are handed to the default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void jumpInviteAward() {//邀请有奖
        Intent intent = new Intent();
        intent.setClass(getActivity(), MyThinkchange.class);
        startActivity(intent);
    }

    private void jumpMine(int mineFragment) {
        Intent intent = new Intent();
        // The code passed in tells MineActivity which page to show; the values come from the
        // MINE_PAGE_ constants.
        intent.putExtra(MINE_PAGE, mineFragment);
        intent.setClass(getActivity(), MineActivity.class);
        startActivity(intent);
    }

    private void jumpOrderStatus(int status) {
        Intent intent = new Intent();
        // OrderStatusActivity gets the status under the plain "status" key; only the return-goods
        // case uses it.
        intent.putExtra("status", status);
        intent.setClass(getActivity(), OrderStatusActivity.class);
        startActivity(intent);
    }

    private void jumpMyOrder(int flag) {//我的订单
        Intent intent = new Intent();
        intent.setClass(getActivity(), MyOrderActivity.class);
        // The flag is 0 or one of PAGE_WAIT_PAY to PAGE_WAIT_EVALUATE.
        intent.putExtra("flag", flag);
        startActivity(intent);
    }

    private void jumpGuGuCoin() {//我的咕咕币
        Intent intent = new Intent();
        intent.setClass(getActivity(), GuGuCoinActivity.class);
        startActivity(intent);
    }

    private void jumpModifyData() {//修改个人数据
        Intent intent = new Intent();
        // The guard checks customerInfo but then reads customer; both are set in the same success
        // callback.
        if (customerInfo != null) {
            intent.putExtra("pswStatus", customer.isExistsWithdrawPwd());
            intent.putExtra("pswProblemStatus", customer.isExistsWithdrawPwdAnswer());
            intent.setClass(getActivity(), ModifyDataActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Fragments switched with hide and show get no onResume, so the profile is refetched here;
        // this runs both when the fragment is hidden and when it is shown.
        initData();
        super.onHiddenChanged(hidden);
    }
}
