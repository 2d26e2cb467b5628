/*
 * Binds account balance records to rows of a load-more RecyclerView, filling each
 * item_account_record row with one record's add time, note and amount. The adapter keeps the
 * caller's list by reference rather than copying it. refreshData swaps that reference and redraws
 * every row. The constructor registers a CustomFooterView as the footer the base adapter shows
 * while more data loads.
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
import com.example.gugubao.bean.AccountRecordInfo;
import com.example.gugubao.utils.SplitUtils;

import java.util.List;

public class AccountAdapter extends BaseRecyclerAdapter<AccountAdapter.ViewHolder> {
    private List<AccountRecordInfo.BalanceListCashableBean.ListBean.DataBean> accountRecordInfos;
    private Context context;
    private final CustomFooterView customFooterView;
    
    /**
     * Replaces the list reference instead of appending to it, so a caller loading further pages
     * must pass the combined list; notifyDataSetChanged then rebinds every visible row.
     */
    public void refreshData(List<AccountRecordInfo.BalanceListCashableBean.ListBean.DataBean> data) {
        this.accountRecordInfos = data;
        notifyDataSetChanged();
    }
    
    public AccountAdapter(Context context, List<AccountRecordInfo.BalanceListCashableBean.ListBean.DataBean> mData) {
        super();
        this.context = context;
        this.accountRecordInfos = mData;
        customFooterView = new CustomFooterView(context);
        setCustomLoadView(customFooterView);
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
        // Inflating with a null root ignores the layout_ attributes on the row's root element.
        View view = View.inflate(context, R.layout.item_account_record, null);
        return new ViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {
        // Pieces 0 and 1 of the add time split on a space go to the date and time views, so a
        // value "A B" shows "A" and "B"; the add time therefore needs a part on each side of a
        // space.
        holder.tvDate.setText(SplitUtils.splitStrting(accountRecordInfos.get(position).getAddTime(), " ")[0]);
        holder.tvTime.setText(SplitUtils.splitStrting(accountRecordInfos.get(position).getAddTime(), " ")[1]);
        holder.tvType.setText(accountRecordInfos.get(position).getNote());
        // Appending an empty string turns the amount into text before it reaches setText.
        holder.tvMoney.setText(accountRecordInfos.get(position).getAmount() + "");
    }
    
    @Override
    public int getAdapterItemCount() {
        // Both branches yield the list size, so the count is simply size(); the list must be
        // non-null.
        return accountRecordInfos.size() == 0 ? 0 : accountRecordInfos.size();
    }
    
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate, tvTime, tvType, tvMoney;
        
        public ViewHolder(View itemView) {
            super(itemView);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
        }
    }
}
