/*
 * Shows one product: two asynchronous requests load the product details and its reviews, and the
 * details fill the banner, name and prices. The two-page pager is built only after both requests
 * have answered, and it receives the details plus whatever reviews arrived. The two header tabs
 * and the pager pages share indexes 0 and 1, so a tab click and a swipe both select the same
 * header. The bottom bar toggles favourite with a server request and opens the cart screen, and
 * buy or add-to-cart opens a SKU dialog for logged-in users. The share dialog uses four strings
 * taken from the details response.
 */
package com.example.gugubao.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.example.gugubao.MyApplication;
import com.example.gugubao.R;
import com.example.gugubao.base.BaseActivity;
import com.example.gugubao.bean.productDetailBean.DetailsBean;
import com.example.gugubao.bean.productDetailBean.RemarkBean;
import com.example.gugubao.bean.productDetailBean.ResolveProDetails;
import com.example.gugubao.bean.productDetailBean.SkuBean;
import com.example.gugubao.bean.viewBean.ShareDialog;
import com.example.gugubao.bean.viewBean.SkuDialog;
import com.example.gugubao.fragment.ProductDetelBean.ProductFragmentPagerAdapter;
import com.example.gugubao.netService.imp.ProductDetailsService;
import com.example.gugubao.netService.implis.CommenResult;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.utils.ToastUtils;
import com.example.gugubao.widget.LazyViewPager;
import com.example.gugubao.widget.MyWrapContentViewPager;
import com.example.gugubao.widget.TitleBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailsActivity extends BaseActivity {
    /**
     * 立即购买
     */
    public static final int ACTIVITY_BUY = 0;
    /**
     * 加入购物车
     */
    public static final int ADD_SHOPPPING = 1;
    @BindView(R.id.cbc_banner)
    ConvenientBanner cbcBanner;
    @BindView(R.id.tv_product_Name)
    TextView tvProductName;
    @BindView(R.id.tv_product_price)
    TextView tvProductPrice;
    @BindView(R.id.ll_details)
    LinearLayout llDetails;
    @BindView(R.id.ll_environment)
    LinearLayout llEnvironment;
    @BindView(R.id.tv_price_diduction)
    TextView tvPriceDiduction;
    @BindView(R.id.tv_price_out_of_style)
    TextView tvPriceOutOfStyle;
    @BindView(R.id.wrap_viewPage)
    MyWrapContentViewPager wrapViewPage;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.iv_add_love)
    ImageView ivAddLove;
    @BindView(R.id.tv_action_buy)
    TextView tvActionBuy;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_add_shoppingcar)
    TextView tvAddShoppingcar;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.ll_buttom)
    LinearLayout llButtom;
    @BindView(R.id.tv_product_Details)
    TextView tvProductDetails;
    @BindView(R.id.tv_environment)
    TextView tvEnvironment;
    @BindView(R.id.ll_add_love)
    LinearLayout llAddLove;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.rl_add_shoppingCar)
    RelativeLayout rlAddShoppingCar;
    @BindView(R.id.iv_add_shoppingCar)
    ImageView ivAddShoppingCar;

    /**
     * Null until a details response parses with a bean; the favourite click, the SKU dialog and
     * the pager build all check it first.
     */
    private DetailsBean detailsBean;
    private String productId;
    private ProductDetailsService productDetailsService;
    private ResolveProDetails resolveProDetails;
    /**
     * Banner image URLs from the details; LocaHolder reads this list too.
     */
    private List<String> productPics;
    /**
     * Favourite state kept only on screen: it starts false each time the activity is created and
     * flips on every click before the request goes out.
     */
    private boolean iv_love = false;
    /**
     * Index 0 is the details tab and index 1 the environment tab, the same indexes as the pager
     * pages.
     */
    TextView[] styleTextView = new TextView[2];
    LinearLayout[] linear = new LinearLayout[2];
    /**
     * These four share strings are overwritten by proJson; a share dialog opened earlier gets
     * these initial values.
     */
    private String title = "";
    private String content = "";
    private String shareUrl = "";
    private String imageUrl = "";
    /**
     * Reviews handed to the pager adapter; stays null when the reviews request fails or its
     * response has no list.
     */
    private List<RemarkBean.ProductRemarkListBean.ListBean.DataBean> evluaBean;
    /**
     * Set once the reviews request has answered in any way; with detailsBean it decides which
     * callback builds the pager.
     */
    private boolean remarksAnswered;

    @Override
    public int getLayoutId() {
        return R.layout.product_details_activity;
    }


    @Override
    protected void initViews() {
        productDetailsService = new ProductDetailsService(this);
        styleTextView[0] = tvProductDetails;
        styleTextView[1] = tvEnvironment;

        linear[0] = llDetails;
        linear[1] = llEnvironment;

        Intent intent = getIntent();
        if (intent != null) {
            // Without this extra productId stays null and is still sent in both requests.
            productId = intent.getStringExtra("product_id");
        }
        // The details tab starts selected to match page 0 set below.
        styleTextView[0].setSelected(true);
        textViewLisner();
        // 处理购物车图标
        String s = tvCount.getText().toString();
        // An empty count keeps the cart icon unselected; setTvAddShoppingcarNum selects it later.
        if (TextUtils.isEmpty(s)){
            ivAddShoppingCar.setSelected(false);
        }

        // 点击事件
        titleBar.setOnLeftClickListener(v -> finish());
        titleBar.setOnRightClickListener(v -> showShareDialog());
        wrapViewPage.setCurrentItem(0);
        wrapViewPage.setOnPageChangeListener(new LazyViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The wrap-content pager recomputes its height for the new page, then the matching
                // header is selected so swipes and tab clicks stay in step.
                wrapViewPage.resetHeight(position);
                selectTextView(position);
            }
        });
    }

    // TextView如果被选中就设置选中状态
    private void textViewLisner() {
        for (int i = 0; i < linear.length; i++) {
            final int finalI = i;
            // Both branches do the same thing, so tab i selects header i and moves the pager to
            // page i.
            linear[i].setOnClickListener(v -> {
                if (finalI == 0) {
                    selectTextView(finalI);
                } else if (finalI == 1) {
                    selectTextView(finalI);
                }
                wrapViewPage.setCurrentItem(finalI);
            });
        }
    }

    /**
     * Only the header at position is selected; a position outside 0 and 1 clears both.
     */
    public void selectTextView(int position) {
        for (int i = 0; i < styleTextView.length; i++) {
            if (i == position) {
                styleTextView[i].setSelected(true);
            } else {
                styleTextView[i].setSelected(false);
            }
        }
    }

    private void showShareDialog() {
        new ShareDialog(ProductDetailsActivity.this, title, content, shareUrl, imageUrl).creatShareView().shareDialogShow();
    }

    // 将分享结果交给分享组件处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the application's umShareAPI so the share component receives the
        // outcome.
        MyApplication.getInstance().umShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initialized() {
        // Both requests are asynchronous and may answer in either order; the pager is built once
        // the details and the reviews' answer (remarks or a failure) are both there, so the
        // reviews page gets the remarks and a failed reviews request still shows the description.
        getStartList();
        getData();
    }

    private void getStartList() {
        // Requests reviews with the arguments "0" and "50"; fail and errorHandle still mark the
        // reviews as answered so the pager can be built without reviews.
        productDetailsService.getStartList(productId, "0", "50", new CommenResult<RemarkBean>(this) {
            @Override
            public void successHandle(RemarkBean result) throws JSONException {
                startJson(result);
            }

            @Override
            public void fail(String code, String message) {
                super.fail(code, message);
                remarksAnswered();
            }

            @Override
            public void errorHandle(String response, Exception e) {
                super.errorHandle(response, e);
                remarksAnswered();
            }
        });
    }

    private void startJson(RemarkBean result) {
        RemarkBean.ProductRemarkListBean productRemarkList = result.ProductRemarkList;
        // Both levels are null-checked; if either is missing evluaBean keeps its old value, and
        // the reviews count as answered anyway.
        if (productRemarkList != null) {
            if (productRemarkList.list != null) {
                evluaBean = result.ProductRemarkList.list.Data;
            }
        }
        remarksAnswered();
    }

    /**
     * Reviews side of the handshake. If details came first, setData skipped the pager, so it is
     * built here; if reviews come first, detailsBean is null and setData builds it later.
     */
    private void remarksAnswered() {
        remarksAnswered = true;
        if (detailsBean != null) {
            initPagerFragment();
        }
    }

    private void getData() {
        // Only success is handled, so a failed details request leaves detailsBean null and the
        // pager, banner and body are never filled.
        productDetailsService.getProductDetails(productId, new CommenResult<String>(this) {
            @Override
            public void successHandle(String result) throws JSONException {
                proJson(result);
            }
        });
    }

    private void proJson(String result) {
        resolveProDetails = new ResolveProDetails(result);// 解析
        // The array needs at least four entries: 0 title, 1 content, 2 image URL and 3 share URL.
        String[] shareStrArr = resolveProDetails.getShareStrArr();
        content = shareStrArr[1];
        title = shareStrArr[0];
        shareUrl = shareStrArr[3];
        imageUrl = shareStrArr[2];
        detailsBean = resolveProDetails.getDetailsBean();
        // A null bean skips the banner, the body and the pager build.
        if (detailsBean != null) {
            productPics = detailsBean.ProductPics;// 轮播图
            setData();
        }
    }

    private void setData() {
        initBanner();// 初始化轮播图
        initBody();
        // Details side of the handshake; it builds the pager only if the reviews have already
        // answered.
        if (remarksAnswered) {
            initPagerFragment();
        }
    }

    private void initPagerFragment() {
        // The adapter gets the pager itself as well as the data, and evluaBean may be null here.
        wrapViewPage.setAdapter(new ProductFragmentPagerAdapter(wrapViewPage, detailsBean, evluaBean, getSupportFragmentManager()));
    }

    private void initBody() {
        // Concatenating with "" turns each field into text whatever its type.
        tvProductName.setText("" + detailsBean.ProductName);
        tvProductPrice.setText("" + detailsBean.Price);
        tvPriceDiduction.setText("￥" + detailsBean.MaxDeduction);
        tvPriceOutOfStyle.setText("￥" + detailsBean.OrigionPrice);
        // Strikes through the original price so it reads as the old price.
        tvPriceOutOfStyle.getPaint().setStrikeThruText(true);
    }

    private void initBanner() {
        // Each banner page gets a new LocaHolder, and productPics is the page data.
        cbcBanner.setPages(new CBViewHolderCreator<LocaHolder>() {
            @Override
            public ProductDetailsActivity.LocaHolder createHolder() {
                return new ProductDetailsActivity.LocaHolder();
            }
        }, productPics)
                //设置指示器的方向
                .setPageIndicator(new int[]{R.drawable.banner_roll_white,R.drawable.banner_roll_gray})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setCanLoop(!cbcBanner.isCanLoop());
    }

    @OnClick({R.id.ll_add_love, R.id.tv_add_shoppingcar, R.id.tv_action_buy,R.id.rl_add_shoppingCar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_add_love:
                // Nothing to favourite before the details have loaded.
                if (detailsBean == null) {
                    break;
                }
                // The icon follows the local flag right away; the server reply only picks the
                // toast.
                iv_love = !iv_love;
                if (iv_love) {
                    ivAddLove.setSelected(true);
                } else {
                    ivAddLove.setSelected(false);
                }
                addLove();
                break;
            case R.id.rl_add_shoppingCar:
                // Opens the cart without the login check that the SKU dialog uses.
                startActivity(ShoppingCarActivity.class);
                break;
            case R.id.tv_add_shoppingcar:
                // ADD_SHOPPPING (1) or ACTIVITY_BUY (0) is passed on to the SKU dialog as
                // chooseStyle.
                showSkuDialog(ADD_SHOPPPING);
                break;
            case R.id.tv_action_buy:
                showSkuDialog(ACTIVITY_BUY);
                break;
        }
    }

    // 展示dialog
    private void showSkuDialog(int chooseStyle) {
        // A user who is not logged in is sent to login. Logged-in users get the dialog only once
        // the details have loaded and at least one SKU exists.
        boolean loginStatus = OKHttpUtils.getLoginStatus();
        if (!loginStatus) {
            startActivity(RegisterLoginActivity.class);
        } else if (detailsBean != null) {
            // resolveProDetails is set together with detailsBean in proJson, so it is non-null
            // here.
            List<SkuBean> skuBeanLists = resolveProDetails.getSkuBeanList();
            if (skuBeanLists != null && skuBeanLists.size() != 0) {
                new SkuDialog(this, skuBeanLists, detailsBean, chooseStyle).creatView().show();
            }
        }
    }

    /**
     * Shows the count with a plus sign, for example 3 becomes "+3", and marks the cart icon
     * selected.
     */
    public void setTvAddShoppingcarNum(int i) {
        tvCount.setVisibility(View.VISIBLE);
        tvCount.setText("+"+i);
        ivAddShoppingCar.setSelected(true);
    }

    /**
     * Returns the raw label text, including any "+" prefix.
     */
    public String getTvAddShoppingNum(){
        return tvCount.getText().toString();
    }


    /**
     * Adding and removing send the same request with only the product ID; the reply says which one
     * happened.
     */
    public void addLove() {
        Map<String, String> map = new HashMap<>();
        map.put("productDetailId", "" + detailsBean.ProductID);
        OKHttpUtils.getInstance().postMap("https://shop.example/v1/FavoriteProduct.FavoriteOpt", map, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                preJson(data);
            }

            @Override
            public void onError(String error, int errorCode) {
                // Error code 1 runs the auto-login check and closes this screen; every error also
                // shows the message as a toast.
                if (errorCode == 1) {
                    okHttpUtils.CheckautoLogin();
                    closeActivity();
                }
                ToastUtils.toast(MyApplication.context, error);
            }
        });
    }


    private void preJson(String data) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(data);
            // The reply's FavoriteProductFavoriteOpt.result is true when the product was saved and
            // false when it was removed. A parse error is only printed, with no toast, and the
            // icon keeps its flipped state.
            JSONObject jsonObject1 = jsonObject.getJSONObject("FavoriteProductFavoriteOpt");
            boolean result = jsonObject1.getBoolean("result");
            if (result) {
                ToastUtils.toast(this, "收藏成功");
            } else {
                ToastUtils.toast(this, "取消收藏");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Banner page holder: createView inflates one ImageView, and UpdateUI loads the page's URL
     * into it with Glide.
     */
    private class LocaHolder implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = (ImageView) View.inflate(ProductDetailsActivity.this, R.layout.image_view, null);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // Loading is skipped while the activity's picture list is null or empty.
            if (productPics != null && productPics.size() > 0) {
                Glide.with(ProductDetailsActivity.this).load(data).into(imageView);
            }
        }
    }
}
