/*
 * Runs a sign-up screen with two steps: the user requests an SMS code for a phone number, then
 * submits the code, a password entered twice and an optional invite field. Each server call runs
 * on its own background thread and reports back by sending an integer code to a Handler, and only
 * that Handler touches the UI. The shared userBean carries data across steps: the code request
 * sets its tel, registration compares against it, and the success path saves its fields to
 * SharedPreferences. On success the task is cleared and IxdeVanFragmentActivity is started with
 * flag "login".
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixdevan.activity.R;
import com.ixdevan.entity.SS_UserBean;
import com.ixdevan.fragment.IxdeVanFragmentActivity;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.StringUtils;
import com.ixdevan.utils.UIHelper;
import com.ixdevan.utils.VerifyUtil;

import java.util.HashMap;
import java.util.Map;

public class RegistActivity extends Activity implements View.OnClickListener {
	private RelativeLayout back_layout;
	private EditText phone_ed,yzm_ed,pwd_ed,pwd_ed2,email_ed,yqm_ed;
	private Button yzm_but,regist_but;
	
	/**
	 * Passed to both service calls and read by the click handler, so its fields carry over from
	 * the code request to registration.
	 */
	private SS_UserBean userBean = new SS_UserBean();
	/**
	 * Null until the first code request; each request creates a new timer, and onDestroy cancels
	 * the current one.
	 */
	private CodeTimeUtils codeTimeUtils;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or Android throws at runtime.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_regist);
		UIHelper.init(this);
		init();
	}

	@Override
	protected void onDestroy() {
		// Stops pending ticks so the timer no longer updates yzm_but after the activity is gone.
		if (codeTimeUtils != null) {
			codeTimeUtils.cancel();
		}
		super.onDestroy();
	}

	private void init() {
		back_layout = (RelativeLayout) findViewById(R.id.regist_back_layout);
		back_layout.setOnClickListener(this);
		phone_ed = (EditText) findViewById(R.id.regist_phone_ed);
		yzm_ed = (EditText) findViewById(R.id.regist_yzm_ed);
		pwd_ed = (EditText) findViewById(R.id.regist_pwd_ed);
		pwd_ed2 = (EditText) findViewById(R.id.regist_pwd_ed2);
		email_ed = (EditText) findViewById(R.id.regist_youxiang_ed);
		yqm_ed = (EditText) findViewById(R.id.regist_yqm_ed);
		yzm_but = (Button) findViewById(R.id.regist_getyzm_but);
		yzm_but.setOnClickListener(this);
		regist_but = (Button) findViewById(R.id.regist_but);
		regist_but.setOnClickListener(this);
		// isCheck starts false, so the register button is disabled until the check row is tapped
		// once.
		regist_but.setSelected(isCheck);
		regist_but.setEnabled(isCheck);
		regist_check = (ImageView) findViewById(R.id.regist_check);
		regist_check_rl = (RelativeLayout) findViewById(R.id.regist_check_rl);
		regist_check_rl.setOnClickListener(this);
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regist_back_layout:
			this.finish();
			break;
		case R.id.regist_getyzm_but:
			// The phone format is checked before the network, so a bad number gives no request and
			// no countdown.
			if (!VerifyUtil.isPhoneNumber(phone_ed.getText().toString().trim())) {
				UIHelper.showToast("请输入正确格式的手机号码");
			}else {
				if (!NetworkUtils.isConnect(RegistActivity.this)) {
					UIHelper.showToast("请检查您的网络连接状态");
				}else {
					// Runs 60000 ms in 1000 ms ticks; onTick disables yzm_but and shows whole
					// seconds left, e.g. 45500 ms left shows 45.
					codeTimeUtils = new CodeTimeUtils(60000, 1000);
					codeTimeUtils.start();
					// The number is stored when the code is requested, so editing the phone field
					// afterwards fails the code check below.
					userBean.setTel(phone_ed.getText().toString().trim());
					userBean.setType("1");
					yzm_request();
				}
			}
			break;
		case R.id.regist_but:
			if (!NetworkUtils.isConnect(RegistActivity.this)) {
				UIHelper.showToast("请检查您的网络连接状态");
			}else {
				if (!VerifyUtil.isPhoneNumber(phone_ed.getText().toString().trim())) {
					UIHelper.showToast("请输入正确格式的手机号码");
				}else {
					// The entered code must equal the bean's sms_code and the phone field must
					// still equal the tel saved at request time.
					if (!yzm_ed.getText().toString().trim().equals(userBean.getSms_code())
							|| !phone_ed.getText().toString().trim().equals(userBean.getTel())) {
						UIHelper.showToast("验证码不正确");
					}else {
						// Empty input is rejected first; otherwise StringUtils.isPasswordType
						// decides the format.
						if (TextUtils.isEmpty(pwd_ed.getText().toString().trim()) || !StringUtils.isPasswordType(pwd_ed.getText().toString().trim())) {
							UIHelper.showToast("密码长度6~16位，数字、字母至少包含两种");
						}else {
							if (!pwd_ed2.getText().toString().trim().equals(pwd_ed.getText().toString().trim())) {
								UIHelper.showToast("两次输入密码不一致");
							}else {
								userBean.setTel(phone_ed.getText().toString().trim());
								userBean.setPassword(pwd_ed.getText().toString().trim());
								userBean.setPid(yqm_ed.getText().toString().trim());
								userBean.setGroupid("1");
								// The progress dialog is shown after the thread starts; Handler
								// cases 0, 3 and 4 dismiss it.
								regist_request();
								UIHelper.showProDialog(this, "正在提交信息");
							}
						}
					}
				}
			}
			break;
		case R.id.regist_check_rl:
			// Each tap flips isCheck, and the icon and the register button follow the new value.
			isCheck = !isCheck;
			if (isCheck) {
				regist_check.setImageResource(R.drawable.check_bock_true);
			}else {
				regist_check.setImageResource(R.drawable.check_bock_false);
			}
			regist_but.setSelected(isCheck);
			regist_but.setEnabled(isCheck);
			break;
		}
	}
	/**
	 * 短信倒计时
	 */
	class CodeTimeUtils extends CountDownTimer {

		public CodeTimeUtils(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Restores the button as it was before the countdown, so a new code can be requested.
		 */
		public void onFinish() {
			yzm_but.setText("发送验证码");
			yzm_but.setEnabled(true);
			yzm_but.setBackgroundResource(R.drawable.forgetpwd_yzm_bg);
		}

		public void onTick(long millisUntilFinished) {
			yzm_but.setEnabled(false);
			yzm_but.setBackgroundResource(R.drawable.forgetpwd_yzm_off_bg);
			yzm_but.setText(millisUntilFinished / 1000 + "秒后重新获取");
		}
	}

	private boolean isCheck = false;
	private RelativeLayout regist_check_rl;
	private ImageView regist_check;
	
	// 0: network error, 1: code sent, 2: code request failed, 3: registered, 4: registration failed
	private Handler handler = new Handler(){
	    	
	        public void handleMessage(android.os.Message msg) {
	        	switch (msg.what) {
	        	case 0:
					UIHelper.dismissProDialog();
					UIHelper.showToast("网络异常");
					break;
				case 1:
					UIHelper.showToast("验证码发送成功");
					break;
				case 2:
					// cancel() does not call onFinish, so the button reset is repeated here. The
					// timer is never null in this case, because yzm_request starts only after it
					// is created.
					codeTimeUtils.cancel();
					yzm_but.setText("发送验证码");
					yzm_but.setEnabled(true);
					yzm_but.setBackgroundResource(R.drawable.forgetpwd_yzm_bg);
					break;
				case 3:
					UIHelper.showToast("注册成功");
					UIHelper.dismissProDialog();
					// Saves every bean field as a string under keys of the same name, except
					// userid, which is stored under "id".
					saveUserInfoProperties(userBean.getIstj(), userBean.getLast_ip(), userBean.getStatus(),userBean.getTel(),userBean.getReg_time(),userBean.getPid(),userBean.getLast_time(),userBean.getReg_ip(),userBean.getPassword(),userBean.getPaypass(),userBean.getUserid(),userBean.getCertification(),
							userBean.getHits(),userBean.getCover(),userBean.getUsername(),userBean.getEmail(),userBean.getGender(),userBean.getGroupid(),userBean.getIs_email(),
							userBean.getNickname(),userBean.getAvatar(),userBean.getBirthay(),userBean.getRealname());
					Intent intent = new Intent();
					intent.setClass(RegistActivity.this, IxdeVanFragmentActivity.class);
					// NEW_TASK with CLEAR_TASK empties the back stack, so Back does not return to
					// this screen.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intent.putExtra("flag", "login");
					startActivity(intent);
				    RegistActivity.this.finish();
					break;
				case 4:
					UIHelper.dismissProDialog();
					UIHelper.showToast("注册失败");
					break;
	        	}
	        }
	    };
	    
	   	private void regist_request() {
	   	new Thread(new Runnable() {
	   			@Override
				public void run() {
					// A blocking call on this worker thread; its outcome reaches the UI only
					// through handler.
					ShowService.Result rst = ShowServiceImpl.getThis().regist_withObj(userBean);
					// Outcome mapping: unavailable result gives 4, resultCode 2 gives 0, and any
					// other code gives 3, the success path.
					if (ShowService.checkAvailable(rst) == false) {
						handler.sendMessage(handler.obtainMessage(4));
                        return;
					}
					if (rst.resultCode == 2) {
						handler.sendMessage(handler.obtainMessage(0));
	                    return;
					}else {
						handler.sendMessage(handler.obtainMessage(3));
					}
				}
	   			
	   		}).start();
	   	}
	   	private void yzm_request() {
	   	new Thread(new Runnable() {
	   			
	   			@Override
	   			public void run() {
	   				// Same mapping for the code request: unavailable gives 2 (countdown reset),
	   				// resultCode 2 gives 0, and anything else gives 1.
	   				ShowService.Result rst = ShowServiceImpl.getThis().yzm_withObj(userBean);
	   				if (ShowService.checkAvailable(rst) == false) {
	   					handler.sendMessage(handler.obtainMessage(2));
	   					return;
	   				}
	   				if (rst.resultCode == 2) {
	   					handler.sendMessage(handler.obtainMessage(0));
	                    return;
	   				}else {
	   					handler.sendMessage(handler.obtainMessage(1));
	   				}
	   			}
	   			
	   		}).start();
	   	}
	   	private void saveUserInfoProperties(String istj,String last_ip,String status,String tel,String reg_time,String pid,String last_time,String reg_ip,String password
	   			,String paypass,String id,String certification,String hits,String cover,String username,String email,String gender,String groupid,String is_email
	   			,String nickname,String avatar,String birthay,String realname) {
	   		// Mode 0 is Context.MODE_PRIVATE; "ms_setting" is the preferences file the values are
	   		// written into.
	   		SharedPreferences mSharedPreferences = getSharedPreferences("ms_setting", 0);
	   		Map<String, String> userInfoProperties = new HashMap<String, String>();
	   		userInfoProperties.put("istj", istj);
	   		userInfoProperties.put("last_ip", last_ip);
	   		userInfoProperties.put("status", status);
	   		userInfoProperties.put("tel", tel);
	   		userInfoProperties.put("reg_time", reg_time);
	   		userInfoProperties.put("pid", pid);
	   		userInfoProperties.put("last_time", last_time);
	   		userInfoProperties.put("reg_ip", reg_ip);
	   		// Only password and paypass go through StringUtils.sha256 before storing; all other
	   		// values are stored as received.
	   		userInfoProperties.put("password", StringUtils.sha256(password));
	   		userInfoProperties.put("paypass", StringUtils.sha256(paypass));
	   		userInfoProperties.put("id", id);
	   		userInfoProperties.put("certification", certification);
	   		userInfoProperties.put("hits", hits);
	   		userInfoProperties.put("cover", cover);
	   		userInfoProperties.put("username", username);
	   		userInfoProperties.put("email", email);
	   		userInfoProperties.put("gender", gender);
	   		userInfoProperties.put("groupid", groupid);
	   		userInfoProperties.put("is_email", is_email);
	   		userInfoProperties.put("nickname", nickname);
	   		userInfoProperties.put("avatar", avatar);
	   		userInfoProperties.put("birthay", birthay);
	   		userInfoProperties.put("realname", realname);
	   		// The map is written in one call; keys not in the map are left as they were.
	   		SharePreferenceUtil.saveProperties(mSharedPreferences, userInfoProperties);
	   	}
}
