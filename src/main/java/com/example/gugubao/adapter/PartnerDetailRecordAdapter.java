/*
 * Lists a partner's account records in a pull-to-refresh RecyclerView, one row per entry showing
 * date, time, note and amount. The list passed in is kept by reference, refreshData replaces it
 * and redraws, and the row count follows its size.
 */
package com.example.gugubao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andview.refreshview.CustomFooterView;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.example.gugubao.R;
import com.example.gugubao.bean.PartnerDetailRecordInfo;
import com.example.gugubao.utils.SplitUtils;

import java.util.List;

public class PartnerDetailRecordAdapter extends BaseRecyclerAdapter<PartnerDetailRecordAdapter.ViewHolder> {
    private Context context;
    private List<PartnerDetailRecordInfo.BalanceListProxyBean.ListBean.DataBean> partnerRecordList;

    public PartnerDetailRecordAdapter(Context context, List<PartnerDetailRecordInfo.BalanceListProxyBean.ListBean.DataBean> partnerDetailRecordInfoList) {
        this.context = context;
        partnerRecordList = partnerDetailRecordInfoList;
        // The footer is only handed to the base adapter; no field here keeps it.
        CustomFooterView customFooterView = new CustomFooterView(context);
        setCustomLoadView(customFooterView);
    }

    public void refreshData(List<PartnerDetailRecordInfo.BalanceListProxyBean.ListBean.DataBean> data) {
        this.partnerRecordList = data;
        notifyDataSetChanged();
    }

    public void setCustomLoadView(CustomFooterView customView) {
        setCustomLoadMoreView(customView);
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Inflating with a null parent means the row root's own layout params are not applied.
        return new ViewHolder(View.inflate(context, R.layout.item_account_record, null));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, boolean isItem) {
        // The add time is split on a space twice: part [0] fills the date and part [1] the time,
        // so "D T" gives "D" and "T". The split must yield at least two parts, because part [1] is
        // read.
        holder.tvDate.setText(SplitUtils.splitStrting(partnerRecordList.get(position).getAddTime(), " ")[0]);
        holder.tvTime.setText(SplitUtils.splitStrting(partnerRecordList.get(position).getAddTime(), " ")[1]);
        holder.tvType.setText(partnerRecordList.get(position).getNote());
        // Prepending "" turns the amount into its string form, so setText gets text rather than a
        // number.
        holder.tvMoney.setText("" + partnerRecordList.get(position).getAmount());
    }

    @Override
    public int getAdapterItemCount() {
        // Equal to size() in both branches, so a null list cannot be used here.
        return partnerRecordList.size() == 0 ? 0 : partnerRecordList.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvDate;
        TextView tvTime;
        TextView tvType;
        TextView tvMoney;

        public ViewHolder(View itemView) {
            super(itemView);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
        }
    }
}
