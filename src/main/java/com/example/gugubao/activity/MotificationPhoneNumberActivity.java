/*
 * Checks a phone number change before verification. Both entries must look like phone numbers, and
 * the old number typed must equal the one cached in preferences; only then is the new number
 * passed on to VertificationPayPswActivity. Only bt_confirm and iv_back are handled, and initViews
 * and initialized add nothing.
 */
package com.example.gugubao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.gugubao.R;
import com.example.gugubao.base.BaseActivity;
import com.example.gugubao.utils.MatchPhoneUtils;
import com.example.gugubao.utils.SpUtils;
import com.example.gugubao.utils.ToastUtils;

public class MotificationPhoneNumberActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_phone_number_new)
    EditText etPhoneNumberNew;
    @BindView(R.id.bt_confirm)
    Button btConfirm;
    /**
     * Extra key and value put on the intent in jumpVertificationPayPsw alongside the new number.
     */
    public static final String FLAG="flag";
    public static final int STATUS=0;
    @Override
    public int getLayoutId() {
        return R.layout.activity_motification_phonenumber;
    }

    @Override
    protected void initViews() {


    }

    @Override
    protected void initialized() {


    }


    @OnClick({R.id.bt_confirm, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm:
                jumpCheckoutPhoneNumber();
                break;
            case R.id.iv_back:
                closeActivity();
                break;
        }
    }

    /**
     * 对电话号码进行校验
     */
    private void jumpCheckoutPhoneNumber() {
        // Cached by ModifyDataActivity.getCustomInfo. Both entries must pass isPhone first, then
        // the old one must match the cache exactly. The new number goes on to receive the code.
        String phoneNumber = SpUtils.getSharedPrefrenceForString(this,"phoneNumber");
        String phoneNumberOld = etPhoneNumber.getText().toString();
        String phoneNumberNew = etPhoneNumberNew.getText().toString();
        if (MatchPhoneUtils.isPhone(phoneNumberOld) && MatchPhoneUtils.isPhone(phoneNumberNew)) {
            if (phoneNumber.equals(phoneNumberOld)){
                //成功跳转到VertificationPayPswActivity
                 jumpVertificationPayPsw(phoneNumberNew);
            }else {
                ToastUtils.toast(this,"原手机号码错误");
            }

        } else {
            ToastUtils.toast(this, "请填写正确手机号码");
        }
    }

    /**
     * Passes the new number under "phoneNumber", with FLAG set to STATUS (0). It then finishes, so
     * going back from the verification screen skips this form.
     */
    private void jumpVertificationPayPsw(String phoneNumber) {
        Intent intent=new Intent(this,VertificationPayPswActivity.class);
        intent.putExtra("phoneNumber",phoneNumber);
        intent.putExtra(FLAG,STATUS);
        startActivity(intent);
        finish();

    }
}
