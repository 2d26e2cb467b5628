package com.example.gugubao.interfac;

/**
 * Its only contract is refreshEnd, called with both flags after a load finishes.
 */
public interface IPullRefreshable {
	/**
	 * 加载更多完毕后调用
	 * @param hasNext 是否还有下一页了
	 * @param isResetOldData 是否要重置旧数据
	 */
    void refreshEnd(boolean hasNext,boolean isResetOldData);
}
