/*
 * onCreateViewHolder inflates item_express, each holder looks up its two TextViews once, and
 * onBindViewHolder fills them from the ExpressInfo at the position.
 */
package com.example.gugubao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.gugubao.R;
import com.example.gugubao.bean.ExpressInfo;

import java.util.List;

/**
 * The courier companies and their hotline numbers, one per row.
 */
public class ExpressAdapter extends RecyclerView.Adapter<ExpressAdapter.ExpressViewHolder> {

    private final Context context;
    /**
     * Kept by reference with no setter, so a caller that changes the list must notify this adapter
     * itself.
     */
    private final List<ExpressInfo> list;

    public ExpressAdapter(Context context, List<ExpressInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ExpressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets the RecyclerView add the row itself while the row
        // still gets the parent's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_express, parent, false);
        return new ExpressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ExpressViewHolder holder, int position) {
        holder.tvName.setText(list.get(position).getName());
        holder.tvPhone.setText(list.get(position).getPhone());
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    public class ExpressViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvName;
        private final TextView tvPhone;

        public ExpressViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        }
    }
}
