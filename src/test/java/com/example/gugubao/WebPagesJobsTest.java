package com.example.gugubao;

import android.app.Activity;

import com.example.gugubao.activity.BecomeMemberProtectActivity;
import com.example.gugubao.activity.GuGuCoinActivity;
import com.example.gugubao.activity.MainActivity;
import com.example.gugubao.activity.MineActivity;
import com.example.gugubao.activity.RegisterLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertTrue;

/**
 * J33: the Mine tab's web pages, each reached from its entry and served for the session. The web
 * pages of other jobs are in their tests (member centre, exchange records, valuation result).
 */
public class WebPagesJobsTest extends AppTest {

    @Test
    @SuppressWarnings("unchecked")
    public void eachWebPageLoadsWithTheSessionAndIsServedWithTheCustomersData() throws Exception {
        login(RICH_CUSTOMER);
        click(start(MainActivity.class), R.id.rb_mine);
        // entry on the Mine tab, screen, URL, what the served page shows of this customer
        Object[][] mineTab = {
                {R.id.rl_mynews, MineActivity.class, "https://wap.mall.example/customer/home/sysmsglist", "恭喜您成为环保大使"},
                {R.id.rl_myactivity, MineActivity.class, "https://wap.mall.example/JoinedActivity/list", "已寄出"},
                {R.id.rl_mycllection, MineActivity.class, "https://wap.mall.example/customer/ProductFavorite", "雪纺连衣裙"},
                {R.id.rl_feedback, MineActivity.class, "https://wap.mall.example/customer/home/Suggestion", "<textarea name='content'"},
                {R.id.ll_gugubi, GuGuCoinActivity.class, "https://wap.shop.example/Customer/Balance/GuGu", "注册赠送咕咕币 +500.00"},
        };
        for (Object[] row : mineTab) {
            mineTab().getView().findViewById((Integer) row[0]).performClick();
            assertServed(opened((Class<? extends Activity>) row[1]), (String) row[2], (String) row[3]);
        }

        // The agreement page of the login screen.
        click(start(RegisterLoginActivity.class), R.id.tv_protect);
        assertServed(opened(BecomeMemberProtectActivity.class), "https://wap.member-shop.example/home/UserProtocol", "用户服务协议");
    }

    @Test
    public void aMinePageClosesWhenTheCustomerComesBackToIt() {
        login(RICH_CUSTOMER);
        ActivityController<MineActivity> page = Robolectric.buildActivity(MineActivity.class,
                intent(MineActivity.class).putExtra("MINEPAGE", 10)).setup();
        page.pause().stop().restart();
        assertTrue(page.get().isFinishing());
    }
}
