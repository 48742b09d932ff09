package com.ixdevan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ixdevan.activity.R;
import com.ixdevan.entity.SS_noticeBean;

import java.util.List;

/**
 * 公告滚动条: shows the notices' titles one at a time (layout flip_item_text_view), flipping to
 * the next every FLIP_INTERVAL ms. A click on the strip reports the shown notice's position.
 */
public class FlipTextView extends ViewFlipper {

	private static final int FLIP_INTERVAL = 3000;

	public interface ItemDataListener {
		void onItemClick(int position);
	}

	public FlipTextView(Context context) {
		super(context);
	}

	public FlipTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param notices  the notices whose titles are shown
	 * @param listener told the position of the notice shown when the strip is clicked
	 * @param layout   the strip that holds this view and takes the clicks
	 */
	public void setData(List<SS_noticeBean> notices, final ItemDataListener listener, RelativeLayout layout) {
		stopFlipping();
		removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < notices.size(); i++) {
			TextView tv = (TextView) inflater.inflate(R.layout.flip_item_text_view, this, false);
			tv.setText(notices.get(i).getTitle());
			addView(tv);
		}
		layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getChildCount() > 0) {
					listener.onItemClick(getDisplayedChild());
				}
			}
		});
		if (notices.size() > 1) {
			setFlipInterval(FLIP_INTERVAL);
			startFlipping();
		}
	}
}
