/*
 * onCreateViewHolder inflates item_order_total, each holder finds its six views once, and
 * onBindViewHolder fills the picture, name, spec, quantity and price from the item at the
 * position. The list is typed with a wildcard so subclasses can hand in lists of a subtype of the
 * item bean. context and list are protected so that subclasses can read them in their own binding.
 */
package com.example.gugubao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.gugubao.R;
import com.example.gugubao.bean.OrderInformationInfo;

import java.util.List;

/**
 * The items of the order being checked out: picture, name, spec, quantity and price, as
 * OrderChildAdapter shows an order's items. The row's "退货" button stays hidden here;
 * OrderDetailAdapter shows it.
 */
public class OrderTotalAdapter extends RecyclerView.Adapter<OrderTotalAdapter.OrderTotalViewHolder> {

    protected final Context context;
    /**
     * Not final, because setData replaces it.
     */
    protected List<? extends OrderInformationInfo.OrderCalcSosBean.SosBean.SOItemsBean> list;

    /**
     * list may be null; it counts as empty.
     */
    public OrderTotalAdapter(Context context, List<? extends OrderInformationInfo.OrderCalcSosBean.SosBean.SOItemsBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Shows the given items instead of the current ones.
     */
    public void setData(List<OrderInformationInfo.OrderCalcSosBean.SosBean.SOItemsBean> list) {
        // Narrower than the constructor's type: only a list of exactly this item bean can be set
        // here.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public OrderTotalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_total, parent, false);
        return new OrderTotalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderTotalViewHolder holder, int position) {
        OrderInformationInfo.OrderCalcSosBean.SosBean.SOItemsBean soItemsBean = list.get(position);
        // The picture path is relative to the image host.
        Glide.with(context).load("http://img.shop.example" + soItemsBean.getProductPicUrl()).into(holder.ivImage);
        holder.tvName.setText(soItemsBean.getProductName());
        holder.tvColor.setText(soItemsBean.getSpecItemStr());
        // Concatenating with "" makes a String, so setText shows the number instead of taking it
        // as a string resource id.
        holder.tvCount.setText("" + soItemsBean.getQuantity());
        holder.tvPrice.setText("" + soItemsBean.getOriginalPrice());
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    public class OrderTotalViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivImage;
        private final TextView tvName;
        private final TextView tvColor;
        private final TextView tvCount;
        private final TextView tvPrice;
        /**
         * Package-visible, unlike the other views, so that OrderDetailAdapter can show it and set
         * its click; this class never touches it.
         */
        final TextView tvReturn;

        public OrderTotalViewHolder(View view) {
            super(view);
            ivImage = (ImageView) view.findViewById(R.id.iv_image);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvColor = (TextView) view.findViewById(R.id.tv_color);
            tvCount = (TextView) view.findViewById(R.id.tv_count);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tvReturn = (TextView) view.findViewById(R.id.tv_return);
        }
    }
}
