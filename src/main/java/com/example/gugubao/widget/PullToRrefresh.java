/*
 * Extends ListView with a pull-down refresh header and an auto-loading footer. Both views are
 * measured and hidden with negative top padding equal to their height. Touch handling tracks the
 * drag distance while the list is at the top and moves the header through three states. On release
 * past the threshold it calls onRefresh. Scrolling to rest on the last position shows the footer
 * and calls onLoadingMore. The caller must call finishLoading to hide the header or footer again;
 * until then another refresh or load-more is blocked.
 */
package com.example.gugubao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.gugubao.R;

public class PullToRrefresh extends ListView implements AbsListView.OnScrollListener {

	private View header;
	private int headerHeight;
	private View footer;
	private int footerHeight;
	private int firstVisibleItem;
	private float downY;
	private boolean isRecord = false;
	private PullState state;
	private boolean isBottom = false;
	private TextView tv_state;



	public PullToRrefresh(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * 初始化操作
	 */
	private void init() {
		initHeader();
		initFooter();
		setListener();
	}

	private void initFooter() {
		footer = View.inflate(getContext(), R.layout.footer, null);
		// Measuring with zero, which is UNSPECIFIED, yields the footer's natural height, so the
		// negative padding below hides it exactly.
		footer.measure(0, 0);
		footerHeight = footer.getMeasuredHeight();
		footer.setPadding(0, -footerHeight, 0, 0);
		addFooterView(footer);
	}

	private void setListener() {
		setOnScrollListener(this);
	}

	private void initHeader() {
		header = View.inflate(getContext(), R.layout.header, null);
		header.measure(0, 0);
		headerHeight = header.getMeasuredHeight();
		tv_state = (TextView) header.findViewById(R.id.tv_state);
		// Called after tv_state is found, because finishLoading writes to it; it hides the header
		// and sets the initial PULL_TO_REFRESH state.
		finishLoading(true,true);
		addHeaderView(header);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()){
		case MotionEvent.ACTION_DOWN:
			// The drag start is recorded only when the first visible item is at index 0; isRecord
			// stops it from being overwritten during the same gesture.
			if(firstVisibleItem ==0 && !isRecord){
				isRecord = true;
				downY =  (int) ev.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
			isRecord = false;
			// A short release snaps the header back. A release past the threshold enters
			// REFRESHING, keeps the header fully visible and calls onRefresh; the list stays in
			// that state until finishLoading(..., true).
			if(state == PullState.PULL_TO_REFRESH ){
				header.setPadding(0, -headerHeight, 0, 0);
			}else if(state == PullState.REFRESH_REFRESH){
				state = PullState.REFRESHING;
				tv_state.setText("正在刷新");
				header.setPadding(0, 0, 0, 0);
				if(listener != null){
					listener.onRefresh();
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int moveY = (int) ev.getY();
			// Catches gestures that began lower down and only reached the top mid-drag, starting
			// the measurement from that point.
			if(firstVisibleItem ==0 && !isRecord){
				isRecord = true;
				downY =  (int) ev.getY();
			}
			int dY = (int) (moveY - downY);
			if(isRecord && dY > 0 && state != PullState.REFRESHING){
				// Example: with headerHeight 120, an 80 px drag gives top -40 (still "下拉刷新"); a
				// 130 px drag gives top 10, which switches to REFRESH_REFRESH.
				int top = -headerHeight + dY;
				header.setPadding(0, top, 0, 0);

				if(top >=0 && state == PullState.PULL_TO_REFRESH){
					// 设置新的状态
					state = PullState.REFRESH_REFRESH;
					tv_state.setText("释放刷新");
					return true;
				}else if(top <0 && state == PullState.REFRESH_REFRESH){
					state = PullState.PULL_TO_REFRESH;
					tv_state.setText("下拉刷新");
				}
				// Consuming the move keeps the list itself from scrolling while the header is
				// being pulled.
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private enum PullState{
		PULL_TO_REFRESH,
		REFRESH_REFRESH,
		REFRESHING
	}

	public void setOnRefreshListener(OnRefreshListener listener){
		this.listener = listener;
	}

	private OnRefreshListener listener;
	public interface OnRefreshListener{
		public void onRefresh();

		public void onLoadingMore();
	}

	// 滚动状态
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and footer views, so this fires when the footer's position
		// is visible and scrolling has stopped.
		if(scrollState == OnScrollListener.SCROLL_STATE_IDLE && getLastVisiblePosition()
				== getCount()-1 && !isBottom){
			// isBottom blocks repeated load-more calls until finishLoading(..., false) clears it.
			isBottom = true;
			footer.setPadding(0, 0, 0, 0);
			setSelection(getCount());

			if(listener != null){
				listener.onLoadingMore();
			}
		}
	}


	// 第一个可见条目的对应的索引
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	/**
	 * 刷新或加载更多结束后恢复头部或脚部的状态
	 */
	public void finishLoading(boolean success, boolean isHeader){
		// The success argument does not affect the outcome; only isHeader chooses whether the
		// header or the footer is reset.
		if(isHeader){
			tv_state.setText("下拉刷新");
			header.setPadding(0, -headerHeight, 0, 0);
			state = PullState.PULL_TO_REFRESH;
		} else{
			isBottom = false;
			footer.setPadding(0, -footerHeight, 0, 0);
		}
	}
}
