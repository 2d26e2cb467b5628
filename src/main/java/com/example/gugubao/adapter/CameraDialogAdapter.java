/*
 * Lists a fixed array of strings, one item_dialog_order row per element with the text in tv_one,
 * and reuses recycled rows through a ViewHolder kept in each view's tag.
 */
package com.example.gugubao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.gugubao.R;

public class CameraDialogAdapter extends BaseAdapter {

    private Context context;
    /**
     * The array is kept as passed, and every count and row reads it directly, so it must be
     * non-null.
     */
    private String[] reason;

    public CameraDialogAdapter(Context context, String[] strings) {
        this.context = context;
        this.reason = strings;
    }

    //创建一个adapter已有的数据长度
    @Override
    public int getCount() {
        return reason.length;
    }

    //传递一个数据回来
    @Override
    public Object getItem(int i) {
        return reason[i];
    }

    //当前item的id值
    @Override
    public long getItemId(int i) {
        // The index doubles as the item id, so an id stays tied to a row only while the array
        // order stays the same.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewholder = null;
        if (view == null) {
            viewholder = new ViewHolder();
            //创建item的view
            view = View.inflate(context, R.layout.item_dialog_order, null);
            viewholder.tvtext = (TextView) view.findViewById(R.id.tv_one);

            //把创建好的viewholder存放到view中
            view.setTag(viewholder);
        }
        //取出存放的viewholder
        viewholder = (ViewHolder) view.getTag();
        //得到原始数据设置到界面上
        viewholder.tvtext.setText(reason[i]);
        //返回一个加载好数据的view对象
        return view;
    }

    protected class ViewHolder {
        TextView tvtext;
    }
}
