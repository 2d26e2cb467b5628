/*
 * Feeds a list widget with one item_brand row per IBrandInfo entry, whose text combines the
 * entry's getE and getN values. getView reuses recycled row views by keeping their TextView in a
 * ViewHolder tag, so the view lookup runs once per created row.
 */
package com.example.gugubao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.gugubao.R;
import com.example.gugubao.interfac.IBrandInfo;

import java.util.List;

public class BrandAdapter extends BaseAdapter {

    private Context context;
    /**
     * The wildcard type accepts a list of any IBrandInfo implementation as passed, without copying
     * it.
     */
    private List<? extends IBrandInfo> brandInfos;

    public BrandAdapter(Context context, List<? extends IBrandInfo> list) {
        this.context = context;
        this.brandInfos = list;
    }


    @Override
    public int getCount() {
        return brandInfos.size() == 0 ? 0 : brandInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return brandInfos.get(position);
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
            convertView = View.inflate(context, R.layout.item_brand, null);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        }
        // The tag is read back for both new and recycled views, so every row view this adapter
        // creates must carry it.
        viewHolder = (ViewHolder) convertView.getTag();
        // When getE is null the row shows getN, and when only getN is null it shows getE. When
        // both exist they are joined with no separator, so "Ab" and "C" give "AbC".
        if (brandInfos.get(position).getE() == null) {
            viewHolder.tvName.setText(brandInfos.get(position).getN());
        } else {
            if (brandInfos.get(position).getN() == null) {
                viewHolder.tvName.setText(brandInfos.get(position).getE());
            } else
                viewHolder.tvName.setText(brandInfos.get(position).getE() +
                        brandInfos.get(position).getN());
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;

    }
}
