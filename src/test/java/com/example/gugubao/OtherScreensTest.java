/*
 * Robolectric tests for screens of the shop app. They cover calling customer service behind the
 * runtime CALL_PHONE permission, the numbers dialed from the order and security-question screens,
 * and a category's goods list sorted first by sales and then by price. They also cover screens
 * opened only by their manifest name, and the feedback screen's key hand-over. Each test logs in
 * or starts an activity through the base class helpers, acts on views, then checks toasts, started
 * intents or the fake server's records. answer() and dialed() both read the queue of started
 * intents one by one, so each check sees only what was started since the previous read.
 */
package com.example.gugubao;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.gugubao.activity.CheckOutPswQuestionActivity;
import com.example.gugubao.activity.FeedbackActivity;
import com.example.gugubao.activity.GoodsListsActivity;
import com.example.gugubao.activity.MainActivity;
import com.example.gugubao.activity.MyCollectActvity;
import com.example.gugubao.activity.OrderInformationActivity;
import com.example.gugubao.utils.AESUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J34 (calling customer service) and the screens that nothing in the app started at first. */
public class OtherScreensTest extends AppTest {

    @Test
    public void contactCustomerServiceAsksToCallThenDialsOrSaysDenied() {
        // The first tap is refused, so no call intent may appear. The second tap is granted and
        // must dial exactly one number.
        login(RICH_CUSTOMER);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rb_mine);
        View entry = mineTab().getView().findViewById(R.id.rl_contact_customer);
        entry.performClick();
        answer(main, PackageManager.PERMISSION_DENIED);
        assertEquals("Permission Denied", latestToast());
        // dialed() reads the queue until it is empty. The next answer() therefore finds the second
        // permission request first, not a leftover intent.
        assertEquals(Collections.emptyList(), dialed());
        entry.performClick();
        // The grant is recorded on the application as well as in the answer, so the granted state
        // and the delivered result agree.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        answer(main, PackageManager.PERMISSION_GRANTED);
        assertEquals(Collections.singletonList("tel:0000-0000 0000"), dialed());
    }

    @Test
    public void theOrderAndSecurityQuestionScreensCallTheirOwnNumbers() {
        login(RICH_CUSTOMER);
        // The order screen takes the order id as a string extra. Here it is the customer's latest
        // order on the fake server, turned into a string by appending it to "".
        Intent order = intent(OrderInformationActivity.class)
                .putExtra("orderinformation", "" + server.lastOrderId(server.customerId(RICH_CUSTOMER)));
        Activity detail = start(OrderInformationActivity.class, order);
        click(detail, R.id.tv_contact_custom);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        answer(detail, PackageManager.PERMISSION_GRANTED);
        assertEquals(Collections.singletonList("tel:000-0000 0000"), dialed());
        // Granted once, the call goes out at once.
        click(start(CheckOutPswQuestionActivity.class), R.id.tv_custom_phone);
        // No answer() is needed here. With no request intent ahead of the call, dialed() still
        // sees just this one tel: URI.
        assertEquals(Collections.singletonList("tel:010-5550 0100"), dialed());
    }

    @Test
    public void aSecondLevelCategoryOpensItsGoodsListBySalesThenByPrice() {
        // Clicking a category title only records the goods list intent. The test starts that
        // intent itself to get the activity.
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rb_type);
        ListView categories = main.findViewById(R.id.lv_TypeDetails);
        // Row 0 is the banner; row 1 the first second-level category, 女装 › 上衣.
        categories.getAdapter().getView(1, null, categories).findViewById(R.id.tv_title).performClick();
        Intent intent = started(GoodsListsActivity.class);
        // The goods_title extra carries the name of the second-level category that was tapped.
        assertEquals("上衣", intent.getStringExtra("goods_title"));
        GoodsListsActivity list = start(GoodsListsActivity.class, intent);
        // The same seven goods are expected in both orders, so a lost or duplicated row fails as
        // surely as a wrong sort.
        assertEquals(Arrays.asList("纯棉圆领T恤", "白色通勤衬衫", "条纹短袖T恤", "印花宽松T恤", "格子长袖衬衫", "竹纤维T恤", "真丝衬衫"),
                names(list.findViewById(R.id.recycle_view)));
        click(list, R.id.ll_price);
        assertEquals(Arrays.asList("条纹短袖T恤", "纯棉圆领T恤", "印花宽松T恤", "竹纤维T恤", "格子长袖衬衫", "白色通勤衬衫", "真丝衬衫"),
                names(list.findViewById(R.id.recycle_view)));
    }

    @Test
    public void theOtherScreensNothingStartsOpenByName() throws Exception {
        login(RICH_CUSTOMER);
        // The favourites page takes the session in its query: no headers.
        WebView web = views(byName(MyCollectActvity.class.getName()).getWindow().getDecorView(), WebView.class).get(0);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://wap.mall.example/customer/ProductFavorite?")
                && url.contains("sessionId=" + session("sessionId")));
        // Fetching the URL with an empty header map shows that the session in the query is enough
        // for the server to return the seeded favourite.
        assertTrue(fetch(url, Collections.<String, String>emptyMap()).contains("雪纺连衣裙"));
        // These two activities are opened only by a class-name string. The test needs only that
        // the manifest declares them and that they show their title text.
        assertTrue(shows(byName("com.example.gugubao.activity.ContactCustomerActivity"), "联系客服"));
        assertTrue(shows(byName("com.example.gugubao.activity.GoodsDetailActivity"), "商品详情"));
    }

    @Test
    public void feedbackHandsItsAesKeyAndIvToTheServerUnderTheServersRsaKey() {
        click(start(FeedbackActivity.class), R.id.bt_rsa);
        // Tapping bt_rsa starts the exchange. The key and IV the server last received must equal
        // the pair AESUtils returns, in that order.
        assertArrayEquals(new String[]{AESUtils.getResKey(), AESUtils.getResIv()}, server.lastAesKeyIv());
    }

    /** Answers the screen's CALL_PHONE request as the system's permission dialog would. */
    private static void answer(Activity screen, int result) {
        // If the screen started anything before the permission request, the array check below
        // fails.
        Intent request = nextStarted();
        String[] asked = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, asked);
        // The result carries the same names and one result code per name, under the platform's
        // permission-request extras, as the screen's permission callback would receive it.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
    }

    /** The numbers the app called since the last look (the other screens it asked for aside). */
    private static List<String> dialed() {
        List<String> numbers = new ArrayList<>();
        // The loop stops at the first null from nextStarted(), so every intent queued so far is
        // consumed.
        for (Intent started = nextStarted(); started != null; started = nextStarted()) {
            // Permission requests and other screens are dropped, so the list holds only call URIs,
            // and an empty list means no call was made.
            if (Intent.ACTION_CALL.equals(started.getAction())) {
                numbers.add(started.getData().toString());
            }
        }
        return numbers;
    }

    /** Opens the activity the manifest declares under the name, as the system would. */
    @SuppressWarnings("unchecked")
    private Activity byName(String name) throws ClassNotFoundException {
        // Resolving the intent first proves the manifest declares the activity. Class.forName
        // throws ClassNotFoundException if the class is absent, and the cast relies on that class
        // being an Activity.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        assertNotNull(name, RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        return start((Class<Activity>) Class.forName(name), intent);
    }

    private static boolean shows(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        // The search covers the whole window tree, so a match anywhere, not only in a title bar,
        // counts as shown.
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private List<String> names(RecyclerView recycler) {
        List<String> names = new ArrayList<>();
        // The adapter's last row is the load-more footer.
        for (int i = 0; i < count(recycler); i++) {
            // Rows are read in adapter order, so the list mirrors the order the user sees.
            names.add(((TextView) row(recycler, i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }
}
