/*
 * The row chosen through setSelectItem is marked by selected state and text colour. The choice
 * lives only in selectItem, and setSelectItem does not redraw, so the caller calls
 * notifyDataSetChanged afterwards to move the highlight.
 */
package com.example.gugubao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.gugubao.R;
import com.example.gugubao.base.DefaultBaseAdapter;
import com.example.gugubao.bean.NewOldInfo;

import java.util.List;

/**
 * The wear degrees to choose from: each row shows the degree's name and note, and the row set by
 * setSelectItem is highlighted. getItemId is the position, which the screens use as the index.
 */
public class NewOldAdapter extends DefaultBaseAdapter<NewOldInfo.GzOptionsGzWearDegreeListBean.ListBean> {
    /**
     * -1 until a row is chosen.
     */
    private int selectItem = -1;

    public NewOldAdapter(Context context, List<NewOldInfo.GzOptionsGzWearDegreeListBean.ListBean> list) {
        super(list, context);
    }

    /**
     * Any int is accepted; a value that matches no position, such as the starting -1, highlights
     * no row.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(ctx, R.layout.item_new_old, null);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvNote = (TextView) convertView.findViewById(R.id.tv_note);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        NewOldInfo.GzOptionsGzWearDegreeListBean.ListBean listBean = datas.get(position);
        viewHolder.tvName.setText(listBean.getWearDegreeName());
        viewHolder.tvNote.setText(listBean.getNote());
        // TextUtils.isEmpty treats null and "" alike, so a missing note collapses its line and
        // frees the space.
        viewHolder.tvNote.setVisibility(TextUtils.isEmpty(listBean.getNote()) ? View.GONE : View.VISIBLE);
        // Selection and colour are set in both cases, so a recycled row that was highlighted is
        // reset. For example, with selectItem 2, rows 0, 1 and 3 get text_color_333 and row 2 gets
        // colorLoginbt.
        boolean selected = position == selectItem;
        convertView.setSelected(selected);
        viewHolder.tvName.setTextColor(ctx.getResources().getColor(selected ? R.color.colorLoginbt : R.color.text_color_333));
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvNote;
    }
}
