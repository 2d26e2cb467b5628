/*
 * Each review bean's public fields are bound into a reused item_remark row. The row's six views
 * are looked up once and kept in a ViewHolder stored in the view's tag.
 */
package com.example.gugubao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.gugubao.R;
import com.example.gugubao.base.DefaultBaseAdapter;
import com.example.gugubao.bean.productDetailBean.RemarkBean;

import java.util.List;

/**
 * The product's reviews: the reviewer's picture and nickname, the date, the stars (0-5), the
 * spec that was bought and the remark.
 */
public class RemarkAdapter extends DefaultBaseAdapter<RemarkBean.ProductRemarkListBean.ListBean.DataBean> {
    /**
     * list may be null when the reviews have not arrived before the page is built; it counts as
     * empty.
     */
    public RemarkAdapter(List<RemarkBean.ProductRemarkListBean.ListBean.DataBean> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(ctx, R.layout.item_remark, null);
            viewHolder.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
            viewHolder.tvNickName = (TextView) convertView.findViewById(R.id.tv_nick_name);
            viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            viewHolder.rbStar = (RatingBar) convertView.findViewById(R.id.rb_star);
            viewHolder.tvSpec = (TextView) convertView.findViewById(R.id.tv_spec);
            viewHolder.tvRemark = (TextView) convertView.findViewById(R.id.tv_remark);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        RemarkBean.ProductRemarkListBean.ListBean.DataBean dataBean = datas.get(position);
        // HeadPic goes to Glide as it is, with perch shown while it loads. Each bind starts a new
        // request for the reused ImageView, which replaces the request for the review the row
        // showed before.
        Glide.with(ctx).load(dataBean.HeadPic).placeholder(R.drawable.perch).into(viewHolder.ivHead);
        viewHolder.tvNickName.setText(dataBean.NickName);
        // AddTime is shown as the bean holds it; no date formatting happens here.
        viewHolder.tvDate.setText(dataBean.AddTime);
        // Star is passed to the RatingBar, which takes a float, so a whole number shows as that
        // many full stars.
        viewHolder.rbStar.setRating(dataBean.Star);
        viewHolder.tvSpec.setText(dataBean.SpecItemStr);
        viewHolder.tvRemark.setText(dataBean.Remark);
        return convertView;
    }

    /**
     * Holds the six views of one row so that getView skips findViewById when a row is reused.
     */
    static class ViewHolder {
        ImageView ivHead;
        TextView tvNickName;
        TextView tvDate;
        RatingBar rbStar;
        TextView tvSpec;
        TextView tvRemark;
    }
}
