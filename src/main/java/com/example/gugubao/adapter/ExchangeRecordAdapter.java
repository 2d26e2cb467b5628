/*
 * Shows a user's exchange records in a load-more RecyclerView and drives the follow-up actions for
 * each record. onBindViewHolder reads a record's status and sets the status label, the explanation
 * or express block, and the labels and handlers of two action texts. Viewing logistics, cancelling
 * a shipment and deleting a record go to OnTextViewListener with an action code and the row
 * position. Entering or changing a tracking number stays inside the adapter, which shows an input
 * dialog and posts the number to the server itself. Row taps reach MyItemClickListener through the
 * ViewHolder.
 */
package com.example.gugubao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.CustomFooterView;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.example.gugubao.MyApplication;
import com.example.gugubao.R;
import com.example.gugubao.bean.classtype.ExchangeRecordInfo;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.utils.ToastUtils;
import com.example.gugubao.widget.CommonDialog;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class ExchangeRecordAdapter extends BaseRecyclerAdapter<ExchangeRecordAdapter.ViewHolder> {

    private List<ExchangeRecordInfo.JoinedActivityListBean.ListBean.DataBean> list;
    private Context context;
    /**
     * Action codes passed as the first argument of OnTextViewListener; the bindings in this
     * adapter send LOOK_EXPRESS, CANCEL_SEND and DELETE_EXPRESS.
     */
    public static final int LOOK_EXPRESS = 0;
    public static final int CANCEL_SEND = 1;
    public static final int WRITE_EXPRESSCODE = 2;
    public static final int UPDATE_EXPRESSCODE = 3;
    public static final int DELETE_EXPRESS = 4;
    private final CustomFooterView customFooterView;

    /**
     * Replaces the list reference instead of appending to it, so paged loading must pass the
     * combined list before all rows are rebound.
     */
    public void addData(List<ExchangeRecordInfo.JoinedActivityListBean.ListBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public ExchangeRecordAdapter(Context context, List<ExchangeRecordInfo.JoinedActivityListBean.ListBean.DataBean> dataList) {
        super();
        this.context = context;
        this.list = dataList;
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
        // Every row uses this one layout, and the status branches in onBindViewHolder show or hide
        // its parts.
        View view = View.inflate(context, R.layout.item_exchange_record_wait_write, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, boolean isItem) {
        // Picasso loads the picture from the image host prefix joined directly to the record's
        // picture path.
        Picasso.with(context).load("http://img.shop.example" + list.get(position).getGzPicUrl()).into(holder.ivImage);
        holder.tvDate.setText(list.get(position).getAddTime());
        holder.tvGuGu.setText(list.get(position).getStyleName());
        // The environmental value gets a leading plus sign, so 5 shows as "+5".
        holder.tvEnvironment.setText("+" + list.get(position).getEnvironmentalProtectionVal());
        // Each branch sets the visibility of every part that differs between statuses, because a
        // recycled holder still shows the previous record's state. A status outside 0 to 3 matches
        // no branch and leaves that earlier state on screen. Status 0 shows the label "completed",
        // the express name and number, and only the right action, which asks the host to show
        // logistics.
        if (list.get(position).getStatus() == 0) {
            holder.tvRecordStatus.setText("已完成");  //0返回  ‘已完成’ ，1 ‘待填写’，2 ‘已寄出’，3 ‘已关闭’
            holder.tvExplain.setVisibility(View.GONE);
            holder.llExpress.setVisibility(View.VISIBLE);
            holder.tvExpressName.setText(list.get(position).getExpressName() + ":");
            holder.tvExpressNumber.setText(list.get(position).getExpressNO());
            holder.tvLeft.setVisibility(View.GONE);
            holder.tvRight.setVisibility(View.VISIBLE);
            holder.tvRight.setText("查看物流");
            holder.tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTextViewListener != null) {
                        onTextViewListener.onTextViewListener(LOOK_EXPRESS, position);
                    }
                }
            });
        }
        // Status 1, awaiting entry: the explanation replaces the express block. The right action
        // opens the tracking-number dialog for this record's ID, and the left action cancels the
        // shipment after confirmation.
        if (list.get(position).getStatus() == 1) {
            holder.tvRecordStatus.setText("待填写");  //0返回  ‘已完成’ ，1 ‘待填写’，2 ‘已寄出’，3 ‘已关闭’
            holder.tvExplain.setVisibility(View.VISIBLE);
            holder.llExpress.setVisibility(View.GONE);
            holder.tvLeft.setVisibility(View.VISIBLE);
            holder.tvRight.setVisibility(View.VISIBLE);
            holder.tvRight.setText("填写单号");
            holder.tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toastDialog(list.get(position).getID());

                }
            });
            holder.tvLeft.setText("取消寄件");
            holder.tvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirm dialog's right button dismisses it and reports CANCEL_SEND only
                    // when a host listener exists; without one the dialog stays open. Its left
                    // button just closes it.
                    final CommonDialog commonDialog = new CommonDialog(context, 1);
                    commonDialog.setLeftText("取消");
                    commonDialog.setRightText("确定");
                    commonDialog.setContext("您确定要取消寄件?");
                    commonDialog.show();
                    commonDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                        @Override
                        public void onLeftClickListener() {
                            commonDialog.dismiss();
                        }

                        @Override
                        public void onRightClickListener() {
                            if (onTextViewListener != null) {
                                commonDialog.dismiss();
                                onTextViewListener.onTextViewListener(CANCEL_SEND, position);
                            }
                        }
                    });
                }
            });
        }
        // Status 2, shipped: shows the express name and number. The left action reopens the same
        // tracking-number dialog to change the number, and the right action sends LOOK_EXPRESS.
        if (list.get(position).getStatus() == 2) {
            holder.tvRecordStatus.setText("已寄出");  //0返回  ‘已完成’ ，1 ‘待填写’，2 ‘已寄出’，3 ‘已关闭’
            holder.tvExplain.setVisibility(View.GONE);
            holder.llExpress.setVisibility(View.VISIBLE);
            holder.tvExpressName.setText(list.get(position).getExpressName() + ":");
            holder.tvExpressNumber.setText(list.get(position).getExpressNO());
            holder.tvLeft.setVisibility(View.VISIBLE);
            holder.tvRight.setVisibility(View.VISIBLE);
            holder.tvRight.setText("查看物流");
            holder.tvLeft.setText("修改单号");
            holder.tvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toastDialog(list.get(position).getID());

                }
            });
            holder.tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTextViewListener != null) {
                        onTextViewListener.onTextViewListener(LOOK_EXPRESS, position);
                    }
                }
            });
        }
        // Status 3, closed: only the right action remains, and it reports DELETE_EXPRESS for this
        // position.
        if (list.get(position).getStatus() == 3) {
            holder.tvRecordStatus.setText("已关闭");  //0返回  ‘已完成’ ，1 ‘待填写’，2 ‘已寄出’，3 ‘已关闭’
            holder.tvExplain.setVisibility(View.VISIBLE);
            holder.llExpress.setVisibility(View.GONE);
            holder.tvLeft.setVisibility(View.GONE);
            holder.tvRight.setVisibility(View.VISIBLE);
            holder.tvRight.setText("删除记录");
            holder.tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTextViewListener != null) {
                        onTextViewListener.onTextViewListener(DELETE_EXPRESS, position);
                    }
                }
            });
        }
    }

    //弹出一个写入单号的对话框
    private void toastDialog(final int id) {
        // The id is captured as final so the center-button callback, which receives the entered
        // number, can pass it on together with this dialog, which is dismissed when the request
        // ends.
        final CommonDialog commonDialog = new CommonDialog(context, 5);
        commonDialog.show();
        commonDialog.setOnCenterClickListener(new CommonDialog.OnCenterClickListener() {
            @Override
            public void onCenterClcikListener(String express) {
                commitExPressCode(id, express, commonDialog);
            }
        });
    }

    //提交单号
    private void commitExPressCode(int id, String express, final CommonDialog dialog) {
        // The server receives the record id as joinId and the entered text as expressNo, both as
        // strings; id 42 and input "X1" post joinId=42 and expressNo=X1.
        HashMap<String, String> map = new HashMap<>();
        map.put("joinId", id + "");
        map.put("expressNo", express);
        // Both outcomes close the input dialog and show a toast, the success toast saying the
        // number was filled in. Nothing here reloads the list, so the row keeps its old status
        // until the caller passes new data.
        MyApplication.getOkHttpInstance().postMap("https://wap.shop.example/v1/Activity.WriteExpress", map, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                dialog.dismiss();
                ToastUtils.toast(context, "填写成功");
            }

            @Override
            public void onError(String error, int errorCode) {
                dialog.dismiss();
                ToastUtils.toast(context, error);
            }
        });
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Returns whatever the base adapter gives, and onCreateViewHolder ignores viewType, so
        // every record inflates the same layout.
        return super.getAdapterItemViewType(position);
    }

    @Override
    public int getAdapterItemCount() {
        // Same value in both branches, the list size; the list must be non-null.
        return list.size() == 0 ? 0 : list.size();
    }

    public interface OnTextViewListener {
        void onTextViewListener(int status, int position);
    }

    /**
     * Public and null until set; every action that reports to the host checks it first.
     */
    public OnTextViewListener onTextViewListener;

    public void setOnTextViewListener(OnTextViewListener onTextViewListener) {
        this.onTextViewListener = onTextViewListener;
    }


    protected class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView tvDate;
        private final ImageView ivImage;
        private final TextView tvGuGu;
        private final TextView tvExplain;
        private final TextView tvEnvironment;
        private final LinearLayout llExpress;
        private final TextView tvExpressName;
        private final TextView tvExpressNumber;
        private final TextView tvRecordStatus;
        private final TextView tvLeft;
        private final TextView tvRight;

        public ViewHolder(View itemView) {
            super(itemView);
            tvDate = (TextView) itemView.findViewById(R.id.tv_data);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
            tvGuGu = (TextView) itemView.findViewById(R.id.tv_gugu);
            tvExplain = (TextView) itemView.findViewById(R.id.tv_explain);
            tvEnvironment = (TextView) itemView.findViewById(R.id.tv_environment_count);
            llExpress = (LinearLayout) itemView.findViewById(R.id.ll_express);
            tvExpressName = (TextView) itemView.findViewById(R.id.tv_express_name);
            tvExpressNumber = (TextView) itemView.findViewById(R.id.tv_express_number);
            tvRecordStatus = (TextView) itemView.findViewById(R.id.tv_record_status);
            tvLeft = (TextView) itemView.findViewById(R.id.tv_left);
            tvRight = (TextView) itemView.findViewById(R.id.tv_right);
            // Taps on the row outside the two action texts go to mListener in the enclosing
            // adapter, with the holder's current position.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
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
     * Null until setOnItemClickListener is called, and row taps are ignored until then.
     */
    private MyItemClickListener mListener;

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mListener = listener;
    }

}
