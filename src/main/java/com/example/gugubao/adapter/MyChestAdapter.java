/*
 * Shows the user's records in a pull-to-load RecyclerView, each with a snapshot image, name, time
 * and a "+"-prefixed price, plus a selection mark. Selection is kept in positionSet as row
 * positions. Tapping a row's select area toggles its position, redraws every row so the marks
 * match the set, and hands the live set to the OnSelectedListener. Tapping elsewhere on the row
 * passes the record itself to IItemOnClickLis. setData replaces the list without touching the set,
 * so the same positions stay selected for the new data until setClear empties it.
 */
package com.example.gugubao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andview.refreshview.CustomFooterView;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.example.gugubao.R;
import com.example.gugubao.bean.mineBean.MyChestBean;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MyChestAdapter extends BaseRecyclerAdapter<MyChestAdapter.ViewHolder> {
    private Context context;
    private List<MyChestBean.GuzhiResultListBean.ListBean.DataBean> data;
    private final CustomFooterView customFooterView;
    private IItemOnClickLis itemOnClickLis;

    public MyChestAdapter(Context context, List<MyChestBean.GuzhiResultListBean.ListBean.DataBean> data) {
        this.context = context;
        this.data = data;
        customFooterView = new CustomFooterView(context);
        setCustomLoadView(customFooterView);
    }

    //给上拉加载更多添加视图
    public void setCustomLoadView(CustomFooterView customView) {
        setCustomLoadMoreView(customView);
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View inflate = View.inflate(context, R.layout.item_recycle_mychast, null);
        return new ViewHolder(inflate);
    }

    /**
     * Empties the selection without a redraw, so marks on screen change only at the next notify or
     * bind.
     */
    public void setClear(){
        positionSet.clear();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {
        MyChestBean.GuzhiResultListBean.ListBean.DataBean dataBean = data.get(position);
        // Ignored when no IItemOnClickLis is set; dataBean is the record this row was bound to.
        holder.view.setOnClickListener(v -> {
            if (itemOnClickLis != null) {
                itemOnClickLis.check(dataBean);
            }
        });
        // A failure while starting the image load is printed and skipped, so the text fields below
        // are still bound.
        try {
            Glide.with(context).load("http://img.imagehost.example"+dataBean.SnapPic).into(holder.ivProductImg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The mark is set in both branches because a recycled holder still carries the previous
        // row's state.
        if (positionSet.contains(position)) {
            holder.ivSelect.setSelected(true);

        } else {
            holder.ivSelect.setSelected(false);
        }
        holder.tvProductName.setText(dataBean.StyleNameStr);
        // A ResultPrice of 30 shows as "+30".
        holder.tvGugubiCount.setText("+"+dataBean.ResultPrice);
        holder.tvTime.setText(dataBean.AddTime);
        holder.llCbselect.setOnClickListener(v -> {
            // The toggle already calls notifyDataSetChanged, so the set passed below is the one
            // the redrawn marks show.
            notifyPositon(position);
            //把set传出去
            if(onSelectedListener!=null) {
                onSelectedListener.onSeletedListener(getSetPosition());
            }
        });
    }

    /**
     * Holds adapter positions, not records; it is the only selection state and is read at every
     * bind.
     */
    private Set<Integer> positionSet = new HashSet<>();

    public  Set<Integer> getSetPosition(){
        // Returns the adapter's own set, not a copy, so changes a caller makes show up in the
        // marks at the next bind.
        return positionSet;
    }
    //声明外部接口
    private OnSelectedListener onSelectedListener;
    public void setOnSelectedListener(OnSelectedListener onSelectedListener){
        this.onSelectedListener = onSelectedListener;
    }

    private void notifyPositon(int position) {
        if (positionSet.contains(position)) {
            // Set.remove takes an Object, so the int is boxed and removed by value, e.g. removing
            // 3 drops the entry 3 rather than an index.
            positionSet.remove(position);
        } else {
            positionSet.add(position);
        }
        notifyDataSetChanged();
    }

    public void setData(List<MyChestBean.GuzhiResultListBean.ListBean.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setIItemOnClickLis(IItemOnClickLis itemOnClickLis) {
        this.itemOnClickLis = itemOnClickLis;
    }

    //条目的点击事件
    public interface IItemOnClickLis {
        void check(MyChestBean.GuzhiResultListBean.ListBean.DataBean data);
    }

    @Override
    public int getAdapterItemCount() {
        // data must be non-null; its size is the row count given to the base adapter.
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        ImageView ivProductImg;
        TextView tvProductName;
        TextView tvGugubi;
        TextView tvGugubiCount;
        TextView tvTime;
        ImageView ivSelect;
        LinearLayout llCbselect;

        ViewHolder(View view) {
            super(view);
            this.view = view;
            ivProductImg = ButterKnife.findById(view, R.id.iv_product_img);
            tvProductName = ButterKnife.findById(view, R.id.tv_product_name);
            tvGugubi = ButterKnife.findById(view, R.id.tv_gugubi);
            tvGugubiCount = ButterKnife.findById(view, R.id.tv_gugubi_count);
            tvTime = ButterKnife.findById(view, R.id.tv_time);
            ivSelect = ButterKnife.findById(view, R.id.iv_select);
            llCbselect = ButterKnife.findById(view, R.id.ll_cbselect);
        }
    }
    //Set的接口
    public interface OnSelectedListener{
        void onSeletedListener(Set<Integer> sets);
    }
}
