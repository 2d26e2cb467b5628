/*
 * Drives a first-level category list that is linked to a second ListView of sub-items. Each row
 * shows a category title and is highlighted when its ID equals selectId. Clicking a row makes it
 * the selected one, redraws, and scrolls the second list to the start of that category's
 * sub-items. findScendPosition maps a category position to that index by adding up the sizes of
 * the Next lists before it.
 */
package com.example.gugubao.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.gugubao.R;
import com.example.gugubao.base.BaseFragment;
import com.example.gugubao.base.DefaultBaseAdapter;
import com.example.gugubao.bean.classtype.InfoBean;

import java.util.List;

public class TypeFirstAdapter extends DefaultBaseAdapter {

    private ListView scendListView;
    /**
     * Index 0 is the colour for unselected rows, index 1 for the selected row.
     */
    private int[] styleColor = {R.color.text_color_Gray, R.color.colorLoginbt};
    private BaseFragment typeFragment;
    public TypeFirstAdapter(List<InfoBean> datas, BaseFragment typeFragment, Context ctx, ListView scendListView) {
        super(datas, ctx);
        // Reads the first item, so datas must not be empty; the first category starts out
        // selected.
        this.selectId=datas.get(0).ID;
        this.typeFragment = typeFragment;

        this.scendListView = scendListView;

        // countScend's initializer runs before this constructor body, so the sum starts from 0;
        // for example, Next sizes 3, 2 and 4 give 9.
        for(int i=0;i<datas.size();i++){
            countScend+=datas.get(i).Next.size();
        }
    }

    private int countScend = 0;

    private int selectId;
    /**
     * Example with Next sizes 3, 2 and 4: position 1 gives 3 + 1 = 4, and position 2 gives 3 + 2 +
     * 1 = 6; position 0 returns 0 without the added 1.
     */
    public int findScendPosition(int position) {//招到二级Item的老大第一个的Position值
        if (position == 0) {//firstlistview 的0不移动
            return 0;
        } else {
            int sd = 0;

            for (int i = 0; i < datas.size(); i++) {
                if (i < position) {//position 时 获取不到的
                    sd += ((InfoBean) datas.get(i)).Next.size();
                }
            }

            return sd + 1;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.i("li","oooooooooooooooooooooooooooooo");
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(ctx, R.layout.item_lv_fist_type, null);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }
        final InfoBean infoBean = (InfoBean) datas.get(position);
        // Selection is matched by category ID, not by row position.
        if (infoBean.ID == selectId) {
            viewHolder.tvStyle.setSelected(true);
            viewHolder.tvStyle.setTextColor(ctx.getResources().getColor(styleColor[1]));
        } else {
            viewHolder.tvStyle.setSelected(false);
            viewHolder.tvStyle.setTextColor(ctx.getResources().getColor(styleColor[0]));
        }
        viewHolder.tvStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was bound, then redraws so the highlight
                // moves to this row.
                selectId = ((InfoBean) datas.get(position)).ID;
                notifyDataSetChanged();
                scendScrollToPositon(position);
            }
        });
        viewHolder.tvStyle.setText(infoBean.Title);
        return convertView;
    }

    private void scendScrollToPositon(int position) {
        // Skips the scroll when the second list's last visible index equals countScend + 1; with 9
        // sub-items, that index is 10.
        if(scendListView.getLastVisiblePosition() != countScend+1) {
            scendListView.setSelection(findScendPosition(position));
        }
    }


    /**
     * Lets outside code move the highlight, for example to follow scrolling in the second list,
     * without scrolling it.
     */
    public void setSelectId(int selectId) {
        this.selectId = selectId;
        notifyDataSetChanged();
    }
    static class ViewHolder{
        @BindView(R.id.tv_style)
        TextView tvStyle;

        /**
         * ButterKnife fills tvStyle from the row view's tv_style.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
