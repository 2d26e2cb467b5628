/*
 * Stand-in for the XRefreshView library (com.andview.refreshview.recyclerview.BaseRecyclerAdapter):
 * a RecyclerView.Adapter that adds an optional header row and an optional load-more footer row
 * around the rows of its subclass.
 */
package com.andview.refreshview.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Subclasses work in item positions (0 .. getAdapterItemCount()-1); the header, when set, is
 * adapter position 0 and the footer, when set, the last one. Header and footer rows both have
 * view type 2 (which GoodsListAdapter spans over the whole grid row): their holder, made through
 * getViewHolder, wraps an empty frame that receives the header or the footer view when bound.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private static final int TYPE_HEADER_FOOTER = 2;

    private View headerView;
    private View customLoadMoreView;

    /**
     * The holder of a header or footer row, around the given view.
     */
    public abstract VH getViewHolder(View view);

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    public abstract void onBindViewHolder(VH holder, int position, boolean isItem);

    public abstract int getAdapterItemCount();

    /**
     * The view type of an item row (any value but 2).
     */
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    /**
     * Adds the load-more footer row, whose state XRefreshView sets.
     */
    public void setCustomLoadMoreView(View footerView) {
        customLoadMoreView = footerView;
        notifyDataSetChanged();
    }

    public View getCustomLoadMoreView() {
        return customLoadMoreView;
    }

    /**
     * Inflates the layout as the header row and returns it. The RecyclerView needs its
     * LayoutManager already.
     */
    public View setHeaderView(int id, RecyclerView recyclerView) {
        headerView = LayoutInflater.from(recyclerView.getContext()).inflate(id, recyclerView, false);
        notifyDataSetChanged();
        return headerView;
    }

    /**
     * Adds the object to the list at the item position and shows the new row.
     */
    public <T> void insert(List<T> list, T object, int position) {
        list.add(position, object);
        notifyItemInserted(position + getStart());
    }

    private int getStart() {
        return headerView == null ? 0 : 1;
    }

    private boolean isHeader(int position) {
        return headerView != null && position == 0;
    }

    private boolean isFooter(int position) {
        return customLoadMoreView != null && position == getItemCount() - 1;
    }

    @Override
    public int getItemCount() {
        return getStart() + getAdapterItemCount() + (customLoadMoreView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position) || isFooter(position)) {
            return TYPE_HEADER_FOOTER;
        }
        return getAdapterItemViewType(position - getStart());
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER_FOOTER) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return getViewHolder(frame);
        }
        return onCreateViewHolder(parent, viewType, true);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (getItemViewType(position) != TYPE_HEADER_FOOTER) {
            onBindViewHolder(holder, position - getStart(), true);
            return;
        }
        View row = isHeader(position) ? headerView : customLoadMoreView;
        FrameLayout frame = (FrameLayout) holder.itemView;
        if (row.getParent() != frame) {
            frame.removeAllViews();
            if (row.getParent() != null) {
                ((ViewGroup) row.getParent()).removeView(row);
            }
            if (row.getLayoutParams() == null) {
                row.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            frame.addView(row);
        }
    }
}
