/*
 * Signs a user in by phone number and password, or through QQ, WeChat or Sina Weibo authorization
 * via the Umeng social SDK. Each path fills the shared userBean and sends it to ShowServiceImpl on
 * a background thread. The worker thread reports the outcome through handler as a message code, so
 * all UI work happens on the main thread. On success the user fields are written to the
 * "ms_setting" preferences and the main fragment activity replaces this one. A third-party user
 * without a bound phone is first sent to BindPhoneActivity, and its result repeats the third-party
 * login.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdevan.entity.SS_UserBean;
import com.ixdevan.fragment.IxdeVanFragmentActivity;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.StringUtils;
import com.ixdevan.utils.UIHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Listens for clicks itself: onClick dispatches on the view id of the login button, both text
 * links and the three platform icons.
 */
public class LoginActivity extends Activity implements View.OnClickListener {
	private EditText phone_ed;
	private EditText pwd_ed;
	private TextView login_regist_tv;
	private TextView login_wjpwd_tv;
	private Button login_but;
	private ImageView qq_img;
	private ImageView wx_img;
	private ImageView sina_img;

	/**
	 * Profile fields filled by whichever platform callback ran last and read later by
	 * third_user_login_get_request and by the bind-phone intent; uid_QQ holds the platform user id
	 * for every platform, not only QQ.
	 */
	private String gender;
	private String uid_QQ;
	private String screen_name;
	private String profile_image_url;
	private String login_type;
	/**
	 * Platform chosen by the last icon click ("1" WeChat, "2" QQ, "3" Sina), kept so
	 * onActivityResult can set login_type again and repeat the third-party login.
	 */
	private String leixin;
	/**
	 * One bean is reused by every request: the phone login writes tel and password into it, the
	 * third-party request writes the SNS fields, and the handler later reads all the user fields
	 * from it.
	 */
	private SS_UserBean userBean = new SS_UserBean(); // 用户bean
	/**
	 * The controller is shared by the three authorization methods; the handlers registered in
	 * addWXPlatform are attached to the social SDK, not to this field directly.
	 */
	final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.login");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because a window feature cannot be requested once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		// init must run before any click, since every listener and field the click paths use is
		// bound there.
		init();
		addWXPlatform(); // 添加微信、QQ平台
	}

	private void init() {
		login_regist_tv = (TextView) findViewById(R.id.login_regist_tv);
		login_regist_tv.setOnClickListener(this);

		login_wjpwd_tv = (TextView) findViewById(R.id.login_wjpwd_tv);
		login_wjpwd_tv.setOnClickListener(this);

		login_but = (Button) findViewById(R.id.login_but);
		login_but.setOnClickListener(this);

		qq_img = (ImageView) findViewById(R.id.login_qq);
		wx_img = (ImageView) findViewById(R.id.login_wx);
		sina_img = (ImageView) findViewById(R.id.login_sina);
		qq_img.setOnClickListener(this);
		wx_img.setOnClickListener(this);
		sina_img.setOnClickListener(this);
		
		phone_ed = (EditText) findViewById(R.id.login_phone_ed);
		pwd_ed = (EditText) findViewById(R.id.login_pwd_ed);
	}

	@Override
	public void onClick(View v) {
		// Created for every click but used only by the register and forgot-password branches.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.login_but:// 登录
			// Checks run in order (network, then phone, then password), so only the first failing
			// check shows a toast. An empty phone is the only phone format that is rejected here.
			if (!NetworkUtils.isConnect(LoginActivity.this)) {
				UIHelper.showToast("请检查您的网络连接状态");
			} else {
				if (phone_ed.getText().toString().trim().length() <= 0) {
					UIHelper.showToast("请输入正确格式的手机号码");
				} else {
					if (TextUtils.isEmpty(pwd_ed.getText().toString().trim())) {
						UIHelper.showToast("请输入密码");
					} else {
						// Both values are trimmed, so "  abc " is sent as "abc"; the same trimmed
						// values are later saved by saveUserInfoProperties.
						userBean.setTel(phone_ed.getText().toString().trim());
						userBean.setPassword(pwd_ed.getText().toString().trim());

						// The progress dialog stays open until handler dismisses it for message 0,
						// 1 or 2.
						UIHelper.showProDialog(LoginActivity.this, "正在登录中");
						login_requset();
					}
				}
			}
			break;

		case R.id.login_regist_tv:// 注册
			intent.setClass(LoginActivity.this, RegistActivity.class);
			startActivity(intent);
			break;

		case R.id.login_wjpwd_tv:// 忘记密码
			intent.setClass(LoginActivity.this, Forget_A_Activity.class);
			startActivity(intent);
			break;

		case R.id.login_qq:// QQ登录
			QQshouquan();
			// leixin is assigned after the authorization call returns, and is read only in
			// onActivityResult.
			leixin = "2";
			break;

		case R.id.login_wx:// 微信登录
			WXshouquan();
			leixin = "1";
			break;

		case R.id.login_sina:// 新浪微博登录
			Sinashouquan();
			leixin = "3";
			break;
		}
	}

	/**
	 * Registers the WeChat, QZone and QQ SSO handlers with the social SDK from onCreate, before
	 * any authorization is started. Sina needs no handler here.
	 */
	private void addWXPlatform() {
		// 参数1为当前Activity， 参数2为开发者在微信开放平台注册的appId， 参数3为开发者在微信开放平台注册的appId对应的密钥
		UMWXHandler wxHandler = new UMWXHandler(LoginActivity.this,
				"YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		wxHandler.addToSocialSDK();

		// 参数1为当前Activity， 参数2为开发者在QQ互联申请的APP ID， 参数3为开发者在QQ互联申请的APP kEY.
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(
				LoginActivity.this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qZoneSsoHandler.addToSocialSDK();

		// 参数1为当前activity， 参数2为在申请QQ互联时填写的APP
		// ID， 参数3为在申请QQ互联是填写的APP Key
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(LoginActivity.this,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();
	}

	// 新浪微博授权
	private void Sinashouquan() {
		// Sina flow: authorize, check that the returned bundle has a uid, then fetch the profile
		// and start the server login with login_type "3".
		mController.doOauthVerify(LoginActivity.this, SHARE_MEDIA.SINA,
				new SocializeListeners.UMAuthListener() {
					@Override
					public void onStart(SHARE_MEDIA platform) {
					}

					@Override
					public void onError(SocializeException e,
							SHARE_MEDIA platform) {
					}

					@Override
					public void onComplete(Bundle value, SHARE_MEDIA platform) {
						// 获取相关授权信息
						if (value != null
								&& !TextUtils.isEmpty(value.getString("uid"))) {
							// The data listener's onStart opens the progress dialog, and a failed
							// fetch closes it again. If the network is down the dialog stays open.
							Toast.makeText(LoginActivity.this, "授权成功",
									Toast.LENGTH_SHORT).show();
							mController.getPlatformInfo(LoginActivity.this,
									SHARE_MEDIA.SINA, new SocializeListeners.UMDataListener() {
										@Override
										public void onStart() {
											UIHelper.showProDialog(
													LoginActivity.this, "正在登陆");
										}

										@Override
										public void onComplete(int status,
												Map<String, Object> info) {
											// Only a status of 200 with a map counts as success;
											// the uid comes from the profile map here, unlike the
											// QQ flow.
											if (status == 200 && info != null) {
												// uid 用户id
												// screen_name 用户昵称
												// profile_image_url 头像
												uid_QQ = info.get("uid")
														.toString();
												screen_name = info.get(
														"screen_name")
														.toString();
												profile_image_url = info
														.get("profile_image_url")
														.toString();

												if (!NetworkUtils
														.isConnect(LoginActivity.this)) {
													UIHelper.showToast("请检查您的网络连接状态");
												} else {
													login_type = "3";
													third_user_login_get_request();
												}
											} else {
												UIHelper.dismissProDialog();
											}
										}
									});
						} else {
							Toast.makeText(LoginActivity.this, "授权失败",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onCancel(SHARE_MEDIA platform) {
					}
				});
	}

	// 微信授权
	private void WXshouquan() {
		// WeChat flow: every authorization stage shows a toast, and the profile fetch starts even
		// when the bundle is empty.
		mController.doOauthVerify(LoginActivity.this, SHARE_MEDIA.WEIXIN,
				new SocializeListeners.UMAuthListener() {
					@Override
					public void onStart(SHARE_MEDIA platform) {
						Toast.makeText(LoginActivity.this, "授权开始",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onError(SocializeException e,
							SHARE_MEDIA platform) {
						Toast.makeText(LoginActivity.this, "授权错误",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onComplete(Bundle value, SHARE_MEDIA platform) {
						Toast.makeText(LoginActivity.this, "授权完成",
								Toast.LENGTH_SHORT).show();
						mController.getPlatformInfo(LoginActivity.this,
								SHARE_MEDIA.WEIXIN, new SocializeListeners.UMDataListener() {
									@Override
									public void onStart() {
										Toast.makeText(LoginActivity.this,
												"获取平台数据开始...",
												Toast.LENGTH_SHORT).show();
									}

									@Override
									public void onComplete(int status,
											Map<String, Object> info) {
										// WeChat profile keys differ from the other platforms
										// (openid, nickname, headimgurl). "sex" is stored in
										// gender, but third_user_login_get_request never sends
										// gender.
										if (status == 200 && info != null) {
											// openid 用户唯一身份ID
											// nickname 昵称
											// headimgurl 头像

											uid_QQ = info.get("openid")
													.toString();
											screen_name = info.get("nickname")
													.toString();
											profile_image_url = info.get(
													"headimgurl").toString();
											gender = info.get("sex").toString();
											if (!NetworkUtils
													.isConnect(LoginActivity.this)) {
												UIHelper.showToast("请检查您的网络连接状态");
											} else {
												UIHelper.showProDialog(
														LoginActivity.this,
														"正在登陆");
												login_type = "1";
												third_user_login_get_request();
											}
										}
									}
								});
					}

					@Override
					public void onCancel(SHARE_MEDIA platform) {
						Toast.makeText(LoginActivity.this, "授权取消",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	// QQ授权
	private void QQshouquan() {
		// QQ flow: the uid comes from the authorization bundle, and the profile supplies only
		// name, avatar and gender.
		mController.doOauthVerify(LoginActivity.this, SHARE_MEDIA.QQ,
				new SocializeListeners.UMAuthListener() {
					@Override
					public void onStart(SHARE_MEDIA platform) {
					}

					@Override
					public void onError(SocializeException e,
							SHARE_MEDIA platform) {
						Toast.makeText(LoginActivity.this, "授权错误",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onComplete(Bundle value, SHARE_MEDIA platform) {
						// uid_QQ must be set here, before getPlatformInfo, because the later
						// profile callback never assigns it.
						Toast.makeText(LoginActivity.this, "授权完成",
								Toast.LENGTH_SHORT).show();
						// uid 在授权回调函数中获取
						uid_QQ = value.getString("uid");

						// 获取相关授权信息
						mController.getPlatformInfo(LoginActivity.this,
								SHARE_MEDIA.QQ, new SocializeListeners.UMDataListener() {
									@Override
									public void onStart() {
										Toast.makeText(LoginActivity.this,
												"获取平台数据开始",
												Toast.LENGTH_SHORT).show();
									}

									@Override
									public void onComplete(int status,
											Map<String, Object> info) {
										if (status == 200 && info != null) {
											profile_image_url = info.get(
													"profile_image_url")
													.toString();
											screen_name = info.get(
													"screen_name").toString();
											gender = info.get("gender")
													.toString();
											if (!NetworkUtils
													.isConnect(LoginActivity.this)) {
												UIHelper.showToast("请检查您的网络连接状态");
											} else {
												UIHelper.showProDialog(
														LoginActivity.this,
														"正在登陆");
												login_type = "2";
												third_user_login_get_request();
											}
										} else {
											// On failure only a log line is written; no progress
											// dialog has been opened at this point, so none needs
											// closing.
											Log.d("TestData",
													"发生错误：" + status);
										}
									}
								});
					}

					@Override
					public void onCancel(SHARE_MEDIA platform) {
						Toast.makeText(LoginActivity.this, "授权取消",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Runs the third-party login off the main thread and maps the result to message 4 (unavailable
	 * result), 0 (resultCode 2) or 3 (any other code).
	 */
	private void third_user_login_get_request() {
		new Thread(new Runnable() {
			public void run() {
				// The bean is filled inside the thread from the activity fields, so it uses their
				// values at the time the thread runs.
				userBean.setSnsAccount_usid(uid_QQ);
				userBean.setSnsAccount_userName(screen_name);
				userBean.setSnsAccount_iconURL(profile_image_url);
				userBean.setLogin_type(login_type);

				// groupid is fixed to "1" for every third-party login.
				userBean.setGroupid("1");

				ShowService.Result rst = ShowServiceImpl.getThis()
						.third_user_login_get_withObj(userBean);

				if (!ShowService.checkAvailable(rst))
					handler.sendMessage(handler.obtainMessage(4));
				else {
					if (rst.resultCode == 2) {
						handler.sendMessage(handler.obtainMessage(0));
					} else {
						handler.sendMessage(handler.obtainMessage(3));
					}
				}
			}
		}).start();
	}

	/**
	 * Phone and password login. Unlike the third-party path, an unavailable result sends message
	 * 2, which shows the wrong-credentials toast.
	 */
	private void login_requset() {
		new Thread(new Runnable() {
			public void run() {
				ShowService.Result rst = ShowServiceImpl.getThis().login_withObj(userBean); 
				if (!ShowService.checkAvailable(rst))
					handler.sendMessage(handler.obtainMessage(2)); // 登录失败
				else {
					// resultCode 2 maps to message 0, the same network-error message the
					// third-party path uses.
					if (rst.resultCode == 2) {
						handler.sendMessage(handler.obtainMessage(0));
					} else {
						handler.sendMessage(handler.obtainMessage(1));// 登录成功
					}
				}
			}
		}).start();
	}

	/**
	 * Created while the activity is built on the main thread, so messages from the worker threads
	 * are handled on the UI thread, where dialogs, toasts and startActivity may be called.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: // 网络异常
				UIHelper.dismissProDialog();
				UIHelper.showToast("网络异常");
				break;

			// Every case first dismisses the progress dialog shown before the request.
			case 1: // 登录成功,进入主界面
				UIHelper.dismissProDialog();
				
				// Arguments are passed in the order of the saveUserInfoProperties parameter list.
				// getUserid fills the parameter id, which is stored under the key "id".
				saveUserInfoProperties(userBean.getIstj(),userBean.getLast_ip(),
						userBean.getStatus(),userBean.getTel(),userBean.getReg_time(),
						userBean.getPid(),userBean.getLast_time(),userBean.getReg_ip(),
						userBean.getPassword(),userBean.getPaypass(),userBean.getUserid(),
						userBean.getCertification(),userBean.getHits(),userBean.getCover(),
						userBean.getUsername(),userBean.getEmail(),userBean.getGender(),
						userBean.getGroupid(),userBean.getIs_email(),userBean.getNickname(),
						userBean.getAvatar(),userBean.getBirthay(),userBean.getRealname());

				Intent intent = new Intent();
				intent.setClass(LoginActivity.this,
						IxdeVanFragmentActivity.class);
				// NEW_TASK with CLEAR_TASK removes the login screen and any earlier activities
				// from the back stack. The extra "flag"="login" tells the target how it was
				// opened.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.putExtra("flag", "login");
				startActivity(intent);
				LoginActivity.this.finish();
				break;

			case 2: // 登录失败
				UIHelper.dismissProDialog();
				UIHelper.showToast("用户名或密码错误");
				break;

			case 3:
				UIHelper.dismissProDialog();
				// A status_a of 0 leads to phone binding, and any other value counts as a finished
				// third-party login. The intent carries the profile and login_type so the bind
				// screen can pass them on.
				if (userBean.getStatus_a() == 0) { // 未绑定手机号，跳转到绑定手机号页面
					Intent intent_bindphone = new Intent();
					intent_bindphone.putExtra("uid_QQ", uid_QQ);
					intent_bindphone.putExtra("screen_name", screen_name);
					intent_bindphone.putExtra("profile_image_url",
							profile_image_url);
					intent_bindphone.putExtra("login_type", login_type);
					intent_bindphone.putExtra("flag", "login");

					intent_bindphone.setClass(LoginActivity.this,
							BindPhoneActivity.class);
					UIHelper.showToast("请先绑定手机号");
					// Request code 100 is given, but onActivityResult acts on the result code
					// alone.
					startActivityForResult(intent_bindphone, 100);
				} else {
					// Saves and navigates exactly as message 1 does, after a success toast.
					UIHelper.showToast("第三方登录成功");
					saveUserInfoProperties(userBean.getIstj(),userBean.getLast_ip(),
							userBean.getStatus(),userBean.getTel(),userBean.getReg_time(),
							userBean.getPid(),userBean.getLast_time(),userBean.getReg_ip(),
							userBean.getPassword(),userBean.getPaypass(),userBean.getUserid(),
							userBean.getCertification(),userBean.getHits(),userBean.getCover(),
							userBean.getUsername(),userBean.getEmail(),userBean.getGender(),
							userBean.getGroupid(),userBean.getIs_email(),userBean.getNickname(),
							userBean.getAvatar(),userBean.getBirthay(),userBean.getRealname());
					
					Intent intent2 = new Intent();
					intent2.setClass(LoginActivity.this,
							IxdeVanFragmentActivity.class);
					intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intent2.putExtra("flag", "login");
					startActivity(intent2);
					LoginActivity.this.finish();
				}
				break;

			// Sent when the third-party result is unavailable: the dialog closes and no message is
			// shown.
			case 4:
				UIHelper.dismissProDialog();
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 200 is the only case handled. It repeats the third-party login with the
		// profile fields captured before the bind screen opened.
		switch (resultCode) {
		case 200:
			if (!NetworkUtils.isConnect(LoginActivity.this)) {
				UIHelper.showToast("请检查您的网络连接状态");
			} else {
				UIHelper.showProDialog(LoginActivity.this, "正在登陆");
				// leixin maps straight to login_type: for example, after a QQ click leixin is "2",
				// so login_type becomes "2" and the request is sent again.
				if (leixin.equals("1")) {
					login_type = "1";
					third_user_login_get_request();
				} else if (leixin.equals("2")) {
					login_type = "2";
					third_user_login_get_request();
				} else if (leixin.equals("3")) {
					login_type = "3";
					third_user_login_get_request();
				}
			}
			break;

		}
	}
	
	/**
	 * 保存用户信息属性
	 */
	private void saveUserInfoProperties(String istj,String last_ip,String status,String tel,String reg_time,String pid,String last_time,String reg_ip,String password,String paypass,String id,String certification,String hits,String cover,String username,String email,String gender,String groupid,String is_email,String nickname,String avatar,String birthay,String realname) {
		// Private "ms_setting" preferences: only this app can read them.
		SharedPreferences preferences=getSharedPreferences("ms_setting", MODE_PRIVATE);
		Map<String, String> userInfoMap = new HashMap<String, String>();
		userInfoMap.put("istj", istj);
		userInfoMap.put("last_ip", last_ip);
		userInfoMap.put("status", status);
		userInfoMap.put("tel", tel);
		userInfoMap.put("reg_time", reg_time);
		userInfoMap.put("pid", pid);
		userInfoMap.put("last_time", last_time);
		userInfoMap.put("reg_ip", reg_ip);
		// The password and pay password pass through StringUtils.sha256 before storing; every
		// other value is stored as given.
		userInfoMap.put("password", StringUtils.sha256(password));
		userInfoMap.put("paypass", StringUtils.sha256(paypass));
		userInfoMap.put("id", id);
		userInfoMap.put("certification", certification);
		userInfoMap.put("hits", hits);
		userInfoMap.put("cover", cover);
		userInfoMap.put("username", username);
		userInfoMap.put("email", email);
		userInfoMap.put("gender", gender);
		userInfoMap.put("groupid", groupid);
		userInfoMap.put("is_email", is_email);
		userInfoMap.put("nickname", nickname);
		userInfoMap.put("avatar", avatar);
		userInfoMap.put("birthay", birthay);
		userInfoMap.put("realname", realname);
		
		// All 23 entries are written in a single call; how null values are handled is left to
		// SharePreferenceUtil.
		SharePreferenceUtil.saveProperties(preferences, userInfoMap);
	}
	
}
