package com.example.gugubao;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.example.gugubao.activity.BecomeMemberProtectActivity;
import com.example.gugubao.activity.BecomeMemberWebViewActivity;
import com.example.gugubao.activity.BuyingSpreeActivity;
import com.example.gugubao.activity.CalculateValueActivity;
import com.example.gugubao.activity.ExchangeDetailActivity;
import com.example.gugubao.activity.ExchangeRecordActivity;
import com.example.gugubao.activity.GuGuCoinActivity;
import com.example.gugubao.activity.LookExpressActivity;
import com.example.gugubao.activity.MainActivity;
import com.example.gugubao.activity.MemberPrivilegeActivity;
import com.example.gugubao.activity.MineActivity;
import com.example.gugubao.activity.RegisterLoginActivity;
import com.example.gugubao.activity.ThreeDistributionActivity;
import com.example.gugubao.activity.WhatGuGuBiActivity;
import com.example.gugubao.fragment.MyFragmentManagers;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J33: the Mine tab's web pages, each reached from its entry and served for the session. */
public class WebPagesJobsTest extends AppTest {

    @Test
    @SuppressWarnings("unchecked")
    public void eachWebPageLoadsWithTheSessionAndIsServedWithTheCustomersData() throws Exception {
        login(RICH_CUSTOMER);
        click(start(MainActivity.class), R.id.rb_mine);
        // entry on the Mine tab, screen, URL, what the served page shows of this customer
        Object[][] mineTab = {
                {R.id.rl_mynews, MineActivity.class, "http://wap.mall.example/customer/home/sysmsglist", "恭喜您成为环保大使"},
                {R.id.rl_myactivity, MineActivity.class, "http://wap.mall.example/JoinedActivity/list", "已寄出"},
                {R.id.rl_mycllection, MineActivity.class, "http://wap.mall.example/customer/ProductFavorite", "雪纺连衣裙"},
                {R.id.rl_feedback, MineActivity.class, "http://wap.mall.example/customer/home/Suggestion", "<textarea name='content'"},
                {R.id.ll_gugubi, GuGuCoinActivity.class, "https://wap.shop.example/Customer/Balance/GuGu", "注册赠送咕咕币 +500.00"},
        };
        for (Object[] row : mineTab) {
            mineTab((Integer) row[0]).performClick();
            assertServed(opened((Class<? extends Activity>) row[1]), (String) row[2], (String) row[3]);
        }

        mineTab(R.id.title_right).performClick();
        ThreeDistributionActivity member = opened(ThreeDistributionActivity.class);
        click(member, R.id.rl_member_p);
        assertServed(opened(MemberPrivilegeActivity.class), "http://wap.mall.example/Customer/Guide/Privileges", "三级伙伴佣金");
        click(member, R.id.rl_buy_spree);
        assertServed(opened(BuyingSpreeActivity.class), "http://wap.shop.example/shoppingcart/payareadaifee", "当前身份：省代");

        // Exchange records: the second parcel (newest first) has been sent.
        ExchangeRecordActivity records = start(ExchangeRecordActivity.class);
        View sent = row(records.findViewById(R.id.rv_exchange_list), 1);
        sent.findViewById(R.id.tv_right).performClick();
        Intent look = nextStarted();
        int joinId = look.getIntExtra("id", -1);
        assertServed(start(LookExpressActivity.class, look),
                "https://wap.mall.example/JoinedActivity/DeliveryView?deliveryNo=SF1234567890&JoinId=" + joinId, "SF1234567890");
        sent.performClick();
        assertServed(opened(ExchangeDetailActivity.class), "http://wap.shop.example/gz/ClothingParticulars?joinID=" + joinId, "状态：已寄出");

        click(start(CalculateValueActivity.class, intent(CalculateValueActivity.class).putExtra("gugubi", 30)), R.id.tv_gugubi_what);
        assertServed(opened(WhatGuGuBiActivity.class), "https://wap.shop.example/Help/GGB", "什么是咕咕币");
        click(start(RegisterLoginActivity.class), R.id.tv_protect);
        assertServed(opened(BecomeMemberProtectActivity.class), "https://wap.member-shop.example/home/UserProtocol", "用户服务协议");

        // A customer who is no agent becomes one through the agency entry.
        login(NEW_CUSTOMER);
        click(start(ThreeDistributionActivity.class), R.id.rl_become_agency);
        assertServed(opened(BecomeMemberWebViewActivity.class), "https://wap.member-shop.example/shoppingcart/paydaifee", "当前身份：非代理");
    }

    @Test
    public void aMinePageClosesWhenTheCustomerComesBackToIt() {
        login(RICH_CUSTOMER);
        ActivityController<MineActivity> page = Robolectric.buildActivity(MineActivity.class,
                intent(MineActivity.class).putExtra("MINEPAGE", 10)).setup();
        page.pause().stop().restart();
        assertTrue(page.get().isFinishing());
    }

    private static View mineTab(int id) {
        return MyFragmentManagers.getInstance().getFragment(4).getView().findViewById(id);
    }

    /** The screen the app asked to start last, opened with that intent. */
    private <T extends Activity> T opened(Class<T> type) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /**
     * The screen's WebView was asked for the URL with WebViewUrlUtils' session headers, and the
     * stand-in, asked the same, serves a page that shows the text.
     */
    static void assertServed(Activity screen, String url, String shows) throws IOException {
        ShadowWebView web = shadowOf(webView(screen.getWindow().getDecorView()));
        assertEquals(url, web.getLastLoadedUrl());
        Map<String, String> headers = web.getLastAdditionalHttpHeaders();
        assertEquals(session(), headers.get("sessionId"));
        String page = fetch(url, headers);
        assertTrue(url + " shows " + shows + ":\n" + page, page.contains(shows));
    }

    static String session() {
        return com.example.gugubao.utils.SpUtils.getSharedPrefrenceForString(RuntimeEnvironment.getApplication(), "sessionId");
    }

    /** GET url with the headers from the stand-in: the page's text. */
    static String fetch(String url, Map<String, String> headers) throws IOException {
        Request request = new Request.Builder().url(url).headers(Headers.of(headers)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(200, response.code());
            return response.body().string();
        }
    }

    static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list's row at the position, laid out. */
    static View row(View list, int position) {
        RecyclerView recycler = (RecyclerView) list;
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 4000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }
}
