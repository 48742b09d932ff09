/*
 * Lists one teacher's experience entries, using the id in the c_uid extra of the starting intent.
 * When the id is non-empty and the network is up, onCreate shows a progress dialog and
 * jingli_list_request fetches the teacher detail on a new thread into teacherBeansAllList2. The
 * thread then posts a code to handler, which runs on the thread that created the activity. The
 * handler dismisses the dialog and either shows a toast or copies the results into
 * teacherBeansAllList and binds the first bean's experience list to the ListView. An empty id
 * loads nothing and leaves the list blank.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ixdevan.adapter.MoreJingliListAdapter;
import com.ixdevan.entity.SS_TeacherBean;
import com.ixdevan.entity.SS_Teacher_AllBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class MoreJingLiActivity extends Activity {
	private ListView listView;
	private RelativeLayout back_rel;
	private String uid;
	private MoreJingliListAdapter adapter;

	private SS_TeacherBean teacherBean = new SS_TeacherBean();
	private List<SS_Teacher_AllBean> teacherBeansAllList = new ArrayList<SS_Teacher_AllBean>();
	private List<SS_Teacher_AllBean> teacherBeansAllList2 = new ArrayList<SS_Teacher_AllBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_morejingli);
		UIHelper.init(this);
		init();
		Intent intent = getIntent();
		uid = intent.getExtras().getString("c_uid");
		if (!uid.equals("")) {
			if (!NetworkUtils.isConnect(getApplicationContext())) {
				UIHelper.showToast("请检查您的网络连接状态");
			} else {
				UIHelper.showProDialog(this,"数据加载中");
				jingli_list_request();
			}
		}
	}

	private void init() {
		listView = (ListView) findViewById(R.id.morejingli_listview);
		back_rel = (RelativeLayout) findViewById(R.id.morejingli_back_layout);
		back_rel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void jingli_list_request() {
		new Thread(new Runnable() {
			public void run() {
				teacherBean.setUid(uid);
				// Emptied before the call so the list holds only what this request adds.
				teacherBeansAllList2.clear();
				ShowService.Result rst = ShowServiceImpl.getThis()
						.teacher_detail_withObj(teacherBean,
								teacherBeansAllList2);
				// Codes sent to handler: 2 when checkAvailable rejects the result, 0 when
				// resultCode is 2 (shown as a network error), and 1 otherwise.
				if (!ShowService.checkAvailable(rst)) {
					handler.sendMessage(handler.obtainMessage(2));
				} else if (rst.resultCode == 2) {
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
				UIHelper.dismissProDialog();
				break;
			case 1:
				UIHelper.dismissProDialog();
				teacherBeansAllList.clear();
				teacherBeansAllList.addAll(teacherBeansAllList2);
				// Only the first bean is shown: its experience list becomes the adapter's data,
				// and an empty one just produces a toast.
				if(teacherBeansAllList.get(0).getResult().getExperience().size()>0){
					adapter = new MoreJingliListAdapter(getApplicationContext(), teacherBeansAllList.get(0).getResult().getExperience());
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}else{
					UIHelper.showToast("获取数据成功");
				}
				break;
			case 2:
				UIHelper.dismissProDialog();
				UIHelper.showToast("数据加载失败");
				break;
			}
		}
	};
}
