/*
 * Fragment form of the pull-to-refresh paging base, with the same state and XRefreshView setup as
 * the activity version and with getServerData left to subclasses. A pull resets to page 0 and
 * clears the rows before requesting. Load-more raises the page first. refreshEnd rolls the page
 * back after a failed load.
 */
package com.example.gugubao.base;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.example.gugubao.interfac.IPullRefreshable;

import java.util.ArrayList;
import java.util.List;

public abstract class XRecyclerViewBaseFragment<T> extends BaseFragment
        implements XRefreshView.XRefreshViewListener, IPullRefreshable {

    public XRefreshView xRefreshView;
    /**
     * 加载的页数
     */
    public int currentPage = 0;

    protected BaseRecyclerAdapter adapter;

    protected List<T> dataList = new ArrayList<>();

    /**
     * 是否加载更多
     */
    public boolean isLodaMore = false;

    public void initRefresh(XRefreshView xWilllRefreshView) {
        xRefreshView = xWilllRefreshView;
        if (xRefreshView != null) {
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
        // The end-of-data mark, flag, page and rows are reset before the request, so its answer is
        // handled as a first page.
        xRefreshView.setLoadComplete(false);
        isLodaMore = false;
        currentPage = 0;
        dataList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getServerData();
        // xRefreshView is used here without a null check, so initRefresh must have been given a
        // view first.
        xRefreshView.stopRefresh();
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        isLodaMore = true;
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
            // Only a failed load past page 0 is rolled back, so this never takes the page below 0.
            if (!loadSuccess && currentPage > 0) {
                currentPage--;
            }
        }
    }

    public abstract void getServerData();
}
