/*
 * Shows a discover page with four entry tiles and a flipping notice banner. onCreateView binds the
 * views and, when a network connection exists, starts a worker thread that loads notices into
 * demoBeans through ShowServiceImpl. The thread reports back only through handler messages: 0 for
 * a connection problem, 3 when data is ready and the banner is filled, 4 when the result is
 * unusable. The scan tile starts CaptureActivity with request code 100, and onActivityResult sends
 * the scanned text either to a teacher page or to a generic view intent.
 */
package com.ixdevan.ixdevan.fragment.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixdevan.activity.CourseRecommendActivity;
import com.ixdevan.activity.InviteFriendActivity;
import com.ixdevan.activity.JifenShoppingActivity;
import com.ixdevan.activity.NoticeActivity;
import com.ixdevan.activity.R;
import com.ixdevan.entity.SS_gonggaoAllBean;
import com.ixdevan.entity.SS_noticeBean;
import com.ixdevan.fragment.TeacherInfoFragmentActivity;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.IsLoginUtils;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.UIHelper;
import com.ixdevan.view.FlipTextView;
import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 发现页面
 */
public class DiscoverFragment extends Fragment implements View.OnClickListener {
    private RelativeLayout saomiao_layout;
    private RelativeLayout kecheng_layout;
    private RelativeLayout pengyou_layout;
    private RelativeLayout jifen_layout;
    private FlipTextView gonggao_tv;
    private RelativeLayout ll_fliptext2;

    /**
     * Assigned at the end of onCreateView and read by the login check in onClick.
     */
    private SharedPreferences preferences;
    /**
     * noticeBean carries the request parameters, and demoBeans is the list the service call fills
     * and initData later reads from its first element.
     */
    private SS_noticeBean noticeBean = new SS_noticeBean();
    private List<SS_gonggaoAllBean> demoBeans = new ArrayList<SS_gonggaoAllBean>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_discover, container, false);
        UIHelper.init(getActivity());
        init(view);
        if (NetworkUtils.isConnect(getActivity())) {
            notice_list_request();
        }
        preferences = getActivity().getSharedPreferences("ms_setting", android.content.Context.MODE_PRIVATE);
        return view;
    }

    /**
     * A Handler built without a Looper argument binds to the thread that constructs the fragment,
     * so the worker thread's messages are handled there rather than on the worker.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Only the connection-problem case also dismisses a progress dialog before
                    // showing its toast.
                    UIHelper.dismissProDialog();
                    UIHelper.showToast("网络异常");
                    break;
                case 3:
                    initData();
                    break;
                case 4:
                    UIHelper.showToast("数据加载出错");
                    break;
                default:
                    break;
            }
        }
    };

    private void notice_list_request() {
        new Thread(new Runnable() {
            public void run() {
                noticeBean.setNotice_type("519");
                ShowService.Result rst = ShowServiceImpl.getThis().home_notice_withObj(noticeBean, demoBeans);
                // An unusable result sends message 4 and returns, so no second message follows;
                // otherwise resultCode 2 maps to message 0 and any other code maps to message 3.
                if (!ShowService.checkAvailable(rst)) {
                    handler.sendMessage(handler.obtainMessage(4));
                    return;
                }
                // 判断结果是否正确
                if (rst.resultCode == 2) {
                    // 连接有问题时
                    handler.sendMessage(handler.obtainMessage(0));
                } else {
                    handler.sendMessage(handler.obtainMessage(3));
                }
            }
        }).start();
    }

    /**
     * 初始化控件
     *
     * @param view
     */
    private void init(View view) {
        saomiao_layout = (RelativeLayout) view.findViewById(R.id.faxian_saomiao_layout);
        saomiao_layout.setOnClickListener(this);
        kecheng_layout = (RelativeLayout) view.findViewById(R.id.faxian_kecheng_layout);
        kecheng_layout.setOnClickListener(this);
        pengyou_layout = (RelativeLayout) view.findViewById(R.id.faxian_pengyou_layout);
        pengyou_layout.setOnClickListener(this);
        jifen_layout = (RelativeLayout) view.findViewById(R.id.faxian_jifen_layout);
        jifen_layout.setOnClickListener(this);
        gonggao_tv = (FlipTextView) view.findViewById(R.id.faxian_gonggao_tv);
        ll_fliptext2 = (RelativeLayout) view.findViewById(R.id.ll_fliptext2);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.faxian_saomiao_layout:
                // Scanning requires a connection; without one the scanner is never launched and no
                // result arrives.
                if (NetworkUtils.isConnect(getActivity()) == false) {
                    UIHelper.showToast("请检查您的网络连接状态");
                } else {
                    intent.setClass(getActivity(), CaptureActivity.class);
                    // Request code 100 is the value onActivityResult matches to handle the scan.
                    startActivityForResult(intent, 100);
                }

                break;
            case R.id.faxian_kecheng_layout:
                intent.setClass(getActivity(), CourseRecommendActivity.class);
                startActivity(intent);
                break;
            case R.id.faxian_pengyou_layout:
                // When the check fails, the invite screen is not opened and only a toast is shown.
                boolean isLogin = IsLoginUtils.isLogin(preferences);
                if (!isLogin) {
                    UIHelper.showToast("你还未登陆，请先登录");
                } else {
                    intent.setClass(getActivity(), InviteFriendActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.faxian_jifen_layout:
                // The recommendation and points tiles open their screens with no login or network
                // check.
                intent.setClass(getActivity(), JifenShoppingActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 100:
                try {
                    getActivity();
                    // Only RESULT_OK results are processed; the scanned text is read from the
                    // "result" extra.
                    if (resultCode == Activity.RESULT_OK) {
                        Bundle bundle = data.getExtras();
                        String scanResult = bundle.getString("result");
                        // 教师主页链接
                        boolean isNetWorOk = scanResult.contains("http://www.school.example/space/");

                        // For a teacher-space link, the prefix and then ".html" are removed to get
                        // the uid; for example, the prefix followed by "abc.html" yields "abc",
                        // which is passed as "teacher_uid".
                        if (isNetWorOk == true) {
                            String space_url_uid = scanResult.replace("http://www.school.example/space/", "");
                            String teacher_uid = space_url_uid.replace(".html", "");
                            Intent space_url_intent = new Intent(getActivity(), TeacherInfoFragmentActivity.class);
                            space_url_intent.putExtra("teacher_uid", teacher_uid);
                            startActivity(space_url_intent);
                        } else {
                            // Any other scanned text is parsed as a URI and handed to whichever
                            // activity handles ACTION_VIEW for it.
                            Uri uri = Uri.parse(scanResult);
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(it);
                        }
                    }
                    break;
                } catch (Exception e) {
                    // Any exception raised while handling the scan is printed, and the switch is
                    // left without opening anything.
                    e.printStackTrace();
                }
                break;


        }
        // The superclass is called for every request code, including 100, after the switch.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initData() {
        // Runs only on message 3; if the first bean's result is null the banner is left unchanged,
        // and a tap on any banner item opens NoticeActivity whatever its position.
        if (demoBeans.get(0).getResult() != null) {
            FlipTextView.ItemDataListener itemDataListener = new FlipTextView.ItemDataListener() {

                @Override
                public void onItemClick(int position) {
                    Intent notice_intent = new Intent(getActivity(), NoticeActivity.class);
                    startActivity(notice_intent);
                }
            };
            gonggao_tv.setData(demoBeans.get(0).getResult(), itemDataListener, ll_fliptext2);
        }
    }
}
