/*
 * Collects a phone number for resetting the payment password. A text watcher highlights the
 * confirm button while the typed text passes MatchPhoneUtils.isPhone, and a confirm click checks
 * the trimmed text again before opening VertificationPayPswActivity with that number. The back
 * icon closes the screen through closeActivity.
 */
package com.example.gugubao.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.gugubao.R;
import com.example.gugubao.base.BaseActivity;
import com.example.gugubao.utils.MatchPhoneUtils;

/**
 * 忘记支付密码页面
 */

public class ForgetPayPswActivity extends BaseActivity {

    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.bt_confirm)
    Button btConfirm;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pay_psw;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initialized() {
        // Runs on every edit, so the button's pressed and selected states follow the latest text;
        // this check uses the raw text, without trimming.
        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (MatchPhoneUtils.isPhone(charSequence.toString())) {
                    btConfirm.setPressed(true);
                    btConfirm.setSelected(true);
                } else {
                    btConfirm.setPressed(false);
                    btConfirm.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick({R.id.bt_confirm,R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm:
                // The click re-checks the trimmed number itself, because the highlighted state
                // does not block clicks; an invalid number makes the click do nothing.
                String phoneNumber = etPhoneNumber.getText().toString().trim();
                if (MatchPhoneUtils.isPhone(phoneNumber)) {
                    jumpVertificationPayPsw(phoneNumber);
                }
                break;
            case R.id.iv_back:
                closeActivity();
                break;
        }
    }

    /**
     * 跳转到验证支付密码页面
     *
     * @param phoneNumber
     */
    private void jumpVertificationPayPsw(String phoneNumber) {
        // The number travels under the extra key "phoneNumber", which the next screen has to read
        // by that same key.
        Intent intent = new Intent(this, VertificationPayPswActivity.class);
        intent.putExtra("phoneNumber", phoneNumber);
        startActivity(intent);
    }
}
