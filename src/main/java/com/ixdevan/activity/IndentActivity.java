/*
 * Lists the signed-in user's orders, filtered by one of four status tabs. dingdan_list_request
 * queries ShowServiceImpl on a worker thread and posts the outcome to handler, which rebuilds the
 * list's adapter on the main thread. The same handler is given to IndentListAdapter and also
 * handles messages 100 (refund) and 101 (confirm completion). Each of these runs its own service
 * call off the main thread and, on success, leads back into dingdan_list_request. The worker
 * threads share userBean, and a tab click changes order_status before the next request reads it.
 * The list reloads in onResume, after each tab change and after refund or confirm.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixdevan.adapter.IndentListAdapter;
import com.ixdevan.entity.SS_UserBean;
import com.ixdevan.entity.SS_indentAllBean;
import com.ixdevan.entity.SS_indentBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class IndentActivity extends Activity implements View.OnClickListener {

    private RelativeLayout back_layout, all_layout, a_layout, b_layout, c_layout;
    private TextView tv_all, tv_a1, tv_a2, tv_b1, tv_b2, tv_c1, tv_c2;
    private PullToRefreshListView listView;
    private IndentListAdapter adapter;
    /**
     * The flattened rows of every fetched group, rebuilt on each successful load.
     */
    private List<SS_indentBean> list_adt;
    private SharedPreferences preferences;
    /**
     * Read in onCreate from the "ms_setting" preferences under the key "id", and sent with every
     * list and refund request.
     */
    private String uid;
    /**
     * dingdan_list_request resets this to 1 when stauts is 1 and adds one when stauts is 2; any
     * other value, including the initial 0, leaves it unchanged.
     */
    private int page = 1;
    /**
     * One bean is reused by all worker threads. Each request sets only the fields it needs, so
     * values such as the user id persist from earlier calls.
     */
    private SS_UserBean userBean = new SS_UserBean();
    private int stauts;
    /**
     * allBeanslist holds the groups now shown, and allBeanslist2 holds the groups delivered by the
     * latest message 1.
     */
    private List<SS_indentAllBean> allBeanslist = new ArrayList<SS_indentAllBean>();
    private List<SS_indentAllBean> allBeanslist2 = new ArrayList<SS_indentAllBean>();
    /**
     * order_status is sent to the service and dingdan_flag is handed to the adapter. The tab
     * handler always sets both to the same value: "1" for tab a, "3" for b, "2" for c and "4" for
     * d.
     */
    private String order_status = "1";
    private String dingdan_flag = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_indent);
        UIHelper.init(this);
        init();
        // The user id is read after init, which is early enough because listeners only use it when
        // a request runs.
        preferences = getSharedPreferences("ms_setting", Context.MODE_PRIVATE);
        uid = SharePreferenceUtil.getStringValue(preferences, "id");
    }

    private void init() {
        back_layout = (RelativeLayout) findViewById(R.id.indent_back_layout);
        back_layout.setOnClickListener(this);

        tv_all = (TextView) findViewById(R.id.indent_text_a);
        tv_a1 = (TextView) findViewById(R.id.indent_text_b);
        tv_a2 = (TextView) findViewById(R.id.indent_text_b_1);
        tv_b1 = (TextView) findViewById(R.id.indent_text_c);
        tv_b2 = (TextView) findViewById(R.id.indent_text_c_1);
        tv_c1 = (TextView) findViewById(R.id.indent_text_d);
        tv_c2 = (TextView) findViewById(R.id.indent_text_d_1);
        all_layout = (RelativeLayout) findViewById(R.id.indent_layout_a);
        a_layout = (RelativeLayout) findViewById(R.id.indent_layout_b);
        b_layout = (RelativeLayout) findViewById(R.id.indent_layout_c);
        c_layout = (RelativeLayout) findViewById(R.id.indent_layout_d);
        all_layout.setOnClickListener(this);
        a_layout.setOnClickListener(this);
        b_layout.setOnClickListener(this);
        c_layout.setOnClickListener(this);

        listView = (PullToRefreshListView) findViewById(R.id.indent_listview);
        // DISABLED turns off the pull gesture on this list.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!NetworkUtils.isConnect(IndentActivity.this)) {
                    UIHelper.showToast("请检查网络是否连接");
                } else {
                    // Setting stauts to 2 makes the request advance page by one.
                    stauts = 2;
                    dingdan_list_request();
                }
            }
        });
    }

    /**
     * Each call starts a new thread. The service fills the local list, and the result is mapped to
     * a message: an unavailable result gives 2, result code 2 gives 0, and anything else gives 1
     * with the list in obj. The availability check comes first, so code 2 is only reached for
     * results that pass it.
     */
    private void dingdan_list_request() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (stauts == 1) {
                    page = 1;
                } else if (stauts == 2) {
                    page += 1;
                }
                userBean.setUserid(uid);
                userBean.setOrder_status(order_status);
                // A new list per request keeps a slow earlier thread from writing into the list a
                // later request delivers.
                List<SS_indentAllBean> fetched = new ArrayList<SS_indentAllBean>();
                ShowService.Result rst = ShowServiceImpl.getThis().dingdan_list_withObj(userBean, fetched);
                if (!ShowService.checkAvailable(rst)) {
                    handler.sendMessage(handler.obtainMessage(2));
                } else if (rst.resultCode == 2) {
                    // 网络异常
                    handler.sendMessage(handler.obtainMessage(0));
                } else {
                    handler.sendMessage(handler.obtainMessage(1, fetched));
                }
            }
        }).start();
    }


    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Messages 0–2 answer list loads, 3–6 answer refund and confirm calls, and 100/101
            // start those calls. Most cases first dismiss the progress dialog that the caller
            // showed.
            switch (msg.what) {
                case 0:
                    UIHelper.showToast("网络异常");
                    UIHelper.dismissProDialog();
                    break;
                case 1:
                    UIHelper.dismissProDialog();
                    allBeanslist2 = (List<SS_indentAllBean>) msg.obj;
                    allBeanslist.clear();
                    // Only the first group's result list decides the empty case. An empty adapter
                    // then replaces the old one, so orders from a previous tab do not stay
                    // visible.
                    if (allBeanslist2.get(0).getResult().size() <= 0) {
                        UIHelper.showToast("暂无数据");
                        List<SS_indentBean> list_adt = new ArrayList<SS_indentBean>();
                        adapter = new IndentListAdapter(IndentActivity.this, list_adt, dingdan_flag, handler);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        listView.onRefreshComplete();
                    } else {
                        // Groups are flattened in order. Two groups with 3 and 2 orders, for
                        // example, give 5 rows. A new adapter is built each time with the current
                        // dingdan_flag and this handler.
                        allBeanslist.addAll(allBeanslist2);
                        list_adt = new ArrayList<>();
                        for (int i = 0; i < allBeanslist.size(); i++) {
                            List<SS_indentBean> list_entitity = allBeanslist.get(i).getResult();
                            list_adt.addAll(list_entitity);
                        }
                        adapter = new IndentListAdapter(IndentActivity.this, list_adt, dingdan_flag, handler);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        listView.onRefreshComplete();
                    }
                    break;
                case 2:
                    UIHelper.showToast("数据加载失败");
                    UIHelper.dismissProDialog();
                    break;
                case 3:
                    UIHelper.dismissProDialog();
                    // The confirmation dialog's button reloads the list; see showDialog.
                    showDialog("退款申请提交成功，将在3个工作日内退还金额");
                    break;
                case 4:
                    UIHelper.dismissProDialog();
                    showDialog("退款申请提交失败");
                    break;
                case 5:
                    UIHelper.dismissProDialog();
                    // A successful completion swaps in a new progress dialog and reloads, so the
                    // order appears with its new status.
                    UIHelper.showProDialog(IndentActivity.this, "订单更新中");
                    dingdan_list_request();
                    break;
                case 6:
                    UIHelper.dismissProDialog();
                    UIHelper.showToast("确认完成失败");
                    break;
                // obj holds the order id and arg1 is stored in oid_Post. The cancel call runs off
                // the main thread with the user id and order id, and its result becomes 4 on
                // failure, 0 on network error and 3 on success.
                case 100:
                    // 退款请求
                    final String order_id = (String) msg.obj;
                    oid_Post = msg.arg1;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            userBean.setUserid(uid);
                            userBean.setOid(order_id);
                            ShowService.Result rst = ShowServiceImpl.getThis().order_cancel_withObj(userBean);
                            if (!ShowService.checkAvailable(rst)) {
                                handler.sendMessage(handler.obtainMessage(4));
                            } else if (rst.resultCode == 2) {
                                // 网络异常
                                handler.sendMessage(handler.obtainMessage(0));
                            } else {
                                handler.sendMessage(handler.obtainMessage(3));
                            }
                        }
                    }).start();
                    break;
                case 101:
                    // 确认完成的请求
                    final String order_idd = (String) msg.obj;
                    oid_Post = msg.arg1;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // No user id is set here; the bean keeps the one written by earlier
                            // list or refund requests. Status "4" is the value sent for a
                            // completed order, and the result maps to 6, 0 or 5.
                            userBean.setOid(order_idd);
                            userBean.setStatus("4");
                            ShowService.Result rst = ShowServiceImpl.getThis().order_status_set_withObj(userBean);
                            if (!ShowService.checkAvailable(rst)) {
                                handler.sendMessage(handler.obtainMessage(6));
                            } else if (rst.resultCode == 2) {
                                // 网络异常
                                handler.sendMessage(handler.obtainMessage(0));
                            } else {
                                handler.sendMessage(handler.obtainMessage(5));
                            }
                        }
                    }).start();
                    break;
            }
        }
    };
    /**
     * Set from arg1 whenever a refund or confirm message arrives.
     */
    private int oid_Post;

    /**
     * Reloads on every return to the foreground, not just the first, so changes made elsewhere
     * show up. Message 1, 0 or 2 then dismisses the progress dialog shown here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!NetworkUtils.isConnect(IndentActivity.this)) {
            UIHelper.showToast("请检查您的网络连接状态");
        } else {
            UIHelper.showProDialog(IndentActivity.this, "订单加载中");
            dingdan_list_request();
        }
    }

    /**
     * Shows the refund result text. Tapping its layout reloads the orders under a progress dialog
     * and then dismisses this dialog.
     */
    private void showDialog(String text) {
        final Dialog dialog = new Dialog(this, R.style.sex_dialog);
        View root = LayoutInflater.from(this).inflate(R.layout.dialog_tuikuan, null);
        dialog.setContentView(root);
        TextView info_tv = (TextView) dialog.findViewById(R.id.dialog_tuikuan_tv);
        info_tv.setText(text);
        RelativeLayout rel_a = (RelativeLayout) dialog.findViewById(R.id.dialog_tuikuan_rel);
        rel_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showProDialog(IndentActivity.this, "订单更新中");
                dingdan_list_request();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Each tab colours its own labels #1a9af0 and the rest #666666; tab a has one label and the
     * others two. The colours change before the network check, so when offline the highlight moves
     * while order_status and the list stay as they were.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.indent_back_layout:
                finish();
                break;
            case R.id.indent_layout_a:
                tv_all.setTextColor(Color.parseColor("#1a9af0"));
                tv_a1.setTextColor(Color.parseColor("#666666"));
                tv_a2.setTextColor(Color.parseColor("#666666"));
                tv_b1.setTextColor(Color.parseColor("#666666"));
                tv_b2.setTextColor(Color.parseColor("#666666"));
                tv_c1.setTextColor(Color.parseColor("#666666"));
                tv_c2.setTextColor(Color.parseColor("#666666"));
                if (!NetworkUtils.isConnect(IndentActivity.this)) {
                    UIHelper.showToast("请检查您的网络连接状态");
                } else {
                    UIHelper.showProDialog(IndentActivity.this, "数据加载中");
                    order_status = "1";
                    dingdan_flag = "1";
                    dingdan_list_request();
                }
                break;
            case R.id.indent_layout_b:
                tv_all.setTextColor(Color.parseColor("#666666"));
                tv_a1.setTextColor(Color.parseColor("#1a9af0"));
                tv_a2.setTextColor(Color.parseColor("#1a9af0"));
                tv_b1.setTextColor(Color.parseColor("#666666"));
                tv_b2.setTextColor(Color.parseColor("#666666"));
                tv_c1.setTextColor(Color.parseColor("#666666"));
                tv_c2.setTextColor(Color.parseColor("#666666"));
                if (!NetworkUtils.isConnect(IndentActivity.this)) {
                    UIHelper.showToast("请检查您的网络连接状态");
                } else {
                    UIHelper.showProDialog(IndentActivity.this, "数据加载中");
                    order_status = "3";
                    dingdan_flag = "3";
                    dingdan_list_request();
                }
                break;
            case R.id.indent_layout_c:
                tv_all.setTextColor(Color.parseColor("#666666"));
                tv_a1.setTextColor(Color.parseColor("#666666"));
                tv_a2.setTextColor(Color.parseColor("#666666"));
                tv_b1.setTextColor(Color.parseColor("#1a9af0"));
                tv_b2.setTextColor(Color.parseColor("#1a9af0"));
                tv_c1.setTextColor(Color.parseColor("#666666"));
                tv_c2.setTextColor(Color.parseColor("#666666"));
                if (!NetworkUtils.isConnect(IndentActivity.this)) {
                    UIHelper.showToast("请检查您的网络连接状态");
                } else {
                    UIHelper.showProDialog(IndentActivity.this, "数据加载中");
                    order_status = "2";
                    dingdan_flag = "2";
                    dingdan_list_request();
                }
                break;
            case R.id.indent_layout_d:
                tv_all.setTextColor(Color.parseColor("#666666"));
                tv_a1.setTextColor(Color.parseColor("#666666"));
                tv_a2.setTextColor(Color.parseColor("#666666"));
                tv_b1.setTextColor(Color.parseColor("#666666"));
                tv_b2.setTextColor(Color.parseColor("#666666"));
                tv_c1.setTextColor(Color.parseColor("#1a9af0"));
                tv_c2.setTextColor(Color.parseColor("#1a9af0"));
                if (!NetworkUtils.isConnect(IndentActivity.this)) {
                    UIHelper.showToast("请检查您的网络连接状态");
                } else {
                    UIHelper.showProDialog(IndentActivity.this, "数据加载中");
                    order_status = "4";
                    dingdan_flag = "4";
                    dingdan_list_request();
                }
                break;
        }
    }
}
