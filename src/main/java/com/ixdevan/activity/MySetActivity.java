/*
 * Settings screen that wires each row to an action: opening other screens, clearing and
 * re-measuring the cache, dialing the shown phone number, checking for an app update, and logging
 * out. The update check runs in several steps. A click starts check_app_request on a worker
 * thread, which fills allBeanslist and posts a code to handler. Case 1 copies the first bean's
 * update fields into this activity's fields and calls checkUpdate, which builds updateInfoService
 * off the main thread and signals handler1. handler1 then shows either the update dialog, whose
 * confirm button starts downFile, or an up-to-date toast. Logout clears the "ms_setting"
 * preferences and restarts the task at IxdeVanFragmentActivity.
 */
package com.ixdevan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdevan.appUdata.UpdateInfoService;
import com.ixdevan.entity.SS_UserBean;
import com.ixdevan.entity.SS_checkAllBean;
import com.ixdevan.fragment.IxdeVanFragmentActivity;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.CacheUtils;
import com.ixdevan.utils.CleanAppCacheUtils;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.UIHelper;
import com.ixdevan.view.ConfirmAlerDialog;

import java.util.ArrayList;
import java.util.List;

public class MySetActivity extends Activity implements OnClickListener {
	private Context mContext;
	private Button exit_but;
	private RelativeLayout updatepwd_layout, bindzhanghao_layout,
			xiaoxi_layout, huancun_layout, fankui_layout, gengxin_layout,
			phone_layout, about_layout, back_layout,bindphone_layout;
	private TextView phone_tv, huancun_tv, gengxin_tv;
	private SharedPreferences preferences;
	private PackageInfo pinfo;
	private String versionName;
	private int versionCode;
	private ProgressDialog progressDialog;
	UpdateInfoService updateInfoService;
	private SS_UserBean userBean = new SS_UserBean();
	/**
	 * Comma-separated key list set as the request type on userBean; the four keys match the four
	 * result getters read in handler case 1.
	 */
	private String type = "app_student_android_url,app_student_android_ver,app_student_android_code,app_student_android_message";
	/**
	 * Filled by check_app_withObj on the worker thread and read on the main thread in case 1,
	 * which only reads index 0.
	 */
	private List<SS_checkAllBean> allBeanslist = new ArrayList<SS_checkAllBean>();
	private String udataUrl = null;
	/**
	 * Stays 0 and the strings stay null until a successful check reaches handler case 1.
	 */
	private int newCode = 0;
	private String newVersion = null;
	private String udataMessage = null;
	/**
	 * Created as a field on the UI thread, so its messages run on the main thread. Code 1 means
	 * success, code 0 means resultCode 2, code 2 means checkAvailable failed; 0 and 2 show the
	 * same toast.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				UIHelper.showToast("网络异常");
				UIHelper.dismissProDialog();
				break;
			case 1:
				UIHelper.dismissProDialog();
				// These values are stored in fields because handler1, showUpdateDialog and the
				// download button read them later, after this message has returned.
				udataUrl = allBeanslist.get(0).getResult()
						.getApp_student_android_url();
				newCode = allBeanslist.get(0).getResult()
						.getApp_student_android_code();
				newVersion = allBeanslist.get(0).getResult()
						.getApp_student_android_ver();
				udataMessage = allBeanslist.get(0).getResult()
						.getApp_student_android_message();
				checkUpdate();
				break;
			case 2:
				UIHelper.showToast("网络异常");
				UIHelper.dismissProDialog();
				break;
			case 9:
				// Unlike handler1, this case compares the installed versionCode, and it relies on
				// updateInfoService already being built by checkUpdate.
				if (updateInfoService.isNeedUpdate(versionCode)) {
					showUpdateDialog();
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_myset);
		// Runs before any UIHelper.showToast or showProDialog call made by this screen.
		UIHelper.init(getApplicationContext());
		mContext = this;
		// Has to run before the next lines, which write to gengxin_tv and huancun_tv.
		init();
		try {
			// Reads this package's own version info; versionName feeds the version label and the
			// up-to-date toast, and versionCode feeds handler case 9.
			pinfo = getPackageManager().getPackageInfo(
					"com.ixdevan.activity", PackageManager.GET_CONFIGURATIONS);
			versionName = pinfo.versionName;
			versionCode = pinfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		gengxin_tv.setText(pinfo.versionName);
		// The same preferences object is wiped by the logout confirm action.
		preferences = getSharedPreferences("ms_setting", MODE_PRIVATE);
		// 设置缓存大小
		huancun_tv.setText(CacheUtils.getFormatSize(CacheUtils
				.getFolderSize(getCacheDir())));
	}

	private void init() {
		exit_but = (Button) findViewById(R.id.myset_exit_but);
		exit_but.setOnClickListener(this);
		updatepwd_layout = (RelativeLayout) findViewById(R.id.myset_updatepwd_layout);
		updatepwd_layout.setOnClickListener(this);
		bindzhanghao_layout = (RelativeLayout) findViewById(R.id.myset_bindzhanghao_layout);
		bindzhanghao_layout.setOnClickListener(this);
		xiaoxi_layout = (RelativeLayout) findViewById(R.id.myset_xiaoxi_layout);
		xiaoxi_layout.setOnClickListener(this);
		huancun_layout = (RelativeLayout) findViewById(R.id.myset_huancun_layout);
		huancun_layout.setOnClickListener(this);
		fankui_layout = (RelativeLayout) findViewById(R.id.myset_fankui_layout);
		fankui_layout.setOnClickListener(this);
		gengxin_layout = (RelativeLayout) findViewById(R.id.myset_gengxin_layout);
		gengxin_layout.setOnClickListener(this);
		phone_layout = (RelativeLayout) findViewById(R.id.myset_phone_layout);
		phone_layout.setOnClickListener(this);
		about_layout = (RelativeLayout) findViewById(R.id.myset_about_layout);
		about_layout.setOnClickListener(this);
		back_layout = (RelativeLayout) findViewById(R.id.myset_back_layout);
		back_layout.setOnClickListener(this);
		phone_tv = (TextView) findViewById(R.id.myset_phone_tv);
		huancun_tv = (TextView) findViewById(R.id.myset_huancun_tv);
		gengxin_tv = (TextView) findViewById(R.id.myset_gengxin_tv2);
		bindphone_layout = (RelativeLayout) findViewById(R.id.myset_bindphone_layout);
		bindphone_layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the navigation cases use this shared Intent; the dial case builds its own.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.myset_back_layout:
			finish();
			break;
		case R.id.myset_bindphone_layout:
			intent.setClass(this, BindPhoneActivity.class);
			intent.putExtra("flag", "myset");
			// Passes "myset" as the flag extra; onActivityResult only calls super for request 101.
			startActivityForResult(intent, 101);
			break;
		case R.id.myset_updatepwd_layout:
			intent.setClass(this, UpdatePwdActivity.class);
			startActivity(intent);
			break;
		case R.id.myset_bindzhanghao_layout:
			intent.setClass(this, SocialAccountBindActivity.class);
			startActivity(intent);
			break;
		case R.id.myset_xiaoxi_layout:
			intent.setClass(this, MessageRemindActivity.class);
			startActivity(intent);
			break;
		case R.id.myset_huancun_layout:
			// After cleaning, the size is measured again with the same formula as onCreate and
			// written back to huancun_tv.
			CleanAppCacheUtils cleanAppCacheUtils = new CleanAppCacheUtils();
			cleanAppCacheUtils.cleanExternalCache(this);
			String fileSize = CacheUtils.getFormatSize(CacheUtils
					.getFolderSize(getCacheDir()));
			System.out.println("" + fileSize);
			huancun_tv.setText(fileSize);
			break;
		case R.id.myset_fankui_layout:
			intent.setClass(this, FeedBackActivity.class);
			startActivity(intent);
			break;
		case R.id.myset_gengxin_layout:
			// Returns early while offline, so the progress dialog is only shown once a request
			// really starts; handler cases 0, 1 and 2 dismiss it.
			if (!NetworkUtils.isConnect(this)) {
				UIHelper.showToast("请检查您的网络连接状态");
				return;
			}
			UIHelper.showProDialog(this, "获取中");
			check_app_request();
			break;
		case R.id.myset_phone_layout:
			// ACTION_DIAL opens the dialer with the trimmed number from phone_tv already filled
			// in; it does not place the call.
			Intent phoneIntent = new Intent("android.intent.action.DIAL",
					Uri.parse("tel:" + phone_tv.getText().toString().trim()));
			startActivity(phoneIntent);
			break;
		case R.id.myset_about_layout:
			intent.setClass(this, AboutActivity.class);
			// Passes the displayed version name as the "banben" extra.
			intent.putExtra("banben", gengxin_tv.getText().toString().trim());
			startActivity(intent);
			break;
		case R.id.myset_exit_but:
			// Passes null as titleHint.
			creatConfirmDialog(this, "温馨提示", null, "可能会与老师距离拉远哦！确定要退出吗？");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	};

	/**
	 * Keeps the network call off the main thread; results reach the UI only through handler
	 * messages. The type is set again on every run before the call.
	 */
	private void check_app_request() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				userBean.setType(type);
				ShowService.Result rst = ShowServiceImpl.getThis().check_app_withObj(
						userBean, allBeanslist);
				if (ShowService.checkAvailable(rst)) {
					if (rst.resultCode == 2) {
						handler.sendMessage(handler.obtainMessage(0));
					} else {
						handler.sendMessage(handler.obtainMessage(1));
					}
				} else {
					handler.sendMessage(handler.obtainMessage(2));
				}
			}
		}).start();
	}

	/**
	 * Builds a custom two-button dialog: rel_a only closes it, and rel_b opens android_url in the
	 * component named below.
	 */
	private void showDialog(final String android_url) {
		final Dialog dialog = new Dialog(this, R.style.sex_dialog);
		View view = LayoutInflater.from(this)
				.inflate(R.layout.dialog_app, null);
		dialog.setContentView(view);
		TextView view1 = (TextView) dialog.findViewById(R.id.dialog_app_tv);
		RelativeLayout rel_a = (RelativeLayout) dialog
				.findViewById(R.id.dialog_app_rel_a);
		rel_a.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		RelativeLayout rel_b = (RelativeLayout) dialog
				.findViewById(R.id.dialog_app_rel_b);
		rel_b.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// TextUtils.isEmpty is true for both null and "", so a missing URL is never
				// parsed.
				if (TextUtils.isEmpty(android_url)) {
					UIHelper.showToast("服务器没有返回appUrl,暂时不能跳转");
				} else {
					Intent it = new Intent(Intent.ACTION_VIEW,
							Uri.parse(android_url));
					it.setClassName("com.android.browser",
							"com.android.browser.BrowserActivity");
					startActivity(it);
				}
				// Dismissed in both branches, so one tap always closes the dialog.
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 弹出确认对话框
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            标题
	 * @param titleHint
	 *            标题提示
	 * @param message
	 *            消息体
	 */
	private void creatConfirmDialog(Context context, String title,
			String titleHint, String message) {
		final ConfirmAlerDialog confirmDialog = new ConfirmAlerDialog(context,
				title, titleHint, message);
		// The dialog is shown first; outside-touch cancelling and the button callbacks are set on
		// it afterwards.
		confirmDialog.show();
		confirmDialog.setCanceledOnTouchOutside(true);
		confirmDialog
				.setClicklistener(new ConfirmAlerDialog.ClickListenerInterface() {

					@Override
					public void doConfirm() {
						if (confirmDialog.isShowing()) {
							confirmDialog.dismiss();
						}
						// 清除用户信息
						SharePreferenceUtil.clearProperties(preferences);
						// 销毁并跳转
						Intent intent2 = new Intent();
						intent2.setClass(MySetActivity.this,
								IxdeVanFragmentActivity.class);
						// NEW_TASK together with CLEAR_TASK drops the whole back stack, so after
						// logout Back cannot return to this screen or to any screen opened before
						// it.
						intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						intent2.putExtra("flag","login_out");
						startActivity(intent2);
						finish();
					}

					@Override
					public void doCancel() {
						if (confirmDialog.isShowing()) {
							confirmDialog.dismiss();
						}
					}
				});
	}

	/**
	 * Builds UpdateInfoService on a background thread and then signals handler1. If the
	 * constructor throws, handler1 is never signalled, and because case 1 already dismissed the
	 * progress dialog nothing more is shown.
	 */
	private void checkUpdate() {
		new Thread() {
			public void run() {
				try {
					updateInfoService = new UpdateInfoService(mContext);
					handler1.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler1 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (updateInfoService.isNeedUpdate(newCode)) {
				showUpdateDialog();
			} else {
				// The toast shows the installed versionName, not the server's newVersion.
				Toast.makeText(mContext, "已是最新版本" + versionName,
						Toast.LENGTH_SHORT).show();
			}
		};
	};

	private void showUpdateDialog() {
		// buildder 构造软件更新对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle("请升级APP至版本" + newVersion);

		builder.setMessage(udataMessage);
		// Back cannot dismiss this dialog; only its two buttons close it.
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				// Downloading goes ahead only when external storage reports MEDIA_MOUNTED;
				// otherwise a toast is shown. In both cases the AlertDialog closes itself after
				// the button click.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					// 下载安装包
					downFile(udataUrl);
				} else {
					Toast.makeText(mContext, "SD卡不可用，请插入SD卡",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		// The listener is empty because AlertDialog dismisses itself when a button is pressed.
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
			}
		});

		builder.create().show();
	}

	/**
	 * Shows a horizontal progress dialog at 0, keeps it in progressDialog, and hands it and
	 * handler1 to downLoadFile. Reached only through showUpdateDialog, after checkUpdate has set
	 * updateInfoService.
	 */
	void downFile(String url) {
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setTitle("正在下载");
		progressDialog.setMessage("请稍候...");
		progressDialog.setProgress(0);
		progressDialog.show();
		updateInfoService.downLoadFile(url, progressDialog, handler1);
	}
}
