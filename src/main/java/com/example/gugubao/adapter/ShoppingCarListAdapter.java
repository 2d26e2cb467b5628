/*
 * Shows a flat list of cart products in a RecyclerView, each row with a tick box, a quantity
 * counter and a delete icon. Tick state lives in isSelect, keyed by row index and reset to all
 * false whenever a list is set. Tick and quantity changes recompute the sum of price times
 * quantity over ticked rows and post it to the handler as message 1; tick changes and deletes also
 * post the tick map as message 2. A delete sends a server request for the product and removes the
 * row locally at once, and getProductList gathers ticked products into listcar.
 */
package com.example.gugubao.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.CustomFooterView;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.example.gugubao.MyApplication;
import com.example.gugubao.R;
import com.example.gugubao.bean.ShoppingCarListInfo;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.utils.ToastUtils;
import com.example.gugubao.widget.CountView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShoppingCarListAdapter  extends BaseRecyclerAdapter<ShoppingCarListAdapter.ShoppingViewHolder>{
    /**
     * Row index to ticked flag, with one key per row of list; getTotalPrice and onBindViewHolder
     * unbox its values, so every shown row needs a key here.
     */
    private HashMap<Integer,Boolean> isSelect=new HashMap<>();
    private List<ShoppingCarListInfo.ShoppingCartListBean.CartBean.ProductsBean> list;
    private Handler handler;
    private Context context;
    private final CustomFooterView customFooterView;
    /**
     * Result buffer for getProductList; it keeps what earlier calls added until clearSeletedData
     * empties it.
     */
    List<ShoppingCarListInfo.ShoppingCartListBean.CartBean.ProductsBean> listcar=new ArrayList<>();
    /**
     * The list is stored before initDate runs, because initDate sizes the map from it; the footer
     * view becomes the base adapter's load-more view.
     */
    public ShoppingCarListAdapter(Context context, Handler handler, List<ShoppingCarListInfo.ShoppingCartListBean.CartBean.ProductsBean> products) {
        this.list=products;
        initDate();
        this.handler=handler;
        this.context=context;
        customFooterView=new CustomFooterView(context);
        setCustomLoadView(customFooterView);
    }
    public void setCustomLoadView(CustomFooterView customView) {
        setCustomLoadMoreView(customView);
    }
    /**
     * Replaces the list rather than appending to it, then sets every tick back to false and
     * redraws.
     */
    public void addData(List<ShoppingCarListInfo.ShoppingCartListBean.CartBean.ProductsBean> list) {

        this.list=list;
        initDate();
        notifyDataSetChanged();
    }
    public HashMap<Integer,Boolean> getIsSelect() {
        return isSelect;
    }

    /**
     * Clears first so that keys from a longer earlier list do not stay; for example, three
     * products give {0:false, 1:false, 2:false}.
     */
    private void initDate(){
        getIsSelect().clear();
        for(int i=0;i<list.size();i++) {
            getIsSelect().put(i,false);
        }
    }

    /**
     * Sends the product's detail ID as productDetailIdStrs, so it has to run while the row is
     * still in list; the reply only shows a toast and does not change local data.
     */
    private void deleteGoods(int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("productDetailIdStrs", list.get(position).getProductDetailID() + "");
        MyApplication.getOkHttpInstance().postMap("https://api.shop.example/v1/ShoppingCart.DeleteCart", map, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(String data) {
                ToastUtils.toast(context,"删除成功");
            }
            @Override
            public void onError(String error, int errorCode) {
                ToastUtils.toast(context,error);
            }
        });
    }
    /**
     * Runs on each bind, so a recycled holder's listeners are replaced and act on the position it
     * shows now, captured as a final value.
     */
    private void init(final ShoppingViewHolder viewHolder, final int position){
        viewHolder.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Message 1 carries the new total as a Float; message 2 carries the adapter's own
                // map object, so the receiver sees later changes too.
                getIsSelect().put(position, isChecked);
                viewHolder.cbSelect.setChecked(getIsSelect().get(position));
                handler.sendMessage(handler.obtainMessage(1,getTotalPrice()));
                Iterator iter = isSelect.entrySet().iterator();
                List<Boolean> array = new ArrayList<>();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    Boolean val = (Boolean) entry.getValue();
                    array.add(val);
                }
                handler.sendMessage(handler.obtainMessage(2,getIsSelect()));
            }
        });

        viewHolder.cvCount.setOnAmountChangeListener(new CountView.OnAmountChangeListener(){

            @Override
            public void onAmountChange(View view, int amount) {
                // The new quantity is written into the product bean itself, so getTotalPrice and
                // any later reader see it.
                list.get(position).setQty(amount);
                handler.sendMessage(handler.obtainMessage(1,getTotalPrice()));
            }

        });
    }


    /**
     * Call before getProductList when a fresh result is wanted, or earlier picks stay in the list
     * and repeat.
     */
    public void clearSeletedData() {
        listcar.clear();
    }
    /**
     * Appends each ticked row's product to listcar in the map's iteration order and returns that
     * same list object.
     */
    public List<ShoppingCarListInfo.ShoppingCartListBean.CartBean.ProductsBean> getProductList(){
        HashMap<Integer, Boolean> isSelect = getIsSelect();
        Iterator<Map.Entry<Integer, Boolean>> iterator = isSelect.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<Integer, Boolean> entry = iterator.next();

            Integer key = entry.getKey();
            Boolean val = entry.getValue();
            if(val){
                listcar.add(list.get(key));

            }
        }
        return listcar;
    }
    //获取合计金额
    private float getTotalPrice(){
        // For example, ticked rows priced 12.5 with quantity 2 and 3.0 with quantity 1 give 28.0;
        // unticked rows add nothing.
        float totalPrice=0;
        for(int i=0;i<list.size();i++) {
            ShoppingCarListInfo.ShoppingCartListBean.CartBean.ProductsBean bean = list.get(i);
            if(getIsSelect().get(i)){
                totalPrice+= bean.getPrice() * bean.getQty();
            }
        }
        return totalPrice;
    }
    @Override
    public ShoppingViewHolder getViewHolder(View view) {

        return new ShoppingViewHolder(view);
    }

    @Override
    public ShoppingViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {

        // Every row comes from item_shoppingcar; the viewType and isItem arguments do not change
        // the layout.
        return new ShoppingViewHolder(View.inflate(context, R.layout.item_shoppingcar,null));
    }

    @Override
    public void onBindViewHolder(final  ShoppingViewHolder viewHolder, final  int position, boolean isItem) {
        // Listeners are attached before the box is set, so setting it may fire onCheckedChanged,
        // which writes the same value back and posts both messages.
        init(viewHolder,position);
        Picasso.with(context).load(list.get(position).getPicUrl()).into(viewHolder.ivImage);
        final HashMap<Integer, Boolean> isSelect = getIsSelect();
        viewHolder.cbSelect.setChecked(isSelect.get(position));
        viewHolder.cvCount.setEditText(list.get(position).getQty() + "");
        viewHolder.tvColor.setText(list.get(position).getSpecItemStr());
        viewHolder.tvName.setText(list.get(position).getProductName());
        viewHolder.tvPrice.setText(list.get(position).getPrice() + "");
        viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server request and the local removal run independently. The row is gone
                // before the request answers; the rows below move up a place with their ticks,
                // and the total and the select-all box follow.
                deleteGoods(position);
                // Shift example: with ticks {0:false, 1:true, 2:true}, removing row 1 leaves size
                // 2, the loop copies key 2 into key 1, and key 2 is removed, giving {0:false,
                // 1:true}.
                list.remove(list.get(position));
                for (int i = position; i < list.size(); i++) {
                    isSelect.put(i, isSelect.get(i + 1));
                }
                isSelect.remove(list.size());
                // The total and the map are posted after the shift, so they match the rows that
                // remain.
                handler.sendMessage(handler.obtainMessage(1, getTotalPrice()));
                handler.sendMessage(handler.obtainMessage(2, getIsSelect()));
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    /**
     * Looks up each row's views once, when the holder is created.
     */
    protected static class ShoppingViewHolder extends  RecyclerView.ViewHolder{
        CheckBox cbSelect;
        TextView tvName,tvColor,tvPrice;
        CountView cvCount;
        ImageView ivImage,ivDelete;
        public  ShoppingViewHolder(View itemView) {
            super(itemView);
            cbSelect= (CheckBox) itemView.findViewById(R.id.cb_select);
            tvName= (TextView) itemView.findViewById(R.id.tv_name);
            tvColor= (TextView) itemView.findViewById(R.id.tv_color);
            tvPrice= (TextView) itemView.findViewById(R.id.tv_price);
            cvCount= (CountView) itemView.findViewById(R.id.cv_count);
            ivDelete= (ImageView) itemView.findViewById(R.id.iv_delete);
            ivImage= (ImageView) itemView.findViewById(R.id.iv_image);
        }
    }
}
