/*
 * Shows clothes style entries in a plain RecyclerView, each row holding the style name and a
 * picture loaded from a URL built from the entry's picture path. A constructor flag picks one of
 * two row layouts for the whole adapter. Row taps reach the host through MyItemClickListener,
 * registered on each holder's root view.
 */
package com.example.gugubao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.gugubao.R;
import com.example.gugubao.bean.ClothesTypeInfo;
import com.example.gugubao.utils.BitmapUtils;

import java.util.List;

public class ClothesTypeAdapter extends RecyclerView.Adapter<ClothesTypeAdapter.MyViewHolder> {
    private List<ClothesTypeInfo> clothesTypeInfos;
    private Context context;
    /**
     * Layout selector fixed at construction: 1 picks the single-piece layout, and any other value
     * picks the other layout.
     */
    private int type;

    public ClothesTypeAdapter(Context context, List<ClothesTypeInfo> list, int type) {
        this.type = type;
        this.context = context;
        this.clothesTypeInfos = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView;
        // The choice reads the adapter field and not viewType, so all rows of one adapter share a
        // layout.
        if (type == 1) { //单件
            // Passing parent with attachToRoot false applies the row's layout parameters and
            // leaves attaching the row to RecyclerView.
            rootView = LayoutInflater.from(context).inflate(R.layout.item_clothes_dan_type, parent, false);
        } else {
            rootView = LayoutInflater.from(context).inflate(R.layout.item_clothes_duo_type, parent, false);
        }
        MyViewHolder myViewHolder = new MyViewHolder(rootView);
        return myViewHolder;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tvType.setText(clothesTypeInfos.get(position).getStyleName());
        // The URL is the fixed image host prefix followed directly by the entry's picture path and
        // a fixed suffix, with no separator added between them.
        BitmapUtils.getBitmapFromUrl("http://img.shop.example" + clothesTypeInfos.get(position).getPicUrl() + "@96_96.jpg", holder.ivType);
    }

    //返回Item数量
    @Override
    public int getItemCount() {
        // The list must be non-null, and since no method replaces it, a caller that edits it must
        // notify the adapter itself.
        return clothesTypeInfos.size();
    }

    protected final class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvType;
        private final ImageView ivType;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            ivType = (ImageView) itemView.findViewById(R.id.iv_type);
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

    private MyItemClickListener mListener;

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mListener = listener;
    }

}
