/*
 * Shows a paged course list for one course type and loads more pages when the user pulls up.
 * kecheng_request builds a filter from the intent extras and the page counter, asks the course
 * service on a worker thread to fill courseBeansList2, then posts a code to handler. On success
 * handler appends the new page to courseBeansList, flattens every page's rows into list_adt,
 * rebuilds the adapter and scrolls near the end. Tapping a row opens one of three detail screens,
 * chosen by the row's c_type and online values. The stauts field tells the worker whether to reset
 * the page, advance it or keep it.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixdevan.adapter.CourseListviewAdapter;
import com.ixdevan.entity.Abean;
import com.ixdevan.entity.SS_CourseBean;
import com.ixdevan.entity.SS_CourseBean_big;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.UIHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XianXiaCourseActivity extends Activity {
    private RelativeLayout back_rel;  //返回按钮

    /**
     * c_type and online come from intent extras and shape the request filter; leixin is only shown
     * as the title.
     */
    private String c_type;
    private String online;
    /**
     * One-based page number sent with the next request; kecheng_request changes it on the worker
     * thread and undoes an advance when the request fails.
     */
    private int page = 1;
    private String leixin;
    private TextView xianxia_title;

    private SS_CourseBean courseBean = new SS_CourseBean();
    /**
     * courseBeansList accumulates every page loaded so far; courseBeansList2 holds only the latest
     * response and is cleared before each request.
     */
    private List<SS_CourseBean_big> courseBeansList = new ArrayList<SS_CourseBean_big>();
    private List<SS_CourseBean_big> courseBeansList2 = new ArrayList<SS_CourseBean_big>();

    private CourseListviewAdapter adapter;
    private PullToRefreshListView xianxia_listview;

    /**
     * Stays 0 for the first load, so that request keeps page at 1.
     */
    private int stauts;   // 1  下拉     2  上拉

    /**
     * Flat list of all rows across the loaded pages, rebuilt on each successful load; it is null
     * until the first one, and item taps index into it.
     */
    List<Abean> list_adt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_xianxia_course);
        UIHelper.init(XianXiaCourseActivity.this);
        init();
        Intent intent = this.getIntent();
        c_type = intent.getStringExtra("c_type");
        online = intent.getStringExtra("online");
        leixin = intent.getStringExtra("leixin");
        xianxia_title.setText(leixin);
        // A missing online extra becomes an empty string, so kecheng_request can choose the filter
        // by checking for emptiness.
        if (TextUtils.isEmpty(online)) {
            online = "";
        } else {
            online = intent.getStringExtra("online");
        }
        if (!NetworkUtils.isConnect(XianXiaCourseActivity.this)) {
            UIHelper.showToast("请检查您的网络连接状态");
        } else {
            UIHelper.showProDialog(XianXiaCourseActivity.this, "数据加载中");
            kecheng_request();
        }
    }

    private void init() {
        back_rel = (RelativeLayout) findViewById(R.id.xianxia_back_layout);
        back_rel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        xianxia_title = (TextView) findViewById(R.id.xianxia_title);
        xianxia_listview = (PullToRefreshListView) findViewById(R.id.xianxia_listview);
        // Only pull-up is enabled, so the list grows one page at a time.
        xianxia_listview.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        xianxia_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!NetworkUtils.isConnect(XianXiaCourseActivity.this)) {
                    UIHelper.showToast("请检查您的网络连接状态");
                } else {
                    // Only records status 1 here; the page goes back to 1 when the next
                    // kecheng_request sees this status.
                    stauts = 1;
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!NetworkUtils.isConnect(XianXiaCourseActivity.this)) {
                    UIHelper.showToast("请检查您的网络连接状态");
                } else {
                    stauts = 2;
                    kecheng_request();
                }

            }
        });
        xianxia_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The pull-to-refresh header occupies position 0, so position - 1 indexes
                // list_adt. For c_type "1", online "0" opens CourseDetailsActivity and online "1"
                // opens CourseDetailsActivity_3 with the first data entry's video url; any other
                // online value opens nothing.
                if (list_adt.get(position - 1).getC_type().equals("1")) {
                    if (list_adt.get(position - 1).getOnline().equals("0")) {
                        intent.putExtra("course_id", list_adt.get(position - 1).getId());
                        intent.putExtra("course_typeid",list_adt.get(position - 1).getC_type());
                        intent.setClass(XianXiaCourseActivity.this, CourseDetailsActivity.class);
                        startActivity(intent);
                    } else if (list_adt.get(position - 1).getOnline().equals("1")) {
                        intent.putExtra("course_id", list_adt.get(position - 1).getId());
                        intent.putExtra("course_typeid", list_adt.get(position - 1).getC_type());
                        intent.putExtra("videourl", list_adt.get(position - 1).getDatas().get(0).getVideourl());
                        intent.setClass(XianXiaCourseActivity.this, CourseDetailsActivity_3.class);
                        startActivity(intent);
                    }
                } else if (list_adt.get(position - 1).getC_type().equals("2")) {
                    // Type "2" passes the row's whole data list as a serializable extra, plus
                    // price, title, realname and image, to CourseDetailsActivity_2.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("course_data",
                            (Serializable) list_adt.get(position - 1).getDatas());
                    intent.putExtra("course_id", list_adt.get(position - 1).getId());
                    intent.putExtra("course_typeid", list_adt.get(position - 1).getC_type());
                    intent.putExtra("course_price",list_adt.get(position - 1).getPrice());
                    intent.putExtra("course_title",list_adt.get(position - 1).getTitle());
                    intent.putExtra("course_realname",list_adt.get(position - 1).getRealname());
                    intent.putExtra("course_img",list_adt.get(position - 1).getImg());
                    intent.putExtras(bundle);
                    intent.setClass(XianXiaCourseActivity.this, CourseDetailsActivity_2.class);
                    startActivity(intent);
                } else if(list_adt.get(position - 1).getC_type().equals("3")) {
                    // Type "3" opens CourseDetailsActivity_3 the same way online type-"1" rows do,
                    // using the first data entry's video url.
                    intent.putExtra("course_id", list_adt.get(position - 1).getId());
                    intent.putExtra("course_typeid",list_adt.get(position - 1).getC_type());
                    intent.putExtra("videourl",list_adt.get(position - 1).getDatas().get(0).getVideourl());
                    intent.setClass(XianXiaCourseActivity.this, CourseDetailsActivity_3.class);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Runs on the main thread: codes 0 and 2 close the dialog, show a network toast and end the
     * refresh, while code 1 merges the new page.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    UIHelper.dismissProDialog();
                    UIHelper.showToast("网络异常");
                    xianxia_listview.onRefreshComplete();
                    break;
                case 1: // 数据加载成功
                    UIHelper.dismissProDialog();
                    // Only the first response entry is checked for rows; an empty page just shows
                    // a toast and leaves the list and adapter as they were.
                    if (courseBeansList2.get(0).getResult().size() > 0) {
                        courseBeansList.addAll(courseBeansList2);
                        list_adt = new ArrayList<Abean>();
                        for (int i = 0; i < courseBeansList.size(); i++) {
                            List<Abean> list_entitity = courseBeansList.get(i).getResult();
                            list_adt.addAll(list_entitity);
                        }
                        // Each successful load replaces the old adapter with a new one over the
                        // whole flattened list.
                        adapter = new CourseListviewAdapter(XianXiaCourseActivity.this, list_adt);
                        int count = adapter.getCount();
                        xianxia_listview.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        // After the refresh ends, the view selects the row 20 before the end; for
                        // example, 40 rows selects row 20.
                        xianxia_listview.onRefreshComplete();
                        ((ListView)xianxia_listview.getRefreshableView()).setSelection(count - 20);
                    } else {
                        UIHelper.showToast("暂无数据");
                        xianxia_listview.onRefreshComplete();
                    }

                    break;
                case 2:
                    UIHelper.dismissProDialog();
                    UIHelper.showToast("网络异常");
                    xianxia_listview.onRefreshComplete();
                    break;

            }
        }
    };
    /**
     * Runs on a new thread and reads and writes the shared page and courseBean fields there.
     */
    private void kecheng_request() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // stauts 2 advances page before the request, so the first pull-up asks for page 2.
                // The counter is moved back if the request fails, so the same page is asked again.
                if (stauts == 1) {
                    page = 1;
                } else if (stauts == 2) {
                    page = page + 1;
                }
                // With online empty the filter types are "4,6" and the data is c_type followed by
                // ",1" (the empty online adds nothing), so c_type "2" gives "2,1". Otherwise the
                // types are "4,6,5" and online "0" gives "2,1,0".
                if (TextUtils.isEmpty(online)) {
                    courseBean.setFilterType("4,6");
                    courseBean.setFilterData(c_type
                            + "," + 1 + online);
                } else {
                    courseBean.setFilterType("4,6,5");
                    courseBean.setFilterData(c_type
                            + "," + 1 + "," + online);
                }

                // The other query fields are fixed: zero coordinates, data type "1", and empty
                // order type and city.
                courseBean.setLatitude(0);
                courseBean.setLongitude(0);
                courseBean.setDataType("1");
                courseBean.setOrderType("");
                courseBean.setPage(page);
                courseBean.setCity("");
                // Cleared so that index 0, which the handler reads, holds only this request's
                // results.
                courseBeansList2.clear();
                ShowService.Result rst = ShowServiceImpl.getThis().course_list_withObj(courseBean,
                        courseBeansList2);
                // An unavailable result posts 2 and resultCode 2 posts 0. On either failure a
                // pull-up moves the page back, so a failed request for page 3 leaves page at 2 and
                // the next pull-up asks for page 3 again.
                if (!ShowService.checkAvailable(rst)) {
                    if (stauts == 2) {
                        page = page - 1;
                    }
                    handler.sendMessage(handler.obtainMessage(2));
                } else if (rst.resultCode == 2) {
                    if (stauts == 2) {
                        page = page - 1;
                    }
                    handler.sendMessage(handler.obtainMessage(0));
                } else {
                    handler.sendMessage(handler.obtainMessage(1));
                }
            }
        }).start();
    }
}
