package com.ixdevan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.ixdevan.activity.R;

/**
 * A ListView with a pull-to-refresh header (xlistview_header) and a load-more footer
 * (xlistview_footer). The header is always the list's first row, so item positions start at 1.
 * setPullRefreshEnable and setPullLoadEnable show or hide their contents.
 */
public class XListView extends ListView {

	private View mHeaderViewContent;
	private View mFooterViewContent;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		View header = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		mHeaderViewContent = header.findViewById(R.id.xlistview_header_content);
		addHeaderView(header);
		View footer = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		mFooterViewContent = footer.findViewById(R.id.xlistview_footer_content);
		addFooterView(footer);
	}

	/**
	 * enable or disable pull down refresh feature.
	 */
	public void setPullRefreshEnable(boolean enable) {
		mHeaderViewContent.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/**
	 * enable or disable pull up load more feature.
	 */
	public void setPullLoadEnable(boolean enable) {
		mFooterViewContent.setVisibility(enable ? View.VISIBLE : View.GONE);
	}
}
