/*
 * Robolectric tests for checkout and payment, the order list by status, order detail, reviews, and
 * the logistics, refund and return pages, checked against the order states the test server reports
 * as "State/label" strings. Orders are made by starting OrderTotalActivity with a "sign" extra of
 * productId,quantity pairs split by semicolons, then paid through choosePayment and, for the
 * balance, typeKeys on the pay-password keypad. The order screen is read through tab, which
 * selects a tab, settles, and digs the list out of the ViewPager's fragment. detail and
 * detailFromList reach an order's detail either by id or by tapping a product in a list row, and
 * idOf reads the id back from the detail's intent.
 */
package com.example.gugubao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.gugubao.activity.EluateActivity;
import com.example.gugubao.activity.MainActivity;
import com.example.gugubao.activity.MyOrderActivity;
import com.example.gugubao.activity.OrderExpressActivity;
import com.example.gugubao.activity.OrderInformationActivity;
import com.example.gugubao.activity.OrderStatusActivity;
import com.example.gugubao.activity.OrderTotalActivity;
import com.example.gugubao.activity.PassWordProtectedActivity;
import com.example.gugubao.activity.ReceiveAddresssActivity;
import com.example.gugubao.activity.ReturnGoodsActivity;
import com.example.gugubao.activity.SettingPayPswActivity;
import com.example.gugubao.bean.OrderStatusInfo;
import com.example.gugubao.constant.Constants;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J08 and J10–J13: checkout and payment, orders by status, order detail, reviews, logistics. */
public class OrderJobsTest extends AppTest {
    /**
     * Constants.WECHAT_APP_ID is expected to hold this value once a WeChat payment has been
     * started.
     */
    private static final String WX_APP_ID = "wx5e1ab2c3d4f60718"; // the stand-in's WeChat app id

    // ---------------------------------------------------------------- J08 check out and pay

    @Test
    public void checkoutWithAChosenAddressPaysFromTheBalance() {
        int me = login(RICH_CUSTOMER);
        // The balance is read before paying so the exact charge can be checked at the end.
        double balance = cash(me);
        OrderTotalActivity total = checkout("101,2;1301,1");
        // Two pairs in the sign give two goods rows; their total is 159.0.
        assertEquals(2, ((RecyclerView) total.findViewById(R.id.rv_goods_list)).getAdapter().getItemCount());
        assertEquals("159.0", text(total, R.id.tv_pay));

        click(total, R.id.rl_new_address);
        // nextStarted yields the intent the checkout started for the address book; starting the
        // book with it and handing the book's result back through receiveResult plays out the
        // pick-and-return round trip.
        Intent pick = nextStarted();
        ReceiveAddresssActivity book = start(ReceiveAddresssActivity.class, pick);
        ((ViewGroup) book.findViewById(R.id.list)).getChildAt(1).performClick();
        shadowOf(total).receiveResult(pick, Activity.RESULT_OK, shadowOf(book).getResultIntent());
        assertEquals("青妈", text(total, R.id.tv_name));

        click(total, R.id.bt_pay);
        // -1 keeps the balance as the payment method.
        choosePayment(-1);
        // The balance path first starts an activity with flag 1, then the keypad dialog takes the
        // password.
        assertEquals(1, nextStarted().getIntExtra("flag", -1));
        typeKeys("123456");
        assertEquals("支付成功", latestToast());
        // After paying, the order list is opened with flag 2.
        assertEquals(2, started(MyOrderActivity.class).getIntExtra("flag", -1));
        assertEquals("Checked/待返现", server.orderState(server.lastOrderId(me)));
        assertEquals("青妈", text(detail(server.lastOrderId(me)), R.id.tv_name));
        // The balance falls by exactly the 159 paid; 0.001 absorbs double rounding.
        assertEquals(balance - 159, cash(me), 0.001);
    }

    @Test
    public void checkoutWithoutAddressOrWithTooLowABalanceStops() {
        login(NEW_CUSTOMER);
        click(checkout("101,1;201,1"), R.id.bt_pay);
        assertEquals("请填写地址", latestToast());
        // With no address, no payment popup opens and no order is saved, so lastOrderId is still 0
        // for this customer.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertEquals(0, server.lastOrderId(server.customerId(NEW_CUSTOMER)));

        int me = login(RICH_CUSTOMER);
        click(checkout("701,3;1501,1"), R.id.bt_pay);
        choosePayment(-1);
        assertEquals("余额不足", latestToast());
        // The order was saved before the balance check, so it stays unpaid in Origin.
        assertEquals("Origin/待付款", server.orderState(server.lastOrderId(me)));

        // 4 in the cart, 3 left: neither the price nor the save comes back, and nothing is paid.
        int last = server.lastOrderId(me);
        OrderTotalActivity soldOut = checkout("804,4");
        // Asking for 4 of an item with 3 left toasts a message that ends in 库存不足.
        assertTrue(latestToast().endsWith("库存不足"));
        click(soldOut, R.id.rl_add_address);
        Intent pick = nextStarted();
        ReceiveAddresssActivity book = start(ReceiveAddresssActivity.class, pick);
        ((ViewGroup) book.findViewById(R.id.list)).getChildAt(0).performClick();
        shadowOf(soldOut).receiveResult(pick, Activity.RESULT_OK, shadowOf(book).getResultIntent());
        click(soldOut, R.id.bt_pay);
        choosePayment(-1);
        // An unchanged last id shows that no new order was saved.
        assertEquals(last, server.lastOrderId(me));
    }

    @Test
    public void alipayAndWechatAnswerUnpaidAndTheOrderWaitsForThePaymentNotice() {
        int me = login(RICH_CUSTOMER);
        click(checkout("101,1;201,1"), R.id.bt_pay);
        choosePayment(R.id.rb_zhifubao);
        // In the test setting Alipay answers with a failure, which leaves the order unpaid.
        waitUntil("Alipay's answer", () -> "支付失败".equals(latestToast()));
        int alipaid = server.lastOrderId(me);
        assertEquals("Origin/待付款", server.orderState(alipaid));

        OrderTotalActivity total = checkout("301,1;401,1");
        click(total, R.id.bt_pay);
        choosePayment(R.id.rb_weixin);
        // Choosing WeChat sets the app id even though no payment completes.
        assertEquals(WX_APP_ID, Constants.WECHAT_APP_ID);
        int wechat = server.lastOrderId(me);
        assertEquals("Origin/待付款", server.orderState(wechat));
        // WeChat is not here: paying again pays the same order
        click(total, R.id.bt_pay);
        choosePayment(R.id.rb_weixin);
        // The second WeChat attempt reuses the order instead of saving a new one.
        assertEquals(wechat, server.lastOrderId(me));
        // the shop's payment notice for the WeChat order the app asked for
        server.confirmPayment(text(detail(wechat), R.id.tv_order));
        assertEquals("Checked/待返现", server.orderState(wechat));
    }

    @Test
    public void withoutPayPasswordItIsSetThenTheSecurityQuestionPromptCanBeSkipped() {
        int me = login("13800138003");
        click(checkout("2401,1"), R.id.bt_pay);
        choosePayment(-1);
        SettingPayPswActivity set = opened(SettingPayPswActivity.class);
        // The order list was started before the password screen, because the checkout closed on
        // its way out.
        Intent orders = started(MyOrderActivity.class); // started first, as the checkout closed
        type(set, R.id.psw_psw, "654321");
        type(set, R.id.psw_psw_again, "654321");
        click(set, R.id.bt_confirm);
        started(PassWordProtectedActivity.class);

        MyOrderActivity list = start(MyOrderActivity.class, orders);
        // Tab 1 lists unpaid orders; the order just made is its only one.
        RecyclerView unpaid = tab(list, 1);
        assertEquals(1, count(unpaid));
        row(unpaid, 0).findViewById(R.id.tv_right).performClick();
        choosePayment(-1);
        // Now that a pay password exists, the next prompt is for security questions, and its left
        // button skips them.
        assertEquals("暂不设置", text(ShadowDialog.getLatestDialog(), R.id.tv_left));
        dialogClick(R.id.tv_left);
        typeKeys("654321");
        assertEquals("支付成功", latestToast());
        assertEquals("Checked/待返现", server.orderState(server.lastOrderId(me)));
        // Switching away and back reloads tab 1, and the paid order's pay button is gone.
        tab(list, 2);
        tab(list, 1);
        assertNull(unpaid.findViewById(R.id.tv_right)); // the paid order left 待付款
    }

    // ---------------------------------------------------------------- J10 orders by status

    @Test
    public void ordersByStatusAndTheActionsThatMoveThem() {
        int me = login(RICH_CUSTOMER);
        MyOrderActivity orders = start(MyOrderActivity.class, intent(MyOrderActivity.class).putExtra("flag", 0));
        // Expected counts for tabs 0 to 4; tab 0 holds every order.
        int[] perTab = {7, 2, 1, 1, 1};
        // Counting from the last tab down leaves tab 0 as the one visited last.
        for (int t = 4; t >= 0; t--) {
            assertEquals(perTab[t], count(tab(orders, t)));
        }
        RecyclerView all = tab(orders, 0);
        int newest = server.lastOrderId(me);
        // Row 0 is the newest order; its centre button asks whether to cancel.
        row(all, 0).findViewById(R.id.tv_center).performClick();
        dialogClick(R.id.tv_right); // 否
        assertEquals("Origin/待付款", server.orderState(newest));
        row(all, 0).findViewById(R.id.tv_center).performClick();
        dialogClick(R.id.tv_left); // 是
        assertEquals("取消成功", latestToast());
        assertEquals("Abandon/已作废", server.orderState(newest));
        // The cancelled order leaves the list, 7 becoming 6.
        assertEquals(6, count(all));

        assertEquals("提醒发货", text(row(all, 1), R.id.tv_right));
        row(all, 1).findViewById(R.id.tv_right).performClick();
        assertEquals("提醒成功", latestToast());

        View shipped = row(all, 2);
        shipped.findViewById(R.id.tv_center).performClick();
        Intent express = started(OrderExpressActivity.class);
        // The express number handed to the logistics screen starts with SF, and the order id comes
        // as a string.
        assertTrue(express.getStringExtra("lookExpress").startsWith("SF"));
        int shippedId = Integer.parseInt(express.getStringExtra("orderId"));
        assertEquals("OutStock/待返现", server.orderState(shippedId));
        shipped.findViewById(R.id.tv_right).performClick();
        settle();
        assertEquals("收货成功", latestToast());
        // Confirming receipt moves the order from 待返现 to 返现中, and the list loses one row.
        assertEquals("OutStock/返现中", server.orderState(shippedId));
        assertEquals(5, count(all));
    }

    /** J10 with 12 orders: 全部 shows 10, and 12 at its end, again after a switch to another tab. */
    @Test
    public void allTabPagesFromItsFirstPageAfterATabSwitch() throws Exception {
        login(RICH_CUSTOMER);
        Map<String, String> me = new HashMap<>();
        // The session id and token sent as parameters make these saves count for the logged-in
        // customer: 7 orders plus 5 gives 12.
        me.put("sessionId", session("sessionId"));
        me.put("encryptToken", session("Token"));
        for (int order = 0; order < 5; order++) {
            fetch("https://wap.shop.example/v1/Order.CalcSos?ProductDetailQuantities=101,1&IsSave=true", me);
        }
        MyOrderActivity orders = start(MyOrderActivity.class, intent(MyOrderActivity.class).putExtra("flag", 0));
        for (int visit = 0; visit < 2; visit++) {
            if (visit > 0) {
                // Switching to tab 1 and back checks that tab 0 starts again from its first page
                // rather than carrying on from the one loaded before.
                tab(orders, 1); // 待付款
            }
            RecyclerView all = tab(orders, 0);
            // The first page holds 10; loading more brings the other 2.
            assertEquals(10, count(all));
            loadMore(all);
            assertEquals(12, count(all));
        }
    }

    /** J10: the order screen left before its answer (not logged in, then no orders) takes it quietly. */
    @Test
    public void ordersLeftBeforeTheirAnswerTakeItQuietly() {
        for (int visit = 0; visit < 2; visit++) {
            if (visit > 0) {
                login(NEW_CUSTOMER);
            }
            // slowNetwork returns a Runnable that delivers the answers it holds back; running it
            // after the screen is destroyed checks that late answers end the test without an
            // exception.
            Runnable answers = slowNetwork();
            Robolectric.buildActivity(MyOrderActivity.class, intent(MyOrderActivity.class).putExtra("flag", 0))
                    .setup().pause().stop().destroy();
            answers.run();
        }
    }

    @Test
    public void finishedOrdersAreDeletedReviewedOrShowNoButtons() {
        login(RICH_CUSTOMER);
        MyOrderActivity orders = start(MyOrderActivity.class, intent(MyOrderActivity.class).putExtra("flag", 0));
        RecyclerView all = tab(orders, 0);
        // Row 6 is a cancelled order: none of its three buttons is shown.
        View cancelled = row(all, 6);
        for (int id : new int[]{R.id.tv_left, R.id.tv_center, R.id.tv_right}) {
            assertEquals(View.GONE, cancelled.findViewById(id).getVisibility());
        }
        row(all, 5).findViewById(R.id.tv_center).performClick(); // settled: 删除订单
        dialogClick(R.id.tv_right); // 否
        // Answering no keeps all 7 rows.
        assertEquals(7, count(all));
        row(all, 5).findViewById(R.id.tv_center).performClick();
        dialogClick(R.id.tv_left); // 是
        assertEquals("删除成功", latestToast());
        // A new order screen loads 6 orders from the server, so the deletion was kept there.
        assertEquals(6, count(tab(start(MyOrderActivity.class), 0)));

        View received = row(all, 4);
        received.findViewById(R.id.tv_right).performClick(); // 立即评价
        OrderStatusInfo.OrderListBean.ListBean.DataBean order = (OrderStatusInfo.OrderListBean.ListBean.DataBean)
                started(EluateActivity.class).getSerializableExtra("evaluate");
        assertEquals("OutStock/返现中", server.orderState(order.getID()));
        assertEquals("雪纺连衣裙", order.getSOItems().get(0).getProductName());
        // The order list closes when it opens the review.
        assertTrue(orders.isFinishing());
    }

    // ---------------------------------------------------------------- J11 order detail

    @Test
    public void orderDetailShowsTheOrderAndPaysTheWayChosen() {
        login(RICH_CUSTOMER);
        // Tab 1, row 1 is an unpaid order with two goods.
        OrderInformationActivity detail = detailFromList(1, 1);
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_goods_list)).getAdapter().getItemCount());
        assertEquals("阿青", text(detail, R.id.tv_name));
        assertEquals("世纪大道100号 8楼", text(detail, R.id.tv_address));
        assertEquals("141.0", text(detail, R.id.tv_pay));
        // The order number is kept for the payment notice below.
        String sono = text(detail, R.id.tv_order);

        click(detail, R.id.tv_right); // 付款
        choosePayment(R.id.rb_weixin);
        assertEquals(WX_APP_ID, Constants.WECHAT_APP_ID);
        // WeChat does not answer here, so no failure toast follows.
        assertFalse("支付失败".equals(latestToast()));
        click(detail, R.id.tv_right);
        choosePayment(R.id.rb_zhifubao);
        waitUntil("Alipay's answer", () -> "支付失败".equals(latestToast()));
        assertEquals("Origin/待付款", server.orderState(idOf(detail)));
        server.confirmPayment(sono);
        // A new detail screen loaded after the payment notice offers 提醒发货.
        assertEquals("提醒发货", text(detail(idOf(detail)), R.id.tv_right));
    }

    @Test
    public void orderDetailCancelsConfirmsReceiptAndOpensTheReview() {
        login(RICH_CUSTOMER);
        OrderInformationActivity unpaid = detailFromList(1, 0);
        click(unpaid, R.id.tv_center); // 取消订单
        dialogClick(R.id.tv_left);
        assertEquals("取消成功", latestToast());
        assertEquals("Abandon/已作废", server.orderState(idOf(unpaid)));
        // The detail screen closes after a cancellation.
        assertTrue(unpaid.isFinishing());

        OrderInformationActivity shipped = detailFromList(3, 0); // its 查看物流: in the logistics test
        click(shipped, R.id.tv_right); // 确认收货
        assertEquals("收货成功", latestToast());
        assertEquals("OutStock/返现中", server.orderState(idOf(shipped)));

        // A new detail screen is loaded so the received state, with its 立即评价 button, comes from
        // the server.
        OrderInformationActivity received = detail(idOf(shipped));
        click(received, R.id.tv_right); // 立即评价
        OrderStatusInfo.OrderListBean.ListBean.DataBean order = (OrderStatusInfo.OrderListBean.ListBean.DataBean)
                started(EluateActivity.class).getSerializableExtra("evaluate");
        assertEquals(idOf(shipped), order.getID());
        assertEquals("直筒牛仔裤", order.getSOItems().get(0).getProductName());
    }

    // ---------------------------------------------------------------- J12 write a review

    @Test
    public void reviewOfEachItemIsKeptByTheShop() throws Exception {
        login(RICH_CUSTOMER);
        OrderInformationActivity detail = detailFromList(1, 1); // two items
        int id = idOf(detail);
        // The order is paid, shipped and received before it can be reviewed; each detail(id)
        // starts a new screen that reloads the current state.
        click(detail, R.id.tv_right);
        choosePayment(R.id.rb_weixin);
        server.confirmPayment(text(detail, R.id.tv_order));
        server.shipOrder(id);
        click(detail(id), R.id.tv_right); // 确认收货
        click(detail(id), R.id.tv_right); // 立即评价

        EluateActivity review = opened(EluateActivity.class);
        ListView items = review.findViewById(R.id.listview);
        // One review row per item: a remark is typed on the first and three stars set on the
        // second.
        assertEquals(2, items.getChildCount());
        ((EditText) items.getChildAt(0).findViewById(R.id.et_remark)).setText("裙子版型很好");
        ((RatingBar) items.getChildAt(1).findViewById(R.id.rb_star)).setRating(3);
        click(review, R.id.title_right);
        assertEquals("评价成功", latestToast());
        assertTrue(review.isFinishing());
        // The shop's remarks for both products carry what was entered, so each item's review was
        // kept.
        assertTrue(fetch("https://wap.shop.example/v1/ProductRemark?productId=1101", null).contains("裙子版型很好"));
        assertTrue(fetch("https://wap.shop.example/v1/ProductRemark?productId=2401", null).contains("\"Star\":3"));
        assertEquals("查看物流", text(detail(id), R.id.tv_right)); // reviewed: no more 立即评价
    }

    // ---------------------------------------------------------------- J13 logistics and returns

    @Test
    public void logisticsRefundAndReturnPagesAreAskedWithTheSession() throws Exception {
        login(RICH_CUSTOMER);
        OrderInformationActivity shipped = detailFromList(3, 0);
        RecyclerView items = shipped.findViewById(R.id.rv_goods_list);
        items.getChildAt(0).findViewById(R.id.tv_return).performClick();
        // The refund screen gets the order item id as its "flag" extra, and the refund page
        // address is built from it.
        Intent refund = started(ReturnGoodsActivity.class);
        assertServed(start(ReturnGoodsActivity.class, refund),
                "https://wap.shop.example/customer/Refund/add?soitemid=" + refund.getStringExtra("flag"), "直筒牛仔裤");

        click(shipped, R.id.tv_center); // 查看物流
        Intent express = started(OrderExpressActivity.class);
        assertEquals(String.valueOf(idOf(shipped)), express.getStringExtra("orderId"));
        WebView page = start(OrderExpressActivity.class, express).findViewById(R.id.webview);
        Uri url = Uri.parse(shadowOf(page).getLastLoadedUrl());
        assertEquals("/JoinedActivity/DeliveryDetailView", url.getPath());
        // The logistics page takes the order id as its shipTypeID parameter.
        assertEquals(String.valueOf(idOf(shipped)), url.getQueryParameter("shipTypeID"));
        assertTrue(load(page).contains("已发货"));

        MainActivity main = start(MainActivity.class);
        click(main, R.id.rb_mine);
        click(main, R.id.tv_return_goods);
        page = opened(OrderStatusActivity.class).findViewById(R.id.wv_orderstatus);
        url = Uri.parse(shadowOf(page).getLastLoadedUrl());
        // The returns page is asked for with the session id and token in its query.
        assertEquals(session("sessionId"), url.getQueryParameter("sessionId"));
        assertEquals(session("Token"), url.getQueryParameter("encryptToken"));
        assertTrue(load(page).contains("退货记录"));
    }

    // ---------------------------------------------------------------- helpers

    private OrderTotalActivity checkout(String sign) {
        // The sign extra lists productId,quantity pairs split by semicolons.
        return start(OrderTotalActivity.class, intent(OrderTotalActivity.class).putExtra("sign", sign));
    }

    /** In the open payment popup: ticks the box (or keeps the balance, -1) and confirms. */
    private void choosePayment(int box) {
        settle(); // the popup's balance and pay-password flags
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // -1 leaves the preselected balance method untouched.
        if (box != -1) {
            popup.findViewById(box).performClick();
        }
        popup.findViewById(R.id.bt_confirm).performClick();
        // Settling after confirming lets the answer's toasts, dialogs and started activities
        // appear before the caller checks them.
        settle();
    }

    /** Presses the keys of the pay-password keypad (XNumberKeyboardView) of the latest dialog. */
    private void typeKeys(String keys) {
        ViewGroup keyboard = ShadowDialog.getLatestDialog().findViewById(R.id.keyboard);
        // For each character, every key on every keypad row is scanned and each key labelled with
        // it is clicked; a character with no key is skipped without any error.
        for (char k : keys.toCharArray()) {
            for (int r = 0; r < keyboard.getChildCount(); r++) {
                ViewGroup keyRow = (ViewGroup) keyboard.getChildAt(r);
                for (int c = 0; c < keyRow.getChildCount(); c++) {
                    TextView key = (TextView) keyRow.getChildAt(c);
                    if (key.getText().toString().equals(String.valueOf(k))) {
                        key.performClick();
                    }
                }
            }
        }
        // The password is checked and the payment answered only after this settle.
        settle();
    }

    private void dialogClick(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog, id);
        // The click must also close the dialog.
        assertFalse(dialog.isShowing());
    }

    /** The list of one tab of the order screen, once shown. */
    private RecyclerView tab(MyOrderActivity orders, int tab) {
        ((TabLayout) orders.findViewById(R.id.tab)).getTabAt(tab).select();
        // Settling lets the selected tab's fragment create its view and load its orders.
        settle();
        // The fragment is looked up by the "android:switcher:<pager id>:<position>" tag that
        // FragmentPagerAdapter gives its pages.
        return orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab)
                .getView().findViewById(R.id.recycleview_order);
    }

    /** The order detail reached by tapping a product of a row in a tab of the order screen. */
    private OrderInformationActivity detailFromList(int tab, int position) {
        // Each call starts a new order screen and taps the first product of the chosen row.
        ListView products = row(tab(start(MyOrderActivity.class), tab), position).findViewById(R.id.lv);
        products.performItemClick(products.getChildAt(0), 0, 0);
        return opened(OrderInformationActivity.class);
    }

    private OrderInformationActivity detail(int orderId) {
        // The detail screen takes the order id as a string extra.
        return start(OrderInformationActivity.class, intent(OrderInformationActivity.class)
                .putExtra("orderinformation", String.valueOf(orderId)));
    }

    private static int idOf(OrderInformationActivity detail) {
        // Reads back the id that detail or the order list put in the intent.
        return Integer.parseInt(detail.getIntent().getStringExtra("orderinformation"));
    }

    private double cash(int customerId) {
        String info = server.customerInfo(customerId);
        // The regex keeps only the digits and dots after "CashableAmt":, so 862.0 comes from
        // ..."CashableAmt":862.0...; without that key the whole JSON is left and parseDouble
        // throws.
        return Double.parseDouble(info.replaceAll(".*\"CashableAmt\":([0-9.]+).*", "$1"));
    }
}
