package com.example.gugubao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.gugubao.R;
import com.example.gugubao.bean.PrimeCostInfo;

import java.util.List;

/**
 * The original-price ranges to choose from: each row shows the range's name, and the row set by
 * setSelectItem is highlighted. getItemId is the position, which the screen uses as the index.
 */
public class PrimeCostAdapter extends BaseAdapter {
    private Context context;
    private List<PrimeCostInfo> list;
    /**
     * -1 until a row is chosen.
     */
    private int selectItem = -1;

    public PrimeCostAdapter(Context context, List<PrimeCostInfo> list) {
        this.context = context;
        this.list = list;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_prime_cost, null);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvName.setText(list.get(position).getPriceRangeName());
        boolean selected = position == selectItem;
        convertView.setSelected(selected);
        viewHolder.tvName.setTextColor(context.getResources().getColor(selected ? R.color.colorLoginbt : R.color.text_color_333));
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
    }
}
