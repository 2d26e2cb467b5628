package com.example.gugubao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.gugubao.R;
import com.example.gugubao.bean.AgencyListPersonalInfo;

import java.util.List;

/**
 * The agent-level dropdown: each row shows a level's name and how many agents it holds. The
 * activity handles the row taps by position.
 */
public class AgencyAdapter extends BaseAdapter {
    private Context context;
    private List<AgencyListPersonalInfo.GuideStatisticsBean.InfoBean> list;

    public AgencyAdapter(Context context, List<AgencyListPersonalInfo.GuideStatisticsBean.InfoBean> list) {
        this.context = context;
        this.list = list;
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
            convertView = View.inflate(context, R.layout.item_agency_level, null);
            viewHolder.tvLevel = (TextView) convertView.findViewById(R.id.tv_level);
            viewHolder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvLevel.setText(list.get(position).getKey());
        viewHolder.tvCount.setText(list.get(position).getValue());
        return convertView;
    }

    static class ViewHolder {
        TextView tvLevel;
        TextView tvCount;
    }
}
