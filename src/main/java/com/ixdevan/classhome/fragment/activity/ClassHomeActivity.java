/*
 * Shows the class introduction as HTML in a WebView, taken from the first entry of the static
 * class list. If the introduction is the empty string, the WebView stays blank.
 */
package com.ixdevan.classhome.fragment.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ixdevan.activity.R;
import com.ixdevan.entity.SS_ast_classBean;
import com.ixdevan.fragment.ClassHomeFragmentActivity;
import com.ixdevan.utils.UIHelper;

import java.util.List;

public class ClassHomeActivity extends Fragment{
	
	private WebView info_tv;
	private List<SS_ast_classBean> list;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);
		
		View view = inflater.inflate(R.layout.fragment_class_home,
				container, false);
		UIHelper.init(getActivity());
		init(view);
		
		list = ClassHomeFragmentActivity.assistant;
		// Requires a non-empty assistant list, because get(0) throws otherwise.
		if (!list.get(0).getInfo().equals("")) {
			
			// The markup comes straight from the bean as text/html in UTF-8, with an empty base
			// URL and no history URL.
			info_tv.loadDataWithBaseURL("", list.get(0).getInfo(),
					"text/html", "UTF-8", null);

		}
		
		return view;
	}

	private void init(View v) {
		
		
		// 班级简介
		info_tv = (WebView) v.findViewById(R.id.class_home_text);

	}
}
