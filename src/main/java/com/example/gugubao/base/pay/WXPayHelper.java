/*
 * Turns the server's WeChat payment model into a PayReq and sends it through the WeChat SDK. It
 * first stores the model's app id in the static Constants.WECHAT_APP_ID, so later readers of that
 * field see the id of the latest payment.
 */
package com.example.gugubao.base.pay;

import com.example.gugubao.base.BaseActivity;
import com.example.gugubao.bean.pay.WXPayBean;
import com.example.gugubao.constant.Constants;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayHelper {

    public static void pay(BaseActivity activity, WXPayBean.OrderGetWxpayModelBean.ModelBean wechatPayBean) {

        Constants.WECHAT_APP_ID = wechatPayBean.appId;
        IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, Constants.WECHAT_APP_ID);
        PayReq request = new PayReq();
        // Each field is copied exactly as received, because sign was computed over these values
        // and changing any of them breaks the match.
        request.appId = wechatPayBean.appId;
        request.partnerId = wechatPayBean.partnerid;
        request.prepayId =  wechatPayBean.prepay_id;
        request.packageValue = wechatPayBean.packageX;
        request.nonceStr = wechatPayBean.nonceStr;
        request.timeStamp = wechatPayBean.timeStamp;
        request.sign = wechatPayBean.paySign;
        // 将该app注册到微信
        msgApi.registerApp(wechatPayBean.appId);
        // sendReq only hands the request to WeChat; the payment outcome is not returned to this
        // method.
        msgApi.sendReq(request);
    }

}
