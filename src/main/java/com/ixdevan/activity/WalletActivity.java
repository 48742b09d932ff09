/*
 * Shows the wallet balance and lets the user set or remove a local pay password. onCreate reads
 * the user id and the stored pay password from preferences, starts a background balance request,
 * and labels the password row. The request's outcome reaches the main thread as handler message 1,
 * 2 or 0. The row's label text doubles as its state: a click picks a dialog title from it, and
 * onSurePay branches on that title to either store a SHA-256 digest or clear the stored value.
 */
package com.ixdevan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevan.entity.SS_UserBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.StringUtils;
import com.ixdevan.utils.UIHelper;
import com.ixdevan.view.KeyBoardDialog;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class WalletActivity extends Activity implements OnClickListener{
private SS_UserBean userBean = new SS_UserBean();
private KeyBoardDialog keyboard;
private RelativeLayout back_layout, cz_layout, szpwd_layout, tx_layout;
private TextView paypwd_tv, money_tv;
private String uid, pay_pwd, paydialog_title;
private SharedPreferences preferences_uid, preferences;
private DecimalFormat dff;

//获取UI主线程传递的handle消息
private Handler handler=new Handler(){
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 1:
			UIHelper.dismissProDialog();//隐藏dialog
			// The result string is parsed and formatted with grouping and two decimals, so
			// "1234.5" becomes "1,234.50".
			money_tv.setText(""+dff.format(Double.parseDouble(userBean.getResult())));
			break;
		case 2:
			UIHelper.showToast("获取失败");//请求失败
			UIHelper.dismissProDialog();//隐藏dialog
			break;
		case 0:
			UIHelper.showToast("网络异常");//网络异常
			UIHelper.dismissProDialog();//隐藏dialog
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
	setContentView(R.layout.activity_wallet);
	UIHelper.init(this);
	init();
	// dff must exist before message 1 is handled; it is set here, before the balance request
	// starts.
	dff = new DecimalFormat("#,##0.00");
	preferences = this.getSharedPreferences("pay_pwd_setting", this.MODE_PRIVATE);
	pay_pwd = SharePreferenceUtil.getStringValue(preferences, "pay_pwd");//从SharePreferenceUtil 中得到支付密码
	preferences_uid=this.getSharedPreferences("ms_setting", this.MODE_PRIVATE);
	uid = SharePreferenceUtil.getStringValue(preferences_uid, "id");//从SharePreferenceUtil 中得到用户id
	
	
	if(!NetworkUtils.isConnect(this)){//网络状态
		UIHelper.showToast("请检查您的网络连接状态");
	}
	else{
		//加载提示框
		UIHelper.showProDialog(this, "数据加载中");
		user_amount_request();
	}
	
	// An empty stored value means no pay password exists, so the row offers to set one.
	if(pay_pwd.equals("")){//给支付密码按钮一个状态值
		paypwd_tv.setText("设置支付密码");
	}else{
		paypwd_tv.setText("取消设置支付密码");
	}
	
}
private void init() {
	back_layout = (RelativeLayout) findViewById(R.id.wallet_back_layout);
	back_layout.setOnClickListener(this);
	cz_layout = (RelativeLayout) findViewById(R.id.wallet_cz_layout);
	cz_layout.setOnClickListener(this);
	szpwd_layout = (RelativeLayout) findViewById(R.id.wallet_szpwd_layout);
	szpwd_layout.setOnClickListener(this);
	tx_layout = (RelativeLayout) findViewById(R.id.wallet_tx_layout);
	tx_layout.setOnClickListener(this);
	
	paypwd_tv = (TextView) findViewById(R.id.wallet_szpwd_tv);
	money_tv = (TextView) findViewById(R.id.wallet_ye_tv);
}

@Override
public void onClick(View v) {
	Intent intent = new Intent();
	switch (v.getId()) {
	case R.id.wallet_back_layout:
		finish();
		break;
	case R.id.wallet_cz_layout:
		intent.setClass(this, RechargeActivity_A.class);
		startActivity(intent);
		break;
	case R.id.wallet_tx_layout:
		intent.setClass(this, MyBankCardActivity.class);
		// The raw result string, not the formatted text, is passed on as the balance.
		intent.putExtra("yue", userBean.getResult());
		startActivity(intent);
		break;
	case R.id.wallet_szpwd_layout:
		if(paypwd_tv.getText().toString().trim().equals("取消设置支付密码")){//设置或取消支付密码
			paydialog_title = "请输入支付密码";
			// paydialog_title is assigned first because getDecorViewDialog reads it as the dialog
			// title, and onSurePay reads it later to pick its branch.
			keyboard=new KeyBoardDialog(this, getDecorViewDialog());
			keyboard.show();
		}else if(paypwd_tv.getText().toString().trim().equals("设置支付密码")){
			paydialog_title = "请设置你的支付密码";
			keyboard=new KeyBoardDialog(this, getDecorViewDialog());
			keyboard.show();
		}
		break;
	}
}

private void user_amount_request() {
	new Thread(new Runnable() {
		@Override
		public void run() {
			userBean.setUserid(uid);
			ShowService.Result rst = ShowServiceImpl.getThis().user_amount_withObj(userBean);
			// An unavailable result maps to 2, resultCode 2 maps to 0, and any other result maps
			// to 1, which reads the balance from userBean.
			if (!ShowService.checkAvailable(rst)) {
				handler.sendMessage(handler.obtainMessage(2));// 请求失败
			} else {
					if (rst.resultCode == 2)// 请求返回异常
						handler.sendMessage(handler.obtainMessage(0));
					else// 请求获取数据成功
						handler.sendMessage(handler.obtainMessage(1));
			}
		}
	}).start();
}

protected View getDecorViewDialog() {
	return PayPasswordViewActivity.getInstance(paydialog_title,
			this, new PayPasswordViewActivity.OnPayListener() {

				@Override
				public void onSurePay(String password) {
					if (paydialog_title.equals("请设置你的支付密码")) {
						UIHelper.showToast("支付密码设置成功");
						paypwd_tv.setText("取消设置支付密码");
						// The in-memory value is replaced by the digest as well, so a cancel later
						// in this session compares digest to digest.
						pay_pwd = StringUtils.sha256(password);
						savePayPwdProperties(pay_pwd);//保存支付密码
						keyboard.dismiss();
						keyboard = null;
					} else {
						// A password set before it was kept as a digest is still in plain text.
						if(StringUtils.sha256(password).equals(pay_pwd) || password.equals(pay_pwd)){
							// preferences points at the same "pay_pwd_setting" file that
							// savePayPwdProperties writes, so this removes the stored password;
							// pay_pwd is reset to match.
							SharePreferenceUtil.clearProperties(preferences);//清除支付密码
							pay_pwd = "";
							UIHelper.showToast("已取消支付密码设置");
							paypwd_tv.setText("设置支付密码");
							keyboard.dismiss();
							keyboard = null;
						}else{
							UIHelper.showToast("支付密码错误");
							// The dialog is left open so the user can try again.
							paypwd_tv.setText("取消设置支付密码");
						}
					}
				}

				@Override
				public void onCancelPay() {
					// Dropping the reference lets the next click build a fresh dialog with the
					// current title.
					keyboard.dismiss();
					keyboard = null;
				}
			}).getView();
}

//保存支付密码
private void savePayPwdProperties(String pay_pwd) {
	// This reopens the same file that onCreate loaded from, so the value written here is what a
	// later launch reads as pay_pwd.
	SharedPreferences preferences=this.getSharedPreferences("pay_pwd_setting", this.MODE_PRIVATE);
			Map<String, String> userInfoMap = new HashMap<String, String>();  
			userInfoMap.put("pay_pwd", pay_pwd);  
		 SharePreferenceUtil.saveProperties(preferences, userInfoMap);  
}  

}
