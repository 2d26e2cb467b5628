/*
 * Collects a phone number for sign-up or login, then either forwards it to the verification screen
 * or starts a WeChat authorization request instead. initViews wires the clickable views to this
 * activity, and onClick routes each view id to one handler. The "page" extra read at start is
 * carried unchanged to VertificationActivity. The back arrow opens MainActivity, the protect link
 * opens its own screen, and the next and WeChat paths both finish this activity once they proceed.
 */
package com.example.gugubao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.gugubao.MyApplication;
import com.example.gugubao.R;
import com.example.gugubao.base.BaseActivity;
import com.example.gugubao.constant.Constants;
import com.example.gugubao.utils.MatchPhoneUtils;
import com.example.gugubao.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class RegisterLoginActivity extends BaseActivity implements View.OnClickListener {
    public static final String PHONE = "phone";
    private CheckBox cbRead;
    private EditText etPhone;
    @Override
    public int getLayoutId() {
        // Registration with the application happens here because BaseActivity asks for the layout
        // id first, so it runs before any view exists.
        MyApplication.getInstance().addActivity(this);
        return R.layout.activity_register_login;
    }

    private String page;
    @Override
    protected void initViews() {
       // May be null when the caller sent no "page" extra; it is only passed on, never read here.
       page = getIntent().getStringExtra("page");
        TextView toLogin = (TextView) findViewById(R.id.bt_next);
        ImageView back = (ImageView) findViewById(R.id.iv_back);
        etPhone = (EditText) findViewById(R.id.et_phone);
        cbRead = (CheckBox) findViewById(R.id.cb_read_content);
        TextView tvProtect = (TextView) findViewById(R.id.tv_protect);

        tvProtect.setOnClickListener(this);
        // Login and toLogin both resolve to bt_next, so the two setOnClickListener calls target
        // the same view with the same listener.
        Button Login = (Button) findViewById(R.id.bt_next);
        weiX_login = (Button) findViewById(R.id.bt_weixin_login);
        Login.setOnClickListener(this);
        back.setOnClickListener(this);
        toLogin.setOnClickListener(this);
        weiX_login.setOnClickListener(this);
    }

    private Button weiX_login;
    private IWXAPI wxapi;

    @Override
    protected void initialized() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_protect:
                jumProtect();
                break;
            case R.id.iv_back:
                jumpMain();
                break;
            case R.id.bt_next:
                jumpNext();//下一步跳转到验证码页面
                break;
            case R.id.bt_weixin_login:
                wxLogin();
                break;
            default:
                break;

        }

    }

    private void jumpMain() {
        Map<String, String> map = new HashMap<>();
        map.put("main_position", "page_main");
        startActivity(MainActivity.class, map);

    }

    private void jumProtect() {
        startActivity(BecomeMemberProtectActivity.class);
    }

    private void wxLogin() {
        // A fresh client is created on every tap; the app id comes from Constants.
        wxapi = WXAPIFactory.createWXAPI(this, Constants.WECHAT_APP_ID);
        if (!wxapi.isWXAppInstalled()) {  //未安装微信
            ToastUtils.showCenter(this, "请安装微信");
        } else {
            //申请授权
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks for user-profile scope, and the fixed state string is echoed
            // back with the authorization result.
            req.scope = "snsapi_userinfo";
            req.state = "AutoLoginUserInfoState";
            wxapi.sendReq(req);
            // Finishes right after sending, so this screen does not wait for the reply.
            finish();
        }


    }

    private void jumpNext() {

        String phone = etPhone.getText().toString().trim();
        // Each failed check shows its own toast; an invalid number with the box unticked shows
        // both, one after the other.
        if (!MatchPhoneUtils.isPhone(phone)) {
            ToastUtils.toast(this, "请输入正确的手机号码");
        }
        if (!getCheckBoxStatus(cbRead)) {
            ToastUtils.toast(this, "请阅读并勾选");
        }
        // Proceeds only when both checks pass, so no toast from above is followed by navigation.
        if (MatchPhoneUtils.isPhone(phone) && getCheckBoxStatus(cbRead)) {

            Intent intent = new Intent();
            intent.putExtra(PHONE, phone);
            intent.putExtra("page", page);
            intent.setClass(this, VertificationActivity.class);
            startActivity(intent);
            // Finishing removes this screen from the back stack, so back from verification does
            // not return here.
            finish();
        }

    }
    public boolean getCheckBoxStatus(CheckBox cb) {
        return cb.isChecked();
    }
}
