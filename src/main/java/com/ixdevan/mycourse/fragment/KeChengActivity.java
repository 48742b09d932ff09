/*
 * A fragment that shows the user's course list in a pull-up-to-load list, filtered by two
 * drop-down popups: one for course type and one for learning status. A popup selection or a
 * pull-up starts course_list_request. That method runs on a worker thread, fills courseBeansList2
 * through ShowServiceImpl and posts one of three message codes to the handler, which updates the
 * list on the handler's thread. The fields page, stauts, flag and filterData_* hold the request
 * state that the popups and the pull listener write and the worker reads. The handler adds each
 * loaded page to courseBeansList and rebuilds the adapter from every row so far.
 */
package com.ixdevan.mycourse.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixdevan.activity.CourseDetailsActivity;
import com.ixdevan.activity.CourseDetailsActivity_3;
import com.ixdevan.activity.R;
import com.ixdevan.activity.ZhiBoXQActivity;
import com.ixdevan.adapter.KeChengListviewAdapter;
import com.ixdevan.adapter.PopuKechengAdapter_A;
import com.ixdevan.entity.Abean;
import com.ixdevan.entity.SS_AreasBean;
import com.ixdevan.entity.SS_CourseBean;
import com.ixdevan.entity.SS_minshiAllBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class KeChengActivity extends Fragment implements OnClickListener {

	private TextView kecheng_a_tv, kecheng_b_tv;
	private RelativeLayout layout_a, layout_b;
	private int screenHeigh;
	private int screenWidth;
	private LinearLayout layout;
	private ListView listView_pup;
	private PopupWindow popupWindow;
	private KeChengListviewAdapter adapter;
	private String filterType_zhuangtai;
	private String filterType_leixin;
	private String filterData_zhuangtai;
	private String filterData_leixin;
	private PullToRefreshListView listView;
	/**
	 * Chooses how the next request sets page: 1 resets it to 1 and 2 moves it forward by one. The
	 * default 0 leaves it unchanged, which is why the first load uses page 1.
	 */
	private int stauts;
	private SharedPreferences preferences;
	private String uid;
	/**
	 * The value "全部" makes the worker send empty filters. Any other value, which the popups set to
	 * "", makes it send filterType "1,4" with the two filterData codes.
	 */
	private String flag = "全部";
	private SS_CourseBean courseBean = new SS_CourseBean();
	/**
	 * courseBeansList holds every page loaded since the last page-1 load and is used only by the
	 * handler. courseBeansList2 is the worker's scratch list for a single response.
	 */
	private List<SS_minshiAllBean> courseBeansList = new ArrayList<SS_minshiAllBean>();
	private List<SS_minshiAllBean> courseBeansList2 = new ArrayList<SS_minshiAllBean>();
	/**
	 * The page most recently requested. The worker rolls it back by one after a failed load or an
	 * empty one, so the next pull asks for the same page again.
	 */
	private int page = 1;
	private List<SS_AreasBean> list_a = new ArrayList<SS_AreasBean>();
	private List<SS_AreasBean> list_b = new ArrayList<SS_AreasBean>();
	/**
	 * The flattened rows the adapter shows. The item click listener indexes this list, so it must
	 * match what is on screen.
	 */
	List<Abean> list_entitity;

	/**
	 * The no-argument Handler uses the looper of the thread that builds the fragment. The worker
	 * posts to it so that toasts, the dialog and the list are changed from that thread. Codes: 0
	 * network error, 1 data with page in arg1, 2 unusable response.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				UIHelper.showToast("网络异常");
				UIHelper.dismissProDialog();
				listView.onRefreshComplete();
				break;
			case 1:
				UIHelper.dismissProDialog();
				// The worker thread sends its own copy of courseBeansList2 in obj and the page it
				// loaded in arg1. Rows are kept across pages and cleared only for page 1.
				@SuppressWarnings("unchecked")
				List<SS_minshiAllBean> pageBeans = (List<SS_minshiAllBean>) msg.obj;
				if (msg.arg1 == 1) {
					courseBeansList.clear();
				}

				// The copy must hold at least one bean here or get(0) throws.
				if (pageBeans.get(0).getResult().size() > 0) {

					courseBeansList.addAll(pageBeans);

					List<Abean> list_adt = new ArrayList<Abean>();
					// Flattens the results of every bean collected so far. For example, page 1
					// with 10 results and page 2 with 5 give courseBeansList two beans and
					// list_entitity 15 rows.
					for (int i = 0; i < courseBeansList.size(); i++) {
						list_entitity = courseBeansList.get(i).getResult();
						list_adt.addAll(list_entitity);
					}
					list_entitity = list_adt;
					// The adapter is built from list_entitity, which after the loop holds the
					// results of every bean in courseBeansList.
					adapter = new KeChengListviewAdapter(getActivity(),
							list_entitity);
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					listView.onRefreshComplete();

				} else {
					// The first bean of this response has no results. On page 1 an adapter over
					// that empty list replaces the old rows. On a later page the rows already
					// shown stay as they are.
					if (msg.arg1 == 1) {
						adapter = new KeChengListviewAdapter(getActivity(),
								pageBeans.get(0).getResult());
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						listView.onRefreshComplete();
						UIHelper.showToast("暂无数据");
					} else {
						UIHelper.showToast("暂无数据");
						listView.onRefreshComplete();
					}
				}

				break;
			case 2:
				UIHelper.showToast("数据加载失败");
				UIHelper.dismissProDialog();
				listView.onRefreshComplete();
				break;

			default:
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View contentView = inflater.inflate(R.layout.fragment_kecheng,
				container, false);

		// UIHelper is initialised before anything here shows a toast or a dialog.
		UIHelper.init(getActivity());
		init(contentView);

		preferences = getActivity().getSharedPreferences("ms_setting",
				Context.MODE_PRIVATE);
		// uid must be read before course_list_request, because the worker copies it into every
		// request.
		uid = SharePreferenceUtil.getStringValue(preferences, "id");
		setPopup_d();
		if (!NetworkUtils.isConnect(getActivity())) {
			UIHelper.showToast("请检查您的网络连接状态");
		} else {
			UIHelper.showProDialog(getActivity(), "数据加载中");
			// The initial filters are set only when connected. If the first load is skipped, flag
			// keeps its initial value 全部 until a popup selection changes it.
			flag = "全部";
			filterType_zhuangtai = "";
			filterType_leixin = "";
			filterData_zhuangtai = "";
			filterData_leixin = "";
			course_list_request();
		}

		// The screen size is stored for the popups, which take half the width and a third of the
		// height. Popups open only on later clicks, so the size is set by then.
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeigh = dm.heightPixels;

		return contentView;
	}

	private void init(View view) {
		kecheng_a_tv = (TextView) view.findViewById(R.id.kecheng_tv_a);
		kecheng_b_tv = (TextView) view.findViewById(R.id.kecheng_tv_b);

		layout_a = (RelativeLayout) view.findViewById(R.id.kecheng_layout_a);
		layout_b = (RelativeLayout) view.findViewById(R.id.kecheng_layout_b);
		layout_a.setOnClickListener(this);
		layout_b.setOnClickListener(this);
		listView = (PullToRefreshListView) view
				.findViewById(R.id.kecheng_listview);

		// Only pulling up at the end of the list fires onRefresh. This list has no pull-down
		// reload.
		listView.setMode(Mode.PULL_UP_TO_REFRESH);
		listView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (!NetworkUtils.isConnect(getActivity())) {
					UIHelper.showToast("请检查网络是否连接");
					listView.onRefreshComplete();
				} else {
					// stauts 2 makes the request advance to the next page, with the filters shown.
					stauts = 2;
					course_list_request();

				}
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// PullToRefreshListView adds its loading view as the first row of the inner
				// ListView, so each row index is one behind position. Type "1" opens the details
				// screen when online is "0" and the live screen when it is "1". Type "3" opens the
				// other details screen. Any other values do nothing.
				if (list_entitity.get(position - 1).getC_type().equals("1")) {
					if (list_entitity.get(position - 1).getOnline()
							.equals("0")) {
						intent.putExtra("course_id", list_entitity.get(position - 1).getId());
						intent.putExtra("course_typeid", list_entitity.get(position - 1).getC_type());
						intent.setClass(getActivity(), CourseDetailsActivity.class);
						startActivity(intent);
					}else{//直播
						if(list_entitity.get(position - 1).getOnline().equals("1")){
							intent.putExtra("course_typeid", "1");
							intent.putExtra("course_id", list_entitity.get(position - 1).getId());
							intent.putExtra("liveurl", list_entitity.get(position - 1).getLiveurl());
							intent.setClass(getActivity(), ZhiBoXQActivity.class);
							startActivity(intent);
						}
					}
				} else if (list_entitity.get(position - 1).getC_type().equals("2")) {
					UIHelper.showToast("你已经买过该课程");
				} else if (list_entitity.get(position - 1).getC_type().equals("3")) {
					intent.putExtra("course_id", list_entitity.get(position - 1).getId());
					intent.putExtra("course_typeid", list_entitity.get(position - 1).getC_type());
					intent.setClass(getActivity(), CourseDetailsActivity_3.class);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Builds the option lists for both popups. Their ids are the loop index ("0" to "3" and "0" to
	 * "2"), but the filter codes come from alias text in the click handlers, not from these ids.
	 */
	private void setPopup_d() {

		for (int i = 0; i < 4; i++) {
			SS_AreasBean bean_node = new SS_AreasBean();
			bean_node.setId(i + "");
			if (i == 0) {
				bean_node.setAlias("全部");
			} else if (i == 1) {
				bean_node.setAlias("班课");
			} else if (i == 2) {
				bean_node.setAlias("视频课程");
			} else if (i == 3) {
				bean_node.setAlias("一对一");
			}
			list_a.add(bean_node);
		}

		for (int i = 0; i < 3; i++) {
			SS_AreasBean bean_node = new SS_AreasBean();
			bean_node.setId(i + "");
			if (i == 0) {
				bean_node.setAlias("学习中");
			} else if (i == 1) {
				bean_node.setAlias("待评价");
			} else if (i == 2) {
				bean_node.setAlias("已结束");
			}
			list_b.add(bean_node);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.kecheng_layout_a:
			showPopupWindow_a(layout_a);
			break;
		case R.id.kecheng_layout_b:
			showPopupWindow_b(layout_b);
			break;

		default:
			break;
		}
	}

	/**
	 * Each call starts a new thread. Because of the lock on the fragment, a second pull or
	 * selection waits until the running request has finished, including its page rollback.
	 */
	private void course_list_request() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				// One request runs at a time, so page, courseBean and courseBeansList2 are used
				// by a single worker.
				synchronized (KeChengActivity.this) {
				if (stauts == 1) {
					page = 1;
				} else if (stauts == 2) {
					page++;
				}

				// With "全部" no filter is sent. Otherwise the data is "status,type", for example
				// "1,3" for 学习中 with 视频课程.
				if (flag.equals("全部")) {
					courseBean.setFilterType("");
					courseBean.setFilterData("");
				} else {
					courseBean.setFilterType("1,4");
					courseBean.setFilterData(filterData_zhuangtai + ","
							+ filterData_leixin);
				}
				courseBean.setUid(uid);
				courseBean.setPage(page);

				// courseBeansList2 is filled on this thread, and the handler gets a copy of it
				// together with the page number.
				courseBeansList2.clear();
				ShowService.Result rst = ShowServiceImpl.getThis()
						.mycourse_list_get_withObj(courseBean, courseBeansList2);
				// An unusable response sends code 2. Rolling page back keeps the next pull on the
				// page that failed, for example 3 back to 2, after which the next pull requests 3
				// again.
				if (!ShowService.checkAvailable(rst)) {// 返回数据有问题时
					if (page > 1) {
						page--;
					}
					handler.sendMessage(handler.obtainMessage(2));
					return;
				}

				if (rst.resultCode == 2) {// 网络异常
					if (page > 1) {
						page--;
					}
					handler.sendMessage(handler.obtainMessage(0));
				} else {
					// The copy lets the handler read the beans while a later worker clears
					// courseBeansList2. arg1 carries the page so the handler knows when to clear
					// old rows.
					handler.sendMessage(handler.obtainMessage(1, page, 0,
							new ArrayList<SS_minshiAllBean>(courseBeansList2)));
					// This runs after the message is sent. An empty later page is handed back, so
					// the next pull retries the same number instead of skipping past the end.
					if (page > 1 && courseBeansList2.get(0).getResult().size() == 0) {
						page--;
					}
				}
				}
			}
		}).start();

	}

	/**
	 * Opens the course-type popup below its header. Each call inflates a new layout and replaces
	 * the popupWindow and listView_pup fields.
	 */
	private void showPopupWindow_a(View parent) {
		layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
				R.layout.popup_kecheng_c, null);
		listView_pup = (ListView) layout.findViewById(R.id.popu_kecheng_c_listview);

		PopuKechengAdapter_A adapter_A = new PopuKechengAdapter_A(getActivity(), list_a);
		listView_pup.setAdapter(adapter_A);
		popupWindow = new PopupWindow(layout,
				screenWidth / 2, screenHeigh / 3);
		popupWindow.setFocusable(true);
		// A non-null background lets a touch outside the focusable popup, or the back key, close
		// it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));

		WindowManager windowManager = (WindowManager) getActivity()
				.getSystemService(Context.WINDOW_SERVICE);

		popupWindow.showAsDropDown(parent, 0, 0);
		listView_pup.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Any new selection starts again from page 1, and the handler clears the old rows
				// because arg1 will be 1.
				stauts = 1;
				popupWindow.dismiss();
				popupWindow = null;
				kecheng_a_tv.setText(list_a.get(position).getAlias());

				// Type codes are chosen by alias text: 班课 1, 视频课程 3, 一对一 2, 全部 0. The status code
				// is taken from the other header's label: 学习中 1, 待评价 2, 已结束 3. If that label holds
				// none of these, filterData_zhuangtai keeps its previous value.
				if (kecheng_a_tv.getText().toString().trim().equals("班课")) {
					filterData_leixin = "1";
					flag="";
					if (kecheng_b_tv.getText().toString().trim().equals("学习中")) {
						filterData_zhuangtai = "1";
					} else if (kecheng_b_tv.getText().toString().trim()
							.equals("待评价")) {
						filterData_zhuangtai = "2";
					} else if (kecheng_b_tv.getText().toString().trim()
							.equals("已结束")) {
						filterData_zhuangtai = "3";
					}
				} else if (kecheng_a_tv.getText().toString().trim()
						.equals("视频课程")) {
					filterData_leixin = "3";
					flag="";
					if (kecheng_b_tv.getText().toString().trim().equals("学习中")) {
						filterData_zhuangtai = "1";
					} else if (kecheng_b_tv.getText().toString().trim()
							.equals("待评价")) {
						filterData_zhuangtai = "2";
					} else if (kecheng_b_tv.getText().toString().trim()
							.equals("已结束")) {
						filterData_zhuangtai = "3";
					}
				} else if (kecheng_a_tv.getText().toString().trim()
						.equals("一对一")) {
					filterData_leixin = "2";
					flag="";
					if (kecheng_b_tv.getText().toString().trim().equals("学习中")) {
						filterData_zhuangtai = "1";
					} else if (kecheng_b_tv.getText().toString().trim()
							.equals("待评价")) {
						filterData_zhuangtai = "2";
					} else if (kecheng_b_tv.getText().toString().trim()
							.equals("已结束")) {
						filterData_zhuangtai = "3";
					}
				} else if (kecheng_a_tv.getText().toString().trim()
						.equals("全部")) {
					filterData_leixin = "0";
					flag = "全部";
					if (kecheng_b_tv.getText().toString().trim().equals("学习中")) {
						filterData_zhuangtai = "1";
					} else if (kecheng_b_tv.getText().toString().trim()
							.equals("待评价")) {
						filterData_zhuangtai = "2";
					} else if (kecheng_b_tv.getText().toString().trim()
							.equals("已结束")) {
						filterData_zhuangtai = "3";
					}
				}
				// The dialog is shown after the thread starts. The handler can only dismiss it
				// after this callback returns, so it is always on screen before that.
				course_list_request();
				UIHelper.showProDialog(getActivity(), "数据加载中");
			}
		});
	}

	/**
	 * Opens the status popup. It mirrors showPopupWindow_a, with the roles of the two labels
	 * swapped.
	 */
	private void showPopupWindow_b(View parent) {
		layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
				R.layout.popup_kecheng_d, null);
		listView_pup = (ListView) layout
				.findViewById(R.id.popu_kecheng_d_listview);

		PopuKechengAdapter_A adapter_A = new PopuKechengAdapter_A(getActivity(), list_b);
		listView_pup.setAdapter(adapter_A);
		popupWindow = new PopupWindow(layout,
				screenWidth / 2, screenHeigh / 3);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));

		WindowManager windowManager = (WindowManager) getActivity()
				.getSystemService(Context.WINDOW_SERVICE);

		popupWindow.showAsDropDown(parent, 0, 0);
		listView_pup.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				popupWindow.dismiss();
				stauts = 1;
				popupWindow = null;
				kecheng_b_tv.setText(list_b.get(position).getAlias());

				// The status code is chosen first from this popup's alias. The type code and flag
				// are then read from the type header's label, using the same code table as the
				// type popup.
				if (kecheng_b_tv.getText().toString().trim().equals("学习中")) {
					filterData_zhuangtai = "1";
					if (kecheng_a_tv.getText().toString().trim().equals("班课")) {
						filterData_leixin = "1";
						flag="";
					} else if (kecheng_a_tv.getText().toString().trim()
							.equals("视频课程")) {
						filterData_leixin = "3";
						flag="";
					} else if (kecheng_a_tv.getText().toString().trim()
							.equals("一对一")) {
						filterData_leixin = "2";
						flag="";
					}else if (kecheng_a_tv.getText().toString().trim()
							.equals("全部")) {
						filterData_leixin = "0";
						flag = "全部";
					}
				} else if (kecheng_b_tv.getText().toString().trim()
						.equals("待评价")) {
					filterData_zhuangtai = "2";
					if (kecheng_a_tv.getText().toString().trim().equals("班课")) {
						filterData_leixin = "1";
						flag="";
					} else if (kecheng_a_tv.getText().toString().trim()
							.equals("视频课程")) {
						filterData_leixin = "3";
						flag="";
					} else if (kecheng_a_tv.getText().toString().trim()
							.equals("一对一")) {
						filterData_leixin = "2";
						flag="";
					}else if (kecheng_a_tv.getText().toString().trim()
							.equals("全部")) {
						filterData_leixin = "0";
						flag = "全部";
					}
				} else if (kecheng_b_tv.getText().toString().trim()
						.equals("已结束")) {
					filterData_zhuangtai = "3";
					if (kecheng_a_tv.getText().toString().trim().equals("班课")) {
						filterData_leixin = "1";
						flag="";
					} else if (kecheng_a_tv.getText().toString().trim()
							.equals("视频课程")) {
						filterData_leixin = "3";
						flag="";
					} else if (kecheng_a_tv.getText().toString().trim()
							.equals("一对一")) {
						filterData_leixin = "2";
						flag="";
					}else if (kecheng_a_tv.getText().toString().trim()
							.equals("全部")) {
						filterData_leixin = "0";
						flag = "全部";
					}
				}
				course_list_request();
				UIHelper.showProDialog(getActivity(), "数据加载中");
			}
		});
	}
}
