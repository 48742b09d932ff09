/*
 * Lets the user change their login password after an SMS code check, using the phone number stored
 * under "tel" in the "ms_setting" preferences. A send-code click starts a 60-second countdown and
 * a background request, and a submit click checks the form and starts a second background request.
 * Both worker threads only post numbered messages to the handler, which shows toasts and closes
 * the progress dialog on the main thread. One userBean carries the phone number, password and SMS
 * code across both requests.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.UIHelper;

public class UpdatePwdActivity extends Activity implements OnClickListener{

private EditText yzm_ed, pwd_ed, pwd_ed2;
private Button getyzm_but, updatepwd_but;
private CodeTimeUtils codeTimeUtils;
private TextView phone_tv;
private RelativeLayout back_layout;
private SharedPreferences preferences;
private String phone;
/**
 * One bean serves both requests and is written from worker threads as well as the main thread; the
 * submit check reads its sms code.
 */
private SS_UserBean userBean = new SS_UserBean();



	//获取UI主线程传递的handle消息
		private Handler handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
				case 1:
					UIHelper.showToast("验证码发送成功");//请求成功
					break;
				case 2:
					UIHelper.showToast("验证码发送失败");//请求失败
					break;
				case 3:
					UIHelper.dismissProDialog();//隐藏dialog
					UIHelper.showToast("修改密码成功");//请求成功
					break;
				case 4:
					UIHelper.dismissProDialog();//隐藏dialog
					UIHelper.showToast("修改密码失败");//请求失败
					break;
				case 0:
					UIHelper.dismissProDialog();//隐藏dialog
					UIHelper.showToast("网络异常");//请求返回异常
					break;
				default:
					break;
				}
			};
		};
		
	
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.activity_updatepwd);
	UIHelper.init(this);
	// init must run before the setText below, because init is what assigns phone_tv.
	init();
	
	preferences=this.getSharedPreferences("ms_setting", this.MODE_PRIVATE);
	phone = SharePreferenceUtil.getStringValue(preferences, "tel");
	
	phone_tv.setText("已绑定手机号："+phone);
}

@Override
protected void onDestroy() {
	// Cancelling stops pending ticks from touching the button after the activity is gone.
	if (codeTimeUtils != null) {
		codeTimeUtils.cancel();
	}
	super.onDestroy();
}



private void init() {
	back_layout = (RelativeLayout) findViewById(R.id.updatepwd_back_layout);
	back_layout.setOnClickListener(this);
	getyzm_but = (Button) findViewById(R.id.updatepwd_getyzm_but);
	getyzm_but.setOnClickListener(this);
	updatepwd_but = (Button) findViewById(R.id.updatepwd_but);
	updatepwd_but.setOnClickListener(this);
	
	phone_tv = (TextView) findViewById(R.id.updatepwd_phone_tv);
	yzm_ed = (EditText) findViewById(R.id.updatepwd_yzm_ed);
	pwd_ed = (EditText) findViewById(R.id.updatepwd_pwd_ed);
	pwd_ed2 = (EditText) findViewById(R.id.updatepwd_pwd_ed2);
	
}

@Override
public void onClick(View v) {
	switch (v.getId()) {
	case R.id.updatepwd_back_layout:
		finish();
		break;
		
	case R.id.updatepwd_getyzm_but:
		// With no bound number there is nothing to send a code to, so neither the timer nor the
		// request starts.
		if(phone==null||phone.equals("")){
			UIHelper.showToast("请先绑定手机号码");
		}else{
			if (!NetworkUtils.isConnect(getApplicationContext())) {
				UIHelper.showToast("请检查您的网络连接状态");
			} else {
				// 60000 ms with 1000 ms ticks gives about sixty countdown labels. The timer starts
				// before the request, so the button stays locked even if sending fails.
				codeTimeUtils=new CodeTimeUtils(60000, 1000);
				codeTimeUtils.start();
				yzm_request();//验证码提交
			}
		}
		break;
	case R.id.updatepwd_but:
		if (!NetworkUtils.isConnect(getApplicationContext())) {
			UIHelper.showToast("请检查您的网络连接状态");
		} else {
			// The checks run in order and stop at the first failure: the code, then a non-empty
			// password, then a matching confirmation. Each value is trimmed before it is compared.
			if (!yzm_ed.getText().toString().trim().equals(userBean.getSms_code())) {
				UIHelper.showToast("验证码不正确");
			} 
			else if (TextUtils.isEmpty(pwd_ed.getText().toString().trim())) {
				UIHelper.showToast("请输入密码");
			} 
			else if (!pwd_ed2.getText().toString().trim().equals(pwd_ed.getText().toString().trim())) {
				UIHelper.showToast("两次输入密码不一致");
			} 
			else {
				// The phone number is set again because the same bean is reused across both
				// requests.
				userBean.setTel(phone);
				userBean.setPassword(pwd_ed.getText().toString().trim());
				UIHelper.showProDialog(this, "正在提交信息");// 提交数据加载框
				updatePwd_request();//提交修改密码
			}
		}
		break;
	}
}

	//动态启动请求数据，修改密码的线程
		protected void updatePwd_request() {
			new Thread(new Runnable() {
				@Override
				public void run() {
					ShowService.Result rst = ShowServiceImpl.getThis().updatePwd_withObj(userBean);
					// An unavailable result maps to 4, resultCode 2 maps to 0, and any other
					// result counts as success (3).
					if (!ShowService.checkAvailable(rst)) {
						handler.sendMessage(handler.obtainMessage(4));// 请求失败
					} else {
							if (rst.resultCode == 2) {// 请求返回异常
								handler.sendMessage(handler.obtainMessage(0));
							} else {// 请求获取数据成功
								handler.sendMessage(handler.obtainMessage(3));
							}
					}
				}
			}).start(); 
		}
		
		
		//动态启动请求数据，获取验证码的线程
		protected void yzm_request() {
			new Thread(new Runnable() {
				@Override
				public void run() {
					userBean.setTel(phone);
					userBean.setType("3");
					ShowService.Result rst = ShowServiceImpl.getThis().yzm_withObj(userBean);
					if (!ShowService.checkAvailable(rst)) {
						handler.sendMessage(handler.obtainMessage(2));// 请求失败
					} else {
							if (rst.resultCode == 2) {// 请求返回异常
								handler.sendMessage(handler.obtainMessage(0));
							} else {// 请求获取数据成功
								handler.sendMessage(handler.obtainMessage(1));
							}
					}
				}
			}).start(); 
		}
		
		
		//获取验证码计时器
		class CodeTimeUtils extends CountDownTimer {

		public CodeTimeUtils(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {
			getyzm_but.setText("发送验证码");
			getyzm_but.setEnabled(true);
			getyzm_but.setBackgroundResource(R.drawable.forgetpwd_yzm_bg);
		}
		@Override
		public void onTick(long millisUntilFinished) {
			getyzm_but.setEnabled(false);
			getyzm_but.setBackgroundResource(R.drawable.forgetpwd_yzm_off_bg);
			// Integer division drops the fraction, so 59400 ms left shows "59秒后重新获取". Each tick
			// also re-disables the button and swaps its background until onFinish restores both.
			getyzm_but.setText(millisUntilFinished / 1000 + "秒后重新获取");
		}
		
	}
}
