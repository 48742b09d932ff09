/*
 * Lets the user enter a delivery address, pick its region from a two-level popup, and submit it to
 * the server. On create it loads the region list on a worker thread. The handler gets results back
 * on the main thread and stores the list in allBeanslist. The popup turns that flat list into
 * province, city and district rows, and a district click fills city_tv and areaid_id. Submitting
 * checks the fields in order, joins region text and detail into address_v, then posts the address
 * on another worker thread; success closes the screen.
 */
package com.ixdevan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevan.adapter.CategoryExpandbleListAdapter;
import com.ixdevan.adapter.CategoryListAdapter;
import com.ixdevan.entity.SS_Course_cate;
import com.ixdevan.entity.SS_addAddress;
import com.ixdevan.entity.SS_cityAllBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

/***
 * 添加地址
 */
public class AddAddressActivity extends Activity {

	private RelativeLayout back_rel, xuanzhe_rel;
	private RelativeLayout status_rel;
	private TextView city_tv;// 所在城市
	private TextView consigneeText;// 收货人姓名
	private TextView detailAddressText;// 详细地址
	private TextView mobileText;// 手机号码
	private TextView postalCodeText;// 邮政编码
	private ImageView status_img;

	private SharedPreferences preferences;
	/**
	 * Starts empty and is replaced only by handler message 1. The region row checks whether it is
	 * empty to decide between reloading and opening the popup, and the popup reads only element 0.
	 */
	private List<SS_cityAllBean> allBeanslist = new ArrayList<SS_cityAllBean>();
	private ArrayList<SS_Course_cate> group_List;
	private ArrayList<List<SS_Course_cate>> child_List;
	private FrameLayout flChild;
	private ExpandableListView childList;
	private ListView rootList;
	private PopupWindow popupWindow;
	private LinearLayout layout222;

	/**
	 * address_v is set at submit time from the region text plus the detail text. areaid_id is set
	 * only by a district click in the popup. str_yeyeall holds the name of the last clicked
	 * top-level row.
	 */
	private String uid, address_v, consignee, default_v, tel, dizhi, areaid_id,
			str_yeyeall;
	private String isdefault, addressID;
	private SS_addAddress address = new SS_addAddress();

	private int screenWidth, screenHeigh;// 屏幕宽高
	/**
	 * Only the value "新增" is read, and it changes the title; any other value leaves the layout's
	 * title as it is.
	 */
	private String flag;// 用于判断是新增地址 还是更新地址

	/**
	 * Worker threads post here by message code: 0 when a service result has resultCode 2, 1 when
	 * the region list is loaded (obj is the list), 2 when the load fails, 3 when the save
	 * succeeds, and 4 when the save fails. Every branch dismisses the progress dialog.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				UIHelper.showToast("网络异常");
				UIHelper.dismissProDialog();
				break;
			case 1:
				// 数据请求成功
				allBeanslist = (List<SS_cityAllBean>) msg.obj;
				UIHelper.dismissProDialog();
				break;
			case 2:
				// 数据请求失败
				UIHelper.showToast("数据加载失败");
				UIHelper.dismissProDialog();
				break;
			case 3:
				// 添加地址成功
				UIHelper.dismissProDialog();
				UIHelper.showToast("地址添加成功");
				AddAddressActivity.this.finish();
				break;
			case 4:
				// 添加地址失败
				UIHelper.showToast("地址添加失败");
				UIHelper.dismissProDialog();
				break;
			}
		};
	};
	/**
	 * Copies of the group rows and child rows from the last top-level click. The child click
	 * handler indexes them by group and child position, so they must match the adapter currently
	 * set on childList.
	 */
	private ArrayList<List<String[]>> arrayListAll = new ArrayList<List<String[]>>();
	private List<String[]> listAllBaall = new ArrayList<String[]>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_addaddress);

		// init must run first because it assigns title_tv, which the flag check below uses.
		init();
		UIHelper.init(this);
		// The default flag starts off; the status row only flips it between "0" and "1".
		default_v = "0";
		flag = getIntent().getStringExtra("flag");// 用于标记 新增地址 还是 修改地址
		if (flag != null && !flag.equals("")) {
			if (flag.equals("新增")) {
				title_tv.setText("新增地址");
			}
		}

		// With no connection nothing is requested and allBeanslist stays empty, so a later tap on
		// the region row retries the load.
		if (!NetworkUtils.isConnect(this)) {
			UIHelper.showToast("请检查您的网络连接状态");
		} else {
			UIHelper.showProDialog(this, "数据加载中");
			// 获取城市列表数据
			city_list_request();
		}
		preferences = getSharedPreferences("ms_setting",
				MODE_PRIVATE);
		uid = SharePreferenceUtil.getStringValue(preferences, "id");
		// 获取屏幕宽高
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// screenHeigh is later halved to give the popup height.
		screenWidth = dm.widthPixels;
		screenHeigh = dm.heightPixels;
	}

	/*** 添加新地址 */
	private void add_address_request() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The one shared address object is refilled on every submit. Detail text is not
				// sent separately because it is already inside address_v, and the postal code is
				// only checked for presence before submit.
				address.setUid(uid);
				address.setAddress(address_v);
				address.setAreaid(areaid_id);
				address.setConsignee(consigneeText.getText().toString().trim());
				address.setMobile(mobileText.getText().toString().trim());
				address.setIsdefault(default_v);
				ShowService.Result rst = ShowServiceImpl.getThis().user_addree_set_withObj(
						address);
				// Mapping: an unavailable result gives 4, resultCode 2 gives 0, and anything else
				// counts as saved and gives 3.
				if (!ShowService.checkAvailable(rst)) {
					handler.sendMessage(handler.obtainMessage(4));
				} else {
					if (rst.resultCode == 2) {
						handler.sendMessage(handler.obtainMessage(0));
					} else {
						handler.sendMessage(handler.obtainMessage(3));
					}
				}
			}
		}).start();
	}

	/*** 获取城市列表数据 */
	private void city_list_request() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The service fills this list in place, and it reaches the handler only on
				// success.
				List<SS_cityAllBean> loaded = new ArrayList<SS_cityAllBean>();
				ShowService.Result rst = ShowServiceImpl.getThis().city_list_withObj(
						loaded);
				if (!ShowService.checkAvailable(rst)) {
					handler.sendMessage(handler.obtainMessage(2));
				} else {
					if (rst.resultCode == 2) {
						handler.sendMessage(handler.obtainMessage(0));
					} else {
						handler.sendMessage(handler.obtainMessage(1, loaded));
					}
				}
			}
		}).start();
	}

	private TextView title_tv;
	private Button add_but;

	private void init() {
		title_tv = (TextView) findViewById(R.id.addaddress_title_tv);
		status_img = (ImageView) findViewById(R.id.addaddress_img_f);
		status_rel = (RelativeLayout) findViewById(R.id.addaddress_layout_ff);
		status_rel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Switches the icon and the value together so that the picture always matches what
				// is sent as isdefault.
				if (default_v.equals("1")) {
					status_img.setBackgroundResource(R.drawable.ydy_off);
					default_v = "0";
				} else if (default_v.equals("0")) {
					status_img.setBackgroundResource(R.drawable.ydy_on);
					default_v = "1";
				}

			}
		});
		city_tv = (TextView) findViewById(R.id.addaddress_tv_bb);
		consigneeText = (TextView) findViewById(R.id.addaddress_ed_a);
		detailAddressText = (TextView) findViewById(R.id.addaddress_ed_c);
		mobileText = (TextView) findViewById(R.id.addaddress_ed_d);
		postalCodeText = (TextView) findViewById(R.id.addaddress_ed_e);

		back_rel = (RelativeLayout) findViewById(R.id.addaddress_back_layout);
		back_rel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		add_but = (Button) findViewById(R.id.addaddress_but);
		add_but.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checks run in screen order: consignee, region, detail, mobile, postal code.
				// The first empty field shows its toast and stops the submit.
				if (TextUtils.isEmpty(consigneeText.getText().toString().trim())) {
					UIHelper.showToast("请输入收货人姓名");
				} else {
					if (TextUtils.isEmpty(city_tv.getText().toString().trim())) {
						UIHelper.showToast("请选择区域");
					} else {
						if (TextUtils.isEmpty(detailAddressText.getText()
								.toString().trim())) {
							UIHelper.showToast("请输入详细地址");
						} else {
							if (TextUtils.isEmpty(mobileText.getText()
									.toString().trim())) {
								UIHelper.showToast("请输入手机号码");
							} else {
								if (TextUtils.isEmpty(postalCodeText.getText()
										.toString().trim())) {
									UIHelper.showToast("请输入邮政编码");
								} else {
									// 请求更新用户地址
									if (!NetworkUtils.isConnect(AddAddressActivity.this)) {
										UIHelper.showToast("请检查您的网络连接状态");
									} else {
										UIHelper.showProDialog(
												AddAddressActivity.this,
												"地址更新中");
										// The two texts are joined with no separator, so region
										// "A市B区" and detail "C路1号" give "A市B区C路1号".
										address_v = city_tv
												.getText()
												.toString()
												.trim()
												+ detailAddressText.getText()
														.toString().trim();
										add_address_request();
									}
								}
							}
						}
					}
				}
			}
		});

		xuanzhe_rel = (RelativeLayout) findViewById(R.id.addaddress_layou_a);
		xuanzhe_rel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!NetworkUtils.isConnect(AddAddressActivity.this)) {
					UIHelper.showToast("请检查您的网络连接状态");
				} else if (allBeanslist.isEmpty()) {
					UIHelper.showProDialog(AddAddressActivity.this, "数据加载中");
					city_list_request();
				} else {
					// The popup takes the width of the region row and is anchored just below it.
					showPopupWindow_b(xuanzhe_rel.getWidth(), screenHeigh);
				}
			}
		});
	}

	/** 展示popupWindow (选择城市) */
	@SuppressLint("InflateParams")
	private void showPopupWindow_b(int width, int height) {

		layout222 = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.popup_kecheng_b, null);
		// 找到对应ID的ListView
		rootList = (ListView) layout222.findViewById(R.id.rootcategory_a);

		final List<String[]> list_yeye = new ArrayList<String[]>();
		final List<String[]> list_baba = new ArrayList<String[]>();
		final List<String[]> list_wo = new ArrayList<String[]>();
		// 遍历Bean类的数据, 按级别分别存放
		for (int i = 0; i < allBeanslist.get(0).getResult().size(); i++) {
			if (allBeanslist.get(0).getResult().get(i).getLevel().equals("0")) {
				String yeye_id = allBeanslist.get(0).getResult().get(i).getId();
				String yeye_name = allBeanslist.get(0).getResult().get(i)
						.getName();
				String[] yeye_s = { yeye_id, yeye_name };
				list_yeye.add(yeye_s);
			}
			if (allBeanslist.get(0).getResult().get(i).getLevel().equals("1")) {
				String yeye_id = allBeanslist.get(0).getResult().get(i).getPid();
				String baba_id = allBeanslist.get(0).getResult().get(i).getId();
				String baba_name = allBeanslist.get(0).getResult().get(i)
						.getName();
				String[] baba_s = { yeye_id, baba_id, baba_name };
				list_baba.add(baba_s);
			}
			if (allBeanslist.get(0).getResult().get(i).getLevel().equals("2")) {
				String wo_name = allBeanslist.get(0).getResult().get(i)
						.getName();
				String yeye_id = allBeanslist.get(0).getResult().get(i)
						.getSpid().trim().split("\\|")[0];
				String baba_id = allBeanslist.get(0).getResult().get(i)
						.getPid();
				String wo_id = allBeanslist.get(0).getResult().get(i).getId();
				String[] wo_s = { yeye_id, baba_id, wo_id, wo_name };
				list_wo.add(wo_s);
			}
		}
		// 适配ListView
		final CategoryListAdapter cla = new CategoryListAdapter(this, list_yeye,
				-1);
		rootList.setAdapter(cla);

		// 获取右侧的控件 flChild
		flChild = (FrameLayout) layout222.findViewById(R.id.child_lay_a);
		// 找到对应的可扩张ExpandbleListView
		childList = (ExpandableListView) layout222
				.findViewById(R.id.childcategory_a);

		// 设置最开始时flChild的可见性为隐藏
		flChild.setVisibility(View.INVISIBLE);
		// 创建popupWindow
		popupWindow = new PopupWindow(layout222, width, height / 2, true);
		// 设置背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// 指定popupWindow显示的位置
		popupWindow.showAsDropDown(xuanzhe_rel, 0, 0);
		popupWindow.update();

		// rootList的点击事件
		rootList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				flChild.setVisibility(View.VISIBLE);
				// 保存点击的位置,更新数据
				cla.setSeclection(position);
				cla.notifyDataSetChanged();

				// Groups are the level-1 rows whose parent is the clicked id. Each group's
				// children are the level-2 rows with the same top id and that group's id, added in
				// step, so group index i in listAllBa matches child list i in arrayList. For
				// example, clicking top id "10" with city "11" gives group "11" and the districts
				// {"10","11",…}.
				String idid = list_yeye.get(position)[0];
				List<String[]> listAllBa = new ArrayList<String[]>();
				ArrayList<List<String[]>> arrayList = new ArrayList<List<String[]>>();
				// 遍历Bean类的数据
				for (int i = 0; i < list_baba.size(); i++) {
					if (list_baba.get(i)[0].equals(idid)) {
						String[] strings = list_baba.get(i);
						listAllBa.add(strings);
						// 存放遍历后的数据
						List<String[]> listAllBaWo = new ArrayList<String[]>();
						// 遍历Bean类的数据
						for (int k = 0; k < list_wo.size(); k++) {
							if (list_wo.get(k)[0].equals(idid)
									&& list_wo.get(k)[1]
											.equals(list_baba.get(i)[1])) {
								String[] stringsss = list_wo.get(k);
								listAllBaWo.add(stringsss);
							}

						}
						arrayList.add(listAllBaWo);
					}
				}
				// The lists are saved in fields so that the child click listener, which is set
				// only once, can read the lists from the latest top-level click.
				arrayListAll = arrayList;
				listAllBaall = listAllBa;
				str_yeyeall = list_yeye.get(position)[1];
				// 设置ExpandbleListView适配器
				CategoryExpandbleListAdapter adapter = new CategoryExpandbleListAdapter(
						AddAddressActivity.this, listAllBa, arrayList);

				childList.setAdapter(adapter);

			}
		});

		// childList的点击事件
		childList
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						// The popup is discarded, and the next tap on the region row inflates and
						// builds a new one.
						layout222.setVisibility(View.GONE);
						popupWindow.dismiss();
						popupWindow = null;

						// The displayed region is top name + group name (index 2) + child name
						// (index 3), and the id sent to the server is the child's own id (index
						// 2). Returning true marks the click as handled.
						city_tv.setText(str_yeyeall
								+ listAllBaall.get(groupPosition)[2]
								+ arrayListAll.get(groupPosition)
										.get(childPosition)[3]);

						areaid_id = arrayListAll.get(groupPosition).get(
								childPosition)[2];
						return true;
					}
				});

		// childList的展开事件(控制childList只允许一个父Item展开)
		childList
				.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

					// 当childList的任何一个父Item展开是都会被调用
					@Override
					public void onGroupExpand(int groupPosition) {

						// Collapses every other group so that only the group just expanded stays
						// open.
						int count = childList.getExpandableListAdapter()
								.getGroupCount();

						for (int i = 0; i < count; i++) {
							if (groupPosition != i) {
								// 收缩掉被点击的父 Item外的其他父Item
								childList.collapseGroup(i);
							}
						}
					}
				});

	}
}
