/*
 * Shows an order confirmation screen from intent extras (course title, unit price, lesson count,
 * place flag), loads the student's display name on a worker thread, lets the user toggle a payment
 * guarantee, and submits the order on another worker thread. Both threads post integer codes to
 * the handler, which updates views on the main thread: 3 or 4 end the name lookup, 0 reports a
 * network error, and 1 or 2 end the submission. After a successful submission, a total shown as
 * ￥0.00 opens IndentActivity, and any other total opens PayModeActivity with the order details.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevan.entity.SS_UserBean;
import com.ixdevan.entity.SS_dingdanBean;
import com.ixdevan.entity.SS_studentRootBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.ImageLoadUtils;
import com.ixdevan.utils.IsLoginUtils;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

//提交订单
public class ConfirmQrderActivity extends Activity implements View.OnClickListener{

	private RelativeLayout back_rel,status_rel,go_rel;
	/**
	 * Only the guarantee row toggles this between "ok" and "no"; the value is read when the order
	 * bean is built.
	 */
	private String status="ok";
	private ImageView status_img;
	private TextView name_tv,phone_tv,title_tv,price_tv,flag_tv,realname_tv,count_tv,zong_price_tv,status_tv,zong_price_tv2;
	
	private ImageView title_img;//图片
	
	/**
	 * price comes from String.valueOf on a double, so 50 arrives as "50.0" and price_tv shows
	 * "￥50.0/小时" without the two-decimal formatting used for totals.
	 */
	private String price,title,realname,img,course_id,typeid,flag,address,count,zong_price,sid,zong_price_tv_s;
		
    public ImageLoadUtils imageLoadUtils=new ImageLoadUtils();
	
	private SharedPreferences preferences;//用户信息缓存
	
	private String uid,username,tel;//用户信息
	public DisplayImageOptions options; // 图片显示选项
	public ImageLoader imageLoader=ImageLoader.getInstance();
	
	private SS_dingdanBean dingdanBean=new SS_dingdanBean();
	
	private SS_UserBean userBean=new SS_UserBean();
	private List<SS_studentRootBean> allBeanslist=new ArrayList<SS_studentRootBean>();
	
	/**
	 * Pattern "#,##0.00" groups thousands and keeps two decimals, e.g. 1234.5 becomes "1,234.50".
	 */
	private DecimalFormat dff;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, so this order is required.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_confirmqrder);
		UIHelper.init(this);
		
		// init binds every view field, so it must run before any setText call below.
		init();
		
		dff=new DecimalFormat("#,##0.00");
		//图片加载的配置（配置加载图片的格式等）
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		
		Intent intent = getIntent();
		//跳转进来的intent
		price=String.valueOf(intent.getExtras().getDouble("price"));

		title=intent.getStringExtra("title");
		realname=intent.getStringExtra("realname");
		img=intent.getStringExtra("img");
		course_id=intent.getStringExtra("course_id");
		typeid=intent.getStringExtra("typeid");
		flag=intent.getStringExtra("flag");//判断是否选中提交地址
		address=intent.getStringExtra("address");
		// With typeid "1" the count is fixed at one lesson and the total equals the unit price,
		// e.g. 80.0 gives zong_price "80.0" and zong_price_tv_s "80.00". For any other typeid the
		// count, display total and numeric total all come from extras.
		if(typeid.equals("1")){//非自由约课传过来的数据
			count="1";
			zong_price=price;
			zong_price_tv_s=dff.format(Double.parseDouble(price));
		}else {//自由约课传过来的数据
			count=intent.getStringExtra("count");
			zong_price_tv_s=intent.getStringExtra("zong_price_tv");
			zong_price=String.valueOf(intent.getExtras().getDouble("zong_price"));
		}
		
		//图片加载
		   if(img!=null && !img.equals(""))
		   {
			   // The default drawable stands in while loading, for an empty URI and on failure.
			   options = new DisplayImageOptions.Builder()
		         .showStubImage(R.drawable.default_image)
		         .showImageForEmptyUri(R.drawable.default_image)
		         .showImageOnFail(R.drawable.default_image)
		         .cacheInMemory(true)
		         .cacheOnDisc(true).build();
			   imageLoader.displayImage(img, title_img,options,imageLoadUtils);
		   }else {
			   //设置为默认图片
			   title_img.setBackgroundResource(R.drawable.default_image);
		   }
		//获取用户相关信息
		preferences = this.getSharedPreferences("ms_setting", Context.MODE_PRIVATE);
		// The stored id is copied into userBean before the student lookup starts.
		uid=SharePreferenceUtil.getStringValue(preferences,"id");
		username=SharePreferenceUtil.getStringValue(preferences,"username");
		tel=SharePreferenceUtil.getStringValue(preferences,"tel");
		
		//地址
 		if(flag.equals("1")){
 			if(TextUtils.isEmpty(address)){
 				this.flag_tv.setText("暂无地址");
 			}else {
 				this.flag_tv.setText(address);
			}
		}else if(flag.equals("2")){
			this.flag_tv.setText("老师上门");
		}else if(flag.equals("3")){
			this.flag_tv.setText("在线教学");
		}else if(flag.equals("4")){
			this.flag_tv.setText("协商地点");
		}
		
 		//赋值
 		this.phone_tv.setText(tel);
 		this.title_tv.setText(title);
 		this.price_tv.setText("￥"+price+"/小时");
 		this.realname_tv.setText(realname);
 		this.count_tv.setText(count+"课时");
 		// Only the locally formatted total lacks a currency sign, so "￥" is prepended for typeid
 		// "1". The caller's display string is shown unchanged.
 		if(typeid.equals("1")){
	 		this.zong_price_tv.setText("￥"+zong_price_tv_s);
	 		this.zong_price_tv2.setText("￥"+zong_price_tv_s);
 		}else {
 			this.zong_price_tv.setText(zong_price_tv_s);
 			this.zong_price_tv2.setText(zong_price_tv_s);
 		}
 		
 		//获取联系人
 		if(!NetworkUtils.isConnect(this)){
			UIHelper.showToast("请检查您的网络连接状态");
		}else{
			UIHelper.showProDialog(this, "数据加载中");
			userBean.setUserid(uid);
			student_detail_request();
		}
	}
	
	//获取学生详情
   private void student_detail_request() {
		// The service call blocks, so it runs off the main thread. Case 3 of the handler reads the
		// first element of allBeanslist, so a successful result is expected to have put an entry
		// there.
		new Thread(new Runnable() {
			@Override
			public void run() {
				ShowService.Result rst =ShowServiceImpl.getThis().student_detail_withObj(userBean,allBeanslist);
				if (!ShowService.checkAvailable(rst)){
					handler.sendMessage(handler.obtainMessage(4));
				} else {
					// resultCode 2 is mapped to message 0, the shared network-error toast.
					if(rst.resultCode==2){//网络异常
						handler.sendMessage(handler.obtainMessage(0));
					}else{
						//成功啦
						handler.sendMessage(handler.obtainMessage(3));
					}
				}
			}
		}).start();
	}
	/**
	 * Three rows get this activity as click listener, and onClick tells them apart by view id.
	 */
	private void init(){
		back_rel=(RelativeLayout)this.findViewById(R.id.confirmqrder_back_layout);
		back_rel.setOnClickListener(this);
		
		name_tv=(TextView)this.findViewById(R.id.confirmqrder_tv_b);
		phone_tv=(TextView)this.findViewById(R.id.confirmqrder_tv_c);
		title_tv=(TextView)this.findViewById(R.id.confirmqrder_tv_d);
		price_tv=(TextView)this.findViewById(R.id.confirmqrder_tv_e);
		realname_tv=(TextView)this.findViewById(R.id.confirmqrder_tv_f);
		count_tv=(TextView)this.findViewById(R.id.confirmqrder_tv_g);
		zong_price_tv=(TextView)this.findViewById(R.id.confirmqrder_tv_i);
		zong_price_tv2=(TextView)this.findViewById(R.id.confirmqrder_tv_l);
		
		flag_tv=(TextView)this.findViewById(R.id.confirmqrder_tv_h);
		
		status_rel=(RelativeLayout)this.findViewById(R.id.confirmqrder_layout_c);
		status_rel.setOnClickListener(this);
		status_img=(ImageView)this.findViewById(R.id.confirmqrder_img_b);
		status_tv=(TextView)this.findViewById(R.id.confirmqrder_tv_j);
		
		title_img=(ImageView)this.findViewById(R.id.confirmqrder_img);
		
		go_rel=(RelativeLayout)this.findViewById(R.id.confirmqrder_layout_b);
		go_rel.setOnClickListener(this);
	}
 
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirmqrder_back_layout:
			this.finish();
			break;
		case R.id.confirmqrder_layout_c:
			// Each tap flips status and swaps the icon and text together, so the shown state
			// always matches what will be sent.
			if(status.equals("ok")){//开启保障
				status_img.setBackgroundResource(R.drawable.ydy_on);
				status="no";
				status_tv.setText("平台支付保障已开启，支持随时退");
			}else if(status.equals("no")){//关闭保障
				status_img.setBackgroundResource(R.drawable.ydy_off);
				status="ok";
				status_tv.setText("平台支付保障已关闭，直接付款到老师个人账户");
			}
			break;
		case R.id.confirmqrder_layout_b://前往付款
			if(!NetworkUtils.isConnect(this)){
				UIHelper.showToast("请检查您的网络连接状态");
			}else{
				// Preferences are re-read on each tap, so a login made after onCreate supplies the
				// current uid.
				preferences = this.getSharedPreferences("ms_setting", Context.MODE_PRIVATE);
				if(!IsLoginUtils.isLogin(preferences)){
					UIHelper.showToast("请先登录");
				}else{
					uid=SharePreferenceUtil.getStringValue(preferences,"id");
					UIHelper.showProDialog(this, "提交订单中");
					std_order_request();
				}
			}
			break;
		default:
			break;
		}
	}
	
	//提交订单
    private void std_order_request() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				// sid comes from the label text set in onCreate, so the strings here must match
				// those labels exactly; 学生上门 (flag "1") shows the address instead of a label.
				if(flag_tv.getText().toString().trim().equals("老师上门")){
					// Mapping: 老师上门 gives "168", 协商地点 gives "169", flag "1" gives "170", 在线教学
					// gives "171". If nothing matches, sid keeps its earlier value, which is null
					// on the first submit.
					sid="168";
				}else if(flag_tv.getText().toString().trim().equals("协商地点")){
					sid="169";
				}else if(flag.equals("1")){
					sid="170";
				}else if(flag_tv.getText().toString().trim().equals("在线教学")){
					sid="171";
				}
				
				// The unformatted numeric total is sent, not the display string.
				dingdanBean.setOrder_amount(zong_price);
				dingdanBean.setUid(uid);
				// The consignee is whatever name_tv shows, normally the nickname or username set
				// by handler case 3.
				dingdanBean.setConsignee(name_tv.getText().toString().trim());
				dingdanBean.setInfo("");
				dingdanBean.setAid(course_id);
				dingdanBean.setSid(sid);
				dingdanBean.setNum(count);
				dingdanBean.setTypeid(typeid);
				// status is inverted: "ok" means the payment guarantee is off and sends baozhang
				// "0", while "no" means it is on and sends "1".
				if(status.equals("ok")){//关闭保障
					dingdanBean.setBaozhang("0");
				}else {//开启保障
					dingdanBean.setBaozhang("1");
				}
				// Case 1 later reads getResult and getOid from dingdanBean, so on success this
				// call is relied on to write the order number and id back into the bean.
				ShowService.Result rst =ShowServiceImpl.getThis().std_order_withObj(dingdanBean);
				if (!ShowService.checkAvailable(rst)){
					handler.sendMessage(handler.obtainMessage(2));
				} else {
					if(rst.resultCode==2){//网络异常
						handler.sendMessage(handler.obtainMessage(0));
					}else{
						//成功啦
						handler.sendMessage(handler.obtainMessage(1));
					}
				}
			}
		}).start();
	}
    
    /**
     * The handler is created during field initialisation on the main thread, so handleMessage can
     * touch views.
     */
    private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				UIHelper.showToast("网络异常");
				UIHelper.dismissProDialog();
				break;
			case 1://解析订单
				if(!NetworkUtils.isConnect(ConfirmQrderActivity.this)){
					UIHelper.showToast("请检查您的网络连接状态");
				}else{
		    		// The free-order path is chosen by display text. It matches "￥0.00" from a
		    		// typeid "1" order priced 0, or a caller string equal to it.
		    		if(ConfirmQrderActivity.this.zong_price_tv2.getText().toString().trim().equals("￥0.00")){
		    			//跳转到交易信息
						Intent intent=new Intent(ConfirmQrderActivity.this,IndentActivity.class);
		    			ConfirmQrderActivity.this.startActivity(intent);
		    			ConfirmQrderActivity.this.finish();
		    		}else {
		    			//跳转到支付方式
						Intent intent=new Intent(ConfirmQrderActivity.this,PayModeActivity.class);
						intent.putExtra("dingdanhao", ConfirmQrderActivity.this.dingdanBean.getResult());
						intent.putExtra("oid", ConfirmQrderActivity.this.dingdanBean.getOid());//学生定单ID
						intent.putExtra("price", ConfirmQrderActivity.this.zong_price);//价格
						intent.putExtra("title", ConfirmQrderActivity.this.title);//订单标题
						intent.putExtra("name", ConfirmQrderActivity.this.name_tv.getText().toString().trim());//名字
						ConfirmQrderActivity.this.startActivity(intent);
						ConfirmQrderActivity.this.finish();
					}
				}
				// These lines run after startActivity and finish as well, and also in the offline
				// branch, where the success toast still appears.
				UIHelper.dismissProDialog();
				UIHelper.showToast("提交订单成功");
				break;
			case 2:
				UIHelper.showToast("提交订单失败");
				UIHelper.dismissProDialog();
				break;
			case 3://获取学生的信息
				UIHelper.dismissProDialog();
				// A null or empty nickname falls back to the username cached in preferences.
				if(allBeanslist.get(0).getResult().getNickname()==null || allBeanslist.get(0).getResult().getNickname().equals("")){
					ConfirmQrderActivity.this.name_tv.setText(username);
				}else {
					ConfirmQrderActivity.this.name_tv.setText(allBeanslist.get(0).getResult().getNickname());
				}
				break;
			// A failed lookup only closes the dialog and leaves the name row unchanged.
			case 4:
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
		// The progress dialog is closed whenever the screen leaves the foreground, so it never
		// outlives the visible activity.
		UIHelper.dismissProDialog();
	}
}
