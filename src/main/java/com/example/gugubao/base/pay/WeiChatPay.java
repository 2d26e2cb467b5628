/*
 * Starts a WeChat payment for one order. goPay sends the order number through OKHttpUtils.getJson,
 * parses the JSON reply with Gson, takes out the nested payment model and passes it to
 * WXPayHelper. A request error shows a centred failure toast, and unlike AliPay nothing here
 * navigates or reports success afterwards.
 */
package com.example.gugubao.base.pay;

import android.util.Log;

import com.example.gugubao.base.BaseActivity;
import com.example.gugubao.bean.pay.WXPayBean;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class WeiChatPay {
    private BaseActivity activity;
    private String soNo;
    public WeiChatPay(BaseActivity activity, String soNo) {
        this.activity = activity;
        this.soNo = soNo;
    }

    public void goPay(){
        Map<String, String> map = new HashMap<>();
        map.put("soNo",soNo);
        OKHttpUtils.getInstance().getJson("https://wap.shop.example/v1/Order.GetWxpayModel", map, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                Log.i("li","weixindata---------"+data);
                Gson gson = new Gson();
                WXPayBean wxPayBean = gson.fromJson(data, WXPayBean.class);
                // Each nested object is read without a null check, so a reply lacking
                // OrderGetWxpayModel or model throws a NullPointerException here or on the next
                // line.
                WXPayBean.OrderGetWxpayModelBean orderGetWxpayModel = wxPayBean.OrderGetWxpayModel;
                WXPayBean.OrderGetWxpayModelBean.ModelBean model = orderGetWxpayModel.model;
                Log.i("li","-------tostrring--"+model.toString());
                // This call resolves to the private one-argument overload, not the public goPay,
                // so there is no recursion.
                goPay(model);
            }

            @Override
            public void onError(String error, int errorCode) {
                ToastUtils.showCenter(activity,"支付失败");
            }
        });
    }

    private void goPay(WXPayBean.OrderGetWxpayModelBean.ModelBean model){
        WXPayHelper.pay(activity,model);
    }

}
