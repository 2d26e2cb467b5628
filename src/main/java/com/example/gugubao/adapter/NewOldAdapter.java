package com.example.gugubao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.gugubao.R;
import com.example.gugubao.bean.NewOldInfo;

import java.util.List;

/**
 * The wear degrees to choose from: each row shows the degree's name and note, and the row set by
 * setSelectItem is highlighted. getItemId is the position, which the screens use as the index.
 */
public class NewOldAdapter extends BaseAdapter {
    private Context context;
    private List<NewOldInfo.GzOptionsGzWearDegreeListBean.ListBean> list;
    /**
     * -1 until a row is chosen.
     */
    private int selectItem = -1;

    public NewOldAdapter(Context context, List<NewOldInfo.GzOptionsGzWearDegreeListBean.ListBean> list) {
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
            convertView = View.inflate(context, R.layout.item_new_old, null);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvNote = (TextView) convertView.findViewById(R.id.tv_note);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        NewOldInfo.GzOptionsGzWearDegreeListBean.ListBean listBean = list.get(position);
        viewHolder.tvName.setText(listBean.getWearDegreeName());
        viewHolder.tvNote.setText(listBean.getNote());
        viewHolder.tvNote.setVisibility(TextUtils.isEmpty(listBean.getNote()) ? View.GONE : View.VISIBLE);
        boolean selected = position == selectItem;
        convertView.setSelected(selected);
        viewHolder.tvName.setTextColor(context.getResources().getColor(selected ? R.color.colorLoginbt : R.color.text_color_333));
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvNote;
    }
}
