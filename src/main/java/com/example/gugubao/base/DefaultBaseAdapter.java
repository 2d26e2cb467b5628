package com.example.gugubao.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter over a list; subclasses only write getView. A null list counts as empty.
 */
public abstract class DefaultBaseAdapter<T> extends BaseAdapter {

    protected List<T> datas;
    protected Context ctx;

    public DefaultBaseAdapter(List<T> datas, Context ctx) {
        this.datas = datas;
        this.ctx = ctx;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
