/*
 * Each level bean in the inherited datas list becomes a row, and rows are reused through a
 * ViewHolder stored in the view's tag.
 */
package com.example.gugubao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.gugubao.R;
import com.example.gugubao.base.DefaultBaseAdapter;
import com.example.gugubao.bean.AgencyListPersonalInfo;

import java.util.List;

/**
 * The agent-level dropdown: each row shows a level's name and how many agents it holds. The
 * activity handles the row taps by position.
 */
public class AgencyAdapter extends DefaultBaseAdapter<AgencyListPersonalInfo.GuideStatisticsBean.InfoBean> {
    /**
     * The arguments come in the order context then list, the reverse of the superclass
     * constructor.
     */
    public AgencyAdapter(Context context, List<AgencyListPersonalInfo.GuideStatisticsBean.InfoBean> list) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(ctx, R.layout.item_agency_level, null);
            viewHolder.tvLevel = (TextView) convertView.findViewById(R.id.tv_level);
            viewHolder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both texts are set from the bean at this position on every bind, so a recycled row never
        // keeps the level it showed before.
        viewHolder.tvLevel.setText(datas.get(position).getKey());
        viewHolder.tvCount.setText(datas.get(position).getValue());
        return convertView;
    }

    static class ViewHolder {
        TextView tvLevel;
        TextView tvCount;
    }
}
