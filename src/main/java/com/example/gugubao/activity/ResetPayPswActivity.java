/*
 * Resets the withdrawal (pay) password from two six-box PasswordInputView entries. ButterKnife
 * binds the fields, and @OnClick sends confirm to ResetPayPsw and back to closeActivity. When the
 * entries match and fill all six boxes, the MD5 hash of the password goes to the server with
 * okHttpUtils.getJson. Success shows a toast and opens ModifyDataActivity; an error with code 1
 * triggers auto-login and closes this screen.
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
import com.example.gugubao.utils.MD5Utils;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.utils.ToastUtils;
import com.example.gugubao.widget.PasswordInputView;

import java.util.HashMap;

public class ResetPayPswActivity extends BaseActivity  {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.psw_psw)
    PasswordInputView pswPsw;
    @BindView(R.id.psw_psw_again)
    PasswordInputView pswPswAgain;
    @BindView(R.id.bt_confirm)
    Button btConfirm;
    @BindView(R.id.tv_error)
    TextView tvError;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_pay_psw;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initialized() {

    }


    @OnClick({R.id.bt_confirm,R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm:
                ResetPayPsw();
                break;
            case R.id.iv_back:
                closeActivity();
                break;
        }
    }
    private void ResetPayPsw() {
        String psw = pswPsw.getText().toString();
        String pswAgain = pswPswAgain.getText().toString();


        // Both entries must be the same six digits; empty or partial boxes are no password.
        if (!psw.equals(pswAgain) || psw.length() < 6) {
            // tvError is only made visible; nothing shown here hides it again, and the entered
            // text is kept.
            tvError.setVisibility(View.VISIBLE);
        } else {
            final HashMap<String, String> map = new HashMap<>();
           // Only the MD5 hash is sent, under key "pwd"; for "123456", psw and pswAgain both equal
           // "123456" with length 6, so this branch runs.
           String md5Psw=  MD5Utils.GetMD5Code(psw);
            map.put("pwd", md5Psw);
            okHttpUtils.getJson("https://wap.shop.example/v1/CrmCustomer.ResetWithdrawPwd", map, new OKHttpUtils.HttpCallBack() {
                @Override
                public void onStart() {


                }

                @Override
                public void onSuccess(String response) {
                    // This activity stays open beneath ModifyDataActivity.
                    jumpModifyData();
                }
                @Override
                public void onError(String error, int errorCode) {
                    // Code 1 triggers CheckautoLogin and closes this screen; the toast below still
                    // shows for every error code.
                    if (errorCode == 1) {
                        okHttpUtils.CheckautoLogin();
                        closeActivity();
                    }
                    // Uses the application context because the activity may already be closing
                    // when the toast shows.
                    ToastUtils.toast(MyApplication.context, error);
                }
            });

        }

    }

    private void jumpModifyData() {
        ToastUtils.toast(this,"重置密码成功");
        Intent intent = new Intent(this, ModifyDataActivity.class);
        startActivity(intent);
    }

}
