/*
 * Robolectric tests that walk a customer through buying a membership tier, the member centre and
 * the invitation screen, each checking both the screen (texts, selected views, toasts, dialogs,
 * popups, started activities) and the customer record the test server keeps. Each test logs in,
 * starts or reaches a screen, clicks views, then reads server.customerInfo JSON for the fee type
 * and cashable amount. The pay popup and the member centre are reached through the two helpers at
 * the end, the centre always by way of the Mine tab.
 */
package com.example.gugubao;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.example.gugubao.activity.AgencyListActivity;
import com.example.gugubao.activity.BecomeMemberActivity;
import com.example.gugubao.activity.BecomeMemberProtectActivity;
import com.example.gugubao.activity.BecomeMemberWebViewActivity;
import com.example.gugubao.activity.BuyingSpreeActivity;
import com.example.gugubao.activity.MainActivity;
import com.example.gugubao.activity.MemberPrivilegeActivity;
import com.example.gugubao.activity.MyPartnerActivity;
import com.example.gugubao.activity.MyThinkchange;
import com.example.gugubao.activity.MyTreasureActivity;
import com.example.gugubao.activity.SettingPayPswActivity;
import com.example.gugubao.activity.ThreeDistributionActivity;
import com.example.gugubao.constant.Constants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J27 (become a member), J28 (member centre) and J32 (invite and share). */
public class MemberJobsTest extends AppTest {

    @Test
    public void becomeMemberPaysTheFeeFromTheBalance() {
        // login hands back the customer id that the server queries below take.
        int me = login(NEW_CUSTOMER);
        // With a pay password set, confirming leads to the balance-deduction dialog instead of the
        // no-password dialog of the next test.
        server.setPayPassword(me, "123456");
        BecomeMemberActivity a = start(BecomeMemberActivity.class);
        assertEquals("138.00元", text(a, R.id.tv_rank1));
        assertEquals("623.00元", text(a, R.id.tv_rank2));
        // A customer who has paid nothing starts with the first tier selected.
        assertTrue(a.findViewById(R.id.ll_become_member_one).isSelected());

        click(a, R.id.cb_read_content);
        click(a, R.id.bt_confirm);
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog quotes the balance (1000.0) and the first tier's fee (138.0) before anything
        // is taken.
        assertEquals("您的账户余额为1000.0元，是否允许系统直接从账户余额中扣除会员费￥138.0元", text(d, R.id.tv_content));
        click(d, R.id.tv_right);

        assertEquals("恭喜您成为环保天使", latestToast());
        assertTrue(server.customerInfo(me).contains("\"GuideEntryFeeType\":\"Pay_1\""));
        // 1000.0 minus the 138.0 fee leaves 862.0 cashable.
        assertTrue(server.customerInfo(me).contains("\"CashableAmt\":862.0"));
        // Once the first tier is paid it can no longer be chosen, and the selection moves to the
        // second tier.
        assertFalse(a.findViewById(R.id.ll_become_member_one).isClickable());
        assertTrue(a.findViewById(R.id.ll_become_member_two).isSelected());
    }

    @Test
    public void becomeMemberNeedsTheAgreementAndOffersToSetAPayPassword() {
        int me = login(NEW_CUSTOMER);
        BecomeMemberActivity a = start(BecomeMemberActivity.class);
        click(a, R.id.bt_confirm);
        assertEquals("请阅读勾选协议", latestToast());
        // Without the ticked agreement, confirming only toasts and opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        click(a, R.id.tv_protect);
        started(BecomeMemberProtectActivity.class);

        click(a, R.id.cb_read_content);
        click(a, R.id.bt_confirm);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("您的账户未设置支付密码", text(d, R.id.tv_content));
        // The left button of the no-password dialog goes to setting one.
        click(d, R.id.tv_left);
        started(SettingPayPswActivity.class);
        // Nothing was charged, so the fee type is still NotPay.
        assertTrue(server.customerInfo(me).contains("\"GuideEntryFeeType\":\"NotPay\""));
    }

    @Test
    public void becomeMemberWithTooLittleBalanceGoesThroughThePayPopupAndStaysUnpaid() {
        int me = login("13800138003"); // 环保天使 with 124.45 on the balance; 485 due for 环保大使
        BecomeMemberActivity a = start(BecomeMemberActivity.class);
        // The tier already paid shows its fee without decimals, while the amount still due shows
        // two.
        assertEquals("138元", text(a, R.id.tv_rank1));
        assertEquals("485.00元", text(a, R.id.tv_rank2));
        assertFalse(a.findViewById(R.id.ll_become_member_one).isClickable());
        assertTrue(a.findViewById(R.id.ll_become_member_two).isSelected());
        click(a, R.id.cb_read_content);

        View popup = openPayPopup(a);
        assertEquals("124.45元", text(popup, R.id.tv_withdraw));
        // 124.45 on the balance is less than the 485 due, so paying by balance stops with the 余额不足
        // toast.
        popup.findViewById(R.id.cb_yu_e).performClick();
        popup.findViewById(R.id.bt_confirm).performClick();
        assertEquals("余额不足", latestToast());

        // A method picked before the new order number has come pays nothing (not the last order).
        String appId = Constants.WECHAT_APP_ID;
        // Clicked directly rather than through openPayPopup, so the popup is read and used at
        // once, before any settling.
        a.findViewById(R.id.bt_confirm).performClick();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.rb_weixin).performClick();
        popup.findViewById(R.id.bt_confirm).performClick();
        // Settling lets pending answers arrive, so a change to the app id made on the WeChat path
        // would show in the next check.
        settle();
        assertEquals(appId, Constants.WECHAT_APP_ID);

        popup = openPayPopup(a);
        popup.findViewById(R.id.rb_zhifubao).performClick();
        popup.findViewById(R.id.bt_confirm).performClick();
        // waitUntil polls until the Alipay path reports failure.
        waitUntil("Alipay's answer", () -> "支付失败".equals(latestToast()));
        // Fee type and balance are unchanged: none of the three attempts paid the second tier.
        assertTrue(server.customerInfo(me).contains("\"GuideEntryFeeType\":\"Pay_1\""));
        assertTrue(server.customerInfo(me).contains("\"CashableAmt\":124.45"));
    }

    @Test
    public void memberCentreShowsTheMemberAndOpensEachEntry() throws Exception {
        login(RICH_CUSTOMER);
        // Reached through the Mine tab, which stores the customer before the centre opens.
        ThreeDistributionActivity c = openMemberCentre();
        assertEquals("阿青", text(c, R.id.tv_name));
        assertEquals("省代", text(c, R.id.tv_dai));
        assertEquals("代理列表", text(c, R.id.tv_agency));
        assertEquals("810.35", text(c, R.id.tv_mytreasure_content));
        assertEquals("1", text(c, R.id.tv_three_distributio_count));
        // An agent gets no upgrade button.
        assertEquals(View.GONE, c.findViewById(R.id.bt_upgrad).getVisibility());

        assertOpens(c, R.id.rl_become_agency, AgencyListActivity.class);
        assertOpens(c, R.id.rl_mypartner, MyPartnerActivity.class);
        assertOpens(c, R.id.rl_thinkchange, MyThinkchange.class);
        assertOpens(c, R.id.tv_get_code, MyThinkchange.class);
        // assertOpens returns the intent it saw started; starting that activity with it lets
        // assertServed check the page it loads and a text on it.
        assertServed(start(MemberPrivilegeActivity.class, assertOpens(c, R.id.rl_member_p, MemberPrivilegeActivity.class)),
                "https://wap.mall.example/Customer/Guide/Privileges", "三级伙伴佣金");
        assertServed(start(BuyingSpreeActivity.class, assertOpens(c, R.id.rl_buy_spree, BuyingSpreeActivity.class)),
                "https://wap.shop.example/shoppingcart/payareadaifee", "当前身份：省代");
        // The centre passes the cashable amount on to the treasure screen as a string extra.
        assertEquals("810.35", assertOpens(c, R.id.rl_mytreasure, MyTreasureActivity.class).getStringExtra("CashableAmt"));
    }

    @Test
    public void memberCentreSendsOthersThanAgentsToTheFees() throws Exception {
        login(NEW_CUSTOMER);
        // opened before the Mine tab has stored the customer (and the avatar) once
        assertEquals("普通会员", text(start(ThreeDistributionActivity.class), R.id.tv_dai));
        ThreeDistributionActivity c = openMemberCentre();
        assertEquals("普通会员", text(c, R.id.tv_dai));
        // For a customer who is not an agent, the upgrade button leads to the membership purchase
        // screen.
        assertOpens(c, R.id.bt_upgrad, BecomeMemberActivity.class);
        assertServed(start(BecomeMemberWebViewActivity.class, assertOpens(c, R.id.rl_become_agency, BecomeMemberWebViewActivity.class)),
                "https://wap.member-shop.example/shoppingcart/paydaifee", "当前身份：非代理");
    }

    @Test
    public void inviteShowsTheQrCodeAndSharesIt() {
        login(RICH_CUSTOMER);
        MyThinkchange a = start(MyThinkchange.class);
        ImageView qr = a.findViewById(R.id.iv_thinkchange);
        // Picasso hands its results to the screen in batches, after 200 ms of the device's clock.
        waitUntil("the QR code", () -> {
            // Each poll moves the main looper's clock on by 100 ms, so Picasso's 200 ms batch is
            // delivered after two polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return qr.getDrawable() != null;
        });
        // The QR code of the invitation link: 29 modules and a quiet zone of 4 on each side, 6 px each.
        assertEquals(222, ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());

        click(a, R.id.title_right);
        Dialog d = ShadowDialog.getLatestDialog();
        // The share dialog's cancel button only closes it.
        d.findViewById(R.id.bt_cancel).performClick();
        assertFalse(d.isShowing());
        // Opened again, since the first dialog was dismissed.
        click(a, R.id.title_right);
        d = ShadowDialog.getLatestDialog();
        // Choosing a share target closes the dialog whether or not the share succeeds.
        click(d, R.id.fl_weixin);
        assertFalse(d.isShowing());
        // No share target is installed here.
        assertEquals("分享失败啦", latestToast());
    }

    /** Confirms the membership and returns the pay popup that opens. */
    private View openPayPopup(BecomeMemberActivity a) {
        click(a, R.id.bt_confirm);
        // The latest popup the application has shown is taken to be the pay popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /** The Mine tab's title button opens the member centre. */
    private ThreeDistributionActivity openMemberCentre() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rb_mine);
        // The title button lives in the Mine tab fragment's view, so the tab must be selected
        // first to have a view.
        mineTab().getView().findViewById(R.id.title_right).performClick();
        return opened(ThreeDistributionActivity.class);
    }
}
