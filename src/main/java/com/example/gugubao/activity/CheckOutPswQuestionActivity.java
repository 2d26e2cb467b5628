/*
 * Lets the user answer a security question before resetting the payment password. On start it
 * requests the question list from the server and shows the first two questions, with the first one
 * preselected. Tapping the selected row opens the choices, and tapping either choice closes them
 * again with that question selected. Confirm posts the selected question text with the MD5 hash of
 * the typed answer, and a success callback opens ResetPayPswActivity. The phone link places a call
 * only once the CALL_PHONE permission is granted.
 */
package com.example.gugubao.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.gugubao.MyApplication;
import com.example.gugubao.R;
import com.example.gugubao.base.BaseActivity;
import com.example.gugubao.bean.PswProtectedQuestionInfo;
import com.example.gugubao.utils.MD5Utils;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

public class CheckOutPswQuestionActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.rl_problem_one)
    RelativeLayout rlProblemOne;
    @BindView(R.id.rl_selected_problem_one)
    RelativeLayout rlSelectedProblemOne;
    @BindView(R.id.ll_problem_content_one)
    LinearLayout llProblemContentOne;
    @BindView(R.id.et_answer_one)
    EditText etAnswerOne;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.bt_confirm)
    Button btConfirm;
    @BindView(R.id.tv_custom_phone)
    TextView tvCustomPhone;
    @BindView(R.id.tv_selected_problem_one)
    TextView tvSelectedProblemOne;
    /**
     * Request code that ties the permission result back to the call.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    /**
     * This stays null until the question request succeeds. The tv_one and tv_two clicks read it,
     * and before that leave the selected question as it is.
     */
    private List<String> info;


    @Override
    public int getLayoutId() {
        return R.layout.activity_checkout_psw_question;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initialized() {
        // No parameters are sent. The reply is parsed with Gson, and the code reads info entries 0
        // and 1, so the list must hold at least two questions.
        okHttpUtils.postMap("https://wap.shop.example/v1/CrmCustomer.GetWithdrawQuestions", null, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                PswProtectedQuestionInfo pswProtectedQuestionInfo = new Gson().fromJson(data, PswProtectedQuestionInfo.class);
                if (pswProtectedQuestionInfo != null) {
                    info = pswProtectedQuestionInfo.getCrmCustomerGetWithdrawQuestions().getInfo();
                    tvSelectedProblemOne.setText(info.get(0));
                    tvOne.setText(info.get(0));
                    tvTwo.setText(info.get(1));
                }

            }


            @Override
            public void onError(String error, int errorNO) {
                // Error code 1 triggers CheckautoLogin and closes this screen; the error toast is
                // shown in every case.
                if (errorNO == 1) {
                    okHttpUtils.CheckautoLogin();
                    closeActivity();
                }
                ToastUtils.toast(MyApplication.context, error);
            }

        });
    }


    @OnClick({R.id.bt_confirm, R.id.iv_back, R.id.tv_custom_phone, R.id.rl_selected_problem_one,R.id.tv_one,R.id.tv_two,
            R.id.tv_problem_one})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm:
                checkoutPswQuestion();
                break;
            case R.id.iv_back:
                closeActivity();
                break;
            case R.id.tv_custom_phone:
                call("010-5550 0100");
                break;
            case R.id.rl_selected_problem_one:
                // Swaps the selected-question row for the list of both questions.
                rlSelectedProblemOne.setVisibility(View.GONE);
                llProblemContentOne.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_one:
                rlSelectedProblemOne.setVisibility(View.VISIBLE);
                llProblemContentOne.setVisibility(View.GONE);
                if (info != null) {
                    tvSelectedProblemOne.setText(info.get(0));
                }
                break;
            case R.id.tv_two:
                rlSelectedProblemOne.setVisibility(View.VISIBLE);
                llProblemContentOne.setVisibility(View.GONE);
                if (info != null) {
                    tvSelectedProblemOne.setText(info.get(1));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 打电话
     *
     * @param phoneNum 电话号码
     */

    private void call(String phoneNum) {
        Uri uri = Uri.parse("tel:" + phoneNum);
        Intent intent = new Intent(Intent.ACTION_CALL, uri);
        // Without the permission, this only requests it and returns. onRequestPermissionsResult
        // calls again with the same number once it is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE: {
                // If request is cancelled, the result array is empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    call("010-5550 0100");
                } else {
                    // Denied or cancelled requests only show a toast, and no call is made.
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                // Other request codes go to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void checkoutPswQuestion() {
        String answer = etAnswerOne.getText().toString();
        // The server receives the hash, never the typed text. An empty answer is still hashed and
        // sent.
        String md5Answer = MD5Utils.GetMD5Code(answer);
        HashMap<String, String> map = new HashMap<>();
        // The question is taken from the displayed text, so before the questions load it is
        // whatever the layout holds.
        map.put("question", tvSelectedProblemOne.getText().toString());
        map.put("answer", md5Answer);
        okHttpUtils.postMap("https://wap.shop.example/v1/CrmCustomer.QuestionAnswerValidate", map, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                // The reply body is not read; any success callback leads to the reset screen.
                jumpResetPayPsw();
            }


            @Override
            public void onError(String error, int errorNO) {
                // The error is both toasted and kept visible in tvError.
                ToastUtils.toast(CheckOutPswQuestionActivity.this, error);
                tvError.setText(error);
            }

        });
    }

    private void jumpResetPayPsw() {
        Intent intent = new Intent(this, ResetPayPswActivity.class);
        startActivity(intent);
    }
}
