/*
 * Builds the store home page: the inflated layout gets its views looked up, then the home JSON is
 * fetched and parsed with Gson, and the parsed lists fill a looping image banner, four titled
 * icons, four recommend images, a topic list and a tabbed two-column product grid. The parsed
 * lists are kept in fields so that taps later resolve an index into a link type, id and title,
 * which jumpCommonGoodsList turns into the matching activity. A scroll listener fades the title
 * bar in as the page scrolls past the banner. The home data is requested again every time the
 * fragment resumes.
 */
package com.example.gugubao.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.example.gugubao.MyApplication;
import com.example.gugubao.R;
import com.example.gugubao.activity.AutoRollActivity;
import com.example.gugubao.activity.CommonGoodsListActivity;
import com.example.gugubao.activity.GoodsListActivity;
import com.example.gugubao.activity.ProductDetailsActivity;
import com.example.gugubao.activity.SearchActivity;
import com.example.gugubao.adapter.LinearLayoutAdapter;
import com.example.gugubao.adapter.RecommendGoodsAdapter;
import com.example.gugubao.bean.MainInfo;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.utils.ToastUtils;
import com.example.gugubao.widget.LinearLayoutListView;
import com.example.gugubao.widget.ObservableScrollView;
import com.example.gugubao.widget.TitleBar;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Request code passed to startActivityForResult when opening SearchActivity.
     */
    private static final int PAGE_SEARCH = 0;
    /**
     * Intent extra key under which a URL-type link hands its navigation address to
     * AutoRollActivity.
     */
    public static final String NAVIGATIONURL = "NavigationUrl";
    /**
     * The values URL, PRODUCTLIST_ATTR and PRODUCTLIST_CATE are compared with an item's
     * linkPageType to choose the target activity; any other value shows an error toast.
     */
    public static final String URL = "Url";
    public static final String PRODUCTLIST_ATTR = "ProductList_Attr";
    public static final String PRODUCTLIST_CATE = "ProductList_Cate";


    @BindView(R.id.iv_scrollTo_top)
    ImageView ivScrollToTop;
    @BindView(R.id.ll_icon_one)
    LinearLayout llIconOne;
    @BindView(R.id.ll_icon_two)
    LinearLayout llIconTwo;
    @BindView(R.id.ll_icon_three)
    LinearLayout llIconThree;
    @BindView(R.id.ll_icon_four)
    LinearLayout llIconFour;
    /**
     * Bound by ButterKnife after initView runs, so the scroll-to-top handler uses this field while
     * initSearchView works on its own lookup of the same view.
     */
    @BindView(R.id.sv_main)
    ObservableScrollView svMain;
    private ConvenientBanner cbcBanner;
    /**
     * Full image addresses for the banner pages, the server path of each slide with the image host
     * prepended.
     */
    private List<String> arlList;
    private LinearLayout llSearch;

    private LinearLayout llTitle;// 透明渐变标题栏
    private List<MainInfo.AppPageHomeBean.InfoBean.LslideImageAdvBean> brand;           //品牌广告
    private List<MainInfo.AppPageHomeBean.InfoBean.LcontrolIconBean> recommandImage;    //推荐位广告
    private List<MainInfo.AppPageHomeBean.InfoBean.LTypeIconBean> recommend;            //推荐型圈；
    private List<MainInfo.AppPageHomeBean.InfoBean.LProductTypeShowAdvScrollBean> prefectrueList;  //专题活动；
    private List<MainInfo.AppPageHomeBean.InfoBean.LProductTypeShowAdvTabBean> lProductTypeShowAdvTab;  //精品界面；
    private List<List<MainInfo.AppPageHomeBean.InfoBean.LProductTypeShowAdvTabBean.LProductListBeanX>> listTab;  //精品界面;

    private LinearLayout llTitleImage;               //品牌广告；
    private ImageView ivOne;
    private ImageView ivTwo;
    private ImageView ivThree;
    private ImageView ivFour;                        //图标；
    private LinearLayoutListView ll_lv;              //专题线性布局；
    private RadioGroup rgJinPing;
    private RecyclerView jingPinRecyclerview;
    /**
     * Reused for every product-detail launch from the grid, so only its target class and
     * product_id are replaced each time.
     */
    private Intent intent;
    private String linkPageType;
    /**
     * Released in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, null);
        // Views are looked up and the request is sent before ButterKnife binds, so the @BindView
        // fields are still null during initView.
        initView(view);
        initData();
        //初始化ButterKnife;
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    private void initView(View view) {
        initSearchView(view);
        initBrandView(view);
        initImageTextView(view);
        initRecommandView(view);
        initPrefectureView(view);
        initJingPingView(view);
    }

    /**
     * The grid lays out two columns and never scrolls vertically, so the whole product list grows
     * to full height and the outer scroll view scrolls it with the rest of the page.
     */
    private void initJingPingView(View view) {
        rgJinPing = (RadioGroup) view.findViewById(R.id.rg_jinping);
        jingPinRecyclerview = (RecyclerView) view.findViewById(R.id.recyclerview_jingpin);
        //设置适配器和布局，禁止上下滑动，直接交给scrollview;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(MyApplication.context, 2, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

        };
        // No adapter yet; initJinPing attaches one once the home data has arrived.
        jingPinRecyclerview.setLayoutManager(gridLayoutManager);
        //设置默认被选中;
        ((RadioButton) rgJinPing.getChildAt(0)).setChecked(true);
        //设置按钮监听器;
        rgJinPing.setOnCheckedChangeListener(this);
    }

    /**
     * A change of checked button only installs click listeners on every radio button; the grid
     * switches on a later click, which shows the list at that button's index in listTab.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int childCount = group.getChildCount();
        for (int j = 0; j < childCount; j++) {
            final int finalJ = j;
            final RadioButton childAt = (RadioButton) group.getChildAt(j);
            childAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //需要验证recyclerview;
                    if (recommendGoodsAdapter != null) {
                        // finalJ is the button's position in the group and doubles as the index
                        // into listTab, so buttons and tabs must be in the same order.
                        List<MainInfo.AppPageHomeBean.InfoBean.LProductTypeShowAdvTabBean.LProductListBeanX> lProductListBeanXes = listTab.get(finalJ);
                        recommendGoodsAdapter.refreshData(lProductListBeanXes);
                        //数据改变了，需要重新刷新item点击事件；
                        iniRgtListener(finalJ);
                    }
                }
            });
        }
    }

    /**
     * Re-registers the grid's item listener so that positions resolve against the tab now shown;
     * the captured finalJ says which tab list to read.
     */
    private void iniRgtListener(final int finalJ) {
        recommendGoodsAdapter.setOnItemClickListener(new RecommendGoodsAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Position 8, the ninth cell, opens the goods list for tab finalJ through
                // jumpCommonGoodsList type 3 instead of a single product's details.
                if (postion == 8) {
                    jumpCommonGoodsList(3, finalJ);
                } else {
                    int productDetailID = listTab.get(finalJ).get(postion).getProductDetailID();
                    // The product id is sent as a String, for example 1024 becomes "1024".
                    if (intent == null) {
                        intent = new Intent();
                    }
                    intent.setClass(getActivity(), ProductDetailsActivity.class);
                    intent.putExtra("product_id", productDetailID + "");
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    /**
     * Topic rows are added later, when initPrefectrue sets a LinearLayoutAdapter.
     */
    private void initPrefectureView(View view) {
        ll_lv = (LinearLayoutListView) view.findViewById(R.id.lll_lv);
    }

    /**
     * 初始化推荐图标;
     *
     * @param view
     */
    private void initRecommandView(View view) {
        ivOne = (ImageView) view.findViewById(R.id.iv_recommend_one);
        ivTwo = (ImageView) view.findViewById(R.id.iv_recommend_two);
        ivThree = (ImageView) view.findViewById(R.id.iv_recommend_three);
        ivFour = (ImageView) view.findViewById(R.id.iv_recommend_four);
    }

    /**
     * The search box starts half transparent and the title bar fully transparent; scrolling then
     * raises the title bar's alpha.
     */
    private void initSearchView(View view) {
        //title状态栏；
        llSearch = (LinearLayout) view.findViewById(R.id.ll_search);
        TitleBar titleBar = (TitleBar) view.findViewById(R.id.title_bar);
        titleBar.setOnRightClickListener(this);
        llTitle = (LinearLayout) view.findViewById(R.id.ll_title);
        llSearch.setAlpha(0.5f);
        llTitle.setAlpha(0.0f);
        //滑动标题栏由不透明到透明变化
        ObservableScrollView svMain = (ObservableScrollView) view.findViewById(R.id.sv_main);
        // Alpha is the scroll offset over the banner height: with a 400 px banner, y = 200 gives
        // 0.5 and y = 600 gives 1.5, which is clamped to 1.
        svMain.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
                int height = cbcBanner.getHeight();
                // Scrolling down always updates the alpha, clamped at 1 past the banner.
                if (y - oldy > 0) {
                    float f = (float) y / height;
                    //处理偶然情况下，f大于了1的问题；
                    if (f > 1) {
                        f = 1;
                    }
                    llTitle.setAlpha(f);
                }
                if (y - oldy < 0) {        //向上滑动
                    // Scrolling up only changes alpha while the offset is within the banner
                    // height, so the bar stays opaque until the banner comes back into view.
                    if (y <= height) {
                        float f = (float) y / height;
                        //处理偶然情况下，f大于了1的问题；
                        if (f > 1) {
                            f = 1;
                        }
                        llTitle.setAlpha(f);
                    }
                }

            }
        });
        llSearch.setOnClickListener(this);
    }

    /**
     * 初始化位于顶部的文字描述；
     *
     * @param view
     */
    private void initImageTextView(View view) {
        llTitleImage = (LinearLayout) view.findViewById(R.id.ll_title_image);
    }

    /**
     * 品牌广告使用自动滑动viewpager
     *
     * @param view
     */
    private void initBrandView(View view) {
        cbcBanner = (ConvenientBanner) view.findViewById(R.id.cbc_banner);
    }

    private void initData() {
        // Only the network request runs here; all views are filled in its success callback.
        getNetWorkData();
    }

    /**
     * 圈型json数据解析
     */
    private void getNetWorkData() {
        // No query parameters are sent; an error reply is ignored, so the page keeps whatever it
        // showed before.
        MyApplication.getOkHttpInstance().getJson("https://wap.shop.example/v1/AppPage.Home", null, new OKHttpUtils.HttpCallBack() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // An answer that arrives after the page has left its activity has nothing to fill.
                if (getActivity() == null) {
                    return;
                }
                // Every section is read from appPageHome.info; each list is saved in a field
                // before its view is filled so later taps can look up the same index.
                MainInfo mainInfo = new Gson().fromJson(result, MainInfo.class);
                MainInfo.AppPageHomeBean.InfoBean info = mainInfo.getAppPageHome().getInfo();
                //初始化广告图片
                brand = info.getLslideImageAdv();
                initArlData(brand);
                //初始化品牌图片；
                recommandImage = info.getLcontrolIcon();
                initRecommandImage(recommandImage);
                //初始化推荐图标
                recommend = info.getLTypeIcon();
                initRecommend(recommend);
                //初始化专题
                prefectrueList = info.getLProductTypeShowAdvScroll();
                // An empty topic list ends the callback here, so the tabbed product grid is not
                // filled either.
                if (prefectrueList.size() == 0) {
                    return;
                }
                initPrefectrue(prefectrueList);

                //初始化金坪
                lProductTypeShowAdvTab = info.getLProductTypeShowAdvTab();
                // Without tabs there is nothing for the grid, and recommendGoodsAdapter keeps its
                // earlier value.
                if (lProductTypeShowAdvTab.size() == 0) {
                    return;
                }
                initJinPing(lProductTypeShowAdvTab);
            }

            @Override
            public void onError(String error, int code) {

            }
        });
    }

    /**
     * Created in initJinPing; the tab click handler checks it against null so clicks before the
     * data arrives do nothing.
     */
    RecommendGoodsAdapter recommendGoodsAdapter;

    /**
     * 初始化精品；
     *
     * @param lProductTypeShowAdvTab
     */
    private void initJinPing(List<MainInfo.AppPageHomeBean.InfoBean.LProductTypeShowAdvTabBean> lProductTypeShowAdvTab) {
        // Each call builds a new listTab, so a refresh from onResume replaces the earlier tab
        // lists.
        listTab = new ArrayList<List<MainInfo.AppPageHomeBean.InfoBean.LProductTypeShowAdvTabBean.LProductListBeanX>>();
        // Tab i's title goes on radio button i, so the group needs at least as many buttons as the
        // server sends tabs.
        for (int i = 0; i < lProductTypeShowAdvTab.size(); i++) {
            String title = lProductTypeShowAdvTab.get(i).getTypeShowAdv().getTitle();
            ((RadioButton) rgJinPing.getChildAt(i)).setText(title);
            final List<MainInfo.AppPageHomeBean.InfoBean.LProductTypeShowAdvTabBean.LProductListBeanX> lProductList = lProductTypeShowAdvTab.get(i).getLProductList();
            //获取默认显示是哪个列表；
            listTab.add(lProductList);
        }
        //使用标记显示默认哪个列表；
        recommendGoodsAdapter = new RecommendGoodsAdapter(getActivity(), listTab.get(0));
        // The grid starts on tab 0, the same button that initJingPingView checks by default.
        jingPinRecyclerview.setAdapter(recommendGoodsAdapter);
        //初始化精品项目监听器
        iniRgtListener(0);
    }

    /**
     * 专题
     *
     * @param prefectrueList
     */
    private void initPrefectrue(List<MainInfo.AppPageHomeBean.InfoBean.LProductTypeShowAdvScrollBean> prefectrueList) {
        LinearLayoutAdapter linearLayoutAdapter = new LinearLayoutAdapter(getActivity(), prefectrueList);
        ll_lv.setAdapter(linearLayoutAdapter);
    }

    /**
     * Expects at least four icons; entries 0 to 3 go in order to the four recommend ImageViews,
     * and any further entries are not shown.
     */
    private void initRecommend(List<MainInfo.AppPageHomeBean.InfoBean.LTypeIconBean> recommend) {
        List<String> lis = new ArrayList<String>();
        for (int i = 0; i < recommend.size(); i++) {
            String iconPath = recommend.get(i).getIconPath();
            lis.add(iconPath);
        }
        // Icon paths from the server are relative, so each gets the image host prefixed.
        Picasso.with(getActivity()).load("http://img.shop.example" + lis.get(0)).into(ivOne);
        Picasso.with(getActivity()).load("http://img.shop.example" + lis.get(1)).into(ivTwo);
        Picasso.with(getActivity()).load("http://img.shop.example" + lis.get(2)).into(ivThree);
        Picasso.with(getActivity()).load("http://img.shop.example" + lis.get(3)).into(ivFour);
    }

    /**
     * 初始化推荐图标;
     *
     * @param recommandImage
     */
    private void initRecommandImage(List<MainInfo.AppPageHomeBean.InfoBean.LcontrolIconBean> recommandImage) {
        // Titles and icon paths are split into two lists that share the server's order, so index j
        // of each describes the same icon.
        List<String> titleList = new ArrayList<String>();
        List<String> imageUrlList = new ArrayList<String>();
        for (int i = 0; i < recommandImage.size(); i++) {
            String title = recommandImage.get(i).getTitle();
            titleList.add(title);

            String iconPath = recommandImage.get(i).getIconPath();
            imageUrlList.add(iconPath);
        }
        // Each child of llTitleImage holds an ImageView first and a TextView second, and child j
        // shows entry j; the server must send at least as many entries as there are children.
        for (int j = 0; j < llTitleImage.getChildCount(); j++) {
            LinearLayout singleLltitleImage = (LinearLayout) llTitleImage.getChildAt(j);
            ImageView ivChild_one = (ImageView) singleLltitleImage.getChildAt(0);
            TextView tvChild_one = (TextView) singleLltitleImage.getChildAt(1);
            //填充网络数据
            Picasso.with(getActivity()).load("http://img.shop.example" + imageUrlList.get(j)).into(ivChild_one);
            tvChild_one.setText(titleList.get(j));
        }

    }

    /**
     * 初始化自动滚动至viewpager
     *
     * @param lslideImageAdv
     */
    private void initArlData(List<MainInfo.AppPageHomeBean.InfoBean.LslideImageAdvBean> lslideImageAdv) {
        // Rebuilt on every load; LocaHolder reads this list to decide whether to load an image.
        arlList = new ArrayList<String>();
        for (int i = 0; i < lslideImageAdv.size(); i++) {
            arlList.add("http://img.shop.example" + lslideImageAdv.get(i).getIconPath());
        }
        // Pages are only set when there is at least one image; the click listener and auto turning
        // below are set either way.
        if (!(arlList.size() == 0)) {
            cbcBanner.setPages(new CBViewHolderCreator<LocaHolder>() {
                @Override
                public LocaHolder createHolder() {
                    return new LocaHolder();
                }
            }, arlList).setPageIndicator(new int[]{R.drawable.banner_roll_white, R.drawable.banner_roll_gray}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT).setCanLoop(true);
        }
        // The banner position is the index into brand, so a tap opens the link of that slide.
        cbcBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //跳转；
                jumpCommonGoodsList(0, position);
            }

        });
        // Pages advance every 2000 ms, wrapping from last to first because looping is on.
        cbcBanner.startTurning(2000);

    }

    /**
     * The title bar's right button and the search box both open the search screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right:
                //跳转搜索界面
                jumpSearchActivity();
                break;
            case R.id.ll_search:
                jumpSearchActivity();
                break;
        }
    }

    private void jumpSearchActivity() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), SearchActivity.class);
        // Any result is only passed to the superclass in onActivityResult.
        startActivityForResult(intent, PAGE_SEARCH);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The home data is fetched again on each resume, which includes right after the first
     * creation, so the sections are filled twice on first display.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 请求网络，更新bitmap;
        getNetWorkData();
    }

    /*
     *覆写Holder内部类
     */
    private class LocaHolder implements Holder<String> {

        /**
         * Each holder keeps the single ImageView it inflated so that UpdateUI can load that page's
         * image into it.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = (ImageView) View.inflate(getActivity(), R.layout.image_view, null);
            return imageView;
        }

        /**
         * data is the full address from arlList for this page; Glide loads it only when arlList
         * has entries.
         */
        @Override
        public void UpdateUI(Context context, final int position, String data) {
            if (arlList != null) {
                if (arlList.size() > 0) {
                    //给imageview设置对应的bitmap
                    Glide.with(MyApplication.context).load(data).into(imageView);
                }
            }
        }
    }

    /**
     * @param type 3(精品推荐)
     *             2(专题推荐)
     *             1(品牌推荐)
     *             0（自动滑动的viewpager）
     * @param i    点击的位置
     */
    private void jumpCommonGoodsList(int type, int i) {
        // type selects the source list: 0 is brand, 1 is recommandImage, 2 is recommend, and 3 is
        // lProductTypeShowAdvTab. i indexes that list. Any other type, or an icon tapped before its
        // list has loaded, leaves linkPageType null, and then nothing is started.
        String linkPageType = null;
        // -1 marks that no item supplied a refer id; it is still sent as the string "-1".
        int linkPageReferId = -1;
        String navigationUrl = null;
        String title = null;
        Intent intent = new Intent();
        // Types 0 and 3 read their list without a null check, so the banner and grid only call
        // this once their data is loaded.
        if (type == 0) {
            linkPageType = brand.get(i).getLinkPageType();
            if (URL.equals(linkPageType)) {
                navigationUrl = brand.get(i).getNavigationUrl();
            }
            linkPageReferId = brand.get(i).getLinkPageReferId();
            title = brand.get(i).getTitle();
        }
        // Type 1 also stores the icon title under "flag"; a PRODUCTLIST_CATE link then overwrites
        // it with the integer 2.
        if (type == 1 && recommandImage != null) {
            intent.putExtra("flag", recommandImage.get(i).getTitle());
            linkPageType = recommandImage.get(i).getLinkPageType();
            if (URL.equals(linkPageType)) {
                navigationUrl = recommandImage.get(i).getNavigationUrl();
            }
            linkPageReferId = recommandImage.get(i).getLinkPageReferId();
            title = recommandImage.get(i).getTitle();
        }
        if (type == 2 && recommend != null) {
            linkPageType = recommend.get(i).getLinkPageType();
            if (URL.equals(linkPageType)) {
                navigationUrl = recommend.get(i).getNavigationUrl();
            }
            linkPageReferId = recommend.get(i).getLinkPageReferId();
            title = recommend.get(i).getTitle();
        }
        // Tab entries never set navigationUrl, so a tab whose link type is URL stops at the
        // empty-address check below.
        if (type == 3) {
            linkPageType = lProductTypeShowAdvTab.get(i).getTypeShowAdv().getLinkPageType();
            linkPageReferId = lProductTypeShowAdvTab.get(i).getTypeShowAdv().getLinkPageReferId();
            title = lProductTypeShowAdvTab.get(i).getTypeShowAdv().getTitle();
        }
        // These three extras are attached whatever the target activity turns out to be.
        intent.putExtra("linkPageType", linkPageType);
        intent.putExtra("classfity_goodid", linkPageReferId + "");
        intent.putExtra("keyWords", title);
        if (linkPageType != null) {
            if (URL.equals(linkPageType)) {
                // A URL link with an empty address, or one containing "javascript", returns
                // without starting anything.
                if (TextUtils.isEmpty(navigationUrl)) {
                    return;
                }
                if (navigationUrl.contains("javascript")) {
                    return;
                }
                intent.setClass(getActivity(), AutoRollActivity.class);
                intent.putExtra(NAVIGATIONURL, navigationUrl);
            } else if (PRODUCTLIST_ATTR.equals(linkPageType)) {
                // Attribute lists open CommonGoodsListActivity using only the extras set above.
                intent.setClass(getActivity(), CommonGoodsListActivity.class);
            } else if (PRODUCTLIST_CATE.equals(linkPageType)) {
                //跳转分类商品列表
                intent.setClass(getActivity(), GoodsListActivity.class);
                // flag 2 is passed to GoodsListActivity for category lists.
                intent.putExtra("flag", 2);
            } else {
                // Any other link type shows the data-error toast and opens nothing.
                ToastUtils.toast(getActivity(), "数据异常");
                return;
            }
            startActivity(intent);
        }
    }

    /**
     * The bound views are released once the view is destroyed; the fragment may still be created
     * again later.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Each of the four titled icons maps to its index in recommandImage (type 1), each recommend
     * image to its index in recommend (type 2); the last id scrolls back to the top.
     */
    @OnClick({R.id.ll_icon_one, R.id.ll_icon_two, R.id.ll_icon_three, R.id.ll_icon_four, R.id.iv_recommend_one, R.id.iv_recommend_two, R.id.iv_recommend_three, R.id.iv_recommend_four, R.id.iv_scrollTo_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_icon_one:
                jumpCommonGoodsList(1, 0);
                break;
            case R.id.ll_icon_two:
                jumpCommonGoodsList(1, 1);
                break;
            case R.id.ll_icon_three:
                jumpCommonGoodsList(1, 2);
                break;
            case R.id.ll_icon_four:
                jumpCommonGoodsList(1, 3);
                break;
            case R.id.iv_recommend_one:
                jumpCommonGoodsList(2, 0);
                break;
            case R.id.iv_recommend_two:
                jumpCommonGoodsList(2, 1);
                break;
            case R.id.iv_recommend_three:
                jumpCommonGoodsList(2, 2);
                break;
            case R.id.iv_recommend_four:
                jumpCommonGoodsList(2, 3);
                break;
            case R.id.iv_scrollTo_top:
                //点击回到顶部
                if (svMain.getScaleY() > 0) {
                    // Posted so the jump to the top runs after pending layout work on the scroll
                    // view.
                    svMain.post(() -> svMain.fullScroll(ScrollView.FOCUS_UP));
                }
                break;
        }
    }
}
