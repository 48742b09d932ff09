/*
 * Confirms a points exchange for one shop item. onCreate reads the user id from the ms_setting
 * preferences and the address, item and per-item score from the launching Intent, then shows them.
 * The arrow images change a quantity between 1 and 100 and recompute the total score shown in
 * xuefen_tv. When the network is up, the confirm button shows a progress dialog and starts
 * score_order_set_request. Its thread copies the ids, quantity and total into userBean, calls
 * ShowServiceImpl and posts a result code to handler, which closes the dialog and shows a toast.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevan.activity.R;
import com.ixdevan.entity.SS_UserBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.UIHelper;

/**
 * @function:兑换订单
 */
public class DuiHuanIndentActivity extends Activity implements OnClickListener{
	private TextView shopname_tv,dizhi_tv,consignee_tv,tel_tv,xuefen_tv,mid_tv;
	private Button duihuan_but;
	private ImageView img_left,img_right;
	private RelativeLayout back_rel;
	/**
	 * Values from the Intent extras; score is the cost of one item, while xuefen_tv holds the
	 * total.
	 */
	private String dizhi,isdefault,consignee,tel,addressID,score,shopName,shopId;
	private String uid;
	private SharedPreferences preferences;
	private SS_UserBean userBean=new SS_UserBean();
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_duihuan_indent);
		// Views are bound first because the setText calls below write the extras into them.
		init();
		preferences=getSharedPreferences("ms_setting", 0);
		uid=SharePreferenceUtil.getStringValue(preferences,"id");
		Intent intent = getIntent();
		dizhi=intent.getStringExtra("address");
		isdefault=intent.getStringExtra("isdefault");
		consignee=intent.getStringExtra("consignee");
		tel=intent.getStringExtra("mobile");
		addressID=intent.getStringExtra("addressID");
		score=intent.getStringExtra("score");
		shopName=intent.getStringExtra("shopName");
		shopId=intent.getStringExtra("shopId");
		shopname_tv.setText(shopName);
		dizhi_tv.setText(dizhi);
		consignee_tv.setText(consignee);
		tel_tv.setText(tel);
		xuefen_tv.setText(score);
	}
	
	private void init() {
		shopname_tv=(TextView) findViewById(R.id.duihuan_indent_tvv);
		dizhi_tv=(TextView) findViewById(R.id.duihuan_indent_tv_c);
		consignee_tv=(TextView) findViewById(R.id.duihuan_indent_tv_a);
		tel_tv=(TextView) findViewById(R.id.duihuan_indent_tv_b);
		
		duihuan_but=(Button) findViewById(R.id.duihuan_indent_but);
		duihuan_but.setOnClickListener(this);
		
		back_rel=(RelativeLayout) findViewById(R.id.duihuan_indent_back_layout);
		back_rel.setOnClickListener(this);;
		
		img_left=(ImageView) findViewById(R.id.duihuan_indent_img_left);
		img_left.setOnClickListener(this);;
		
		img_right=(ImageView) findViewById(R.id.duihuan_indent_img_right);
		img_right.setOnClickListener(this);;
		mid_tv=(TextView) findViewById(R.id.duihuan_indent_tv_mid);
		
		xuefen_tv=(TextView) findViewById(R.id.duihuan_indent_tv);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.duihuan_indent_back_layout:
			finish();
			break;
		case R.id.duihuan_indent_img_left:
			// Decrement stops at 1, since the text "1" is never lowered. Example: with score "20",
			// quantity 3 becomes 2 and the total becomes 40.
			if(!(mid_tv.getText().toString().trim()).equals("1")){
				int shuliang_a=Integer.parseInt(mid_tv.getText().toString().trim());
				mid_tv.setText(String.valueOf(shuliang_a-1));
				xuefen_tv.setText(""+Integer.parseInt(mid_tv.getText().toString().trim())*Integer.parseInt(score));
			}
			break;
		case R.id.duihuan_indent_img_right:
			// Increment stops at 100. Example: with score "20", quantity 3 becomes 4 and the total
			// becomes 80.
			if(Integer.parseInt(mid_tv.getText().toString().trim())<100){
				int shuliang_b=Integer.parseInt(mid_tv.getText().toString().trim());
				mid_tv.setText(String.valueOf(shuliang_b+1));
				xuefen_tv.setText(""+Integer.parseInt(mid_tv.getText().toString().trim())*Integer.parseInt(score));
			}
			break;
		case R.id.duihuan_indent_but:
			 if(!NetworkUtils.isConnect(DuiHuanIndentActivity.this)){
				UIHelper.showToast("请检查您的网络连接状态");
			 }else{	
				UIHelper.showProDialog(DuiHuanIndentActivity.this, "数据加载中");
				score_order_set_request();
			 }
			break;
		default:
			break;
		}
		
	}
	
	//兑换订单接口
	private void score_order_set_request(){
		new Thread(new Runnable() {
			@Override
			public void run() {	
				// Quantity and order score are read from the views when the thread runs, so the
				// order carries what the screen shows at that moment.
				userBean.setUserid(uid);
				userBean.setItem_id(shopId);
				
				userBean.setItem_name(shopName);
				userBean.setTem_num(mid_tv.getText().toString().trim());
				userBean.setAddressID(addressID);
				userBean.setOrder_score(xuefen_tv.getText().toString().trim());
				// Posts code 2 when the call failed, 0 when the service answered with resultCode
				// 2, and 1 otherwise.
				final ShowService.Result rst = ShowServiceImpl.getThis().score_order_set_withObj(userBean);
				
				if(!ShowService.checkAvailable(rst)){						// 访问接口异常 
					handler.sendMessage(handler.obtainMessage(2));		
				} else {													// 访问的接口成功后，分解结果
					if(rst.resultCode==2){
						handler.sendMessage(handler.obtainMessage(0));
					} else {
						handler.sendMessage(handler.obtainMessage(1));
					}
				}
			}
		}).start();
	}
	
	/**
	 * Handles the codes on the UI thread; every case closes the progress dialog, and the screen
	 * stays open after a successful exchange.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				UIHelper.showToast("网络异常");
				UIHelper.dismissProDialog();
				break;
			case 1:
				UIHelper.dismissProDialog();		
				UIHelper.showToast("兑换成功");	
				break;
			case 2:
				UIHelper.showToast("兑换失败");
				UIHelper.dismissProDialog();
				break;
			default:
				break;
			}
		};
	};

}
