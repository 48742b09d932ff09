/*
 * Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh.library), which no package
 * registry serves. Written from the app's callers: a vertical layout that holds the real scrolling
 * view (getRefreshableView) between a top and a bottom indicator. A pull down at the view's top or
 * up at its end, as the Mode allows, calls the listener's refresh (OnRefreshListener) or its
 * pull-down / pull-up (OnRefreshListener2); no further pull starts until onRefreshComplete.
 * The attributes of the layout tag go to the held view as well (divider, numColumns, ...).
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public static enum Mode {
		/** The mode of a view whose screen sets none. */
		PULL_DOWN_TO_REFRESH,
		PULL_UP_TO_REFRESH,
		BOTH,
		DISABLED;

		boolean canPullDown() {
			return this == PULL_DOWN_TO_REFRESH || this == BOTH;
		}

		boolean canPullUp() {
			return this == PULL_UP_TO_REFRESH || this == BOTH;
		}
	}

	public static interface OnRefreshListener<V extends View> {
		public void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public static interface OnRefreshListener2<V extends View> {
		public void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		public void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	protected T mRefreshableView;
	private TextView mHeaderText;
	private TextView mFooterText;
	private Mode mMode = Mode.PULL_DOWN_TO_REFRESH;
	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;

	private boolean mRefreshing;
	private boolean mPulling;
	private boolean mPullDown;
	private float mDownY;
	private final int mTouchSlop;
	private final int mPullDistance;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// the padding of the tag belongs to the held view
		setPadding(0, 0, 0, 0);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mPullDistance = (int) (50 * context.getResources().getDisplayMetrics().density);

		mRefreshableView = createRefreshableView(context, attrs);
		// the id and visibility of the tag are this view's own
		mRefreshableView.setId(View.NO_ID);
		mRefreshableView.setVisibility(View.VISIBLE);

		mHeaderText = createIndicator(context);
		mFooterText = createIndicator(context);
		addHeaderIndicator(mHeaderText);
		super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		super.addView(mFooterText, -1, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullDown();

	protected abstract boolean isReadyForPullUp();

	/** Places the top indicator; a list puts it in its first row. */
	protected void addHeaderIndicator(View indicator) {
		super.addView(indicator, -1, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
	}

	private TextView createIndicator(Context context) {
		TextView tv = new TextView(context);
		int pad = mPullDistance / 4;
		tv.setPadding(pad, pad, pad, pad);
		tv.setGravity(android.view.Gravity.CENTER);
		tv.setTextColor(0xff666666);
		tv.setVisibility(View.GONE);
		return tv;
	}

	/** Children of the layout tag (a ScrollView's content) go into the held view. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		((ViewGroup) mRefreshableView).addView(child, index, params);
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
		mOnRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
		mOnRefreshListener = null;
	}

	public final void onRefreshComplete() {
		mRefreshing = false;
		mHeaderText.setVisibility(View.GONE);
		mFooterText.setVisibility(View.GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mPulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			startPull(ev.getY() - mDownY);
			break;
		}
		return mPulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dy = ev.getY() - mDownY;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// the held view did not take the touch (an empty view): follow it here
			mDownY = ev.getY();
			mPulling = false;
			return !mRefreshing && mMode != Mode.DISABLED;
		case MotionEvent.ACTION_MOVE:
			startPull(dy);
			if (mPulling) {
				boolean far = Math.abs(dy) >= mPullDistance;
				if (mPullDown) {
					showIndicator(mHeaderText, far ? "松开刷新" : "下拉刷新");
				} else {
					showIndicator(mFooterText, far ? "松开加载" : "上拉加载更多");
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (mPulling) {
				mPulling = false;
				if (Math.abs(dy) >= mPullDistance) {
					refresh();
				} else {
					onRefreshComplete();
				}
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (mPulling) {
				mPulling = false;
				onRefreshComplete();
			}
			return true;
		}
		return false;
	}

	private void startPull(float dy) {
		if (mRefreshing || mPulling) {
			return;
		}
		if (dy > mTouchSlop && mMode.canPullDown() && isReadyForPullDown()) {
			mPulling = true;
			mPullDown = true;
		} else if (dy < -mTouchSlop && mMode.canPullUp() && isReadyForPullUp()) {
			mPulling = true;
			mPullDown = false;
		}
	}

	private void showIndicator(TextView indicator, String text) {
		indicator.setText(text);
		indicator.setVisibility(View.VISIBLE);
	}

	private void refresh() {
		mRefreshing = true;
		if (mPullDown) {
			showIndicator(mHeaderText, "正在刷新...");
		} else {
			showIndicator(mFooterText, "正在加载...");
		}
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		} else if (mOnRefreshListener2 != null) {
			if (mPullDown) {
				mOnRefreshListener2.onPullDownToRefresh(this);
			} else {
				mOnRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}
}
