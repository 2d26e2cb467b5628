/*
 * Shows a product list in a pull-to-load RecyclerView, one row per entry: its first picture,
 * loaded by appending the picture path to a fixed image host, then its name, original price and
 * purchase price. The constructor installs a CustomFooterView as the load-more footer. setData
 * swaps in a whole new list and redraws. Tapping a row opens the product detail screen for that
 * entry's ID.
 */
package com.example.gugubao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.CustomFooterView;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.example.gugubao.R;
import com.example.gugubao.activity.ProductDetailsActivity;
import com.example.gugubao.base.BaseActivity;
import com.example.gugubao.bean.GoodsInfoListInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodListAdapter extends BaseRecyclerAdapter<GoodListAdapter.ViewHolder> {

    private Context context;
    private List<GoodsInfoListInfo.ProductListBean.ListBean.DataBean> data;
    private final CustomFooterView customFooterView;

    public GoodListAdapter(Context context, List<GoodsInfoListInfo.ProductListBean.ListBean.DataBean> data) {
        this.context = context;
        this.data = data;
        customFooterView = new CustomFooterView(context);
        // Goes through setCustomLoadView, so the footer made here is the view the base adapter
        // gets as its load-more view.
        setCustomLoadView(customFooterView);
    }

    //给上拉加载更多添加视图
    public void setCustomLoadView(CustomFooterView customView) {
        setCustomLoadMoreView(customView);
    }


    //更新产品列表数据

    public void setData(List<GoodsInfoListInfo.ProductListBean.ListBean.DataBean> data) {
        this.data = data;
        // The new list replaces the old one rather than being appended to, so old rows are gone
        // unless the new list also holds them.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View inflate = View.inflate(context, R.layout.item_recommend_goods, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {

        // Captured by the click lambda below, so each tap opens the entry this row was last bound
        // to.
        final GoodsInfoListInfo.ProductListBean.ListBean.DataBean dataBean = data.get(position);
        Glide.with(context).load("http://img.imagehost.example"+dataBean.getProductFirstPicUrl()).into(holder.ivIcon);
        holder.tvName.setText(dataBean.getProduct().getProductName());
        // Appending an empty string turns the price into text, e.g. 99 becomes "99"; passing a
        // bare int to setText would be read as a resource ID.
        holder.tvOrignalPrice.setText(dataBean.getOrigionPrice()+"");
        holder.tvDeduction.setText(dataBean.getPurchasePrice()+"");

        holder.view.setOnClickListener(v -> startActivity(dataBean));

    }

    /**
     * Sends the ID as a string under "product_id" through BaseActivity.startActivity; the cast
     * needs the adapter's context to be a BaseActivity, otherwise the tap throws a
     * ClassCastException.
     */
    private void startActivity(GoodsInfoListInfo.ProductListBean.ListBean.DataBean dataBean) {
        //取得产品ID
        int id = dataBean.getID();
        Map<String,String> map = new HashMap<>();
        map.put("product_id",id+"");
        ((BaseActivity)context).startActivity(ProductDetailsActivity.class,map);

    }

    @Override
    public int getAdapterItemCount() {
        // data must be non-null; an empty list gives no rows.
        return data.size();
    }

    //视图控件的声明和初始化
    static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Keeps the row's root view so onBindViewHolder can make the whole row the click target.
         */
        final View view;
        ImageView ivIcon;
        TextView tvName;
        TextView tvOrignalPrice;
        TextView tvDeduction;

        ViewHolder(View view) {
            super(view);
            this.view = view;

            ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvOrignalPrice = (TextView) view.findViewById(R.id.tv_orignal_price);
            tvDeduction = (TextView) view.findViewById(R.id.tv_deduction);
        }
    }
}
