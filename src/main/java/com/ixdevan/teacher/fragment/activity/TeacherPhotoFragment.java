/*
 * Shows one teacher's photo album in a grid, using the same teacher detail request as the course
 * tab and the image list from its result. On creation or retry it checks the network and starts a
 * worker thread that fills a scratch list and posts a result code. The handler copies that list
 * into the one the grid and click listener read, and picks which of the grid, loading, no-network
 * or load-failure views is visible. Tapping a photo opens the image viewer with the whole image
 * list and the tapped position.
 */
package com.ixdevan.teacher.fragment.activity;

import android.content.Intent;
import android.content.SharedPreferences;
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

import com.ixdevan.activity.ImageDetailsActivity;
import com.ixdevan.activity.R;
import com.ixdevan.adapter.TeacherPhotoGridviewAdapter;
import com.ixdevan.entity.SS_TeacherBean;
import com.ixdevan.entity.SS_Teacher_AllBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.UIHelper;
import com.ixdevan.view.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//教师详情相册Fragment
public class TeacherPhotoFragment extends Fragment implements View.OnClickListener{
    /**
     * Read by the adapter and the click listener; written only by the handler, from
     * teacherBeansAllList2, after a successful load.
     */
    private List<SS_Teacher_AllBean> teacherBeansAllList = new ArrayList<>();
    /**
     * Scratch list filled by the service call on the worker thread and cleared before each call.
     */
    private List<SS_Teacher_AllBean> teacherBeansAllList2 = new ArrayList<>();
    private SS_TeacherBean teacherBean = new SS_TeacherBean();
    private SharedPreferences preferences;
    /**
     * Copied from TeacherHomeFragment.uid when the view is created; an empty value means no
     * request is made.
     */
    private String uid;

    private TeacherPhotoGridviewAdapter adapter;
    private MyGridView gridView;
    /**
     * error_lin covers no network or resultCode 2; error_lin3 covers a result that fails
     * checkAvailable.
     */
    private LinearLayout error_lin,error_lin2,error_lin3;//error_lin2 为加载动画
    private Button error_but;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_teacher_photo, container, false);
        UIHelper.init(getActivity());
        init(view);
        uid = TeacherHomeFragment.uid;

        if (!uid.equals("")){
            // 检查网络，没网络直接显示暂无网络状态
            if(!NetworkUtils.isConnect(getActivity())){
                UIHelper.showToast("请检查您的网络连接状态");
                error_lin.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
                error_lin2.setVisibility(View.GONE);
                error_lin3.setVisibility(View.GONE);
            }else {
                // The request starts before the loading view is shown; its result reaches the
                // views only through the handler.
                photo_list_request();
                error_lin.setVisibility(View.GONE);
                gridView.setVisibility(View.GONE);
                error_lin2.setVisibility(View.VISIBLE);//显示加载loading
                error_lin3.setVisibility(View.GONE);
            }
        }

        return view;
    }

    /**
     * 初始化控件
     */
    private void init(View view) {
        error_lin = (LinearLayout) view.findViewById(R.id.teacher_photo_error_lin);
        error_lin2 = (LinearLayout) view.findViewById(R.id.teacher_photo_error_lin_2);
        error_lin2.setOnClickListener(this);
        error_lin3 = (LinearLayout) view.findViewById(R.id.teacher_photo_error_lin_3);
        error_but = (Button) view.findViewById(R.id.teacher_photo_error_lin_but);
        error_but.setOnClickListener(this);
        gridView = (MyGridView) view.findViewById(R.id.teacher_photo_gridview);
        // Position indexes the image list of the first detail entry, the same list the adapter was
        // built from.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ImageDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The whole image list goes under the key image_position and the index under pos,
                // with activity_flag set to photoFragment.
                bundle.putSerializable("image_position", (Serializable) teacherBeansAllList.get(0).getResult().getImglist());
                intent.putExtra("pos",position);
                intent.putExtra("activity_flag", "photoFragment");
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the retry button is matched; clicks on the loading view registered in init fall
        // through.
        switch (v.getId()){
            case R.id.teacher_photo_error_lin_but:
                if (!uid.equals("")){
                    // 检查网络，没网络直接显示暂无网络状态
                    if(!NetworkUtils.isConnect(getActivity())){
                        UIHelper.showToast("请检查您的网络连接状态");
                        error_lin.setVisibility(View.VISIBLE);
                        gridView.setVisibility(View.GONE);
                        error_lin2.setVisibility(View.GONE);
                        error_lin3.setVisibility(View.GONE);
                    }else {
                        photo_list_request();
                        error_lin.setVisibility(View.GONE);
                        gridView.setVisibility(View.GONE);
                        error_lin2.setVisibility(View.VISIBLE);//显示加载loading
                        error_lin3.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    //请求教师相册
    private void photo_list_request(){
        // Reports back only through handler messages: 2 when checkAvailable rejects the result, 0
        // when resultCode is 2, and otherwise 1.
        new Thread(new Runnable() {
            @Override
            public void run() {
                teacherBean.setUid(uid);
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


    /*
        声明Handler
     */
    private Handler handler = new Handler(){
        // Bound to the looper of the thread that constructs the fragment, so these view changes
        // run there instead of on the worker thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    //网络异常
                    UIHelper.showToast("网络异常");
                    gridView.setVisibility(View.GONE);
                    error_lin.setVisibility(View.VISIBLE);
                    error_lin2.setVisibility(View.GONE);
                    error_lin3.setVisibility(View.GONE);
                    break;
                case 1:
                    gridView.setVisibility(View.VISIBLE);
                    error_lin.setVisibility(View.GONE);
                    error_lin2.setVisibility(View.GONE);
                    error_lin3.setVisibility(View.GONE);
                    // Copies this request's entries in; the album comes from the result of the
                    // first entry.
                    teacherBeansAllList.clear();
                    teacherBeansAllList.addAll(teacherBeansAllList2);
                    // An empty album leaves the grid visible without a new adapter and only shows
                    // a toast.
                    if (teacherBeansAllList.get(0).getResult().getImglist().size() > 0) {
                        adapter = new TeacherPhotoGridviewAdapter(getActivity(), teacherBeansAllList.get(0).getResult().getImglist());
                        gridView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }else {
                        UIHelper.showToast("暂无照片");
                    }
                    break;
                case 2:
                    //数据加载失败
                    UIHelper.showToast("数据加载失败");
                    gridView.setVisibility(View.GONE);
                    error_lin.setVisibility(View.GONE);
                    error_lin2.setVisibility(View.GONE);
                    error_lin3.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };
}
