/*
 * Feeds a ListView with one string per row, shown in the item_type_content layout, the same row
 * layout TypeAdapter uses. Recycled rows get their TextView back from a holder kept in the view's
 * tag, so findViewById runs only once per new view.
 */
package com.example.gugubao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.gugubao.MyApplication;
import com.example.gugubao.R;

import java.util.List;

/**
 * 分类Content适配器
 */

public class TypeContentAdapter extends BaseAdapter {
    /**
     * Each row shows its own string of lvTypeContentList. The position given at construction is
     * kept in Selectedosition, which nothing reads.
     */
    private final Context context;
    private final List<String> lvTypeContentList;
    private final int Selectedosition;

    public TypeContentAdapter(Context context, List<String> lvTypeContentList, int position){
        this.context=context;
        this.lvTypeContentList=lvTypeContentList;
        this.Selectedosition=position;
    }
    @Override
    public int getCount() {
        // Both branches give the list's size, so an empty list shows no rows.
        return lvTypeContentList.size()==0 ? 0:lvTypeContentList.size();
    }

    @Override
    public Object getItem(int position) {
        return lvTypeContentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHoldeer;
        // A new view gets a fresh holder stored as its tag; a recycled one must carry a holder of
        // this ViewHolder type, or the cast fails.
        if(convertView==null){
            viewHoldeer=new ViewHolder();
            // Uses the application context from MyApplication for inflation, not the constructor's
            // context.
            convertView = View.inflate(MyApplication.context, R.layout.item_type_content, null);
            viewHoldeer.tv= (TextView) convertView.findViewById(R.id.tv_xiangjiao);
            convertView.setTag(viewHoldeer);
        }else{
            viewHoldeer=(ViewHolder)convertView.getTag();
        }
        // The row text is always set, so a recycled view never keeps the text of its earlier
        // position.
        viewHoldeer.tv.setText(lvTypeContentList.get(position));
        return convertView;
    }
    static class ViewHolder{
     TextView tv;

    }
}
