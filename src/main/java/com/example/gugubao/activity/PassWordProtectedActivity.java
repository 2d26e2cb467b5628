/*
 * Lets the user set two security questions with answers and submit them to the server. Each
 * question has a header row; tapping it opens a list of preset questions, a reset entry and a
 * custom entry, all handled by onClick. A pick records the question text and a flag that says
 * whether a custom question must be read from its edit field. On confirm, getProblemAnswer checks
 * both questions and answers in order, MD5-hashes the answers and posts everything. On success it
 * opens ModifyDataActivity and finishes.
 */
package com.example.gugubao.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.gugubao.MyApplication;
import com.example.gugubao.R;
import com.example.gugubao.base.BaseActivity;
import com.example.gugubao.utils.MD5Utils;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.utils.ToastUtils;

import java.util.HashMap;

public class PassWordProtectedActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Option list for question one; its children are the click targets wired in initialized, and
     * it is shown only while the header row is hidden.
     */
    private LinearLayout llproblemOne;
    private RelativeLayout rlSelectedProblem;
    private TextView tvSelectedProblemOne;
    private LinearLayout llProblemTwo;
    private RelativeLayout rlSelectedProblemTwo;
    /**
     * Row holding the custom-question field for question one; it is visible only while the custom
     * option is selected.
     */
    private RelativeLayout rlSetttingProblem;
    private RelativeLayout rlSettingproblemTwo;
    private TextView tvSelectedProblemTwo;
    private EditText etProblemOne;
    private EditText etProblemTwo;
    private EditText etAnswerOne;
    private EditText etAnswerTwo;
    /**
     * Preset question text for question one, or null when none is chosen or after a reset; when
     * flagOne is 1 it is overwritten at confirm time with the custom text.
     */
    private String problemOne;
    private String problemTwo;
    /**
     * 1 while the custom option is selected for question one, otherwise 0; getProblemAnswer uses
     * it to decide whether problemOne comes from etProblemOne.
     */
    private int flagOne;
    private int flagTwo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_password_protected;
    }

    @Override
    protected void initViews() {
        ImageView ivFork = (ImageView) findViewById(R.id.iv_fork);
        ivFork.setOnClickListener(this);
        tvSelectedProblemOne = (TextView) findViewById(R.id.tv_selected_problem_one);
        rlSelectedProblem = (RelativeLayout) findViewById(R.id.rl_selected_problem_one);
        llproblemOne = (LinearLayout) findViewById(R.id.ll_problem_content_one);
        rlSetttingProblem = (RelativeLayout) findViewById(R.id.rl_setting_problem);

        rlSelectedProblemTwo = (RelativeLayout) findViewById(R.id.rl_selected_problem_two);
        llProblemTwo = (LinearLayout) findViewById(R.id.ll_problem_content_two);
        rlSettingproblemTwo = (RelativeLayout) findViewById(R.id.rl_setting_problem_two);
        tvSelectedProblemTwo = (TextView) findViewById(R.id.tv_selected_problem_two);


        rlSelectedProblem.setOnClickListener(this);
        rlSelectedProblemTwo.setOnClickListener(this);

        Button btConfirm = (Button) findViewById(R.id.bt_confirm);
        btConfirm.setOnClickListener(this);

        etProblemOne = (EditText) findViewById(R.id.et_your_problem_one);
        etProblemTwo = (EditText) findViewById(R.id.et_your_problem_two);
        etAnswerOne = (EditText) findViewById(R.id.et_answer_one);
        etAnswerTwo = (EditText) findViewById(R.id.et_answer_two);

    }

    @Override
    protected void initialized() {
        // Registers every option for both lists, using the child count of list one for both, so
        // list two must have at least as many children as list one.
        for (int i = 0; i < llproblemOne.getChildCount(); i++) {
            llproblemOne.getChildAt(i).setOnClickListener(this);
            llProblemTwo.getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fork:
                closeActivity();
                break;
            // Tapping the header hides it and toggles the option list; every option handler below
            // shows the header again and hides the list.
            case R.id.rl_selected_problem_one:
                rlSelectedProblem.setVisibility(View.GONE);
                if (llproblemOne.getVisibility() == View.VISIBLE) {
                    llproblemOne.setVisibility(View.GONE);
                } else {
                    llproblemOne.setVisibility(View.VISIBLE);
                }
                break;
            // Reset entry clears the choice, so a later confirm stops at the question-one check
            // because problemOne is null.
            case R.id.rl_selected_problem_one_content:
                tvSelectedProblemOne.setText("请选择密保问题");
                llproblemOne.setVisibility(View.GONE);
                rlSelectedProblem.setVisibility(View.VISIBLE);
                rlSetttingProblem.setVisibility(View.GONE);
                flagOne = 0;
                problemOne = null;
                break;
            // Each preset entry shows its text in the header, stores the same text in problemOne,
            // hides the custom row and clears flagOne.
            case R.id.tv_birthday_one:
                tvSelectedProblemOne.setText("您的生日是多少？");
                problemOne = "您的生日是多少？";
                llproblemOne.setVisibility(View.GONE);
                rlSelectedProblem.setVisibility(View.VISIBLE);
                rlSetttingProblem.setVisibility(View.GONE);
                flagOne = 0;
                break;
            case R.id.tv_father_name_one:
                tvSelectedProblemOne.setText("您父亲的名字是？");
                problemOne = "您父亲的名字是？";
                llproblemOne.setVisibility(View.GONE);
                rlSelectedProblem.setVisibility(View.VISIBLE);
                rlSetttingProblem.setVisibility(View.GONE);
                flagOne = 0;
                break;
            case R.id.tv_mother_name_one:
                tvSelectedProblemOne.setText("您母亲的名字是？");
                problemOne = "您母亲的名字是？";
                llproblemOne.setVisibility(View.GONE);
                rlSelectedProblem.setVisibility(View.VISIBLE);
                rlSetttingProblem.setVisibility(View.GONE);
                flagOne = 0;
                break;
            case R.id.tv_school_name_one:
                tvSelectedProblemOne.setText("您所就读小学的名称？");
                problemOne = "您所就读小学的名称？";
                llproblemOne.setVisibility(View.GONE);
                rlSelectedProblem.setVisibility(View.VISIBLE);
                rlSetttingProblem.setVisibility(View.GONE);
                flagOne = 0;
                break;
            // Custom entry leaves problemOne as it was, since getProblemAnswer replaces it from
            // etProblemOne while flagOne is 1.
            case R.id.tv_yourself_problem_one:
                tvSelectedProblemOne.setText("自定义问题");
                llproblemOne.setVisibility(View.GONE);
                rlSelectedProblem.setVisibility(View.VISIBLE);
                rlSetttingProblem.setVisibility(View.VISIBLE);
                flagOne = 1;
                break;


            // Question two repeats question one's handling, using its own views, problemTwo and
            // flagTwo.
            case R.id.rl_selected_problem_two:
                rlSelectedProblemTwo.setVisibility(View.GONE);
                if (llProblemTwo.getVisibility() == View.VISIBLE) {
                    llProblemTwo.setVisibility(View.GONE);
                } else {
                    llProblemTwo.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_selected_problem_two_content:
                tvSelectedProblemTwo.setText("请选择密保问题");
                llProblemTwo.setVisibility(View.GONE);
                rlSelectedProblemTwo.setVisibility(View.VISIBLE);
                rlSettingproblemTwo.setVisibility(View.GONE);
                flagTwo = 0;
                problemTwo = null;
                break;
            case R.id.tv_birthday_two:
                tvSelectedProblemTwo.setText("您的生日是多少？");
                problemTwo = "您的生日是多少？";
                llProblemTwo.setVisibility(View.GONE);
                rlSelectedProblemTwo.setVisibility(View.VISIBLE);
                rlSettingproblemTwo.setVisibility(View.GONE);
                flagTwo = 0;
                break;
            case R.id.tv_father_name_two:
                tvSelectedProblemTwo.setText("您父亲的名字是？");
                problemTwo = "您父亲的名字是？";
                llProblemTwo.setVisibility(View.GONE);
                rlSelectedProblemTwo.setVisibility(View.VISIBLE);
                rlSettingproblemTwo.setVisibility(View.GONE);
                flagTwo = 0;
                break;
            case R.id.tv_mother_name_two:
                tvSelectedProblemTwo.setText("您母亲的名字是？");
                problemTwo = "您母亲的名字是？";
                llProblemTwo.setVisibility(View.GONE);
                rlSelectedProblemTwo.setVisibility(View.VISIBLE);
                rlSettingproblemTwo.setVisibility(View.GONE);
                flagTwo = 0;
                break;
            case R.id.tv_school_name_two:
                tvSelectedProblemTwo.setText("您所就读小学的名称？");
                problemTwo = "您所就读小学的名称？";
                llProblemTwo.setVisibility(View.GONE);
                rlSelectedProblemTwo.setVisibility(View.VISIBLE);
                rlSettingproblemTwo.setVisibility(View.GONE);
                flagTwo = 0;
                break;
            case R.id.tv_yourself_problem_two:
                tvSelectedProblemTwo.setText("自定义问题");
                llProblemTwo.setVisibility(View.GONE);
                rlSelectedProblemTwo.setVisibility(View.VISIBLE);
                rlSettingproblemTwo.setVisibility(View.VISIBLE);
                flagTwo = 1;
                break;
            case R.id.bt_confirm:
                getProblemAnswer();
                break;
        }
    }

    /**
     * 校验并提交密保问题及答案
     */
    private void getProblemAnswer() {
        // Checks run in a fixed order: question one, answer one, question two, answer two. The
        // first failure shows a toast and stops the submit. A custom question that is empty after
        // trim returns at once.
        if (flagOne == 1) {
            problemOne = etProblemOne.getText().toString().trim();
            if (TextUtils.isEmpty(problemOne)) {
                ToastUtils.toast(PassWordProtectedActivity.this, "请填写问题一问题");
                return;
            }
        }
        // Catches the case where neither a preset nor a custom question was chosen, as well as a
        // reset choice.
        if (problemOne == null) {
            ToastUtils.toast(PassWordProtectedActivity.this, "请填写问题一问题");
        } else {
            String answerOne = etAnswerOne.getText().toString().trim();
            if (TextUtils.isEmpty(answerOne)) {
                ToastUtils.toast(PassWordProtectedActivity.this, "请填写问题一答案");
            } else {
                // Question two is checked only after answer one passes, so the user fixes one
                // field at a time from the top.
                if (flagTwo == 1) {
                    problemTwo = etProblemTwo.getText().toString().trim();
                    if (TextUtils.isEmpty(problemTwo)) {
                        ToastUtils.toast(PassWordProtectedActivity.this, "请填写问题二问题");
                        return;
                    }
                }

                if (problemTwo == null) {
                    ToastUtils.toast(PassWordProtectedActivity.this, "请填写问题二问题");
                } else {
                    String answerTwo = etAnswerTwo.getText().toString().trim();
                    if (TextUtils.isEmpty(answerTwo)) {
                        ToastUtils.toast(PassWordProtectedActivity.this, "请填写问题二答案");
                    } else {
                        // Only the answers are hashed; the two question texts are sent as plain
                        // text, so the server receives question1, answer1, question2 and answer2.
                        final String md5AnswerOne = MD5Utils.GetMD5Code(answerOne);
                        final String md5AnswerTwo = MD5Utils.GetMD5Code(answerTwo);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("question1", problemOne);
                        map.put("answer1", md5AnswerOne);
                        map.put("question2", problemTwo);
                        map.put("answer2", md5AnswerTwo);
                        // The request is asynchronous, and this method returns before any callback
                        // runs.
                        okHttpUtils.postMap("https://wap.shop.example/v1/CrmCustomer.SetQuestionAnswer", map, new OKHttpUtils.HttpCallBack() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(String data) {
                                // Runs only when the server accepts the data; it shows a success
                                // toast and moves on.
                                jumpPswProtected();
                            }

                            @Override
                            public void onError(String error, int errorCode) {
                                // Error code 1 triggers CheckautoLogin and closes this screen. The
                                // error toast is still shown afterwards, using the application
                                // context because the activity may already be finishing.
                                if (errorCode == 1) {
                                    okHttpUtils.CheckautoLogin();
                                    closeActivity();
                                    finish();
                                }
                                ToastUtils.toast(MyApplication.context, error);
                            }
                        });
                    }
                }
            }
        }
    }


    /**
     * 密码保护跳转
     */
    private void jumpPswProtected() {
        // finish() removes this screen from the back stack, so going back from ModifyDataActivity
        // does not return to the filled-in form.
        ToastUtils.toast(PassWordProtectedActivity.this, "设置成功");
        startActivity(ModifyDataActivity.class);
        finish();

    }

}
