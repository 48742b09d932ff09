/*
 * Shows a list of items for one of six choices and reloads it when another choice is tapped.
 * onCreateView inflates the layout, wires the list and the six tap targets through init, then
 * loads category "181" right away. Every tap, and the first load, checks the network, shows a
 * progress dialog and calls ast_art_list_request. That method fetches on a background thread into
 * allBeanslist2 and reports the outcome to the handler. The handler runs on the looper thread,
 * hides the dialog and either shows a toast or flattens the entries into list_adt for the adapter
 * and for item clicks.
 */
package com.ixdevan.classhome.fragment.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevan.activity.HomeWorkBankDetailsActivity;
import com.ixdevan.activity.R;
import com.ixdevan.adapter.HomeWorkBankListviewAdapter;
import com.ixdevan.entity.SS_ast_artBean;
import com.ixdevan.entity.SS_zuoyeAllBean;
import com.ixdevan.entity.SS_zuoyeBean;
import com.ixdevan.fragment.ClassHomeFragmentActivity;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.UIHelper;
import com.ixdevan.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class ClassHomeWorkBankActivity extends Fragment implements View.OnClickListener{

    private TextView yuwen_tv,shuxue_tv,yingyu_tv,huaxue_tv,wuli_tv,shengwu_tv;

    private RelativeLayout yuwen_layout,shuxue_layout,yingyu_layout,huaxue_layout,wuli_layout,shengwu_layout;
    /**
     * One request object is reused for every load, and each background run overwrites its fields
     * just before the service call.
     */
    private SS_ast_artBean ast_artBean=new SS_ast_artBean();
    /**
     * Holds the entries for the list on the handler side, copied from allBeanslist2 only when a
     * load succeeds with data.
     */
    private List<SS_zuoyeAllBean> allBeanslist = new ArrayList<SS_zuoyeAllBean>();
    /**
     * Filled by the service on the worker thread and read later in the handler, so the two threads
     * share it with nothing but message order between them.
     */
    private List<SS_zuoyeAllBean> allBeanslist2 = new ArrayList<SS_zuoyeAllBean>();
    /**
     * Chooses how page changes on each request: 1 resets it to 1, 2 moves it forward by one, and
     * any other value leaves it unchanged.
     */
    private int stauts;
    private int page=1;
    /**
     * Written on the UI thread just before each request starts and read on the worker thread as
     * the category id.
     */
    private String courseType;
    private HomeWorkBankListviewAdapter adapter;
    private MyListView listView;
    /**
     * The flattened items in the order they appear in the list, so a row position is also an index
     * here.
     */
    private List<SS_zuoyeBean> list_adt;
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_class_workbank,container,false);
        UIHelper.init(getActivity());
        // Must run before any request is started, because the handler later calls setAdapter on
        // listView, which init assigns.
        init(rootView);

        // Sets the category before any tap; it is the same value that a tap on yuwen_layout sends.
        courseType="181";
        // When offline, no dialog is shown and no request is made, so the list stays empty until a
        // later tap succeeds.
        if (!NetworkUtils.isConnect(getActivity())) {
            UIHelper.showToast("请检查您的网络连接状态");
        } else {
            UIHelper.showProDialog(getActivity(),"数据加载中");
            ast_art_list_request();
        }
        return rootView;
    }
    private void init(View view){
        listView = (MyListView) view.findViewById(R.id.class_workbank_listview);
        // Looks up the tapped row in list_adt and passes that item's four fields to the details
        // screen as string extras.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), HomeWorkBankDetailsActivity.class);
                intent.putExtra("info",list_adt.get(position).getInfo());
                intent.putExtra("title",list_adt.get(position).getTitle());
                intent.putExtra("time",list_adt.get(position).getAdd_time());
                intent.putExtra("img",list_adt.get(position).getImg());
                startActivity(intent);
            }
        });
        yuwen_layout= (RelativeLayout) view.findViewById(R.id.class_workbank_layout_yuwen);
        shuxue_layout= (RelativeLayout) view.findViewById(R.id.class_workbank_layout_shuxue);
        yingyu_layout= (RelativeLayout) view.findViewById(R.id.class_workbank_layout_yingyu);
        huaxue_layout= (RelativeLayout) view.findViewById(R.id.class_workbank_layout_huaxue);
        wuli_layout= (RelativeLayout) view.findViewById(R.id.class_workbank_layout_wuli);
        shengwu_layout= (RelativeLayout) view.findViewById(R.id.class_workbank_layout_shengwu);
        // All six targets share this fragment as listener, and onClick tells them apart by view
        // id.
        yuwen_layout.setOnClickListener(this);
        shuxue_layout.setOnClickListener(this);
        yingyu_layout.setOnClickListener(this);
        huaxue_layout.setOnClickListener(this);
        wuli_layout.setOnClickListener(this);
        shengwu_layout.setOnClickListener(this);

        yuwen_tv= (TextView) view.findViewById(R.id.class_workbank_text_yuwen);
        shuxue_tv= (TextView) view.findViewById(R.id.class_workbank_text_shuxue);
        yingyu_tv= (TextView)view. findViewById(R.id.class_workbank_text_yingyu);
        huaxue_tv= (TextView) view.findViewById(R.id.class_workbank_text_huaxue);
        wuli_tv= (TextView) view.findViewById(R.id.class_workbank_text_wuli);
        shengwu_tv= (TextView) view.findViewById(R.id.class_workbank_text_shengwu);
    }
    @Override
    public void onClick(View v) {
        // Each case colours the tapped label "#1a9af0" and the other five "#666666", then reloads
        // for that choice. For example, a tap on wuli_layout highlights wuli_tv and, if online,
        // sets courseType to "185" before starting the request. The highlight changes even when
        // offline, so the coloured label can differ from the data on screen.
        switch (v.getId()) {
            case R.id.class_workbank_layout_yuwen:
                yuwen_tv.setTextColor(Color.parseColor("#1a9af0"));
                shuxue_tv.setTextColor(Color.parseColor("#666666"));
                yingyu_tv.setTextColor(Color.parseColor("#666666"));
                huaxue_tv.setTextColor(Color.parseColor("#666666"));
                wuli_tv.setTextColor(Color.parseColor("#666666"));
                shengwu_tv.setTextColor(Color.parseColor("#666666"));
                if (!NetworkUtils.isConnect(getActivity())) {
                    UIHelper.showToast("请检查您的网络连接状态");
                } else {
                    UIHelper.showProDialog(getActivity(),"数据加载中");
                    courseType="181";
                    ast_art_list_request();
                }
                break;
            case R.id.class_workbank_layout_shuxue:
                yuwen_tv.setTextColor(Color.parseColor("#666666"));
                shuxue_tv.setTextColor(Color.parseColor("#1a9af0"));
                yingyu_tv.setTextColor(Color.parseColor("#666666"));
                huaxue_tv.setTextColor(Color.parseColor("#666666"));
                wuli_tv.setTextColor(Color.parseColor("#666666"));
                shengwu_tv.setTextColor(Color.parseColor("#666666"));
                if (!NetworkUtils.isConnect(getActivity())) {
                    UIHelper.showToast("请检查您的网络连接状态");
                } else {
                    UIHelper.showProDialog(getActivity(),"数据加载中");
                    courseType="182";
                    ast_art_list_request();
                }
                break;
            case R.id.class_workbank_layout_yingyu:
                yuwen_tv.setTextColor(Color.parseColor("#666666"));
                shuxue_tv.setTextColor(Color.parseColor("#666666"));
                yingyu_tv.setTextColor(Color.parseColor("#1a9af0"));
                huaxue_tv.setTextColor(Color.parseColor("#666666"));
                wuli_tv.setTextColor(Color.parseColor("#666666"));
                shengwu_tv.setTextColor(Color.parseColor("#666666"));
                if (!NetworkUtils.isConnect(getActivity())) {
                    UIHelper.showToast("请检查您的网络连接状态");
                } else {
                    UIHelper.showProDialog(getActivity(),"数据加载中");
                    courseType="183";
                    ast_art_list_request();
                }
                break;
            case R.id.class_workbank_layout_huaxue:
                yuwen_tv.setTextColor(Color.parseColor("#666666"));
                shuxue_tv.setTextColor(Color.parseColor("#666666"));
                yingyu_tv.setTextColor(Color.parseColor("#666666"));
                huaxue_tv.setTextColor(Color.parseColor("#1a9af0"));
                wuli_tv.setTextColor(Color.parseColor("#666666"));
                shengwu_tv.setTextColor(Color.parseColor("#666666"));
                if (!NetworkUtils.isConnect(getActivity())) {
                    UIHelper.showToast("请检查您的网络连接状态");
                } else {
                    UIHelper.showProDialog(getActivity(),"数据加载中");
                    courseType="184";
                    ast_art_list_request();
                }
                break;
            case R.id.class_workbank_layout_wuli:
                yuwen_tv.setTextColor(Color.parseColor("#666666"));
                shuxue_tv.setTextColor(Color.parseColor("#666666"));
                yingyu_tv.setTextColor(Color.parseColor("#666666"));
                huaxue_tv.setTextColor(Color.parseColor("#666666"));
                wuli_tv.setTextColor(Color.parseColor("#1a9af0"));
                shengwu_tv.setTextColor(Color.parseColor("#666666"));
                if (!NetworkUtils.isConnect(getActivity())) {
                    UIHelper.showToast("请检查您的网络连接状态");
                } else {
                    UIHelper.showProDialog(getActivity(),"数据加载中");
                    courseType="185";
                    ast_art_list_request();
                }
                break;
            case R.id.class_workbank_layout_shengwu:
                yuwen_tv.setTextColor(Color.parseColor("#666666"));
                shuxue_tv.setTextColor(Color.parseColor("#666666"));
                yingyu_tv.setTextColor(Color.parseColor("#666666"));
                huaxue_tv.setTextColor(Color.parseColor("#666666"));
                wuli_tv.setTextColor(Color.parseColor("#666666"));
                shengwu_tv.setTextColor(Color.parseColor("#1a9af0"));
                if (!NetworkUtils.isConnect(getActivity())) {
                    UIHelper.showToast("请检查您的网络连接状态");
                } else {
                    UIHelper.showProDialog(getActivity(),"数据加载中");
                    courseType="186";
                    ast_art_list_request();
                }
                break;
        }
    }

    /**
     * Does the network call off the UI thread and never touches views itself; results reach the
     * screen only through the handler's message codes.
     */
    private void ast_art_list_request(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The page is worked out inside the thread, so it uses whatever stauts holds when
                // the thread runs.
                if(stauts==1){
                    page=1;
                }else if(stauts==2){
                    page=page+1;
                }
                ast_artBean.setCate_id(courseType);
                ast_artBean.setPage(page);
                ast_artBean.setTypeid("");
                // The class id is read from a static field on the host screen at request time, so
                // it has to be set before the first load.
                ast_artBean.setClassID(ClassHomeFragmentActivity.classID);
                // Cleared first so the handler never sees entries left over from an earlier
                // subject or page.
                allBeanslist2.clear();
                ShowService.Result rst=ShowServiceImpl.getThis().ast_art_list_withObj(ast_artBean,allBeanslist2);
                // Three outcomes become message codes: 2 when checkAvailable rejects the result, 0
                // when resultCode is 2, and 1 for everything else. Code 1 is the only one that
                // changes the list.
                if(!ShowService.checkAvailable(rst)){
                    handler.sendMessage(handler.obtainMessage(2));
                }else if(rst.resultCode==2){//网络异常
                    handler.sendMessage(handler.obtainMessage(0));
                }else{
                    handler.sendMessage(handler.obtainMessage(1));
                }
            }
        }).start();
    }
    /**
     * Built with no-argument Handler, so it belongs to the looper of the thread that creates the
     * fragment, and handleMessage runs there rather than on the worker.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every branch hides the progress dialog, so each request shown with a dialog ends
            // with it closed.
            switch (msg.what) {
                case 0:
                    UIHelper.showToast("网络异常");
                    UIHelper.dismissProDialog();
                    break;
                case 1:
                    UIHelper.dismissProDialog();
                    // Only the first returned entry is checked for emptiness. When it is empty,
                    // the list is emptied, so the previous subject's items are not shown.
                    allBeanslist.clear();
                    if(allBeanslist2.get(0).getResult().size()<=0){
                        UIHelper.showToast("暂无数据");
                        listView.setAdapter(null);
                    }else{
                        // The list is built again from scratch on each success, so it shows only
                        // the latest response and does not add pages together.
                        allBeanslist.addAll(allBeanslist2);
                        list_adt=new ArrayList<>();
                        // Flattens the result lists of all entries in order. For example, entries
                        // holding 3 and 2 items give five rows, and row 4 is the second item of
                        // the second entry.
                        for (int i = 0; i <allBeanslist.size() ; i++) {
                            List<SS_zuoyeBean> list_entitity=allBeanslist.get(i).getResult();
                            list_adt.addAll(list_entitity);

                        }
                        // A new adapter is made for each load instead of updating the old one, so
                        // the adapter and the click handler read from the same fresh list_adt.
                        adapter=new HomeWorkBankListviewAdapter(getActivity(),list_adt);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 2:
                    // Covers results that checkAvailable rejects; the list keeps whatever it
                    // showed before.
                    UIHelper.showToast("数据加载失败");
                    UIHelper.dismissProDialog();
                    break;
            }
        };
    };
}
