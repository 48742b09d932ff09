/*
 * Collects the cardholder name and card number for the bank chosen on the previous screen, and
 * binds the card to the stored user id through the service. The button checks the name, then the
 * card number, then the network. It then opens a progress dialog and runs user_bank_set_request on
 * a worker thread, which posts a code to handler. On success the handler closes this screen and
 * sets MyBankCardActivity.re_flag to 2.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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

/**
 * 功能描述:输入银行卡持卡人姓名和银行卡卡号
 */
public class RechargeActivity_C extends Activity {
	
	private RelativeLayout back_layout;
	private TextView bankname_tv;//银行名称
	private Button ok_but;
	private EditText name_ed;//持卡人姓名
	private EditText cardnum_ed;//银行卡卡号
	
	private String bank_name;//银行名称
	private SS_UserBean userBean=new SS_UserBean();
	private SharedPreferences preferences;
	private String uid;//用户id
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_recharge_c);
		
		// UIHelper is given this activity before init() wires the handlers that show toasts
		// through it.
		UIHelper.init(this);
		init();
		// Uses the same preferences file and key as the amount screen, opened in private mode (0).
		preferences=getSharedPreferences("ms_setting", 0);
		uid=SharePreferenceUtil.getStringValue(preferences, "id");
		Intent intent=getIntent();
		// The bank name arrives from the bank list as the "bank_name" extra. It is both shown here
		// and sent with the binding request.
		bank_name=intent.getStringExtra("bank_name");
		bankname_tv.setText(bank_name);
	}
	/**
	 * 控件初始化
	 */
	private void init() {
		back_layout = (RelativeLayout) findViewById(R.id.recharge_c_back_layout);
		back_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		bankname_tv = (TextView) findViewById(R.id.recharge_cc_name_tv);// 银行名称
		name_ed = (EditText) findViewById(R.id.recharge_cc_ed);// 持卡人姓名
		cardnum_ed = (EditText) findViewById(R.id.recharge_c_ed);// 银行卡卡号
		ok_but = (Button) findViewById(R.id.recharge_c_but);
		ok_but.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The order of checks decides which toast appears: an empty name is reported
				// before an empty card number, and both come before the network check.
				if (TextUtils.isEmpty(name_ed.getText().toString().trim())) {
					UIHelper.showToast("请输入持卡人姓名");
				} else if (TextUtils.isEmpty(cardnum_ed.getText().toString().trim())) {
					UIHelper.showToast("请输入银行卡号码");
				} else {
					if (!NetworkUtils.isConnect(RechargeActivity_C.this)) {
						UIHelper.showToast("请检查您的网络连接状态");
					} else {
						UIHelper.showProDialog(RechargeActivity_C.this,
								"正在绑定中");
						user_bank_set_request();// 用户银行卡的绑定
					}
				}

			}
		});
	}

	/**
	 * 用户绑定接口
	 */
	private void user_bank_set_request() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				userBean.setUserid(uid);
				userBean.setCardnum(cardnum_ed.getText().toString().trim());
				// bank_name is the value read in onCreate, not the text in the view.
				userBean.setBankname(bank_name);
				userBean.setRealname(name_ed.getText().toString().trim());
				ShowService.Result rst = ShowServiceImpl.getThis()
						.user_bank_set_withObj(userBean);
				// Codes: 2 when the result is not available, 0 when resultCode is 2, and 1 on
				// success.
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
				UIHelper.showToast("绑定成功");
				// finish() only requests the close, so the flag on the next line is still set.
				finish();
				MyBankCardActivity.re_flag=2;
				break;
			case 2:
				UIHelper.showToast("绑定失败");
				UIHelper.dismissProDialog();
				break;

			}
		}
	};
}
