/*
 * Shows a team list of partner entries in a pull-to-refresh RecyclerView, one row per entry with
 * nickname, fee-type description, the date part of the registration time, the referrer's nickname
 * and a head picture. The adapter keeps the list it is given and reads every row from it by
 * position, so refreshData swaps the whole list and redraws. Taps on a row go to
 * MyItemClickListener, while taps on the phone icon go to OnCellPhoneListener, but only for rows
 * whose phone number is not null.
 */
package com.example.gugubao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.CustomFooterView;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.example.gugubao.R;
import com.example.gugubao.bean.PartnerListInfo;
import com.example.gugubao.utils.BitmapUtils;
import com.example.gugubao.utils.SplitUtils;
import com.example.gugubao.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PartnerAdapter extends BaseRecyclerAdapter<PartnerAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference, not copied, and must not be null, since the row count and every bind read
     * it directly.
     */
    private List<PartnerListInfo.CrmCustomerMyTeamBean.ListBean.DataBean> partnerInfiList;

    //点击接口
    private MyItemClickListener mListener;
    private CustomFooterView customFooterView;
    private OnCellPhoneListener onCellPhoneListener;

    public PartnerAdapter(List<PartnerListInfo.CrmCustomerMyTeamBean.ListBean.DataBean> partnerInfoList, Context context) {
        this.context = context;
        this.partnerInfiList = partnerInfoList;
        // A footer view is created for each adapter and handed to the base adapter as its
        // load-more view.
        customFooterView = new CustomFooterView(context);
        setCustomLoadView(customFooterView);
    }

    public void refreshData(List<PartnerListInfo.CrmCustomerMyTeamBean.ListBean.DataBean> data) {
        this.partnerInfiList = data;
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
        return new ViewHolder(View.inflate(context, R.layout.item_agency, null));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, boolean isItem) {
        holder.tvName.setText(partnerInfiList.get(position).getNickName());
        holder.tvAgency.setText(partnerInfiList.get(position).getGuideEntryFeeTypeDescription());
        // Keeps only part [0] of the registration time split on a space, so a value like "D T"
        // shows just "D".
        holder.tvDate.setText(SplitUtils.splitStrting(partnerInfiList.get(position).getRegTime(), " ")[0]);
        holder.tvRecommend.setText(partnerInfiList.get(position).getGuide1NickName());
        // The helper fills the circular image view from the head picture URL.
        BitmapUtils.getBitmapFromUrl(partnerInfiList.get(position).getHeadPic(), holder.ivIcon);
        // A new listener is set on every bind and replaces the one from the row's previous item,
        // so the captured position matches the item now shown.
        holder.ivCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cellPhone = partnerInfiList.get(position).getCellPhone();
                // Only null is caught here, so an empty string still reaches the listener.
                if (cellPhone == null) {
                    ToastUtils.toast(context, "该用户没有绑定手机号");
                    return;
                }
                //进行拨打电话
                if (onCellPhoneListener != null) {
                    // Only the position is passed, so the listener has to look up the item and its
                    // number itself.
                    onCellPhoneListener.onCellPhoneListener(position);
                }

            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        // Both branches give the list size, so an empty list yields 0 rows and any other list
        // yields its size.
        return partnerInfiList.size() == 0 ? 0 : partnerInfiList.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        TextView tvName;
        TextView tvAgency;
        TextView tvDate;
        TextView tvRecommend;
        de.hdodenhof.circleimageview.CircleImageView ivIcon;
        ImageView ivCallPhone;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvAgency = (TextView) itemView.findViewById(R.id.tv_agency_rank);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            tvRecommend = (TextView) itemView.findViewById(R.id.tv_recommend);
            ivIcon = (CircleImageView) itemView.findViewById(R.id.iv_image);
            ivCallPhone = (ImageView) itemView.findViewById(R.id.iv_callphone);
            // The whole row reports taps, and the phone icon gets its own listener in
            // onBindViewHolder.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                // Reports the holder's position at tap time, not a position captured when the row
                // was bound.
                mListener.onItemClick(view, getPosition());
            }
        }
    }

    public void setOnCellPhoneListener(OnCellPhoneListener onCellPhoneListener) {
        this.onCellPhoneListener = onCellPhoneListener;
    }

    /**
     * Called from the phone icon only when the row's cell phone is not null.
     */
    public interface OnCellPhoneListener {
        void onCellPhoneListener(int position);
    }

    /**
     * Called for a tap anywhere on a row, with the tapped view and its position.
     */
    public interface MyItemClickListener {
        public void onItemClick(View view, int postion);
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mListener = listener;
    }
}
