/*
 * Books a chosen number of lessons for one order on a chosen date. The order id and the lesson
 * limit come from the launching intent. Two image buttons step a text counter, and a date picker
 * fills the time field. On confirm, the input is checked and copied into userBean, and a worker
 * thread sends the booking. The thread reports the outcome to the UI-thread handler as message
 * code 0, 1 or 2. The handler dismisses the progress dialog, shows a toast, and closes the screen
 * on success.
 */
package com.ixdevan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevan.entity.SS_UserBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.TimeUtil;
import com.ixdevan.utils.UIHelper;
import com.ixdevan.view.MonPickerDialog;

import java.util.Calendar;

public class YueKeDetailsActivity extends Activity implements OnClickListener {

	private RelativeLayout back_layout,time_layout;
	private Button ok_but;
	private ImageView left_img,right_img;
	private TextView mid_tv,time_tv;
	/**
	 * Request payload reused for every confirm; its fields are filled on the UI thread just before
	 * the worker thread that reads them is started.
	 */
	private SS_UserBean userBean=new SS_UserBean();
	/**
	 * Both come from intent extras; total_num is compared as text with the counter, never parsed.
	 */
	private String oid,total_num;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_yuekedetails);
		UIHelper.init(this);
		init();
		Intent intent=getIntent();
		oid=intent.getStringExtra("oid");
		total_num=intent.getStringExtra("total_num");
	}

	private void init() {
		back_layout=(RelativeLayout)findViewById(R.id.yuekedetails_back_layout);
		back_layout.setOnClickListener(this);
		ok_but=(Button)findViewById(R.id.yuekedetails_but);
		ok_but.setOnClickListener(this);
		time_layout=(RelativeLayout)findViewById(R.id.yuekedetails_time_layout);
		time_layout.setOnClickListener(this);
		left_img=(ImageView)findViewById(R.id.yuekedetails_img_left);
		left_img.setOnClickListener(this);
		right_img=(ImageView)findViewById(R.id.yuekedetails_img_right);
		right_img.setOnClickListener(this);
		mid_tv=(TextView)findViewById(R.id.yuekedetails_tv_mid);
		time_tv=(TextView)findViewById(R.id.yuekedetails_time_tv);
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yuekedetails_back_layout:
			finish();
			break;
		case R.id.yuekedetails_time_layout:
			showDatePicker();
			break;
		case R.id.yuekedetails_img_left:
			// Decrements only while the shown text is not exactly "1", so "3" becomes "2" and "1"
			// stays; the text must hold digits or parseInt throws.
			if(!mid_tv.getText().toString().trim().equals("1")){
				int shuliang_a=Integer.parseInt(mid_tv.getText().toString().trim());
				mid_tv.setText(String.valueOf(shuliang_a-1));
			}
			break;
		case R.id.yuekedetails_img_right:
			// The cap is a string match, so once the counter reads the same text as total_num
			// further increments are refused with a toast.
			if(mid_tv.getText().toString().trim().equals(total_num)){
				UIHelper.showToast("该课程的课时已满");
			}else {
				int shuliang_b=Integer.parseInt(mid_tv.getText().toString().trim());
				mid_tv.setText(String.valueOf(shuliang_b+1));
			}
			break;
		case R.id.yuekedetails_but:
			if(!NetworkUtils.isConnect(YueKeDetailsActivity.this)){
				UIHelper.showToast("请检查您的网络连接状态");
			}else if(TextUtils.isEmpty(time_tv.getText().toString().trim())){
				UIHelper.showToast("请选择上课时间");
			}else if(TimeUtil.isRiQi(time_tv.getText().toString().trim()+" 00:00:00")){
				UIHelper.showToast("选择上课时间不符合要求");
			}else {
				UIHelper.showProDialog(YueKeDetailsActivity.this, "正在约课");
				userBean.setOid(oid);
				userBean.setDttime(time_tv.getText().toString().trim());
				userBean.setNum(mid_tv.getText().toString().trim());
				about_course_set_request();
			}
			break;
		default:
			break;
		}
	}
	private void showDatePicker() {
		final Calendar localCalendar = Calendar.getInstance();
		// Seeds the picker from the date already shown, so reopening it starts at the last choice.
		localCalendar.setTime(TimeUtil.strToDate("yyyy-MM-dd", time_tv.getText().toString()));
		Dialog localDialog = new MonPickerDialog(this, new DatePickerDialog.OnDateSetListener(){
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		localCalendar.set(Calendar.YEAR, year);
		// monthOfYear is zero-based like Calendar.MONTH, so it is stored without adjustment.
		localCalendar.set(Calendar.MONTH, monthOfYear);
		localCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		time_tv.setText(TimeUtil.clanderTodatetime(localCalendar, "yyyy-MM-dd"));
		}
		}, localCalendar.get(Calendar.YEAR), localCalendar.get(Calendar.MONTH), localCalendar.get(Calendar.DAY_OF_MONTH));
		localDialog.show();

	}
	
	/**
	 * Built as a field while the activity is constructed on the main thread, so messages from the
	 * worker run on the UI thread. Code 0 means network error, 1 means success and finishes the
	 * screen, and 2 means failure.
	 */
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
				UIHelper.showToast("约课成功");
				finish();
				break;
			case 2:
				UIHelper.dismissProDialog();
				UIHelper.showToast("约课失败");
				break;

			default:
				break;
			}
		}

	};
	private void about_course_set_request(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				ShowService serviceImpl = ShowServiceImpl.getThis();
				ShowService.Result rst = serviceImpl.about_course_set_withObj(userBean);
				// Availability is checked first, so a result that fails checkAvailable reports
				// failure even if its resultCode is 2.
				if (!ShowService.checkAvailable(rst)) {
					handler.sendMessage(handler.obtainMessage(2));// 失败。
				} else if (rst.resultCode == 2) {
					handler.sendMessage(handler.obtainMessage(0));// 网络异常。
				}
				else {
					handler.sendMessage(handler.obtainMessage(1));// 成功。
				}
			}
		}).start();
	}
	
}
