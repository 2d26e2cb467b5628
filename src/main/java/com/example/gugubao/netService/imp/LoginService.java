/*
 * Sends the two login requests through the inherited post, each with a small string map of form
 * fields, and hands the reply to a CommenResponse. That handler decodes the JSON body into the
 * requested bean before calling the caller's ResultListener, and errors and failures reach the
 * same listener. WxLogin sends code and state and yields a WxUserInfo; logInHeard sends the phone
 * number as cellPhone and the verification code as checkCode and yields a LoginInfo.
 */
package com.example.gugubao.netService.imp;

import com.example.gugubao.bean.LoginInfo;
import com.example.gugubao.daoMoudel.WxUserInfo;
import com.example.gugubao.interfac.Viewable;
import com.example.gugubao.netService.BaseService;
import com.example.gugubao.netService.ResultListener;
import com.example.gugubao.netService.implis.CommenResponse;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class LoginService extends BaseService {

    public LoginService(Viewable viewable) {
        super(viewable);
    }

    public void WxLogin(String code,String state,ResultListener<WxUserInfo> resultListener){
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("code" ,code);
        maps.put("state",state);

        post("https://wap.shop.example/V1/CrmCustomer.WeiXinLogin", maps, new CommenResponse<WxUserInfo>(viewable, resultListener, new TypeToken<WxUserInfo>() {
        }));
    };


    public void logInHeard(String phone, String vertificationCode ,ResultListener<LoginInfo> resultListener ){
        HashMap<String, String > maps = new HashMap<>();
        maps.put("cellPhone",phone);
        maps.put("checkCode",vertificationCode);
        post("https://wap.shop.example/v1/CrmCustomer.LoginOrRegister", maps, new CommenResponse<LoginInfo>(viewable, resultListener, new TypeToken<LoginInfo>() {
        }));
    }
}
