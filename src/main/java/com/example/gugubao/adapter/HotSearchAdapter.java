/*
 * Lists hot-search terms as text rows, showing at most the first nine, and reports which row was
 * tapped through an OnHotSearchListener set with setOnHotSearchListener. When no listener is set,
 * taps do nothing.
 */
package com.example.gugubao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.gugubao.R;

import java.util.List;

public class HotSearchAdapter extends RecyclerView.Adapter<HotSearchAdapter.HotViewHolder> {

    private final Context context;
    private final List<String> list;

    public HotSearchAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public HotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching keeps the layout's own size parameters for
        // the row.
        View view = LayoutInflater.from(context).inflate(R.layout.item_hot_search, parent, false);
        return new HotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HotViewHolder holder, int position) {
        holder.tvHotSearch.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        // Caps the row count at nine: twelve terms give nine rows, and four terms give four.
        return list.size() <= 9 ? list.size() : 9;
    }

    public class HotViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        private final TextView tvHotSearch;

        public HotViewHolder(View view) {
            super(view);
            tvHotSearch = (TextView) view.findViewById(R.id.tv_hot_search);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onHotSearchListener != null) {
                // The reported position is also the index of the row's term in the list.
                onHotSearchListener.onHotSearchItemListener(v, getPosition());
            }
        }
    }

    public void setOnHotSearchListener(OnHotSearchListener onHotSearchListener) {
        this.onHotSearchListener = onHotSearchListener;
    }
    /**
     * Read at tap time, so a listener set after the rows are bound still receives their clicks.
     */
    private OnHotSearchListener onHotSearchListener;

    //定义接口

    public interface OnHotSearchListener {

        void onHotSearchItemListener(View v, int position);

    }
}
