/*
 * Tells a pull-to-refresh container when the list may be dragged. An empty list always may;
 * otherwise down only at the very top, and up only when the last item is fully visible.
 */
package com.example.tome.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的ListView
 */
public class PullableListView extends ListView implements Pullable {

	public PullableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**没有数据或已显示到顶部时可下拉**/
	@Override
	public boolean canPullDown() {
		if (getCount() == 0) {
			return true;
		}
		View first = getChildAt(0);
		return getFirstVisiblePosition() == 0 && first != null && first.getTop() >= 0;
	}

	/**没有数据或已显示到底部时可上拉**/
	@Override
	public boolean canPullUp() {
		if (getCount() == 0) {
			return true;
		}
		// getChildAt counts only on-screen children, so if positions 5 to 9 are visible, the last
		// one is child 4.
		View last = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
		return getLastVisiblePosition() == getCount() - 1 && last != null && last.getBottom() <= getMeasuredHeight();
	}
}
