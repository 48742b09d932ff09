/*
 * Shows a paged list of 3D lab courses that can be filtered by subject, and opens a course's
 * detail screen when a row is tapped. onCreate builds the filter options and makes the first
 * request. Picking a filter in the popup resets to page 1, and pulling up asks for the next page.
 * e3d_course_list_request runs the service call on a worker thread and posts the outcome, tagged
 * with the page it asked for, to the handler. On the main thread the handler merges pages into
 * list_adt, rebuilds the adapter, or steps page back when a request fails or comes back empty.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixdevan.adapter.CourseListviewAdapter;
import com.ixdevan.adapter.PopuKechengAdapter_A;
import com.ixdevan.entity.Abean;
import com.ixdevan.entity.SS_AreasBean;
import com.ixdevan.entity.SS_CourseBean;
import com.ixdevan.entity.SS_e3dAllBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.ShowService.Result;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 3D实验室
 */
public class E3DExperimentActivity extends Activity {

	private PopupWindow popupWindow; // 显示所有筛选部分
	private RelativeLayout shaixuan_layou; // 筛选整块布局
	private ListView listView2; // 用于显示筛选的类别及全部筛选内容
	private TextView leibie_tv; // 筛选的类别
	private View pop_line; // 用于显示筛选时的分隔线
	private int screenWidth; // 屏幕的宽
	private int screenHeigh; // 屏幕的高
	private PullToRefreshListView listView; // 课程信息
	private CourseListviewAdapter adapter; // 课程信息适配器
	/**
	 * The page most recently requested; the handler steps it back when a later page fails or is
	 * empty, so the next pull asks for the same number again.
	 */
	private int page = 1; // 默认的页数为第一页
	/**
	 * Stays null until a filter is picked, so the first request is sent with a null category; the
	 * "全部" entry sets it to an empty string.
	 */
	private String cate_name; // 获取筛选的课程
	/**
	 * The nine filter entries shown in the popup; index 0 means no subject filter.
	 */
	private List<SS_AreasBean> list_c = new ArrayList<SS_AreasBean>(); // 用于显示在筛选中的数据
	private SS_CourseBean courseBean = new SS_CourseBean(); // 需要传递的值
	
	/**
	 * Flattened rows of every page loaded so far, in display order; the row click handler reads
	 * from it.
	 */
	private List<Abean> list_adt;
	
	/**
	 * One response wrapper per loaded page since the last reset to page 1.
	 */
	private List<SS_e3dAllBean> allBeanslist = new ArrayList<SS_e3dAllBean>();
	private List<SS_e3dAllBean> allBeanslist2 = new ArrayList<SS_e3dAllBean>();
	
	/**
	 * 1 means reset to page 1, 2 means advance one page, and any other value (0 before the first
	 * change) keeps page as it is.
	 */
	private int stauts; // 根据stauts的状态来去判定刷新
	private RelativeLayout back_rel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除title
		setContentView(R.layout.activity_experiment); // 加载视图

		// Ids run from "0" to "8" in the same order as the aliases, so a popup position maps
		// straight to its list_c index.
		for (int i = 0; i < 9; i++) {
			SS_AreasBean e3dTT = new SS_AreasBean();
			e3dTT.setId(i + "");
			if (i == 0) {
				e3dTT.setAlias("全部");
			} else if (i == 1) {
				e3dTT.setAlias("小学科学");
			} else if (i == 2) {
				e3dTT.setAlias("初中化学");
			} else if (i == 3) {
				e3dTT.setAlias("初中物理");
			} else if (i == 4) {
				e3dTT.setAlias("初中生物");
			} else if (i == 5) {
				e3dTT.setAlias("初中地理");
			} else if (i == 6) {
				e3dTT.setAlias("高中化学");
			} else if (i == 7) {
				e3dTT.setAlias("高中物理");
			} else if (i == 8) {
				e3dTT.setAlias("高中生物");
			}
			list_c.add(e3dTT);
		}
		// The screen size is kept only to size the filter popup.
		DisplayMetrics dm = new DisplayMetrics(); // 屏幕宽高信息
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeigh = dm.heightPixels;
		init();
		// The first request goes out only when connected; stauts is still 0, so it asks for page 1
		// with no category.
		if (!NetworkUtils.isConnect(this)) {
			UIHelper.showToast("请检查您的网络连接状态");
		} else {
			UIHelper.showProDialog(E3DExperimentActivity.this, "数据加载中");
			e3d_course_list_request();
		}
	}

	/**
	 * 初始化
	 */
	private void init() {
		leibie_tv = (TextView) this.findViewById(R.id.e3d_tv_a);
		shaixuan_layou = (RelativeLayout) this
				.findViewById(R.id.e3d_layout_a);
		shaixuan_layou.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				showPopupWindow(pop_line);
			}
		});
		pop_line = (View) this.findViewById(R.id.e3d_view_line);
		back_rel=(RelativeLayout) this.findViewById(R.id.e3d_back_layout);
		back_rel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		listView = (PullToRefreshListView) this.findViewById(R.id.e3d_listview);
		// Only pull-up is enabled, which is why the pull-down callback is empty.
		listView.setMode(Mode.PULL_UP_TO_REFRESH);

		// 上拉刷新和下拉刷新事件监听
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (!NetworkUtils.isConnect(E3DExperimentActivity.this)) {
					UIHelper.showToast("请检查您的网络连接状态");
				} else {
					stauts = 2; // 2为上拉加载下一页
					e3d_course_list_request();
				}
			}

		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				if (!NetworkUtils.isConnect(E3DExperimentActivity.this)) {
					UIHelper.showToast("请检查您的网络连接状态");
				} else {
					Intent intent = new Intent();
					// The pull-to-refresh list counts its header row as position 0, so position-1
					// indexes list_adt, which holds every page loaded so far.
					if (list_adt.get(position-1).getC_type()
							.equals("1")) {
						intent.putExtra("course_id", list_adt.get(position-1).getId());
						intent.putExtra("course_typeid",
								list_adt.get(position-1).getC_type());
						intent.setClass(E3DExperimentActivity.this,
								CourseDetailsActivity.class);
						startActivity(intent);
					} else if (list_adt.get(position-1).getC_type()
							.equals("2")) {
						intent.putExtra("course_id", list_adt.get(position-1).getId());
						intent.putExtra("course_typeid",
								list_adt.get(position-1).getC_type());
						intent.putExtra("course_price", list_adt.get(position-1)
								.getPrice());
						intent.putExtra("course_title", list_adt.get(position-1)
								.getTitle());
						intent.putExtra("course_realname",
								list_adt.get(position-1).getRealname());
						intent.putExtra("course_img", list_adt.get(position-1)
								.getImg());
						intent.setClass(E3DExperimentActivity.this,
								CourseDetailsActivity_2.class);
						startActivity(intent);
					} else if (list_adt.get(position-1).getC_type()
							.equals("3")) {
						intent.putExtra("course_id", list_adt.get(position-1).getId());
						intent.putExtra("course_typeid",
								list_adt.get(position-1).getC_type());
						intent.setClass(E3DExperimentActivity.this,
								CourseDetailsActivity_3.class);
						startActivity(intent);
					}
				}
			}
		});
	}

	/**
	 * 弹出popwindow
	 * 
	 * @param parent
	 */
	private void showPopupWindow(View parent) {
		// Each time the popup opens, a new view and adapter are inflated from list_c.
		LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.popup_kecheng_f,
				null);
		listView2 = (ListView) root.findViewById(R.id.popu_kecheng_f_listview);
		PopuKechengAdapter_A adapter_ke = new PopuKechengAdapter_A(this, list_c);
		listView2.setAdapter(adapter_ke);
		// Full screen width and a third of the height; on a 1080x1920 screen that gives a 1080x640
		// popup.
		popupWindow = new PopupWindow(root, screenWidth, screenHeigh / 3);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
		// 设置显示位置
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Drops down directly below the divider line under the filter bar, with no offset.
		popupWindow.showAsDropDown(parent, 0, 0);

		listView2.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				// The popup is dismissed and cleared before the request, so a later tap on the
				// filter bar builds a new one.
				popupWindow.dismiss();
				popupWindow = null;
				leibie_tv.setText(list_c.get(position).getAlias());
				if (!NetworkUtils.isConnect(E3DExperimentActivity.this)) {
					UIHelper.showToast("请检查您的网络连接状态");
				} else {
					// The chosen label is matched against each alias in turn. "全部" sends an empty
					// category, and every other entry sends its own alias. Every branch sets
					// stauts to 1, so the list restarts at page 1.
					if (leibie_tv.getText().toString().trim()
							.equals(list_c.get(0).getAlias())) {
						cate_name = "";
						stauts = 1;
					} else if (leibie_tv.getText().toString().trim()
							.equals(list_c.get(1).getAlias())) {
						cate_name = list_c.get(1).getAlias();
						stauts = 1;
					} else if (leibie_tv.getText().toString().trim()
							.equals(list_c.get(2).getAlias())) {
						cate_name = list_c.get(2).getAlias();
						stauts = 1;
					} else if (leibie_tv.getText().toString().trim()
							.equals(list_c.get(3).getAlias())) {
						cate_name = list_c.get(3).getAlias();
						stauts = 1;
					} else if (leibie_tv.getText().toString().trim()
							.equals(list_c.get(4).getAlias())) {
						cate_name = list_c.get(4).getAlias();
						stauts = 1;
					} else if (leibie_tv.getText().toString().trim()
							.equals(list_c.get(5).getAlias())) {
						cate_name = list_c.get(5).getAlias();
						stauts = 1;
					} else if (leibie_tv.getText().toString().trim()
							.equals(list_c.get(6).getAlias())) {
						cate_name = list_c.get(6).getAlias();
						stauts = 1;
					} else if (leibie_tv.getText().toString().trim()
							.equals(list_c.get(7).getAlias())) {
						cate_name = list_c.get(7).getAlias();
						stauts = 1;
					} else if (leibie_tv.getText().toString().trim()
							.equals(list_c.get(8).getAlias())) {
						cate_name = list_c.get(8).getAlias();
						stauts = 1;
					}
					// 执行刷新请求
					UIHelper.showProDialog(E3DExperimentActivity.this, "数据加载中");
					e3d_course_list_request();
				}
			}
		});

	}
	
	/**
	 * 查询3D课程
	 */
	private void e3d_course_list_request() {
		// Page is worked out here on the main thread, before the worker starts.
		if (stauts == 1) {
			page = 1;
		} else if (stauts == 2) {
			page++;
		}
		// Page and category are copied so that later taps on the main thread cannot change this
		// request; reqPage also travels back in arg1 so the handler knows which page answered.
		final int reqPage = page;
		final String reqCate = cate_name;
		new Thread(new Runnable() {
			@Override
			public void run() {
				courseBean.setPage(reqPage);
				courseBean.setCate_name(reqCate);
				
				// A new list per request, which the service fills with this response alone. The
				// handler reads it on the main thread after the message arrives.
				List<SS_e3dAllBean> result = new ArrayList<SS_e3dAllBean>();
				// A blocking service call, which is why it runs on a worker thread.
				Result resultCode = ShowServiceImpl.getThis()
						.e3d_course_list_withObj(courseBean, result);
				// An unavailable result posts what 2. An available result with resultCode 2 posts
				// what 0. Any other available result posts what 1 with the filled list.
				if (ShowService.checkAvailable(resultCode)) {
					if (resultCode.resultCode == 2) {
						handler.sendMessage(handler.obtainMessage(0, reqPage, 0)); // 请求异常
					} else {
						handler.sendMessage(handler.obtainMessage(1, reqPage, 0, result));
					}
				} else {
					handler.sendMessage(handler.obtainMessage(2, reqPage, 0)); // 请求失败
				}
			}
		}).start();
	}
	
	/**
	 * Built when the activity is constructed, so messages are handled on the main thread, where
	 * views and page may be changed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				UIHelper.showToast("网络异常");
				// Page steps back only for a failed later page when nothing has moved page since.
				// If page 3 fails, page goes back to 2 and the next pull asks for 3 again. A
				// failed page 1 never drops page to 0.
				if (msg.arg1 > 1 && page == msg.arg1) {
					page--;
				}
				UIHelper.dismissProDialog();
				listView.onRefreshComplete();
				break;
			case 1:
				UIHelper.dismissProDialog();
				// Only the first wrapper's result list is read to tell whether this page had any
				// rows.
				allBeanslist2 = (List<SS_e3dAllBean>) msg.obj;
				// A page-1 answer means a fresh load or a new filter, so earlier pages are
				// dropped.
				if (msg.arg1 == 1) {
					allBeanslist.clear();
				}
				if (allBeanslist2.get(0).getResult().size() <= 0) {
					// An empty first page gets an adapter over that empty list, which clears the
					// rows on screen.
					if (msg.arg1 == 1) {
						adapter = new CourseListviewAdapter(E3DExperimentActivity.this,
								allBeanslist2.get(0).getResult());
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						listView.onRefreshComplete();
						UIHelper.showToast("暂无数据");
					} else {
						// An empty later page means the end was reached, so page steps back and
						// the next pull asks for the same page again.
						if (page == msg.arg1) {
							page--;
						}
						UIHelper.showToast("暂无数据");
						listView.onRefreshComplete();
					}
				} else {
					// The new page is appended and list_adt is rebuilt from every stored page. The
					// adapter is then replaced, which shows all rows loaded so far.
					allBeanslist.addAll(allBeanslist2);
					// Rebuilt from every page loaded so far, and the item click handler indexes
					// into it.
					list_adt = new ArrayList<Abean>();
					for (int i = 0; i < allBeanslist.size(); i++) {
						List<Abean> list_entitity = allBeanslist.get(i)
								.getResult();
						list_adt.addAll(list_entitity);
					}
					
					adapter = new CourseListviewAdapter(E3DExperimentActivity.this,
							list_adt);
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					listView.onRefreshComplete();
				}
				break;
			case 2:
				UIHelper.showToast("数据加载失败");
				// Same page rollback as case 0, shown with a different message.
				if (msg.arg1 > 1 && page == msg.arg1) {
					page--;
				}
				UIHelper.dismissProDialog();
				listView.onRefreshComplete();
				break;
			}
		}
	};

}
