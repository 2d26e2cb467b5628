/*
 * Binds a list of InfoBean items into grid cells that each show a remote icon and a title, and
 * opens a goods list for the tapped item. getView reuses cells through a ViewHolder kept in the
 * view tag. Each bind attaches a click listener that captures the current position, so a recycled
 * cell launches the item it is now showing.
 */
package com.example.gugubao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.gugubao.R;
import com.example.gugubao.activity.GoodsListActivity;
import com.example.gugubao.base.BaseActivity;
import com.example.gugubao.base.DefaultBaseAdapter;
import com.example.gugubao.bean.classtype.InfoBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TypeThreeGridAdapter extends DefaultBaseAdapter {
    public TypeThreeGridAdapter(List<InfoBean> datas, Context ctx) {
        super(datas, ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with no parent; the holder goes into the tag so later binds skip the
            // ButterKnife lookup.
            convertView = View.inflate(ctx, R.layout.item_scend_type_gv, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        InfoBean infoBean = (InfoBean) datas.get(position);

        //设置图片
        try {
            // The loading image and the failure image are the same drawable; if building the
            // request throws, the cell keeps whatever image it showed before.
            Picasso.with(ctx).load(infoBean.IconPath)
                    .error(ctx.getResources().getDrawable(R.drawable.perch))
                    .placeholder(ctx.getResources().getDrawable(R.drawable.perch))
                    .into(viewHolder.ivImageview);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置ItemName
        viewHolder.tvGoodsName.setText(infoBean.Title);

        viewHolder.ivImageview.setOnClickListener(v -> startActivity(position));

        return convertView;
    }

    private void startActivity(int position) {
        // Launching happens only when the context is a BaseActivity; with any other context the
        // tap does nothing. The id and title are turned into text by string concatenation.
        if (ctx instanceof BaseActivity) {
            InfoBean infoBean = (InfoBean) datas.get(position);
            Intent intent = new Intent(ctx, GoodsListActivity.class);
            intent.putExtra("classfity_goodid", infoBean.ID + "");
            intent.putExtra("keyWords", infoBean.Title + "");
            intent.putExtra("flag", 2);
            ctx.startActivity(intent);
        }
    }

    static class ViewHolder {
        @BindView(R.id.iv_imageview)
        ImageView ivImageview;
        @BindView(R.id.tv_goodsName)
        TextView tvGoodsName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
