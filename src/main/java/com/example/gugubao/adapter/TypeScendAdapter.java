package com.example.gugubao.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.gugubao.R;
import com.example.gugubao.activity.GoodsListsActivity;
import com.example.gugubao.base.BaseFragment;
import com.example.gugubao.base.DefaultBaseAdapter;
import com.example.gugubao.bean.classtype.InfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Second-level category list (the right side of the category page). Its rows are the Next entries
 * of every first-level category, in order, so row k sits at list position k + 1 below the banner
 * header, as TypeFirstAdapter.findScendPosition expects. Each row shows the second-level title and
 * a grid of its third-level entries through TypeThreeGridAdapter; a tap on the title opens
 * GoodsListsActivity for that category.
 */
public class TypeScendAdapter extends DefaultBaseAdapter {

    private static final int GRID_COLUMNS = 3;

    private BaseFragment typeFragment;
    /**
     * The first-level list view, whose TypeFirstAdapter highlights the category being scrolled.
     */
    private ListView firstListView;
    /**
     * The first-level category of each row, at the row's index.
     */
    private List<InfoBean> parents = new ArrayList<>();

    public TypeScendAdapter(List<InfoBean> datas, BaseFragment typeFragment, ListView firstListView) {
        super(scendList(datas), typeFragment.getActivity());
        this.typeFragment = typeFragment;
        this.firstListView = firstListView;
        for (InfoBean first : datas) {
            if (first.Next != null) {
                for (int i = 0; i < first.Next.size(); i++) {
                    parents.add(first);
                }
            }
        }
    }

    private static List<InfoBean> scendList(List<InfoBean> datas) {
        List<InfoBean> scend = new ArrayList<>();
        for (InfoBean first : datas) {
            if (first.Next != null) {
                scend.addAll(first.Next);
            }
        }
        return scend;
    }

    /**
     * Highlights, in the first-level list, the category of the row at list position
     * firstVisibleItem; position 0 is the header and belongs to the first category.
     */
    public void setListFirstVisitPositon(int firstVisibleItem) {
        int row = firstVisibleItem <= 0 ? 0 : firstVisibleItem - 1;
        if (row >= parents.size()) {
            return;
        }
        ListAdapter adapter = firstListView.getAdapter();
        if (adapter instanceof TypeFirstAdapter) {
            ((TypeFirstAdapter) adapter).setSelectId(parents.get(row).ID);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(ctx, R.layout.item_type_scend, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final InfoBean infoBean = (InfoBean) datas.get(position);
        viewHolder.tvTitle.setText(infoBean.Title);
        viewHolder.tvTitle.setOnClickListener(v -> {
            Map<String, String> map = new HashMap<>();
            map.put("classfity_goodid", infoBean.ID + "");
            map.put("goods_title", infoBean.Title);
            typeFragment.startActivity(GoodsListsActivity.class, map);
        });

        // The grid's context is the activity: TypeThreeGridAdapter opens a list only from a
        // BaseActivity.
        TypeThreeGridAdapter gridAdapter = new TypeThreeGridAdapter(infoBean.Next, ctx);
        viewHolder.gvType.setNumColumns(GRID_COLUMNS);
        viewHolder.gvType.setAdapter(gridAdapter);
        setGridHeight(viewHolder.gvType, gridAdapter);
        return convertView;
    }

    /**
     * A GridView inside a list row would only show its first line, so it is given the height of
     * all of its lines, taken from the first cell.
     */
    private void setGridHeight(GridView gridView, ListAdapter adapter) {
        int rows = (adapter.getCount() + GRID_COLUMNS - 1) / GRID_COLUMNS;
        int height = 0;
        if (rows > 0) {
            View cell = adapter.getView(0, null, gridView);
            // Before layout the column width is unknown; a third of the screen is its upper bound.
            int columnWidth = ctx.getResources().getDisplayMetrics().widthPixels / GRID_COLUMNS;
            cell.measure(View.MeasureSpec.makeMeasureSpec(columnWidth, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height = rows * cell.getMeasuredHeight() + (rows - 1) * gridView.getVerticalSpacing();
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = height + gridView.getPaddingTop() + gridView.getPaddingBottom();
        gridView.setLayoutParams(params);
    }

    static class ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.gv_type)
        GridView gvType;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
