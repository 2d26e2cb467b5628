/*
 * Each URL string in the inherited datas list is bound into a reused item_product_details_image
 * row through a ViewHolder kept in the row's tag.
 */
package com.example.gugubao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.gugubao.R;
import com.example.gugubao.base.DefaultBaseAdapter;

import java.util.List;

/**
 * The product's description pictures, one full-width image per row, loaded from their absolute
 * URLs.
 */
public class ProductDetailsImageAdapter extends DefaultBaseAdapter<String> {
    /**
     * list may be null; it counts as empty.
     */
    public ProductDetailsImageAdapter(List<String> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(ctx, R.layout.item_product_details_image, null);
            viewHolder.ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The perch drawable shows until the picture arrives. Loading into a recycled ImageView
        // replaces that view's earlier Glide request, so a fast scroll does not leave an old
        // picture in a reused row.
        Glide.with(ctx).load(datas.get(position)).placeholder(R.drawable.perch).into(viewHolder.ivImage);
        return convertView;
    }

    static class ViewHolder {
        ImageView ivImage;
    }
}
