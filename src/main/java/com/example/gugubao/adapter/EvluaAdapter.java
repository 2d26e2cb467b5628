package com.example.gugubao.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.gugubao.R;
import com.example.gugubao.base.DefaultBaseAdapter;
import com.example.gugubao.bean.SOItemsBean;
import com.example.gugubao.bean.mineBean.CommitJsonEvluaBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The review form of one order: per ordered item its picture, name and spec, a star rating
 * (5 stars to start with, at least 1) and a remark. getJson turns what was entered into the body
 * that EluateActivity posts.
 */
public class EvluaAdapter extends DefaultBaseAdapter<SOItemsBean> {
    private static final int DEFAULT_STAR = 5;

    /**
     * What was entered per row, kept here because the row views are recycled.
     */
    private List<String> remarks = new ArrayList<>();
    private List<Integer> stars = new ArrayList<>();

    public EvluaAdapter(List<SOItemsBean> soItems, Context context) {
        super(soItems, context);
        for (int i = 0; i < getCount(); i++) {
            remarks.add("");
            stars.add(DEFAULT_STAR);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(ctx, R.layout.item_evlua, null);
            viewHolder.ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvColor = (TextView) convertView.findViewById(R.id.tv_color);
            viewHolder.rbStar = (RatingBar) convertView.findViewById(R.id.rb_star);
            viewHolder.etRemark = (EditText) convertView.findViewById(R.id.et_remark);
            // The watchers write to the row the holder shows at the moment.
            viewHolder.etRemark.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    remarks.set(viewHolder.position, s.toString());
                }
            });
            viewHolder.rbStar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    stars.set(viewHolder.position, Math.max(1, Math.round(rating)));
                }
            });
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The position is updated before the inputs are filled, so their watchers store the
        // values under this row.
        viewHolder.position = position;
        SOItemsBean soItemsBean = datas.get(position);
        // The picture path is relative to the image host, as in OrderChildAdapter.
        Glide.with(ctx).load("http://img.shop.example" + soItemsBean.getProductPicUrl()).into(viewHolder.ivImage);
        viewHolder.tvName.setText(soItemsBean.getProductName());
        viewHolder.tvColor.setText(soItemsBean.getSpecItemStr());
        viewHolder.rbStar.setRating(stars.get(position));
        viewHolder.etRemark.setText(remarks.get(position));
        return convertView;
    }

    /**
     * A JSON array with one object per item, in order: ProductDetailId, Remark and Star, all as
     * strings, e.g. [{"ProductDetailId":"12","Remark":"好","Star":"5"}]. An empty list gives "[]".
     */
    public String getJson() {
        List<CommitJsonEvluaBean> beans = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            CommitJsonEvluaBean bean = new CommitJsonEvluaBean();
            bean.ProductDetailId = datas.get(i).getProductDetailID() + "";
            bean.Remark = remarks.get(i);
            bean.Star = stars.get(i) + "";
            beans.add(bean);
        }
        return new Gson().toJson(beans);
    }

    static class ViewHolder {
        int position;
        ImageView ivImage;
        TextView tvName;
        TextView tvColor;
        RatingBar rbStar;
        EditText etRemark;
    }
}
