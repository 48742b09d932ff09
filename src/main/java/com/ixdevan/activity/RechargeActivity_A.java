/*
 * Takes a recharge amount, sends it with the stored user id to the service, and on success opens
 * PayModeActivity with the returned order value. The button handler checks the network and a
 * non-blank amount, then shows a progress dialog and starts user_amount_request on a worker
 * thread. That thread reports back through handler with a message code. On the main thread, the
 * handler closes the dialog and either does nothing more, shows a toast or moves on.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.ixdevan.entity.SS_UserBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.UIHelper;

/**
 * 功能描述:充值界面,输入充值金额
 */
public class RechargeActivity_A extends Activity {
	
	private Button next_but;
	private RelativeLayout back_layout;
	private SharedPreferences preferences_uid;
	private EditText money_ed;//充值金额
	
	private String uid;//用户id
	private SS_UserBean userBean=new SS_UserBean();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_recharge_a);
		
		// UIHelper is given this activity before init() wires the button whose handler shows
		// toasts and dialogs through it.
		UIHelper.init(this);
		init();
		// Mode 0 is private mode; the user id is read once here, under the key "id".
		preferences_uid=getSharedPreferences("ms_setting", 0);
		uid=SharePreferenceUtil.getStringValue(preferences_uid, "id");
	}
	/**
	 * 控件初始化
	 */
	private void init(){
		 back_layout=(RelativeLayout) findViewById(R.id.recharge_a_back_layout);
		 back_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		 next_but=(Button) findViewById(R.id.recharge_a_but);
		 next_but.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 if (!NetworkUtils.isConnect(RechargeActivity_A.this)) {
						UIHelper.showToast("请检查您的网络连接状态");
				    } else {
				    	 // Blank or whitespace-only input is refused. Any other text is sent
				    	 // trimmed, as typed, with no numeric check here.
				    	 if(money_ed.getText().toString().trim().equals("")){
				    		 UIHelper.showToast("请输入充值金额");
				    	 }else{
				    		 UIHelper.showProDialog(RechargeActivity_A.this,"加载中");
				    		 user_amount_request();
				    	 }
				   }
			}
		});
		 money_ed=(EditText) findViewById(R.id.recharge_a_ed);
	}
	/**
	 * 用户上传充值接口
	 */
	private void user_amount_request() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				userBean.setUserid(uid);
				userBean.setAmount(money_ed.getText().toString().trim());
				ShowService.Result rst = ShowServiceImpl.getThis().user_amount_cz_withObj(userBean);
				// Codes: 4 when the result is not available, 0 when resultCode is 2, and 3
				// otherwise.
				if (!ShowService.checkAvailable(rst)) {
					
					handler.sendMessage(handler.obtainMessage(4));
				} else {
					if (rst.resultCode == 2) {
						 handler.sendMessage(handler.obtainMessage(0));
	                   } else {
						handler.sendMessage(handler.obtainMessage(3));
					}
				}
			}
		}).start();
	}
	
   private Handler handler=new Handler(){
		
		@Override
		public void handleMessage(Message msg){
			switch (msg.what) {
			case 3:
				UIHelper.dismissProDialog();
				 Intent intent=new Intent();
		    	 intent.setClass(RechargeActivity_A.this, PayModeActivity.class);
		    	 // The order value is read back from userBean after the service call on the worker
		    	 // thread. This class's name is sent with it as activity_flag.
		    	 intent.putExtra("dingdanhao", userBean.getResult());
		    	 intent.putExtra("activity_flag", "RechargeActivity_A");
		    	 startActivity(intent);
		    	 // Closed so that going back from the payment screen does not return to the amount
		    	 // form.
		    	 finish();
				break;
			case 0://网络异常
				UIHelper.showToast("网络异常");
				UIHelper.dismissProDialog();
			    break;
			// An unavailable result only closes the dialog, with no toast.
			case 4:
				UIHelper.dismissProDialog();
				break;
			default:
				break;
			}
		}
	};
}
