package com.example.gugubao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.gugubao.R;
import com.example.gugubao.base.DefaultBaseAdapter;
import com.example.gugubao.bean.PrimeCostInfo;

import java.util.List;

/**
 * The original-price ranges to choose from: each row shows the range's name, and the row set by
 * setSelectItem is highlighted. getItemId is the position, which the screen uses as the index.
 */
public class PrimeCostAdapter extends DefaultBaseAdapter<PrimeCostInfo> {
    /**
     * -1 until a row is chosen.
     */
    private int selectItem = -1;

    public PrimeCostAdapter(Context context, List<PrimeCostInfo> list) {
        super(list, context);
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(ctx, R.layout.item_prime_cost, null);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvName.setText(datas.get(position).getPriceRangeName());
        boolean selected = position == selectItem;
        convertView.setSelected(selected);
        viewHolder.tvName.setTextColor(ctx.getResources().getColor(selected ? R.color.colorLoginbt : R.color.text_color_333));
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
    }
}
