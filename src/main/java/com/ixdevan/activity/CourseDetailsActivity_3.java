/*
 * Shows an online course's details with an inline video player, a full-screen hand-off and a buy
 * button. onCreate reads from the intent the course id and type, an optional label and an optional
 * video address. course_detail_request then loads the details on a worker thread and posts a code
 * to handler. For code 1, handler keeps the first returned entry in xqBean and fills the views and
 * lesson list. If the intent brought no video address, it also takes the first lesson's. The play,
 * full-screen and buy clicks all depend on what that load left in videourl and xqBean.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.ixdevan.adapter.KechengXQlistAdapter;
import com.ixdevan.entity.SS_CourseBean;
import com.ixdevan.entity.SS_CourseXQ_AllBean;
import com.ixdevan.entity.SS_Course_XQBean;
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

import java.util.ArrayList;
import java.util.List;

//在线课程详情（视频课程、直播课程）
public class CourseDetailsActivity_3 extends Activity implements View.OnClickListener{

	private RelativeLayout back_rel,big_rel,full_rel,buy_rel;
	private VideoView surfaceView;
	private MediaController mediaController;
	private ImageView cover_img,head_img;
	private TextView title_tv,realname_tv,price_tv,info_tv;
	private ListView listView;
	
	/**
	 * biaoshi and videourl may be null; videourl can be filled later from the first lesson.
	 */
	private String course_id,course_typeid,biaoshi,videourl;
	private SharedPreferences preferences;
	private String uid;
	
	private SS_CourseBean courseBean=new SS_CourseBean();
	private List<SS_CourseXQ_AllBean> allBeanslist=new ArrayList<SS_CourseXQ_AllBean>();
	/**
	 * Null until handler case 1 runs; the buy click does nothing while it is null.
	 */
	private SS_Course_XQBean xqBean;
	
	public ImageLoadUtils imageLoadUtils=new ImageLoadUtils();
	public ImageLoader imageLoader=ImageLoader.getInstance();
	public DisplayImageOptions options;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_course_details_c);
		UIHelper.init(this);
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		init();
		
		Intent intent = getIntent();
		course_id=intent.getStringExtra("course_id");
		course_typeid=intent.getStringExtra("course_typeid");
		biaoshi=intent.getStringExtra("biaoshi");//直播、点播，可能没有
		videourl=intent.getStringExtra("videourl");//可能没有，没有时用课程详情里的
		
		preferences = this.getSharedPreferences("ms_setting", Context.MODE_PRIVATE);
		uid=SharePreferenceUtil.getStringValue(preferences,"id");
		
		// Built once and used for both images in handler case 1: the default image stands in while
		// loading, for an empty address and on failure.
		options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.default_image)
		.showImageForEmptyUri(R.drawable.default_image)
		.showImageOnFail(R.drawable.default_image)
		.cacheInMemory(true)
		.cacheOnDisc(true).build();
		
		if(!NetworkUtils.isConnect(this)){
			UIHelper.showToast("请检查您的网络连接状态");
		}else{
			UIHelper.showProDialog(this, "数据加载中");
			course_detail_request();
		}
	}
	
	private void init(){
		back_rel=(RelativeLayout)this.findViewById(R.id.course_details_c_back_layout);
		back_rel.setOnClickListener(this);
		surfaceView=(VideoView)this.findViewById(R.id.course_details_c_surfaceview);
		big_rel=(RelativeLayout)this.findViewById(R.id.course_details_c_big_layout);
		big_rel.setOnClickListener(this);
		cover_img=(ImageView)this.findViewById(R.id.course_details_c_surfaceview_img);
		full_rel=(RelativeLayout)this.findViewById(R.id.course_details_c_relative_a);
		full_rel.setOnClickListener(this);
		title_tv=(TextView)this.findViewById(R.id.course_details_c_tv_a);
		head_img=(ImageView)this.findViewById(R.id.course_details_c_img);
		realname_tv=(TextView)this.findViewById(R.id.course_details_c_tv_b);
		price_tv=(TextView)this.findViewById(R.id.course_details_c_tv_c);
		info_tv=(TextView)this.findViewById(R.id.course_details_c_tv_d);
		listView=(ListView)this.findViewById(R.id.course_details_c_mylist);
		buy_rel=(RelativeLayout)this.findViewById(R.id.course_details_c_relative_b);
		buy_rel.setOnClickListener(this);
	}
	
	//获取课程详情
	private void course_detail_request() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The request bean is filled on the worker thread just before the call, from
				// fields onCreate has already set.
				courseBean.setUserid(uid);
				courseBean.setCourse_id(course_id);
				courseBean.setC_typeid(course_typeid);
				allBeanslist.clear();
				ShowService.Result rst =ShowServiceImpl.getThis().course_detail_withObj(courseBean,allBeanslist);
				if (!ShowService.checkAvailable(rst)){
					handler.sendMessage(handler.obtainMessage(2));
				} else {
					// An accepted result with resultCode 2 posts 0 for a network-error toast; any
					// other code posts 1.
					if(rst.resultCode==2){//网络异常
						handler.sendMessage(handler.obtainMessage(0));
					}else{
						handler.sendMessage(handler.obtainMessage(1));
					}
				}
			}
		}).start();
	}
	
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				UIHelper.showToast("网络异常");
				UIHelper.dismissProDialog();
				break;
			case 1://显示课程和课时
				UIHelper.dismissProDialog();
				xqBean=allBeanslist.get(0).getResult();
				// With a label the title reads, for example, "[直播]" followed by the course title;
				// without one it is the plain title.
				if(biaoshi!=null){
					title_tv.setText("["+biaoshi+"]"+xqBean.getTitle());
				}else {
					title_tv.setText(xqBean.getTitle());
				}
				realname_tv.setText(xqBean.getRealname());
				// The price is shown as returned, unformatted, after the yuan sign.
				price_tv.setText("￥"+xqBean.getPrice());
				info_tv.setText(xqBean.getInfo());
				if(!TextUtils.isEmpty(xqBean.getAvatar())){
					imageLoader.displayImage(xqBean.getAvatar(), head_img,options,imageLoadUtils);
				}else {
					head_img.setBackgroundResource(R.drawable.default_image);
				}
				// Unlike the avatar, an empty cover address leaves the cover view as it is, with
				// no default set.
				if(!TextUtils.isEmpty(xqBean.getImg())){
					imageLoader.displayImage(xqBean.getImg(), cover_img,options,imageLoadUtils);
				}
				if(xqBean.getDatas()!=null){
					listView.setAdapter(new KechengXQlistAdapter(CourseDetailsActivity_3.this, xqBean.getDatas()));
					// An address from the intent wins; only when it is empty is the first lesson's
					// used. For example, with none passed and lessons [L1, L2], L1's video plays.
					if(TextUtils.isEmpty(videourl) && xqBean.getDatas().size()>0){
						videourl=xqBean.getDatas().get(0).getVideourl();
					}
				}
				break;
			case 2:
				UIHelper.showToast("数据加载失败");
				UIHelper.dismissProDialog();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.course_details_c_back_layout:
			this.finish();
			break;
		case R.id.course_details_c_big_layout://播放
			if(TextUtils.isEmpty(videourl)){
				UIHelper.showToast("暂无视频");
			}else {
				// The cover layer is hidden so the video view shows, and a new MediaController is
				// attached on each play tap.
				big_rel.setVisibility(View.GONE);
				mediaController = new MediaController(this);
				surfaceView.setMediaController(mediaController);
				surfaceView.setVideoURI(Uri.parse(videourl));
				surfaceView.start();
				surfaceView.requestFocus();
			}
			break;
		case R.id.course_details_c_relative_a://全屏
			if(TextUtils.isEmpty(videourl)){
				UIHelper.showToast("暂无视频");
			}else {
				Intent intent=new Intent(this,VideoHengActivity.class);
				intent.putExtra("videourl", videourl);
				// The current position is read before pausing and sent with the address, so the
				// full-screen screen receives where inline playback stood.
				intent.putExtra("i", surfaceView.getCurrentPosition());
				surfaceView.pause();
				startActivity(intent);
			}
			break;
		case R.id.course_details_c_relative_b://购买
			// Does nothing, with no toast, until the details have loaded.
			if(xqBean==null){
				break;
			}
			if(!IsLoginUtils.isLogin(preferences)){
				UIHelper.showToast("你还未登录，请先登录");
				break;
			}
			// The price goes on as the string from the reply, the course id under the key "id" and
			// its type as "c_type".
			Intent intent=new Intent(this,ConfirmQrderActivity_2.class);
			intent.putExtra("id", course_id);
			intent.putExtra("title", xqBean.getTitle());
			intent.putExtra("price", xqBean.getPrice());
			intent.putExtra("realname", xqBean.getRealname());
			intent.putExtra("avatar", xqBean.getAvatar());
			intent.putExtra("c_type", course_typeid);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Dismissed so the progress dialog does not stay up when the screen is left while loading.
		UIHelper.dismissProDialog();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the player when the screen is destroyed, so playback does not outlive it.
		surfaceView.stopPlayback();
	}
}
