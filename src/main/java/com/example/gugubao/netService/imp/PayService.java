/*
 * Requests the payment data for one order: aliPayGo posts the order number under the key orderno
 * through the inherited post, and CommenResponse decodes the JSON reply into an AlipayBean for the
 * listener, while errors and server failures are routed to that same listener.
 */
package com.example.gugubao.netService.imp;

import com.example.gugubao.bean.pay.AlipayBean;
import com.example.gugubao.interfac.Viewable;
import com.example.gugubao.netService.BaseService;
import com.example.gugubao.netService.ResultListener;
import com.example.gugubao.netService.implis.CommenResponse;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class PayService extends BaseService {

    public PayService(Viewable viewable) {
        super(viewable);
    }

    //获取支付宝验证支付数据
    public void aliPayGo(String orderno, ResultListener<AlipayBean> resultListener){
        Map<String, String> map = new HashMap<>();
        map.put("orderno" ,orderno);

        post("https://wap.shop.example/v1/Order.AppAlipayPay", map, new CommenResponse<AlipayBean>(viewable, resultListener, new TypeToken<AlipayBean>() {
        }));
    }
}
