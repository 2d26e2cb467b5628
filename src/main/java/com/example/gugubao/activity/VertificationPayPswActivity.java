/*
 * Verifies an SMS code for a phone number in one of two modes, chosen by the intent's "flag"
 * extra. The default of -1 checks the code for a withdrawal password change and then opens
 * CheckOutPswQuestionActivity; any other value rebinds the account to that number. initialized()
 * reads the number, relabels the button in rebind mode, sends the first code and starts a
 * 60-second countdown. Views are bound by ButterKnife annotations and clicks go through
 * onViewClicked, which is why initViews stays empty.
 */
package com.example.gugubao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.gugubao.MyApplication;
import com.example.gugubao.R;
import com.example.gugubao.base.BaseActivity;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.utils.ToastUtils;
import com.example.gugubao.widget.AutoTimeTextView;
import com.example.gugubao.widget.PasswordInputView;

import java.util.HashMap;

public class VertificationPayPswActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.psw_vertifivation)
    PasswordInputView pswVertifivation;
    @BindView(R.id.tv_get_vertification)
    AutoTimeTextView tvGetVertification;
    @BindView(R.id.bt_confirm)
    Button btConfirm;
    @BindView(R.id.tv_error)
    TextView tvError;
    private String phoneNumber;
    private int flag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vertification_pay_psw;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initialized() {
        Intent intent = getIntent();
        phoneNumber = intent.getStringExtra("phoneNumber");
        // A missing extra reads as -1, which selects the password mode.
        flag = intent.getIntExtra("flag", -1);
        if (flag != -1) {
            btConfirm.setText("换绑手机号");
        }
        tvPhone.setText(phoneNumber);
        getVerificationCode(phoneNumber);
        tvGetVertification.startCaculateTime(60);
    }

    @OnClick({R.id.bt_confirm, R.id.iv_back, R.id.tv_get_vertification})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                closeActivity();
                break;
            case R.id.tv_get_vertification:
                tvGetVertification.startCaculateTime(60);
                getVerificationCode(phoneNumber);
                break;
            case R.id.bt_confirm:
                // Whatever was typed is sent; a rejected code comes back through onError, which
                // shows the error text.
                String vertificationCode = pswVertifivation.getText().toString();
                if (flag != -1) {
                    changePhoneNumber(vertificationCode);
                } else {
                    checkoutVerification(vertificationCode);
                }

                break;
        }
    }

    private void checkoutVerification(String vertificationCode) {
        HashMap<String, String> map = new HashMap<>();
        // Both modes send the same two fields, newCellPhone and checkCode, and differ only in the
        // endpoint.
        map.put("newCellPhone", phoneNumber);
        map.put("checkCode", vertificationCode);
        okHttpUtils.postMap("https://wap.shop.example/v1/CrmCustomer.ChangeWithdrawPwd", map, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {

                //页面跳转
                Intent intent = new Intent(VertificationPayPswActivity.this, CheckOutPswQuestionActivity.class);
                // Opens the next step without finishing, so back returns to this screen.
                startActivity(intent);
            }

            @Override
            public void onError(String response, int code) {
                tvError.setVisibility(View.VISIBLE);
                ToastUtils.toast(VertificationPayPswActivity.this, response);
            }
        });
    }

    private void changePhoneNumber(String vertificationCode) {

        HashMap<String, String> map = new HashMap<>();
        map.put("newCellPhone", phoneNumber);
        map.put("checkCode", vertificationCode);
        okHttpUtils.postMap("https://wap.shop.example/v1/CrmCustomer.ChangeCellPhone", map, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {

                // Closes first, then toasts through the application context, which stays valid
                // after the close.
                closeActivity();
                ToastUtils.toast(MyApplication.context, "更换成功");
            }

            @Override
            public void onError(String response, int code) {
                tvError.setVisibility(View.VISIBLE);
                // Error code 1 triggers CheckautoLogin and closes the screen; other codes leave
                // the error text visible with a toast.
                if (code == 1) {
                    okHttpUtils.CheckautoLogin();
                    closeActivity();
                }
                ToastUtils.toast(MyApplication.context, response);
            }
        });
    }

    private void getVerificationCode(String number) {
        HashMap<String, String> code = new HashMap<>();
        code.put("emailOrCellPhone", number);
        okHttpUtils.postMap("https://wap.shop.example/v1/CrmCustomer.SendVerifyCode", code, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onError(String response, int code) {
                // On a failed code request, code 1 also triggers CheckautoLogin and closes the
                // screen before the toast.
                if (code == 1) {
                    okHttpUtils.CheckautoLogin();
                    closeActivity();
                }
                ToastUtils.toast(MyApplication.context, response);
            }
        });
    }
}
