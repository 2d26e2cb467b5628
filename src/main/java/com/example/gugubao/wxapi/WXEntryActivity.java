package com.example.gugubao.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.example.gugubao.MyApplication;
import com.example.gugubao.R;
import com.example.gugubao.base.BaseActivity;
import com.example.gugubao.constant.Constants;
import com.example.gugubao.daoMoudel.WxUserInfo;
import com.example.gugubao.netService.imp.LoginService;
import com.example.gugubao.netService.implis.CommenResult;
import com.example.gugubao.utils.MySharedPreference;
import com.example.gugubao.utils.SpUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

/**
 * WeChat delivers the answer to the login request of RegisterLoginActivity here. An approved
 * answer's code is sent to the server (LoginService.WxLogin), and the returned token is kept as
 * the SMS login keeps it; then this screen closes. Any other answer just closes it.
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    /**
     * An empty screen: the theme is translucent, so the screen below stays in view.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_wxentry;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.WECHAT_APP_ID, false);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
            wxLogin(authResp.code, authResp.state);
        } else {
            // Refused, cancelled or not a login answer.
            finish();
        }
    }

    private void wxLogin(String code, String state) {
        new LoginService(this).WxLogin(code, state, new CommenResult<WxUserInfo>(this) {
            @Override
            public void successHandle(WxUserInfo result) {
                String token = result.CrmCustomerWeiXinLogin.customer.Token;
                // Like the SMS login: the token goes to both stores, under "Token" and "token",
                // and the login state follows customerId as OKHttpUtils.setLoginStatus sets it.
                // OKHttpUtils sends the session under SpUtils "sessionId": it gets the session
                // this login bound, which BaseService kept in MySharedPreference.
                SpUtils.putSharedPrefrenceForString(MyApplication.context, "sessionId",
                        MySharedPreference.get("sessionId", "0", WXEntryActivity.this));
                SpUtils.putSharedPrefrenceForString(MyApplication.context, "Token", token);
                MySharedPreference.save("token", token, WXEntryActivity.this);
                SpUtils.putSharedPrefrenceForString(MyApplication.context, "customId", String.valueOf(result.customerId));
                SpUtils.putSharedPrefrenceForBoolean(MyApplication.context, "islogin", result.customerId > 0);
                //友盟统计id
                MobclickAgent.onProfileSignIn(SpUtils.getSharedPrefrenceForString(WXEntryActivity.this, "customId"));
                finish();
            }

            @Override
            public void fail(String code, String message) {
                super.fail(code, message);
                finish();
            }

            @Override
            public void errorHandle(String response, Exception e) {
                super.errorHandle(response, e);
                finish();
            }
        });
    }
}
