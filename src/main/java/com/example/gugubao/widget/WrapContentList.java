package com.example.gugubao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

/**
 * A ListView inside a wrap-content pager page: as a SimpleListView it is as tall as all of its
 * rows, and getRealHeight tells that height right after setAdapter, before any layout pass, so
 * the page can report it to MyWrapContentViewPager.calculate.
 */
public class WrapContentList extends SimpleListView {

    public WrapContentList(Context context) {
        super(context);
    }

    public WrapContentList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The height of all rows, the dividers between them and the vertical padding, measured at the
     * list's width (the screen width while the list has not been laid out yet). 0 without an
     * adapter.
     */
    public int getRealHeight() {
        ListAdapter adapter = getAdapter();
        if (adapter == null) {
            return 0;
        }
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int widthSpec = MeasureSpec.makeMeasureSpec(
                Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int count = adapter.getCount();
        int height = 0;
        for (int i = 0; i < count; i++) {
            View item = adapter.getView(i, null, this);
            item.measure(widthSpec, heightSpec);
            height += item.getMeasuredHeight();
        }
        if (count > 1) {
            height += getDividerHeight() * (count - 1);
        }
        return height + getPaddingTop() + getPaddingBottom();
    }
}
