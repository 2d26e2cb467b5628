/*
 * Shows saved search-history entries in a BaseAdapter, one row per HistoryInfo with its value text
 * and a delete icon. Tapping the icon removes the entry from the in-memory list, removes its key
 * from SpHistoryStorage and redraws, so the list and the storage change together. A list must be
 * set, through the three-argument constructor or refreshData, before the list view asks for a
 * count.
 */
package com.example.gugubao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.gugubao.R;
import com.example.gugubao.bean.HistoryInfo;
import com.example.gugubao.daoMoudel.SpHistoryStorage;

import java.util.List;

/**
 * des: 搜索历史记录适配器
 */

public class SearchHistoryAdapter extends BaseAdapter {

    private Context context;
    private List<HistoryInfo> listHistory;
    private OnImageListener onImageListener;

    /**
     * Leaves listHistory and sp unset, so refreshData has to give a list before getCount is
     * called.
     */
    public SearchHistoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's new list object itself and redraws; the list held before is left as it
     * is.
     */
    public void refreshData(List<HistoryInfo> listHistory) {
        this.listHistory = listHistory;
        notifyDataSetChanged();
    }

    /**
     * Keeps both the list and the storage by reference, so a delete changes this same list object.
     */
    public SearchHistoryAdapter(Context context, List<HistoryInfo> listHistory, SpHistoryStorage sp) {
        this.context = context;
        this.listHistory = listHistory;
        this.sp = sp;
    }

    @Override
    public int getCount() {
        return listHistory.size() == 0 ? 0 : listHistory.size();
    }

    @Override
    public Object getItem(int position) {
        return listHistory.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they shift when an earlier entry is deleted.
        return position;
    }

    private SpHistoryStorage sp;

    /**
     * Kept in the row view's tag, so recycled rows skip the findViewById lookups.
     */
    static class ViewHOlder {
        TextView tvHistory;
        ImageView ivDeleted;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            ViewHOlder viewHOlder = new ViewHOlder();
            convertView = View.inflate(context, R.layout.item_history_search, null);
            viewHOlder.tvHistory = (TextView) convertView.findViewById(R.id.tv_history);
            viewHOlder.ivDeleted = (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(viewHOlder);
        }
        // Read back from the tag for both new and recycled rows.
        ViewHOlder viewHOlder = (ViewHOlder) convertView.getTag();

        viewHOlder.tvHistory.setText(listHistory.get(position).getValue());
        // Set on every getView call, so the captured position matches the row now shown.
        viewHOlder.ivDeleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is read before removal, because it names the entry in storage.
                String key = listHistory.get(position).getKey();//获取索引值
                // remove(Object) drops the first element equal to this entry, which is the one at
                // this position unless an equal entry comes before it.
                listHistory.remove(listHistory.get(position));
                sp.remove(key);

                // Redrawing after both removals rebinds the remaining rows, so their delete
                // listeners capture the new positions.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    //添加点击事件
    public void setOnImageListener(OnImageListener onImageListener) {
        this.onImageListener = onImageListener;
    }

    public interface OnImageListener {
        public void onImageListener(View view, int postion);
    }
}
