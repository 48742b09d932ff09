/*
 * Withdrawal screen: it shows the balance and bank name passed in the launching intent, takes an
 * amount from the user and submits a cash-out request for the stored user id and bank id. A button
 * click checks the amount, the balance and the network, then shows a progress dialog and starts a
 * background thread that calls the service. That thread reports only a message code to the
 * handler, which runs on the UI thread and closes the dialog, then shows a toast or a result
 * popup.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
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

import java.text.DecimalFormat;

public class TiXianActivity extends Activity {
	// 控件
	private EditText money_ed;
	private TextView bankname_tv;
	private TextView yue_tv;
	private Button ok_but;
	private RelativeLayout back_rel;

	// 传递参数
	private String bank_name;
	private String bank_id;
	private String yue;

	private SharedPreferences preferences;
	private String uid;// 用户id
	/**
	 * The pattern gives grouped thousands and exactly two decimals.
	 */
	private DecimalFormat dff;// 格式化数据
	private SS_UserBean userBean = new SS_UserBean();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tixian);
		UIHelper.init(this);
		init();
		dff = new DecimalFormat("#,##0.00");
		preferences = getSharedPreferences("ms_setting", Context.MODE_PRIVATE);
		uid = SharePreferenceUtil.getStringValue(preferences, "id");
		// 获取传递参数
		Intent intent = getIntent();
		bank_name = intent.getStringExtra("bank_name");
		bank_id = intent.getStringExtra("bank_id");
		yue = intent.getStringExtra("yue");
		if (TextUtils.isEmpty(yue)) {
			yue_tv.setText("0.00");
		} else {
			// For example, "1234.5" is shown as "1,234.50". The balance check on click uses the
			// raw yue string, not this formatted text.
			yue_tv.setText(String.valueOf(dff.format(Double.parseDouble(yue))));
		}
		bankname_tv.setText(bank_name);
	}

	// 初始化
	private void init() {
		money_ed = (EditText) findViewById(R.id.tixian_ed);
		bankname_tv = (TextView) findViewById(R.id.tixian_tv2);
		yue_tv = (TextView) findViewById(R.id.tixian_tv3);
		ok_but = (Button) findViewById(R.id.tixian_but);
		ok_but.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(money_ed.getText().toString().trim())) {
					UIHelper.showToast("请输入提现金额");
				} else {
					// 未传入余额时按 0 处理，与界面显示一致
					double balance = TextUtils.isEmpty(yue) ? 0 : Double.parseDouble(yue);
					double amount;
					// Input that is not a number, such as ".", makes parseDouble throw. It gets
					// the same prompt as empty input instead of crashing the listener.
					try {
						amount = Double.parseDouble(money_ed.getText().toString().trim());
					} catch (NumberFormatException e) {
						UIHelper.showToast("请输入提现金额");
						return;
					}
					// With a balance of 100 and an input of "150", this shows the
					// insufficient-funds toast and sends no request. An amount equal to the
					// balance is allowed.
					if (amount > balance) {
						UIHelper.showToast("钱包余额不足" + money_ed.getText().toString().trim() + "元");
					} else {
						if (NetworkUtils.isConnect(TiXianActivity.this)) {
							// Every message code the handler acts on dismisses this progress
							// dialog.
							UIHelper.showProDialog(TiXianActivity.this, "正在提交");
							user_cash_set_request();
						} else {
							UIHelper.showToast("请检查您的网络连接状态");
						}
					}

				}

			}
		});

		back_rel = (RelativeLayout) findViewById(R.id.tixian_back_layout);
		back_rel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	// 请求提现接口
	private void user_cash_set_request() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				userBean.setUserid(uid);
				userBean.setItem_id(bank_id);
				// The amount is read from the field again when the thread runs, not taken from the
				// value checked in the click handler.
				userBean.setMoney(money_ed.getText().toString().trim());
				ShowService.Result rst = ShowServiceImpl.getThis().user_cash_get_withObj(userBean);
				// Code 2 means the result failed checkAvailable. Result code 2 maps to message 0,
				// and any other available result maps to message 1, which is shown as success.
				if (!ShowService.checkAvailable(rst)) {
					handler.sendMessage(handler.obtainMessage(2));
				} else {
					if (rst.resultCode == 2) {
						handler.sendMessage(handler.obtainMessage(0));
					} else {
						handler.sendMessage(handler.obtainMessage(1));
					}
				}
			}
		}).start();
	}

	/**
	 * The handler is created with the activity, so it uses the looper of the thread that builds
	 * the activity. That lets handleMessage safely update views and dialogs.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				UIHelper.showToast("网络异常");
				UIHelper.dismissProDialog();
				break;
			case 1:
				UIHelper.dismissProDialog();
				// Clearing the field after success keeps the same amount from being resubmitted by
				// accident.
				money_ed.setText("");
				showDialog("提现申请提交成功，将在3个工作日内返还到你的银行卡");
				break;
			case 2:
				UIHelper.showToast("提现申请失败");
				UIHelper.dismissProDialog();
				break;
			default:
				break;
			}

		}
	};

	// 提现成功提示
	private void showDialog(String message) {
		final Dialog dialog = new Dialog(this, R.style.sex_dialog);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_tuikuan, null);
		dialog.setContentView(view);
		TextView info_tv = (TextView) dialog.findViewById(R.id.dialog_tuikuan_tv);
		info_tv.setText(message);
		RelativeLayout rel_a = (RelativeLayout) dialog.findViewById(R.id.dialog_tuikuan_rel);
		// The popup has no other dismiss path set here, so it closes only when this layout is
		// tapped.
		rel_a.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();

	}
}
