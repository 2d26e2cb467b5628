/*
 * Robolectric tests for setting a pay password, changing it, resetting a forgotten one through an
 * SMS code and a security answer, and setting the two security questions. Success tests check the
 * next screen started, the toast and the state on the fake server. Mistake tests check the error
 * view or toast, and that the server still holds the old value. NEW_CUSTOMER is used where no pay
 * password or questions may exist yet. RICH_CUSTOMER is used where an existing pay password is
 * needed, which these assertions show to be 123456. confirm() resets the toast shadow before
 * tapping, so an earlier toast cannot pass as the answer.
 */
package com.example.gugubao;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.gugubao.activity.CheckOutPswQuestionActivity;
import com.example.gugubao.activity.ForgetPayPswActivity;
import com.example.gugubao.activity.ModifcationPayPswActivity;
import com.example.gugubao.activity.ModifyDataActivity;
import com.example.gugubao.activity.PassWordProtectedActivity;
import com.example.gugubao.activity.ResetPayPswActivity;
import com.example.gugubao.activity.SettingPayPswActivity;
import com.example.gugubao.activity.VertificationPayPswActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J18 set, J19 change, J20 reset the forgotten pay password; J21 the security questions. */
public class PayPasswordJobsTest extends AppTest {

    @Test
    public void setsThePayPasswordThenAsksForSecurityQuestions() {
        int id = login(NEW_CUSTOMER);
        SettingPayPswActivity set = start(SettingPayPswActivity.class);
        // Matching six-digit entries start the security-question screen and finish this one, and
        // the server then accepts the new password.
        type(set, R.id.psw_psw, "246810");
        type(set, R.id.psw_psw_again, "246810");
        click(set, R.id.bt_confirm);
        started(PassWordProtectedActivity.class);
        assertTrue(set.isFinishing());
        assertTrue(server.isPayPassword(id, "246810"));
    }

    @Test
    public void differingPayPasswordEntriesAreCleared() {
        int id = login(NEW_CUSTOMER);
        SettingPayPswActivity set = start(SettingPayPswActivity.class);
        type(set, R.id.psw_psw, "246810");
        type(set, R.id.psw_psw_again, "246811");
        click(set, R.id.bt_confirm);
        // A mismatch shows tv_error and empties both entries, so their two texts joined together
        // give "".
        assertEquals(View.VISIBLE, set.findViewById(R.id.tv_error).getVisibility());
        assertEquals("", text(set, R.id.psw_psw) + text(set, R.id.psw_psw_again));
        click(set, R.id.bt_confirm); // the emptied entries are no password either
        // Nothing is started, and the server still reports that no pay password exists.
        assertNull(nextStarted());
        assertTrue(server.customerInfo(id).contains("\"ExistsWithdrawPwd\":false"));
    }

    @Test
    public void changesThePayPassword() {
        int id = login(RICH_CUSTOMER);
        ModifcationPayPswActivity change = start(ModifcationPayPswActivity.class);
        // The fields hold the old password, the new one and the repeat of the new one, in that
        // order.
        type(change, R.id.et_psw_one, "123456");
        type(change, R.id.et_psw_two, "654321");
        type(change, R.id.et_psw_three, "654321");
        click(change, R.id.bt_confirm);
        assertEquals("更换密码成功", latestToast());
        assertTrue(change.isFinishing());
        assertTrue(server.isPayPassword(id, "654321"));
    }

    @Test
    public void payPasswordChangeNeedsTheOldPasswordAndTwoEqualEntries() {
        int id = login(RICH_CUSTOMER);
        ModifcationPayPswActivity change = start(ModifcationPayPswActivity.class);
        type(change, R.id.et_psw_one, "123456");
        type(change, R.id.et_psw_two, "654321");
        type(change, R.id.et_psw_three, "654322");
        click(change, R.id.bt_confirm);
        // The mismatch is reported in tv_error. Then equal entries of only four digits are
        // rejected without finishing the screen.
        assertEquals("两次输入密码不一样", text(change, R.id.tv_error));
        type(change, R.id.et_psw_two, "6543");
        type(change, R.id.et_psw_three, "6543");
        click(change, R.id.bt_confirm);
        assertFalse(change.isFinishing()); // four digits are no pay password
        // Field two goes back to six digits and field three follows once the old password is
        // wrong. On the last confirm, only the old password is at fault.
        type(change, R.id.et_psw_two, "654321");

        type(change, R.id.et_psw_one, "111111");
        type(change, R.id.et_psw_three, "654321");
        click(change, R.id.bt_confirm);
        // The wrong old password is reported by toast. The screen stays open and the stored
        // password is still 123456.
        assertEquals("原支付密码错误", latestToast());
        assertFalse(change.isFinishing());
        assertTrue(server.isPayPassword(id, "123456"));
    }

    @Test
    public void resetsTheForgottenPayPassword() {
        int id = login(RICH_CUSTOMER);
        ForgetPayPswActivity forget = start(ForgetPayPswActivity.class);
        // The number typed is the logged-in customer's own. The SMS code is then read back from
        // the fake server, which recorded the last code sent to it.
        type(forget, R.id.et_phone_number, RICH_CUSTOMER);
        click(forget, R.id.bt_confirm);
        VertificationPayPswActivity verify = opened(VertificationPayPswActivity.class);
        type(verify, R.id.psw_vertifivation, server.lastSmsCode(RICH_CUSTOMER));
        click(verify, R.id.bt_confirm);

        CheckOutPswQuestionActivity question = opened(CheckOutPswQuestionActivity.class);
        // The first preset question is shown at first. Opening the picker and tapping tv_two
        // replaces it with the second one, which the answer below must match.
        assertEquals("您的生日是多少？", text(question, R.id.tv_one));
        click(question, R.id.rl_selected_problem_one);
        click(question, R.id.tv_two);
        assertEquals("您父亲的名字是？", text(question, R.id.tv_selected_problem_one));
        type(question, R.id.et_answer_one, "张三");
        click(question, R.id.bt_confirm);

        ResetPayPswActivity reset = opened(ResetPayPswActivity.class);
        type(reset, R.id.psw_psw, "135790");
        type(reset, R.id.psw_psw_again, "135790");
        click(reset, R.id.bt_confirm);
        // The reset succeeds, the profile screen is started, and the server accepts the new
        // password.
        assertEquals("重置密码成功", latestToast());
        started(ModifyDataActivity.class);
        assertTrue(server.isPayPassword(id, "135790"));
    }

    @Test
    public void forgottenPasswordStepsShowTheirMistakes() {
        int id = login(RICH_CUSTOMER);
        ForgetPayPswActivity forget = start(ForgetPayPswActivity.class);
        type(forget, R.id.et_phone_number, "1380013800");
        // A ten-digit number starts nothing.
        click(forget, R.id.bt_confirm);
        assertNull(nextStarted());

        Intent toVerify = intent(VertificationPayPswActivity.class);
        // The verification screen is started directly with the phoneNumber extra, so a wrong code
        // can be tried without the phone step.
        VertificationPayPswActivity verify = start(VertificationPayPswActivity.class,
                toVerify.putExtra("phoneNumber", RICH_CUSTOMER));
        type(verify, R.id.psw_vertifivation, "0000");
        click(verify, R.id.bt_confirm);
        assertEquals("验证码错误", latestToast());
        assertEquals(View.VISIBLE, verify.findViewById(R.id.tv_error).getVisibility());

        // a question of the picker tapped before the questions have come
        ActivityController<CheckOutPswQuestionActivity> opening =
                Robolectric.buildActivity(CheckOutPswQuestionActivity.class).create().start().resume();
        CheckOutPswQuestionActivity question = opening.get();
        question.findViewById(R.id.tv_two).performClick();
        opening.visible();
        settle();
        assertEquals("您的生日是多少？", text(question, R.id.tv_selected_problem_one));
        type(question, R.id.et_answer_one, "0102");
        click(question, R.id.bt_confirm);
        // A wrong answer shows the same message both as a toast and in tv_error.
        assertEquals("密保答案错误", latestToast());
        assertEquals("密保答案错误", text(question, R.id.tv_error));

        // Each attempt starts a fresh reset screen, first with a mismatch and then with equal
        // four-digit entries. Both show tv_error and start nothing, and the password stays 123456.
        ResetPayPswActivity reset = start(ResetPayPswActivity.class);
        type(reset, R.id.psw_psw, "135790");
        type(reset, R.id.psw_psw_again, "135791");
        click(reset, R.id.bt_confirm);
        assertEquals(View.VISIBLE, reset.findViewById(R.id.tv_error).getVisibility());
        reset = start(ResetPayPswActivity.class);
        type(reset, R.id.psw_psw, "1357");
        type(reset, R.id.psw_psw_again, "1357");
        click(reset, R.id.bt_confirm);
        assertEquals(View.VISIBLE, reset.findViewById(R.id.tv_error).getVisibility());
        assertNull(nextStarted());
        assertTrue(server.isPayPassword(id, "123456"));
    }

    @Test
    public void setsTheTwoSecurityQuestions() {
        int id = login(NEW_CUSTOMER);
        PassWordProtectedActivity protect = start(PassWordProtectedActivity.class);
        // Question one is picked from the preset list. Question two is a custom one typed into
        // et_your_problem_two, and the server must then hold each question with its own answer.
        click(protect, R.id.rl_selected_problem_one);
        click(protect, R.id.tv_birthday_one);
        type(protect, R.id.et_answer_one, "0808");
        click(protect, R.id.rl_selected_problem_two);
        click(protect, R.id.tv_yourself_problem_two);
        type(protect, R.id.et_your_problem_two, "您的小名是？");
        type(protect, R.id.et_answer_two, "阿福");
        click(protect, R.id.bt_confirm);
        assertEquals("设置成功", latestToast());
        started(ModifyDataActivity.class);
        assertTrue(server.isSecurityAnswer(id, "您的生日是多少？", "0808"));
        assertTrue(server.isSecurityAnswer(id, "您的小名是？", "阿福"));
    }

    @Test
    public void securityQuestionsNeedQuestionsAndAnswers() {
        int id = login(NEW_CUSTOMER);
        PassWordProtectedActivity protect = start(PassWordProtectedActivity.class);
        // Each confirm reports the first missing item, in the order question one, its answer,
        // question two, its answer. Choosing the custom question without typing it still counts as
        // no question.
        assertEquals("请填写问题一问题", confirm(protect));
        click(protect, R.id.rl_selected_problem_one);
        click(protect, R.id.tv_yourself_problem_one);
        assertEquals("请填写问题一问题", confirm(protect));
        type(protect, R.id.et_your_problem_one, "您的小名是？");
        assertEquals("请填写问题一答案", confirm(protect));
        type(protect, R.id.et_answer_one, "阿福");
        assertEquals("请填写问题二问题", confirm(protect));
        click(protect, R.id.rl_selected_problem_two);
        click(protect, R.id.tv_school_name_two);
        assertEquals("请填写问题二答案", confirm(protect));
        // After all the refused confirms, the server still reports that no security answer exists.
        assertTrue(server.customerInfo(id).contains("\"ExistsWithdrawPwdAnswer\":false"));
    }

    private String confirm(Activity a) {
        // Resetting first means latestToast() can only return a toast raised by this tap.
        ShadowToast.reset();
        click(a, R.id.bt_confirm);
        return latestToast();
    }
}
