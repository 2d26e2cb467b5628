/*
 * Stand-in for the XRefreshView library (com.andview.refreshview.XRefreshView): a container around
 * the RecyclerView that the layout puts inside it, with pull-down refresh and load-more at the end.
 */
package com.andview.refreshview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

/**
 * Refresh: when the content is at its top and the user drags down, a header follows the finger;
 * released at least a header height down, it stays open and the listener gets onRefresh() and then
 * onRefresh(true). stopRefresh closes it again after the pinned time.
 * Load more: when the user scrolls the list down so that its last row (the footer) shows, or drags
 * up on a list that is already at its end, the listener gets onLoadMore(false) and the footer
 * shows "loading"; this happens only with load enabled, not while loading or refreshing, not after
 * setLoadComplete(true), and only when the list has rows. Scrolling starts it only with auto
 * load-more on. stopLoadMore or setLoadComplete ends the loading state.
 */
public class XRefreshView extends FrameLayout {

    public interface XRefreshViewListener {
        void onRefresh();

        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);

        void onRelease(float direction);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }

    private final TextView header;
    private final int headerHeight;
    private final int touchSlop;
    private View content;
    private RecyclerView recyclerView;
    private XRefreshViewListener listener;

    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean autoLoadMore = true;
    private boolean moveForHorizontal;
    private int pinnedTime;

    private boolean refreshing;
    private boolean loadingMore;
    private boolean loadComplete;

    private float downX;
    private float downY;
    private boolean pulling;
    private int offset;

    private final Runnable closeHeader = new Runnable() {
        @Override
        public void run() {
            moveHeader(0);
        }
    };

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setTextColor(Color.DKGRAY);
        header.setBackgroundColor(Color.rgb(238, 238, 238));
        header.setTranslationY(-headerHeight);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContent();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        findContent();
    }

    /**
     * The content is the child besides the header; the RecyclerView is the content or the first
     * one inside it.
     */
    private void findContent() {
        for (int i = 0; i < getChildCount() && content == null; i++) {
            if (getChildAt(i) != header) {
                content = getChildAt(i);
            }
        }
        if (recyclerView != null || content == null) {
            return;
        }
        recyclerView = findRecyclerView(content);
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    if (dy > 0 && autoLoadMore && lastRowShows()) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    private static RecyclerView findRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setPinnedTime(int pinnedTime) {
        this.pinnedTime = pinnedTime;
    }

    /**
     * With true, a drag that is more sideways than downward is left to the content.
     */
    public void setMoveForHorizontal(boolean moveForHorizontal) {
        this.moveForHorizontal = moveForHorizontal;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    /**
     * Off, no load-more starts and the footer is hidden.
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        updateFooter();
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /**
     * true: the end of the data is reached, loading stops and the footer says so; false: loading
     * more is possible again.
     */
    public void setLoadComplete(boolean complete) {
        loadComplete = complete;
        loadingMore = false;
        updateFooter();
    }

    public void stopLoadMore() {
        stopLoadMore(true);
    }

    public void stopLoadMore(boolean success) {
        loadingMore = false;
        updateFooter();
    }

    public void stopRefresh() {
        stopRefresh(true);
    }

    /**
     * Ends a refresh; the header shows the outcome for the pinned time, then closes. Does nothing
     * when no refresh is running.
     */
    public void stopRefresh(boolean success) {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        header.setText(success ? "刷新完成" : "刷新失败");
        removeCallbacks(closeHeader);
        if (pinnedTime > 0) {
            postDelayed(closeHeader, pinnedTime);
        } else {
            moveHeader(0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                boolean vertical = !moveForHorizontal || Math.abs(dy) > Math.abs(ev.getX() - downX);
                if (!pulling && vertical && dy > touchSlop && canPullDown()) {
                    pulling = true;
                    removeCallbacks(closeHeader);
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                } else if (!pulling && vertical && -dy > touchSlop && scrollTarget() != null
                        && !scrollTarget().canScrollVertically(1)) {
                    startLoadMore();
                }
                if (pulling) {
                    // The header moves half as far as the finger.
                    int newOffset = (int) Math.max(0, (dy - touchSlop) / 2);
                    moveHeader(newOffset);
                    header.setText(newOffset >= headerHeight ? "松开刷新" : "下拉刷新");
                    listener.onHeaderMove((double) newOffset / headerHeight, newOffset);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    release();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private View scrollTarget() {
        return recyclerView != null ? recyclerView : content;
    }

    private boolean canPullDown() {
        return listener != null && pullRefreshEnable && !refreshing && scrollTarget() != null
                && !scrollTarget().canScrollVertically(-1);
    }

    private void release() {
        listener.onRelease(1f);
        if (offset >= headerHeight) {
            refreshing = true;
            moveHeader(headerHeight);
            header.setText("正在刷新…");
            listener.onRefresh();
            listener.onRefresh(true);
        } else {
            moveHeader(0);
        }
    }

    private void moveHeader(int newOffset) {
        offset = newOffset;
        header.setTranslationY(newOffset - headerHeight);
        if (content != null) {
            content.setTranslationY(newOffset);
        }
    }

    private boolean lastRowShows() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return false;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= adapter.getItemCount() - 1;
        }
        return !recyclerView.canScrollVertically(1);
    }

    private void startLoadMore() {
        if (listener == null || !pullLoadEnable || loadComplete || loadingMore || refreshing || !hasRows()) {
            return;
        }
        loadingMore = true;
        updateFooter();
        listener.onLoadMore(false);
    }

    private boolean hasRows() {
        RecyclerView.Adapter adapter = recyclerView == null ? null : recyclerView.getAdapter();
        if (adapter instanceof BaseRecyclerAdapter) {
            return ((BaseRecyclerAdapter) adapter).getAdapterItemCount() > 0;
        }
        return adapter != null && adapter.getItemCount() > 0;
    }

    private void updateFooter() {
        findContent();
        RecyclerView.Adapter adapter = recyclerView == null ? null : recyclerView.getAdapter();
        if (!(adapter instanceof BaseRecyclerAdapter)) {
            return;
        }
        View footer = ((BaseRecyclerAdapter) adapter).getCustomLoadMoreView();
        if (footer instanceof CustomFooterView) {
            ((CustomFooterView) footer).setState(!pullLoadEnable ? CustomFooterView.STATE_HIDDEN
                    : loadComplete ? CustomFooterView.STATE_COMPLETE
                    : loadingMore ? CustomFooterView.STATE_LOADING : CustomFooterView.STATE_READY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(closeHeader);
        if (!refreshing) {
            moveHeader(0);
        }
        super.onDetachedFromWindow();
    }
}
