/*
 * First step of a password reset. It checks connectivity and the phone number format, then asks
 * ShowServiceImpl on a worker thread to send a verification code of type "2". On success it opens
 * Forget_B_Activity with the phone and an activity_flag of "Forget_A_Activity", and then finishes.
 * Forget_B_Activity checks that flag to decide whether to request a code when it starts.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.ixdevan.entity.SS_UserBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.UIHelper;
import com.ixdevan.utils.VerifyUtil;

/**
 * 忘记密码第一步
 * 
 */
public class Forget_A_Activity extends Activity {
	private RelativeLayout back_layout;//返回
	private EditText phone_ed;//手机号
	private Button forget_a_but;//下一步按钮
	
	/**
	 * Carries the phone and code type into the service call; it is filled only after both checks
	 * pass.
	 */
	private SS_UserBean userBean = new SS_UserBean();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_forget_a);
		init();
	}

	private void init() {
		phone_ed = (EditText)findViewById(R.id.forget_a_phone_ed);
		back_layout = (RelativeLayout) findViewById(R.id.forget_a_back_layout);
		back_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Forget_A_Activity.this.finish();
			}
		});
		
		forget_a_but = (Button)findViewById(R.id.forget_a_but);
		forget_a_but.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks run in order, connectivity first, then the phone format; the first
				// failure only shows a toast and nothing is sent.
				if(!NetworkUtils.isConnect(Forget_A_Activity.this)){
					UIHelper.showToast("请检查您的网络连接状态");
				}else if(!VerifyUtil.isPhoneNumber(phone_ed.getText().toString().trim())){
					UIHelper.showToast("请输入正确格式的手机号码");
				}else{
					userBean.setTel(phone_ed.getText().toString().trim());
					userBean.setType("2");//验证码类型: '2'找回密码验证码
					yzm_request();
				}
			}
		});
	}
	
	//获取验证码
		private void yzm_request() {
			new Thread(new Runnable() {

				@Override
				public void run() {
					// Posts 2 when checkAvailable fails, 0 when resultCode is 2, and 1 otherwise.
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
		
		/**
		 * Created on the main thread with the activity, so the success case can start the next
		 * screen and read the EditText.
		 */
		private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:// 网络异常
					UIHelper.dismissProDialog();
					UIHelper.showToast("网络异常");
					break;
				case 1://验证码发送成功
					UIHelper.showToast("验证码发送成功");
					Intent intent = new Intent(Forget_A_Activity.this, Forget_B_Activity.class);
					// The phone is read again from the field rather than from userBean, so it
					// matches what the user sees at the moment of success.
					intent.putExtra("phone", phone_ed.getText().toString().trim());
					intent.putExtra("activity_flag", "Forget_A_Activity");
					startActivity(intent);
					Forget_A_Activity.this.finish();
					break;
				case 2://验证码发送失败
					UIHelper.showToast("验证码发送失败");
					break;
				default:
					break;
				}
			}
		};
}
