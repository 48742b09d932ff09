/*
 * Stand-in for the swipe row library (package swipe), which no package registry serves. Written
 * from the app's row adapters: the layout holds the menu (its first child, placed by the row
 * layout at the row's end) under the row itself (its last child). Dragging the row sideways slides
 * it open to show the menu, up to the menu's width; close() slides it back. A tap on a closed row
 * is the list row's click; a tap on an open row closes it.
 */
package swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

	private final int mTouchSlop;
	private float mDownX;
	private float mDownY;
	private float mStartOffset;
	private boolean mDragging;

	public SwipeLayout(Context context) {
		this(context, null);
	}

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		showMenu(false);
	}

	public void close() {
		View surface = getSurface();
		if (surface != null) {
			surface.setTranslationX(0);
		}
		showMenu(false);
	}

	private void open() {
		showMenu(true);
		getSurface().setTranslationX(-getMenuWidth());
	}

	private boolean isOpen() {
		View surface = getSurface();
		return surface != null && surface.getTranslationX() != 0;
	}

	private View getSurface() {
		return getChildCount() < 2 ? null : getChildAt(getChildCount() - 1);
	}

	private int getMenuWidth() {
		return getChildCount() < 2 ? 0 : getChildAt(0).getWidth();
	}

	private void showMenu(boolean show) {
		if (getChildCount() >= 2) {
			getChildAt(0).setVisibility(show ? View.VISIBLE : View.INVISIBLE);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			down(ev);
			// a touch on the open row's visible part closes it
			View surface = getSurface();
			return isOpen() && ev.getX() < surface.getRight() + surface.getTranslationX();
		case MotionEvent.ACTION_MOVE:
			startDrag(ev);
			return mDragging;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getSurface() == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			down(ev);
			return true;
		case MotionEvent.ACTION_MOVE:
			startDrag(ev);
			if (mDragging) {
				float offset = mStartOffset + ev.getX() - mDownX;
				offset = Math.max(-getMenuWidth(), Math.min(0, offset));
				getSurface().setTranslationX(offset);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				mDragging = false;
				if (-getSurface().getTranslationX() > getMenuWidth() / 2) {
					open();
				} else {
					close();
				}
			} else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
				if (isOpen()) {
					close();
				} else {
					performClick();
				}
			}
			return true;
		}
		return false;
	}

	private void down(MotionEvent ev) {
		mDownX = ev.getX();
		mDownY = ev.getY();
		mDragging = false;
		View surface = getSurface();
		mStartOffset = surface == null ? 0 : surface.getTranslationX();
	}

	private void startDrag(MotionEvent ev) {
		float dx = ev.getX() - mDownX;
		if (!mDragging && getSurface() != null && Math.abs(dx) > mTouchSlop
				&& Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
			mDragging = true;
			showMenu(true);
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
	}

	/** Without a click listener of its own, the tap is the click of the list row it is in. */
	@Override
	public boolean performClick() {
		if (super.performClick()) {
			return true;
		}
		View row = this;
		ViewParent parent = getParent();
		while (parent instanceof View && !(parent instanceof AdapterView)) {
			row = (View) parent;
			parent = parent.getParent();
		}
		if (parent instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) parent;
			int position = list.getPositionForView(row);
			if (position != AdapterView.INVALID_POSITION) {
				return list.performItemClick(row, position, list.getItemIdAtPosition(position));
			}
		}
		return false;
	}
}
