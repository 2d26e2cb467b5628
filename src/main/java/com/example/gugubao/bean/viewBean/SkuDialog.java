/*
 * Shows a bottom dialog for choosing one product variant (SKU) and a quantity, then either opens
 * order confirmation or adds the choice to the cart. Construction parses each SKU's DicSize text
 * into a sorted map from attribute name to its possible values. creatView turns each attribute
 * into a row of single-choice tags, with one click listener and one adapter per row sharing that
 * row's TextViews. Each click updates collectSelectKeyValue, disables values in other rows that no
 * SKU with the clicked value has, and matches the whole selection against DicSize by substring; a
 * single match becomes selectSkuBean. Calls run constructor, creatView, show; the confirm button
 * then checks that every row has a choice.
 */
package com.example.gugubao.bean.viewBean;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.gugubao.R;
import com.example.gugubao.activity.OrderTotalActivity;
import com.example.gugubao.activity.ProductDetailsActivity;
import com.example.gugubao.base.BaseActivity;
import com.example.gugubao.bean.productDetailBean.DetailsBean;
import com.example.gugubao.bean.productDetailBean.SkuBean;
import com.example.gugubao.bean.productDetailBean.SkuPropStatusEnum;
import com.example.gugubao.utils.DialogUtil;
import com.example.gugubao.utils.DpAndPxUtils;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.utils.ToastUtils;
import com.example.gugubao.widget.Flowlayout.FlowLayout;
import com.example.gugubao.widget.Flowlayout.TagAdapter;
import com.example.gugubao.widget.Flowlayout.TagFlowLayout;
import com.example.gugubao.widget.NumericStepperView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class SkuDialog {


    /**
     * Tags passed to traversalAdapterChildenSelect: ADD disables incompatible values in other
     * rows, DELETE sets them back to unselected.
     */
    private static final int ADD = 1;
    private static final int DELETE = 2;
    @BindView(R.id.activity_main)
    LinearLayout activityMain;
    @BindView(R.id.iv_product)
    ImageView ivProduct;
    @BindView(R.id.tv_prop_selected)
    TextView tvPropSelected;
    @BindView(R.id.iv_prop_close)
    ImageView ivPropClose;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ll_prop_list)
    LinearLayout llPropList;
    @BindView(R.id.bt_sure)
    Button btSure;
    @BindView(R.id.nsv_number)
    NumericStepperView nsvNumber;

    private AlertDialog alertDialog;
    /**
     * Quantity to order, kept in step with nsvNumber by the listener set in initLisner.
     */
    private int number;
    /**
     * SKUs matching the current selection, recomputed on every tag click.
     */
    private List<SkuBean> skuBeanLis;

    private int type = -1;//标记用户购买的类型（是加入购物车 还是直接购买）
    private List<String> dicSizeLis = new ArrayList<>();//DicSize 列表
    /**
     * Every attribute name seen in dataList, in sorted order.
     */
    private Set<String> dimensionKeySize = new TreeSet<>();//  经过解析得到的key 集合
    /**
     * Attribute name to its distinct values; initView builds one row per entry, in key order.
     */
    private Map<String, Set<String>> dimensionKeyValueLis = new TreeMap<>();//解析DicSize 得到的 键值 集合
    private Set<String> dimensionListSize = new HashSet<>();
    private Map<String, String> keyValue = new HashMap<>();//键值对
    /**
     * One entry per row that currently has a choice; the TreeMap keeps keys sorted, which fixes
     * the order of the summary text.
     */
    private Map<String, String> collectSelectKeyValue = new TreeMap<>();//收集 用户选择的键值对
    /**
     * One adapter per row, in the same order as myOnTagOnclickLisnerLis.
     */
    private List<MyAdapter> adapterList = new ArrayList<>();//存放所有适配器
    private Set<String> keySet = new LinkedHashSet<>();//记录选择的键

    /**
     * Set only when exactly one SKU matches the selection; the confirm button refuses to act while
     * it is null.
     */
    private SkuBean selectSkuBean = null;//用户选择的SKuBean
    /**
     * One listener per row; onViewClicked walks this list to find a row with no choice.
     */
    private List<MyOnTagOnclickLisner> myOnTagOnclickLisnerLis = new ArrayList<>();
    private Activity activity;
    /**
     * All SKUs; their DicSize strings are rewritten in place by dicSizeList.
     */
    private List<SkuBean> dataList;
    private DetailsBean detailsBean;//价格  Pic 集合

    /**
     * Type 0 buys directly and type 1 adds to the cart, as action shows. Parsing runs here, so the
     * views built later in creatView can read the parsed maps.
     */
    public SkuDialog(Activity activity, List<SkuBean> dataList, DetailsBean detailsBean, int type) {
        //清空数据 为了每次弹出对话框的初始化
        dicSizeLis.clear();
        adapterList.clear();
        dimensionKeySize.clear();
        dimensionKeyValueLis.clear();
        dimensionListSize.clear();
        keyValue.clear();
        collectSelectKeyValue.clear();


        this.activity = activity;
        this.dataList = dataList;
        this.detailsBean = detailsBean;
        this.type = type;
        screenData();
    }

    /**
     * 将传过来的数据解析
     *
     */
    private void screenData() {
        //获取解析得到的条目
        dicSizeLis = dicSizeList(dataList);
        // The two-argument form also records each attribute name into dimensionKeySize.
        dimensionKeyValueLis = dimensionSize(dicSizeLis, dimensionKeySize);

    }

    /**
     * 取出dicSize 列表
     *
     * @param datalist
     */
    private List<String> dicSizeList(List<SkuBean> datalist) {
        List<String> dicSizeLis = new ArrayList<>();
        // Each bean's DicSize is overwritten with the quoted form, so the later substring matches
        // see the same text. Running this again changes nothing, because after quoting the
        // character following each colon is a quote, which the pattern excludes;
        // getSkuBeanLisToStyleMap relies on that.
        for (int i = 0; i < datalist.size(); i++) {
            // A number value comes unquoted, as in {"网络":"G","内存":41285}. It is quoted here like
            // the text values, as the parsing and the matching below expect.
            datalist.get(i).DicSize = datalist.get(i).DicSize.replaceAll(":([^\"][^,}]*)", ":\"$1\"");
            dicSizeLis.add(datalist.get(i).DicSize);

        }
        return dicSizeLis;
    }

    /**
     * 解析 DicSize
     *
     * @param dicSizeLis
     */
    private Map<String, Set<String>> dimensionSize(List<String> dicSizeLis) {
        // Builds a fresh map without recording keys. getSkuBeanLisToStyleMap uses it for a subset
        // of SKUs, so the dialog-wide key set is left alone.
        Map<String, Set<String>> map = new TreeMap<>();
        for (int i = 0; i < dicSizeLis.size(); i++) {
            String str = dicSizeLis.get(i);
            resoDicSize(str, map);
        }
        return map;
    }

    private Map<String, Set<String>> dimensionSize(List<String> dicSizeLis, Set<String> dimensionKeySize) {
        Map<String, Set<String>> map = new TreeMap<>();
        for (int i = 0; i < dicSizeLis.size(); i++) {
            String str = dicSizeLis.get(i);
            resoDicSize(str, dimensionKeySize, map);
        }
        return map;
    }


    /**
     * Passes a null key set, so foreachSplit skips key collection.
     */
    private Map<String, Set<String>> resoDicSize(String dicSize, Map<String, Set<String>> dimensionKeyValueLis) {

        return resoDicSize(dicSize, null, dimensionKeyValueLis);
    }

    private Map<String, Set<String>> resoDicSize(String dicSize, Set<String> dimensionKeySize, Map<String, Set<String>> dimensionKeyValueLis) {
        Map<String, Set<String>> map = null;
        StringBuffer stringBuffer = new StringBuffer(dicSize);
        // An empty string yields null; both callers ignore the return value, so such a SKU adds
        // nothing to the map.
        if (TextUtils.isEmpty(stringBuffer)) {
            return null;
        } else {
            //{"网络":"G","内存":41285}
            //去掉首尾括号
            stringBuffer.deleteCharAt(0).deleteCharAt(stringBuffer.length() - 1);
            //获得数据列表
            String[] split = new String(stringBuffer).split(",");
            // For {"网络":"G","内存":"41285"} the braces are dropped and the comma split gives two
            // pieces: "网络":"G" and "内存":"41285".
            map = foreachSplit(split, dimensionKeySize, dimensionKeyValueLis);
        }
        return map;
    }

    /**
     * 分割得到的   split    key-value（成套出现）
     *
     * @param split
     * @param dimensionKeySize
     * @return
     */
    private Map<String, Set<String>> foreachSplit(String[] split, Set<String> dimensionKeySize, Map<String, Set<String>> dimensionKeyValueLis) {
        Map<String, Set<String>> map = new TreeMap<>();
        String key = "";
        String value = "";
        for (int i = 0; i < split.length; i++) {

            String str = split[i];
            // A piece such as "内存":"41285" splits at the colon into quoted key and quoted value.
            // Both lose their first and last character, giving 内存 and 41285.
            String[] pair = str.split(":");
            for (int j = 0; j < pair.length; j++) {
                StringBuffer keyBuffer = new StringBuffer(pair[0]);
                StringBuffer valueBuffer = new StringBuffer(pair[1]);
                //去掉首尾双引号 并获得key
                key = keyBuffer.deleteCharAt(0).deleteCharAt(keyBuffer.length() - 1).toString();
                //去掉首尾双引号 并获得value
                value = valueBuffer.deleteCharAt(0).deleteCharAt(valueBuffer.length() - 1).toString();

            }

            if (dimensionKeySize != null && !dimensionKeySize.contains(key)) {
                dimensionKeySize.add(key);
            }
            // Every pair goes into the caller's shared map, so what is returned is that shared map
            // rather than the local one created above.
            map = creatMap(key, value, dimensionKeyValueLis);


        }
        return map;
    }

    /**
     * 创建map  key--有  value--可能有多个
     *
     * @param key
     * @param value
     * @param dimensionKeyValueLis
     * @return
     */
    private Map<String, Set<String>> creatMap(String key, String value, Map<String, Set<String>> dimensionKeyValueLis) {
        //判断map中是否拥有该值
        if (dimensionKeyValueLis.containsKey(key)) {//判断map中是否存在该值
            // The existing set is changed in place. Because values sit in a HashSet, a value
            // shared by several SKUs appears once, and the order of tags within a row follows the
            // set's iteration order.
            Set<String> strings = dimensionKeyValueLis.get(key);
            strings.add(value);
            dimensionKeyValueLis.put(key, strings);
        } else {
            Set<String> values = new HashSet<>();
            values.add(value);
            dimensionKeyValueLis.put(key, values);
        }
        return dimensionKeyValueLis;
    }

    /**
     * Views must be bound before initView uses them. Returns this so show can be chained.
     */
    public SkuDialog creatView() {
        //1.填充布局
        View view = View.inflate(activity, R.layout.activity_product_prop_selector, null);
        // Fills the @BindView fields from the inflated layout; initView and initLisner would hit
        // null views without it.
        ButterKnife.bind(this, view);
        //2.初始化View
        initView();
        //3.初始化lisner
        initLisner();
        //4.创建对话框 将view 传入
        alertDialog = DialogUtil.createDialogBottom(activity, view);

        // Seeds the quantity with the stepper's starting value, since the listener only reports
        // later changes.
        number = nsvNumber.getValue();

        return this;
    }

    private void initView() {
        //价格
        tvPrice.setText(detailsBean.Price + "");
        //商品图标
        if (detailsBean.ProductPics.size() == 0) {
        } else {
            // Shows the first product picture until a selection picks a SKU-specific one; with no
            // pictures the view is left as inflated.
            Glide.with(activity).load(detailsBean.ProductPics.get(0)).into(ivProduct);
        }

        //动态创建属性条目
        llPropList.removeAllViews();
        // Each attribute gets a label TextView followed by a TagFlowLayout holding one tag per
        // value.
        for (Map.Entry<String, Set<String>> entry : dimensionKeyValueLis.entrySet()) {
            Set<String> valueList = entry.getValue();
            String key = entry.getKey();
            TextView teview = new TextView(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            teview.setLayoutParams(params);
            teview.setText(key);
            teview.setTextColor(activity.getResources().getColor(R.color.text_color_333));
            teview.setTextSize(DpAndPxUtils.dip2px(activity, 5));
            llPropList.addView(teview);

            LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TagFlowLayout tagFlowLayout = new TagFlowLayout(activity);
            // One choice per row; clicking the chosen tag again is handled by the listener as a
            // deselect.
            tagFlowLayout.setMaxSelectCount(1);
            tagFlowLayout.setLayoutParams(tagParams);
            List<TextView> textViews = new ArrayList<>();
            for (String valueText : valueList) {
                TextView textView_tag = (TextView) View.inflate(activity, R.layout.text_view, null);
                setPropTagStyle(textView_tag, SkuPropStatusEnum.UNSELECTED);
                textView_tag.setText(valueText);
                textViews.add(textView_tag);
            }
            // The listener and the adapter share the same textViews list, so style changes made
            // through either appear on screen.
            MyOnTagOnclickLisner myOnTagOnclickLisner = new MyOnTagOnclickLisner(key, textViews);
            tagFlowLayout.setOnTagClickListener(myOnTagOnclickLisner);
            myOnTagOnclickLisnerLis.add(myOnTagOnclickLisner);

            MyAdapter myAdapter = new MyAdapter(tagFlowLayout, key, textViews);
            adapterList.add(myAdapter);
            tagFlowLayout.setAdapter(myAdapter);


            llPropList.addView(tagFlowLayout);
        }

    }

    /**
     * With several matches the first SKU still supplies price, picture and the stepper maximum
     * (its StoreNum cast to int). With no match, these views keep their previous values.
     */
    private void setSkuViewIconAndStyle(List<SkuBean> skuBeanLis, String styleStr) {
        if (skuBeanLis.size() > 0) {//当筛选结果不为空时候
            SkuBean selectSkuBean = skuBeanLis.get(0);
            tvPrice.setText(selectSkuBean.Price + "");
            nsvNumber.setMaxValue((int) selectSkuBean.StoreNum);

            //修改商品图片
            Glide.with(activity).load(selectSkuBean.productPic).into(ivProduct);
        }
        // An empty summary clears the text so the hint is shown.
        if (TextUtils.isEmpty(styleStr)) {
            tvPropSelected.setText(styleStr);
            tvPropSelected.setHint("请选择商品参数");//  （未选择任何属性时）
        } else {
            tvPropSelected.setText(styleStr);
        }


    }

    /**
     * 将收集到的 键值对 转化为String
     *
     * @param collectSelectKeyValue
     */
    private String selectSkuString(Map<String, String> collectSelectKeyValue) {
        // Entries come in TreeMap key order, so {网络=G, 内存=41285} gives "内存:41285,网络:G". Pairs with
        // an empty key or value are skipped.
        String dicSizeStr = "";
        if (collectSelectKeyValue.size() == 0) {
            return dicSizeStr;
        } else {
            StringBuffer stringBuffer = new StringBuffer();
            for (Map.Entry<String, String> selected : collectSelectKeyValue.entrySet()) {
                String key = selected.getKey();
                String value = selected.getValue();
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                    stringBuffer.append("");

                } else {
                    stringBuffer.append(key).append(":").append(value).append(",");
                }

            }

            // Drops the trailing comma left by the last appended pair.
            return new String(stringBuffer.deleteCharAt(stringBuffer.length() - 1));

        }

    }


    /**
     * 根据收集到的 键值对 筛选出 SkuBean列表
     *
     * @param collectSelectKeyValue
     * @return
     */
    private List<SkuBean> selectKeyValueFindSkuBeanLis(Map<String, String> collectSelectKeyValue) {
        // Each choice becomes a fragment such as "内存":"41285" in the quoted form dicSizeList
        // produced, so it can be found by substring.
        List<String> likeSkuStrLis = new ArrayList<>();
        List<SkuBean> likeSkuSet = new ArrayList<>();

        for (Map.Entry<String, String> selected : collectSelectKeyValue.entrySet()) {
            StringBuffer stringBuffer = new StringBuffer();
            String key = selected.getKey();
            String value = selected.getValue();
            stringBuffer.append("\"" + key + "\"").append(":").append("\"" + value + "\"");
            likeSkuStrLis.add(new String(stringBuffer));
        }


        // A SKU is kept only if it contains every fragment. The loop breaks at the first missing
        // one and adds the SKU only on reaching the last index. With no choices there are no
        // fragments and the result is empty. The closing quote in each fragment keeps a value 4
        // from matching 41285.
        for (int i = 0; i < dataList.size(); i++) {
            SkuBean skuBean = dataList.get(i);
            String dicSize = skuBean.DicSize;
            for (int j = 0; j < likeSkuStrLis.size(); j++) {
                String s = likeSkuStrLis.get(j);
                if (dicSize.contains(s)) {
                    if (j == likeSkuStrLis.size() - 1) {//最后一组数据
                        if (!likeSkuSet.contains(skuBean)) {
                            likeSkuSet.add(skuBean);
                        }

                    }
                } else {
                    break;
                }
            }
        }
        return likeSkuSet;

    }

    /**
     * 遍历孩子 找到相似的key的sku
     */
    private void traversalAdapterChildenSelect(String key, String selectValue, int tag, Map<String, String> collectSelectKeyValue) {
        // For SKUs {网络:G, 内存:16285} and {网络:D, 内存:31285}, choosing 网络=G keeps only the first. The
        // 内存 row then allows only 16285, so with ADD the 31285 tag is disabled, and with DELETE it
        // is set back to unselected.
        List<SkuBean> likeSkuBean = findLikeSkuBean(key, selectValue);

        /**
         * keyValue>>-----
         * 网络
         * G,D
         * 内存
         * 16285,31285
         *
         * bean>>-----
         * 网络
         * G,D
         * 内存
         * 16285,31285
         * 状态成色
         * latest
         *
         */

        Map<String, Set<String>> skuBeanLisToStyeMap = getSkuBeanLisToStyleMap(likeSkuBean);

        // The clicked row is skipped, so its own tags are never restyled here.
        for (int i = 0; i < adapterList.size(); i++) {
            MyAdapter myAdapter = adapterList.get(i);
            String myAdapterKey = myAdapter.getKey();
            if (myAdapterKey.equals(key)) {
                continue;
            }
            // If no SKU contains the clicked pair the map is empty, and no row is changed.
            for (Map.Entry<String, Set<String>> entry : skuBeanLisToStyeMap.entrySet()) {
                String keyStr = entry.getKey();
                if (keyStr.equals(myAdapterKey)) {
                    Set<String> valueSet = entry.getValue();
                    List<String> valueList = new ArrayList<>();
                    for (String valueStr : valueSet) {
                        valueList.add(valueStr);
                    }
                    List<TextView> datas = myAdapter.getDatas();
                    for (int k = 0; k < datas.size(); k++) { //遍历 适配器的数据

                        TextView textView = datas.get(k);
                        String s = textView.getText().toString();
                        // A tag equal to any allowed value is left as it is. Only a tag matching
                        // none of them is restyled, on the last comparison.
                        for (int j = 0; j < valueList.size(); j++) {
                            String str = valueList.get(j);
                            if (s.equals(str)) {
                                break;
                            } else if (j == valueList.size() - 1) {
                                if (tag == ADD) {
                                    setPropTagStyle(textView, SkuPropStatusEnum.DISABLED);
                                } else if (tag == DELETE) {
                                    setPropTagStyle(textView, SkuPropStatusEnum.UNSELECTED);
                                }

                            }

                        }

                    }


                }
            }


        }
        // After a DELETE, the other rows' choices are applied again, so a tag that one of them
        // rules out stays disabled.
        if (tag == DELETE) {
            // ADD does not read the map, so null is passed. The clicked key is skipped because
            // callers still hold its old entry at this point.
            for (Map.Entry<String, String> selected : collectSelectKeyValue.entrySet()) {
                if (!selected.getKey().equals(key)) {
                    traversalAdapterChildenSelect(selected.getKey(), selected.getValue(), ADD, null);
                }
            }
        }
    }

    /**
     * 解析skuBeanLis  （dicSize） 得到style 列表
     */
    public Map<String, Set<String>> getSkuBeanLisToStyleMap(List<SkuBean> likeSkuBeans) {
        // The beans come from dataList and are already quoted, so dicSizeList leaves their text
        // unchanged. The one-argument dimensionSize keeps dimensionKeySize as it is.
        List<String> strings = dicSizeList(likeSkuBeans);
        return dimensionSize(strings);
    }


    /**
     * 根据key-value 取得适配的skuBean
     *
     * @param key
     * @param selectValue
     */
    public List<SkuBean> findLikeSkuBean(String key, String selectValue) {
        List<SkuBean> skuLikeBeans = new ArrayList<>();
        String newKeyValue = getNewKeyValue(key, selectValue);

        for (int i = 0; i < dataList.size(); i++) {
            SkuBean skuBean = dataList.get(i);
            String dicSize = skuBean.DicSize;
            // Plain substring test on the quoted DicSize; for example, 网络 and G give the fragment
            // "网络":"G".
            if (dicSize.contains(newKeyValue)) {
                skuLikeBeans.add(skuBean);
            }
        }
        return skuLikeBeans;
    }


    /**
     * 取得更新的     "key":"value" 格式
     */
    public String getNewKeyValue(String key, String selectValue) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("\"" + key + "\"").append(":").append("\"" + selectValue + "\"");
        return new String(stringBuffer);
    }

    private void initLisner() {
        // Keeps number equal to the stepper value, which action and addCar send.
        nsvNumber.setDataChangeListener(new NumericStepperView.DataChangeListener() {
            @Override
            public void handle(int value) {
                number = value;
            }
        });


    }

    public void setPropTagStyle(final TextView textView, SkuPropStatusEnum status) {
        // Tags set to a disabled status also become non-clickable.
        textView.setClickable(status.isEnabled());
        textView.setBackgroundDrawable(activity.getResources().getDrawable(status.getBgDrawableResId()));
        textView.setTextColor(activity.getResources().getColor(status.getTextColorId()));
    }

    public SkuDialog show() {
        // Needs creatView first; before that alertDialog is null and nothing is shown.
        if (alertDialog != null && !alertDialog.isShowing()) {
            alertDialog.show();


        }
        return this;
    }


    /**
     * 执行动作  0.购买商品  1.加入购物车
     */
    private void action() {
        // Both branches read selectSkuBean, which onViewClicked checks for null before calling
        // here. Any other type does nothing.
        if (type == 0) {
            dismiss();
            // For SKU id 57 and quantity 2 the value is "57,2".
            String order = selectSkuBean.id + "," + number;
            Map<String, String> data = new HashMap<>();
            data.put("sign", order);
            ((BaseActivity) activity).startActivity(OrderTotalActivity.class, data);

        } else if (type == 1) {//1.得到数量（number）  2.请求数据（id，number）
            addCar();

        }
    }

    private void addCar() {
        Log.i("li", "--------jiarugouwuche");
        Map<String, String> map = new HashMap<>();
        // Sends the chosen SKU id and the quantity as form fields.
        map.put("productDetailIds", selectSkuBean.id + "");
        map.put("quantitys", number + "");
        OKHttpUtils.getInstance().postMap("https://wap.shop.example/v1/ShoppingCart", map, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                //修改底部的TextView
                setCount();

                // The dialog closes only on success; onError leaves it open and does nothing.
                dismiss();
            }

            @Override
            public void onError(String error, int errorCode) {

            }
        });
    }

    private void setCount() {
        // Casts the host to ProductDetailsActivity, so this only works when the dialog was opened
        // from that activity.
        String tvNum = ((ProductDetailsActivity) activity).getTvAddShoppingNum();
        int count = 0;
        if (!TextUtils.isEmpty(tvNum)) {
            // The first character of the label is dropped and the rest parsed, so a label of one
            // leading character followed by 3 gives 3. With a quantity of 2, the label is then set
            // to 5. An empty label counts as 0.
            count = Integer.valueOf(new StringBuffer(tvNum).deleteCharAt(0).toString());
        }
        ((ProductDetailsActivity) activity).setTvAddShoppingcarNum(number + count);
    }

    @OnClick({R.id.iv_prop_close, R.id.bt_sure,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_prop_close:
                dismiss();
                break;
            case R.id.bt_sure://当按下确定键时  需要判断属性是否都填好   sku是否存在
                //1.判断collectSelectKeyValue  是否为空
                if (collectSelectKeyValue.size() == 0) {
                    ToastUtils.toast(activity, "请选择商品");
                } else {
                    //2.判断是否所有属性都填写了
                    for (int j = 0; j < myOnTagOnclickLisnerLis.size(); j++) {
                        // Rows are checked in the order initView created them, and the first row
                        // without a choice is named in the toast.
                        boolean isSelect = myOnTagOnclickLisnerLis.get(j).getisSelect();
                        String key = myOnTagOnclickLisnerLis.get(j).getKey();
                        if (!isSelect) {
                            ToastUtils.toast(activity, "请选择" + key);
                            return;
                        }else if(j==myOnTagOnclickLisnerLis.size()-1){
                            //判断sku 是否存在
                            if (selectSkuBean == null) {
                                // Reached only when every row has a choice but no single SKU
                                // matches.
                                ToastUtils.toast(activity, "该商品已经售完，请重新选择");
                            } else {
                                action();
                            }
                        }
                    }


                }
                break;
        }
    }

    private void dismiss() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();

        }
    }

    /**
     * Click handling for one row. It tracks that row's chosen position and value, and undoes the
     * previous choice's effect on other rows before applying a new one.
     */
    private class MyOnTagOnclickLisner implements TagFlowLayout.OnTagClickListener {
        private String key;
        private List<TextView> textViews;
        /**
         * True while this row has a choice; read by onViewClicked.
         */
        private boolean isSelect = false;
        private String selectValue = "";
        /**
         * lastSelectValue and lastSeleKey hold the row's previous choice, whose disabling of other
         * rows is undone when a different tag is chosen.
         */
        private String lastSelectValue = "";
        private String lastSeleKey = "";
        /**
         * Position of the chosen tag in this row, or -1 when none is chosen.
         */
        private int lastPositon = -1;

        public MyOnTagOnclickLisner(String key, List<TextView> textViews) {
            this.key = key;
            this.textViews = textViews;

        }

        public String getKey() {
            return key;
        }

        public boolean getisSelect() {
            return isSelect;
        }



        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {

            Log.i("li", "-------" + position);
            // The position indexes the same TextView list the adapter shows.
            TextView textView = textViews.get(position);
            selectValue = textViews.get(position).getText().toString();

            //重复选择同一个 kv
            if (position == lastPositon) {
                // A second click on the chosen tag deselects it.
                setPropTagStyle(textView, SkuPropStatusEnum.UNSELECTED);
                lastPositon = -1;
                // The DELETE pass runs while this row's old entry is still in
                // collectSelectKeyValue; the entry is skipped there because its key is this row's
                // key.
                traversalAdapterChildenSelect(key, selectValue, DELETE, collectSelectKeyValue);
                //移除收集到的
                collectSelectKeyValue.remove(key);
                keySet.remove(key);
                isSelect = false;

            } else {//选择不同的属性
                if (lastPositon != -1) {//上次选择的parent不可用
                    // Only one tag per row may look selected, so the earlier one is reset first.
                    TextView lastTextView = textViews.get(lastPositon);
                    setPropTagStyle(lastTextView, SkuPropStatusEnum.UNSELECTED);

                }
                setPropTagStyle(textView, SkuPropStatusEnum.SELECTED);
                lastPositon = position;

                //解除上次同组属性所造成的影响
                if (!TextUtils.isEmpty(lastSelectValue) && !TextUtils.isEmpty(lastSeleKey)) {
                    // Sets back to unselected the tags the previous choice had disabled, and other
                    // rows' choices are applied again, before the new value is applied below.
                    traversalAdapterChildenSelect(lastSeleKey, lastSelectValue, DELETE, collectSelectKeyValue);
                }//将本次操作相关的属性存放进 组属性lastSelectValue  lastSeleKey
                lastSeleKey = key;
                lastSelectValue = selectValue;

                //加入收集集合中
                collectSelectKeyValue.put(key, selectValue);
                // keySet is only added to and removed from here.
                keySet.add(key);
                isSelect = true;
                //控制需要改变的属性
                traversalAdapterChildenSelect(key, selectValue, ADD, null);
            }
            // The whole selection is matched again after every click, whether it selects or
            // deselects.
            skuBeanLis = selectKeyValueFindSkuBeanLis(collectSelectKeyValue);
            //选中了  最后标明的属性
            if (skuBeanLis.size() == 1) {
                // A partial selection can match several SKUs, and only a single match is accepted.
                selectSkuBean = skuBeanLis.get(0);
            } else {
                //没有唯一匹配的sku时清除上次的选择
                selectSkuBean = null;
            }
            // Updates the summary text and, when any SKU matches, the price, stock limit and
            // picture.
            String styleStr = selectSkuString(collectSelectKeyValue);
            setSkuViewIconAndStyle(skuBeanLis, styleStr);
            return true;
        }
    }


    /**
     * Serves the row's prebuilt TextViews, tied to the attribute key that
     * traversalAdapterChildenSelect uses to find the row.
     */
    private class MyAdapter extends TagAdapter<TextView> {
        private List<TextView> datas;
        private TagFlowLayout tagFlowLayout;
        private String key;

        public MyAdapter(TagFlowLayout tagFlowLayout, String key, List<TextView> datas) {
            super(datas);
            this.tagFlowLayout = tagFlowLayout;
            this.key = key;
            this.datas = datas;
        }

        public String getKey() {
            return key;
        }

        public List<TextView> getDatas() {
            return datas;
        }

        @Override
        public TextView getItem(int position) {
            // Returns the stored view through getView rather than creating one.
            return (TextView) getView(tagFlowLayout, position, null);
        }

        @Override
        public View getView(FlowLayout parent, int position, TextView s) {
            // Returns the prebuilt view for the position and ignores the passed-in one, so the
            // styles applied elsewhere stay on the views the layout shows.
            return datas.get(position);
        }


    }

}
