/*
 * Sets up an XRefreshView for pull-to-refresh paged lists, keeps the page number, the load-more
 * flag and the row list, and leaves the request itself to getServerData. Pulling down restarts at
 * page 0. Reaching the end raises the page and sets isLodaMore. refreshEnd lets a subclass report
 * whether more pages exist and whether the load worked.
 */
package com.example.gugubao.base;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.example.gugubao.interfac.IPullRefreshable;

import java.util.ArrayList;
import java.util.List;

/**
 * 一些页面的封装
 */
public abstract class XRecycleViewPullBaseActivity<D> extends BaseActivity implements XRefreshView.XRefreshViewListener, IPullRefreshable {

    /**
     * 加载的页数
     */
    public int currentPage = 0;

    protected BaseRecyclerAdapter adapter;

    protected List<D> dataList = new ArrayList<>();

    /**
     * 是否加载更多
     */
    public boolean isLodaMore = false;

    public XRefreshView xRefreshView;

    public void initRefresh(XRefreshView xWilllRefreshView) {
        xRefreshView = xWilllRefreshView;
        if (xRefreshView != null) {
            // With a null view nothing is configured and this activity is not registered as its
            // listener.
            xRefreshView.setPinnedTime(1000);
            xRefreshView.setMoveForHorizontal(true);
            xRefreshView.setPullLoadEnable(true);
            xRefreshView.setPullRefreshEnable(true);
            xRefreshView.setAutoLoadMore(true);
            //添加回调
            xRefreshView.setXRefreshViewListener(this);
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onRefresh(boolean isPullDown) {
        // A pull restarts at page 0 before the new request.
        restartPaging();
        getServerData();
        // The header is stopped as soon as getServerData returns, not when its answer arrives.
        xRefreshView.stopRefresh();
    }

    /**
     * Paging starts again at page 0: the end-of-data state is reset and the old rows are cleared.
     */
    protected void restartPaging() {
        xRefreshView.setLoadComplete(false);
        isLodaMore = false;
        currentPage = 0;
        dataList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        isLodaMore = true;
        // The page is raised before the request, so getServerData reads the new page number.
        currentPage++;
        getServerData();
    }

    @Override
    public void onRelease(float direction) {
    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {
    }

    @Override
    public void refreshEnd(boolean hasNext, boolean loadSuccess) {
        if (xRefreshView != null) {
            xRefreshView.setPullLoadEnable(hasNext);
            // Undoes the raise from onLoadMore when a load fails: a failure on page 2 sets the
            // page back to 1, so the next load-more asks for page 2 again.
            if (!loadSuccess && currentPage > 0) {
                currentPage--;
            }
        }
    }

    /**
     * 请求数据
     */
    public abstract void getServerData();

}
