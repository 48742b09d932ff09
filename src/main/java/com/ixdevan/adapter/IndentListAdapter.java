/*
 * Binds a list of order beans to rows of an order list, filling the text fields, loading each
 * row's image and choosing which of two action buttons to show and how to label them. The
 * constructor's flag picks the rule: with "1" the buttons follow each order's own status string,
 * while "2", "3" and "4" apply one fixed layout to every row, and "4" still varies by course type.
 * MyClickListener routes button clicks by reading the label text that getView wrote, so these
 * labels also act as action keys. Some actions open another activity, while refund and
 * confirm-complete are posted to the supplied Handler.
 */
package com.ixdevan.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdevan.activity.CourseDetailsActivity_3;
import com.ixdevan.activity.EvaluateEditActivity;
import com.ixdevan.activity.PayModeActivity;
import com.ixdevan.activity.R;
import com.ixdevan.entity.SS_indentBean;
import com.ixdevan.utils.ImageLoadUtils;
import com.ixdevan.utils.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class IndentListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Backing data that getCount and getItem read directly, so a caller that changes it must call
	 * notifyDataSetChanged for the list to redraw.
	 */
	private List<SS_indentBean> list;
	private String dingdan_flag;// 当前订单状态
	/**
	 * Receives the what=100 and what=101 messages that MyClickListener posts, so it must be
	 * non-null before a refund or confirm button is clicked.
	 */
	private Handler mHandler;

	public IndentListAdapter(Context context, List<SS_indentBean> list,
			String dingdan_flag, Handler mHandler) {
		super();
		this.context = context;
		this.list = list;
		this.dingdan_flag = dingdan_flag;
		this.mHandler = mHandler;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the row index rather than an order id, so they shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Row views are recycled, and the holder caches the child lookups so findViewById runs
		// only when a row is first inflated.
		ViewHodle hodle;
		if(convertView==null){
			hodle=new ViewHodle();
			convertView=LayoutInflater.from(context).inflate(R.layout.activity_indent_list_item, null);
			hodle.img=(ImageView) convertView.findViewById(R.id.indent_item_img);
			hodle.time_tv=(TextView) convertView.findViewById(R.id.indent_item_time_tv);
			hodle.dingdan_tv=(TextView) convertView.findViewById(R.id.indent_item_dingdan_tv);
			hodle.title_tv=(TextView) convertView.findViewById(R.id.indent_item_title_tv);
			hodle.count_tv=(TextView) convertView.findViewById(R.id.indent_item_count_tv);
			hodle.price_tv=(TextView) convertView.findViewById(R.id.indent_item_price_tv);
			hodle.zhuangtai_rel_a=(RelativeLayout) convertView.findViewById(R.id.indent_item_zhuangtai_rel_a);
			hodle.zhuangtai_rel_b=(RelativeLayout) convertView.findViewById(R.id.indent_item_zhuangtai_rel_b);
			hodle.zhuangtai_tv=(TextView) convertView.findViewById(R.id.indent_item_zhuangtai_tv);
			hodle.zhuangtai_tv_b=(TextView) convertView.findViewById(R.id.indent_item_zhuangtai_tv_b);
			hodle.zhuangtai_tv_a=(TextView) convertView.findViewById(R.id.indent_item_zhuangtai_tv_a);
			convertView.setTag(hodle);
		}else{
			hodle=(ViewHodle) convertView.getTag();
		}
		// Each bind creates a fresh listener that carries this position, so a recycled row acts on
		// the order it now shows rather than the one it showed before.
		MyClickListener myOnclick=new MyClickListener(hodle,position);
		hodle.zhuangtai_rel_a.setOnClickListener(myOnclick);
		hodle.zhuangtai_rel_b.setOnClickListener(myOnclick);
		
		String imgURL=list.get(position).getImg();
		if(imgURL!=null&&!imgURL.equals("")){
			// The options are rebuilt on every bind and stored in the shared field, and one
			// default drawable covers loading, an empty URI and failure.
			options=new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.default_image)
			.showImageForEmptyUri(R.drawable.default_image)
			.showImageOnFail(R.drawable.default_image)
			.cacheInMemory(true)
			.cacheOnDisc(true).build();
			imageLoader.displayImage(imgURL, hodle.img, options,imageLoadUtils);
		}else{
			// Cancelling first stops a load still pending for the view's previous row from landing
			// later, and clearing the drawable lets the default background show through.
			imageLoader.cancelDisplayTask(hodle.img);
			hodle.img.setImageDrawable(null);
			hodle.img.setBackgroundResource(R.drawable.default_image);
		}
		hodle.time_tv.setText(list.get(position).getCreate_time());
		hodle.dingdan_tv.setText(list.get(position).getOrder_no());
		hodle.title_tv.setText(list.get(position).getTitle());
		// The lesson count and the total price get fixed text added, so a num of 12 shows as 12课时.
		hodle.count_tv.setText(list.get(position).getNum()+"课时");
		hodle.price_tv.setText("总价:"+list.get(position).getOrder_amount());
		
		/**设置状态，根据网络返回的字符串来判断进行具体的布局显示*/
		if(dingdan_flag.equals("1")){
			// Each status string selects the visibility and the labels. For example, 进行中 with
			// c_type 3 shows both buttons labelled 立即评价 and 立即观看, while other course types get
			// 申请退款 and 确认完成.
			if(list.get(position).getOrder_status().equals("待支付")){
				hodle.zhuangtai_rel_b.setVisibility(View.GONE);
				hodle.zhuangtai_rel_a.setVisibility(View.VISIBLE);
				hodle.zhuangtai_tv.setText("待支付");
				hodle.zhuangtai_tv_a.setText("立即支付");
				
			}else if(list.get(position).getOrder_status().equals("进行中")){
				if(list.get(position).getC_type().equals("3")){
					hodle.zhuangtai_rel_a.setVisibility(View.VISIBLE);
					hodle.zhuangtai_rel_b.setVisibility(View.VISIBLE);
					hodle.zhuangtai_tv.setText("已支付");
					hodle.zhuangtai_tv_a.setText("立即评价");
					hodle.zhuangtai_tv_b.setText("立即观看");
				}else{
					hodle.zhuangtai_rel_a.setVisibility(View.VISIBLE);
					hodle.zhuangtai_rel_b.setVisibility(View.VISIBLE);
					hodle.zhuangtai_tv.setText("已支付");
					hodle.zhuangtai_tv_a.setText("申请退款");
					hodle.zhuangtai_tv_b.setText("确认完成");
				}
				
			}else if(list.get(position).getOrder_status().equals("退款中")){
				hodle.zhuangtai_rel_b.setVisibility(View.GONE);
				hodle.zhuangtai_rel_a.setVisibility(View.GONE);
				hodle.zhuangtai_tv.setText("退款中");
				
			}else if(list.get(position).getOrder_status().equals("待评价")){
				hodle.zhuangtai_rel_b.setVisibility(View.GONE);
				hodle.zhuangtai_rel_a.setVisibility(View.VISIBLE);
				hodle.zhuangtai_tv.setText("已完成");
				hodle.zhuangtai_tv_a.setText("立即评价");
				
			}else if(list.get(position).getOrder_status().equals("已完成")){
				if(list.get(position).getC_type().equals("3")){// 只有 type=3 才会出现立即观看
					hodle.zhuangtai_rel_a.setVisibility(View.VISIBLE);
					hodle.zhuangtai_rel_b.setVisibility(View.VISIBLE);
					hodle.zhuangtai_tv_a.setText("立即评价");
					hodle.zhuangtai_tv_b.setText("立即观看");
					hodle.zhuangtai_tv.setText("已完成");
				}else{
					hodle.zhuangtai_rel_b.setVisibility(View.GONE);
					hodle.zhuangtai_rel_a.setVisibility(View.GONE);
					hodle.zhuangtai_tv.setText("已完成");
				}
				
			}else if(list.get(position).getOrder_status().equals("已退款")){
				hodle.zhuangtai_rel_b.setVisibility(View.GONE);
				hodle.zhuangtai_rel_a.setVisibility(View.GONE);
				hodle.zhuangtai_tv.setText("已退款");
			}
		}else if(dingdan_flag.equals("2")){
			// Flags 2, 3 and 4 ignore the per-order status and give every row the same layout.
			hodle.zhuangtai_rel_a.setVisibility(View.VISIBLE);
			hodle.zhuangtai_rel_b.setVisibility(View.GONE);
			hodle.zhuangtai_tv.setText("待支付");
			hodle.zhuangtai_tv_a.setText("立即支付");
			
		}else if(dingdan_flag.equals("3")){
			hodle.zhuangtai_rel_a.setVisibility(View.VISIBLE);
			hodle.zhuangtai_rel_b.setVisibility(View.VISIBLE);
			hodle.zhuangtai_tv.setText("已支付");
			hodle.zhuangtai_tv_a.setText("申请退款");
			hodle.zhuangtai_tv_b.setText("确认完成");
			
		}else if(dingdan_flag.equals("4")){
			if(list.get(position).getC_type().equals("3")){
				hodle.zhuangtai_rel_a.setVisibility(View.VISIBLE);
				hodle.zhuangtai_rel_b.setVisibility(View.VISIBLE);
				hodle.zhuangtai_tv.setText("已完成");
				hodle.zhuangtai_tv_a.setText("立即评价");
				hodle.zhuangtai_tv_b.setText("立即观看");
			}else{
				hodle.zhuangtai_rel_a.setVisibility(View.VISIBLE);
				hodle.zhuangtai_rel_b.setVisibility(View.GONE);
				hodle.zhuangtai_tv.setText("已完成");
				hodle.zhuangtai_tv_a.setText("立即评价");
			}
			
		}
		
		
		return convertView;
	}
	
	/**
	 * Holds the child views of one row and is stored as the row's tag, so it survives recycling.
	 */
	public class ViewHodle{
		private ImageView img;
		private TextView time_tv,dingdan_tv,title_tv,count_tv,price_tv,zhuangtai_tv;
		private TextView zhuangtai_tv_a,zhuangtai_tv_b;
		private RelativeLayout zhuangtai_rel_a,zhuangtai_rel_b;
	}
	
	/**按钮监听事件 */
	private class MyClickListener implements View.OnClickListener{
		private ViewHodle hodle;
		/**
		 * Captured at bind time and used as an index into list, so it relies on the list being
		 * unchanged between the bind and the click.
		 */
		private int position;
		
		public MyClickListener(ViewHodle hodle, int position) {
			super();
			this.hodle = hodle;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			
			// The clicked view's id picks the button, and then its trimmed current label picks the
			// action, so a label that matches no branch does nothing.
			switch (v.getId()) {
			/**立即支付*/
			case R.id.indent_item_zhuangtai_rel_a:
				if(hodle.zhuangtai_tv_a.getText().toString().trim().equals("立即支付")){
					Intent intent_2 = new Intent();
					// The payment screen receives the order number, amount, title and order id
					// under these extra keys.
					intent_2.putExtra("dingdanhao", list.get(position).getOrder_no());
					intent_2.putExtra("price", list.get(position).getOrder_amount());
					intent_2.putExtra("title",list.get(position).getTitle());
					intent_2.putExtra("oid", list.get(position).getId());
					intent_2.setClass(context, PayModeActivity.class);
					context.startActivity(intent_2);
				
				/**申请退款*/
				}else if(hodle.zhuangtai_tv_a.getText().toString().trim().equals("申请退款")){
					// A progress dialog is shown before posting, and the Handler gets what=100
					// with the row position in arg1 and the order id in obj.
					UIHelper.showProDialog(context, "提交中");
					Message msg=mHandler.obtainMessage();
					msg.what=100;
					msg.arg1=position;
					msg.obj=list.get(position).getId();
					mHandler.sendMessage(msg);
					
				}
				/**立即评价*/
				else if(hodle.zhuangtai_tv_a.getText().toString().trim().equals("立即评价")){
					Intent intent_3=new Intent();
					intent_3.putExtra("oid",list.get(position).getId());
					intent_3.setClass(context, EvaluateEditActivity.class);
					context.startActivity(intent_3);
				}
				
				break;
			/**取消订单、确认完成、立即观看*/
			case R.id.indent_item_zhuangtai_rel_b:
				/**取消订单*/
				if(hodle.zhuangtai_tv_b.getText().toString().trim().equals("取消订单")){
					Toast.makeText(context, "取消订单", 1000).show();
					
				}
				/**确认完成*/
				else if(hodle.zhuangtai_tv_b.getText().toString().trim().equals("确认完成")){
					UIHelper.showProDialog(context, "提交中");
					Message msg=mHandler.obtainMessage();
					// Uses the same message layout as the refund case, but with what=101.
					msg.what=101;
					msg.arg1=position;
					msg.obj=list.get(position).getId();
					mHandler.sendMessage(msg);
					
				}
				/**立即观看*/
				else if(hodle.zhuangtai_tv_b.getText().toString().trim().equals("立即观看")){
					Intent intent_3=new Intent();
					intent_3.putExtra("course_typeid", list.get(position).getC_type());
					intent_3.putExtra("course_id",list.get(position).getCourse_id());
					intent_3.setClass(context,CourseDetailsActivity_3.class);
					context.startActivity(intent_3);
					
				}
				
				break;
			default:
				break;
			}
		}
	}
	
	/**加载网络图片*/
	public ImageLoadUtils imageLoadUtils=new ImageLoadUtils();
	/**
	 * A shared loader singleton; imageLoadUtils is passed as the listener to every displayImage
	 * call in getView.
	 */
	public ImageLoader imageLoader=ImageLoader.getInstance();
	public DisplayImageOptions options;

}
