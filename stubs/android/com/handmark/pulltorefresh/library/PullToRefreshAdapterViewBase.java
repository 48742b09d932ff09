/*
 * Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh.library), which no package
 * registry serves: the part that PullToRefreshListView and PullToRefreshGridView share. The held
 * list is ready for a pull down when its first row (the pull indicator's row aside) shows whole, and
 * for a pull up when its last row does.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

	public PullToRefreshAdapterViewBase(Context context) {
		super(context);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(ListAdapter adapter) {
		mRefreshableView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mRefreshableView.setOnItemClickListener(listener);
	}

	@Override
	protected boolean isReadyForPullDown() {
		T list = mRefreshableView;
		if (list.getChildCount() == 0) {
			return true;
		}
		// a list scrolled to its first row leaves the indicator's row, of no height, above it
		int headers = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
		return list.getFirstVisiblePosition() <= headers
				&& list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullUp() {
		T list = mRefreshableView;
		int shown = list.getChildCount();
		if (shown == 0) {
			return true;
		}
		return list.getLastVisiblePosition() >= list.getCount() - 1
				&& list.getChildAt(shown - 1).getBottom() <= list.getHeight() - list.getPaddingBottom();
	}
}
