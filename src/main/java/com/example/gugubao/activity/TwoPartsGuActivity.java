/*
 * Collects three choices for a package valuation: one or more clothing styles from a server-loaded
 * grid, a total piece count from a popup, and a wear degree from a server-loaded list. It then
 * posts them to get a price. Both option lists are requested in initialized(), and the selections
 * live in typeIdList, count and newOldId, which stay empty or -1 until chosen. The steps unlock in
 * order: the count row opens only once a style is selected, and the wear list toggles only once a
 * count is shown. The estimate button posts only when all three are set, then opens
 * CalculateValueActivity with the price and finishes.
 */
package com.example.gugubao.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.gugubao.MyApplication;
import com.example.gugubao.R;
import com.example.gugubao.adapter.ClothesTypeAdapter;
import com.example.gugubao.adapter.NewOldAdapter;
import com.example.gugubao.base.BaseActivity;
import com.example.gugubao.bean.ClothesTypeInfo;
import com.example.gugubao.bean.NewOldInfo;
import com.example.gugubao.bean.TwoPartsGuInfo;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.utils.ParseJsonUtils;
import com.example.gugubao.utils.ToastUtils;
import com.example.gugubao.widget.SelectedCountPopupWindow;
import com.example.gugubao.widget.SimpleListView;
import com.example.gugubao.widget.TitleBar;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Serves as the click listener for the title bar, the three rows and the estimate button, and as
 * the item listener for the wear list.
 */
public class TwoPartsGuActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {


    private SimpleListView lvNewOld;
    private RecyclerView rvType;
    private TextView tvCount;
    private TextView tvOldNew;
    private Button btGuZhi;
    private RelativeLayout rlCount;
    private RelativeLayout rlOldNew;
    private RelativeLayout rlType;
    private SelectedCountPopupWindow selectedCountPopupWindow;

    //获取所有的衣服状态选项
    private List<NewOldInfo.GzOptionsGzWearDegreeListBean.ListBean> list;
    /**
     * Built when the wear list arrives; onItemClick uses it to highlight the chosen row.
     */
    private NewOldAdapter newOldAdapter;
    private CheckBox cbOldNew;
    private CheckBox cbCount;
    private TextView tvType;
    private ClothesTypeInfo clothesTypeInfo;
    /**
     * Maps grid position to the selected style's ID. Keying by position lets a second tap on the
     * same cell remove exactly that entry, and the map's size is the number of selected styles.
     */
    private HashMap<Integer, Integer> typeIdList = new HashMap<>();
    /**
     * Stays -1 until the count popup returns; jumpCalculateValue will not post while it is -1.
     */
    private int count = -1;
    /**
     * Stays -1 until a wear row is tapped, and blocks the estimate request the same way as count.
     */
    private int newOldId = -1;

    private static final int STATUS_ONE = 0;
    private static final int STATUS_TWO = 1;
    private static final int STATUS_THREE = 2;
    private static final int STATUS_FIVE = 3;

    @Override
    public int getLayoutId() {
        return R.layout.activity_twopartsgu;
    }

    @Override
    protected void initViews() {
        TitleBar title_bar = (TitleBar) findViewById(R.id.title_bar);
        title_bar.setOnLeftClickListener(this);
        rlCount = (RelativeLayout) findViewById(R.id.rl_count);
        rlOldNew = (RelativeLayout) findViewById(R.id.rl_old_new);
        rlType = (RelativeLayout) findViewById(R.id.rl_type);


        lvNewOld = (SimpleListView) findViewById(R.id.lv_newold);
        rvType = (RecyclerView) findViewById(R.id.rv_type);
        tvType = (TextView) findViewById(R.id.tv_type_content);
        // The style grid shows three columns and scrolls vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        rvType.setLayoutManager(gridLayoutManager);
        tvOldNew = (TextView) findViewById(R.id.tv_oldnew);
        tvCount = (TextView) findViewById(R.id.tv_count);
        btGuZhi = (Button) findViewById(R.id.bt_guzhi);

        cbOldNew = (CheckBox) findViewById(R.id.cb_up_down_oldnew);
        cbCount = (CheckBox) findViewById(R.id.cb_up_down_count);

        rlOldNew.setClickable(false);
        rlCount.setClickable(false);
        rlType.setOnClickListener(this);
        rlCount.setOnClickListener(this);
        rlOldNew.setOnClickListener(this);
        lvNewOld.setOnItemClickListener(this);
        btGuZhi.setOnClickListener(this);
    }

    @Override
    protected void initialized() {

        // Both requests start together, and their callbacks fill the grid and the list
        // independently, in whichever order the responses return.
        getClothesType();
        getClothesNewOld();

    }

    private void getClothesNewOld() {
        okHttpUtils.getJson("https://wap.shop.example/v1/GzOptions.GzWearDegreeList", null, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                NewOldInfo info = gson.fromJson(response, NewOldInfo.class);
                // onItemClick indexes into this list, so it must be the same list handed to the
                // adapter below.
                list = info.getGzOptionsGzWearDegreeList().getList();
                newOldAdapter = new NewOldAdapter(TwoPartsGuActivity.this, list);
                lvNewOld.setAdapter(newOldAdapter);

            }

            @Override
            public void onError(String response, int code) {

            }
        });

    }



    private void getClothesType() {
        okHttpUtils.getJson("https://wap.shop.example/v1/GzOptions.GzPackageStyleList", null, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                // The grid is shown as soon as styles arrive; the rl_type row toggles it
                // afterwards.
                rvType.setVisibility(View.VISIBLE);
                // The parsed styles and the adapter share one list, so a click position indexes
                // both.
                final List<ClothesTypeInfo> clothesTypeInfos = ParseJsonUtils.parseJsonTOClothesType(response, 2);
                final ClothesTypeAdapter clothesTypeAdapter = new ClothesTypeAdapter(TwoPartsGuActivity.this, clothesTypeInfos, 2);
                rvType.setAdapter(clothesTypeAdapter);
                clothesTypeAdapter.setOnItemClickListener(new ClothesTypeAdapter.MyItemClickListener() {
                    @TargetApi(Build.VERSION_CODES.N)
                    @Override
                    public void onItemClick(View view, int position) {
                        // The cell's selected state is the toggle. A selected cell is cleared and
                        // its position removed; otherwise the style ID is stored under its
                        // position and the cell is marked.
                        if (view.isSelected()) {
                            view.setSelected(false);
                            typeIdList.remove(position);
                        } else {
                            typeIdList.put(position, clothesTypeInfos.get(position).getID());
                            view.setSelected(true);
                        }
                        // Holds the last tapped style, whether that tap selected it or cleared it.
                        clothesTypeInfo = clothesTypeInfos.get(position);
                        setButtonStatus();
                    }
                });
            }

            @Override
            public void onError(String response, int code) {
                // Error code 1 triggers CheckautoLogin and closes the screen. The toast still
                // shows afterwards, using the application context, which outlives this activity.
                if (code == 1) {
                    okHttpUtils.CheckautoLogin();
                    closeActivity();
                }
                ToastUtils.toast(MyApplication.context, response);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                closeActivity();
                break;
            case R.id.rl_type:
                if (rvType.getVisibility() == View.VISIBLE) {
                    rvType.setVisibility(View.GONE);
                } else {
                    rvType.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_count:
                // The count popup is built from the number of selected styles, so it opens only
                // when at least one style is chosen.
                if (typeIdList.size() > 0) {
                    showPopupWindow();
                }
                break;
            case R.id.bt_guzhi:
                jumpCalculateValue();
                break;
            case R.id.rl_old_new:
                // The wear list can be toggled only after a count has been written into tvCount.
                if (!tvCount.getText().toString().equals("")) {

                    setOldNewPagStatus(lvNewOld);
                }
                break;

        }
    }

    private void jumpCalculateValue() {
        // All three selections must be made; otherwise the tap does nothing.
        if (typeIdList.size() != 0 && count != -1 && newOldId != -1) {

            StringBuffer sb = new StringBuffer();
            HashMap<String, String> map = new HashMap<>();
            Set<Integer> keySet = typeIdList.keySet();
            // Joins style IDs with commas in the HashMap's key iteration order. For example,
            // entries {0→12, 2→15} produce "12,15,".
            for (Integer integer : keySet) {
                sb.append(typeIdList.get(integer)).append(",");
            }
            // Drops the trailing comma; the size check above guarantees that at least one ID and
            // comma were appended.
            sb.deleteCharAt(sb.length() - 1);
            map.put("styleIdsStr", sb.toString());
            // Numbers are turned into strings because postMap takes a map of strings.
            map.put("totalCount", "" + count);
            map.put("wearDegreeId", "" + newOldId);

            okHttpUtils.postMap("https://wap.shop.example/v1/GuzhiResult.PackageGuzhi", map, new OKHttpUtils.HttpCallBack() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String response) {
                    Gson gson = new Gson();
                    TwoPartsGuInfo twoPartsGuInfo = gson.fromJson(response, TwoPartsGuInfo.class);
                    // Only a non-null result leads on to the next screen; otherwise the response
                    // is dropped and the form stays open.
                    if (twoPartsGuInfo.getGuzhiResultPackageGuzhi().getResult() != null) {

                        double resultPrice = twoPartsGuInfo.getGuzhiResultPackageGuzhi().getResult().getResultPrice();
                        Intent intent = new Intent(TwoPartsGuActivity.this, CalculateValueActivity.class);
                        // The cast truncates, so a result price of 59.9 is passed as 59 under the
                        // key gugubi.
                        intent.putExtra("gugubi", (int) resultPrice);
                        startActivity(intent);
                        // Finishing here means back from the result screen skips this form.
                        finish();
                    }
                }

                @Override
                public void onError(String response, int code) {
                    ToastUtils.toast(TwoPartsGuActivity.this, response);
                }
            });
        }
    }

    private void showPopupWindow() {

        // A new popup is created on each open, and the field keeps it so
        // dismissBackgroundPopupWindow can close it.
        selectedCountPopupWindow = new SelectedCountPopupWindow(this, typeIdList.size());
        selectedCountPopupWindow.showPopupWindow();
        selectedCountPopupWindow.setOnclickListener(new SelectedCountPopupWindow.PopupWindowOnClickListener() {
            @Override
            public void ondismissPopupWindow() {
                dismissBackgroundPopupWindow();
            }

            @Override
            public void onPopupWindowOnClickListener(int value) {
                dismissBackgroundPopupWindow();
                tvCount.setText("");
                // A value of 0 falls back to the number of selected styles; with three styles
                // picked, count becomes 3.
                if (value != 0) {
                    count = value;
                    tvCount.setText(String.valueOf(value));
                } else {
                    count = typeIdList.size();
                    tvCount.setText(String.valueOf(typeIdList.size()));
                }
                // Picking a count opens the wear list as the next step.
                lvNewOld.setVisibility(View.VISIBLE);
            }
        });
    }

    private void dismissBackgroundPopupWindow() {
        if (selectedCountPopupWindow != null) {
            // Resets the window alpha to fully opaque before dismissing, and does nothing if no
            // popup was ever created.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 1f;
            getWindow().setAttributes(params);
            selectedCountPopupWindow.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Closes any popup and restores the alpha before the default back handling runs.
        dismissBackgroundPopupWindow();
        super.onBackPressed();
    }

    /**
     * Shows or hides the given view and mirrors that state in the wear row's arrow checkbox;
     * onClick passes it the wear list.
     */
    public void setOldNewPagStatus(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            cbOldNew.setChecked(false);
        } else {
            view.setVisibility(View.VISIBLE);
            cbOldNew.setChecked(true);
        }
    }


    public void setButtonStatus() {
        // Needs at least one style plus non-empty count and wear texts.
        if (typeIdList.size() > 0 && !tvCount.getText().toString().equals("") && !tvOldNew.getText().toString().equals("")) {
            btGuZhi.setClickable(true);
            btGuZhi.setPressed(true);
        } else {
            btGuZhi.setSelected(false);
            btGuZhi.setPressed(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id serves as the index into list, both for the shown name and for the ID later
        // sent as wearDegreeId.
        String newOld = list.get((int) id).getWearDegreeName();
        newOldId = list.get((int) id).getID();

        // Marks the chosen row and forces the list to redraw its highlight.
        newOldAdapter.setSelectItem((int) id);
        newOldAdapter.notifyDataSetInvalidated();

        // Collapses the list after a choice, fills the wear text, then re-checks the button.
        lvNewOld.setVisibility(View.GONE);
        tvOldNew.setText(newOld);
        setButtonStatus();
    }

    @Override
    protected void onRestart() {
        // On return from another activity, re-enables the button when the count and wear texts are
        // set; unlike setButtonStatus, this check does not look at typeIdList.
        if (!tvCount.getText().toString().equals("") && !tvOldNew.getText().toString().equals("")) {
            btGuZhi.setClickable(true);
            btGuZhi.setPressed(true);
        }
        super.onRestart();
    }
}
