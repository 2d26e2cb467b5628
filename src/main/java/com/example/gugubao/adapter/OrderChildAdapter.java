/*
 * Fills an order row's nested ListView with one line per purchased item. Each line shows a picture
 * loaded with Glide from a fixed host prefix plus the item's relative path, the name, the spec
 * text, the quantity and the original price. Row views are reused through the convertView and tag
 * holder pattern.
 */
package com.example.gugubao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.gugubao.R;
import com.example.gugubao.bean.SOItemsBean;

import java.util.List;

public class OrderChildAdapter extends BaseAdapter {
    private Context context;
    private List<SOItemsBean> list;

    public OrderChildAdapter(Context context, List<SOItemsBean> childItemList) {

        this.context = context;
        list = childItemList;
    }

    @Override
    public int getCount() {
        // Both branches give list.size(), so an empty item list shows no lines.
        return list.size() == 0 ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the items
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Child views are looked up only for a fresh inflate. A recycled convertView already
        // carries its holder as the tag, which the next line reads back in both cases.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_order_child, null);
            viewHolder.ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvColor = (TextView) convertView.findViewById(R.id.tv_color);
            viewHolder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(viewHolder);
        }
        viewHolder = (ViewHolder) convertView.getTag();

        // getProductPicUrl is treated as a path relative to the image host and is appended
        // directly to the prefix.
        Glide.with(context).load("http://img.shop.example" + list.get(position).getProductPicUrl()).into(viewHolder.ivImage);
        viewHolder.tvName.setText(list.get(position).getProductName());
        viewHolder.tvColor.setText(list.get(position).getSpecItemStr());
        // Numbers are turned into text by concatenating them with an empty string.
        viewHolder.tvCount.setText("" + list.get(position).getQuantity());

        viewHolder.tvPrice.setText( "" + list.get(position).getOriginalPrice());
        return convertView;
    }

    static class ViewHolder {
        ImageView ivImage;
        TextView tvName;
        TextView tvColor;
        TextView tvCount;
        TextView tvPrice;
    }
}
