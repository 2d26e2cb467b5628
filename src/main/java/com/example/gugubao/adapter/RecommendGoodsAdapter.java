/*
 * Shows recommended goods in a RecyclerView with up to eight product cells and, once there are at
 * least eight products, a ninth footer cell. getItemCount caps the count at 9, getItemViewType
 * turns position 8 into the footer type, and onCreateViewHolder picks the layout by that type.
 * With a GridLayoutManager, the span lookup set on attach makes the footer fill a whole row while
 * each product takes one span. Taps on product cells and on the footer go to one
 * MyItemClickListener with the position.
 */
package com.example.gugubao.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.gugubao.R;
import com.example.gugubao.bean.MainInfo;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * des:猜你喜欢
 */

public class RecommendGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private List<MainInfo.AppPageHomeBean.InfoBean.LProductTypeShowAdvTabBean.LProductListBeanX> list;
    //底部View
    public static final int ITEM_TYPE_BOTTOM = 2;
    public static final int ITEM_TYPE_CONTENT = 1;
    //底部View的个数,默认为1
    private int mBottomCount = 1;

    public RecommendGoodsAdapter(Context context, List<MainInfo.AppPageHomeBean.InfoBean.LProductTypeShowAdvTabBean.LProductListBeanX> lProductListBeen) {
        this.context = context;
        this.list = lProductListBeen;
    }

    public void refreshData(List<MainInfo.AppPageHomeBean.InfoBean.LProductTypeShowAdvTabBean.LProductListBeanX> lProductListBeen) {
        this.list = lProductListBeen;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_CONTENT) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_goods, null));
        } else if (viewType == ITEM_TYPE_BOTTOM) {
            return new BottomViewHolder(View.inflate(context, R.layout.rv_footer, null));
        }
        // Not reached with the types used here, since getItemViewType returns only the two handled
        // above.
        return null;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            // The image URL is the fixed host prefix followed directly by the picture path.
            Picasso.with(context).load("http://img.store.example" + list.get(position).getPicUrl()).into(((ViewHolder) holder).ivIcon);
            ((ViewHolder) holder).tvName.setText(list.get(position).getTitle());
            ((ViewHolder) holder).tvOrignalPrice.setText("" + list.get(position).getOriginPrice());
            ((ViewHolder) holder).tvDeduction.setText("" + (int) list.get(position).getMaxDeduction());
        } else if (holder instanceof BottomViewHolder) {

        }
    }

    /*
 * 在recyclerView滑动到最底部的时候根据底部条目类型的不同来判断让其占据屏幕的跨度（span_count）
 */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The layout manager is read once, when the adapter is attached, so it has to be set on
        // the RecyclerView before the adapter.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Other layout managers get no span lookup, and the footer is laid out like any other
        // cell.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example with a 2-span grid: positions 0 to 7 take 1 span each, and position
                    // 8 takes 2, a full row.
                    return getItemViewType(position) == ITEM_TYPE_BOTTOM ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // With 8 or more products the count is 9, and position 8 is the footer, so products past
        // the eighth are not shown. Fewer than 8 products give no footer.
        return list.size() >= 8 ? 9 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 最后一个item设置为BottomView
        if (mBottomCount != 0 && position >= 8) {
            return ITEM_TYPE_BOTTOM;
        } else {
            // 其它的item为ContentView
            return ITEM_TYPE_CONTENT;
        }
    }

    protected final class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        private final ImageView ivIcon;
        private final TextView tvName;
        private final TextView tvOrignalPrice;
        private final TextView tvDeduction;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvOrignalPrice = (TextView) itemView.findViewById(R.id.tv_orignal_price);
            tvDeduction = (TextView) itemView.findViewById(R.id.tv_deduction);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                mListener.onItemClick(view, getPosition());
            }
        }
    }

    protected final class BottomViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        private final TextView tvMore;

        public BottomViewHolder(View itemView) {
            super(itemView);
            tvMore = (TextView) itemView.findViewById(R.id.tv_more);
            // The footer reports taps through the same listener as the product cells, with its own
            // position.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                mListener.onItemClick(view, getPosition());
            }
        }
    }

    //判断是否为底部View
    public boolean isBottomView(int position) {
        // Decides by list size, not by the fixed position 8 used in getItemViewType: with 3
        // products it returns true from position 3 on, and with 20 products it returns false for
        // position 8.
        if (mBottomCount != 0 && position >= list.size()) {
            return true;
        }
        return false;
    }

    //添加点击事件
    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Null until set, and taps on either holder are dropped until then.
     */
    private MyItemClickListener mListener;

    public interface MyItemClickListener {
        public void onItemClick(View view, int postion);
    }
}
