package com.example.gugubao.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The app's ViewPager base (MyWrapContentViewPager extends it). Its pages load their data when
 * they are shown, so the pager itself adds nothing to the support ViewPager; its
 * SimpleOnPageChangeListener is ViewPager's, inherited.
 */
public class LazyViewPager extends ViewPager {

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
