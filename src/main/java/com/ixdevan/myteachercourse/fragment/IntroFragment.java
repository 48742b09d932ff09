/*
 * Loads one course's detail from the server and shows its title and intro in two TextViews.
 * onCreateView reuses or inflates the layout, reads the course id from MyTeacherCourseActivity,
 * binds the views, then calls initData. initData posts request code 4097 unless the id is not
 * positive or data is already loaded. onHiddenChanged calls initData again when the fragment is
 * shown. handleMessage treats code 4097 as the JSON reply and 8193 as a network failure, and
 * isLoaded records whether a reply has been shown.
 */
package com.ixdevan.myteachercourse.fragment;

import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdevan.activity.R;
import com.ixdevan.app.ApiInterface;
import com.ixdevan.entity.SS_CourseWeiKeDetailBean;
import com.ixdevan.fragment.BaseFragment;
import com.ixdevan.utils.JsonTools;
import com.ixdevan.utils.LogUtils;
import com.ixdevan.utils.StringUtils;
import com.ixdevan.utils.UIHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a course's title and intro. Each call to getInstance returns a new instance, and its
 * inflated view is kept across onCreateView calls.
 */
public class IntroFragment extends BaseFragment {
    @Override
    public boolean handleMessage(Message msg) {
        // For 4097, msg.obj must be the reply body as a String; other codes besides 8193 are
        // ignored.
        switch (msg.what) {
            case 4097://返回数据结果成功
                String json = (String) msg.obj;
                // A leading byte order mark would make the JSONObject constructor throw, so it is
                // stripped first.
                if (json.startsWith("\ufeff")) {
                    json = json.substring(1);
                }
                LogUtils.e("微课详情返回", json);
                try {
                    JSONObject object = new JSONObject(json);
                    int msType = object.optInt("status");
                    String obj = object.optString("result");
                    String hint = object.optString("message");
                    // Success needs status 1 and a non-empty result; any other reply shows the
                    // server's message instead.
                    if (msType == 1 && object.has("result") && !StringUtils.isEmpty(obj)) {
                        wkDetailBean = JsonTools.fromJson(obj, SS_CourseWeiKeDetailBean.class);
                        initViewData(wkDetailBean);
                        // isLoaded is set only here, so after a failed reply the next initData
                        // call requests again.
                        isLoaded = true;
                    } else {
                        UIHelper.showToast(hint);
                    }
                } catch (JSONException e) {
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    e.printStackTrace();
                    UIHelper.showToast("网络有误");
                }
                break;
            case 8193:
                UIHelper.showToast("网络有误");
                break;
            default:
                break;
        }
        return false;
    }

    private boolean isRefresh = false;
    private int dataType = 0;
    private int pageNum = 1;
    private String userID = null;
    private String httpUrl = null;
    private String apiUrl = null;
    private boolean isLoaded = false;
    private int editPost = -1;
    private boolean isLogin = false;
    private SS_CourseWeiKeDetailBean wkDetailBean = new SS_CourseWeiKeDetailBean();
    private int id = 0;
    private int uid = 0;

    public static IntroFragment getInstance() {
        return new IntroFragment();
    }

    private TextView mtc_intro_title_tv, mtc_intro_content_tv;
    private volatile View mainView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view kept from an earlier call may still sit in its old parent, and a view with a
        // parent cannot be returned to be added again, so it is detached first.
        if (mainView != null) {
            ViewGroup p = (ViewGroup) mainView.getParent();
            if (p != null) {
                p.removeView(mainView);
            }
        } else {
            mainView = inflater.inflate(R.layout.fragment_mtc_intro, container, false);
        }

        id =  MyTeacherCourseActivity.id;

        initView();
        // initData runs after initView because a reply writes into the TextViews that initView
        // looks up.
        initData();
        return mainView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.e("onHidden", "==onHiddenChanged" + hidden);
        if (!hidden)
            initData();
    }

    private void initView() {
        mtc_intro_title_tv = (TextView) mainView.findViewById(R.id.mtc_intro_title_tv);
        mtc_intro_content_tv = (TextView) mainView.findViewById(R.id.mtc_intro_content_tv);
    }

    private void initData() {
        // Example: with id 0 no request is sent; with id 12 and nothing loaded yet, one request is
        // posted.
        if (id > 0 && !isLoaded) {
            course_detail(id, uid, true);
        }
    }

    private void initViewData(SS_CourseWeiKeDetailBean mData) {
        // A null bean leaves both TextViews unchanged.
        if (mData != null) {
            mtc_intro_title_tv.setText(mData.getTitle());
            mtc_intro_content_tv.setText(mData.getIntro());
        }
    }

    private void course_detail(int id, int uid, boolean isShidu) {
        mHttpModeBase.doPost(4097, "http://service.example/api/api.mingfa.php?version=v2&vars=", ApiInterface.course_detail(id, uid), isShidu);
    }

    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void onDestroyView() {
        // Clearing the flag makes the next onCreateView fetch again, even though mainView and its
        // text are reused.
        isLoaded = false;
        super.onDestroyView();
    }
}
