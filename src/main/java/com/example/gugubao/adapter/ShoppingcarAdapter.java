/*
 * Merges the products of every cart group into one flat list and shows them in a RecyclerView with
 * tick, quantity and delete controls per row. Tick state is a static map keyed by flat row index;
 * each constructor call replaces it with a new map, and setIsSelect can swap it out. Tick and
 * quantity changes post the total of price times quantity over ticked rows as TOTAL_PRICE, and
 * tick changes also post the map as CHECKBOX_STATE. Delete only changes local data and redraws,
 * and getProductList gathers ticked products into listcar.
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

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.example.gugubao.R;
import com.example.gugubao.bean.ShoppingCarListInfo;
import com.example.gugubao.widget.CountView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 购物车适配器
 */

public class ShoppingcarAdapter extends BaseRecyclerAdapter<ShoppingcarAdapter.ShoppingViewHolder> {
    /**
     * Handler message codes; the receiver tells the Float total apart from the tick map by these
     * values.
     */
    public static final int TOTAL_PRICE = 1;
    public static final int CHECKBOX_STATE=2;
    public static final int SELECTED_OBJECT=3;
    private List<ShoppingCarListInfo.ShoppingCartListBean.CartBean.ProductsBean> list = new ArrayList<>();
    private List<ShoppingCarListInfo.ShoppingCartListBean.CartBean> cart;
    /**
     * Static, so every instance reads whichever map was set last, by a constructor or by
     * setIsSelect.
     */
    protected static HashMap<Integer, Boolean> isSelect;
    private final Handler handler;
    private final Context context;
    List<ShoppingCarListInfo.ShoppingCartListBean.CartBean.ProductsBean> listcar= new ArrayList<>();

    /**
     * For example, groups with 2 and 3 products give one list of 5 rows, indexed 0 to 4 across
     * both groups; initDate runs after the list is filled so that each index gets a key.
     */
    public ShoppingcarAdapter(Context context, Handler handler, List<ShoppingCarListInfo.ShoppingCartListBean.CartBean> cart) {
        this.cart=cart;
        this.handler=handler;
        isSelect=new HashMap<>();
        this.context=context;
        for (int i=0; i<cart.size();i++){
            List<ShoppingCarListInfo.ShoppingCartListBean.CartBean.ProductsBean> products = cart.get(i).getProducts();
            list.addAll(products);
        }
        initDate();
    }
    /**
     * A replacement map needs a key for each row index, because binding and the total unbox its
     * values.
     */
    public static void setIsSelect(HashMap<Integer, Boolean> isSelect) {
        ShoppingcarAdapter.isSelect = isSelect;
    }

    public static HashMap<Integer, Boolean> getIsSelect() {
        return isSelect;
    }

    /**
     * Adds false for each index without clearing; the fresh map from the constructor keeps the
     * keys exact.
     */
    private void initDate(){
        for(int i=0;i<list.size();i++) {
            getIsSelect().put(i,false);
        }
    }
    /**
     * Rebinds listeners on each bind so that a recycled holder acts on its current position;
     * message codes are the same as those posted from a delete-free tick change.
     */
    private void init(final ShoppingViewHolder viewHolder, final int position){
        viewHolder.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getIsSelect().put(position, isChecked);
                viewHolder.cbSelect.setChecked(getIsSelect().get(position));
                handler.sendMessage(handler.obtainMessage(TOTAL_PRICE,getTotalPrice()));
                Iterator iter = isSelect.entrySet().iterator();
                List<Boolean> array = new ArrayList<>();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    Boolean val = (Boolean) entry.getValue();
                    array.add(val);
                }
                handler.sendMessage(handler.obtainMessage(CHECKBOX_STATE,getIsSelect()));
            }
        });

       viewHolder.cvCount.setOnAmountChangeListener(new CountView.OnAmountChangeListener(){

            @Override
            public void onAmountChange(View view, int amount) {
                list.get(position).setQty(amount);
                handler.sendMessage(handler.obtainMessage(TOTAL_PRICE,getTotalPrice()));
            }

        });
    }


    /**
     * Appends the ticked products onto whatever earlier calls added to listcar, following the
     * map's iteration order.
     */
    public List<ShoppingCarListInfo.ShoppingCartListBean.CartBean.ProductsBean> getProductList() {
        HashMap<Integer, Boolean> isSelect = getIsSelect();
        Iterator<Map.Entry<Integer, Boolean>> iterator = isSelect.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<Integer, Boolean> entry = iterator.next();

            Integer key = entry.getKey();
            Boolean val = entry.getValue();
            if (val) {
                listcar.add(list.get(key));

            }
        }
        return listcar;
    }
    //获取合计金额
    private float getTotalPrice(){
        // Sums price times quantity over ticked rows only; for example, 10.0 times 3 plus an
        // unticked row gives 30.0.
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
        // The flag passed to the holder differs from onCreateViewHolder's, but the holder's
        // constructor does not read it.
        return new ShoppingViewHolder(view,false);
    }

    @Override
    public ShoppingViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = View.inflate(context, R.layout.item_shoppingcar, null);
        return new ShoppingViewHolder(view,true);
    }

    @Override
    public void onBindViewHolder(final  ShoppingViewHolder holder, final  int position, boolean isItem) {
        init(holder,position);
        Picasso.with(context).load(list.get(position).getPicUrl()).into(holder.ivImage);
        HashMap<Integer, Boolean> isSelect = getIsSelect();
        // The box is set after init attaches the listener, so a change here fires onCheckedChanged
        // and posts both messages.
        holder.cbSelect.setChecked(isSelect.get(position));

        holder.cvCount.setEditText(list.get(position).getQty() + "");
        holder.tvColor.setText(list.get(position).getSpecItemStr());
        holder.tvName.setText(list.get(position).getProductName());
        holder.tvPrice.setText(list.get(position).getPrice() + "");
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes only local data; no server request is made from here. The rows below
                // move up a place with their ticks.
                list.remove(position);
                for (int i = position; i < list.size(); i++) {
                    getIsSelect().put(i, getIsSelect().get(i + 1));
                }
                ShoppingcarAdapter.getIsSelect().remove(list.size());
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getAdapterItemCount() {
        // Both branches give list.size().
        return list.size()==0 ? 0:list.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter; views are looked
     * up once per holder.
     */
    protected final class ShoppingViewHolder extends  RecyclerView.ViewHolder{
        CheckBox cbSelect;
        TextView tvName,tvColor,tvPrice,tvSize;
        CountView cvCount;
        ImageView ivImage,ivDelete;
        public  ShoppingViewHolder(View itemView,boolean isItem) {
            super(itemView);
            ivImage= (ImageView) itemView.findViewById(R.id.iv_image);
            cbSelect= (CheckBox) itemView.findViewById(R.id.cb_select);
            tvName= (TextView) itemView.findViewById(R.id.tv_name);
            tvColor= (TextView) itemView.findViewById(R.id.tv_color);
            tvPrice= (TextView) itemView.findViewById(R.id.tv_price);
            cvCount= (CountView) itemView.findViewById(R.id.cv_count);
            ivDelete= (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }
}
