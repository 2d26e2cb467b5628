/*
 * Adapter for a product grid with a load-more footer; for each entry of its list it shows the
 * picture, name, original price and maximum deduction. Data arrives through the constructor,
 * through refreshData (replace and redraw) or through insert (item by item via the base adapter).
 * Row taps are not handled here: the ViewHolder forwards the tapped position to a
 * MyItemClickListener registered with setOnItemClickListener, and the receiver can turn it into an
 * item with getItem. When the adapter is attached to a grid, rows of view type 2 take the full
 * width.
 */
package com.example.gugubao.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.CustomFooterView;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.example.gugubao.R;
import com.example.gugubao.bean.GoodsInfoListInfo;

import java.util.List;

/**
 * 功能描述：商品适配器
 */

public class GoodsListAdapter extends BaseRecyclerAdapter<GoodsListAdapter.ViewHolder> {
    private Context context;

    /**
     * Each adapter's own list; its constructor and refreshData replace it for this adapter only.
     */
    public List<GoodsInfoListInfo.ProductListBean.ListBean.DataBean> list;

    private final CustomFooterView customFooterView;

    /**
     * Passes each item to the base adapter's insert with getAdapterItemCount as the position. The
     * count is read again on every pass, so the items go in at the end in their given order.
     */
    public void insert(List<GoodsInfoListInfo.ProductListBean.ListBean.DataBean> datas, int postion) {
        for (int i = 0; i < datas.size(); i++) {
            insert(list, datas.get(i), getAdapterItemCount());
        }
    }
    public void refreshData(List<GoodsInfoListInfo.ProductListBean.ListBean.DataBean> data){
        list = data;
        notifyDataSetChanged();
    }
    public GoodsListAdapter(Context context, List<GoodsInfoListInfo.ProductListBean.ListBean.DataBean> list) {
        this.context = context;
        this.list = list;
        customFooterView = new CustomFooterView(context);
        setCustomLoadView(customFooterView);
    }

    public void setCustomLoadView(CustomFooterView customView) {
        setCustomLoadMoreView(customView);
    }


    @Override
    public ViewHolder getViewHolder(View view) {
        // Wraps a view that already exists, without inflating the item layout.
        return new ViewHolder(view, false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = View.inflate(context, R.layout.item_recommend_goods, null);
        ViewHolder vh = new ViewHolder(view, true);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, boolean isItem) {
        // Every field is read through list.get(position), so position must be below list.size().
        Glide.with(context).load("http://img.imagehost.example"+list.get(position).getProductFirstPicUrl()).into(holder.ivIcon);
        holder.tvName.setText(list.get(position).getProduct().getProductName());
        holder.tvOrignalPrice.setText(list.get(position).getOrigionPrice()+"");
        // The cast drops any fraction before the number becomes text, so a maximum deduction of
        // 9.8 would show as 9.
        holder.tvDeduction.setText(((int)list.get(position).getMaxDeduction())+"");
    }

    @Override
    public int getAdapterItemCount() {
        // Both branches give list.size(); an empty list gives no rows.
        return list.size() == 0 ? 0 : list.size();
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager is adjusted; with any other layout manager the spans are left
        // as they are.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            // With a span count of 2, a type-2 row takes both spans and every other row takes one,
            // so ordinary items sit two to a row.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // 类型为2的条目占满整行
                    return (getItemViewType(position) == 2) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    protected final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView ivIcon;
        private final TextView tvName;
        private final TextView tvOrignalPrice;
        private final TextView tvDeduction;

        public ViewHolder(View itemView, boolean children) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvOrignalPrice = (TextView) itemView.findViewById(R.id.tv_orignal_price);
            tvDeduction = (TextView) itemView.findViewById(R.id.tv_deduction);
            // The whole row is the click target, and the holder itself is the listener.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // getPosition gives the row's position at tap time, which getItem can turn back
                // into the entry.
                mListener.onItemClick(v, getPosition());
            }
        }
    }

    /**
     * Null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    private MyItemClickListener mListener;

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mListener = listener;
    }
    //定义一个接口
    public interface MyItemClickListener {
        //点击事件
        void onItemClick(View view, int postion);
    }

    public GoodsInfoListInfo.ProductListBean.ListBean.DataBean getItem(int position) {
        // Returns null instead of throwing for any position at or past the end, e.g. position 5 in
        // a five-item list.
        return position < list.size() ? list.get(position) : null;
    }

}
