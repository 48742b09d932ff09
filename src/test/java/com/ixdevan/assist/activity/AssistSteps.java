package com.ixdevan.assist.activity;


import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixdevan.activity.R;
import com.ixdevan.entity.SS_ast_bean;
import com.ixdevan.entity.SS_ast_classAllBean;
import com.ixdevan.fragment.ClassHomeFragmentActivity;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.stubserver.StubServer;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.UIHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Steps shared by the tests of the assistant and class screens. */
public class AssistSteps {

	/** Signs in the seed's student as the login screen saves him. */
	public static void signIn() {
		StubServer.ensureStarted();
		StubServer.reset();
		Context app = RuntimeEnvironment.getApplication();
		UIHelper.init(app);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
		Map<String, String> user = new HashMap<String, String>();
		user.put("id", "1001");
		user.put("tel", "13800000001");
		user.put("password", "123456");
		user.put("nickname", "小明");
		user.put("realname", "王小明");
		SharePreferenceUtil.saveProperties(app.getSharedPreferences("ms_setting", Context.MODE_PRIVATE), user);
	}

	/** The seed's teacher signed in to the class screens, as WorkAssistantActivity saves him. */
	public static void teacher() {
		Map<String, String> t = new HashMap<String, String>();
		t.put("teacher_flag", "1");
		t.put("teacher_name", "wanglaoshi");
		t.put("teacher_id", "2001");
		SharePreferenceUtil.saveProperties(RuntimeEnvironment.getApplication()
				.getSharedPreferences("teacher_ms_setting", Context.MODE_PRIVATE), t);
	}


	/** The class home as a school's class list opens it: the classes in "zhujiao". */
	public static Intent classHome(String schoolID) {
		SS_ast_bean bean = new SS_ast_bean();
		bean.setPage(1);
		bean.setId(schoolID);
		List<SS_ast_classAllBean> all = new ArrayList<SS_ast_classAllBean>();
		ShowServiceImpl.getThis().class_list_withObj(bean, all);
		return new Intent(RuntimeEnvironment.getApplication(), ClassHomeFragmentActivity.class)
				.putExtra("zhujiao", (Serializable) all.get(0).getResult());
	}

	/** A tab of the class home's bar. */
	public static void tab(Activity home, int id) {
		home.findViewById(R.id.classhome_buy2).findViewById(id).performClick();
	}

	public static View row(android.widget.ListAdapter adapter, int position) {
		return adapter.getView(position, null, null);
	}
}
