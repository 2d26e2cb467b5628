/*
 * Changes the withdrawal password. The user enters the old password once and the new one twice,
 * and on confirm the entries are checked, hashed and posted to the SetWithdrawPwd endpoint.
 * Success shows a toast and closes the screen, while errors are handled by their error code.
 */
package com.example.gugubao.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.gugubao.MyApplication;
import com.example.gugubao.R;
import com.example.gugubao.base.BaseActivity;
import com.example.gugubao.constant.PublicConstant;
import com.example.gugubao.utils.HmacMD5;
import com.example.gugubao.utils.MD5Utils;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ModifcationPayPswActivity extends BaseActivity {


    public ModifcationPayPswActivity() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_motification_pay_psw;
    }

    @OnClick({R.id.iv_back, R.id.bt_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                closeActivity();
                break;
            case R.id.bt_confirm:
                VertificationPsw();
                break;
        }
    }

    @BindView(R.id.et_psw_one)
    EditText etPswOne;
    @BindView(R.id.et_psw_two)
    EditText etPswTwo;
    @BindView(R.id.et_psw_three)
    EditText etPswThree;
    @BindView(R.id.bt_confirm)
    Button btConfirm;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_psw_three)
    LinearLayout llPswThree;
    @BindView(R.id.tv_error)
    TextView tvError;

    /**
     * 新的支付密码确认
     */
    private void VertificationPsw() {
        // Inputs are trimmed, so surrounding spaces do not count toward the length.
        String swOne = etPswOne.getText().toString().trim();
        String swTwo = etPswTwo.getText().toString().trim();
        String swThree = etPswThree.getText().toString().trim();
        // The new password must be six digits in both entries; fewer are no password.
        if (!swTwo.equals(swThree) || swTwo.length() < 6) {
            // For example, "12345" entered twice fails the length check, and "123456" with
            // "123457" fails the match; both show the same message.
            tvError.setText("两次输入密码不一样");
        } else {
            //旧密码
            String oldPwd = HmacMD5.getHmacMd5Str(MD5Utils.GetMD5Code(swOne), PublicConstant.HMACMD5);
            //新密码经过MD5加密
            String md5Code = MD5Utils.GetMD5Code(swTwo);
            // oldpwd carries MD5 followed by HMAC-MD5 keyed by PublicConstant.HMACMD5, while pwd
            // is plain MD5, so the two fields are hashed differently.
            Map<String, String> map = new HashMap<>();
            map.put("oldpwd", oldPwd);
            map.put("pwd", md5Code);
            okHttpUtils.postMap("https://wap.mall.example/v1/CrmCustomer.SetWithdrawPwd", map, new OKHttpUtils.HttpCallBack() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String s) {
                    ToastUtils.toast(ModifcationPayPswActivity.this, "更换密码成功");
                    closeActivity();
                }

                @Override
                public void onError(String error, int errorCode) {
                    // Code 100000000 closes the screen without a message. Code 1 re-runs the
                    // auto-login check and closes before the toast, and any other code only shows
                    // the error text.
                    if (errorCode == 100000000) {
                        closeActivity();
                    } else {
                        if (errorCode == 1) {
                            okHttpUtils.CheckautoLogin();
                            closeActivity();
                        }
                        ToastUtils.toast(MyApplication.context, error);
                    }
                }
            });
        }
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initialized() {

    }
}
