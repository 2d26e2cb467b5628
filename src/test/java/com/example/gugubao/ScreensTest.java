/*
 * Logs a customer in and opens the Mine tab, then reads every activity the package manager lists
 * for the app. It builds and sets up each one except MainActivity, using the extras that intentFor
 * supplies. A failure is recorded and the loop goes on, so one run reports every broken screen.
 * The logged-in customer's last order id is looked up once and handed to intentFor for the order
 * screen.
 */
package com.example.gugubao;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.example.gugubao.activity.MainActivity;
import com.example.gugubao.bean.mineBean.MyChestBean;
import com.example.gugubao.bean.viewBean.PickSendInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Every activity in the manifest opens under Robolectric, logged in, with no missing resource. */
public class ScreensTest extends AppTest {

    @Test
    @SuppressWarnings("unchecked")
    public void everyActivityInTheManifestOpens() throws Exception {
        login(RICH_CUSTOMER);
        // The Mine tab keeps the customer's name and picture that the profile screens read.
        click(start(MainActivity.class), R.id.rb_mine);
        // The id of that customer's last order on the server, so OrderInformationActivity is
        // opened with an order the server knows.
        int order = server.lastOrderId(server.customerId(RICH_CUSTOMER));
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.example.gugubao", PackageManager.GET_ACTIVITIES);
        // Guards against an empty or partial activity list, which would let the loop below pass
        // without opening anything.
        assertTrue(info.activities.length > 50);
        List<String> failed = new ArrayList<>();
        for (ActivityInfo a : info.activities) {
            if (a.name.equals(MainActivity.class.getName())) {
                continue; // opened above; singleTask, one at a time
            }
            // Throwable, not Exception, so errors such as a missing class or resource also go into
            // the list instead of ending the loop; settle() sits inside the try so whatever it
            // raises is charged to this activity's name.
            try {
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(a.name);
                Robolectric.buildActivity(type, intentFor(type, order)).setup();
                settle();
            } catch (Throwable t) {
                failed.add(a.name + ": " + t);
                t.printStackTrace();
            }
        }
        // Comparing with an empty list, rather than asserting emptiness, puts every failing name
        // and its exception into the assertion message.
        assertEquals(new ArrayList<String>(), failed);
    }

    /** The extras each screen's callers give it. */
    private Intent intentFor(Class<?> type, int order) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // Matching on the simple name gives these extras to an activity of that name in any
        // package; any other screen starts with none.
        switch (type.getSimpleName()) {
            case "CalculateValueActivity":
                return intent.putExtra("gugubi", 30);
            case "CommonGoodsListActivity":
                return intent.putExtra("classfity_goodid", "1").putExtra("flag", "新品推荐");
            case "GoodsListsActivity":
                return intent.putExtra("classfity_goodid", "1").putExtra("goods_title", "女装");
            case "MyPartnerDetailActivity":
                // The partner is the seeded customer 13800138003, looked up on the server by
                // phone.
                return intent.putExtra("partnerId", server.customerId("13800138003")).putExtra("nickName", "小林")
                        .putExtra("headPic", "http://img.shop.example/head/1003.png").putExtra("guideNickName", "阿青").putExtra("description", "")
                        .putExtra("date", "2026-01-01 10:00:00").putExtra("rank", "Pay_1");
            case "OrderInformationActivity":
                return intent.putExtra("orderinformation", String.valueOf(order));
            case "PickSendActivity":
                PickSendInfo chosen = new PickSendInfo();
                // PickSendActivity is given a PickSendInfo whose list is an empty ArrayList rather
                // than unset.
                chosen.setList(new ArrayList<MyChestBean.GuzhiResultListBean.ListBean.DataBean>());
                return intent.putExtra("flag", chosen);
            case "VertificationActivity":
                return intent.putExtra("phone", RICH_CUSTOMER).putExtra("page", "page_mine");
            case "VertificationPayPswActivity":
                return intent.putExtra("phoneNumber", RICH_CUSTOMER);
            default:
                return intent;
        }
    }
}
