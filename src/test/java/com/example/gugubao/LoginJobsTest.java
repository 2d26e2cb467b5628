/*
 * Robolectric tests of logging in with an SMS code or with WeChat, of logging out, of the Mine
 * tab's data and of the login gate on the tabs. The SMS flow passes the phone and the requested
 * page from the login screen to the verification screen. The WeChat test builds the answer the way
 * the SDK's channel sends it and hands the resulting Intent to WXEntryActivity. Login state is
 * read from the shared preferences flag and the session values that AppTest exposes.
 */
package com.example.gugubao;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.gugubao.activity.MainActivity;
import com.example.gugubao.activity.ModifyDataActivity;
import com.example.gugubao.activity.RegisterLoginActivity;
import com.example.gugubao.activity.VertificationActivity;
import com.example.gugubao.fragment.MyFragmentManagers;
import com.example.gugubao.utils.SpUtils;
import com.example.gugubao.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J14 login (SMS code, WeChat), J15 logout, J35 the Mine tab, and the login gate of the tabs. */
public class LoginJobsTest extends AppTest {

    @Test
    public void smsCodeLogsInAndClosesTheScreen() {
        // The page extra must reach the verification screen unchanged.
        RegisterLoginActivity login = start(RegisterLoginActivity.class,
                intent(RegisterLoginActivity.class).putExtra("page", MainActivity.PAGE_MINE));
        type(login, R.id.et_phone, NEW_CUSTOMER);
        click(login, R.id.cb_read_content);
        // The agreement box is ticked first, so this click passes both checks and moves on to the
        // code screen.
        click(login, R.id.bt_next);
        Intent next = started(VertificationActivity.class);
        assertEquals(NEW_CUSTOMER, next.getStringExtra("phone"));
        assertEquals(MainActivity.PAGE_MINE, next.getStringExtra("page"));
        assertTrue(login.isFinishing());

        VertificationActivity code = start(VertificationActivity.class, next);
        assertEquals(NEW_CUSTOMER, text(code, R.id.tv_phone));
        // Enters the code the server last sent to this phone.
        type(code, R.id.psw_vertifivation, server.lastSmsCode(NEW_CUSTOMER));
        click(code, R.id.bt_confirm);
        assertTrue(loggedIn());
        assertEquals(String.valueOf(server.customerId(NEW_CUSTOMER)), session("customId"));
        // The stored Token is the second element of the server's login result for this phone.
        assertEquals(server.login(NEW_CUSTOMER)[1], session("Token"));
        assertTrue(code.isFinishing());
    }

    @Test
    public void loginScreenRefusesABadPhoneAnUntickedAgreementAndMissingWeChat() {
        RegisterLoginActivity login = start(RegisterLoginActivity.class);
        type(login, R.id.et_phone, "12345");
        // A bad phone number with the agreement unticked shows both toasts.
        click(login, R.id.bt_next);
        assertTrue(ShadowToast.showedToast("请输入正确的手机号码"));
        assertTrue(ShadowToast.showedToast("请阅读并勾选"));
        type(login, R.id.et_phone, RICH_CUSTOMER);
        // Clears the recorded toasts, so the next checks see only the second attempt: a valid
        // phone number with the agreement still unticked.
        ShadowToast.reset();
        click(login, R.id.bt_next);
        assertEquals("请阅读并勾选", latestToast());
        assertFalse(ShadowToast.showedToast("请输入正确的手机号码"));
        assertNull(nextStarted());

        // WeChat is not installed here, so the app only shows a toast, starts nothing and stays
        // open.
        click(login, R.id.bt_weixin_login);
        assertEquals("请安装微信", latestToast());
        assertNull(nextStarted());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aShortOrWrongCodeShowsTheErrorAndLogsNobodyIn() {
        VertificationActivity code = start(VertificationActivity.class,
                intent(VertificationActivity.class).putExtra("phone", RICH_CUSTOMER));
        View error = code.findViewById(R.id.tv_error);
        // A two-digit code is refused before any check of its value. The error shows and the field
        // is cleared.
        type(code, R.id.psw_vertifivation, "12");
        click(code, R.id.bt_confirm);
        assertEquals("请输入正确的验证码", latestToast());
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("", text(code, R.id.psw_vertifivation));

        // Hides the error, so seeing it again proves that the wrong code set it.
        error.setVisibility(View.GONE);
        String sent = server.lastSmsCode(RICH_CUSTOMER);
        // Picks a four-digit code that is sure to differ from the one sent.
        type(code, R.id.psw_vertifivation, sent.equals("1234") ? "4321" : "1234");
        click(code, R.id.bt_confirm);
        assertEquals("验证码错误", latestToast());
        assertEquals(View.VISIBLE, error.getVisibility());
        assertFalse(loggedIn());
        assertFalse(code.isFinishing());
    }

    @Test
    public void weChatLoginAnswerLogsInThroughWeiXinLogin() {
        // WeChat hands its answer to the app's wxapi.WXEntryActivity as the SDK's own channel sends
        // it: the answer in the extras, marked with WeChat's package and token.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "wx-seed-1004"; // the seed customer 阿木 logged in with WeChat before
        resp.state = "AutoLoginUserInfoState";
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        // The token is set both in the args and in the bundle.
        args.token = ConstantsAPI.Token.WX_TOKEN_VALUE_MSG;
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        // A context that reports WeChat's entry package as its own, so the SDK marks the answer as
        // coming from WeChat.
        Context weChat = new ContextWrapper(app()) {
            @Override
            public String getPackageName() {
                return MMessageActV2.MM_ENTRY_PACKAGE_NAME;
            }
        };
        assertTrue(MMessageActV2.send(weChat, args));
        Intent answer = nextStarted();
        // The captured Intent names WeChat's entry package as its sender, which is what the entry
        // activity will see.
        assertEquals(MMessageActV2.MM_ENTRY_PACKAGE_NAME, answer.getStringExtra(ConstantsAPI.APP_PACKAGE));

        WXEntryActivity entry = start(WXEntryActivity.class, answer);
        // The entry activity logs in the customer of the code and finishes itself.
        assertTrue(entry.isFinishing());
        assertTrue(loggedIn());
        assertEquals("1004", session("customId"));

        // The app's own requests now run as that customer.
        launch(MainActivity.class, intent(MainActivity.class)).get().findViewById(R.id.rb_mine).performClick();
        settle();
        assertEquals("阿木", text(mineTab().getView(), R.id.tv_name));
    }

    @Test
    public void mineTabShowsTheCustomersData() {
        // The customer's server data is parsed, so the amounts below can be compared with its own
        // values.
        JsonObject c = new JsonParser().parse(server.customerInfo(login(RICH_CUSTOMER))).getAsJsonObject();
        click(start(MainActivity.class), R.id.rb_mine);
        assertTrue(mineTab().isVisible());
        View v = mineTab().getView();
        assertEquals("阿青", text(v, R.id.tv_name));
        assertEquals("省代", text(v, R.id.tv_agency_type));
        assertEquals("环保大使", text(v, R.id.tv_type));
        // The amounts are compared as Java prints a double, so 100 must show as 100.0.
        assertEquals("" + c.get("CashableAmt").getAsDouble(), text(v, R.id.tv_account_balance));
        assertEquals("" + c.get("GuideDaiFreezeAmt").getAsDouble(), text(v, R.id.tv_account_frozen));
        assertEquals("" + c.get("NotCashableAmt").getAsDouble(), text(v, R.id.tv_gugubi));
        assertEquals("2", text(v, R.id.tv_news_count));
        assertEquals(RICH_CUSTOMER, session("phoneNumber"));
    }

    @Test
    public void logoutLeavesTheAppLoggedOutAndTheTabsGated() {
        login(RICH_CUSTOMER);
        ActivityController<MainActivity> main = launch(MainActivity.class, intent(MainActivity.class));
        click(main.get(), R.id.rb_mine);
        mineTab().getView().findViewById(R.id.ll_personal_information).performClick();
        ModifyDataActivity data = opened(ModifyDataActivity.class);
        // On the personal data screen, bt_next logs out and returns to the home page's main tab.
        click(data, R.id.bt_next);
        assertEquals("退出成功", latestToast());
        assertFalse(loggedIn());
        Intent home = started(MainActivity.class);
        assertEquals(MainActivity.PAGE_MAIN, home.getStringExtra("main_position"));

        // Delivers that Intent to the running home page, as it would arrive, which hides the Mine
        // tab.
        main.newIntent(home);
        settle();
        assertTrue(mineTab().isHidden());
        click(main.get(), R.id.rb_mine);
        assertGate(MainActivity.PAGE_MINE);
        // Clicking Mine again must show the gate and must not log the customer back in.
        assertFalse("the token login of the gate must not log back in", loggedIn());
    }

    @Test
    public void gatedTabsSendALoggedOutUserToTheLoginScreen() {
        MainActivity main = start(MainActivity.class);
        // The gu, cart and Mine tabs match fragments 2, 3 and 4. Each tab opens the login screen
        // with its page, and none of those fragments is added.
        int[] tabs = {R.id.rb_gu, R.id.rb_shoppingcar, R.id.rb_mine};
        String[] pages = {MainActivity.PAGE_GU, MainActivity.PAGE_SHOPPINGCAR, MainActivity.PAGE_MINE};
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            assertGate(pages[i]);
            assertFalse(MyFragmentManagers.getInstance().getFragment(2 + i).isAdded());
        }
        // The home fragment stays visible after all three gated clicks.
        assertTrue(MyFragmentManagers.getInstance().getFragment(0).isVisible());
    }

    private void assertGate(String page) {
        // The gate passes the tab's page under the MainActivity.PAGE key.
        assertEquals(page, started(RegisterLoginActivity.class).getStringExtra(MainActivity.PAGE));
    }

    private static boolean loggedIn() {
        // Login state is read from the boolean islogin shared preference.
        return SpUtils.getSharedPrefrenceForBoolean(app(), "islogin");
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
