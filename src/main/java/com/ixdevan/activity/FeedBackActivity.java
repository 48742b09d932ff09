/*
 * Feedback form that sends a message and contact details together with the user id stored in
 * "ms_setting". The submit button checks, in order, the login state, the network and that both
 * trimmed fields are non-empty. It then shows a dialog and starts a worker thread that calls
 * app_yijian_withObj. The handler turns the posted code 0, 1 or 2 into a toast and clears both
 * fields on success. A text watcher keeps a remaining-character count based on 300.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevan.entity.SS_UserBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.IsLoginUtils;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.UIHelper;

/**
 * @desc app意见反馈页面
 *
 */
public class FeedBackActivity extends Activity{
	//意见反馈编辑框
	private EditText yijian_ed;
	//联系方式
	private EditText lianxi_ed;
	//字数显示
	private TextView zishu_tv;
	//提交按钮
	private Button feedback_but;
	//返回按钮
	private RelativeLayout back_layout;
	//文件本类
	private SharedPreferences preferences;
	//登录信息文件本
	private SharedPreferences preferences_login;
	//用户id
	private String uid;
	/**
	 * Reused across submissions, with its fields overwritten before each request.
	 */
	private SS_UserBean userBean=new SS_UserBean();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_feedback);
		UIHelper.init(this);
		//控件初始化
		init();
		preferences=getSharedPreferences("ms_setting", MODE_PRIVATE);
		// uid is read only here, while the login check re-reads preferences on every click.
		uid=SharePreferenceUtil.getStringValue(preferences, "id");
	}

	/**
	 * 控件初始化，绑定监听器
	 */
	private void init() {
		//返回按钮
		back_layout=(RelativeLayout)findViewById(R.id.feedback_back_layout);
		//返回按钮监听器
		back_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		}); 
		//提交按钮
		feedback_but=(Button)findViewById(R.id.feedback_but);
		feedback_but.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Fetched again on each click so the login check sees the current stored state.
				preferences_login=getSharedPreferences("ms_setting", MODE_PRIVATE);
				//用户是否登录
				if (!IsLoginUtils.isLogin(preferences_login)) {
					UIHelper.showToast("你还没有登录,请先登录");
				} else{
					if (!NetworkUtils.isConnect(FeedBackActivity.this)) {
						UIHelper.showToast("请检查您的网络连接状态");
					}else if (TextUtils.isEmpty(yijian_ed.getText().toString().trim())) {
						UIHelper.showToast("请输入反馈内容");
					}else if (TextUtils.isEmpty(lianxi_ed.getText().toString().trim())) {
						UIHelper.showToast("请输入联系方式");
					} else{
						UIHelper.showProDialog(FeedBackActivity.this, "数据加载中");
						app_yijian_request();
					}
				}
			}
		});
		//字数显示
		zishu_tv=(TextView)findViewById(R.id.feedback_zishu_tv);
		//意见反馈编辑框
		yijian_ed=(EditText) findViewById(R.id.feedback_yijian_ed);
		yijian_ed.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				//字数限制
				if (yijian_ed.getText().toString().trim().equals("")||yijian_ed.getText().toString().trim()==null) {
					zishu_tv.setText("300字");
				}else {
					int zishu_count=yijian_ed.getText().toString().trim().length();
					zishu_tv.setText((300-zishu_count)+"字");
				}
			}
		});
		// Found after the click listener is attached, which works because the listener reads this
		// field only when clicked.
		lianxi_ed=(EditText) findViewById(R.id.feedback_yijian_ed2);
	}
	
	/**
	 * 消息处理器
	 */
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
				// Clearing the text fires afterTextChanged, which resets the counter to "300字".
				yijian_ed.setText("");
				lianxi_ed.setText("");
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
	 * app 反馈意见请求
	 */
	private void app_yijian_request() {
		// The worker reads both fields' text when it starts, so edits made after submitting are
		// not sent.
		new Thread(new Runnable() {
			@Override
			public void run() {
				userBean.setUserid(uid);
				userBean.setInfo(yijian_ed.getText().toString().trim());
				userBean.setContact(lianxi_ed.getText().toString().trim());
				ShowService.Result rst=ShowServiceImpl.getThis().app_yijian_withObj(userBean);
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
