package com.example.gugubao.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.gugubao.R;
import com.example.gugubao.activity.ReturnGoodsActivity;
import com.example.gugubao.bean.SOItemsBean;

import java.util.List;

/**
 * The items of one order on the order detail screen: picture, name, spec, quantity and price.
 * Once the order has shipped (status 2, 3 or 4) each item offers "退货", which opens
 * ReturnGoodsActivity with the item's id as the "flag" extra.
 */
public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.OrderDetailViewHolder> {

    /**
     * The order's display code from getTextStatus: 0 unpaid, 1 paid, 2 shipped, 3 and 4 received,
     * 5 void or returned, -1 unknown.
     */
    private final int textStatus;
    private final Context context;
    private final List<SOItemsBean> list;

    /**
     * list may be null; it counts as empty. soId is not kept: the return form goes by the item's
     * own id.
     */
    public OrderDetailAdapter(String soId, int textStatus, Context context, List<SOItemsBean> list) {
        this.textStatus = textStatus;
        this.context = context;
        this.list = list;
    }

    @Override
    public OrderDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_detail, parent, false);
        return new OrderDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderDetailViewHolder holder, int position) {
        final SOItemsBean soItemsBean = list.get(position);
        // The picture path is relative to the image host, as in OrderChildAdapter.
        Glide.with(context).load("http://img.shop.example" + soItemsBean.getProductPicUrl()).into(holder.ivImage);
        holder.tvName.setText(soItemsBean.getProductName());
        holder.tvColor.setText(soItemsBean.getSpecItemStr());
        holder.tvCount.setText("" + soItemsBean.getQuantity());
        holder.tvPrice.setText("" + soItemsBean.getOriginalPrice());

        if (textStatus == 2 || textStatus == 3 || textStatus == 4) {
            holder.tvReturn.setVisibility(View.VISIBLE);
            holder.tvReturn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ReturnGoodsActivity sends the extra as "soitemid".
                    Intent intent = new Intent(context, ReturnGoodsActivity.class);
                    intent.putExtra("flag", soItemsBean.getID() + "");
                    context.startActivity(intent);
                }
            });
        } else {
            holder.tvReturn.setVisibility(View.GONE);
            holder.tvReturn.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class OrderDetailViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivImage;
        private final TextView tvName;
        private final TextView tvColor;
        private final TextView tvCount;
        private final TextView tvPrice;
        private final TextView tvReturn;

        public OrderDetailViewHolder(View view) {
            super(view);
            ivImage = (ImageView) view.findViewById(R.id.iv_image);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvColor = (TextView) view.findViewById(R.id.tv_color);
            tvCount = (TextView) view.findViewById(R.id.tv_count);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tvReturn = (TextView) view.findViewById(R.id.tv_return);
        }
    }
}
