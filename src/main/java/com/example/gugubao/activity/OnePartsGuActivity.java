/*
 * Guides the user through a fixed sequence of four choices for one garment, and then requests its
 * valuation: clothes type, brand, price range and wear degree. Wear degrees and clothes types are
 * loaded from the server on start. Tapping a type opens BrandActivity, and its result enables the
 * rows and loads the price ranges for that type and brand. Picking a price range reveals the wear
 * degree list, and picking a wear degree may activate the valuation button. The button posts the
 * four ids and opens CalculateValueActivity with the returned price.
 */
package com.example.gugubao.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.gugubao.MyApplication;
import com.example.gugubao.R;
import com.example.gugubao.adapter.ClothesTypeAdapter;
import com.example.gugubao.adapter.NewOldAdapter;
import com.example.gugubao.adapter.PrimeCostAdapter;
import com.example.gugubao.base.BaseActivity;
import com.example.gugubao.bean.ClothesTypeInfo;
import com.example.gugubao.bean.NewOldInfo;
import com.example.gugubao.bean.OnePartGuInfo;
import com.example.gugubao.bean.PrimeCostInfo;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.utils.ParseJsonUtils;
import com.example.gugubao.utils.ScrollViewAndListViewUtils;
import com.example.gugubao.utils.ToastUtils;
import com.example.gugubao.widget.SimpleListView;
import com.example.gugubao.widget.SpaceItemDecoration;
import com.example.gugubao.widget.TitleBar;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

/**
 * Acts as the click listener for the title bar, the section rows, their checkboxes and the button,
 * and as the item listener for the two SimpleListViews.
 */
public class OnePartsGuActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final int STATUS_ONE = 0;
    private static final int STATUS_TWO = 1;
    private static final int STATUS_THREE = 2;
    private static final String BRAND_LIST = "Brand";
    private static final int STATUS_FIVE = 3;
    private static final int PAGE_BRAND = 0;
    /**
     * Brand name returned by BrandActivity; it is shown in tvBrand and sent back when the brand
     * page is opened again.
     */
    private String brandName;

    private RelativeLayout rlType;
    private TextView tvType;
    private RecyclerView rvType;
    private View dividerType;
    private View dividerPrimeCost;
    private RelativeLayout rlBrand;
    private TextView tvBrand;
    private RelativeLayout rlPrimeCost;
    private TextView tvPrimeCost;
    private SimpleListView lvPeimeCost;
    private RelativeLayout rlOldNew;
    private TextView tvOldNew;
    private SimpleListView lvNewOld;
    private CheckBox cbType;
    private CheckBox cbBrand;
    private CheckBox cbPrimeCost;
    private CheckBox cbOldNew;
    private Button btGuZhi;
    private PrimeCostAdapter primeCostAdapter;
    private NewOldAdapter newOldAdapter;
    //点击的衣服类型
    private ClothesTypeInfo clothesTypeInfo;
    /**
     * Clothes types parsed from the style list response; grid positions index into it.
     */
    private List<ClothesTypeInfo> clothesTypeInfos;
    /**
     * Wear degree options from the server; row ids from lvNewOld index into it.
     */
    private List<NewOldInfo.GzOptionsGzWearDegreeListBean.ListBean> list;
    private List<PrimeCostInfo> primeCostInfos;
    //成色id、价格id和品牌id
    private int wearDegreeId = -1;
    /**
     * A value of -1 means not chosen yet, and jumpGUZhi sends nothing while any of these ids is
     * still -1.
     */
    private int priceRangeId = -1;
    private int brandId = -1;
    /**
     * Intent extra key under which the valuation price reaches CalculateValueActivity.
     */
    public static final String GUGUBI = "gugubi";
    /**
     * Extra key used both to send the current brand name to BrandActivity and to read the chosen
     * name back.
     */
    public static final String BRANDNAME = "brandName";

    /**
     * The init calls must come before initPageCheckable, which reads rlType, rlBrand, rlPrimeCost
     * and rlOldNew and would fail on null fields.
     */
    @Override
    protected void initViews() {
        //设置标题栏
        initTitle();

        //选择衣服类型
        initType();
        //选择品牌
        initBrand();
        //选择价格
        initPrimeCost();
        //选择新旧
        initOldNew();
        //估值按钮
        initButton();

        //初始化所有checkbox
        initCheckBox();
        //初始化背景点击事件
        initPageCheckable();
    }

    private void initButton() {
        btGuZhi = (Button) findViewById(R.id.bt_guzhi);
        btGuZhi.setOnClickListener(this);
    }

    private void initBrand() {
        tvBrand = (TextView) findViewById(R.id.tv_brand_content);
        rlBrand = (RelativeLayout) findViewById(R.id.rl_brand);
        rlBrand.setOnClickListener(this);
    }

    private void initOldNew() {
        rlOldNew = (RelativeLayout) findViewById(R.id.rl_oldnew);
        tvOldNew = (TextView) findViewById(R.id.tv_oldnew_content);
        lvNewOld = (SimpleListView) findViewById(R.id.lv_newold);
        lvNewOld.setOnItemClickListener(this);
        rlOldNew.setOnClickListener(this);
    }

    /**
     * 初始化价格列表
     */
    private void initPrimeCost() {
        dividerPrimeCost = findViewById(R.id.divider_primecost);
        rlPrimeCost = (RelativeLayout) findViewById(R.id.rl_prime_cost);
        rlPrimeCost.setOnClickListener(this);
        tvPrimeCost = (TextView) findViewById(R.id.tv_prime_cost_content);
        lvPeimeCost = (SimpleListView) findViewById(R.id.lv_primecost);
        lvPeimeCost.setOnItemClickListener(this);
    }

    private void initTitle() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setOnLeftClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_onepartsgu;
    }

    /**
     * Both requests run at the same time, so their callbacks may arrive in either order.
     */
    @Override
    protected void initialized() {
        //初始化成色
        getClothesNewOld();
        //初始化衣服类型列表
        getClothesType();
    }

    /**
     * 获得衣服的类型,并填充recyclerView
     */
    private void getClothesType() {
        okHttpUtils.getJson("https://wap.shop.example/v1/GzOptions.GzStyleList", null, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                // The grid and its divider are shown once data arrives, even if the grid was
                // collapsed earlier.
                rvType.setVisibility(View.VISIBLE);
                dividerType.setVisibility(View.VISIBLE);
                clothesTypeInfos = ParseJsonUtils.parseJsonTOClothesType(response, 1);
                final ClothesTypeAdapter clothesTypeAdapter = new ClothesTypeAdapter(OnePartsGuActivity.this, clothesTypeInfos, 1);
                clothesTypeAdapter.setOnItemClickListener(new ClothesTypeAdapter.MyItemClickListener() {
                    @Override
                    public void onItemClick(View view, int postion) {
                        // The selected flag flips on every tap, but the tapped type is recorded
                        // and the brand page is opened either way.
                        if (view.isSelected()) {
                            view.setSelected(false);
                        } else {
                            view.setSelected(true);
                        }
                        clothesTypeInfo = clothesTypeInfos.get(postion);
                        tvType.setText(clothesTypeInfo.getStyleName());
                        jumpBrand();
                    }
                });
                rvType.setAdapter(clothesTypeAdapter);
            }

            @Override
            public void onError(String error, int errorCode) {
                // Error code 1 triggers CheckautoLogin and closes the screen; every error,
                // including that one, is also toasted.
                if (errorCode == 1) {
                    okHttpUtils.CheckautoLogin();
                    closeActivity();
                }
                ToastUtils.toast(MyApplication.context, error);
            }
        });
    }

    /**
     * 获得成色列表,并填充listview
     */
    private void getClothesNewOld() {
        okHttpUtils.getJson("https://wap.shop.example/v1/GzOptions.GzWearDegreeList", null,
                new OKHttpUtils.HttpCallBack() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String response) {
                        // The wear degree list sits two levels down in the response, under
                        // GzOptionsGzWearDegreeList.
                        NewOldInfo newOldInfo = new Gson().fromJson(response, NewOldInfo.class);
                        list = newOldInfo.getGzOptionsGzWearDegreeList().getList();
                        newOldAdapter = new NewOldAdapter(OnePartsGuActivity.this, list);
                        lvNewOld.setAdapter(newOldAdapter);

                    }

                    @Override
                    public void onError(String error, int errorCode) {

                    }
                });
    }

    /**
     * 设置scrollview对应item的显示与隐藏
     *
     * @param view       页面上的控件
     * @param visibility 是否显示
     */
    public void setVisiblity(View view, boolean visibility) {
        // GONE also frees the view's layout space, so the sections below move up.
        view.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                closeActivity();
                break;
            case R.id.bt_guzhi:
                // The valuation request goes out only if the button is clickable and jumpGUZhi
                // finds all four values set.
                if (btGuZhi.isClickable()) {
                    jumpGUZhi();
                }
                break;
            case R.id.rl_type:
            case R.id.cb_up_down_type:
                // This toggle expands or collapses the type grid, and the checkbox mirrors its
                // state.
                if (rvType.getVisibility() == View.VISIBLE) {
                    setVisiblity(rvType, false);
                    setVisiblity(dividerType, false);
                    setCheckBoxStatus(cbType, false);
                } else {
                    setVisiblity(rvType, true);
                    setVisiblity(dividerType, true);
                    setCheckBoxStatus(cbType, true);
                    // Expanding the grid calls initialized, which fetches both the wear degrees
                    // and the clothes types again and rebuilds their adapters.
                    initialized();
                }
                break;
            case R.id.rl_brand:
            case R.id.cb_up_down_brand:
                // Tapping the brand row or its checkbox always reopens BrandActivity rather than
                // toggling a list.
                jumpBrand();
                break;
            case R.id.rl_prime_cost:
            case R.id.cb_up_down_primecost:
                // Same toggle as the type section but without a reload; the price list keeps
                // whatever getprimeCost last loaded.
                if (lvPeimeCost.getVisibility() == View.VISIBLE) {
                    setVisiblity(lvPeimeCost, false);
                    setVisiblity(dividerPrimeCost, false);
                    setCheckBoxStatus(cbPrimeCost, false);
                } else {
                    setVisiblity(lvPeimeCost, true);
                    setVisiblity(dividerPrimeCost, true);
                    setCheckBoxStatus(cbPrimeCost, true);
                }
                break;
            case R.id.rl_oldnew:
            case R.id.cb_up_down_news:
                if (lvNewOld.getVisibility() == View.VISIBLE) {
                    setVisiblity(lvNewOld, false);
                    setCheckBoxStatus(cbOldNew, false);
                } else {
                    setVisiblity(lvNewOld, true);
                    setCheckBoxStatus(cbOldNew, true);
                }
                break;
        }
    }

    /**
     * 根据数据进行计算，跳转到计算成果的页面
     */
    private void jumpGUZhi() {
        // Does nothing unless a type, brand, price range and wear degree have all been chosen.
        if (clothesTypeInfo != null && brandId != -1 && wearDegreeId != -1 && priceRangeId != -1) {
            HashMap<String, String> map = new HashMap<>();
            // Every id is sent as a decimal string, for example priceRangeId 7 becomes "7".
            map.put("StyleBrandPriceRangeID", priceRangeId + "");
            map.put("StyleID", clothesTypeInfo.getID() + "");
            map.put("BrandID", brandId + "");
            map.put("WearDegreeID", wearDegreeId + "");
            okHttpUtils.postMap("https://wap.shop.example/v2/GuzhiResult.Guzhi", map, new OKHttpUtils.HttpCallBack() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String response) {
                    OnePartGuInfo onePartGuInfo = new Gson().fromJson(response, OnePartGuInfo.class);
                    // If the response holds no result, the screen stays open and nothing is shown.
                    if (onePartGuInfo.getGuzhiResultGuzhi().getResult() != null) {
                        double resultPrice = onePartGuInfo.getGuzhiResultGuzhi().getResult().getResultPrice();
                        Intent intent = new Intent();
                        intent.setClass(OnePartsGuActivity.this, CalculateValueActivity.class);
                        // The price is truncated to an int, so 129.8 is passed as 129.
                        intent.putExtra(GUGUBI, (int) resultPrice);
                        startActivity(intent);
                        // This screen is finished so that going back from the result does not
                        // return to it.
                        finish();
                    }
                }

                @Override
                public void onError(String error, int errorCode) {
                    ToastUtils.toast(OnePartsGuActivity.this, error);
                }
            });
        }
    }

    /**
     * 设置背景点击事件
     */
    public void setPageCheckable(View view, boolean clickable) {
        view.setClickable(clickable);
    }

    /**
     * 初始化衣服类型列表
     */
    public void initType() {
        rlType = (RelativeLayout) findViewById(R.id.rl_type);
        tvType = (TextView) findViewById(R.id.tv_type_content);
        dividerType = findViewById(R.id.divider_type);
        rlType.setOnClickListener(this);
        rvType = (RecyclerView) findViewById(R.id.rv_type);
        // Four columns, vertical scrolling, not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        rvType.addItemDecoration(new SpaceItemDecoration(15, 20, 10, 15));
        rvType.setLayoutManager(gridLayoutManager);

    }

    /**
     * 初始化背景点击事件（全部不可点击）
     */
    public void initPageCheckable() {
        // At first no row background responds to taps; the rows become clickable step by step as
        // choices are made.
        rlType.setClickable(false);
        rlBrand.setClickable(false);
        rlPrimeCost.setClickable(false);
        rlOldNew.setClickable(false);
    }

    /**
     * 初始化所有的checkbox
     */
    public void initCheckBox() {
        cbType = (CheckBox) findViewById(R.id.cb_up_down_type);
        cbBrand = (CheckBox) findViewById(R.id.cb_up_down_brand);
        cbPrimeCost = (CheckBox) findViewById(R.id.cb_up_down_primecost);
        cbOldNew = (CheckBox) findViewById(R.id.cb_up_down_news);
        cbType.setOnClickListener(this);
        cbBrand.setOnClickListener(this);
        cbPrimeCost.setOnClickListener(this);
        cbOldNew.setOnClickListener(this);
    }

    /**
     * 设置checkbox的状态
     */
    public void setCheckBoxStatus(CheckBox checkBox, boolean checked) {
        checkBox.setChecked(checked);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is checked, so any started activity that returns RESULT_OK goes through
        // this branch.
        switch (resultCode) {
            case RESULT_OK:
                // The brand id arrives under the key "clothesId". If the key is absent it stays -1
                // and no price ranges are loaded; nor are they before a clothes type is picked.
                brandId = data.getIntExtra("clothesId", -1);
                brandName = data.getStringExtra(BRANDNAME);
                tvBrand.setText(brandName);
                //初始化checkbox点击状态
                setPageCheckable(rlPrimeCost, true);
                setCheckBoxStatus(cbType, false);
                setCheckBoxStatus(cbPrimeCost, true);
                //初始化背景点击事件
                setPageCheckable(rlBrand, true);
                setPageCheckable(rlType, true);
                setVisiblity(rvType, false);
                setVisiblity(dividerType, false);
                setVisiblity(lvNewOld, false);
                // The wear section stays hidden and its row disabled until a price range is
                // picked.
                setPageCheckable(rlOldNew, false);

                //初始化价格档位
                if (brandId != -1 && clothesTypeInfo != null) {
                    getprimeCost(brandId);
                }
                break;
        }
    }

    /**
     * 获得该衣服类别跟品牌的价格档位
     */
    private void getprimeCost(int brandId) {
        // The style id comes from clothesTypeInfo, so the caller must make sure a type was picked.
        HashMap<String, String> map = new HashMap<>();
        map.put("styleId", String.valueOf(clothesTypeInfo.getID()));
        map.put("brandId", String.valueOf(brandId));
        okHttpUtils.getJson("https://wap.shop.example/v1/GzOptions.GzStyleBrandPriceRangeList", map, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {
                // The progress bar shown here is hidden on both success and error.
                showProgressBar();
            }

            @Override
            public void onSuccess(String response) {
                hideProgressBar();
                // Empties the old list object before the field is replaced with the newly parsed
                // list.
                if (primeCostInfos != null) {
                    primeCostInfos.clear();
                }
                primeCostInfos = ParseJsonUtils.parseJsonToPrimeCostInfo(response);
                // The price list and its divider are shown once the new ranges arrive.
                setVisiblity(lvPeimeCost, true);
                setVisiblity(dividerPrimeCost, true);
                // A new adapter is built on each load, so any earlier selection highlight is lost.
                primeCostAdapter = new PrimeCostAdapter(OnePartsGuActivity.this, primeCostInfos);
                lvPeimeCost.setAdapter(primeCostAdapter);
                //根据子项计算listview高度
                ScrollViewAndListViewUtils.setListViewHeightBasedOnChildren(lvPeimeCost);
            }

            @Override
            public void onError(String error, int errorCode) {
                hideProgressBar();
            }
        });
    }

    public void jumpBrand() {
        Intent intent = new Intent();
        // The current brand name and id are sent along (null and -1 before the first pick), so
        // that choosing the selected brand again hands both back.
        intent.putExtra(BRANDNAME, brandName);
        intent.putExtra(BrandActivity.CLOTHES_ID, brandId);
        intent.setClass(this, BrandActivity.class);
        // Request code PAGE_BRAND is 0; the result is handled in onActivityResult.
        startActivityForResult(intent, PAGE_BRAND);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

        switch (adapterView.getId()) {
            case R.id.lv_primecost:
                // The row id l, cast to int, indexes the list, so it must match the position in
                // primeCostInfos.
                String price = primeCostInfos.get((int) l).getPriceRangeName();
                priceRangeId = primeCostInfos.get((int) l).getID();
                primeCostAdapter.setSelectItem((int) l);
                primeCostAdapter.notifyDataSetInvalidated();
                setVisiblity(lvPeimeCost, false);
                setVisiblity(dividerPrimeCost, false);
                // Choosing a price unlocks the wear row and opens its list, which leads to the
                // next step.
                setPageCheckable(rlOldNew, true);
                setVisiblity(lvNewOld, true);
                tvPrimeCost.setText(price);
                break;
            case R.id.lv_newold:
                // Same pattern as the price list, using the row id as an index into list.
                String newOld = list.get((int) l).getWearDegreeName();
                wearDegreeId = list.get((int) l).getID();
                newOldAdapter.setSelectItem((int) l);
                newOldAdapter.notifyDataSetInvalidated();
                setVisiblity(lvNewOld, false);
                tvOldNew.setText(newOld);
                // The button is activated only if all four labels are non-empty.
                setButtonStatus();
                break;
        }
    }

    @Override
    protected void onRestart() {
        // When the user returns to this screen, the button is reactivated if all four labels still
        // hold text, so a stopped screen comes back usable.
        if (!tvType.getText().toString().equals("") && !tvBrand.getText().toString().equals("") && !tvPrimeCost.getText().toString().equals("") && !tvOldNew.getText().toString().equals(""))
        {
            btGuZhi.setClickable(true);
            btGuZhi.setPressed(true);
        }
        super.onRestart();
    }

    /**
     * 如果各项都不为空则激活按钮
     */
    public void setButtonStatus() {
        // The check reads the labels, not the stored ids, so a label with text can activate the
        // button even while an id is still -1.
        if (!tvType.getText().toString().equals("") && !tvBrand.getText().toString().equals("") && !tvPrimeCost.getText().toString().equals("") && !tvOldNew.getText().toString().equals(""))
        {
            btGuZhi.setClickable(true);
            btGuZhi.setPressed(true);
        }
    }
}
