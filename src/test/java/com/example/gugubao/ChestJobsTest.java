/*
 * Robolectric tests of the chest screen and the exchange records. They cover item details,
 * selecting items and summing their coin value, deleting, sending items as a parcel, cancelling a
 * parcel, changing the express number, deleting a record and opening the logistics and detail
 * pages. Each UI step is checked against the test server through server.chest, server.parcelIds
 * and server.parcel. The helpers address rows by adapter position, and names also checks that the
 * adapter holds exactly the expected rows plus the load-more footer.
 */
package com.example.gugubao;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.example.gugubao.activity.ExchangeDetailActivity;
import com.example.gugubao.activity.ExchangeRecordActivity;
import com.example.gugubao.activity.LookExpressActivity;
import com.example.gugubao.activity.MyChestActivity;
import com.example.gugubao.activity.PickSendActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J25–J26: my chest, sending chest items for exchange, and the exchange records. */
public class ChestJobsTest extends AppTest {

    @Test
    public void chestDetailsSumDeleteAndSendForExchange() {
        // login returns the customer id, which the server queries below need.
        int me = login(RICH_CUSTOMER);
        // newest first: 连衣裙 (Gucci, 79 coins), T恤 (Semir, 16), a package of 6 (13)
        List<Integer> chest = server.chest(me);
        MyChestActivity box = start(MyChestActivity.class);
        RecyclerView rows = box.findViewById(R.id.recycle_view);
        assertEquals("连衣裙 T恤 上衣,裤子", names(rows, R.id.tv_product_name, 3));
        // With nothing selected, sending starts nothing and deleting leaves the server's chest
        // unchanged.
        click(box, R.id.tv_send);
        click(box, R.id.ll_delete);
        assertNull("nothing selected: no sending", nextStarted());
        assertEquals("nothing selected: no deleting", chest, server.chest(me));
        // Clicking a row opens its details dialog, and bt_sure closes it.
        row(rows, 0).performClick();
        settle();
        View details = ShadowDialog.getLatestDialog().findViewById(R.id.mvv_brand);
        assertEquals("Gucci 古驰", text(details, R.id.tv_value));
        assertEquals("79", text(ShadowDialog.getLatestDialog().findViewById(R.id.mvv_environmental), R.id.tv_value));
        click(ShadowDialog.getLatestDialog(), R.id.bt_sure);
        // Selecting only the second item sums its 16 coins, and deleting it removes just its id,
        // keeping items 0 and 2.
        select(rows, 1);
        assertEquals("16.0", text(box, R.id.tv_gugubi_price));
        click(box, R.id.ll_delete);
        assertEquals(Arrays.asList(chest.get(0), chest.get(2)), server.chest(me));
        assertEquals("连衣裙 上衣,裤子", names(rows, R.id.tv_product_name, 2));
        select(rows, 0);
        select(rows, 1);
        // The two remaining items are selected: 79 + 13 = 92.0 coins.
        assertEquals("92.0", text(box, R.id.tv_gugubi_price));
        click(box, R.id.tv_send);
        PickSendActivity send = opened(PickSendActivity.class);
        // The send screen shows the same total, but without the decimal.
        assertEquals("92", text(send, R.id.tv_pay));
        click(send, R.id.bt_confirm);
        int parcel = server.parcelIds(me).get(0);
        // server.parcel renders the express number, a space and the item ids. A new parcel has no
        // number yet, hence the leading space.
        assertEquals(" " + Arrays.asList(chest.get(0), chest.get(2)), server.parcel(parcel));
        assertTrue(server.chest(me).isEmpty());
        // The dialog's tv_right leads on to the exchange records.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        started(ExchangeRecordActivity.class);
    }

    @Test
    public void aDeleteTheServerRefusesKeepsTheRows() throws Exception {
        int me = login(RICH_CUSTOMER);
        List<Integer> chest = server.chest(me);
        MyChestActivity box = start(MyChestActivity.class);
        RecyclerView rows = box.findViewById(R.id.recycle_view);
        // the T恤 leaves the chest elsewhere (another phone) first
        fetch("https://wap.mall.example/v1/GuzhiResult.DelItems?ids=" + chest.get(1),
                Collections.singletonMap("sessionId", session("sessionId")));
        select(rows, 1);
        click(box, R.id.ll_delete);
        // The server refuses the delete, and all three rows stay in place.
        assertEquals("宝箱中没有这件物品", latestToast());
        assertEquals("连衣裙 T恤 上衣,裤子", names(rows, R.id.tv_product_name, 3));
    }

    @Test
    public void exchangeRecordsCancelChangeNumberDeleteAndPages() throws Exception {
        int me = login(RICH_CUSTOMER);
        // newest first: to fill in (3 days), sent (12), closed (15 days without a number), done (30)
        List<Integer> parcels = server.parcelIds(me);
        ExchangeRecordActivity records = start(ExchangeRecordActivity.class);
        RecyclerView rows = records.findViewById(R.id.rv_exchange_list);
        assertEquals("待填写 已寄出 已关闭 已完成", names(rows, R.id.tv_record_status, 4));
        // cancel sending: after a confirmation the parcel is gone and its item is back in the chest
        List<Integer> chest = server.chest(me);
        // Cancelling needs the confirmation's tv_right. The parcel is then removed and its item
        // comes back to the chest.
        row(rows, 0).findViewById(R.id.tv_left).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.tv_right);
        assertNull(server.parcel(parcels.get(0)));
        assertEquals(chest.size() + 1, server.chest(me).size());
        assertEquals("已寄出 已关闭 已完成", names(rows, R.id.tv_record_status, 3));
        // change the express number; an empty one is sent as typed and refused
        writeExpress(rows, "");
        assertEquals("缺少参数：expressNo", latestToast());
        // The refused empty number leaves the stored express number as it was.
        assertTrue(server.parcel(parcels.get(1)).startsWith("SF1234567890 "));
        writeExpress(rows, "YT2468");
        assertEquals("填写成功", latestToast());
        assertTrue(server.parcel(parcels.get(1)).startsWith("YT2468 "));
        // delete the closed record
        row(rows, 1).findViewById(R.id.tv_right).performClick();
        settle();
        assertNull(server.parcel(parcels.get(2)));
        assertEquals("已寄出 已完成", names(rows, R.id.tv_record_status, 2));
        // the logistics page and the detail page of the finished parcel, asked for with the session
        int done = parcels.get(3);
        // Row 1 is now the finished parcel. Its tv_right opens the logistics page and a click on
        // the row opens its detail page.
        row(rows, 1).findViewById(R.id.tv_right).performClick();
        assertServed(opened(LookExpressActivity.class),
                "https://wap.mall.example/JoinedActivity/DeliveryView?deliveryNo=YT9876543210&JoinId=" + done,
                "YT9876543210", "仓库已签收");
        row(rows, 1).performClick();
        assertServed(opened(ExchangeDetailActivity.class),
                "https://wap.shop.example/gz/ClothingParticulars?joinID=" + done, "状态：已完成", "衬衫");
    }

    /**
     * Edits row 0. After the cancel above, that row is the sent parcel.
     */
    private void writeExpress(RecyclerView rows, String number) {
        row(rows, 0).findViewById(R.id.tv_left).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_express)).setText(number);
        click(dialog, R.id.bt_confirm);
    }

    private void select(RecyclerView rows, int position) {
        // Toggles the row's selection through its checkbox area and then settles, so the total is
        // updated.
        row(rows, position).findViewById(R.id.ll_cbselect).performClick();
        settle();
    }

    private String names(RecyclerView rows, int id, int count) {
        // The list also holds a load-more footer, so the adapter count is one more than the item
        // rows.
        assertEquals(count + 1, rows.getAdapter().getItemCount()); // and the load-more footer
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < count; i++) {
            s.append(i == 0 ? "" : " ").append(text(row(rows, i), id));
        }
        return s.toString();
    }
}
