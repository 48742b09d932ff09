package com.ixdevan.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevan.utils.HttpModeBase;

/**
 * Base of the micro-course screens. Replies to mHttpModeBase's requests reach handleMessage
 * below under the request's id; it returns false, so subclasses override it to act on them.
 * The title bar (layout head_title) sits in the action bar: ImgLeft (hidden until a screen shows
 * it; a click goes back), TiTCenter and TiTRight. Screens that draw their own title bar in their
 * layout call setActionBarVib() to hide it.
 */
public class BaseActivity extends Activity implements Handler.Callback, View.OnClickListener {

	protected Context mContext;

	public Handler mHandler;

	public HttpModeBase mHttpModeBase;

	protected ImageView ImgLeft;
	protected TextView TiTCenter;
	protected TextView TiTRight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// the application's theme has no action bar; the title bar needs one
		setTheme(android.R.style.Theme_Holo_Light);
		super.onCreate(savedInstanceState);
		mContext = this;
		mHandler = new Handler(this);
		// Built from mHandler and mContext, so it must stay after both are assigned.
		mHttpModeBase = new HttpModeBase(mHandler, mContext);
		initActionBar();
	}

	private void initActionBar() {
		ActionBar actionBar = getActionBar();
		View title = LayoutInflater.from(this).inflate(R.layout.head_title, null);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(title, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT));
		ImgLeft = (ImageView) title.findViewById(R.id.left_img);
		TiTCenter = (TextView) title.findViewById(R.id.center_text);
		TiTRight = (TextView) title.findViewById(R.id.right_text);
	}

	/**
	 * Hides the action bar's title bar, for screens whose layout has a title bar of its own.
	 */
	protected void setActionBarVib() {
		getActionBar().hide();
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_img:
			finish();
			break;
		default:
			break;
		}
	}

}
