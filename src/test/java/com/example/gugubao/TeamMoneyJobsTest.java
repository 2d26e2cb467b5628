/*
 * Robolectric tests of the partner list, agency list and treasure screens against the shared test
 * server. Each test logs in a seeded or newly made customer and drives the screen through the
 * AppTest helpers. Each then checks the rendered rows and, for withdrawals, the customer record
 * the server returns. The paging checks expect ten rows before a load-more, so refer adds invitees
 * to push a level past one page. rowText reads one view inside a given RecyclerView row.
 */
package com.example.gugubao;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.example.gugubao.activity.AgencyListActivity;
import com.example.gugubao.activity.MainActivity;
import com.example.gugubao.activity.MyPartnerActivity;
import com.example.gugubao.activity.MyPartnerDetailActivity;
import com.example.gugubao.activity.MyTreasureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J29 (my partners), J30 (agency list) and J31 (treasure and withdrawal). */
public class TeamMoneyJobsTest extends AppTest {

    @Test
    public void myPartnersByLevelOpenTheDetailAndCall() {
        int me = login(RICH_CUSTOMER);
        MyPartnerActivity a = start(MyPartnerActivity.class);
        RecyclerView list = a.findViewById(R.id.rv_partner_list);
        // The seeded RICH_CUSTOMER tree gives two level-1 partners and one level-2 partner. The
        // counts come from the server.
        assertEquals("2人", text(a, R.id.tv_one_partner_count));
        assertEquals("小林", rowText(list, 0, R.id.tv_name));
        assertEquals("阿木", rowText(list, 1, R.id.tv_name));
        click(a, R.id.ll_two_rank);
        assertEquals("1人", text(a, R.id.tv_two_partner_count));
        assertEquals("小周", rowText(list, 0, R.id.tv_name));
        click(a, R.id.ll_three_rank);
        assertEquals("小吴", rowText(list, 0, R.id.tv_name));
        click(a, R.id.ll_one_rank);

        // The phone icon calls a partner; one without a phone cannot be called.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row(list, 0).findViewById(R.id.iv_callphone).performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800138003", call.getDataString());
        // Row 1 (阿木) has no phone: the tap only toasts, and no intent is started.
        row(list, 1).findViewById(R.id.iv_callphone).performClick();
        assertEquals("该用户没有绑定手机号", latestToast());
        assertNull(nextStarted());

        // Tapping the row body, not the icon, starts the detail screen with the partner's id. The
        // test then starts that screen itself from the captured intent.
        row(list, 0).performClick();
        Intent detail = started(MyPartnerDetailActivity.class);
        assertEquals(server.customerId("13800138003"), detail.getIntExtra("partnerId", -1));
        MyPartnerDetailActivity d = start(MyPartnerDetailActivity.class, detail);
        assertEquals("小林", text(d, R.id.tv_name));
        assertEquals("环保天使", text(d, R.id.tv_partner));
        RecyclerView records = d.findViewById(R.id.rv_record);
        // The adapter holds one item beyond the records, hence the minus one here and in the other
        // lists.
        assertEquals(2, records.getAdapter().getItemCount() - 1);
        assertEquals("入会费佣金（1级伙伴 小林）", rowText(records, 1, R.id.tv_type));
        assertEquals("27.6", rowText(records, 1, R.id.tv_money));

        // 12 level-1 partners: after another level, the end of level 1 still loads the last 2
        refer(me, 10);
        a = start(MyPartnerActivity.class);
        list = a.findViewById(R.id.rv_partner_list);
        // The first loadMore fetches level 1's second page. Switching to level 2 and back must
        // restart paging, so level 1 shows ten rows again and the next loadMore adds exactly the
        // last two. A stale page number would skip or repeat rows.
        loadMore(list);
        click(a, R.id.ll_two_rank);
        click(a, R.id.ll_one_rank);
        assertEquals(10, count(list));
        loadMore(list);
        assertEquals(12, count(list));
    }

    @Test
    public void myPartnersShowOnlyThePickedLevel() {
        int me = login(NEW_CUSTOMER);
        // A new customer with one level-1 partner who has a level-2 partner of their own.
        // addReferral returns the new customer's id, which is used as the inviter of the second.
        server.addReferral(server.addReferral(me, "13900001000", "伙伴"), "13900001001", "二级伙伴");
        MyPartnerActivity a = start(MyPartnerActivity.class);
        RecyclerView list = a.findViewById(R.id.rv_partner_list);
        // level 3 (nobody) picked before level 2 has answered: level 2's answer is not shown
        a.findViewById(R.id.ll_two_rank).performClick();
        click(a, R.id.ll_three_rank);
        assertEquals("1人", text(a, R.id.tv_two_partner_count));
        assertNull(list.findViewById(R.id.tv_name));
    }

    @Test
    public void agencyListFiltersByLevelAndOpensTheDetail() {
        int me = login(RICH_CUSTOMER);
        AgencyListActivity a = start(AgencyListActivity.class);
        RecyclerView list = a.findViewById(R.id.rv_goods_list);
        assertEquals("3", text(a, R.id.tv_personal_count));
        assertEquals(3, list.getAdapter().getItemCount() - 1);

        click(a, R.id.rl_all);
        ListView levels = a.findViewById(R.id.lv_type);
        assertEquals(View.VISIBLE, levels.getVisibility());
        // Position 2 of the level dropdown is 市代. getView builds that row directly so
        // performItemClick gets a real view, and the id passed equals the position.
        View city = levels.getAdapter().getView(2, null, levels);
        assertEquals("市代", text(city, R.id.tv_level));
        assertEquals("1", text(city, R.id.tv_count));
        levels.performItemClick(city, 2, 2);
        settle();
        // Picking a level hides the dropdown, sets the label and filters the list to that level's
        // single agent.
        assertEquals(View.GONE, levels.getVisibility());
        assertEquals("市代", text(a, R.id.tv_type));
        assertEquals(1, list.getAdapter().getItemCount() - 1);
        assertEquals("小林", rowText(list, 0, R.id.tv_name));

        // Agency rows open the same partner detail screen, passing both the id and the nickname.
        row(list, 0).performClick();
        Intent detail = started(MyPartnerDetailActivity.class);
        assertEquals(server.customerId("13800138003"), detail.getIntExtra("partnerId", -1));
        assertEquals("小林", detail.getStringExtra("nickName"));

        // 11 non-agents: after a level with none, the end of 非代理 still loads the 11th
        refer(me, 10);
        a = start(AgencyListActivity.class);
        list = a.findViewById(R.id.rv_goods_list);
        levels = a.findViewById(R.id.lv_type);
        for (int level : new int[]{4, 5}) { // 县代, 非代理
            levels.performItemClick(levels.getAdapter().getView(level, null, levels), level, level);
            settle();
        }
        // Ten rows first, then the 11th after loadMore, shows that paging restarted for 非代理 after
        // the empty 县代 level.
        assertEquals(10, count(list));
        loadMore(list);
        assertEquals(11, count(list));
    }

    @Test
    public void treasureShowsTheRecordsAndWithdrawsTheBalance() {
        int me = login(RICH_CUSTOMER);
        MyTreasureActivity a = start(MyTreasureActivity.class);
        // RICH_CUSTOMER's seeded balance, with no withdraw limit shown.
        assertEquals("810.35", text(a, R.id.tv_account_balance));
        assertEquals("无限制", text(a, R.id.tv_withdraw));
        RecyclerView records = a.findViewById(R.id.rv_record);
        // Seven records: row 2 is a 100 withdrawal and row 6 a top-up.
        assertEquals(7, records.getAdapter().getItemCount() - 1);
        assertEquals("提现", rowText(records, 2, R.id.tv_type));
        assertEquals("-100.0", rowText(records, 2, R.id.tv_money));
        assertEquals("充值", rowText(records, 6, R.id.tv_type));

        click(a, R.id.bt_withdraw);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("无限制", text(d, R.id.tv_can_withdraw_count));
        assertEquals("810.35元", text(d, R.id.tv_withdraw_real_count));
        // tv_right confirms. The whole 810.35 is withdrawn, the screen shows 0, and the server's
        // withdrawn total becomes 910.35, which is 100 more than the amount just taken.
        click(d, R.id.tv_right);
        assertEquals("提现成功", latestToast());
        assertEquals("0", text(a, R.id.tv_account_balance));
        // Substring checks on the server's customer record, so the number must match its exact
        // format, such as 0.0 with one decimal.
        assertTrue(server.customerInfo(me).contains("\"CashableAmt\":0.0"));
        assertTrue(server.customerInfo(me).contains("\"GuideHasWithdraw\":910.35"));
    }

    @Test
    public void withdrawBeyondTheQuotaFailsAndCancelSendsNothing() {
        int me = login(NEW_CUSTOMER);
        MyTreasureActivity a = start(MyTreasureActivity.class);
        click(a, R.id.bt_withdraw);
        Dialog d = ShadowDialog.getLatestDialog();
        // No membership yet: no withdraw quota, though the balance is 1000.
        assertEquals("0元", text(d, R.id.tv_can_withdraw_count));
        assertEquals("0元", text(d, R.id.tv_real_yue));
        // tv_left cancels: the dialog closes, and the last check shows the balance still at 1000.
        click(d, R.id.tv_left);
        assertFalse(d.isShowing());

        click(a, R.id.bt_withdraw);
        // Confirming with a zero quota is refused: 提现失败 is toasted and CashableAmt stays 1000.0.
        click(ShadowDialog.getLatestDialog(), R.id.tv_right);
        assertEquals("提现失败", latestToast());
        assertTrue(server.customerInfo(me).contains("\"CashableAmt\":1000.0"));
    }

    @Test
    public void mineTabBalanceWithdrawsUpToTheQuota() {
        // The seeded partner 小林 logs in here, with a balance of 124.45.
        int me = login("13800138003");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rb_mine);
        View mine = mineTab().getView();
        assertEquals("124.45", text(mine, R.id.tv_account_balance));
        // The balance row on the Mine tab opens the same withdraw dialog as the treasure screen.
        mine.findViewById(R.id.ll_account_balance).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The quota of 138 exceeds the 124.45 balance, so the amount withdrawn is the whole
        // balance.
        assertEquals("138元", text(d, R.id.tv_can_withdraw_count));
        assertEquals("124.45元", text(d, R.id.tv_withdraw_real_count));
        click(d, R.id.tv_right);
        assertEquals("提现成功", latestToast());
        // The Mine tab shows the emptied balance as 0.0, where the treasure screen shows 0.
        assertEquals("0.0", text(mine, R.id.tv_account_balance));
        assertTrue(server.customerInfo(me).contains("\"GuideHasWithdrawLevel\":13.55"));
    }

    /** Customers registered through the customer's invitation. */
    private void refer(int inviterId, int how) {
        // how = 10 gives phones 13900001000 to 13900001009 and nicknames 伙伴0 to 伙伴9.
        for (int i = 0; i < how; i++) {
            server.addReferral(inviterId, "1390000" + (1000 + i), "伙伴" + i);
        }
    }

    private String rowText(RecyclerView list, int position, int id) {
        return text(row(list, position), id);
    }
}
