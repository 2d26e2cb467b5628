/*
 * Shows a user's agency members in a load-more RecyclerView, one item_agency row per member with
 * nickname, agency type description, registration date, recommender nickname and avatar. Taps
 * reach the host through two optional callbacks. The phone icon calls OnCellPhoneListener with the
 * row position when a phone number exists, and a tap anywhere else on the row calls
 * MyItemClickListener from the ViewHolder. The list is held by reference and replaced wholesale by
 * refreshData, and the constructor installs a CustomFooterView as the load-more footer.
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
import com.example.gugubao.bean.AgencyListInfo;
import com.example.gugubao.utils.BitmapUtils;
import com.example.gugubao.utils.SplitUtils;
import com.example.gugubao.utils.ToastUtils;

import java.util.List;

public class AgencyChildAdapter extends BaseRecyclerAdapter<AgencyChildAdapter.ViewHolder> {
    private Context context;
    private List<AgencyListInfo.CrmCustomerMyProxyBean.ListBean.DataBean> list;
    private OnCellPhoneListener onCellPhoneListener;
    private final CustomFooterView customFooterView;

    public AgencyChildAdapter(Context context, List<AgencyListInfo.CrmCustomerMyProxyBean.ListBean.DataBean> dataList) {
        super();
        this.context = context;
        this.list = dataList;
        customFooterView = new CustomFooterView(context);
        setCustomLoadView(customFooterView);
    }

    public void setCustomLoadView(CustomFooterView customView) {
        setCustomLoadMoreView(customView);
    }

    /**
     * Swaps in the given list rather than merging it, then rebinds all rows.
     */
    public void refreshData(List<AgencyListInfo.CrmCustomerMyProxyBean.ListBean.DataBean> data) {
        this.list = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = View.inflate(context, R.layout.item_agency, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, boolean isItem) {
        holder.tvName.setText(list.get(position).getNickName());
        holder.tvAgency.setText(list.get(position).getGuideDaiTypeDescription());
        // Only piece 0 of the registration time split on a space is shown, so a value "A B"
        // displays just "A".
        holder.tvDate.setText(SplitUtils.splitStrting(list.get(position).getRegTime(), " ")[0]);
        holder.tvRecommend.setText(list.get(position).getGuide1NickName());
        BitmapUtils.getBitmapFromUrl(list.get(position).getHeadPic(), holder.ivIcon);
        // The click handler uses the position fixed at bind time. A null phone number stops at a
        // toast saying the user has no bound phone number. Any other value, including an empty
        // string, is forwarded to the host when a listener is set.
        holder.ivCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cellPhone = list.get(position).getCellPhone();
                if (cellPhone == null) {
                    ToastUtils.toast(context, "该用户没有绑定手机号");
                } else {
                    if (onCellPhoneListener != null) {
                        onCellPhoneListener.onCellPhoneListener(position);
                    }
                }
            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        // Equal to list.size() in both branches; the list must be set and non-null.
        return list.size() == 0 ? 0 : list.size();
    }

    public void setOnCellPhoneListener(OnCellPhoneListener onCellPhoneListener) {
        this.onCellPhoneListener = onCellPhoneListener;
    }

    /**
     * Implemented by the host to act on a row whose phone number is non-null; only the row
     * position is passed.
     */
    public interface OnCellPhoneListener {
        void onCellPhoneListener(int position);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvName;
        TextView tvAgency;
        TextView tvDate;
        TextView tvRecommend;
        ImageView ivIcon;
        ImageView ivCallPhone;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvAgency = (TextView) itemView.findViewById(R.id.tv_agency_rank);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            tvRecommend = (TextView) itemView.findViewById(R.id.tv_recommend);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_image);
            ivCallPhone = (ImageView) itemView.findViewById(R.id.iv_callphone);
            // The whole row is the click target; onClick relays it to mListener in the enclosing
            // adapter, which this inner class reads directly.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getPosition reports the holder's position at tap time, while the phone-icon handler
            // uses the position captured when the row was bound.
            if (mListener != null) {
                //要RecyclerView.ViewHolder这里才有getPosition()方法
                mListener.onItemClick(v, getPosition());
            }
        }
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Stays null until setOnItemClickListener is called, and row taps do nothing until then.
     */
    private MyItemClickListener mListener;

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mListener = listener;
    }

}
