/*
 * Feeds a ListView with one string per row, shown in item_type_content. Rows reuse a recycled view
 * and find its TextView through a holder stored in the view's tag. setPosition only stores a
 * number; getView does not read it.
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

public class TypeAdapter extends BaseAdapter {

    private Context context;
    private List<String> lvTypeList;
    private int selectedPosition;
    public TypeAdapter(Context context,List<String> lvTypeList){
        this.context=context;
        this.lvTypeList=lvTypeList;

    }
    @Override
    public int getCount() {
        // Both branches return the list's size.
        return lvTypeList.size()==0 ? 0:lvTypeList.size();
    }

    @Override
    public Object getItem(int position) {
        return lvTypeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates and looks up the TextView only for a new view; a recycled view brings its
        // holder back through getTag.
        if(convertView==null){
            viewHolder=new ViewHolder();
            // Inflates with the application-wide context from MyApplication, not the context given
            // to the constructor.
            convertView=View.inflate(MyApplication.context, R.layout.item_type_content,null);
            viewHolder.tv= (TextView) convertView.findViewById(R.id.tv_xiangjiao);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }


        viewHolder.tv.setText(lvTypeList.get(position));
        return convertView;
    }

    public void setPosition(int position) {
        selectedPosition = position;
    }

    static class ViewHolder{
        TextView tv;
    }
}
