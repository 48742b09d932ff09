/*
 * Gives fragments a shared setup: onCreate builds a Handler that dispatches to this fragment,
 * takes the host activity as mContext, and hands both to a new HttpModeBase. The other methods are
 * empty hooks for subclasses to override.
 */
package com.ixdevan.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.widget.AbsListView;

import com.ixdevan.utils.HttpModeBase;

public class BaseFragment extends Fragment implements Handler.Callback {

	protected Context mContext;

	public Handler mHandler;

	public HttpModeBase mHttpModeBase;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHandler = new Handler(this);
		mContext = getActivity();

		// Must come after the two lines above, since it takes both the handler and the context;
		// before onCreate runs, mHttpModeBase is null.
		mHttpModeBase = new HttpModeBase(mHandler,mContext);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returning false lets the Handler fall through to its own handleMessage, so messages go
		// unhandled unless a subclass overrides this.
		return false;
	}

	protected void onEvent(Object eventBus){
		
	}
	
	
	public void onWindowFocusChanged(boolean hasFocus) {

	}

	public void onDestroy() {
		super.onDestroy();
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

}
