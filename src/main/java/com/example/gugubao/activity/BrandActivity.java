/*
 * Lets the user pick a brand and hands it back to the calling screen through the same intent that
 * launched it. On start it loads every HotBrandBean row with LitePal and lists them. Typing in the
 * SearchView replaces that list with AllBrandBean rows matched by LIKE on columns e, n and l, and
 * clearing the text brings the hot list back. The flag field records which list is bound, so
 * onItemClick reads from the right one. A tap puts the brand's id and display name on the intent,
 * sets RESULT_OK and finishes.
 */
package com.example.gugubao.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.example.gugubao.R;
import com.example.gugubao.adapter.BrandAdapter;
import com.example.gugubao.base.BaseActivity;
import com.example.gugubao.daoMoudel.AllBrandBean;
import com.example.gugubao.daoMoudel.HotBrandBean;
import com.example.gugubao.widget.SimpleListView;
import com.example.gugubao.widget.TitleBar;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class BrandActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, SearchView.OnQueryTextListener, View.OnClickListener {

    private LinearLayout llTopBrand, llSelectedBrand;
    private SimpleListView lvBrand;
    private SearchView svSearchBrand;
    private List<HotBrandBean> topBrandList;
    private List<AllBrandBean> searchList;
    private BrandAdapter topBrandAdapter;
    private TextView tvSelectedBrand;
    /**
     * The launching intent, reused as the result intent, so any extras the caller passed in are
     * returned along with the chosen brand.
     */
    private Intent intent;
    public final static String CLOTHES_ID = "clothesId";
    /**
     * Used both ways: read on start as the brand already chosen, and written back as the chosen
     * brand's display name.
     */
    public final static String  CLOTHES_NAME = "brandName";
    private final static String FILED_E = "e";
    private final static String FILED_N = "n";
    private final static String FILED_L = "l";
    private final static String FILED_I = "i";
    private final static String FILED_S = "s";
    private final static String FILED_F = "f";
    private final static String TABLE_NAME = "AllBrandBean";
    /**
     * 0 while lvBrand shows topBrandList, 1 while it shows searchList; only onQueryTextChange
     * changes it.
     */
    private int flag = 0;


    @Override

    public int getLayoutId() {
        return R.layout.activity_brand;
    }

    @Override
    protected void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setOnLeftClickListener(this);
        svSearchBrand = (SearchView) findViewById(R.id.sv_search);
        // Expands the SearchView into an open text field, then drops focus so the field does not
        // start out focused.
        svSearchBrand.onActionViewExpanded();
        svSearchBrand.setSubmitButtonEnabled(false);
        // 设置setOnQueryTextListener监听事件
        svSearchBrand.setOnQueryTextListener(this);
        svSearchBrand.setFocusable(false);
        svSearchBrand.clearFocus();

        // The input box is the platform's internal view named search_src_text, found by resource
        // name. The cast of its layout params assumes its parent is a LinearLayout and would throw
        // ClassCastException otherwise.
        int id = svSearchBrand.getContext().getResources()
                .getIdentifier("android:id/search_src_text", null, null);
        //这是获取到输入框对象
        AutoCompleteTextView textView = (AutoCompleteTextView) svSearchBrand.findViewById(id);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
        //设置文本框中内容的位置为垂直居中
        params.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(params);

        setBackGround();
        setSearchViewText();
        llTopBrand = (LinearLayout) findViewById(R.id.ll_topbrand);
        lvBrand = (SimpleListView) findViewById(R.id.lv_topbrand);
        lvBrand.setOnItemClickListener(this);
        tvSelectedBrand = (TextView) findViewById(R.id.tv_selected_brand);
        llSelectedBrand = (LinearLayout) findViewById(R.id.ll_selected_brand);
        llSelectedBrand.setOnClickListener(this);

    }

    @Override
    protected void initialized() {
        intent = getIntent();
        String brandName = intent.getStringExtra(CLOTHES_NAME);
        // Only when the caller passed a name is the selected-brand row made visible and filled;
        // otherwise it keeps its layout state.
        if (brandName != null) {
            llSelectedBrand.setVisibility(View.VISIBLE);
            tvSelectedBrand.setText(brandName);
        }
        // findAll loads every stored HotBrandBean; the adapter is bound only when the list is not
        // null.
        topBrandList = DataSupport.findAll(HotBrandBean.class);
        if (topBrandList != null) {
            topBrandAdapter = new BrandAdapter(this, topBrandList);
            lvBrand.setAdapter(topBrandAdapter);
        }
    }

    /*取消searchView下划线*/
    private void setBackGround() {
        if (svSearchBrand != null) {
            try {
                // Reads SearchView's private mSearchPlate field by reflection. Any failure, such
                // as the field not existing on this platform version, is caught and printed,
                // leaving the default background in place.
                Field field = svSearchBrand.getClass().getDeclaredField("mSearchPlate");
                field.setAccessible(true);
                View mView = (View) field.get(svSearchBrand);
                mView.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setSearchViewText() {
        if (svSearchBrand != null) {
            //修改提示字体大小
            int id = svSearchBrand.getContext().getResources()
                    .getIdentifier("android:id/search_src_text", null, null);
            TextView textView = (TextView) svSearchBrand.findViewById(id);
            // Sets the input text to 13 dip and the hint to colorGray4.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            textView.setHintTextColor(getResources().getColor(R.color.colorGray4));
            //修改搜索图标
            int search_mag_icon_id = svSearchBrand.getContext().getResources()
                    .getIdentifier("android:id/search_mag_icon", null, null);
            ImageView imageView = (ImageView) svSearchBrand.findViewById(search_mag_icon_id);
            imageView.setImageResource(R.drawable.search);
            //让放大镜始终向左对齐
            svSearchBrand.setIconifiedByDefault(false);

        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // The name is e alone when n is null, n alone when e is null, otherwise e followed
        // directly by n with no separator; for example, e "AB" and n "CD" give "ABCD". If both are
        // null, the first branch stores null.
        if (flag == 0) {
            intent.putExtra(CLOTHES_ID, topBrandList.get((int) id).getI());
            if (topBrandList.get(position).getE() == null) {
                intent.putExtra(CLOTHES_NAME, topBrandList.get((int) id).getN());
            } else if (topBrandList.get(position).getN() == null) {
                intent.putExtra(CLOTHES_NAME, topBrandList.get((int) id).getE());
            } else {
                intent.putExtra(CLOTHES_NAME, topBrandList.get((int) id).getE() + topBrandList.get((int) id).getN());
            }
        } else if (flag == 1) {
            intent.putExtra(CLOTHES_ID, searchList.get((int) id).getI());
            if (searchList.get(position).getE() == null) {
                intent.putExtra(CLOTHES_NAME, searchList.get((int) id).getN());
            } else if (searchList.get(position).getN() == null) {
                intent.putExtra(CLOTHES_NAME, searchList.get((int) id).getE());
            } else {
                intent.putExtra(CLOTHES_NAME, searchList.get((int) id).getE() + searchList.get((int) id).getN());
            }

        }
        // The result carries CLOTHES_ID and CLOTHES_NAME on the original intent.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit to the SearchView's default handling; results come only
        // from onQueryTextChange.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // A fresh empty list on every change, so after an empty query searchList holds no stale
        // results.
        searchList = new ArrayList<>();
        if (!TextUtils.isEmpty(s)) {
            flag = 1;
            llTopBrand.setVisibility(View.GONE);
            // Wrapping the text in % makes LIKE match it anywhere; typing "ab" gives "%ab%",
            // matching any row whose e, n or l contains "ab". The text is bound as a ? argument,
            // but a % or _ the user types still acts as a wildcard.
            String pattern = "%" + s + "%";
            searchList = DataSupport
                    .where("(e LIKE ?)or (n  LIKE ?) or (l  LIKE ?)", pattern, pattern, pattern)
                    .find(AllBrandBean.class);
            BrandAdapter   brandAdapter = new BrandAdapter(this, searchList);
            lvBrand.setAdapter(brandAdapter);
        } else {
            // An empty query returns to the hot list and shows the top-brand header again.
            flag = 0;
            llTopBrand.setVisibility(View.VISIBLE);
            BrandAdapter   topBrandAdapter = new BrandAdapter(this, topBrandList);
            lvBrand.setAdapter(topBrandAdapter);
        }
        // True marks the text change as handled.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                closeActivity();
                break;
            case R.id.ll_selected_brand:
                // Returns the preselected name as it is shown and leaves CLOTHES_ID untouched, so
                // whatever id the caller put on the intent comes back unchanged.
                intent.putExtra(CLOTHES_NAME, tvSelectedBrand.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }

    }
}
