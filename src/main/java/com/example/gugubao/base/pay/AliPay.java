/*
 * Starts an Alipay payment for one order. goPay posts the order number to the server, and
 * processorPay parses the reply with Gson and passes its pay string to AlipayProcessor. The
 * AlipayCallBack result decides what the user sees: on success the order list opens with the
 * Order_WAIT_SEND flag and the current activity finishes. A network error or a failed payment
 * shows a centred failure toast, and every step works through the activity held in the field.
 */
package com.example.gugubao.base.pay;

import android.content.Intent;

import com.example.gugubao.activity.MyOrderActivity;
import com.example.gugubao.base.BaseActivity;
import com.example.gugubao.bean.pay.AlipayBean;
import com.example.gugubao.constant.IntentPutKey;
import com.example.gugubao.netService.imp.PayService;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class AliPay {
    private BaseActivity activity;
    private String orderno;


    private final  PayService payService;

    public AliPay(BaseActivity activity, String orderno) {
        this.activity = activity;
        this.orderno = orderno;
        payService = new PayService(activity);
    }

    public void goPay(){

        Map<String,String> map = new HashMap<>();
        map.put("orderno",orderno);
        // Only a successful response carries the flow on; an error says the payment failed.
        OKHttpUtils.getInstance().postMap("https://wap.shop.example/v1/Order.AppAlipayPay", map, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                processorPay(data);
            }

            @Override
            public void onError(String error, int errorCode) {
                ToastUtils.showCenter(activity,"支付失败");
            }
        });
    }

    private void processorPay(String data){
        Gson gson = new Gson();
        // This assumes the reply holds an OrderAppAlipayPay object; if it is missing, reading
        // paystr on the next lines throws a NullPointerException.
        AlipayBean alipayBean = gson.fromJson(data, AlipayBean.class);
        AlipayBean.OrderAppAlipayPayBean orderAppAlipayPay = alipayBean.OrderAppAlipayPay;
        String paystr = orderAppAlipayPay.paystr;
        new AlipayProcessor(activity).alipay(paystr, new AlipayCallBack() {
            @Override
            public void paySuccess() {
                Intent intent = new Intent(activity, MyOrderActivity.class);
                intent.putExtra("flag", IntentPutKey.Order_WAIT_SEND);
                // MyOrderActivity is started before finish, so the payment screen leaves the back
                // stack and Back from the order list does not return to it.
                activity.startActivity(intent);
                activity.finish();


            }

            @Override
            public void payFailure() {
                ToastUtils.showCenter(activity,"支付失败");

            }
        });
    }

}
