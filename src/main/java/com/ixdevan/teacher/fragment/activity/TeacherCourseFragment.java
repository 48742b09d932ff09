/*
 * Shows one teacher's course list. On creation it reads the teacher id from TeacherHomeFragment,
 * checks the network and starts a background request for the teacher detail. The worker thread
 * fills a scratch list and posts a result code to the handler. The handler copies that list into
 * the one the adapter and click listener read, then switches between the list, loading, no-network
 * and load-failure views, making exactly one of the four visible in each branch. Tapping a course
 * routes by its c_type, online and status fields to a details screen or a toast, and the retry
 * button repeats the same request path.
 */
package com.ixdevan.teacher.fragment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixdevan.activity.CourseDetailsActivity;
import com.ixdevan.activity.CourseDetailsActivity_2;
import com.ixdevan.activity.R;
import com.ixdevan.adapter.TeacherCourselListAdapter;
import com.ixdevan.entity.SS_TeacherBean;
import com.ixdevan.entity.SS_Teacher_AllBean;
import com.ixdevan.entity.SS_Teacher_CourseBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.UIHelper;
import com.ixdevan.view.MyListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//教师详情课程页fragment
public class TeacherCourseFragment extends Fragment implements View.OnClickListener{

    /**
     * Read by the adapter and the item click listener. Only the handler writes it, by copying
     * teacherBeansAllList2 after a successful load, so the worker thread never clears the list the
     * UI is showing.
     */
    private List<SS_Teacher_AllBean> teacherBeansAllList = new ArrayList<>();
    /**
     * Scratch list handed to the service call on the worker thread; it is cleared at the start of
     * each request.
     */
    private List<SS_Teacher_AllBean> teacherBeansAllList2 = new ArrayList<>();
    /**
     * Request object reused across requests; only its uid is set before each call.
     */
    private SS_TeacherBean teacherBean = new SS_TeacherBean();
    /**
     * Copied from TeacherHomeFragment.uid; an empty string means no request is made.
     */
    private String uid;//教师id

    private MyListView myListView;
    private TeacherCourselListAdapter adapter;
    /**
     * error_lin is shown when there is no network or the call reports resultCode 2; error_lin3 is
     * shown when the result fails checkAvailable.
     */
    private LinearLayout error_lin,error_lin2,error_lin3;//error_lin2 为加载动画
    private Button error_but;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_teacher_coures, container, false);
        UIHelper.init(getActivity());
        init(view);
        // The id is read once here from the static field on TeacherHomeFragment and reused later
        // by the retry button.
        uid = TeacherHomeFragment.uid;

        // With an empty id nothing is requested and the four views keep their layout visibility.
        if (!uid.equals("")){
            // 检查网络，没网络直接显示暂无网络状态
            if(!NetworkUtils.isConnect(getActivity())){
                UIHelper.showToast("请检查您的网络连接状态");
                error_lin.setVisibility(View.VISIBLE);
                myListView.setVisibility(View.GONE);
                error_lin2.setVisibility(View.GONE);
                error_lin3.setVisibility(View.GONE);
            }else {
                // The loading view stays up until the handler receives the worker's message.
                error_lin.setVisibility(View.GONE);
                myListView.setVisibility(View.GONE);
                error_lin2.setVisibility(View.VISIBLE);//显示加载loading
                error_lin3.setVisibility(View.GONE);
                cousre_list_request();
            }
        }
        return view;
    }

    /*
        初始化控件
     */
    private void init(View view) {
        error_lin = (LinearLayout) view.findViewById(R.id.teacher_course_error_lin);
        error_lin2 = (LinearLayout) view.findViewById(R.id.teacher_course_error_lin_2);
        error_lin2.setOnClickListener(this);
        error_lin3 = (LinearLayout) view.findViewById(R.id.teacher_course_error_lin_3);
        error_but = (Button) view.findViewById(R.id.teacher_course_error_lin_but);
        error_but.setOnClickListener(this);

        myListView = (MyListView) view.findViewById(R.id.teacher_course_mylistview);
        // Position indexes the course list of the first detail entry, the same list the adapter
        // was built from in handler case 1, so row and course line up.
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //检查网络
                if(!NetworkUtils.isConnect(getActivity())){
                    UIHelper.showToast("请检查您的网络连接状态");
                }else {
                    Intent intent = new Intent();

                    //根据c_type区分课程类型
                    if (teacherBeansAllList.get(0).getCourse().get(position).getC_type().equals("1")){
                        //是否线上  0否    1是
                        if (teacherBeansAllList.get(0).getCourse().get(position).getOnline().equals("0")){
                            // valid_students is parsed as an int, and zero or a negative count
                            // means the course is full: "0" shows the full toast instead of
                            // opening details.
                            if(Integer.parseInt(teacherBeansAllList.get(0).getCourse().get(position).getValid_students())<=0){
                                //名额已满,请选择其他课程
                                UIHelper.showToast("名额已满,请选择其他课程");
                            }else {
                                intent.putExtra("course_id",teacherBeansAllList.get(0).getCourse().get(position).getId());
                                intent.putExtra("course_typeid",teacherBeansAllList.get(0).getCourse().get(position).getC_type());
                                intent.setClass(getActivity(), CourseDetailsActivity.class);//跳转课程详情
                                startActivity(intent);
                            }
                        }else if (teacherBeansAllList.get(0).getCourse().get(position).getOnline().equals("1")){
                            if (teacherBeansAllList.get(0).getCourse().get(position).getStatus().equals("1")){
                                //1有效 直播
                                intent.putExtra("course_id",teacherBeansAllList.get(0).getCourse().get(position).getId());
                                intent.putExtra("course_typeid",teacherBeansAllList.get(0).getCourse().get(position).getC_type());
                                UIHelper.showToast("此课程是直播，暂时没直播地址Videourl返回");
                            }else if (teacherBeansAllList.get(0).getCourse().get(position).getStatus().equals("0")){
                                //课程已下线
                                UIHelper.showToast("该课程已下线,请选择其他课程");
                            }
                        }
                    }else if (teacherBeansAllList.get(0).getCourse().get(position).getC_type().equals("2")){
                        if(Integer.parseInt(teacherBeansAllList.get(0).getCourse().get(position).getValid_students())<=0){
                            //名额已满,请选择其他课程
                            UIHelper.showToast("名额已满,请选择其他课程");
                        }else {
                            //datas:课程数据
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("course_data",(Serializable) teacherBeansAllList.get(0).getCourse().get(position).getDatas());
                            intent.putExtra("course_id",teacherBeansAllList.get(0).getCourse().get(position).getId());
                            intent.putExtra("course_typeid",teacherBeansAllList.get(0).getCourse().get(position).getC_type());
                            intent.putExtra("course_price", String.valueOf(teacherBeansAllList.get(0).getCourse().get(position).getPrice()));
                            intent.putExtra("course_title",teacherBeansAllList.get(0).getCourse().get(position).getTitle());
                            intent.putExtra("course_realname",teacherBeansAllList.get(0).getCourse().get(position).getRealname());
                            intent.putExtra("course_img",teacherBeansAllList.get(0).getCourse().get(position).getImg());
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), CourseDetailsActivity_2.class);//跳转课程详情
                            startActivity(intent);
                        }
                    }else if (teacherBeansAllList.get(0).getCourse().get(position).getC_type().equals("3")){
                        // c_type 3 is gated only on status, not on free places.
                        if (teacherBeansAllList.get(0).getCourse().get(position).getStatus().equals("1")){
                            //有效
                            intent.putExtra("course_id",teacherBeansAllList.get(0).getCourse().get(position).getId());
                            intent.putExtra("course_typeid",teacherBeansAllList.get(0).getCourse().get(position).getC_type());
                            UIHelper.showToast("此课程是视频点播课程，暂时没直播地址Videourl返回");
                        }else if (teacherBeansAllList.get(0).getCourse().get(position).getStatus().equals("0")){
                            //课程下线
                            UIHelper.showToast("该课程已下线,请选择其他课程");
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs the detail request off the main thread and reports back only through handler messages:
     * 2 when checkAvailable rejects the result, 0 when resultCode is 2, and otherwise 1.
     */
    private void cousre_list_request(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                teacherBean.setUid(uid);
                // Cleared before the call so the handler copies only this request's entries.
                teacherBeansAllList2.clear();
                ShowService.Result rst = ShowServiceImpl.getThis().teacher_detail_withObj(teacherBean,teacherBeansAllList2);
                if (!ShowService.checkAvailable(rst)) {
                    //数据加载失败
                    handler.sendMessage(handler.obtainMessage(2));
                } else {
                    if (rst.resultCode == 2) {
                        //网络异常
                        handler.sendMessage(handler.obtainMessage(0));
                    } else {//查询成功
                        handler.sendMessage(handler.obtainMessage(1));
                    }
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        // Only the retry button id is handled; error_lin2 is also registered with this listener,
        // but its clicks match no case.
        switch (v.getId()){
            case R.id.teacher_course_error_lin_but:
                if (!uid.equals("")){
                    // 检查网络，没网络直接显示暂无网络状态
                    if(!NetworkUtils.isConnect(getActivity())){
                        UIHelper.showToast("请检查您的网络连接状态");
                        error_lin.setVisibility(View.VISIBLE);
                        myListView.setVisibility(View.GONE);
                        error_lin2.setVisibility(View.GONE);
                        error_lin3.setVisibility(View.GONE);
                    }else {
                        // Same as the create path, except the request starts before the views are
                        // switched to loading.
                        cousre_list_request();
                        error_lin.setVisibility(View.GONE);
                        myListView.setVisibility(View.GONE);
                        error_lin2.setVisibility(View.VISIBLE);//显示加载loading
                        error_lin3.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /*
        声明Handler
     */
    private Handler handler = new Handler(){
        // A Handler built without a looper argument binds to the looper of the thread that
        // constructs the fragment, so these view changes run there rather than on the worker
        // thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    //网络异常
                    UIHelper.showToast("网络异常");
                    myListView.setVisibility(View.GONE);
                    error_lin.setVisibility(View.VISIBLE);
                    error_lin2.setVisibility(View.GONE);
                    error_lin3.setVisibility(View.GONE);
                    break;
                case 1:
                    myListView.setVisibility(View.VISIBLE);
                    error_lin.setVisibility(View.GONE);
                    error_lin2.setVisibility(View.GONE);
                    error_lin3.setVisibility(View.GONE);
                    // Copies the scratch list into the displayed list. Only the first entry is
                    // used, and its course list feeds the adapter.
                    teacherBeansAllList.clear();
                    teacherBeansAllList.addAll(teacherBeansAllList2);
                    // With no courses the list is made visible but gets no new adapter, so only a
                    // toast appears.
                    if (teacherBeansAllList.get(0).getCourse().size()>0) {
                        adapter = new TeacherCourselListAdapter(getActivity(), teacherBeansAllList.get(0).getCourse());
                        myListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }else {
                        UIHelper.showToast("暂无课程数据");
                    }
                    break;
                case 2:
                    //数据加载失败
                    UIHelper.showToast("数据加载失败");
                    myListView.setVisibility(View.GONE);
                    error_lin.setVisibility(View.GONE);
                    error_lin2.setVisibility(View.GONE);
                    error_lin3.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };
}
