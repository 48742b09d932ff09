/*
 * Shows a pull-up-to-load list of teachers for a city passed in the launching intent, with a popup
 * three-level category filter above it. onCreate wires the views and, when a connection exists,
 * starts two background requests: one for the category tree and one for the first page of
 * teachers. Each worker thread posts a numbered message to the handler, which makes all list, page
 * and view updates on the main thread. A category choice in the popup sets orderType and reloads
 * from page 1; pulling up loads the next page and appends it.
 */
package com.ixdevan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixdevan.adapter.AroundTeacherListAdapter_B;
import com.ixdevan.adapter.CategoryExpandbleListAdapter;
import com.ixdevan.adapter.CategoryListAdapter;
import com.ixdevan.entity.Abean;
import com.ixdevan.entity.SS_AreasBean;
import com.ixdevan.entity.SS_CourseBean;
import com.ixdevan.entity.SS_Course_cate;
import com.ixdevan.entity.SS_kemufeileiBean;
import com.ixdevan.entity.SS_minshiAllBean;
import com.ixdevan.fragment.TeacherInfoFragmentActivity;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class TeacherClassActivity extends Activity
{
	/**
	 * Page number of the teacher list, starting at 1. It is moved forward before a next-page
	 * request and moved back by the handler when that request fails.
	 */
	private int page=1;
	/**
	 * Load mode read by mshi_list_request and the handler: 0 for the first load, 1 after a
	 * category choice (restart at page 1), 2 for pull-up paging.
	 */
	private int stauts;
	/**
	 * Counter of teacher-list requests. Each request takes the next value, so ids start at 1, and
	 * the handler ignores a success whose id is not the latest.
	 */
	private int mshiRequestId;
	private AroundTeacherListAdapter_B adapter;
	private TextView leibie_tv;
	private  RelativeLayout shaixuan_layou,back_rel;
    private  PullToRefreshListView listView;
	/**
	 * Five sort options with ids "0" to "4", built in onCreate from the loop index.
	 */
	private  List<SS_AreasBean> list_c=new ArrayList<SS_AreasBean>();
	private   PopupWindow popupWindow;
	private LinearLayout layout222;
	private ListView rootList;
	private int screenWidth;
	private int screenHeigh;
	private FrameLayout flChild;
    private View pop_line;
    private ExpandableListView childList;

	//----------------
    private List<SS_minshiAllBean> allBeanslist = new ArrayList<SS_minshiAllBean>();
    /**
     * allBeanslist2 holds only the latest page's response. allBeanslist keeps every page since the
     * last restart at page 1, and list_adt is their rows flattened, backing both the list view and
     * item clicks.
     */
    private List<SS_minshiAllBean> allBeanslist2 = new ArrayList<SS_minshiAllBean>();
    private List<Abean> list_adt;
    /**
     * Category id sent with each list request: empty for the first load, then the id of the
     * third-level entry picked in the popup.
     */
    private String orderType;
    /**
     * The popup reads ss_Course_cateslist, which the handler fills from ss_Course_cateslist2, the
     * list the worker thread fills. After that copy both lists hold the same bean object.
     */
    private List<SS_kemufeileiBean> ss_Course_cateslist=new ArrayList<SS_kemufeileiBean>();
    private List<SS_kemufeileiBean> ss_Course_cateslist2=new ArrayList<SS_kemufeileiBean>();
    private String cityStr=null;//城市字符串
    
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_teacherclass);
		
		//获取传入的城市字符串
		cityStr=getIntent().getStringExtra("cityStr");
			
		//构建排序选项列表
		for (int i = 0; i < 5; i++)
		{
			SS_AreasBean ssss=new SS_AreasBean();
			ssss.setId(i+"");
			if (0==i) {
				ssss.setAlias("全部");
			} else if (1==i) {
				ssss.setAlias("人气最高");
			} else if (2==i) {
				ssss.setAlias("人气最低");
			} else if (3==i) {
				ssss.setAlias("评价最少");
			} else if (4==i) {
				ssss.setAlias("评价最多");
			}
			list_c.add(ssss);
		}
		
		// 获取屏幕分辨率
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The screen size sets the category popup's dimensions: full width, half the height.
		screenWidth = dm.widthPixels;
		screenHeigh = dm.heightPixels;
		
		// init must run before the requests start, so that listView exists when the handler's
		// messages arrive.
		init();
		
		// Two separate connection checks: the category request and the first page request each run
		// only when connected, and each shows its own toast otherwise.
		if (!NetworkUtils.isConnect(TeacherClassActivity.this)) {
			UIHelper.showToast("请检查您的网络连接状态");
		}else {
			course_cate_get_request();
		}
		
		if (!NetworkUtils.isConnect(TeacherClassActivity.this)) {
			UIHelper.showToast("请检查您的网络连接状态");
		}else {
			// The first load uses an empty category id and leaves stauts at 0, so page stays 1.
			orderType="";
			UIHelper.showProDialog(TeacherClassActivity.this, "数据加载中");

			mshi_list_request();
		}

       
	}
	
	  /**
	   * Fetches the category tree on a worker thread into ss_Course_cateslist2 and reports by
	   * message: 11 when the result is unavailable, 0 when resultCode is 2, otherwise 10. Its
	   * message 0 shares the list request's code but carries no request id.
	   */
	  private void course_cate_get_request() {
	      new Thread(new Runnable() {
	          @Override
	          public void run() {
	        	  // Cleared on this worker thread before the service refills it.
	        	  ss_Course_cateslist2.clear();
	            ShowService.Result rst = ShowServiceImpl.getThis().course_cate_get_request(ss_Course_cateslist2);
	          if(!ShowService.checkAvailable(rst)){
	              handler.sendMessage(handler.obtainMessage(11));
	          }else{
	              if(rst.resultCode==2){
	                  handler.sendMessage(handler.obtainMessage(0));
	              }else{
	                  handler.sendMessage(handler.obtainMessage(10));
	              }
	          }
	          }
	      }).start();
	  }
	  
	  /**
	   * Sets page from stauts, takes a new request id and copies page and orderType into finals. A
	   * worker thread then builds the request with cityStr and asks the service. The result comes
	   * back as message 1 with the rows, 0 when resultCode is 2, or 2 when the result is
	   * unavailable, each with the request id in arg1.
	   */
	  private void mshi_list_request() {
	        	  // Status 0, which is the first load, leaves page at 1. Status 1 restarts at page
	        	  // 1, and status 2 asks for the next page. page is set here on the main thread,
	        	  // and the worker gets its own copy of each request value.
	        	  if (1==stauts) {
	        			
	        			page=1;
	        			
	        		}else if (2==stauts) {
	        			page=page+1;
	        		}
	        	  final int requestPage=page;
	        	  final String requestOrderType=orderType;
	        	  // Example: a category reload takes id 2 and a pull-up then takes id 3. When the
	        	  // reload's result arrives, mshiRequestId is 3, so the handler drops it.
	        	  final int requestId=++mshiRequestId;
	      new Thread(new Runnable() {
	          @Override
	          public void run() {
	        	  
	        	  SS_CourseBean requestBean=new SS_CourseBean();
	        	  requestBean.setPage(requestPage);
	        	  requestBean.setOrderType(requestOrderType);
	        	  // cityStr is null when the launching intent has no "cityStr" extra, and it goes
	        	  // into the request as is.
	        	  requestBean.setCity(cityStr);
	        	  
	        	  
	        	  // The service fills a list of this request's own on this thread. The handler
	        	  // copies it into allBeanslist2 after message 1 arrives.
	        	  List<SS_minshiAllBean> rows=new ArrayList<SS_minshiAllBean>();
	            ShowService.Result rst = ShowServiceImpl.getThis().mshi_list_withObj(requestBean, rows);
	          if(!ShowService.checkAvailable(rst)){
	              handler.sendMessage(handler.obtainMessage(2, requestId, 0));
	          }else{
	              if(rst.resultCode==2){
	                  handler.sendMessage(handler.obtainMessage(0, requestId, 0));
	              }else{
	                  handler.sendMessage(handler.obtainMessage(1, requestId, 0, rows));
	              }
	          }
	          }
	      }).start();
	  }
	
	
	
	//---------------------------------
	
	
	private void init()
	{
		// Binds the views. The back button finishes the activity, the list pages only by pulling
		// up, a row tap opens teacher details, and the filter bar opens the category popup.
		leibie_tv=(TextView)findViewById(R.id.teacherclass_tv_a);
		
		back_rel=(RelativeLayout)findViewById(R.id.teacherclass_back_layout);
		back_rel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TeacherClassActivity.this.finish();
				
			}
		});
		
		listView = (PullToRefreshListView) findViewById(R.id.teacherclass_listview);
		// Only pull-up is enabled, so the list restarts at page 1 only through a category choice.
		listView.setMode(Mode.PULL_UP_TO_REFRESH);
		
	
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				
				if (!NetworkUtils.isConnect(TeacherClassActivity.this)) {
					UIHelper.showToast("请检查您的网络连接状态");
				}else {
					
					// Status 2 makes mshi_list_request move to the next page.
					stauts=2;
					mshi_list_request();
				}
				
			}
		});
		
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				if (!NetworkUtils.isConnect(TeacherClassActivity.this)) {
					UIHelper.showToast("请检查您的网络连接状态");
				}else {
					Intent intent=new Intent(TeacherClassActivity.this,TeacherInfoFragmentActivity.class);
					// list_adt is read at position-1, so the first teacher sits at list position
					// 1. list_adt must already have been built by a successful load.
					intent.putExtra("teacher_uid", list_adt.get(position-1).getUid());
					startActivity(intent);
				}
				
			}
		});

		pop_line=findViewById(R.id.view_line);
		shaixuan_layou=(RelativeLayout)findViewById(R.id.teacherclass_layout_a);
		shaixuan_layou.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no connection, or before the categories are loaded, a tap on the filter bar
				// does nothing.
				if (!NetworkUtils.isConnect(TeacherClassActivity.this)) {
					
				}else if (!ss_Course_cateslist.isEmpty()) {
					showPopupWindow_b(pop_line);
				}
				
			}
		});
	}
	private ArrayList<List<String[]>> arrayListAll = new ArrayList<List<String[]>>();
	private List<String[]> listAllBaall = new ArrayList<String[]>();
	/**
	 * 显示PopupWindow
	 */
	@SuppressLint("InflateParams")
	private void showPopupWindow_b(View parent) {
		// Rebuilds the popup each time it opens from the flat result list of
		// ss_Course_cateslist.get(0), sorting entries by level into three arrays. Level 0 becomes
		// [id, name], level 1 [parent id, id, name], and level 2 [root id, parent id, id, name].
		// The root list starts on its first entry, and that root's second-level rows and their
		// third-level rows fill the expandable list.
		layout222 = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.popup_kecheng_b, null);
		rootList = (ListView) layout222.findViewById(R.id.rootcategory_a);
		//---------
		List<String[]> list_yeye=new ArrayList<String[]>();
		List<String[]> list_baba=new ArrayList<String[]>();
		List<String[]> list_wo=new ArrayList<String[]>();
		
		if (ss_Course_cateslist.get(0).getResult()!=null&&ss_Course_cateslist.get(0).getResult().size()>0) {
			for (int i = 0; i < ss_Course_cateslist.get(0).getResult().size(); i++) {
				if (ss_Course_cateslist.get(0).getResult().get(i).getLevel().equals("0")) {
					String yeye_id=ss_Course_cateslist.get(0).getResult().get(i).getId();
					String yeye_name=ss_Course_cateslist.get(0).getResult().get(i).getName();
					
					String[] yeye_s={ yeye_id,yeye_name};
					list_yeye.add(yeye_s);
				}
				if (ss_Course_cateslist.get(0).getResult().get(i).getLevel().equals("1")) {
					String yeye_id=ss_Course_cateslist.get(0).getResult().get(i).getPid();
					String baba_id=ss_Course_cateslist.get(0).getResult().get(i).getId();
					String baba_name=ss_Course_cateslist.get(0).getResult().get(i).getName();
					
					String[] baba_s={yeye_id, baba_id, baba_name};
					list_baba.add(baba_s);
				}
				if (ss_Course_cateslist.get(0).getResult().get(i).getLevel().equals("2")) {
					String wo_name=ss_Course_cateslist.get(0).getResult().get(i).getName();
					String idStr=ss_Course_cateslist.get(0).getResult().get(i).getSpid().trim();
					// The root id is the first '|'-separated part of spid. For example, spid
					// "0|1|" gives root "0", while the parent "1" comes from pid.
					String yeye_id=idStr.split("\\|")[0];
					String baba_id=ss_Course_cateslist.get(0).getResult().get(i).getPid();
					String wo_id=ss_Course_cateslist.get(0).getResult().get(i).getId();
					String[] wo_s={yeye_id, baba_id, wo_id, wo_name};
					list_wo.add(wo_s);
				}
				
			}
		}
		
		
		final CategoryListAdapter cla = new CategoryListAdapter(TeacherClassActivity.this, list_yeye, -1);
		rootList.setAdapter(cla);

		flChild = (FrameLayout) layout222.findViewById(R.id.child_lay_a);
		childList = (ExpandableListView) layout222.findViewById(R.id.childcategory_a);
		flChild.setVisibility(View.VISIBLE);
		// The first root starts selected, so list_yeye must hold at least one level-0 entry or
		// get(0) fails. The handler's prepended "全部科目" entry with id "0" is the first level-0
		// entry whenever it was added.
		cla.setSeclection(0);
		cla.notifyDataSetChanged();
		String idid=list_yeye.get(0)[0];
		List<String[]> listAllBa = new ArrayList<String[]>();
		ArrayList<List<String[]>> arrayList = new ArrayList<List<String[]>>();
		// Groups are the second-level entries under the selected root, and each group's children
		// are the third-level entries whose root and parent ids both match, so arrayList stays
		// index-aligned with listAllBa. Example: root "0" gives the group ["0","1","全部科目"] with
		// the child ["0","1","","全部科目"].
		for (int j = 0; j < list_baba.size(); j++) {
			if (list_baba.get(j)[0].equals(idid)) {
				String[] strings= list_baba.get(j);
				listAllBa.add(strings);
			List<String[]> listAllBaWo = new ArrayList<String[]>();
			for (int k = 0; k < list_wo.size(); k++) {
				if (list_wo.get(k)[0].equals(idid) && list_wo.get(k)[1].equals(list_baba.get(j)[1])) {
					String[] stringsss= list_wo.get(k);
					listAllBaWo.add(stringsss);
				}
			}
			arrayList.add(listAllBaWo);
			}
		}
		// Kept in fields so the child click listener can look up the chosen entry by group and
		// child position.
		arrayListAll = arrayList;
		listAllBaall = listAllBa;
		// 创建第三张表格（第二个分类列表）适配器
		final CategoryExpandbleListAdapter adapter = new CategoryExpandbleListAdapter(
				TeacherClassActivity.this, listAllBa, arrayList);
		childList.setAdapter(adapter);
		
		
		
		
		// Full screen width and half its height; passing true makes the popup focusable so it
		// takes touches.
		popupWindow = new PopupWindow(layout222, screenWidth, screenHeigh / 2,
				true);
		// 点击其他地方消失
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置PopupWindow显示在pop_line的正下方
			popupWindow.showAsDropDown(pop_line, 0, 0);
		popupWindow.update();

		// 第一个一跳滚动列表（一级分类列表）的item点击监听事件
		rootList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				flChild.setVisibility(View.VISIBLE);
				cla.setSeclection(position);
				cla.notifyDataSetChanged();
				// Same grouping as on first show, rebuilt for the tapped root.
				String idid=list_yeye.get(position)[0];
				List<String[]> listAllBa = new ArrayList<String[]>();
				ArrayList<List<String[]>> arrayList = new ArrayList<List<String[]>>();
				for (int j = 0; j < list_baba.size(); j++) {
					if (list_baba.get(j)[0].equals(idid)) {
						String[] strings= list_baba.get(j);
						listAllBa.add(strings);
					List<String[]> listAllBaWo = new ArrayList<String[]>();
					for (int k = 0; k < list_wo.size(); k++) {
						if (list_wo.get(k)[0].equals(idid) && list_wo.get(k)[1].equals(list_baba.get(j)[1])) {
							String[] stringsss= list_wo.get(k);
							listAllBaWo.add(stringsss);
						}
					}
					arrayList.add(listAllBaWo);
					}
				}
				arrayListAll = arrayList;
				listAllBaall = listAllBa;
				// 创建第三张表格（第二个分类列表）适配器
				final CategoryExpandbleListAdapter adapter = new CategoryExpandbleListAdapter(
						TeacherClassActivity.this, listAllBa, arrayList);
				childList.setAdapter(adapter);
				
			}
		});
		// 第三个分类列表的item点击监听事件
		childList.setOnChildClickListener(new OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				layout222.setVisibility(View.GONE);
				popupWindow.dismiss();
				popupWindow = null;
				// The chosen entry's name (index 3) becomes the label and its id (index 2) the
				// list filter. The "全部科目" child has id "", the same empty orderType as the first
				// load.
				leibie_tv.setText(arrayListAll.get(groupPosition).get(childPosition)[3]);
				 orderType=arrayListAll.get(groupPosition).get(childPosition)[2];
				 
				 // Status 1 makes mshi_list_request reset page to 1, so the handler clears the pages
				 // gathered so far.
				 stauts=1;
				 mshi_list_request();
				 UIHelper.showProDialog(TeacherClassActivity.this, "数据加载中");
				return true;
			}
		});

		// 第二个分类列表的GroupClick监听事件
		childList.setOnGroupExpandListener(new OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				// 点击分组1时，闭合其他的group分组
				int count = childList.getExpandableListAdapter()
						.getGroupCount();
				// Collapsing every other group keeps at most one group open at a time.
				for (int i = 0; i < count; i++) {
					if (groupPosition != i) {
						childList.collapseGroup(i);
					}
				}
			}
		});
	}
	  /**
	   * Created as a field with the activity, so it handles messages on the main thread. Codes 0
	   * and 2 are list failures (the category request also sends 0), 1 is a list page, and 10 and
	   * 11 are the category request's outcomes.
	   */
	  private Handler handler = new Handler() {
	      @Override
	      public void handleMessage(Message msg) {
	          switch (msg.what) {
	          case 0:
	              // Only a failed next-page request with the latest id undoes the page increment.
	              // Example: at page 3 a pull-up asks for 4 and fails, so page returns to 3 and
	              // the next pull asks for 4 again.
	              if (msg.arg1==mshiRequestId && 2==stauts) {
	            	  page=page-1;
	              }
	              UIHelper.showToast("网络异常");
	              UIHelper.dismissProDialog();
	              listView.onRefreshComplete();
	              break;
	          case 1:
	              // A result from a request that a newer one replaced is dropped.
	              if (msg.arg1!=mshiRequestId) {
	            	  break;
	              }
	              UIHelper.dismissProDialog();
	              allBeanslist2.clear();
	              // msg.obj is the rows list the worker attached to message 1.
	              allBeanslist2.addAll((List<SS_minshiAllBean>) msg.obj);
	              // On page 1 the stored pages are dropped, whether this is the first load or a
	              // restart after a category choice.
	              if (1==page) {
	            	  allBeanslist.clear();
	              }
	              
	              // Emptiness is judged by the first response object's result list, so rows must
	              // hold at least one element. On later pages an empty answer leaves the list as
	              // is; on page 1 the list gets an empty adapter.
	              if (allBeanslist2.get(0).getResult().size()<=0) {
	            	  UIHelper.showToast("暂无数据");
	            	  listView.onRefreshComplete();
	            	  
	            	  if (1==page) {
	            		  List<Abean> list_adt=new ArrayList<Abean>(); 
	            		  adapter=new AroundTeacherListAdapter_B(TeacherClassActivity.this, list_adt, "3");
	            		  listView.setAdapter(adapter);
	            		  adapter.notifyDataSetChanged();
	            		  listView.onRefreshComplete();
	            	  }
				}else {
					allBeanslist.addAll(allBeanslist2);
		              
		              // list_adt is rebuilt from every stored page and a new adapter is set each
		              // time. Example: after pages 1 and 2 with 10 teachers each, list_adt holds
		              // 20 rows in page order.
		              list_adt=new ArrayList<Abean>();
		              for (int i = 0; i < allBeanslist.size(); i++) {
		            	  List<Abean> list_entitity=allBeanslist.get(i).getResult();
		            	  list_adt.addAll(list_entitity);
					}
		              
		              adapter=new AroundTeacherListAdapter_B(TeacherClassActivity.this, list_adt, "3");
		              listView.setAdapter(adapter);
		              adapter.notifyDataSetChanged();
		              listView.onRefreshComplete();
				}
	              
	              
	            break;
	          case 2:
	              // Same rollback as message 0, here for an unavailable result.
	              if (msg.arg1==mshiRequestId && 2==stauts) {
	            	  page=page-1;
	              }
	              UIHelper.showToast("数据加载失败");
	              UIHelper.dismissProDialog();
	              listView.onRefreshComplete();
	              break;
	          case 10:
	              UIHelper.dismissProDialog();
	              // Cleared first, so a response with no categories leaves the list empty, and the
	              // filter bar opens the popup only on a non-empty list.
	              ss_Course_cateslist.clear();
	              if(ss_Course_cateslist2.get(0).getResult().size()>0){
	                  // addAll shares the response object, so the setResult calls below also
	                  // change what ss_Course_cateslist.get(0) returns.
	                  ss_Course_cateslist.addAll(ss_Course_cateslist2);
	                  // Ten fixed entries: a "全部科目" chain through all three levels (root "0",
	                  // second "1", third with id "") and seven third-level entries whose spid
	                  // roots them at "524". Each is prepended in turn, so they end up in reverse
	                  // order, i=9 first, ahead of the server's entries.
	                  for (int i = 0; i < 10; i++) {
	                	  SS_Course_cate sss=new SS_Course_cate();
	                	  if (0==i) {
		                		sss.setName("全部科目"); 
		                		sss.setLevel("0"); 
		                		sss.setId("0");
		                		sss.setPid("0");
		                		sss.setSpid("0");
						}else if(1==i) {
							sss.setName("全部科目");
							sss.setLevel("1"); 
							sss.setPid("0");
							sss.setId("1");
							sss.setSpid("0|");
						}else if(2==i) {
							sss.setName("全部科目");
							sss.setLevel("2"); 
							sss.setPid("1");
							sss.setId("");
							sss.setSpid("0|1|");
						}else if(3==i) {
							sss.setName("家长课堂");
							sss.setPid("551");
							sss.setLevel("2"); 
							sss.setId("3");
							sss.setSpid("524|551|");
						}else if(4==i) {
							sss.setName("亲子课堂");
							sss.setPid("552");
							sss.setLevel("2"); 
							sss.setId("4");
							sss.setSpid("524|552|");
						}else if(5==i) {
							sss.setName("心理健康");
							sss.setPid("553");
							sss.setLevel("2"); 
							sss.setId("5");
							sss.setSpid("524|553|");
						}else if(6==i) {
							sss.setName("尝试教育");
							sss.setPid("555");
							sss.setLevel("2"); 
							sss.setId("6");
							sss.setSpid("524|555|");
						}else if(7==i) {
							sss.setName("素质教育");
							sss.setPid("556");
							sss.setLevel("2"); 
							sss.setId("7");
							sss.setSpid("524|556|");
						}else if(8==i) {
							sss.setName("励志教育");
							sss.setPid("778");
							sss.setLevel("2"); 
							sss.setId("8");
							sss.setSpid("524|778|");
						}else if(9==i) {
							sss.setName("咨询服务");
							sss.setPid("554");
							sss.setLevel("2"); 
							sss.setId("9");
							sss.setSpid("524|554|");
						}
	                	  // The fixed entries are added only while page is 1. If the list has
	                	  // already paged further when the categories arrive, none are added.
	                	  if (1==page) {
	                		  List<SS_Course_cate> course=new ArrayList<SS_Course_cate>();
							course.add(sss);
							 course.addAll(ss_Course_cateslist2.get(0).getResult());
							 ss_Course_cateslist2.get(0).setResult(course);
						}
		                  
	                  }
	                  
	              }
	              break;
	          case 11:
	              // An unavailable category result only closes the progress dialog and leaves the
	              // category list as it was.
	              UIHelper.dismissProDialog();
	              break;
	          }
	      }
	  };
	
}
