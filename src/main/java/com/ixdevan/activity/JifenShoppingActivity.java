/*
 * Points shop screen: it lists redeemable items in a grid, shows the user's points, and lets the
 * user filter by category from a drop-down. Requests for the item list and the category list run
 * on new threads and report back through handler message codes, which update the grid on the main
 * thread. page, stauts, cate_id and the two request strings are shared between the UI callbacks,
 * the worker and the handler: a request reads them, and the handler decides from them whether to
 * replace or append the grid contents. Pulling up loads the next page, and picking a category
 * reloads page one.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixdevan.adapter.JifenGridviewAdapter;
import com.ixdevan.adapter.JifenPopupAdapter;
import com.ixdevan.entity.SS_JifenAllBean;
import com.ixdevan.entity.SS_UserBean;
import com.ixdevan.entity.SS_jifenInfoBean;
import com.ixdevan.entity.SS_shopfeileiAllBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.IsLoginUtils;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分兑换
 */
public class JifenShoppingActivity extends Activity implements OnClickListener {
	private RelativeLayout back_layout;
	private RelativeLayout dhjl_layout;
	private RelativeLayout fenlei_layout;
	private GridView jifenGridView;
	private JifenGridviewAdapter adapter;
	private TextView xuefen_tv;
	private PopupWindow popupWindow;
	private LinearLayout layout;
	private ListView jifenListview;
	private JifenPopupAdapter adapter_fenlei;
	private PullToRefreshScrollView scrollView;
	/**
	 * Page number sent with the next list request. It starts at 0, becomes 1 on the first load and
	 * grows by one on each pull-up.
	 */
	private int page;
	/**
	 * Chooses how jifenshop_list_request sets the page: 1 means a category was picked (page 1), 2
	 * means load more (next page), and any other value, 0 at start, means a fresh page 1 load.
	 */
	private int stauts;
	/**
	 * request_str_old holds the category name just picked and request_str_new the one in effect
	 * for the shown list. Unequal values in the handler mean the grid must be cleared first;
	 * load-more and fresh loads set both to "null" so they compare equal.
	 */
	private String request_str_old;
	private String request_str_new;
	private SharedPreferences preferences;
	private String cate_id;
	private String uid;
	/**
	 * Holds every page received so far; allBeanslist2 holds only the page just delivered in
	 * message 1.
	 */
	private List<SS_JifenAllBean> allBeanslist = new ArrayList<SS_JifenAllBean>();
	private List<SS_JifenAllBean> allBeanslist2 = new ArrayList<SS_JifenAllBean>();
	private SS_UserBean userBean = new SS_UserBean();
	/**
	 * Filled through the category request and read by the popup, which takes the first bean's
	 * result list as the category entries.
	 */
	private List<SS_shopfeileiAllBean> shopfeileiAllBeanslist = new ArrayList<SS_shopfeileiAllBean>();
	private SS_shopfeileiAllBean shopfeileiAllBean = new SS_shopfeileiAllBean();
	/**
	 * Message codes: 0 is a network error (resultCode 2), 1 means the list loaded, 2 means the
	 * list request failed, 3 means categories loaded, 4 means the category request failed. Codes
	 * 0, 1, 2 and 4 dismiss the dialog; 3 leaves it to the list request.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				UIHelper.showToast("网络异常");
				UIHelper.dismissProDialog();
				scrollView.onRefreshComplete();
				break;
			case 1:
				// The delivered list is judged by the result list of its first bean: an empty one
				// means the page had no items and the grid is left alone.
				allBeanslist2 = (List<SS_JifenAllBean>) msg.obj;
				UIHelper.dismissProDialog();
				if (allBeanslist2.get(0).getResult().size() > 0) {
					// Example: the first load arrives with page 1 and is cleared, then a pull-up
					// brings page 2 with both strings "null", so it is appended. Picking a
					// category resets page to 1, which clears the grid as well.
					if (page == 1
							|| !request_str_new.equals(request_str_old)) {

						allBeanslist.removeAll(allBeanslist);
					}
					// Marks the picked category as the one now shown, so its later pages compare
					// equal and are appended.
					request_str_new = request_str_old;
					allBeanslist.addAll(allBeanslist2);

					// The points balance is read from the first stored bean; null or an empty
					// string shows "0".
					if (allBeanslist.get(0).getScore() != null && !allBeanslist.get(0).getScore().equals("") )
					{
						xuefen_tv.setText(allBeanslist.get(0).getScore());
					}
					else
					{
						xuefen_tv.setText("0");
					}
				
					// The grid shows one flat list: each page's result items are concatenated in
					// the order the pages arrived, and a new adapter is built from it every time.
					List<SS_jifenInfoBean> list_adt = new ArrayList<SS_jifenInfoBean>();
					for (int i = 0; i < allBeanslist.size(); i++) {
						List<SS_jifenInfoBean> list_entitity = allBeanslist
								.get(i).getResult();
						list_adt.addAll(list_entitity);
					}

					adapter = new JifenGridviewAdapter(JifenShoppingActivity.this, list_adt,allBeanslist.get(0).getScore());
					adapter.getCount();
					jifenGridView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					
					scrollView.onRefreshComplete();

				}
				else
				{
					UIHelper.showToast("暂无数据");
					scrollView.onRefreshComplete();
				}

				break;

			case 2:
				UIHelper.showToast("数据加载失败");
				UIHelper.dismissProDialog();
				scrollView.onRefreshComplete();
				break;
			case 3:

				break;
			case 4:

				UIHelper.dismissProDialog();

				break;
			default:
				break;

			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_jifenshop);
		init();
		UIHelper.init(this);
		preferences = getSharedPreferences("ms_setting", 0);
		// Without a connection no request is started and no progress dialog is shown. Otherwise
		// both requests share one dialog, which message 3 leaves open for the list request to
		// close.
		if (!NetworkUtils.isConnect(this)) {
			UIHelper.showToast("请检查您的网络连接状态");
		} else {
			UIHelper.showProDialog(this, "数据加载中");
			jifenshop_list_request();
			jifenshop_fenlei_request();
		}
	}

	private void init() {
		scrollView = (PullToRefreshScrollView) findViewById(R.id.dynamic_scrollview);
		// Only pull-up is enabled, so each refresh asks for the next page rather than reloading
		// the first one.
		scrollView.setMode(Mode.PULL_UP_TO_REFRESH);
		scrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if (!NetworkUtils.isConnect(JifenShoppingActivity.this)) {
					UIHelper.showToast("请检查网络是否连接");
					scrollView.onRefreshComplete();
				} else {

					// Both branches set stauts to 2 and start a load-more request; the worker
					// reads the login state and the uid again by itself.
					if (!IsLoginUtils.isLogin(preferences)) {
						stauts = 2;
						jifenshop_list_request();
						uid = "";
					} else {
						uid = SharePreferenceUtil.getStringValue(preferences,
								"id");
						stauts = 2;
						jifenshop_list_request();
					}

				}
			}
		});
		back_layout = (RelativeLayout) findViewById(R.id.jifenshop_back_layout);
		back_layout.setOnClickListener(this);
		dhjl_layout = (RelativeLayout) findViewById(R.id.jifenshop_relative2);
		dhjl_layout.setOnClickListener(this);
		fenlei_layout = (RelativeLayout) findViewById(R.id.jifenshop_right_layout);
		fenlei_layout.setOnClickListener(this);
		jifenGridView = (GridView) findViewById(R.id.jifenshop_gridview);
		xuefen_tv = (TextView) findViewById(R.id.textview3);
	}

	private void jifenshop_fenlei_request() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				ShowService.Result rst = ShowServiceImpl.getThis()
						.jifenshop_fenlei_withObj(shopfeileiAllBean,
								shopfeileiAllBeanslist);

				// A result that fails checkAvailable sends 4, resultCode 2 sends 0, and anything
				// else sends 3, which changes nothing on screen.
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

	private void jifenshop_list_request() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// One request runs at a time, so page, the category strings and userBean are
				// used by a single worker.
				synchronized (JifenShoppingActivity.this) {
					// The page is computed under the lock, so a second request started meanwhile
					// waits and sees the page this one left.
					if (stauts == 1) {
						page = 1;
					} else if (stauts == 2) {
						page = page + 1;
						request_str_new = "null";
						request_str_old = "null";
					} else {
						page = 1;
						request_str_new = "null";
						request_str_old = "null";
					}
					// userBean is shared by all list requests; it gets the page, the uid (empty
					// when logged out) and the current cate_id, which stays null until a category
					// is picked.
					userBean.setPage(page);
					if (!IsLoginUtils.isLogin(preferences)) {
						uid = "";
					} else {
						uid = SharePreferenceUtil.getStringValue(preferences, "id");
					}
					userBean.setUserid(uid);
					userBean.setCate_id(cate_id);
					// Each request fills its own list, which the handler gets with message 1.
					List<SS_JifenAllBean> fetched = new ArrayList<SS_JifenAllBean>();
					ShowService.Result rst = ShowServiceImpl.getThis()
							.jifenshop_list_withObj(userBean, fetched);

					// A failed load-more takes the page back down, so the next pull-up asks for
					// the same page again instead of skipping it.
					if (stauts == 2 && !ShowService.checkAvailable_noToast(rst)) {
						page = page - 1;
					}
					if (!ShowService.checkAvailable(rst)) {
						handler.sendMessage(handler.obtainMessage(2));
					} else {
						if (rst.resultCode == 2) {
							handler.sendMessage(handler.obtainMessage(0));
						} else {
							handler.sendMessage(handler.obtainMessage(1, fetched));
						}
					}
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.jifenshop_back_layout:
			JifenShoppingActivity.this.finish();
			break;
		case R.id.jifenshop_right_layout:
			// Offline taps, and taps before the categories have come, do nothing, with no toast.
			if (NetworkUtils.isConnect(JifenShoppingActivity.this) && !shopfeileiAllBeanslist.isEmpty()) {
				showPopupWindow(fenlei_layout);
			}
			break;
		case R.id.jifenshop_relative2:
			// Exchange records need a login; without one only a toast is shown and no activity is
			// started.
			if (!IsLoginUtils.isLogin(preferences)) {
				UIHelper.showToast("你还未登陆，暂时无法查看");
			} else {
				intent.setClass(JifenShoppingActivity.this,
						ForRecordActivity.class);
				startActivity(intent);
			}
			break;
		}
	}

	// 积分弹出框
	private void showPopupWindow(View v) {

		layout = (LinearLayout) LayoutInflater.from(getApplicationContext())
				.inflate(R.layout.dialog_popup, null);

		int height = this.getWindowManager().getDefaultDisplay().getHeight();

		int width = this.getWindowManager().getDefaultDisplay().getWidth();
		// The popup spans the full screen width and is only as tall as its content, and it opens
		// right below the category button.
		popupWindow = new android.widget.PopupWindow(layout, width,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true); // 设置可以获取焦点

		// Focus together with a background drawable lets a touch outside the popup or the back key
		// close it on older Android versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
		WindowManager windowManager1 = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		popupWindow.setAnimationStyle(R.style.AnimationPreview);
		popupWindow.showAsDropDown(v, 0, 0);

		jifenListview = (ListView) layout.findViewById(R.id.jifen_popup_listview);
		// Categories come from the first bean in shopfeileiAllBeanslist; onClick opens the popup
		// only when that list is not empty.
		adapter_fenlei = new JifenPopupAdapter(this, shopfeileiAllBeanslist.get(0).getResult());
		jifenListview.setAdapter(adapter_fenlei);
		jifenListview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (!NetworkUtils.isConnect(JifenShoppingActivity.this)) {
					UIHelper.showToast("请检查您的网络连接状态");
					popupWindow.dismiss();
				} else {
					UIHelper.showProDialog(JifenShoppingActivity.this, "数据加载中");
					stauts = 1;
					// The tapped row's position indexes the same result list the adapter shows, so
					// the id and name belong to that row. Setting stauts to 1 makes the worker
					// fetch page 1 of that category.
					cate_id = shopfeileiAllBeanslist.get(0).getResult().get(position).getId();
					request_str_old = shopfeileiAllBeanslist.get(0).getResult().get(position).getName();
					jifenshop_list_request();
					popupWindow.dismiss();
				}
			}
		});

	}

}
