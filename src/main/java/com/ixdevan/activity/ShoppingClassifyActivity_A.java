/*
 * Fragment that lists the child categories of the parent id held in
 * ShoppingClassifyFragmentActivity.id and shows a ShoppingClassifyActivity_B grid for the selected
 * row. onCreateView checks the network, then feilei_request fetches all categories on a worker
 * thread into courseBeansList. The worker only posts message codes to handler, which runs
 * setValues on the UI thread. setValues builds list_baba, the adapter and manager, which the row
 * click listener relies on, so clicks are expected only after a successful load.
 */
package com.ixdevan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.ixdevan.adapter.ShoppingClassifyListViewAdapter;
import com.ixdevan.entity.SS_Course_cate;
import com.ixdevan.entity.SS_fenleiAllBean;
import com.ixdevan.fragment.ShoppingClassifyFragmentActivity;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.ShowService.Result;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.UIHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShoppingClassifyActivity_A extends Fragment{
	private ListView listView;
	private ShoppingClassifyListViewAdapter adapter;
	/**
	 * Filled in place by feilei2_withObj on the worker thread; setValues reads only element 0's
	 * result list.
	 */
	private List<SS_fenleiAllBean> courseBeansList = new ArrayList<SS_fenleiAllBean>();
	private FragmentManager manager;
	private FragmentTransaction transaction;
	/**
	 * One {pid, id, name} array per matching category, in the same order as the ListView rows, so
	 * a row position indexes it directly.
	 */
	List<String[]> list_baba;
	/**
	 * Same list reference as courseBeansList, handed to every B fragment so it can filter its own
	 * children without another request.
	 */
	List<SS_fenleiAllBean> allBeans;
	private String id;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_shop_classify_a, container, false);
		
		init(view);
		
		// Parent id read from a static field of the host activity each time the view is created;
		// setValues keeps only categories whose pid equals it.
		id = ShoppingClassifyFragmentActivity.id;
		// 检查网络状态
		if (!NetworkUtils.isConnect(getActivity())) {
			UIHelper.showToast("请检查您的网络连接状态");
		} else {
			// The handler dismisses this dialog for each of the three message codes the worker can
			// send.
			UIHelper.showProDialog(this.getActivity(), "数据加载中");
			// 获取服务器数据
			feilei_request();
		}
		return view;
	}

	/**
	 * 初始化
	 */
	private void init(View view) {
		listView = (ListView) view.findViewById(R.id.shopclassify_a_listview);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.setSeclection(position);
				adapter.notifyDataSetChanged();
				// Slot 1 is the row's own category id, which B uses as the pid to filter its grid.
				String item_id = list_baba.get(position)[1];
				transaction = manager.beginTransaction();
				ShoppingClassifyActivity_B buyListFragment = new ShoppingClassifyActivity_B();
				Bundle bundle = new Bundle();
				bundle.putString("item_id", item_id);
				bundle.putSerializable("fenlei", (Serializable)allBeans);
				buyListFragment.setArguments(bundle);
				// add rather than replace, so each click puts another B into the same container
				// over the earlier ones.
				transaction.add(R.id.shopclassify_a_relative, buyListFragment);
				transaction.commit();
			}
		});
	}

	/**
	 * 加载分类信息
	 */
	private void feilei_request() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Blocking call on the worker thread; results reach the UI only through handler
				// messages, never by touching views here.
				Result rst = ShowServiceImpl.getThis().feilei2_withObj(
						courseBeansList);
				// Checked before resultCode, so an unavailable result reports load failure (code
				// 2) even if it also carries the network code.
				if (!ShowService.checkAvailable(rst)) { // 数据加载由于其他原因出错
					handler.sendMessage(handler.obtainMessage(2));
					return;
				}

				if (rst.resultCode == 2) { // 网络异常
					handler.sendMessage(handler.obtainMessage(0));
					return;
				}

				handler.sendMessage(handler.obtainMessage(1));
			}
		}).start();
	}
	
	/**
	 * 给各控件赋值
	 */
	private void setValues(){
		list_baba = new ArrayList<String[]>();
		// Example: results with pids "5", "5", "7" and id "5" give two rows, in result order.
		for (int i = 0; i < courseBeansList.get(0).getResult().size(); i++) {
			if (((SS_Course_cate) courseBeansList.get(0).getResult().get(i)).getPid().equals(id)) {
				String yeye_id = ((SS_Course_cate) courseBeansList.get(0).getResult().get(i)).getPid();
				String baba_id = ((SS_Course_cate) courseBeansList.get(0).getResult().get(i)).getId();
				String baba_name = ((SS_Course_cate) courseBeansList.get(0).getResult().get(i)).getName();
				String[] baba_s = new String[] { yeye_id, baba_id, baba_name };
				list_baba.add(baba_s);
			}
		}
		allBeans = courseBeansList;
		adapter = new ShoppingClassifyListViewAdapter(getActivity(),list_baba,0);
		listView.setAdapter(adapter);
		// The first row is shown in B without a click; with no matching category there is none.
		if (list_baba.isEmpty()) {
			return;
		}
		String init_item_id = list_baba.get(0)[1];
		// manager is first assigned here, so the click listener can only begin a transaction after
		// this method has run.
		manager = getFragmentManager();
		transaction = manager.beginTransaction();
		ShoppingClassifyActivity_B buyListFragment = new ShoppingClassifyActivity_B();
		Bundle bundle = new Bundle();
		bundle.putString("item_id", init_item_id);
		bundle.putSerializable("fenlei", (Serializable)allBeans);
		buyListFragment.setArguments(bundle);
		transaction.add(R.id.shopclassify_a_relative, buyListFragment);
		// Runs from a handler message that may arrive after state is saved, where a plain commit
		// would throw IllegalStateException.
		transaction.commitAllowingStateLoss();
	}
	
	/**
	 * Handler built with the looper of the thread that constructs the fragment, so handleMessage
	 * runs there and may touch views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: // 网络异常
				UIHelper.showToast("网络异常");
				UIHelper.dismissProDialog();
				break;
			case 1: // 数据加载成功
				UIHelper.dismissProDialog();
				// A success message arriving after the fragment is detached skips setValues, which
				// needs the activity and its fragment manager.
				if (getActivity() == null) {
					break;
				}
				setValues();
				break;
			case 2: // 数据加载失败
				UIHelper.showToast("数据加载失败");
				UIHelper.dismissProDialog();
				break;
			}
		}
	};
}
