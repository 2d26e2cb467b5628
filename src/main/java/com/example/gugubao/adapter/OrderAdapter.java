/*
 * Binds a list of orders to RecyclerView rows, each showing its status, a cashback line, the paid
 * amount, a nested ListView of its items and up to three action buttons whose labels and handlers
 * depend on the order's textStatus code. Button handlers lead to confirmation dialogs, the payment
 * popup, the logistics and evaluation screens, or POST requests through the app's shared OkHttp
 * helper. The cancel and delete success callbacks remove the order from the shared list and call
 * notifyDataSetChanged. Because binding and these callbacks all read the list field, refreshData
 * swaps it wholesale and clear empties it in place. Taps in the nested item list are forwarded to
 * the optional OnClickListener with the outer row position.
 */
package com.example.gugubao.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.CustomFooterView;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.example.gugubao.MyApplication;
import com.example.gugubao.R;
import com.example.gugubao.activity.EluateActivity;
import com.example.gugubao.activity.MyOrderActivity;
import com.example.gugubao.activity.OrderExpressActivity;
import com.example.gugubao.base.pay.AliPay;
import com.example.gugubao.base.pay.WeiChatPay;
import com.example.gugubao.bean.OrderStatusInfo;
import com.example.gugubao.daoMoudel.BalancePay;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.utils.ToastUtils;
import com.example.gugubao.widget.CommonDialog;
import com.example.gugubao.widget.MemberPayPopupWindow;

import java.util.HashMap;
import java.util.List;

/**
 * Overrides the three-argument onCreateViewHolder and onBindViewHolder and getAdapterItemCount of
 * the refresh library's BaseRecyclerAdapter; the isItem flag is never read.
 */
public class OrderAdapter extends BaseRecyclerAdapter<OrderAdapter.ViewHolder> {
    private Context context;
    /**
     * Orders shown, indexed by adapter position. The list is held by reference, so clear() and the
     * removals in the callbacks also change the caller's list unless refreshData has replaced it.
     */
    private List<OrderStatusInfo.OrderListBean.ListBean.DataBean> list;
    /**
     * Payment popup opened most recently by toastPopupWindow. jumpPayWay and
     * dismissBackgroundPopupWindow read this field rather than a local, so opening a new popup
     * replaces the one they act on.
     */
    private MemberPayPopupWindow memberPayPopupWindow;
    /**
     * Optional receiver of taps in the nested item list; while it is null those taps do nothing.
     */
    public OnClickListener onClickListener;

    public OrderAdapter(Context context, List<OrderStatusInfo.OrderListBean.ListBean.DataBean> list) {
        this.list = list;
        this.context = context;
        // The footer is created here and handed to the library as the load-more view.
        customFooterView = new CustomFooterView(context);
        setCustomLoadView(customFooterView);
    }

    private CustomFooterView customFooterView;

    public void setCustomLoadView(CustomFooterView customView) {
        setCustomLoadMoreView(customView);
    }

    /**
     * Replaces the list reference instead of copying it, then redraws every row.
     */
    public void refreshData(List<OrderStatusInfo.OrderListBean.ListBean.DataBean> data) {
        list = data;
        notifyDataSetChanged();
    }

    /**
     * Empties the current list in place without notifying, so the RecyclerView only redraws on a
     * later notify call.
     */
    public void clear() {
        list.clear();
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Inflates item_order with no parent, so the root's layout params from the XML are not
        // resolved against the RecyclerView.
        View view = View.inflate(context, R.layout.item_order, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, boolean isItem) {
        holder.tvStatus.setText(list.get(position).getStatusStr());


        String status = list.get(position).getStatus();

        // The cashback text set here is overwritten by whichever textStatus branch below matches.
        // It stands only when textStatus is outside 0 to 5.
        if ("Origin".equals(status) || "Abandon".equals(status)) {
            holder.tvReturnMoney.setText("可返现" + list.get(position).getCashBack() + "元");
        }
        // Prefixing an empty string turns the amount into text with Java's default number
        // formatting.
        holder.tvPayMoney.setText("" + list.get(position).getOriginalSOAmt());

        // textStatus 0: the left button is hidden, the center button cancels after a confirmation
        // dialog, and the right button opens the payment popup.
        if (list.get(position).getTextStatus() == 0) {
            holder.tvReturnMoney.setText("可返现" + list.get(position).getCashBack() + "元");


            holder.tvLeft.setVisibility(View.GONE);
            holder.tvCenter.setVisibility(View.VISIBLE);
            holder.tvRight.setVisibility(View.VISIBLE);


            holder.tvRight.setText("付款");
            holder.tvCenter.setText("取消订单");
            holder.tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toastPopupWindow(position);
                }
            });
            holder.tvCenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dialog in mode 1. Its left button confirms the request and its right button
                    // only closes the dialog.
                    final CommonDialog commonDialog = new CommonDialog(context, 1);
                    commonDialog.setContext("确认取消订单");
                    commonDialog.setLeftText("是");
                    commonDialog.setRightText("否");
                    commonDialog.show();
                    commonDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                        @Override
                        public void onLeftClickListener() {
                            // position was captured when the row was bound, so the id comes from
                            // whatever order sits at that index when the button is pressed.
                            int id = list.get(position).getID();
                            cancelOrder(id, commonDialog, position);
                        }

                        @Override
                        public void onRightClickListener() {
                            commonDialog.dismiss();
                        }
                    });
                }
            });

        }

        // textStatus 1: only the right button is shown, and it just shows a local toast; no
        // request is sent.
        if (list.get(position).getTextStatus() == 1) {
            holder.tvReturnMoney.setText("可返现" + list.get(position).getCashBack() + "元");
            holder.tvLeft.setVisibility(View.GONE);
            holder.tvCenter.setVisibility(View.GONE);
            holder.tvRight.setVisibility(View.VISIBLE);

            holder.tvRight.setText("提醒发货");
            holder.tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.toast(context, "提醒成功");
                }
            });
        }

        // textStatus 2: the center button opens the logistics screen and the right button confirms
        // receipt.
        if (list.get(position).getTextStatus() == 2) {
            holder.tvReturnMoney.setText("待返现" + list.get(position).getCashBack() + "元");
            holder.tvLeft.setVisibility(View.GONE);
            holder.tvCenter.setVisibility(View.VISIBLE);
            holder.tvRight.setVisibility(View.VISIBLE);


            holder.tvCenter.setText("查看物流");
            holder.tvCenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lookExpress(list.get(position).getID(), list.get(position).getExpressNo());
                }
            });

            holder.tvRight.setText("确认收货");
            holder.tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is read before the removal because removing the order shifts later
                    // indices. The row disappears and the list is redrawn before comfirmGoods
                    // posts, so the outcome of the request does not affect the row.
                    int id = list.get(position).getID();
                    list.remove(list.get(position));
                    notifyDataSetChanged();
                    comfirmGoods(id);
                }
            });
        }


        // textStatus 3: all three buttons are shown, for delete with confirmation, logistics and
        // evaluation.
        if (list.get(position).getTextStatus() == 3) {
            holder.tvReturnMoney.setText("返现中" + list.get(position).getCashBack() + "元");

            holder.tvLeft.setVisibility(View.VISIBLE);
            holder.tvCenter.setVisibility(View.VISIBLE);
            holder.tvRight.setVisibility(View.VISIBLE);

            holder.tvLeft.setText("删除订单");
            holder.tvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final CommonDialog commonDialog = new CommonDialog(context, 1);
                    commonDialog.setContext("确认删除订单");
                    commonDialog.setLeftText("是");
                    commonDialog.setRightText("否");
                    commonDialog.show();
                    commonDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                        @Override
                        public void onLeftClickListener() {
                            int id = list.get(position).getID();
                            deleteOrder(id, commonDialog, position);
                        }

                        @Override
                        public void onRightClickListener() {
                            commonDialog.dismiss();
                        }
                    });
                }
            });

            holder.tvCenter.setText("查看物流");
            holder.tvCenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lookExpress(list.get(position).getID(), list.get(position).getExpressNo());
                }
            });
            holder.tvRight.setText("立即评价");
            holder.tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpEvaulate(position);
                }
            });
        }


        // textStatus 4: the cashback wording depends on isHasFinalCompute. The center button
        // deletes after confirmation and the right button opens logistics.
        if (list.get(position).getTextStatus() == 4) {
            if (list.get(position).isHasFinalCompute()) {
                holder.tvReturnMoney.setText("已返现" + list.get(position).getCashBack() + "元");
            } else {
                holder.tvReturnMoney.setText("返现中" + list.get(position).getCashBack() + "元");
            }
            holder.tvLeft.setVisibility(View.GONE);
            holder.tvCenter.setVisibility(View.VISIBLE);
            holder.tvRight.setVisibility(View.VISIBLE);
            holder.tvCenter.setText("删除订单");
            holder.tvCenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final CommonDialog commonDialog = new CommonDialog(context, 1);
                    commonDialog.setContext("确认删除订单");
                    commonDialog.setLeftText("是");
                    commonDialog.setRightText("否");
                    commonDialog.show();
                    commonDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                        @Override
                        public void onLeftClickListener() {
                            int id = list.get(position).getID();
                            deleteOrder(id, commonDialog, position);
                        }

                        @Override
                        public void onRightClickListener() {
                            commonDialog.dismiss();
                        }
                    });
                }
            });

            holder.tvRight.setText("查看物流");
            holder.tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lookExpress(list.get(position).getID(), list.get(position).getExpressNo());
                }
            });
        }

        // textStatus 5 hides all three buttons and leaves only the cashback text.
        if (list.get(position).getTextStatus() == 5) {
            holder.tvReturnMoney.setText("可返现" + list.get(position).getCashBack() + "元");
            holder.tvLeft.setVisibility(View.GONE);
            holder.tvCenter.setVisibility(View.GONE);
            holder.tvRight.setVisibility(View.GONE);
        }


        // A new child adapter is built on every bind, over this order's SOItems list.
        final OrderChildAdapter orderChildAdapter = new OrderChildAdapter(context, list.get(position).getSOItems());
        holder.lv.setAdapter(orderChildAdapter);
        // lvpostition is the item index inside the nested list and is not passed on; the listener
        // receives the outer row position instead.
        holder.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int lvpostition, long id) {
                if (onClickListener != null) {
                    onClickListener.onClickListener(position);
                }
            }
        });
    }

    /**
     * Puts the whole order in the evaluate extra, which requires DataBean to be Serializable or
     * Parcelable. It then finishes the host, and the cast requires the adapter's context to be an
     * Activity.
     */
    private void jumpEvaulate(int position) {
        Intent intent = new Intent(context, EluateActivity.class);
        intent.putExtra("evaluate", list.get(position));
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    /**
     * Posts soId to the receive-confirmation endpoint. Success and error only show a toast,
     * because the bind code has already removed the row.
     */
    public void comfirmGoods(int id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("soId", String.valueOf(id));
        MyApplication.getOkHttpInstance().postMap("https://wap.shop.example/v1/Order.CheckReceive", map, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                ToastUtils.toast(context, "收货成功");
            }

            @Override
            public void onError(String error, int errorCode) {
                ToastUtils.toast(context, error);
            }
        });
    }


    /**
     * Reads the order at position before sending, for use by the success handler. The dialog
     * closes on both success and error, while the list changes only on success.
     */
    public void deleteOrder(int orderId, final CommonDialog commonDialog, final int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("soId", String.valueOf(orderId));
        final OrderStatusInfo.OrderListBean.ListBean.DataBean order = list.get(position);

        MyApplication.getOkHttpInstance().postMap("https://wap.shop.example/v1/Order.Delete", map, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                commonDialog.dismiss();
                // remove(Object) drops the order that was at position when the request went out,
                // wherever it is now, and nothing if the list no longer holds it.
                list.remove(order);
                notifyDataSetChanged();
                ToastUtils.toast(context, "删除成功");
            }

            @Override
            public void onError(String error, int errorCode) {
                commonDialog.dismiss();
                ToastUtils.toast(context, error);
            }
        });
    }


    /**
     * Follows the same flow as deleteOrder against the cancel endpoint: the order read when the
     * request was sent is removed on success.
     */
    public void cancelOrder(int id, final CommonDialog commonDialog, final int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("soId", String.valueOf(id));
        final OrderStatusInfo.OrderListBean.ListBean.DataBean order = list.get(position);
        MyApplication.getOkHttpInstance().postMap("https://wap.shop.example/v1/Order.Cancel", map, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                commonDialog.dismiss();
                list.remove(order);
                notifyDataSetChanged();
                ToastUtils.toast(context, "取消成功");
            }

            @Override
            public void onError(String error, int errorCode) {
                commonDialog.dismiss();
                ToastUtils.toast(context, error);
            }
        });
    }


    /**
     * Intent extra keys written by lookExpress; the logistics screen must read the same keys.
     */
    public static final String ORDER_ID = "orderId";
    public static final String EXPRESS_CODE = "lookExpress";

    private void lookExpress(int id, String expressCode) {
        Intent intent = new Intent(context, OrderExpressActivity.class);
        // The order id travels as a String, not an int.
        intent.putExtra(ORDER_ID, String.valueOf(id));
        intent.putExtra(EXPRESS_CODE, expressCode);
        context.startActivity(intent);
    }

    /**
     * Opens a payment popup in mode 1 and stores it in the field. Each of its three callbacks
     * restores the window and dismisses it. Only the payment-choice callback also starts paying
     * for this row's order.
     */
    private void toastPopupWindow(final int position) {
        memberPayPopupWindow = new MemberPayPopupWindow(context, 1);
        memberPayPopupWindow.showPopupWindow();
        memberPayPopupWindow.setOnclickListener(new MemberPayPopupWindow.PopupWindowOnClickListener() {
            @Override
            public void ondismissPopupWindow() {
                dismissBackgroundPopupWindow();
            }

            @Override
            public void onPopupWindowOnClickListener(boolean zhifubaoState, boolean weixinState, boolean yue, boolean pswStaatus) {
                jumpPayWay(zhifubaoState, weixinState, yue, position);
                dismissBackgroundPopupWindow();
            }

            @Override
            public void onJumpActivity() {
                dismissBackgroundPopupWindow();
            }
        });
    }

    /**
     * Picks a single method by priority: WeChat, then Alipay, then balance. For example, with
     * weixinState and zhifubaoState both true only wXPay runs; with all three flags false nothing
     * happens.
     */
    private void jumpPayWay(boolean zhifubaoState, boolean weixinState, boolean yue, int position) {

        int orderId = list.get(position).getID();
        String SOno = list.get(position).getSONO();

        if (weixinState == true) {
            wXPay(SOno);

        } else if (zhifubaoState == true) {
            aliPay(SOno);

        } else if (yue) {
            double payMoney = list.get(position).getOriginalSOAmt();
            // Balance payment passes the stored popup to BalancePay.commitPay, together with the
            // order id and amount; the call is skipped when the field is null.
            if (memberPayPopupWindow != null) {
                BalancePay.commitPay(orderId, payMoney, memberPayPopupWindow, context);
            }
        }

    }


    /**
     * 支付宝支付
     */
    private void aliPay(String SOno) {
        // This cast requires the adapter to be built with a MyOrderActivity context; any other
        // context throws ClassCastException.
        AliPay aliPay = new AliPay((MyOrderActivity) context, SOno);
        aliPay.goPay();
    }

    /**
     * 微信支付
     */
    private void wXPay(String SOno) {
        // Same context requirement as aliPay: the cast fails for anything but MyOrderActivity.
        WeiChatPay weiChatPay = new WeiChatPay((MyOrderActivity) context, SOno);
        weiChatPay.goPay();
    }

    /**
     * Sets the activity window's alpha back to fully opaque, then dismisses the popup stored in
     * the field.
     */
    private void dismissBackgroundPopupWindow() {
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        params.alpha = 1F;
        ((Activity) context).getWindow().setAttributes(params);
        memberPayPopupWindow.dismiss();
    }


    @Override
    public int getAdapterItemCount() {
        // Both branches return list.size(), so an empty list gives zero data rows.
        return list.size() == 0 ? 0 : list.size();
    }

    /**
     * Looks up a row's views once when the row is inflated, so binding does not repeat
     * findViewById. tvLeft, tvCenter and tvRight are the three action buttons.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvStatus;
        private final ListView lv;
        private final TextView tvReturnMoney;
        private final TextView tvPayMoney;
        private final TextView tvRight;
        private final TextView tvCenter;
        private final TextView tvLeft;

        public ViewHolder(View itemView) {
            super(itemView);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            lv = (ListView) itemView.findViewById(R.id.lv);
            tvReturnMoney = (TextView) itemView.findViewById(R.id.tv_return_money);
            tvPayMoney = (TextView) itemView.findViewById(R.id.tv_pay_money);
            tvRight = (TextView) itemView.findViewById(R.id.tv_right);
            tvCenter = (TextView) itemView.findViewById(R.id.tv_center);
            tvLeft = (TextView) itemView.findViewById(R.id.tv_left);
        }
    }

    /**
     * Callback for taps on an order's nested item list, receiving the outer row position.
     */
    public interface OnClickListener {
        void onClickListener(int position);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
