/*
 * Shows a section of products in a RecyclerView with at most eight product cells and one extra
 * cell after them. Positions 0 to 7 use a product layout with picture, title, price and
 * struck-through original price, while position 8 uses a second layout with no bound data.
 * getItemCount and getItemViewType decide this together: with fewer than eight products there is
 * no extra cell. Taps on either kind of cell go to one MyItemClickListener with the tapped
 * position.
 */
package com.example.gugubao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.gugubao.R;
import com.example.gugubao.bean.MainInfo;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * des:专区
 */

public class PrefectrueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<MainInfo.AppPageHomeBean.InfoBean.LProductTypeShowAdvScrollBean.LProductListBean> lProductListBeen;

    public PrefectrueAdapter(Context context, List<MainInfo.AppPageHomeBean.InfoBean.LProductTypeShowAdvScrollBean.LProductListBean> lProductListBeen) {
        this.context = context;
        this.lProductListBeen = lProductListBeen;
    }

    /**
     * Keeps the caller's new list object itself and redraws; the list held before is left as it
     * is.
     */
    public void refreshData(List<MainInfo.AppPageHomeBean.InfoBean.LProductTypeShowAdvScrollBean.LProductListBean> lProductListBeen) {
        this.lProductListBeen = lProductListBeen;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        // Type 2 only comes from getItemViewType for position 8 and up, and every other value,
        // including the default 0, gets the product layout.
        if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prefecture_all, null);
            holder = new ViewHolderTwo(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prefecture, null);
            holder = new ViewHolderOne(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderOne) {
            // Only product cells are bound, and the extra cell shows its layout as inflated.
            Picasso.with(context).load("http://img.store.example" + lProductListBeen.get(position).getPicUrl()).into(((ViewHolderOne) holder).ivIcon);
            ((ViewHolderOne) holder).tvName.setText(lProductListBeen.get(position).getTitle());
            ((ViewHolderOne) holder).tvOriginalCost.setText("" + lProductListBeen.get(position).getOriginPrice());
            ((ViewHolderOne) holder).tvCost.setText("" + lProductListBeen.get(position).getPrice());
            ((ViewHolderOne) holder).tvOriginalCost.getPaint().setStrikeThruText(true); //显示删除线
        }
    }

    //根据position的位置来指定ItemViewType的数值
    @Override
    public int getItemViewType(int position) {
        // Example with 20 products: positions 0 to 7 get the default type and position 8 gets type
        // 2, and no later position is asked for because the count is 9.
        if (position >= 8) {
            return 2;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Worked case: 5 products give 5 cells, while 8 or 20 products give 9, the ninth being the
        // extra cell, so products past the eighth are not shown.
        return lProductListBeen.size() < 8 ? lProductListBeen.size() : 9;
    }

    protected final class ViewHolderOne extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        private final LinearLayout llPrefectrue;
        private final LinearLayout llPrefectrueAll;
        private final ImageView ivIcon;
        private final TextView tvName;
        private final TextView tvCost;
        private final TextView tvOriginalCost;

        public ViewHolderOne(View itemView) {
            super(itemView);
            llPrefectrue = (LinearLayout) itemView.findViewById(R.id.ll_prefectrue_item);
            llPrefectrueAll = (LinearLayout) itemView.findViewById(R.id.ll_all);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvCost = (TextView) itemView.findViewById(R.id.tv_cost);
            tvOriginalCost = (TextView) itemView.findViewById(R.id.tv_original_cost);
            // The whole cell reports taps, with the position read by getPosition at tap time.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                mListener.onItemClick(view, getPosition());
            }
        }
    }

    protected final class ViewHolderTwo extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        /**
         * Holds no views; it only forwards taps to the shared listener.
         */
        public ViewHolderTwo(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onItemClick(v, getPosition());
            }
        }
    }

    //添加点击事件
    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Null until setOnItemClickListener is called, and taps before that are ignored.
     */
    private MyItemClickListener mListener;

    public interface MyItemClickListener {
        public void onItemClick(View view, int postion);
    }
}
