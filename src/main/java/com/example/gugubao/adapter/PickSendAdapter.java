/*
 * Fills a RecyclerView with items for pickup or mailing, each row showing a snapshot picture, a
 * style name and a price with a plus sign in front. The list given to the constructor is kept by
 * reference and has no refresh method, so changes to it show only after the caller notifies the
 * adapter. Unlike the partner adapters, no custom load-more footer is set.
 */
package com.example.gugubao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.example.gugubao.R;
import com.example.gugubao.bean.mineBean.MyChestBean;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * des:提货邮寄适配器
 */

public class PickSendAdapter extends BaseRecyclerAdapter<PickSendAdapter.ViewHolder> {

    private Context context;
    private List<MyChestBean.GuzhiResultListBean.ListBean.DataBean> list;

    public PickSendAdapter(Context context, List<MyChestBean.GuzhiResultListBean.ListBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Inflating with a null parent means the row root's own layout params are not applied.
        return new ViewHolder(View.inflate(context, R.layout.item_pick_send, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {
        Picasso.with(context).load("http://img.store.example" + list.get(position).SnapPic).into(holder.ivImage);
        holder.tvDescript.setText(list.get(position).StyleNameStr);
        // A ResultPrice of 5 shows as "+5".
        holder.tvGuGuBiDescript.setText("+"+list.get(position).ResultPrice);
    }

    @Override
    public int getAdapterItemCount() {
        // Both branches give the list size, so the list must not be null.
        return list.size() == 0 ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivImage;
        private final TextView tvDescript;
        private final TextView tvGuGuBiDescript;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
            tvDescript = (TextView) itemView.findViewById(R.id.tv_description);
            tvGuGuBiDescript = (TextView) itemView.findViewById(R.id.tv_gugubi_descript);
        }
    }
}
