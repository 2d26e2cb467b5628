/*
 * Stand-in for the XRefreshView library (com.andview.refreshview.CustomFooterView): the load-more
 * footer row, built in code, whose state XRefreshView sets.
 */
package com.andview.refreshview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner and a line of text. Hidden, it shows nothing and takes no height.
 */
public class CustomFooterView extends LinearLayout {

    public static final int STATE_READY = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_COMPLETE = 2;
    public static final int STATE_HIDDEN = 3;

    private final ProgressBar progressBar;
    private final TextView textView;
    private final int padding;

    public CustomFooterView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setTextColor(Color.DKGRAY);
        textView.setPadding(padding / 2, 0, 0, 0);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setState(STATE_READY);
    }

    public void setState(int state) {
        boolean hidden = state == STATE_HIDDEN;
        setPadding(0, hidden ? 0 : padding, 0, hidden ? 0 : padding);
        progressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        textView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        if (state == STATE_READY) {
            textView.setText("上拉加载更多");
        } else if (state == STATE_LOADING) {
            textView.setText("正在加载…");
        } else if (state == STATE_COMPLETE) {
            textView.setText("没有更多数据了");
        }
    }
}
