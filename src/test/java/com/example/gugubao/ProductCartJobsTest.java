/*
 * Robolectric tests for the product detail screen and the SKU dialog that adds to the cart or buys
 * now. They also cover the cart, both as a tab of the main screen and as its own activity. Detail
 * screens are opened with an id in the product_id extra, and the detail pager's pages are read
 * through the detail fragment class's static fragment map. Attribute tags in the latest dialog are
 * picked by their text. Cart tests tick rows and change quantities through the row views, calling
 * settle() after each tap before reading totals. They then compare the money text, the fake
 * server's cart and the checkout intent's sign extra.
 */
package com.example.gugubao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.example.gugubao.activity.MainActivity;
import com.example.gugubao.activity.OrderTotalActivity;
import com.example.gugubao.activity.ProductDetailsActivity;
import com.example.gugubao.activity.RegisterLoginActivity;
import com.example.gugubao.activity.ShoppingCarActivity;
import com.example.gugubao.bean.productDetailBean.RemarkBean;
import com.example.gugubao.fragment.ProductDetelBean.ProductDetailFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J05 product detail, J06 SKU choice and add to cart, J07 the cart. */
public class ProductCartJobsTest extends AppTest {

    /** J05: pictures, prices, description images and reviews; favourite twice; share. */
    @Test
    public void productDetailShowsTheProductTogglesTheFavouriteAndShares() {
        login(RICH_CUSTOMER);
        // The current price has no currency sign, while the struck original price and the
        // deduction each carry one.
        ProductDetailsActivity a = detail("902");
        assertEquals("雪纺连衣裙", text(a, R.id.tv_product_Name));
        assertEquals("189.0", text(a, R.id.tv_product_price));
        assertEquals("￥302.0", text(a, R.id.tv_price_out_of_style));
        assertTrue(struck(a.getWindow().getDecorView(), R.id.tv_price_out_of_style));
        assertEquals("￥19.0", text(a, R.id.tv_price_diduction));
        // The banner widget holds a ViewPager as its first child, and that pager's adapter count
        // is the number of pictures.
        ViewPager banner = (ViewPager) ((ViewGroup) a.findViewById(R.id.cbc_banner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        // Page 0 lists the two description image URLs, and page 1 lists the three reviews, the
        // first being the text checked below.
        ListView images = page(0);
        assertEquals(2, images.getAdapter().getCount());
        assertEquals("http://img.shop.example/product/9/d2.jpg", images.getAdapter().getItem(1));
        ListView reviews = page(1);
        assertEquals(3, reviews.getAdapter().getCount());
        assertEquals("面料很舒服，颜色和图片一样，很仙。",
                ((RemarkBean.ProductRemarkListBean.ListBean.DataBean) reviews.getAdapter().getItem(0)).Remark);
        detail("101"); // its product has a review of its own
        // page() reads the static map, so after product 101 opens it returns that screen's reviews
        // page, which has one review.
        assertEquals(1, page(1).getAdapter().getCount());

        // The seed has product 9 among this customer's favourites.
        click(a, R.id.ll_add_love);
        assertEquals("取消收藏", latestToast());
        click(a, R.id.ll_add_love);
        assertEquals("收藏成功", latestToast());

        click(a, R.id.title_right);
        // The share button opens a dialog. Its weixin entry reports a failed share by toast and
        // dismisses the dialog.
        click(ShadowDialog.getLatestDialog(), R.id.fl_weixin);
        assertEquals("分享失败啦", latestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** J05 after a recreation (a rotation): the rebuilt pages show the description images and reviews. */
    @Test
    public void productDetailPagesAreRebuiltAfterARecreation() {
        // Recreation rebuilds the pager's fragments, which are found by the FragmentPagerAdapter
        // tag "android:switcher:" plus pager id plus position. Each must show its list again: 2
        // images on page 0 and 3 reviews on page 1. This test runs without a login.
        ActivityController<ProductDetailsActivity> a = launch(ProductDetailsActivity.class,
                intent(ProductDetailsActivity.class).putExtra("product_id", "902"));
        a.recreate();
        settle();
        for (int position = 0; position < 2; position++) {
            Fragment rebuilt = a.get().getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.wrap_viewPage + ":" + position);
            ListView list = rebuilt.getView().findViewById(R.id.listview);
            assertEquals(position == 0 ? 2 : 3, list.getAdapter().getCount());
        }
    }

    /** J06: a colour and a size, the quantity capped at the stock, into the cart. */
    @Test
    public void chosenSkuGoesIntoTheCartWithAQuantityWithinStock() {
        int id = login(NEW_CUSTOMER);
        ProductDetailsActivity a = detail("801");
        click(a, R.id.tv_add_shoppingcar);
        Dialog sku = ShadowDialog.getLatestDialog();
        tap(sku, "藏青");
        tap(sku, "M");
        // The selection text lists size before colour, although colour was tapped first.
        assertEquals("尺码:M,颜色:藏青", text(sku, R.id.tv_prop_selected));
        View stepper = sku.findViewById(R.id.nsv_number);
        // Child 2 of the stepper is the plus button and child 1 the number. Five taps stop at 3,
        // so SKU 804 goes into the cart three times and the badge shows +3.
        for (int i = 0; i < 5; i++) {
            ((ViewGroup) stepper).getChildAt(2).performClick();
        }
        assertEquals("3", ((TextView) ((ViewGroup) stepper).getChildAt(1)).getText().toString());
        click(sku, R.id.bt_sure);
        assertFalse(sku.isShowing());
        assertEquals("+3", text(a, R.id.tv_count));
        assertEquals("804x3", server.cart(id));
    }

    /** J06 mistakes (nothing, an attribute missing, a combination no SKU has), then buy now. */
    @Test
    public void buyNowChecksTheChoiceThenStartsCheckout() {
        login(NEW_CUSTOMER);
        ProductDetailsActivity a = detail("2501");
        click(a, R.id.tv_action_buy);
        Dialog sku = ShadowDialog.getLatestDialog();
        // Confirming with nothing chosen, then with two of the three attributes, then with a
        // combination no SKU has, gives a toast of its own each time and starts nothing.
        click(sku, R.id.bt_sure);
        assertEquals("请选择商品", latestToast());
        tap(sku, "白色");
        tap(sku, "70x140");
        click(sku, R.id.bt_sure);
        assertEquals("请选择厚度", latestToast());
        tap(sku, "标准");
        click(sku, R.id.bt_sure);
        assertEquals("该商品已经售完，请重新选择", latestToast());
        assertNull(nextStarted());

        // A stocked thickness and one plus tap give quantity 2. The checkout intent's sign is the
        // id and the quantity joined by a comma.
        tap(sku, "加厚");
        ((ViewGroup) sku.findViewById(R.id.nsv_number)).getChildAt(2).performClick();
        click(sku, R.id.bt_sure);
        Intent next = started(OrderTotalActivity.class);
        assertEquals("2501,2", next.getStringExtra("sign"));
    }

    /** J05/J06 for a product the shop no longer has: buying, adding and the favourite do nothing. */
    @Test
    public void goneProductOffersNothingToBuyAddOrFavourite() {
        login(NEW_CUSTOMER);
        // Product 99999 does not exist, so the three taps must do nothing.
        ProductDetailsActivity a = detail("99999");
        assertEquals("商品不存在", latestToast());
        click(a, R.id.tv_action_buy);
        click(a, R.id.tv_add_shoppingcar);
        click(a, R.id.ll_add_love);
        // The latest dialog, whichever it is, has no confirm button, so no SKU dialog was opened.
        assertNull("no SKU choice", ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure));
        assertFalse(a.findViewById(R.id.iv_add_love).isSelected());
        assertFalse(a.isFinishing());
    }

    /** J06/J05 logged out: buying and adding go to the login screen; the favourite closes it. */
    @Test
    public void loggedOutShopperIsSentToLogin() {
        // Logged out, adding and buying each start the login screen, while the favourite toasts a
        // request to log in and finishes the detail screen.
        ProductDetailsActivity a = detail("902");
        click(a, R.id.tv_add_shoppingcar);
        started(RegisterLoginActivity.class);
        click(a, R.id.tv_action_buy);
        started(RegisterLoginActivity.class);
        click(a, R.id.ll_add_love);
        assertEquals("请先登录", latestToast());
        assertTrue(a.isFinishing());
    }

    /** J07 on tab 3: tick both lines, raise a quantity, delete the first line, check out. */
    @Test
    public void cartTabTotalsTheTickedLinesDeletesAndChecksOut() {
        int id = login(RICH_CUSTOMER);
        MainActivity a = start(MainActivity.class);
        click(a, R.id.rb_shoppingcar);
        RecyclerView list = (RecyclerView) a.findViewById(R.id.rv_goods_list);
        assertEquals("儿童摇粒绒外套", text(row(list, 0), R.id.tv_name));
        assertEquals("纯棉圆领T恤", text(row(list, 1), R.id.tv_name));
        assertEquals("白色 S", text(row(list, 1), R.id.tv_color));
        tick(list, 0);
        tick(list, 1);
        assertEquals("￥217.0", money(a));
        ((ViewGroup) row(list, 1).findViewById(R.id.cv_count)).getChildAt(2).performClick();
        settle();
        assertEquals("￥276.0", money(a));

        row(list, 0).findViewById(R.id.iv_delete).performClick();
        settle();
        assertEquals("删除成功", latestToast());
        assertEquals("101x2", server.cart(id));
        assertEquals("纯棉圆领T恤", text(row(list, 0), R.id.tv_name));
        // The remaining row keeps its tick after the deletion rebinds the list, which is why the
        // total stays at 177.0.
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.cb_select)).isChecked());
        assertEquals("￥177.0", money(a));

        click(a, R.id.bt_balance);
        Intent next = started(OrderTotalActivity.class);
        // The sign carries the quantity shown on screen, 3, with SKU 101.
        assertEquals("101,3", next.getStringExtra("sign"));
    }

    /**
     * J07 with 11 lines, in the cart tab and the cart screen: the end of the list loads the 11th
     * after the first 10, again after a return from another screen; select all ticks it.
     */
    @Test
    public void cartOfElevenLinesLoadsTheLastAtItsEndAfterEachReturn() {
        int id = login(RICH_CUSTOMER);
        // SKUs 301 to 1101 are added once each: products 3 to 11 make nine lines, plus the two
        // seeded ones, for 11 in all. The same check then runs on the cart tab and on the cart
        // activity.
        for (int product = 3; product <= 11; product++) {
            server.addToCart(id, product * 100 + 1, 1);
        }
        ActivityController<MainActivity> main = launch(MainActivity.class, intent(MainActivity.class));
        click(main.get(), R.id.rb_shoppingcar);
        pagesAfterEachReturn(main);
        pagesAfterEachReturn(launch(ShoppingCarActivity.class, intent(ShoppingCarActivity.class)));
    }

    private void pagesAfterEachReturn(ActivityController<?> screen) {
        RecyclerView list = screen.get().findViewById(R.id.rv_goods_list);
        // Each visit first shows a page of 10 lines, and loadMore brings in the 11th. On the
        // second visit, pausing and resuming must bring the list back to 10 lines rather than keep
        // or duplicate 11.
        for (int visit = 0; visit < 2; visit++) {
            if (visit > 0) {
                screen.pause().resume();
                settle();
            }
            assertEquals(10, count(list));
            loadMore(list);
            assertEquals(11, count(list));
        }
        // Select all must also tick row index 10, which arrived only with the later page.
        click(screen.get(), R.id.cb_selected_all);
        assertTrue(((CheckBox) row(list, 10).findViewById(R.id.cb_select)).isChecked());
    }

    /** J07 in ShoppingCarActivity: select all totals every line; with none ticked checkout does nothing. */
    @Test
    public void cartScreenSelectsAllAndChecksOutNothingUnticked() {
        login(RICH_CUSTOMER);
        ShoppingCarActivity a = start(ShoppingCarActivity.class);
        RecyclerView list = (RecyclerView) a.findViewById(R.id.rv_goods_list);
        // Select all ticks both lines for 217.0, the same total as ticking them one by one on the
        // tab. Unticking all gives ￥0.00, with two decimals unlike the other totals, and checkout
        // then starts nothing.
        click(a, R.id.cb_selected_all);
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.cb_select)).isChecked());
        assertTrue(((CheckBox) row(list, 1).findViewById(R.id.cb_select)).isChecked());
        assertEquals("￥217.0", money(a));
        click(a, R.id.cb_selected_all);
        assertEquals("￥0.00", money(a));
        click(a, R.id.bt_balance);
        assertNull(nextStarted());
    }

    private ProductDetailsActivity detail(String skuId) {
        return start(ProductDetailsActivity.class, intent(ProductDetailsActivity.class).putExtra("product_id", skuId));
    }

    /** The list of the detail pager's page: 0 description images, 1 reviews. */
    private static ListView page(int position) {
        // The map is static, so this returns the pages of whichever detail screen filled it last.
        // A position with no fragment makes the call fail.
        return (ListView) ProductDetailFragment.fragmentMap.get(position).getView().findViewById(R.id.listview);
    }

    /** Taps the SKU dialog's tag with this text. */
    private void tap(Dialog dialog, String value) {
        // Takes the first TextView in the dialog whose text equals the value exactly. get() throws
        // NoSuchElementException when none matches, which fails the test.
        views(dialog.getWindow().getDecorView(), TextView.class).stream()
                .filter(t -> value.contentEquals(t.getText())).findFirst().get().performClick();
        settle();
    }

    private static String money(Activity a) {
        return text(a, R.id.tv_money);
    }

    private void tick(RecyclerView list, int position) {
        // Clicking the row's checkbox, then settle(), before the caller reads the total.
        row(list, position).findViewById(R.id.cb_select).performClick();
        settle();
    }
}
