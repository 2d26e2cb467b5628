package com.example.gugubao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;

/**
 * A pager inside a ScrollView that takes the height of its current page. Each page reports its
 * content height through calculate (the product detail pages pass WrapContentList.getRealHeight);
 * resetHeight switches to the stored height of the selected page. A page that has reported
 * nothing yet is measured instead.
 */
public class MyWrapContentViewPager extends LazyViewPager {

    private final SparseIntArray heights = new SparseIntArray();

    public MyWrapContentViewPager(Context context) {
        super(context);
    }

    public MyWrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores the content height of the page at position; the pager resizes at once when that page
     * is showing.
     */
    public void calculate(int position, int height) {
        heights.put(position, height);
        if (position == getCurrentItem()) {
            requestLayout();
        }
    }

    /**
     * Resizes the pager for the page at position, which is the current page by the time
     * onPageSelected calls this; onMeasure reads the height stored for it.
     */
    public void resetHeight(int position) {
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = heights.get(getCurrentItem(), 0);
        if (height <= 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
