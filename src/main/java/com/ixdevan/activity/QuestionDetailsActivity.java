/*
 * Shows one question's category, time, text, answer count and optional picture, all taken from the
 * launching intent, then loads the question's answers into a list. When there is a qid and the
 * network is up, question_list_request calls the service on a worker thread and passes it
 * allBeanslist2. The thread then posts a result code to handler. On the main thread, the handler
 * copies that list into allBeanslist and builds the adapter from the first entry's result list. A
 * progress dialog is opened before the request, and each handler branch closes it.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevan.adapter.QuestionDetailsListViewAdapter;
import com.ixdevan.entity.SS_UserBean;
import com.ixdevan.entity.SS_quesyionAllBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.ImageLoadUtils;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:问题详情页，显示问题详情
 */
public class QuestionDetailsActivity extends Activity {
	
	private RelativeLayout back_layout;
	private TextView title_tv;
	private TextView time_tv;
	private TextView content_tv;
	private TextView cnt_tv;
	private ImageView tupian_img;
	private ListView details_listview;
	private QuestionDetailsListViewAdapter adapter;
	/**
	 * This bean is reused for each request; the worker thread sets qid and page on it before
	 * calling the service.
	 */
	private SS_UserBean userBean=new SS_UserBean();
	/**
	 * allBeanslist2 is written on the worker thread, while allBeanslist is only touched by handler
	 * on the main thread, after the copy in case 1.
	 */
	private List<SS_quesyionAllBean> allBeanslist=new ArrayList<SS_quesyionAllBean>();
	private List<SS_quesyionAllBean> allBeanslist2=new ArrayList<SS_quesyionAllBean>();
	
	private String time;
	private String title;
	private String content;
	private String cnt;
	private String qid;
	private String attach;
	public ImageLoadUtils imageLoadUtils=new ImageLoadUtils();
	public ImageLoader imageLoader=ImageLoader.getInstance();
	public DisplayImageOptions options;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_question_details);
		
		// Configures the shared ImageLoader singleton before displayImage below uses it.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// Binds the views first, because every setText below needs them.
		init();
		Intent intent2=getIntent();
		qid=intent2.getStringExtra("qid");//获取问题qid
		// A missing or empty title extra falls back to the all-categories label.
		if(TextUtils.isEmpty((intent2.getStringExtra("title")))){//获取问题类别
			title_tv.setText("全部分类");
		}else{
			title_tv.setText(intent2.getStringExtra("title"));
		}
		time_tv.setText(intent2.getStringExtra("time"));//获取问题时间
		if(intent2.getStringExtra("content").equals("")){//获取问题内容
			content_tv.setText("");
		}else{
			content_tv.setText(intent2.getStringExtra("content"));
		}
		 cnt_tv.setText(intent2.getStringExtra("cnt")+"人回答过");//获取多少人回答过
		  attach=intent2.getStringExtra("attach");//获取图片地址		
		  if(TextUtils.isEmpty(attach)){
			  tupian_img.setBackgroundResource(R.drawable.default_image);
		  }else{
			 options = new DisplayImageOptions.Builder()
			  .showStubImage(R.drawable.default_touxiang_image) //设置图片下载期间显示的图片
			  .showImageForEmptyUri(R.drawable.default_touxiang_image)//设置图片Uri为空或是错误的时候显示的图片
			  .showImageOnFail(R.drawable.default_touxiang_image)  //设置图片加载/解码过程中错误时候显示的图片
			  .cacheInMemory(true)//设置下载的图片是否缓存在内存中
			  .cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中
			
			  .build();//构建完成
		  // imageLoadUtils is passed as the loading listener for this display call.
		  imageLoader.displayImage(attach, tupian_img,options, imageLoadUtils);
		  }
		  // With no qid nothing is requested and the answer list stays empty; with no network only
		  // a toast is shown.
		  if(qid==null || qid.equals("")){
				
			}else{
				 if (!NetworkUtils.isConnect(this)) {
						UIHelper.showToast("请检查您的网络连接状态");
				
				    } else {
					UIHelper.showProDialog(this, "数据加载中");
					question_list_request();// 问题列表请求
			         }
			}
	}
	/**
	 * 问题列表接口
	 */
	private void question_list_request() {
		new Thread(new Runnable() {

			@Override
			public void run() {

				userBean.setQid(qid);
				userBean.setPage(1);
				// Cleared before each call so results from an earlier request are not copied again
				// in case 1.
				allBeanslist2.clear();
				ShowService.Result rst = ShowServiceImpl.getThis()
						.question_xq_list_withObj(userBean,allBeanslist2);
				// Codes: 2 when the result is not available, 0 when the service reports resultCode
				// 2, and 1 otherwise. handleMessage maps them to a load-failure toast, a
				// network-error toast and the list update.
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
	 * Created in a field initializer while the activity is built on the main thread, so
	 * handleMessage runs there and may touch views.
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
				allBeanslist.clear();
				allBeanslist.addAll(allBeanslist2);
				
				// Only the first bean is read. Its result list feeds the adapter, and an empty
				// list leaves the ListView without an adapter.
				if(allBeanslist.get(0).getResult().size()>0){
				 adapter=new QuestionDetailsListViewAdapter(QuestionDetailsActivity.this, allBeanslist.get(0).getResult());
				 details_listview.setAdapter(adapter); 
				 adapter.notifyDataSetChanged();
				}
				break;
			case 2:
				UIHelper.dismissProDialog();
				UIHelper.showToast("数据加载失败");
				break;

			}
		}
	};
	/**
	 * 控件初始化
	 */
	private void init(){
		 title_tv=(TextView) findViewById(R.id.question_details_tv_a);
		 time_tv=(TextView) findViewById(R.id.question_details_tv_b);
		 content_tv=(TextView) findViewById(R.id.question_details_tv_d);
		 cnt_tv=(TextView) findViewById(R.id.question_details_tv_e);
		 details_listview=(ListView) findViewById(R.id.question_details_listview);
		 
		 back_layout=(RelativeLayout) findViewById(R.id.question_details_back_layout);
		 back_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		 tupian_img=(ImageView) findViewById(R.id.question_details_tupian);
		 tupian_img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
	}


}
