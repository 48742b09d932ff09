/*
 * Collects three star ratings and a written comment for the order id "oid" taken from the intent.
 * The submit button checks the network, then that every bar has at least one whole star, then that
 * the text is non-empty. After that it shows a dialog and starts a worker thread. The thread fills
 * userBean with the user id from "ms_setting", the ratings, the trimmed text and type "1", then
 * calls evaluate_withObj. The outcome is posted as 0, 1 or 2 to handler, which closes the screen
 * on success.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import com.ixdevan.entity.SS_UserBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.UIHelper;

/**
 * @desc 老师评价
 *
 */
public class EvaluateEditActivity extends Activity {
	//打分控件
	private RatingBar ratingBar_a,ratingBar_b,ratingBar_c;
	//评价内容
	private EditText evaluate_ed;
	//提交按钮
	private Button evaluate_but;
	//文件本类
	private SharedPreferences preferences;
	//返回按钮
	private RelativeLayout back_rel;
	//用户id
	private String uid;
	/**
	 * Order id from the intent extra "oid"; it stays null if the extra is absent.
	 */
	private String oid;
	private SS_UserBean userBean=new SS_UserBean();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_evaluate_edit);
		
		//控件初始化
		init();
		UIHelper.init(this);
		oid=getIntent().getStringExtra("oid");
		TextUtils.isEmpty(oid);
		preferences=getSharedPreferences("ms_setting", MODE_PRIVATE);
		// The user id is read once when the screen opens, under key "id".
		uid=SharePreferenceUtil.getStringValue(preferences, "id");
	}

	/**
	 * 控件初始化，绑定监听器
	 */
	private void init() {
		back_rel=(RelativeLayout)findViewById(R.id.evaluate_b_back_layout);
		back_rel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		//打分
		ratingBar_a=(RatingBar)findViewById(R.id.evaluate_b_rating_a);
		//打分1
		ratingBar_b=(RatingBar)findViewById(R.id.evaluate_b_rating_b);
		//打分2
		ratingBar_c=(RatingBar)findViewById(R.id.evaluate_b_rating_c);
		//评价内容
		evaluate_ed=(EditText) findViewById(R.id.evaluate_b_pingjia_ed);
		//提交按钮
		evaluate_but=(Button)findViewById(R.id.evaluate_b_but);
		evaluate_but.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!NetworkUtils.isConnect(EvaluateEditActivity.this)) {
					UIHelper.showToast("请检查您的网络连接状态");
				} else{
					// The cast truncates, so a rating of 0.5 becomes 0 and is rejected. Each bar
					// needs at least 1.0.
					if ((int)ratingBar_a.getRating()<=0||(int)ratingBar_b.getRating()<=0||(int)ratingBar_c.getRating()<=0) {
						UIHelper.showToast("请先打分");
					}else if (evaluate_ed.length()<=0) {
						UIHelper.showToast("请说点什么吧");
					}else {
						UIHelper.showProDialog(EvaluateEditActivity.this, "提交中");
						evaluate_reques();
					}
				}
			}
		});
	}
	
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				UIHelper.showToast("网络异常");
				UIHelper.dismissProDialog();
				break;
			case 1:
				UIHelper.dismissProDialog();
				UIHelper.showToast("提交成功");
				// Only success closes the screen. On failure the input stays so the user can
				// submit again.
				finish();
				break;
			// Falls through to default, which only breaks.
			case 2:
				UIHelper.showToast("提交失败");
				UIHelper.dismissProDialog();
			default:
				break;
			}
		}
	};
	
	/**
	 * 评价请求的方法
	 */
	private void evaluate_reques() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				userBean.setUserid(uid);
				userBean.setOid(oid);
				// getRating returns a float, so three stars are sent as "3.0".
				userBean.setScore1(String.valueOf(ratingBar_a.getRating()));
				userBean.setScore2(String.valueOf(ratingBar_b.getRating()));
				userBean.setScore3(String.valueOf(ratingBar_c.getRating()));
				userBean.setInfo(evaluate_ed.getText().toString().trim());
				userBean.setType("1");
				ShowService.Result rst=ShowServiceImpl.getThis().evaluate_withObj(userBean);
				if (!ShowService.checkAvailable(rst)) {
					handler.sendMessage(handler.obtainMessage(2));
				} else {
					// resultCode 2 maps to the network-error message 0; any other available result
					// counts as success.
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
