/*
 * Feeds a list-style view in which each row is a showcase: a brand image above a horizontal
 * RecyclerView of that showcase's products, bound through PrefectrueAdapter. Tapping the brand
 * image, or a product at index 8 or later, goes to jumpGoodsList, which picks a web page,
 * attribute list or category list activity from the showcase's link type. Tapping an earlier
 * product opens its detail page. Both paths launch through one Intent kept in a field and created
 * only once, so extras put on it by one launch are still on it at the next.
 */
package com.example.gugubao.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.gugubao.MyApplication;
import com.example.gugubao.R;
import com.example.gugubao.activity.AutoRollActivity;
import com.example.gugubao.activity.CommonGoodsListActivity;
import com.example.gugubao.activity.GoodsListActivity;
import com.example.gugubao.activity.ProductDetailsActivity;
import com.example.gugubao.bean.MainInfo;
import com.example.gugubao.utils.ToastUtils;
import com.example.gugubao.widget.SpaceItemDecoration;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 功能描述：产品推荐的适配器
 */

public class LinearLayoutAdapter extends BaseAdapter {

    private LinearLayoutManager linearLayoutManager;

    private Context context;


    /**
     * One decoration instance is shared by every row's RecyclerView. It is added only when a row
     * view is first inflated, so reused rows do not gain extra spacing.
     */
    private final SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(12, 
            
            0, 0, 0);

    public LinearLayoutAdapter(Context context, List<MainInfo.AppPageHomeBean.InfoBean
            .LProductTypeShowAdvScrollBean> prefectrueList) {
        this.context = context;
        this.prefectrueList = prefectrueList;
    }

    private List<MainInfo.AppPageHomeBean.InfoBean.LProductTypeShowAdvScrollBean> prefectrueList;

    @Override
    public int getCount() {
        // Gives the list size either way; an empty list shows no rows.
        return prefectrueList.size() == 0 ? 0 : prefectrueList.size();
    }

    @Override
    public Object getItem(int position) {
        return prefectrueList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row IDs are just positions, so they do not follow an item when the data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new manager is made on every call, but only a newly inflated row installs it; a reused
        // row keeps the manager it was given first.
        linearLayoutManager = new LinearLayoutManager(MyApplication.context,
                LinearLayoutManager.HORIZONTAL, false);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_recycler, null);
            viewHolder.ivBrand = (ImageView) convertView.findViewById(R.id.iv_prefecture_one);
            viewHolder.rvPrefectrue = (RecyclerView) convertView.findViewById(R.id.rv_prefectrue_one);
            viewHolder.rvPrefectrue.addItemDecoration(spaceItemDecoration);
            viewHolder.rvPrefectrue.setLayoutManager(linearLayoutManager);
            // The holder is stored as the view's tag, so a recycled convertView skips the lookups
            // through the else branch.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Picasso.with(context).load("http://img.imagehost.example" + prefectrueList
                .get(position)
                .getTypeShowAdv().getIconPath())
                .into(viewHolder.ivBrand);
        // A fresh adapter is built on every bind, so a recycled row's product strip always shows
        // the showcase at this position.
        final PrefectrueAdapter prefectrueAdapter = new PrefectrueAdapter(context,

                prefectrueList.get(position).getLProductList());

        viewHolder.rvPrefectrue.setAdapter(prefectrueAdapter);
        //rv的点击事件
        prefectrueAdapter.setOnItemClickListener(new PrefectrueAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int rvPostion) {
                // Index 8 and above, i.e. the ninth product onwards, lead to the showcase's full
                // list instead of a single product.
                if (rvPostion >= 8) {
                    jumpGoodsList(position);
                } else {
                    List<MainInfo.AppPageHomeBean.InfoBean.LProductTypeShowAdvScrollBean
                            .LProductListBean> lProductList = prefectrueList
                            .get(position).getLProductList();
                    int productDetailID = lProductList.get(rvPostion).getProductDetailID();
                    if (intent == null) {
                        intent = new Intent();
                    }
                    intent.setClass(context, ProductDetailsActivity.class);
                    // The detail ID goes in as a string, e.g. 1052 becomes "1052".
                    intent.putExtra("product_id", productDetailID + "");
                    context.startActivity(intent);
                }
            }
        });
        viewHolder.ivBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the row index captured at bind time, so the brand image opens the
                // showcase the row was last bound to.
                jumpGoodsList(position);
            }
        });
        return convertView;
    }

    private Intent intent;
    /**
     * Sent as the "flag" extra on every list or web launch from jumpGoodsList.
     */
    private static final int FLAG = 2;

    private void jumpGoodsList(int position) {
        String linkPageType = prefectrueList
                .get(position)
                .getTypeShowAdv().getLinkPageType();
        int linkPageReferId = prefectrueList
                .get(position)
                .getTypeShowAdv().getLinkPageReferId();
        String navigationUrl = prefectrueList.get(position).getTypeShowAdv().getNavigationUrl();

        if (intent == null) {
            intent = new Intent();
        }
        // These three extras are put before the link type is checked, so they are on the Intent
        // even when no activity is launched.
        intent.putExtra("flag", FLAG);
        intent.putExtra("linkPageType", linkPageType);
        intent.putExtra("classfity_goodid", linkPageReferId + "");
        // The string literal comes first in each comparison, so a null link type falls through to
        // the toast branch instead of throwing.
        if ("Url".equals(linkPageType)) {//自定义的Url

            // The target class and NavigationUrl are set only for a non-empty URL that does not
            // contain "javascript"; any other URL starts nothing.
            if (!TextUtils.isEmpty(navigationUrl) && !navigationUrl.contains("javascript")) {
                intent.setClass(
                        context,
                        AutoRollActivity.class);
                intent.putExtra("NavigationUrl", navigationUrl);
            } else {
                return;
            }
        } else if ("ProductList_Attr".equals(linkPageType)) {
            intent.setClass(context, CommonGoodsListActivity.class);
        } else if ("ProductList_Cate".equals(linkPageType)) {
            intent.setClass(context, GoodsListActivity.class);
        } else {
            ToastUtils.toast(context, "数据异常");
            return;
        }
        // Reached only after one of the three link types has set a target class.
        context.startActivity(intent);

    }

    static class ViewHolder {
        ImageView ivBrand;

        RecyclerView rvPrefectrue;
    }
}
