/*
 * Lets the user pay an order or a recharge from account balance or through WeChat. onCreate reads
 * the order data and caller flag from the Intent and the user id from the ms_setting preferences.
 * Clicks on the two option rows set pay_mode. The pay button checks the network and the login,
 * then starts one of two request methods. Each request method calls ShowServiceImpl on a new
 * thread and posts a result code to handler, which closes the progress dialog on the main thread
 * and shows the outcome.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevan.entity.SS_UserBean;
import com.ixdevan.entity.SS_dingdanBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.IsLoginUtils;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.UIHelper;

//支付方式：余额支付或微信支付；从充值页进来时只能微信支付
public class PayModeActivity extends Activity implements View.OnClickListener{

	private RelativeLayout back_rel,yue_rel,wx_rel;
	private ImageView yue_img,wx_img;
	private TextView title_tv,dingdanhao_tv,name_tv,price_tv;
	private Button pay_but;
	
	private String dingdanhao,oid,price,title,name,activity_flag;
	private String pay_mode="yue";//yue余额支付，wx微信支付
	
	private SharedPreferences preferences;//用户信息缓存
	private String uid;
	
	private SS_UserBean userBean=new SS_UserBean();
	private SS_dingdanBean dingdanBean=new SS_dingdanBean();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_paymode);
		UIHelper.init(this);
		init();
		
		// Any extra can be missing and then reads as null. name and price are guarded below, but a
		// null dingdanhao is shown as the text null after the prefix, by Java string
		// concatenation.
		Intent intent = getIntent();
		dingdanhao=intent.getStringExtra("dingdanhao");
		oid=intent.getStringExtra("oid");
		price=intent.getStringExtra("price");
		title=intent.getStringExtra("title");
		name=intent.getStringExtra("name");
		activity_flag=intent.getStringExtra("activity_flag");
		
		preferences = this.getSharedPreferences("ms_setting", Context.MODE_PRIVATE);
		uid=SharePreferenceUtil.getStringValue(preferences,"id");
		
		// The recharge path hides the balance row, so no click can change pay_mode back. pay_mode
		// is set to wx here, and the WeChat mark is turned on without a click.
		if("RechargeActivity_A".equals(activity_flag)){//充值只能微信支付
			yue_rel.setVisibility(View.GONE);
			pay_mode="wx";
			wx_img.setBackgroundResource(R.drawable.ydy_on);
			title_tv.setText("账户充值");
		}else {
			title_tv.setText(title);
		}
		dingdanhao_tv.setText("订单号："+dingdanhao);
		if(name!=null){
			name_tv.setText(name);
		}
		if(price!=null){
			price_tv.setText("￥"+price);
		}
	}
	
	private void init(){
		back_rel=(RelativeLayout)this.findViewById(R.id.paymode_back_layout);
		back_rel.setOnClickListener(this);
		title_tv=(TextView)this.findViewById(R.id.paymode_title_tv);
		dingdanhao_tv=(TextView)this.findViewById(R.id.paymode_dingdanhao_tv);
		name_tv=(TextView)this.findViewById(R.id.paymode_name_tv);
		price_tv=(TextView)this.findViewById(R.id.paymode_price_tv);
		yue_rel=(RelativeLayout)this.findViewById(R.id.paymode_yue_layout);
		yue_rel.setOnClickListener(this);
		yue_img=(ImageView)this.findViewById(R.id.paymode_yue_img);
		wx_rel=(RelativeLayout)this.findViewById(R.id.paymode_wx_layout);
		wx_rel.setOnClickListener(this);
		wx_img=(ImageView)this.findViewById(R.id.paymode_wx_img);
		pay_but=(Button)this.findViewById(R.id.paymode_but);
		pay_but.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.paymode_back_layout:
			this.finish();
			break;
		case R.id.paymode_yue_layout://余额支付
			pay_mode="yue";
			yue_img.setBackgroundResource(R.drawable.ydy_on);
			wx_img.setBackgroundResource(R.drawable.ydy_off);
			break;
		case R.id.paymode_wx_layout://微信支付
			pay_mode="wx";
			yue_img.setBackgroundResource(R.drawable.ydy_off);
			wx_img.setBackgroundResource(R.drawable.ydy_on);
			break;
		case R.id.paymode_but://确认支付
			// The checks run in order: network, then login, then mode. A failed check only shows a
			// toast, so no progress dialog appears and no request starts.
			if(!NetworkUtils.isConnect(this)){
				UIHelper.showToast("请检查您的网络连接状态");
			}else if(!IsLoginUtils.isLogin(preferences)){
				UIHelper.showToast("请先登录");
			}else if(pay_mode.equals("yue")){
				UIHelper.showProDialog(this, "支付中");
				balance_pay_request();
			}else {
				UIHelper.showProDialog(this, "支付中");
				wx_pay_request();
			}
			break;
		default:
			break;
		}
	}
	
	//余额支付，余额不足时服务器拒绝
	private void balance_pay_request() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				userBean.setUserid(uid);
				userBean.setOid(oid);
				userBean.setAmount(price);
				// The service call blocks, so it runs on the worker thread. Its result goes back
				// through handler because views may only be touched on the main thread.
				ShowService.Result rst =ShowServiceImpl.getThis().balance_pay_withObj(userBean);
				// A result that fails checkAvailable posts 2. An available result with resultCode
				// 2 posts 0, and any other resultCode counts as paid and posts 1.
				if (!ShowService.checkAvailable(rst)){
					handler.sendMessage(handler.obtainMessage(2));
				} else {
					if(rst.resultCode==2){//网络异常
						handler.sendMessage(handler.obtainMessage(0));
					}else{
						handler.sendMessage(handler.obtainMessage(1));
					}
				}
			}
		}).start();
	}
	
	//微信预支付：订单用oid，充值用充值单号
	private void wx_pay_request() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ShowService.Result rst;
				if("RechargeActivity_A".equals(activity_flag)){
					dingdanBean.setCz_no(dingdanhao);
					rst =ShowServiceImpl.getThis().wx_cz_withObj(dingdanBean);
				}else {
					dingdanBean.setOid(oid);
					rst =ShowServiceImpl.getThis().wx_withObj(dingdanBean);
				}
				if (!ShowService.checkAvailable(rst)){
					handler.sendMessage(handler.obtainMessage(2));
				} else {
					if(rst.resultCode==2){//网络异常
						handler.sendMessage(handler.obtainMessage(0));
					}else{
						// An available WeChat result that is not resultCode 2 posts 3, not 1, so
						// this path never opens the order list.
						handler.sendMessage(handler.obtainMessage(3));
					}
				}
			}
		}).start();
	}
	
	/**
	 * Built during construction on the main thread, so handleMessage runs there. Codes: 0 network
	 * error, 1 balance paid, 2 result not available, 3 WeChat request answered.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				UIHelper.showToast("网络异常");
				UIHelper.dismissProDialog();
				break;
			case 1://支付成功，到我的订单
				UIHelper.dismissProDialog();
				UIHelper.showToast("支付成功");
				Intent intent=new Intent(PayModeActivity.this,IndentActivity.class);
				// If IndentActivity is already in the task, CLEAR_TOP finishes the activities
				// above it. finish then also removes this screen.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				break;
			case 2://失败的原因已由checkAvailable提示
				UIHelper.dismissProDialog();
				break;
			case 3://微信支付未完成，订单仍未支付
				UIHelper.dismissProDialog();
				UIHelper.showToast("微信支付未完成，订单未支付");
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onPause() {
		super.onPause();
		// Closes the progress dialog when the screen leaves the foreground. A result that arrives
		// later still reaches handler, which calls dismiss again.
		UIHelper.dismissProDialog();
	}
}
