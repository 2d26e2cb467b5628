/*
 * Robolectric tests of the catalogue screens: the home page sections and banner links, the
 * category tree, keyword search with its history, the attribute-driven promoted lists and the mall
 * web page. Each test drives real activities through the AppTest helpers against seeded data. It
 * then asserts on the rows that are laid out and on the Intents the screens start. The private
 * helpers at the end read names and texts back out of RecyclerViews and ListViews. Because they
 * see only laid-out children, firstTwo and lastTwo scroll and settle before reading, and names
 * skips rows of view type 2.
 */
package com.example.gugubao;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.gugubao.activity.AutoRollActivity;
import com.example.gugubao.activity.CommonGoodsListActivity;
import com.example.gugubao.activity.GoodsListActivity;
import com.example.gugubao.activity.MainActivity;
import com.example.gugubao.activity.ProductDetailsActivity;
import com.example.gugubao.activity.SearchActivity;
import com.example.gugubao.adapter.GoodsListAdapter;
import com.example.gugubao.fragment.MainFragment;
import com.example.gugubao.fragment.MyFragmentManagers;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J01–J04: the home page, categories, search and the promoted lists. */
public class CatalogueJobsTest extends AppTest {

    /**
     * Walks the home page top to bottom: the four icon titles, the first topic block's tiles with
     * the original price struck and the current price not, and the tabbed grid. It then switches
     * the grid's tab and opens a product and the search screen from it.
     */
    @Test
    public void homePageShowsItsSectionsAndOpensAProduct() {
        MainActivity main = start(MainActivity.class);
        assertEquals(Arrays.asList("女装", "男装", "童装", "家居"), Arrays.asList(iconTitle(main, R.id.ll_icon_one),
                iconTitle(main, R.id.ll_icon_two), iconTitle(main, R.id.ll_icon_three), iconTitle(main, R.id.ll_icon_four)));
        // The topic block checked here is the container's second child, and its product tiles sit
        // in rv_prefectrue_one.
        View topic = ((ViewGroup) main.findViewById(R.id.lll_lv)).getChildAt(1);
        // subList(0, 3) throws unless at least three laid-out tiles carry tv_name, so this also
        // checks that three tiles are shown.
        assertEquals(Arrays.asList("碎花连衣裙", "纯棉圆领T恤", "儿童卡通T恤"),
                texts(topic.findViewById(R.id.rv_prefectrue_one), R.id.tv_name).subList(0, 3));
        View tile = ((ViewGroup) topic.findViewById(R.id.rv_prefectrue_one)).getChildAt(0);
        assertTrue(struck(tile, R.id.tv_original_cost));
        assertFalse(struck(tile, R.id.tv_cost));
        RadioGroup tabs = main.findViewById(R.id.rg_jinping);
        // The tab at index 1 is the second category, and clicking it below should swap the grid's
        // products.
        assertEquals("男装", ((TextView) tabs.getChildAt(1)).getText().toString());
        RecyclerView grid = main.findViewById(R.id.recyclerview_jingpin);
        assertEquals(Arrays.asList("碎花连衣裙", "纯棉圆领T恤"), names(grid).subList(0, 2));

        tabs.getChildAt(1).performClick();
        // Settles before reading, so the grid holds the rows loaded for the new tab rather than
        // the old ones.
        settle();
        assertEquals(Arrays.asList("直筒牛仔裤", "男士纯棉T恤"), names(grid).subList(0, 2));
        // Child 1 is the second product of the new tab, 男士纯棉T恤 in the line above, so the details
        // screen must get that product's id.
        grid.getChildAt(1).performClick();
        Intent detail = started(ProductDetailsActivity.class);
        assertEquals("1301", detail.getStringExtra("product_id"));
        main.findViewById(R.id.ll_search).performClick();
        started(SearchActivity.class);
    }

    /** J01/J02: icons tapped before the home page's answer do nothing; answers after leaving are dropped. */
    @Test
    public void homeTappedThenLeftBeforeItsAnswers() {
        // Nothing answers until answers.run() below, after the activity is destroyed. Every click
        // here therefore comes before the home page's data, and the late answers must land on a
        // dead page without failing the test.
        Runnable answers = slowNetwork();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.ll_icon_one).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper ran
        main.get().findViewById(R.id.iv_recommend_one).performClick();
        // The recommend image has no link data yet, so its click starts no screen.
        assertNull(nextStarted());
        main.get().findViewById(R.id.rb_type).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Destroys the page before releasing the held answers, which is the order this test is
        // about.
        main.pause().stop().destroy();
        answers.run();
    }

    /** J01 after a recreation (a rotation): one new home page, and no tab restored beside it. */
    @Test
    public void homeAfterARecreationIsOneNewPage() {
        login(RICH_CUSTOMER);
        ActivityController<MainActivity> main = launch(MainActivity.class, intent(MainActivity.class));
        // Switching to the cart tab first hides the home fragment, so a restored home could come
        // back beside the new one after recreation.
        click(main.get(), R.id.rb_shoppingcar);
        // Keeps the singleton's index-0 fragment from before the recreation, so assertNotSame
        // below proves that the visible home is a new instance.
        Fragment home = MyFragmentManagers.getInstance().getFragment(0);
        main.recreate();
        settle();
        List<Fragment> shown = new ArrayList<>();
        // Counts only the fragments in fl_main that are not hidden. A leftover restored tab there
        // would make the count above 1.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_main && !f.isHidden()) {
                shown.add(f);
            }
        }
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof MainFragment);
        assertNotSame(home, shown.get(0));
    }

    @Test
    public void homeLinksOpenTheScreenOfTheirType() {
        MainActivity main = start(MainActivity.class);
        // The ViewPager that holds the banner pages is the first child of cbc_banner.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.cbc_banner)).getChildAt(0);
        // The four seeded banner entries cover the link types in turn: an attribute opens
        // CommonGoodsListActivity, a url opens AutoRollActivity, and a category opens
        // GoodsListActivity with flag 2. Entry 3 opens nothing and shows an error toast.
        clickBanner(banner, 0);
        Intent attr = started(CommonGoodsListActivity.class);
        assertEquals("1", attr.getStringExtra("classfity_goodid"));
        clickBanner(banner, 1);
        Intent url = started(AutoRollActivity.class);
        assertEquals("/topic?attrId=3", url.getStringExtra("NavigationUrl"));
        clickBanner(banner, 2);
        Intent cate = started(GoodsListActivity.class);
        assertEquals(2, cate.getIntExtra("flag", 0));
        assertEquals("1", cate.getStringExtra("classfity_goodid"));
        clickBanner(banner, 3);
        assertNull(nextStarted());
        assertEquals("数据异常", latestToast());

        // 女装 has 12 products: the grid shows 8 of them, then the footer
        View footer = ((RecyclerView) main.findViewById(R.id.recyclerview_jingpin)).getChildAt(8);
        // getChildAt(8) relies on all eight product rows and the footer being laid out together.
        assertEquals("查看更多", text(footer, R.id.tv_more));
        footer.performClick();
        Intent more = started(GoodsListActivity.class);
        // The footer passes both the tab's category id and its name as keyWords.
        assertEquals(Arrays.asList("1", "女装"), Arrays.asList(more.getStringExtra("classfity_goodid"), more.getStringExtra("keyWords")));
        ((ViewGroup) main.findViewById(R.id.lll_lv)).getChildAt(1).findViewById(R.id.iv_prefecture_one).performClick();
        Intent topic = started(CommonGoodsListActivity.class);
        assertEquals("2", topic.getStringExtra("classfity_goodid"));
    }

    @Test
    public void categoryTreeOpensTheListOfAThirdLevelCategory() {
        MainActivity main = start(MainActivity.class);
        // The category tree is on the rb_type tab, with first-level names in lv_type and their
        // details in lv_TypeDetails.
        click(main, R.id.rb_type);
        ListView first = main.findViewById(R.id.lv_type);
        assertEquals(Arrays.asList("女装", "男装", "童装", "家居"), texts(first, R.id.tv_style));
        // Clicking the second first-level category scrolls the second list instead of reloading
        // it.
        first.getChildAt(1).findViewById(R.id.tv_style).performClick();
        settle();
        ListView second = main.findViewById(R.id.lv_TypeDetails);
        // With the first visible position at 3, child 1 below is adapter position 4, the trousers
        // group of that category.
        assertEquals(3, second.getFirstVisiblePosition());
        View trousers = second.getChildAt(1);
        assertEquals("裤装", text(trousers, R.id.tv_title));
        GridView grid = trousers.findViewById(R.id.gv_type);
        assertEquals(Arrays.asList("牛仔裤", "休闲裤"), texts(grid, R.id.tv_goodsName));
        // A third-level image opens the goods list in category mode: flag 2 and the category's own
        // id.
        grid.getChildAt(0).findViewById(R.id.iv_imageview).performClick();
        Intent intent = started(GoodsListActivity.class);
        assertEquals(2, intent.getIntExtra("flag", 0));
        assertEquals("221", intent.getStringExtra("classfity_goodid"));

        // Starts the list with the exact Intent that was captured, so it sees only what the
        // category screen sent.
        GoodsListActivity list = start(GoodsListActivity.class, intent);
        // names reads every laid-out product row here, not just the first two, so this checks that
        // the category has exactly these two products.
        assertEquals(Arrays.asList("直筒牛仔裤", "修身牛仔裤"), names(list.findViewById(R.id.rv_goods_list)));
        assertEquals("牛仔裤", text(list, R.id.tv_name));
    }

    @Test
    public void categoryListSortsPagesAndRefreshes() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rb_type);
        ListView second = main.findViewById(R.id.lv_TypeDetails);
        // Child 0 of the second list is its header and not a category group.
        second.getChildAt(0).performClick(); // the banner header: the first category
        GoodsListActivity list = opened(GoodsListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_goods_list);
        assertEquals(Arrays.asList("碎花连衣裙", "纯棉圆领T恤"), firstTwo(rows));
        // The first price click and the second give opposite orders, so each click reverses the
        // price sort.
        click(list, R.id.ll_price);
        assertEquals(Arrays.asList("真丝衬衫", "针织连衣裙"), firstTwo(rows));
        click(list, R.id.ll_price);
        assertEquals(Arrays.asList("条纹短袖T恤", "纯棉圆领T恤"), firstTwo(rows));

        // After load more the list holds all 12 products of the category, and the footer says
        // there is nothing more.
        loadMore(rows);
        assertEquals(12, count(rows));
        assertEquals(Arrays.asList("针织连衣裙", "真丝衬衫"), lastTwo(rows));
        assertEquals("没有更多数据了", footer(rows));

        // A new sort starts again from the first page, so the count drops back from 12 to 10.
        click(list, R.id.ll_sales);
        assertEquals(10, count(rows));
        assertEquals(Arrays.asList("碎花连衣裙", "纯棉圆领T恤"), firstTwo(rows));
        loadMore(rows);
        assertEquals(Arrays.asList("竹纤维T恤", "真丝衬衫"), lastTwo(rows));
        // The pull-down refresh also reloads the first page of 10 and sets the footer back to its
        // load-more text.
        pullDown(rows);
        assertEquals(10, count(rows));
        assertEquals("上拉加载更多", footer(rows));
    }

    @Test
    public void searchKeepsTheKeywordAndListsWhatMatches() {
        SearchActivity search = start(SearchActivity.class);
        RecyclerView hot = search.findViewById(R.id.rv_hot);
        assertEquals("连衣裙", text(hot.getChildAt(0), R.id.tv_hot_search));
        ((EditText) search.findViewById(R.id.et_search)).setText(" T恤 ");
        click(search, R.id.bt_search);
        assertEquals(Arrays.asList("T恤"), texts(search.findViewById(R.id.listView_history), R.id.tv_history));
        Intent intent = started(GoodsListActivity.class);
        // Search opens the goods list with flag 1, where a category uses flag 2.
        assertEquals(1, intent.getIntExtra("flag", 0));

        GoodsListActivity list = start(GoodsListActivity.class, intent);
        RecyclerView rows = list.findViewById(R.id.rv_goods_list);
        // Seven products match the keyword.
        assertEquals(7, count(rows));
        assertEquals(Arrays.asList("纯棉圆领T恤", "儿童卡通T恤"), firstTwo(rows));
        rows.getChildAt(1).performClick();
        assertEquals("1901", started(ProductDetailsActivity.class).getStringExtra("product_id"));
    }

    @Test
    public void searchEntriesHistoryAndEmptyResults() {
        SearchActivity search = start(SearchActivity.class);
        EditText keyword = search.findViewById(R.id.et_search);
        // A keyword of spaces only starts no screen.
        keyword.setText("  ");
        click(search, R.id.bt_search);
        assertNull(nextStarted());
        ((RecyclerView) search.findViewById(R.id.rv_hot)).getChildAt(1).performClick();
        // A hot word opens the list at once with that word as keyWords.
        assertEquals("T恤", nextStarted().getStringExtra("keyWords"));
        // Searches a word, a second word, then the first again. nextStarted drains each started
        // Intent so later checks see only their own.
        for (String word : new String[]{"衬衫", "羽绒服", "衬衫"}) {
            keyword.setText(word);
            click(search, R.id.bt_search);
            nextStarted();
        }

        search = start(SearchActivity.class);
        ListView history = search.findViewById(R.id.listView_history);
        // The repeated word moves to the front instead of adding a second row, and the hot-word
        // click added no history.
        assertEquals(Arrays.asList("衬衫", "羽绒服"), texts(history, R.id.tv_history));
        // Clicks the second history row, which searches that word again.
        history.performItemClick(history.getChildAt(1), 1, 1);
        Intent none = nextStarted();
        assertEquals("羽绒服", none.getStringExtra("keyWords"));
        GoodsListActivity list = start(GoodsListActivity.class, none);
        // A word with no matches shows tv_content and leaves the list empty.
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_content).getVisibility());
        assertEquals(0, count(list.findViewById(R.id.rv_goods_list)));

        click(search, R.id.iv_delete);
        // The confirmation dialog's tv_right confirms the delete. The history section then hides,
        // and a new search screen finds no saved rows.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        assertEquals(View.GONE, search.findViewById(R.id.ll_searchhistory).getVisibility());
        search = start(SearchActivity.class);
        assertEquals(0, ((ListView) search.findViewById(R.id.listView_history)).getCount());
    }

    @Test
    public void promotedListOfAnAttributeSortsAndPages() {
        MainActivity main = start(MainActivity.class);
        // The first recommend image opens the common list for an attribute, which pages by 10
        // rows.
        click(main, R.id.iv_recommend_one);
        CommonGoodsListActivity list = opened(CommonGoodsListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_goods_list);
        assertEquals(10, count(rows));
        assertEquals(Arrays.asList("碎花连衣裙", "纯棉圆领T恤"), firstTwo(rows));
        // a search's list opened over it keeps its own rows
        start(GoodsListActivity.class, intent(GoodsListActivity.class).putExtra("flag", 1).putExtra("keyWords", "T恤"));
        // The rows are read after the other list was started, so they still belong to this
        // attribute's list.
        rows.getChildAt(1).performClick();
        assertEquals("801", started(ProductDetailsActivity.class).getStringExtra("product_id"));

        loadMore(rows);
        assertEquals(Arrays.asList("针织连衣裙", "格子长袖衬衫"), lastTwo(rows));
        // Called for its scroll to the top: the sort bar is in the list's first row, which must be
        // laid out as child 0.
        firstTwo(rows);
        rows.getChildAt(0).findViewById(R.id.ll_price).performClick();
        settle();
        // A price sort reloads from the first page, so the count goes back to 10 before load more
        // brings it to 12.
        assertEquals(10, count(rows));
        assertEquals(Arrays.asList("针织连衣裙", "雪纺连衣裙"), firstTwo(rows));
        loadMore(rows);
        assertEquals(12, count(rows));
        assertEquals(Arrays.asList("条纹短袖T恤", "儿童卡通T恤"), lastTwo(rows));
    }

    @Test
    public void urlLinkOpensTheMallPageWithTheSessionHeaders() throws Exception {
        login(RICH_CUSTOMER);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.iv_recommend_three);
        AutoRollActivity page = opened(AutoRollActivity.class);
        WebView web = page.findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        // The link path from the seed is appended to the mall's base address.
        assertEquals("https://wap.mall.example/topic?attrId=3", url);
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        assertEquals("1", headers.get("appflag"));
        // The session's Token goes out under the header name encryptToken, and sessionId keeps its
        // own name.
        assertEquals(Arrays.asList(session("sessionId"), session("Token")),
                Arrays.asList(headers.get("sessionId"), headers.get("encryptToken")));
        String html = load(web);
        assertTrue(html, html.contains("环保专区") && html.contains("印花宽松T恤") && html.contains("竹纤维四件套"));
    }

    /** Turns the banner (of the seed's four entries) to the entry's page and clicks it. */
    private void clickBanner(ViewPager pager, int entry) {
        // Moves to the entry within the current block of four. For example, with current item 401
        // and entry 2 this gives 401 - 1 + 2 = 402, with no animation.
        pager.setCurrentItem(pager.getCurrentItem() - pager.getCurrentItem() % 4 + entry, false);
        settle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The page on screen is the child whose left edge matches the pager's scroll offset.
            if (page.getLeft() == pager.getScrollX()) {
                page.performClick();
                settle();
                return;
            }
        }
        // Fails the test if no child sits at the scroll offset.
        throw new AssertionError("no current banner page");
    }

    /**
     * Simulates a pull-down refresh from the top of the list. The gesture goes to the list's
     * parent, which receives the drag.
     */
    private void pullDown(RecyclerView rows) {
        rows.scrollToPosition(0);
        settle();
        View pull = (View) rows.getParent();
        long t = SystemClock.uptimeMillis();
        // A press at y 100, moves to 200 and 400, and a release at 400, 10 ms apart, all at x 100.
        int[] ys = {100, 200, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], 100, ys[i], 0);
            pull.dispatchTouchEvent(e);
            e.recycle();
        }
        settle();
    }

    /**
     * Scrolls to the top before reading, because names sees only laid-out rows.
     */
    private List<String> firstTwo(RecyclerView rows) {
        rows.scrollToPosition(0);
        settle();
        return names(rows).subList(0, 2);
    }

    private List<String> lastTwo(RecyclerView rows) {
        // Scrolls to the last adapter position so the end of the list is laid out. names leaves
        // out rows of type 2, so the last two entries are product names.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        settle();
        List<String> shown = names(rows);
        return shown.subList(shown.size() - 2, shown.size());
    }

    private static String footer(RecyclerView rows) {
        // Reads the footer text from the adapter's custom load-more view, whose second child is
        // the label.
        ViewGroup footer = (ViewGroup) ((GoodsListAdapter) rows.getAdapter()).getCustomLoadMoreView();
        return ((TextView) footer.getChildAt(1)).getText().toString();
    }

    /** The texts of the view with the id in each laid-out row of a list. */
    private static List<String> texts(ViewGroup list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            // Rows without the id, such as headers, are skipped and not reported as empty.
            if (t != null) {
                out.add(t.getText().toString());
            }
        }
        return out;
    }

    private static String iconTitle(MainActivity main, int id) {
        // An icon's title is the second child of its container.
        return ((TextView) ((ViewGroup) main.findViewById(id)).getChildAt(1)).getText().toString();
    }

    /** The product names of the laid-out rows of a list, in order. */
    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            int type = list.getAdapter().getItemViewType(list.getChildAdapterPosition(row));
            TextView name = row.findViewById(R.id.tv_name);
            // Rows of view type 2 are left out even if they contain a tv_name view.
            if (type != 2 && name != null) {
                out.add(name.getText().toString());
            }
        }
        return out;
    }
}
