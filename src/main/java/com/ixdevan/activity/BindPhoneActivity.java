/*
 * Binds a phone number to an account after checking an SMS verification code. It runs in one of
 * two modes, chosen by the "flag" extra of the launching intent. In "login" mode it takes
 * third-party account fields from the intent, and in "myset" mode it reads the user id from the
 * "ms_setting" preferences. Asking for a code starts a 60-second countdown on the send button and
 * posts a request on a worker thread. Binding first checks the typed code and phone against
 * umengBean, then runs that mode's request on a worker thread. Worker threads report to the
 * handler with message codes 0 to 4.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.ixdevan.entity.SS_UserBean;
import com.ixdevan.entity.SS_umengBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.UIHelper;
import com.ixdevan.utils.VerifyUtil;

public class BindPhoneActivity extends Activity implements View.OnClickListener {
	private RelativeLayout back_rel;
	private EditText phone_ed, yzm_ed;
	private Button yzm_but, bind_but;
	/**
	 * intent_flag holds "login" or "myset", copied from the intent's flag, and picks the code type
	 * and the bind request used later.
	 */
	private String uid_QQ, screen_name, profile_image_url, login_type,intent_flag;
	private String uid;
	private SS_umengBean umengBean = new SS_umengBean();
	private SS_UserBean userBean = new SS_UserBean();
	private SharedPreferences preferences;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 先 requestFeature ,然后再 setContentView(resLayoutId)
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bindphone);
		UIHelper.init(this);
		init();
		Intent intent = getIntent();
		// The launching intent must carry a non-null "flag" extra, or this equals call throws.
		if (intent.getStringExtra("flag").equals("login")) {
			uid_QQ = intent.getStringExtra("uid_QQ");
			screen_name = intent.getStringExtra("screen_name");
			profile_image_url = intent.getStringExtra("profile_image_url");
			login_type = intent.getStringExtra("login_type");
			intent_flag = "login";
		}else if (intent.getStringExtra("flag").equals("myset")){
			// preferences is set only in "myset" mode, and handler case 3 writes to it only in
			// that mode.
			preferences = getSharedPreferences("ms_setting", MODE_PRIVATE);
			uid = SharePreferenceUtil.getStringValue(preferences, "id");
			intent_flag = "myset";
		}
	}

	private void init() {
		back_rel = (RelativeLayout) findViewById(R.id.bindphone_back_layout);
		back_rel.setOnClickListener(this);
		phone_ed = (EditText) findViewById(R.id.bindphone_phone_ed);
		yzm_ed = (EditText) findViewById(R.id.bindphone_yzm_ed);
		yzm_but = (Button) findViewById(R.id.bindphone_getyzm_but);
		yzm_but.setOnClickListener(this);
		bind_but = (Button) findViewById(R.id.bindphone_but);
		bind_but.setOnClickListener(this);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent();
		// Leaving by back, by the back layout or after a successful bind all return result code
		// 200, so the caller cannot tell them apart by code.
		setResult(200, intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further onTick calls from touching the button after the activity is
		// gone.
		if (codeTimeUtils != null) {
			codeTimeUtils.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bindphone_back_layout:
			// 返回
			Intent intent = new Intent();
			setResult(200, intent);
			finish();
			break;
		case R.id.bindphone_getyzm_but:
			// 获取验证码
			if (!VerifyUtil.isPhoneNumber(phone_ed.getText().toString().trim())) {
				UIHelper.showToast("请输入正确格式的手机号码");
				break;
			}
			if (!NetworkUtils.isConnect(this)) {
				UIHelper.showToast("请检查您的网络连接状态");
				break;
			}
			// 60000 ms total with a tick every 1000 ms gives about sixty button updates before
			// onFinish re-enables it.
			codeTimeUtils = new CodeTimeUtils(60000, 1000);
			codeTimeUtils.start();
			umengBean.setTel(phone_ed.getText().toString().trim());
			// The code request is tagged type "6" in login mode and "5" in myset mode.
			if (intent_flag.equals("login")) {
				umengBean.setType("6");
			}else if (intent_flag.equals("myset")) {
				umengBean.setType("5");
			}
			yzm_request();
			break;
		case R.id.bindphone_but:
			// 绑定
			if (!NetworkUtils.isConnect(this)) {
				UIHelper.showToast("请检查您的网络连接状态");
				break;
			}
			if (!VerifyUtil.isPhoneNumber(phone_ed.getText().toString().trim())) {
				UIHelper.showToast("请输入正确格式的手机号码");
				break;
			}
			// Both checks must pass. A user who asks for a code and then edits the phone number is
			// rejected, because umengBean still holds the number the code was sent to.
			if (!yzm_ed.getText().toString().trim()
					.equals(umengBean.getSms_code())
					|| !phone_ed.getText().toString().trim()
							.equals(umengBean.getTel())) {
				UIHelper.showToast("验证码不正确");
				break;
			}
			if (intent_flag.equals("login")) {
				UIHelper.showProDialog(this, "绑定中");
				umeng_bind_phone_request();
			}else if (intent_flag.equals("myset")) {
				UIHelper.showProDialog(this, "绑定中");
				band_phone_set_request();
			}
			break;
		}
	}

	private void band_phone_set_request() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// userBean is read later in handler case 3, which saves this tel to preferences.
				userBean.setTel(phone_ed.getText().toString().trim());
				userBean.setUserid(uid);
				userBean.setGroupid("1");
				ShowService.Result rst = ShowServiceImpl.getThis()
						.band_phone_set_withObj(userBean);
				// An unavailable result maps to message 4 (bind failed), resultCode 2 maps to 0
				// (network error), and anything else maps to 3 (success).
				if (!ShowService.checkAvailable(rst)) {
					handler.sendMessage(handler.obtainMessage(4));
				} else {
					if (rst.resultCode == 2) { // 网络中断
						handler.sendMessage(handler.obtainMessage(0));
					} else {
						handler.sendMessage(handler.obtainMessage(3));
					}
				}
			}
		}).start();
	}

	private void umeng_bind_phone_request() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// This reuses the umengBean that carried the code request and adds the third-party
				// fields from the intent.
				umengBean.setSnsAccount_usid(uid_QQ);
				umengBean.setSnsAccount_userName(screen_name);
				umengBean.setSnsAccount_iconURL(profile_image_url);
				umengBean.setTel(phone_ed.getText().toString().trim());
				umengBean.setLogin_type(login_type);
				umengBean.setGroupid("1");
				ShowService.Result rst = ShowServiceImpl.getThis()
						.umeng_bind_phone_withObj(umengBean);
				if (!ShowService.checkAvailable(rst)) {
					handler.sendMessage(handler.obtainMessage(4));
				} else {
					if (rst.resultCode == 2) { // 网络中断
						handler.sendMessage(handler.obtainMessage(0));
					} else {
						handler.sendMessage(handler.obtainMessage(3));
					}
				}
			}
		}).start();
	}

	private void yzm_request() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ShowService.Result rst = ShowServiceImpl.getThis()
						.yzm2_withObj(umengBean);
				// An unavailable result maps to message 2, which resets the countdown. resultCode
				// 2 maps to 0, and anything else maps to 1.
				if (!ShowService.checkAvailable(rst)) {
					handler.sendMessage(handler.obtainMessage(2));
				} else {
					if (rst.resultCode == 2) { // 网络中断
						handler.sendMessage(handler.obtainMessage(0));
					} else {
						handler.sendMessage(handler.obtainMessage(1));
					}
				}
			}
		}).start();
	}

	/**
	 * The handler is built while the activity is constructed on the main thread, so these UI
	 * updates run there even though worker threads send the messages.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Code requests can also send 0, so this may dismiss a dialog that was never
				// shown.
				UIHelper.dismissProDialog();
				UIHelper.showToast("网络异常");
				break;
			case 1:
				UIHelper.showToast("验证码发送成功");
				break;
			case 2:
				UIHelper.showToast("验证码发送失败");
				if (codeTimeUtils != null) {
					codeTimeUtils.cancel();
					// cancel stops the ticks, and calling onFinish directly restores the button's
					// text, state and background right away instead of after 60 seconds.
					codeTimeUtils.onFinish();
				}
				break;
			case 3:
				UIHelper.dismissProDialog();
				UIHelper.showToast("绑定成功");
				if (intent_flag.equals("myset")) {
					preferences.edit().putString("tel", userBean.getTel()).commit();
				}
				Intent intent = new Intent();
				setResult(200, intent);
				finish();
				break;
			case 4:
				UIHelper.dismissProDialog();
				UIHelper.showToast("绑定失败");
				break;
			}
		}
	};

	private CodeTimeUtils codeTimeUtils;

	class CodeTimeUtils extends CountDownTimer {
		public CodeTimeUtils(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			yzm_but.setText("发送验证码");
			yzm_but.setEnabled(true);
			yzm_but.setBackgroundResource(R.drawable.forgetpwd_yzm_bg);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			yzm_but.setEnabled(false);
			yzm_but.setBackgroundResource(R.drawable.forgetpwd_yzm_off_bg);
			// Integer division truncates: at 59999 ms left, the button reads "59秒后重新获取".
			yzm_but.setText(millisUntilFinished / 1000 + "秒后重新获取");
		}
	}
}
