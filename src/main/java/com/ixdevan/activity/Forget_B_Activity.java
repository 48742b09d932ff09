/*
 * Second step of a password reset, where the user enters the verification code and the new
 * password twice. onCreate starts a 60-second countdown that keeps the resend button disabled. It
 * reads the phone from the intent and requests a code when started by Forget_A_Activity. Code
 * requests and the password update both run on worker threads, share one userBean, and post codes
 * 0–4 to a single main-thread handler. Submission compares the typed code with
 * userBean.getSms_code() before sending the new password.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.ixdevan.entity.SS_UserBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.StringUtils;
import com.ixdevan.utils.UIHelper;

/**
 * 忘记密码第二步
 * 
 */
public class Forget_B_Activity extends Activity {
	private RelativeLayout back_layout;//返回
	private EditText yzm_ed;//验证码
	private EditText pwd_ed;//新密码
	private EditText pwd_ed2;//确认密码
	private Button yzm_but;//获取验证码
	private Button forget_b_but;//完成										
	
	private String phone;
	private SS_UserBean userBean = new SS_UserBean();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_forget_b);
		UIHelper.init(getApplicationContext());
		init();
		//开始60秒计时
		codeTimeUtils = new CodeTimeUtils(60000, 1000);
		codeTimeUtils.start();
		Intent intent = getIntent();
		intent.getExtras().getString("phone");
		// Both extras are required: without extras, or without activity_flag, the calls below
		// throw. phone must be set before yzm_request, because the worker thread copies it into
		// userBean.
		phone = intent.getExtras().getString("phone");
		if(intent.getExtras().getString("activity_flag").equals("Forget_A_Activity")){
			yzm_request();
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelled so the countdown does not keep updating yzm_but after the activity is
		// destroyed.
		if (codeTimeUtils != null) {
			codeTimeUtils.cancel();
		}
		super.onDestroy();
	}

	private void init() {
		yzm_ed = (EditText)findViewById(R.id.forget_b_yzm_ed);
		pwd_ed = (EditText)findViewById(R.id.forget_b_pwd_ed);
		pwd_ed2 = (EditText)findViewById(R.id.forget_b_pwd_ed2);
		back_layout = (RelativeLayout) findViewById(R.id.forget_b_back_layout);
		back_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Forget_B_Activity.this.finish();
			}
		});
		
		yzm_but = (Button)findViewById(R.id.forget_b_getyzm_but);
		yzm_but.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!NetworkUtils.isConnect(getApplicationContext())) {
					UIHelper.showToast("请检查您的网络连接状态");
				}else {
					// The countdown restarts before the request, so the button is disabled from
					// the first tick until onFinish.
					codeTimeUtils = new CodeTimeUtils(60000, 1000);
					codeTimeUtils.start();
					yzm_request();
				}
			}
		});
		
		forget_b_but = (Button)findViewById(R.id.forget_b_but);
		forget_b_but.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!NetworkUtils.isConnect(getApplicationContext())) {
					UIHelper.showToast("请检查您的网络连接状态");
				}else if(!yzm_ed.getText().toString().trim().equals(userBean.getSms_code())){
					UIHelper.showToast("验证码不正确");
				}else if(TextUtils.isEmpty(pwd_ed.getText().toString().trim()) || !StringUtils.isPasswordType(pwd_ed.getText().toString().trim())){
					UIHelper.showToast("密码长度6~16位，数字、字母至少包含两种");
				}else if(!pwd_ed2.getText().toString().trim().equals(pwd_ed.getText().toString().trim()) ){
					UIHelper.showToast("两次输入密码不一致");
				}else{
					// Tel is set again from phone so the update carries the number passed from the
					// first step.
					userBean.setTel(phone);
					userBean.setPassword(pwd_ed.getText().toString().trim());
					UIHelper.showProDialog(Forget_B_Activity.this, "正在提交信息");
					updatePwd_request();
				}
			}
		});
	}
	
	protected void updatePwd_request() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				ShowService.Result rst = ShowServiceImpl.getThis().updatePwd_withObj(userBean);
				// Posts 4 when checkAvailable fails, 0 when resultCode is 2, and 3 when the update
				// succeeds.
				if (!ShowService.checkAvailable(rst)) {// 错误
					handler.sendMessage(handler.obtainMessage(4));
				} else {
					if (rst.resultCode == 2) {// 网络异常
						handler.sendMessage(handler.obtainMessage(0));
					} else {// 成功
						handler.sendMessage(handler.obtainMessage(3));
					}
				}
			}
		}).start();

	}

	protected void yzm_request() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Tel and type "2" are set on the worker thread just before the call, on the same
				// userBean the submit check reads.
				userBean.setTel(phone);
				userBean.setType("2");//验证码类型: '2'找回密码验证码
				ShowService.Result rst = ShowServiceImpl.getThis().yzm_withObj(
						userBean);
				if (!ShowService.checkAvailable(rst)) {// 错误
					handler.sendMessage(handler.obtainMessage(2));
				} else {
					if (rst.resultCode == 2) {// 网络异常
						handler.sendMessage(handler.obtainMessage(0));
					} else {// 成功
						handler.sendMessage(handler.obtainMessage(1));
					}
				}
			}
		}).start();
	}

	private CodeTimeUtils codeTimeUtils;// 计时器

	/**
	 * Drives the resend button: disabled with a seconds countdown while running, and re-enabled
	 * with its original text when finished.
	 */
	class CodeTimeUtils extends CountDownTimer {

		public CodeTimeUtils(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			yzm_but.setText("发送验证码");
			yzm_but.setEnabled(true);
			yzm_but.setBackgroundResource(R.drawable.forgetpwd_yzm_bg);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Disabling on every tick keeps the button unclickable for the whole 60 seconds, even
			// if another timer was started.
			yzm_but.setEnabled(false);// 设成不可点击状态
			yzm_but.setBackgroundResource(R.drawable.forgetpwd_yzm_off_bg);
			yzm_but.setText(millisUntilFinished / 1000 + "秒后重新获取");
		}

	}

	/**
	 * Codes 0–2 come from code requests and 0, 3 and 4 from the password update. Only 0, 3 and 4
	 * dismiss the progress dialog, which the submit click shows. On success the fields are cleared
	 * and the screen closes.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 网络异常
				UIHelper.dismissProDialog();
				UIHelper.showToast("网络异常");
				break;
			case 1:// 验证码发送成功
				UIHelper.showToast("验证码发送成功");
				break;
			case 2:// 验证码发送失败
				UIHelper.showToast("验证码发送失败");
				break;
			case 3:// 提交成功
				UIHelper.dismissProDialog();
				UIHelper.showToast("修改密码成功");
				pwd_ed2.setText("");
				pwd_ed.setText("");
				yzm_ed.setText("");
				finish();
				break;
			case 4:// 提交失败
				UIHelper.dismissProDialog();
				UIHelper.showToast("修改密码失败");
				break;
			default:
				break;
			}
		}
	};
}
