/*
 * Shows an order confirmation for one course and submits it. The screen is filled from intent
 * extras (title, name, price, type, avatar, course id) and from the user id, name and phone stored
 * in the "ms_setting" preferences. Tapping the guarantee row flips status. Tapping the confirm row
 * checks connectivity, shows a progress dialog and sends the order from a worker thread. That
 * thread posts code 0, 1 or 2 to handler, which dismisses the dialog and, on success, opens
 * IndentActivity for a zero total or PayModeActivity otherwise.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevan.entity.SS_dingdanBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.ImageLoadUtils;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ConfirmQrderActivity_2 extends Activity implements View.OnClickListener{
	
	private String title;
	private String realname;
	private String price;
	private String c_type;
	private String tel;
	private SharedPreferences preferences;
	private String uid;
	private String username,avatar,course_id;
	
	private RelativeLayout back_rel,baozhang_rel,zhifu_rel;
	private ImageView title_img,status_img;
	private TextView title_tv,name_tv,price_tv,status_tv,zong_price_tv,username_tv,user_tel_tv;
	
	/**
	 * Built only when an avatar URL is present; without one it stays null and the default drawable
	 * is set as the image background instead.
	 */
	public DisplayImageOptions options;
	/**
	 * Only "ok" and "no" are used. Tapping the guarantee row flips between them. At submission
	 * "ok" (guarantee off) sends baozhang "0" and "no" (guarantee on) sends "1".
	 */
	private String status = "ok";
	
	public ImageLoadUtils imageLoadUtils = new ImageLoadUtils();
	/**
	 * Shared loader instance; onCreate initializes it with the default configuration before any
	 * displayImage call.
	 */
	public ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Filled on the worker thread and passed to the service; after success, handler reads
	 * getResult and getOid from this same object to pass on to the payment screen.
	 */
	private SS_dingdanBean dingdanBean = new SS_dingdanBean();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_confirmqrder_b);
		
		UIHelper.init(this);
		
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		
		// Must run before the setText calls below, since it looks up every view they write to.
		init();
		
		preferences = getSharedPreferences("ms_setting", MODE_PRIVATE);
		uid = SharePreferenceUtil.getStringValue(preferences, "id");
		username = SharePreferenceUtil.getStringValue(preferences, "username");
		tel = SharePreferenceUtil.getStringValue(preferences, "tel");
		
		Intent intent = getIntent();
		realname = intent.getStringExtra("realname");
		price = intent.getStringExtra("price");
		title = intent.getStringExtra("title");
		c_type = intent.getStringExtra("c_type");
		avatar = intent.getStringExtra("avatar");
		// The course id arrives under the extra "id" and is sent as the order's aid.
		course_id = intent.getStringExtra("id");
		
		title_tv.setText(title);
		name_tv.setText(realname);
		price_tv.setText("￥"+price);
		// The total shows the same single price, since the order quantity is fixed at 1; handler
		// later compares this exact text to "￥0.00" to detect a free order.
		zong_price_tv.setText("￥"+price);
		
		// An empty stored value leaves the field blank.
		if(username.equals("")){
			username_tv.setText("");
		}else{
			username_tv.setText(username);
		}
		
		if(tel.equals("")){
			user_tel_tv.setText("");
		}else{
			user_tel_tv.setText(tel);
		}
		
		
		// A null or empty avatar skips loading and shows the default drawable directly.
		if(avatar != null && !avatar.equals("")){
			options = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.default_image) //设置图片下载期间显示的图片
			.showImageForEmptyUri(R.drawable.default_image) //设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(R.drawable.default_image) //设置图片加载或解码过程中发生错误显示的图片
			.cacheInMemory(true) //设置下载的图片是否缓存在内存中
			.cacheOnDisc(true) //设置下载的图片是否缓存在SD卡中
			.build();
			
			imageLoader.displayImage(avatar, title_img,options,imageLoadUtils);
		}else{
			title_img.setBackgroundResource(R.drawable.default_image);
		}
		
	}
	
	private void init(){
		back_rel = (RelativeLayout) findViewById(R.id.confirmqrder_2_back_layout);
		back_rel.setOnClickListener(this);
		
		title_img = (ImageView) findViewById(R.id.confirmqrder_2_img);
		title_tv = (TextView) findViewById(R.id.confirmqrder_2_tv_d);
		name_tv = (TextView) findViewById(R.id.confirmqrder_2_tv_f);
		price_tv = (TextView) findViewById(R.id.confirmqrder_tv_ff);
		
		baozhang_rel = (RelativeLayout) findViewById(R.id.confirmqrder_2_layout_c);
		baozhang_rel.setOnClickListener(this);
		status_img = (ImageView) findViewById(R.id.confirmqrder_2_img_b);
		status_tv = (TextView) findViewById(R.id.confirmqrder_2_tv_j);
		
		zong_price_tv = (TextView) findViewById(R.id.confirmqrder_tv_l);
		
		username_tv = (TextView) findViewById(R.id.confirmqrder_2_tv_cc);
		user_tel_tv = (TextView) findViewById(R.id.confirmqrder_2_tv_c);
		
		zhifu_rel = (RelativeLayout) findViewById(R.id.confirmqrder_2_layout_b);
		zhifu_rel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirmqrder_2_back_layout://返回
			finish();
			break;
		case R.id.confirmqrder_2_layout_c://切换支付保障
			if(status.equals("ok")){
				status_img.setBackgroundResource(R.drawable.ydy_on);
				status = "no";
				status_tv.setText("平台支付保障已开启，支持随时退");
			}else if(status.equals("no")){
				status_img.setBackgroundResource(R.drawable.ydy_off);
				status = "ok";
				status_tv.setText("平台支付保障已关闭，直接付款到老师个人账户");
			}
			break;
		case R.id.confirmqrder_2_layout_b://确认订单
			// Connectivity is checked before the dialog is shown, so an offline tap only shows a
			// toast and sends no request.
			if(!NetworkUtils.isConnect(this)){
				UIHelper.showToast("请检查您的网络连接状态");
			}else{
				UIHelper.showProDialog(this, "提交订单中");
				std_order_request();
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * The service call runs off the main thread, because Android does not allow network access
	 * there; the fixed values sid "0", num "1" and an empty info go with every order.
	 */
	private void std_order_request(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				dingdanBean.setUid(uid);
				dingdanBean.setConsignee(name_tv.getText().toString().trim());
				dingdanBean.setInfo("");
				dingdanBean.setOrder_amount(price);
				dingdanBean.setAid(course_id);
				dingdanBean.setSid("0");
				dingdanBean.setNum("1");
				dingdanBean.setTypeid(c_type);
				if(status.equals("ok")){
					dingdanBean.setBaozhang("0");
				}else{
					dingdanBean.setBaozhang("1");
				}
				
				ShowService.Result rst = ShowServiceImpl.getThis().std_order_withObj(dingdanBean);
				// A result failing checkAvailable posts 2 (failure); resultCode 2 posts 0 (network
				// error); any other available result counts as success and posts 1.
				if (!ShowService.checkAvailable(rst))
					handler.sendMessage(handler.obtainMessage(2));
				else{
					if (rst.resultCode == 2) // 网络异常
						handler.sendMessage(handler.obtainMessage(0));
					else{
						handler.sendMessage(handler.obtainMessage(1));
					}
				}
			}
		}).start();
	}
	
	/**
	 * Created together with the activity on the main thread, so handleMessage runs there and can
	 * touch views and the dialog.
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
				UIHelper.showToast("提交订单成功");
				// Connectivity is checked again after success; if offline now, the success toast
				// has been shown but no next screen opens.
				if(!NetworkUtils.isConnect(ConfirmQrderActivity_2.this)){//判断网络连接状态
					UIHelper.showToast("请检查您的网络连接状态");
				}else{
					// Example: a price extra of "0.00" gives "￥0.00" and opens IndentActivity,
					// while "0" gives "￥0" and goes to PayModeActivity.
					if(zong_price_tv.getText().toString().trim().equals("￥0.00")){//免费支付
						Intent intent = new Intent(ConfirmQrderActivity_2.this , IndentActivity.class);
						startActivity(intent);
						finish();
					}else{//非免费支付
						// The payment screen gets the order number and oid from the bean, plus the
						// price, title and name shown here.
						Intent intent = new Intent(ConfirmQrderActivity_2.this , PayModeActivity.class);
						intent.putExtra("dingdanhao", dingdanBean.getResult());
						intent.putExtra("oid", dingdanBean.getOid());
						intent.putExtra("price", price);
						intent.putExtra("title", title);
						intent.putExtra("name", name_tv.getText().toString().trim());
						startActivity(intent);
						finish();
					}
				}
				break;
			case 2:
				UIHelper.showToast("提交订单失败");
				UIHelper.dismissProDialog();
				break;
			default:
				break;
			}

		}
	};
	
	@Override
	protected void onPause() {
		super.onPause();
		UIHelper.dismissProDialog();
	}

}
