/*
 * Drives the single-item and package valuation screens through their choices. It checks that
 * valuation is refused until every choice is made, and that the coin count passed to
 * CalculateValueActivity follows the expected formula. The result screen's counter and buttons are
 * checked last. Brands are picked by starting BrandActivity from the captured intent and feeding
 * its result back with receiveResult, since Robolectric does not run a started activity itself.
 * syncBrands runs the brand-sync service that MainActivity requested, so the brand list has data;
 * clickRow clicks a ListView row by adapter position.
 */
package com.example.gugubao;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SearchView;

import com.example.gugubao.activity.BrandActivity;
import com.example.gugubao.activity.CalculateValueActivity;
import com.example.gugubao.activity.MainActivity;
import com.example.gugubao.activity.MyChestActivity;
import com.example.gugubao.activity.OnePartsGuActivity;
import com.example.gugubao.activity.TwoPartsGuActivity;
import com.example.gugubao.activity.WhatGuGuBiActivity;
import com.example.gugubao.service.syncTackService;
import com.example.gugubao.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J22–J24: valuing one item or a package, and the valuation result. */
public class ValuationJobsTest extends AppTest {

    @Test
    public void valueOneItemWithABrandFromTheSyncedBrandFile() {
        int me = login(RICH_CUSTOMER);
        MainActivity main = start(MainActivity.class);
        // Done before the valuation tab, so the brand file is saved by the time BrandActivity
        // lists brands.
        syncBrands();
        click(main, R.id.rb_gu);
        main.findViewById(R.id.tv_danjiangu1).performClick();
        OnePartsGuActivity one = opened(OnePartsGuActivity.class);
        // A brand through its arrow before a style: kept, its price ranges wait for the style.
        click(one, R.id.cb_up_down_brand);
        Intent early = nextStarted();
        BrandActivity first = start(BrandActivity.class, early);
        clickRow(first.findViewById(R.id.lv_topbrand), 0);
        shadowOf(one).receiveResult(early, Activity.RESULT_OK, shadowOf(first).getResultIntent());
        settle();
        // With a brand but no style, the price-range list stays hidden.
        assertEquals(View.GONE, one.findViewById(R.id.lv_primecost).getVisibility());
        click(one, R.id.rl_type); // the style grid again
        // 衬衫 (style 2): choosing a style opens the brand list for a result.
        row(one.findViewById(R.id.rv_type), 1).performClick();
        Intent toBrand = nextStarted();
        BrandActivity brand = start(BrandActivity.class, toBrand);
        ListView brands = brand.findViewById(R.id.lv_topbrand);
        // Six brands for this style before the search, and one after it: the query filters the
        // adapter itself.
        assertEquals(6, brands.getAdapter().getCount());
        ((SearchView) brand.findViewById(R.id.sv_search)).setQuery("naike", false);
        settle();
        assertEquals(1, brands.getAdapter().getCount());
        clickRow(brands, 0);
        shadowOf(one).receiveResult(toBrand, Activity.RESULT_OK, shadowOf(brand).getResultIntent());
        settle();
        assertEquals("Nike耐克", text(one, R.id.tv_brand_content));
        // Choosing the selected brand again keeps it.
        click(one, R.id.rl_brand);
        Intent again = nextStarted();
        BrandActivity same = start(BrandActivity.class, again);
        // The selected-brand row returns the brand already chosen, so the choice survives the
        // round trip.
        click(same, R.id.ll_selected_brand);
        shadowOf(one).receiveResult(again, Activity.RESULT_OK, shadowOf(same).getResultIntent());
        settle();
        // Nike is a hot brand: its price ranges are the first tier; 500-1000元, then 九成新.
        clickRow(one.findViewById(R.id.lv_primecost), 1);
        click(one, R.id.bt_guzhi);
        assertNull("no valuation before the wear degree", nextStarted());
        clickRow(one.findViewById(R.id.lv_newold), 1);
        click(one, R.id.bt_guzhi);
        Intent result = started(CalculateValueActivity.class);
        // round(750 x 1.0 x 1.2 x 0.8 x 0.1) = 72 coins, kept in the chest
        assertEquals(72, result.getIntExtra("gugubi", -1));
        assertEquals(4, server.chest(me).size());
    }

    @Test
    public void valueAPackageOfTwoTypes() {
        int me = login(RICH_CUSTOMER);
        TwoPartsGuActivity two = start(TwoPartsGuActivity.class);
        click(two, R.id.rl_count);
        assertNull("no count before a type", shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        // 上衣 and 裤子 (styles 11 and 12)
        row(two.findViewById(R.id.rv_type), 0).performClick();
        row(two.findViewById(R.id.rv_type), 1).performClick();
        click(two, R.id.rl_type);
        assertNull("the type row opens no count", shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        click(two, R.id.rl_type);
        click(two, R.id.rl_old_new);
        assertEquals("no wear degree before a count", View.GONE, two.findViewById(R.id.lv_newold).getVisibility());
        click(two, R.id.bt_guzhi);
        assertNull("no valuation before a count", nextStarted());
        click(two, R.id.rl_count);
        // The wheel left at its lowest value: as many pieces as types.
        PopupWindow count = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        count.getContentView().findViewById(R.id.tv_count).performClick();
        settle();
        assertEquals("2", text(two, R.id.tv_count));
        click(two, R.id.bt_guzhi);
        assertNull("no valuation before the wear degree", nextStarted());
        // Row 2 of the wear list is 七成新, factor 0.6: (3 + 4) / 2 = 3.5, times 2 pieces = 7, times
        // 0.6 = 4.2, which rounds to 4.
        clickRow(two.findViewById(R.id.lv_newold), 2);
        click(two, R.id.bt_guzhi);
        Intent result = started(CalculateValueActivity.class);
        // round((3 + 4) / 2 x 2 pieces x 0.6 for 七成新) = 4 coins, kept in the chest
        assertEquals(4, result.getIntExtra("gugubi", -1));
        assertEquals(4, server.chest(me).size());
    }

    @Test
    public void theResultCountsUpAndLeadsOn() throws Exception {
        login(RICH_CUSTOMER);
        Intent valued = intent(CalculateValueActivity.class);
        CalculateValueActivity result = start(CalculateValueActivity.class, valued.putExtra("gugubi", 72));
        // Lets three seconds of posted work run, so the counter has reached 72 before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("72", text(result, R.id.auto_tv));
        // With 0 the text reads 0 without any idling.
        CalculateValueActivity nothing = start(CalculateValueActivity.class, intent(CalculateValueActivity.class).putExtra("gugubi", 0));
        assertEquals("0", text(nothing, R.id.auto_tv));
        click(result, R.id.tv_gugubi_what);
        assertServed(opened(WhatGuGuBiActivity.class), "https://wap.shop.example/Help/GGB", "什么是咕咕币");
        click(result, R.id.tv_pick_send);
        started(MyChestActivity.class);
        click(result, R.id.tv_add_shopping_mall);
        Intent mall = started(MainActivity.class);
        assertEquals("page_main", mall.getStringExtra("main_position"));
        // Tapped last, since it finishes the result screen that the earlier taps share.
        click(result, R.id.tv_again_calculate);
        assertTrue(result.isFinishing());
    }

    /** MainActivity starts the brand sync; the system would run the service with that intent. */
    private void syncBrands() {
        // Robolectric only records startService. The IntentService is therefore built with that
        // intent, and startCommand(0, 1) delivers it with start id 1.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(syncTackService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildIntentService(syncTackService.class, service).create().startCommand(0, 1);
        settle();
        // The sqliteVersion flag turning true is taken as the sign that the brands are saved.
        waitUntil("brands saved", () -> SpUtils.getSharedPrefrenceForBoolean(RuntimeEnvironment.getApplication(), "sqliteVersion"));
    }

    private void clickRow(ListView list, int position) {
        // getChildAt takes an index among the rows on screen, so the adapter position is shifted
        // by the first visible position. A row scrolled out of view gives null.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        settle();
    }
}
