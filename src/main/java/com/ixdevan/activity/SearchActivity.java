/*
 * Searches for teachers or courses by keyword and shows the hits in a pull-up-to-load list. The
 * keyword comes from the edit box, which can also be filled by a voice recognition dialog. A popup
 * sets the type label, and that label picks the request path. Teachers go through
 * course_list_request, with stauts, page, courseBeansList and list_adt. Courses go through
 * course2_list_request, with stauts_2, page_2, courseBeansList3 and list_adt2. Each path fetches
 * on a worker thread and hands the result to a handler that rebuilds the adapter and sets
 * shown_type, which item clicks use to pick the list they read.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.baidu.voicerecognition.android.ui.DialogRecognitionListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixdevan.activity.R;
import com.ixdevan.adapter.AroundTeacherListAdapter_B;
import com.ixdevan.adapter.CourseListviewAdapter;
import com.ixdevan.adapter.PopuKechengAdapter_A;
import com.ixdevan.entity.Abean;
import com.ixdevan.entity.SS_AreasBean;
import com.ixdevan.entity.SS_CourseBean;
import com.ixdevan.entity.SS_CourseBean_big;
import com.ixdevan.entity.SS_couresDatasBean;
import com.ixdevan.fragment.TeacherInfoFragmentActivity;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.UIHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//老师与课程搜索

public class SearchActivity extends Activity implements OnClickListener {
	private ImageView search_yuyin_img;
	private RelativeLayout search_line;
	private PullToRefreshListView search_listview;
	/**
	 * Course adapter, recreated whenever a course page arrives.
	 */
	private CourseListviewAdapter adapter2;
	/**
	 * Teacher adapter, recreated whenever a teacher page arrives.
	 */
	private AroundTeacherListAdapter_B adapter;
	private int stauts_2;// 1下拉 2上拉
	private int stauts;// 1下拉 2上拉
	private String str;
	private ImageView search_sp_img;
	private PopupWindow popupWindow;
	// 布局文件转换为view对象
	private LinearLayout layout;
	private ListView listView;
	private int screenWidth;
	private int screenHeigh;
	/**
	 * The two choices offered by the type popup, filled in onCreate.
	 */
	private List<SS_AreasBean> list_d = new ArrayList<SS_AreasBean>();
	private TextView leixin_tv;
	/**
	 * One request object shared by both request paths and rewritten on their worker threads before
	 * each call.
	 */
	private SS_CourseBean courseBean = new SS_CourseBean();
	/**
	 * Teacher pages loaded so far, in order; cleared when a fresh search's result arrives.
	 */
	private List<SS_CourseBean_big> courseBeansList = new ArrayList<SS_CourseBean_big>();
	private List<SS_CourseBean_big> courseBeansList2 = new ArrayList<SS_CourseBean_big>();
	List<Abean> list_adt;
	List<Abean> list_adt2;
	/**
	 * Course pages loaded so far, in the same way as courseBeansList.
	 */
	private List<SS_CourseBean_big> courseBeansList3 = new ArrayList<SS_CourseBean_big>();
	private List<SS_CourseBean_big> courseBeansList4 = new ArrayList<SS_CourseBean_big>();
	/**
	 * Last teacher page requested; a fresh search resets it to 1 and pull-up adds one.
	 */
	private int page = 1;
	private int page_2 = 1;
	// 当前列表显示的结果类型
	private String shown_type = "";
	private EditText search_sp_ed = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search);
		init();
		// The optional "str" extra pre-fills the keyword; a missing or empty extra leaves the box
		// blank.
		String str = getIntent().getStringExtra("str");
		if (TextUtils.isEmpty(str)) {
			search_sp_ed.setText("");
		} else {
			search_sp_ed.setText(str);
		}
		// 获取窗口尺寸
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeigh = dm.heightPixels;
		// Builds the popup choices: id "0" is 老师 and id "1" is 课程, and the chosen alias becomes
		// the label text the requests compare against.
		for (int i = 0; i < 2; i++) {
			SS_AreasBean sss = new SS_AreasBean();
			sss.setId(i + "");
			if (i == 0) {
				sss.setAlias("老师");
			} else if (i == 1) {
				sss.setAlias("课程");
			}
			list_d.add(sss);
		}
		if (mDialog == null) {
			if (mDialog != null) {
				mDialog.dismiss();
			}
			// The dialog is built once per activity and its parameters are passed through a
			// Bundle.
			Bundle params = new Bundle();
			params.putString("open_api_key",
					"YOUR_API_KEY");
			params.putString("open_secret_key",
					"YOUR_SECRET_KEY");
			params.putInt("BaiduASRDigitalDialog_theme",
					16777217);
			mDialog = new BaiduASRDigitalDialog(this, params);
			mDialogListener = new DialogRecognitionListener() {

				@Override
				public void onResults(Bundle mResults) {
					// Only the first recognition candidate is used, and it replaces the box text;
					// a null or empty result leaves the box unchanged.
					ArrayList<String> rs = mResults != null ? mResults
							.getStringArrayList("results_recognition") : null;
					if (rs != null && rs.size() > 0) {
						search_sp_ed.setText(rs.get(0));
					}
				}

			};
			mDialog.setDialogRecognitionListener(mDialogListener);
		}// if
		// 设置识别模式并关闭语义理解
		mDialog.setSpeechMode(1);
		mDialog.getParams().putBoolean("nlu_enable",
				false);
	}

	// 搜索老师
	private void course_list_request() {
		// Runs on the main thread, so list and dialog updates happen there. Message 1 carries the
		// fetched pages, while 0 and 2 only end the refresh with a toast.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {
				case 0:
					UIHelper.dismissProDialog();
					UIHelper.showToast("网络异常");
					search_listview.onRefreshComplete();
					break;
				case 1:
					courseBeansList2 = (List<SS_CourseBean_big>) msg.obj;

					UIHelper.dismissProDialog();
					// A fresh search (stauts 1) drops earlier pages only once a reply has arrived,
					// so the old rows stay until then.
					if (stauts == 1) {
						courseBeansList.clear();
					}
					// Only the first fetched page's result decides whether anything was found. An
					// empty page adds nothing and keeps the current adapter.
					if (courseBeansList2.get(0).getResult().size() <= 0) {

						UIHelper.showToast("暂无数据");
						search_listview.onRefreshComplete();
					} else {
						courseBeansList.addAll(courseBeansList2);
						// list_adt is rebuilt from all pages loaded so far, so a new page adds to
						// the shown rows, and item clicks index into that same list.
						list_adt = new ArrayList<Abean>();
						for (int i = 0; i < courseBeansList.size(); i++) {
							List<Abean> list_entitity = courseBeansList.get(i)
									.getResult();
							list_adt.addAll(list_entitity);
						}
						adapter = new AroundTeacherListAdapter_B(
								SearchActivity.this, list_adt, "1");

						search_listview.setAdapter(adapter);
						shown_type = "老师";
						adapter.notifyDataSetChanged();
						search_listview.onRefreshComplete();
					}
					break;
				case 2:
					UIHelper.dismissProDialog();
					UIHelper.showToast("网络异常");
					search_listview.onRefreshComplete();
					break;
				}

			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {

				// Paging example: with page 3, a pull-up makes it 4. If that call fails the check
				// below, it goes back to 3, so the next pull-up asks for 4 again.
				if (stauts == 1) {
					page = 1;
				} else if (stauts == 2) {
					page++;
				}
				courseBean.setLatitude(0.0);
				courseBean.setLongitude(0.0);
				// The label, not the method, sets the data type: "老师" sends "2" and "课程" sends
				// "1".
				if (leixin_tv.getText().toString().trim().equals("老师")) {
					courseBean.setDataType("2");
				} else if (leixin_tv.getText().toString().trim().equals("课程")) {
					courseBean.setDataType("1");
				}
				courseBean.setFilterType("");
				courseBean.setOrderType("");
				courseBean.setPage(page);
				courseBean.setKeywords(search_sp_ed.getText().toString().trim());
				// Each call fills a list of its own, which the handler gets with message 1, so a
				// result is not mixed with another call's.
				List<SS_CourseBean_big> fetched = new ArrayList<SS_CourseBean_big>();

				ShowService.Result rst = ShowServiceImpl.getThis()
						.course_list_withObj(courseBean, fetched);
				if (!ShowService.checkAvailable(rst)) {
					if (stauts == 2) {
						page--;
					}
					// Message 2 follows a failed availability check, while resultCode 2 below
					// sends message 0; both show the same toast.
					handler.sendMessage(handler.obtainMessage(2));
				} else if (rst.resultCode == 2) {
					handler.sendMessage(handler.obtainMessage(0));
				} else {
					handler.sendMessage(handler.obtainMessage(1, fetched));
				}

			}
		}).start();
	}

	private void course2_list_request() {
		// Course counterpart of the teacher handler: message 3 carries pages, and 0 and 4 end the
		// refresh with a toast.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {
				case 0:
					UIHelper.dismissProDialog();
					UIHelper.showToast("网络异常");
					search_listview.onRefreshComplete();
					break;
				case 3:
					courseBeansList4 = (List<SS_CourseBean_big>) msg.obj;

					UIHelper.dismissProDialog();
					// A fresh course search (stauts_2 1) clears earlier course pages before the
					// new one is added.
					if (stauts_2 == 1) {
						courseBeansList3.clear();
					}
					if (courseBeansList4.get(0).getResult().size() <= 0) {

						UIHelper.showToast("暂无数据");
						search_listview.onRefreshComplete();
					} else {
						courseBeansList3.addAll(courseBeansList4);
						// Flattens all loaded course pages into one row list; the click handler
						// reads the same list by index.
						list_adt2 = new ArrayList<Abean>();
						for (int i = 0; i < courseBeansList3.size(); i++) {
							List<Abean> list_entitity = courseBeansList3.get(i)
									.getResult();
							list_adt2.addAll(list_entitity);
						}
						adapter2 = new CourseListviewAdapter(
								SearchActivity.this, list_adt2);

						search_listview.setAdapter(adapter2);
						shown_type = "课程";
						adapter2.notifyDataSetChanged();
						search_listview.onRefreshComplete();
					}
					break;
				case 4:
					UIHelper.dismissProDialog();
					UIHelper.showToast("网络异常");
					search_listview.onRefreshComplete();
					break;
				}

			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Same paging rule as the teacher path, kept in page_2 so the two types page on
				// their own.
				if (stauts_2 == 1) {
					page_2 = 1;
				} else if (stauts_2 == 2) {
					page_2++;
				}
				courseBean.setLatitude(0.0);
				courseBean.setLongitude(0.0);
				if (leixin_tv.getText().toString().trim().equals("老师")) {
					courseBean.setDataType("2");
				} else if (leixin_tv.getText().toString().trim().equals("课程")) {
					courseBean.setDataType("1");
				}
				courseBean.setFilterType("");
				courseBean.setOrderType("");
				courseBean.setPage(page_2);
				courseBean.setKeywords(search_sp_ed.getText().toString().trim());
				List<SS_CourseBean_big> fetched = new ArrayList<SS_CourseBean_big>();

				ShowService.Result rst = ShowServiceImpl.getThis()
						.course_list_withObj(courseBean, fetched);
				if (!ShowService.checkAvailable(rst)) {
					if (stauts_2 == 2) {
						page_2--;
					}
					handler.sendMessage(handler.obtainMessage(4));
				} else if (rst.resultCode == 2) {
					handler.sendMessage(handler.obtainMessage(0));
				} else {
					handler.sendMessage(handler.obtainMessage(3, fetched));
				}

			}
		}).start();
	}

	private void init() {
		leixin_tv = (TextView) findViewById(R.id.search_leixin);
		leixin_tv.setOnClickListener(this);
		search_line = (RelativeLayout) findViewById(R.id.search_line);
		// 上拉加载更多

		search_listview = (PullToRefreshListView) findViewById(R.id.search_listview);
		// Only pull-up is enabled; onRefresh asks for the next page of the type the label shows.
		search_listview.setMode(Mode.PULL_UP_TO_REFRESH);
		search_listview.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				// Without a connection the refresh indicator is closed at once, so the list does
				// not stay in its loading state.
				if (!NetworkUtils.isConnect(SearchActivity.this)) {
					UIHelper.showToast("请检查网络是否连接");
					search_listview.onRefreshComplete();
				} else if (leixin_tv.getText().toString().trim().equals("课程")) {
					stauts_2 = 2;
					course2_list_request();
				} else {
					stauts = 2;
					course_list_request();
				}
			}
		});
		// 给listview设置item点击时间

		search_listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Rows are read at position - 1, so the first data row is taken to sit at list
				// position 1.
				if (shown_type.equals("老师")) {
					Intent intent2 = new Intent(SearchActivity.this,
							TeacherInfoFragmentActivity.class);

					intent2.putExtra("teacher_uid", list_adt.get(position - 1)
							.getUid());
					intent2.putExtra("teacher_name", list_adt.get(position - 1)
							.getRealname());
					intent2.putExtra("teacher_intro", list_adt
							.get(position - 1).getIntro());

					startActivity(intent2);

				}
				if (shown_type.equals("课程")) {
					// Course rows branch on c_type. Type "1" opens a detail screen chosen by its
					// online flag, type "2" passes the row's datas as a Serializable, and type "3"
					// passes the video URL of the first datas entry.
					if (list_adt2.get(position - 1).getC_type().equals("1")) {

						if (list_adt2.get(position - 1).getOnline()
								.equals("0")) {

							// Type "1" with online "0" opens CourseDetailsActivity with only the
							// id and type.
							Intent intent = new Intent();
							intent.putExtra("course_id", list_adt2
									.get(position - 1).getId());
							intent.putExtra("course_typeid", list_adt2
									.get(position - 1).getC_type());
							intent.setClass(SearchActivity.this,
									CourseDetailsActivity.class);
							startActivity(intent);

						} else if (list_adt2.get(position - 1).getOnline()
								.equals("1")) {

							// Type "1" with online "1" opens CourseDetailsActivity_3 marked 直播.
							Intent intent = new Intent();
							intent.putExtra("course_id", list_adt2
									.get(position - 1).getId());
							intent.putExtra("course_typeid", list_adt2
									.get(position - 1).getC_type());
							intent.putExtra("biaoshi", "直播");
							intent.setClass(SearchActivity.this,
									CourseDetailsActivity_3.class);
							startActivity(intent);
						}

					} else if (list_adt2.get(position - 1).getC_type()
							.equals("2")) {
						// Type "2" also sends price, title, teacher name and image, so the next
						// screen gets them with the intent.
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable("course_data",
								(Serializable) list_adt2.get(position - 1)
										.getDatas());
						intent.putExtra("course_id", list_adt2
								.get(position - 1).getId());
						intent.putExtra("course_typeid", list_adt2
								.get(position - 1).getC_type());
						intent.putExtra("course_price", list_adt2
								.get(position - 1).getPrice());
						intent.putExtra("course_title", list_adt2
								.get(position - 1).getTitle());
						intent.putExtra("course_realname", list_adt2
								.get(position - 1).getRealname());
						intent.putExtra("course_img", list_adt2
								.get(position - 1).getImg());
						intent.putExtras(bundle);
						intent.setClass(SearchActivity.this,
								CourseDetailsActivity_2.class);
						startActivity(intent);

					} else if (list_adt2.get(position - 1).getC_type()
							.equals("3")) {
						// Type "3" reuses CourseDetailsActivity_3 but marks it 点播 and passes the
						// video URL.
						Intent intent = new Intent();
						intent.putExtra("course_id", list_adt2
								.get(position - 1).getId());
						intent.putExtra("course_typeid", list_adt2
								.get(position - 1).getC_type());

						intent.putExtra("videourl", ((SS_couresDatasBean) list_adt2
								.get(position - 1).getDatas().get(0))
								.getVideourl());
						intent.putExtra("biaoshi", "点播");
						intent.setClass(SearchActivity.this,
								CourseDetailsActivity_3.class);
						startActivity(intent);

					}

				}

			}
		});

		// 语音输入
		search_yuyin_img = (ImageView) findViewById(R.id.search_yuyin_img);
		search_yuyin_img.setOnClickListener(this);
		search_sp_ed = (EditText) findViewById(R.id.search_sp_ed);
		search_sp_img = (ImageView) findViewById(R.id.search_sp_img);
		search_sp_img.setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		// Closes the voice dialog before the activity goes away.
		if (mDialog != null) {
			mDialog.dismiss();
		}
		super.onDestroy();
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_sp_img:
			// A blank or whitespace-only keyword never starts a request.
			if (TextUtils.isEmpty(search_sp_ed.getText().toString().trim())) {
				UIHelper.showToast("请输入搜索内容");
			} else {
				if (!NetworkUtils.isConnect(this)) {
					UIHelper.showToast("请检查您的网络连接状态");
				} else {
					// The progress dialog is closed by whichever handler message comes back.
					UIHelper.showProDialog(this, "数据加载中");
					if (leixin_tv.getText().toString().trim().equals("老师")) {
						// Status 1 marks a fresh search, which resets the page to 1 and replaces
						// the loaded rows.
						stauts = 1;
						course_list_request();
					} else if (leixin_tv.getText().toString().trim().equals("课程")) {
						stauts_2 = 1;
						course2_list_request();
					}
				}
			}
			break;
		case R.id.search_yuyin_img:
			// The recognized text is written into the keyword box, but the search still needs a
			// tap on the search button.
			mDialog.show();
			break;
		case R.id.search_leixin:
			showPopupWindow_c(search_line);
			break;
		default:
			break;
		}

	}

	private BaiduASRDigitalDialog mDialog = null;
	private DialogRecognitionListener mDialogListener = null;

	/**
	 * Builds a new popup on every tap, anchored below the given view. Picking a row closes it and
	 * writes the alias into the label, which the next search or pull-up reads.
	 */
	private void showPopupWindow_c(View parent) {

		// 布局文件转换为view对象
		layout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.popup_kecheng_c, null);

		listView = (ListView) layout.findViewById(R.id.popu_kecheng_c_listview);
		// 设置适配器
		PopuKechengAdapter_A adapter_A = new PopuKechengAdapter_A(
				SearchActivity.this, list_d);
		listView.setAdapter(adapter_A);

		// 构建一个popupwindow的对象
		popupWindow = new PopupWindow(layout, screenWidth / 4,
				LayoutParams.WRAP_CONTENT);
		// 让popupWindow可以获取焦点
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		popupWindow.showAsDropDown(parent, 0, 0);

		// 给listview设置item点击事件
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				popupWindow.dismiss();
				popupWindow = null;
				// Changing the label does not reload the list, so the old results and shown_type
				// stay until a new search.
				leixin_tv.setText(list_d.get(position).getAlias());

			}

		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

}
