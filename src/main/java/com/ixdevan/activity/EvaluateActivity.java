/*
 * Shows a teacher's overall rating and list of comments for the teacher id passed in the "c_uid"
 * extra. onCreate binds the views, then, if the id is non-empty and the network is up, shows a
 * progress dialog and starts a worker thread. The worker fills commentBeansList2 through the
 * service and posts message 0, 1 or 2 to handler. On 1, the handler copies the entries into
 * commentBeansList on the main thread, binds the first entry's comments to the list and fills the
 * four rating rows with setTopValues.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevan.adapter.MyEvaluateListviewAdapter;
import com.ixdevan.entity.SS_TeacherBean;
import com.ixdevan.entity.SS_commentAllBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 老师评价列表页面
 *
 */
public class EvaluateActivity extends Activity {
	//总评分本
	private RatingBar rating_a,rating_b,rating_c,rating_d;
	//打分TextView
	private TextView rating_tv_a,rating_tv_b,rating_tv_c,rating_tv_d;
	//返回按钮
	private RelativeLayout back_rel;
	//评价列表
	private ListView listView;
	/**
	 * Reused for each request, and only its uid is set before the service call.
	 */
	private SS_TeacherBean teacherBean=new SS_TeacherBean();
	//老师id
	private String uid;
	//适配器
	private MyEvaluateListviewAdapter adapter;
	//数据源
	private List<SS_commentAllBean> commentBeansList=new ArrayList<SS_commentAllBean>();
	//数据源
	private List<SS_commentAllBean> commentBeansList2=new ArrayList<SS_commentAllBean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_evaluate);
		UIHelper.init(this);
		init();
		Intent intent=getIntent();
		// A null or empty id skips the request, so the ratings and list keep their layout
		// defaults.
		uid=intent.getExtras().getString("c_uid");
		if (uid!=null&&!uid.equals("")) {
			// When offline, only a toast is shown and no request is made; nothing retries later.
			if (!NetworkUtils.isConnect(getApplicationContext())) {
				UIHelper.showToast("请检查您的网络连接状态");
			}else {
				// Each handler case (0, 1 and 2) dismisses this dialog, so every outcome of the
				// request closes it.
				UIHelper.showProDialog(EvaluateActivity.this, "数据加载中");
				//老师评价列表请求的方法
				evaluate_list_request();
			}
		}
	}
	/**
	 * 控件初始化
	 */
	private void init() {
		// The ids are offset: rating_b is bound to evaluate_rating_a, rating_c to
		// evaluate_rating_b, and so on; the text views follow the same pattern.
		rating_a=(RatingBar) findViewById(R.id.evaluate_rating_a_a);
		rating_b=(RatingBar) findViewById(R.id.evaluate_rating_a);
		rating_c=(RatingBar) findViewById(R.id.evaluate_rating_b);
		rating_d=(RatingBar) findViewById(R.id.evaluate_rating_c);
		rating_tv_a=(TextView)findViewById(R.id.evaluate_tv_a);
		rating_tv_b=(TextView)findViewById(R.id.evaluate_rating_tv_a);
		rating_tv_c=(TextView)findViewById(R.id.evaluate_rating_tv_b);
		rating_tv_d=(TextView)findViewById(R.id.evaluate_rating_tv_c);
		listView=(ListView)findViewById(R.id.evaluate_listview);
		back_rel=(RelativeLayout)findViewById(R.id.evaluate_back_layout);
		back_rel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	/**
	 * 设置顶部信息
	 */
	private void setTopValues(){
		// Called only from handler case 1, after commentBeansList has at least one entry. Each
		// score string is shown as a number of stars plus "分". An empty string shows 0 and "0.0分".
		// For example, "4.5" sets the bar to 4.5 and the text to "4.5分".
		if (commentBeansList.get(0).getResult().size()>0) {
			if (!commentBeansList.get(0).getResult().get(0).getScore().equals("")) {
				rating_a.setRating(Float.parseFloat(commentBeansList.get(0).getResult().get(0).getScore()));
				rating_tv_a.setText(commentBeansList.get(0).getResult().get(0).getScore()+"分");
			}else {
				rating_a.setRating(0);
				rating_tv_a.setText("0.0分");
			}
			//其他评分
			if (!commentBeansList.get(0).getResult().get(0).getScore1().equals("")) {
				rating_b.setRating(Float.parseFloat(commentBeansList.get(0).getResult().get(0).getScore1()));
				rating_tv_b.setText(commentBeansList.get(0).getResult().get(0).getScore1()+"分");
			}else {
				rating_b.setRating(0);
				rating_tv_b.setText("0.0分");
			}
			//其他评分2
			if (!commentBeansList.get(0).getResult().get(0).getScore2().equals("")) {
				rating_c.setRating(Float.parseFloat(commentBeansList.get(0).getResult().get(0).getScore2()));
				rating_tv_c.setText(commentBeansList.get(0).getResult().get(0).getScore2()+"分");
			}else {
				rating_c.setRating(0);
				rating_tv_c.setText("0.0分");
			}
			//其他评分3
			if (!commentBeansList.get(0).getResult().get(0).getScore3().equals("")) {
				rating_d.setRating(Float.parseFloat(commentBeansList.get(0).getResult().get(0).getScore3()));
				rating_tv_d.setText(commentBeansList.get(0).getResult().get(0).getScore3()+"分");
			}else {
				rating_d.setRating(0);
				rating_tv_d.setText("0.0分");
			}
		}else {
			// This branch resets only the texts, so the bars keep whatever rating they already
			// had.
			rating_tv_a.setText("0.0分");
			rating_tv_b.setText("0.0分");
			rating_tv_c.setText("0.0分");
			rating_tv_d.setText("0.0分");
		}
	}
	/**
	 * 消息处理器
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// The codes come from evaluate_list_request. 0 means resultCode 2 (network error), 1
			// means success and 2 means checkAvailable rejected the result.
			switch (msg.what) {
			case 0:
				UIHelper.showToast("网络异常");
				UIHelper.dismissProDialog();
				break;
			case 1:
				UIHelper.dismissProDialog();
				// The worker thread writes only commentBeansList2, and its entries are copied here
				// on the main thread before any view reads them.
				commentBeansList.clear();
				commentBeansList.addAll(commentBeansList2);
				// The first entry holds both the comment list shown below and the scores read by
				// setTopValues.
				if (commentBeansList.get(0).getComments().size()>0) {
					adapter=new MyEvaluateListviewAdapter(EvaluateActivity.this, commentBeansList.get(0).getComments());
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}else{
					UIHelper.showToast("暂无更多评价");
				}
				// Runs even when there are no comments, so the score rows are updated in both
				// branches.
				setTopValues();
				break;
			case 2:
				UIHelper.dismissProDialog();
				UIHelper.showToast("数据加载失败");
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 老师评价列表请求的方法
	 */
	private void evaluate_list_request() {
		// The service call blocks, so it runs off the main thread. The handler was created on the
		// main thread and carries the result back there.
		new Thread(new Runnable() {
			@Override
			public void run() {
				teacherBean.setUid(uid);
				// Cleared first so that the service fills the list from scratch instead of
				// appending to an earlier result.
				commentBeansList2.clear();
				ShowService.Result rst=ShowServiceImpl.getThis().evaluate_list_withObj(teacherBean, commentBeansList2);
				if (!ShowService.checkAvailable(rst)) {
					handler.sendMessage(handler.obtainMessage(2));
				} else {
					if (rst.resultCode==2) {
						handler.sendMessage(handler.obtainMessage(0));
					} else {
						handler.sendMessage(handler.obtainMessage(1));
					}
				}
			}
		}).start();
	}
}
