/*
 * Second step of phone login: shows the number passed in the intent, requests an SMS code for it,
 * and exchanges the entered code for a session token. initialized() starts a 60-second countdown
 * on the resend view and sends the first code request; tapping that view repeats both steps. The
 * confirm button posts the phone and code to the login-or-register endpoint. On success it stores
 * the returned token, signs the customer into analytics and finishes.
 */
package com.example.gugubao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.gugubao.MyApplication;
import com.example.gugubao.R;
import com.example.gugubao.base.BaseActivity;
import com.example.gugubao.bean.LoginInfo;
import com.example.gugubao.utils.MySharedPreference;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.utils.SpUtils;
import com.example.gugubao.utils.ToastUtils;
import com.example.gugubao.widget.AutoTimeTextView;
import com.example.gugubao.widget.PasswordInputView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class VertificationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These two fields are annotated for ButterKnife binding; the other views are looked up in
     * initViews.
     */
    @BindView(R.id.psw_vertifivation)
    PasswordInputView pswVertifivation;
    @BindView(R.id.tv_error)
    TextView tvError;
    private TextView tvPhone;
    private AutoTimeTextView tvVertification;
    private Intent intent;
    private String phone;
    private String page;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vertification;
    }

    @Override
    protected void initViews() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvVertification = (AutoTimeTextView) findViewById(R.id.tv_get_vertification);
        Button btConfirm = (Button) findViewById(R.id.bt_confirm);


        btConfirm.setOnClickListener(this);
        tvVertification.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        // Uses the same 60 as a resend tap, so the first countdown matches later ones.
        tvVertification.startCaculateTime(60);

        intent = getIntent();

        // The number comes from the "phone" extra and is used for both the code request and login.
        phone = intent.getStringExtra("phone");
        getVerificationCode(phone);
        page = intent.getStringExtra("page");
        if (phone != null) {

            tvPhone.setText(phone);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_confirm:
                login();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_vertification:
                // Restarts the countdown and sends a fresh code to the same number.
                tvVertification.startCaculateTime(60);
                getVerificationCode(phone);
                break;
        }
    }

    /**
     * The success branch is empty; only failures show up, as a toast of the server message.
     */
    private void getVerificationCode(String phone) {
        HashMap<String, String> code = new HashMap<>();
        code.put("emailOrCellPhone", phone);
        okHttpUtils.postMap("https://wap.shop.example/v1/CrmCustomer.SendVerifyCode", code, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onError(String response, int code) {
                ToastUtils.toast(VertificationActivity.this, response);
            }
        });
    }

    private void login() {

        String vertificationCode = pswVertifivation.getText().toString();
        // Codes shorter than four characters are rejected locally: the error text shows, the input
        // clears and no request is sent.
        if (vertificationCode.length() < 4) {
            ToastUtils.toast(VertificationActivity.this, "请输入正确的验证码");
            tvError.setVisibility(View.VISIBLE);
            pswVertifivation.clear();
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("cellPhone", phone);
        map.put("checkCode", vertificationCode);
        MyApplication.getOkHttpInstance().postMap("https://wap.shop.example/v1/CrmCustomer.LoginOrRegister", map, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                LoginInfo loginInfo = gson.fromJson(response, LoginInfo.class);

                // The same token is stored twice, under "Token" through SpUtils and under "token"
                // through MySharedPreference, so readers of either key find it.
                SpUtils.putSharedPrefrenceForString(MyApplication.context, "Token", loginInfo.getCrmCustomerLoginOrRegister().getCustomer().getToken());
                MySharedPreference.save("token", loginInfo.getCrmCustomerLoginOrRegister().getCustomer().getToken(), VertificationActivity.this);
                //友盟统计id
                MobclickAgent.onProfileSignIn(SpUtils.getSharedPrefrenceForString(VertificationActivity.this, "customId"));

                // Leaving this screen is the only navigation after login.
                jumpMain();
            }

            @Override
            public void onError(String response, int code) {
                // A failed login clears the input and shows the error text so the code can be
                // typed again.
                pswVertifivation.clear();
                tvError.setVisibility(View.VISIBLE);
                ToastUtils.toast(VertificationActivity.this, response);
            }
        });
    }


    public void jumpMain() {
        finish();
    }
}
