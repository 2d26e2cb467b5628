/*
 * Sets the withdrawal (pay) password from two six-box PasswordInputView entries, hashing it with
 * MD5 and posting it with okHttpUtils.postMap. A TextWatcher on the first box moves the highlight
 * background to the second box once six characters are entered. A mismatch or short entry clears
 * both boxes and moves the highlight back to the first. Errors split three ways: one specific code
 * opens PassWordProtectedActivity, code 1 triggers auto-login and closes, and every other code
 * shows only a toast.
 */
package com.example.gugubao.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.example.gugubao.MyApplication;
import com.example.gugubao.R;
import com.example.gugubao.base.BaseActivity;
import com.example.gugubao.utils.MD5Utils;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.utils.ToastUtils;
import com.example.gugubao.widget.PasswordInputView;
import com.example.gugubao.widget.TitleBar;

import java.util.HashMap;

public class SettingPayPswActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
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
        return R.layout.activity_setting_pay_psw;
    }

    @Override
    protected void initialized() {

        titleBar.setOnLeftClickListener(this);
        btConfirm.setOnClickListener(this);
        // Only the first box is watched; typing in the second never changes the backgrounds.
        pswPsw.addTextChangedListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.title_left:
                closeActivity();
                break;
            case R.id.bt_confirm:
                settingPsw();
                break;
        }
    }

    private void settingPsw() {
        String psw = pswPsw.getText().toString();
        String pswAgain = pswPswAgain.getText().toString();


        // Both entries must be the same six digits; empty or partial boxes are no password.
        if (!psw.equals(pswAgain) || psw.length() < 6) {
            tvError.setVisibility(View.VISIBLE);
            // Both boxes are emptied so the user starts over, e.g. "123456" then "123457" fails
            // and both clear.
            pswPsw.clear();
            pswPswAgain.clear();
            // The backgrounds swap back, so the "again" highlight is on the first box, the one to
            // fill next.
            pswPsw.setBackground(getResources().getDrawable(R.drawable.shape_psw_et_corner_again));
            pswPswAgain.setBackground(getResources().getDrawable(R.drawable.shape_psw_et_corner));

        } else {
            String md5NewPsw= MD5Utils.GetMD5Code(psw);
            final HashMap<String, String> map = new HashMap<>();
            map.put("pwd", md5NewPsw);
            // Sends the hash under "pwd" by POST, where the reset screen uses getJson.
            okHttpUtils.postMap("https://wap.shop.example/v1/CrmCustomer.SetWithdrawPwd", map, new OKHttpUtils.HttpCallBack() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String data) {
                    // closeActivity and finish both run here, so the screen closes on success with
                    // no toast.
                    closeActivity();
                    finish();
                }

                @Override
                public void onError(String error, int errorCode) {
                // This one code opens PassWordProtectedActivity and finishes without a toast;
                // other codes skip it.
                if (errorCode == 100000000) {
                    startActivity(PassWordProtectedActivity.class);
                    finish();
                }else {
                    // Code 1 triggers auto-login and closes the screen; every code in this branch
                    // still gets the toast.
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
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //当前的字符串
        if (s.length() >= 6) {
            // Runs at each change while the first box holds six or more characters, moving the
            // highlight to the second box; under six it leaves the backgrounds unchanged.
            pswPsw.setBackground(getResources().getDrawable(R.drawable.shape_psw_et_corner));
            pswPswAgain.setBackground(getResources().getDrawable(R.drawable.shape_psw_et_corner_again));
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
