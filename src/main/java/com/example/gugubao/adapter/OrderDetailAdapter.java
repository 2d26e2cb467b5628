package com.example.gugubao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.gugubao.activity.ReturnGoodsActivity;
import com.example.gugubao.bean.SOItemsBean;

import java.util.List;

/**
 * The items of one order on the order detail screen, in OrderTotalAdapter's rows: picture, name,
 * spec, quantity and price. Once the order has shipped (status 2, 3 or 4) each item offers
 * "退货", which opens ReturnGoodsActivity with the item's id as the "flag" extra.
 */
public class OrderDetailAdapter extends OrderTotalAdapter {

    /**
     * The order's display code from getTextStatus: 0 unpaid, 1 paid, 2 shipped, 3 and 4 received,
     * 5 void or returned, -1 unknown.
     */
    private final int textStatus;

    /**
     * list may be null; it counts as empty. soId is not kept: the return form goes by the item's
     * own id.
     */
    public OrderDetailAdapter(String soId, int textStatus, Context context, List<SOItemsBean> list) {
        super(context, list);
        this.textStatus = textStatus;
    }

    @Override
    public void onBindViewHolder(OrderTotalViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final int itemId = list.get(position).getID();
        if (textStatus == 2 || textStatus == 3 || textStatus == 4) {
            holder.tvReturn.setVisibility(View.VISIBLE);
            holder.tvReturn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ReturnGoodsActivity sends the extra as "soitemid".
                    Intent intent = new Intent(context, ReturnGoodsActivity.class);
                    intent.putExtra("flag", itemId + "");
                    context.startActivity(intent);
                }
            });
        } else {
            holder.tvReturn.setVisibility(View.GONE);
            holder.tvReturn.setOnClickListener(null);
        }
    }
}
