/*
 * Home tab of a teacher detail. onCreateView binds the views and calls teacher_request_start,
 * which picks a visible panel and, when online, starts teacher_request on a new thread. The worker
 * fills teacherBeansAllList2 and posts a code to handler. On success the handler copies it into
 * teacherBeansAllList, shows teacher_linear and passes the first element to setValues. showState
 * keeps exactly one of the content panel and the three error or loading panels visible, and the
 * retry button runs the same start path again.
 */
package com.ixdevan.teacher.fragment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevan.activity.EvaluateActivity;
import com.ixdevan.activity.MoreJingLiActivity;
import com.ixdevan.activity.R;
import com.ixdevan.adapter.MoreJingliListAdapter;
import com.ixdevan.adapter.MyEvaluateListviewAdapter;
import com.ixdevan.entity.SS_TeacherBean;
import com.ixdevan.entity.SS_Teacher_AllBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

//教师详情主页fragment
public class TeacherHomeFragment extends Fragment implements View.OnClickListener {
	/**
	 * The teacher shown, set by TeacherInfoFragmentActivity before it adds the tabs; the course
	 * and photo tabs read it too.
	 */
	public static String uid = "";
	/** How many experience entries and evaluations the home tab shows. */
	private static final int SHOW_COUNT = 3;

	/**
	 * Main-thread copy of the last successful result.
	 */
	private List<SS_Teacher_AllBean> teacherBeansAllList = new ArrayList<SS_Teacher_AllBean>();
	/**
	 * Worker buffer, cleared and refilled by each request.
	 */
	private List<SS_Teacher_AllBean> teacherBeansAllList2 = new ArrayList<SS_Teacher_AllBean>();
	/**
	 * Request input, reused across retries with only the uid set.
	 */
	private SS_TeacherBean teacherBean = new SS_TeacherBean();

	private LinearLayout teacher_linear, jingli_lin, pinjia_lin;
	private LinearLayout error_lin, error_lin2, error_lin3;//error_lin2 为加载动画
	private Button error_but;
	private RelativeLayout jingli_rel, pinjia_rel;
	private TextView name_tv, schoolage_tv, subjects_tv, intro_tv, pinjia_tv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_teacher_home, container, false);
		UIHelper.init(getActivity());
		init(view);
		// Runs each time the view is created, so a rebuilt view requests again.
		teacher_request_start();
		return view;
	}

	private void init(View view) {
		teacher_linear = (LinearLayout) view.findViewById(R.id.teacher_linear);
		error_lin = (LinearLayout) view.findViewById(R.id.error_lin);
		error_lin2 = (LinearLayout) view.findViewById(R.id.error_lin_2);
		error_lin3 = (LinearLayout) view.findViewById(R.id.error_lin_3);
		error_but = (Button) view.findViewById(R.id.error_lin_but);
		error_but.setOnClickListener(this);
		name_tv = (TextView) view.findViewById(R.id.teacher_home_tv_a);
		schoolage_tv = (TextView) view.findViewById(R.id.teacher_home_tv_a_a);
		subjects_tv = (TextView) view.findViewById(R.id.teacher_home_tv_b);
		intro_tv = (TextView) view.findViewById(R.id.teacher_home_tv_c_a);
		jingli_lin = (LinearLayout) view.findViewById(R.id.teacher_home_layout_j);
		jingli_rel = (RelativeLayout) view.findViewById(R.id.teacher_home_layout_h);
		jingli_rel.setOnClickListener(this);
		pinjia_tv = (TextView) view.findViewById(R.id.teacher_home_tv_k_a);
		pinjia_lin = (LinearLayout) view.findViewById(R.id.teacher_home_pinjia_lin);
		pinjia_rel = (RelativeLayout) view.findViewById(R.id.teacher_home_pinjia_rel);
		pinjia_rel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.error_lin_but:
			// Retry re-checks the uid and connectivity before requesting again.
			teacher_request_start();
			break;
		case R.id.teacher_home_layout_h:
			//更多教学经历
			intent.putExtra("c_uid", uid);
			intent.setClass(getActivity(), MoreJingLiActivity.class);
			startActivity(intent);
			break;
		case R.id.teacher_home_pinjia_rel:
			//全部评价
			intent.putExtra("c_uid", uid);
			intent.setClass(getActivity(), EvaluateActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Shows the no-network state, or the loading state while the request runs. An empty uid
	 * leaves the layout as it is.
	 */
	private void teacher_request_start() {
		if (uid.equals("")) {
			return;
		}
		if (!NetworkUtils.isConnect(getActivity())) {
			UIHelper.showToast("请检查您的网络连接状态");
			showState(error_lin);
		} else {
			showState(error_lin2);//显示加载loading
			teacher_request();
		}
	}

	/** Makes the given one of teacher_linear and the three error panels visible, the others gone. */
	private void showState(View shown) {
		View[] all = { teacher_linear, error_lin, error_lin2, error_lin3 };
		for (View v : all) {
			// Compared by identity; passing a view outside the four hides all of them.
			v.setVisibility(v == shown ? View.VISIBLE : View.GONE);
		}
	}

	//请求教师详情
	private void teacher_request() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// uid is read when the thread runs, so it carries the static value at that moment.
				teacherBean.setUid(uid);
				teacherBeansAllList2.clear();
				ShowService.Result rst = ShowServiceImpl.getThis().teacher_detail_withObj(teacherBean, teacherBeansAllList2);
				// Availability is checked before the result code, so an unavailable result is
				// always reported as a load failure.
				if (!ShowService.checkAvailable(rst)) {
					//数据加载失败
					handler.sendMessage(handler.obtainMessage(2));
				} else if (rst.resultCode == 2) {
					//网络异常
					handler.sendMessage(handler.obtainMessage(0));
				} else {
					handler.sendMessage(handler.obtainMessage(1));
				}
			}
		}).start();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				UIHelper.showToast("网络异常");
				showState(error_lin);
				break;
			case 1:
				// A reply after the fragment is detached is dropped without touching views.
				if (getActivity() == null) {
					break;
				}
				showState(teacher_linear);
				teacherBeansAllList.clear();
				// The buffer is copied into the kept list, so a later request clearing the buffer
				// does not clear this one.
				teacherBeansAllList.addAll(teacherBeansAllList2);
				setValues(teacherBeansAllList.get(0));
				break;
			case 2:
				UIHelper.showToast("数据加载失败");
				showState(error_lin3);
				break;
			}
		}
	};

	/** The profile, the first experience entries and the first evaluations, in the rows their lists use. */
	private void setValues(SS_Teacher_AllBean teacher) {
		name_tv.setText(teacher.getResult().getRealname());
		// For example a schoolage of 5 reads 教龄5年.
		schoolage_tv.setText("教龄" + teacher.getResult().getSchoolage() + "年");
		subjects_tv.setText(teacher.getResult().getSubjects());
		intro_tv.setText(teacher.getResult().getIntro());

		// Rows from an earlier load are removed first so a retry does not duplicate them.
		jingli_lin.removeAllViews();
		if (teacher.getResult().getExperience() != null) {
			MoreJingliListAdapter jingliAdapter = new MoreJingliListAdapter(getActivity(), teacher.getResult().getExperience());
			// Rows come from the adapter's getView with no recycled view, capped at SHOW_COUNT;
			// with five entries only the first three appear.
			for (int i = 0; i < jingliAdapter.getCount() && i < SHOW_COUNT; i++) {
				jingli_lin.addView(jingliAdapter.getView(i, null, jingli_lin));
			}
		}

		pinjia_lin.removeAllViews();
		if (teacher.getComments() != null) {
			// The heading counts every comment though only the first three are listed, so seven
			// comments read 学生评价(7) over three rows. When comments is null the heading keeps its
			// earlier text.
			pinjia_tv.setText("学生评价(" + teacher.getComments().size() + ")");
			MyEvaluateListviewAdapter pinjiaAdapter = new MyEvaluateListviewAdapter(getActivity(), teacher.getComments());
			for (int i = 0; i < pinjiaAdapter.getCount() && i < SHOW_COUNT; i++) {
				pinjia_lin.addView(pinjiaAdapter.getView(i, null, pinjia_lin));
			}
		}
	}
}
