/*
 * Builds a course page whose three header tabs swap child fragments inside one content container.
 * onCreateView binds the tab views, picks up any fragments already registered under the tags
 * "kecheng", "laoshi" and "kebiao", and chooses the starting tab from flag. Every tab change goes
 * through setChioceItem, which resets all tab styles, hides every existing child, and then shows
 * the chosen one or creates and adds it under its tag, all in one transaction. The third tab opens
 * only when the stored login check passes.
 */
package com.ixdevan.ixdevan.fragment.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevan.activity.R;
import com.ixdevan.course.fragment.activity.CouresKeBiaoActivity;
import com.ixdevan.course.fragment.activity.CouresKeChengActivity;
import com.ixdevan.course.fragment.activity.CouresLaoshiActivity;
import com.ixdevan.utils.IsLoginUtils;
import com.ixdevan.utils.UIHelper;

/**
 * @Description: 课程页面
 */
public class CourseFragment extends Fragment implements View.OnClickListener {
    public RelativeLayout kecheng_layout;
    public RelativeLayout laoshi_layout;
    public RelativeLayout kebiao_layout;

    public FragmentManager fManager;

    // 各选项卡对应的Fragment实例
    public CouresKeChengActivity kecheng_fragment;
    public CouresLaoshiActivity laoshi_fragment;
    public CouresKeBiaoActivity kebiao_fragment;

    public TextView kecheng_tv, laoshi_tv, kebiao_tv;

    /**
     * item_id and item_name are handed to the second tab's fragment, but only when that fragment
     * is first created.
     */
    public String item_id;
    public String item_name;
    /**
     * Only the value "laoshi" opens the second tab at start; null, empty or any other value opens
     * the first.
     */
    public String flag;

    /**
     * Stores the values that onCreateView and onClick read later; the no-argument constructor
     * leaves all three null, so the first tab is selected.
     */
    public CourseFragment(String flag, String item_id, String item_name) {
        this.flag = flag;
        this.item_id = item_id;
        this.item_name = item_name;
    }

    public CourseFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_coures, container, false);
        initViews(view);// 初始化布局元素

        // fManager must be set before any setChioceItem call, because that method begins its
        // transaction on it; it is the host activity's manager, so the tag lookups below search
        // there and reuse fragments it still holds instead of adding duplicates.
        fManager = getActivity().getSupportFragmentManager();
        // 找回Activity重建后恢复的子Fragment
        if (kecheng_fragment == null) kecheng_fragment = (CouresKeChengActivity) fManager.findFragmentByTag("kecheng");
        if (laoshi_fragment == null) laoshi_fragment = (CouresLaoshiActivity) fManager.findFragmentByTag("laoshi");
        if (kebiao_fragment == null) kebiao_fragment = (CouresKeBiaoActivity) fManager.findFragmentByTag("kebiao");
        // 根据flag选中初始tab，默认为第0个
        if (flag != null && !flag.equals("")) {
            // For example, flag "laoshi" selects index 1 and passes item_id and item_name, while
            // flag "x" falls to index 0 with nulls.
            if (flag.equals("laoshi")) {
                setChioceItem(1, item_id, item_name);
            } else {
                setChioceItem(0, null, null);
            }
        } else {
            setChioceItem(0, null, null);
        }

        return view;
    }

    /**
     * 初始化界面元素
     */
    public void initViews(View view) {
        kecheng_layout = (RelativeLayout) view.findViewById(R.id.fragment_coures_kecheng_layout);
        laoshi_layout = (RelativeLayout) view.findViewById(R.id.fragment_coures_laoshi_layout);
        kebiao_layout = (RelativeLayout) view.findViewById(R.id.fragment_coures_kebiao_layout);
        kecheng_layout.setOnClickListener(this);
        laoshi_layout.setOnClickListener(this);
        kebiao_layout.setOnClickListener(this);
        kecheng_tv = (TextView) view.findViewById(R.id.fragment_coures_kecheng_layout_tv);
        laoshi_tv = (TextView) view.findViewById(R.id.fragment_coures_laoshi_layout_tv);
        kebiao_tv = (TextView) view.findViewById(R.id.fragment_coures_kebiao_layout_tv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_coures_kecheng_layout:
                setChioceItem(0, null, null);
                break;
            case R.id.fragment_coures_laoshi_layout:
                setChioceItem(1, item_id, item_name);
                break;
            case R.id.fragment_coures_kebiao_layout:
                // Login state is read from the "ms_setting" preferences; when the check fails only
                // a toast is shown and the currently selected tab stays as it was.
                SharedPreferences preferences = getActivity().getSharedPreferences("ms_setting", Context.MODE_PRIVATE);
                boolean isLogin = IsLoginUtils.isLogin(preferences);
                if (!isLogin) {
                    UIHelper.showToast("你还未登陆，请先登录");
                } else {
                    setChioceItem(2, null, null);
                }

                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time this fragment becomes visible again it returns to the first tab, whichever tab
        // was selected before it was hidden.
        if (!hidden) {
            setChioceItem(0, null, null);
        }
    }

    /**
     * 设置点击选项卡的事件处理
     *
     * @param index 选项卡的标号：0, 1, 2
     */
    public void setChioceItem(int index, String item_id, String item_name) {
        // One transaction hides all existing children and then shows or adds one, so after commit
        // exactly one child is visible; an index outside 0 to 2 leaves every tab unselected and
        // every child hidden.
        FragmentTransaction fTransaction = fManager.beginTransaction();
        clearChioce(); // 清空, 重置选项, 隐藏所有Fragment
        hideFragments(fTransaction);
        switch (index) {
            case 0:
                // The non "_a_" drawable plus the blue text colour mark the selected tab;
                // clearChioce sets the unselected look.
                kecheng_layout.setBackgroundResource(R.drawable.top_left_bg);
                kecheng_tv.setTextColor(Color.parseColor("#1a9af0"));
                if (kecheng_fragment == null) {
                    kecheng_fragment = new CouresKeChengActivity();
                    fTransaction.add(R.id.fragment_coures_content, kecheng_fragment, "kecheng");
                } else {
                    fTransaction.show(kecheng_fragment);
                }
                break;
            case 1:
                laoshi_layout.setBackgroundResource(R.drawable.top_mid_bg);
                laoshi_tv.setTextColor(Color.parseColor("#1a9af0"));
                if (laoshi_fragment == null) {
                    // Later calls with different item_id or item_name only show this existing
                    // instance, so the values from the first creation persist.
                    laoshi_fragment = new CouresLaoshiActivity(item_id, item_name);
                    fTransaction.add(R.id.fragment_coures_content, laoshi_fragment, "laoshi");
                } else {
                    fTransaction.show(laoshi_fragment);
                }
                break;
            case 2:
                kebiao_layout.setBackgroundResource(R.drawable.top_right_bg);
                kebiao_tv.setTextColor(Color.parseColor("#1a9af0"));
                if (kebiao_fragment == null) {
                    kebiao_fragment = new CouresKeBiaoActivity();
                    fTransaction.add(R.id.fragment_coures_content, kebiao_fragment, "kebiao");
                } else {
                    fTransaction.show(kebiao_fragment);
                }
                break;

        }
        fTransaction.commit(); // 提交
    }

    /**
     * 当选中其中一个选项卡时，其他选项卡要隐藏起来
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        // Null checks skip tabs that were never opened, since they have nothing in the transaction
        // to hide.
        if (kecheng_fragment != null) {
            fragmentTransaction.hide(kecheng_fragment);
        }
        if (laoshi_fragment != null) {
            fragmentTransaction.hide(laoshi_fragment);
        }
        if (kebiao_fragment != null) {
            fragmentTransaction.hide(kebiao_fragment);
        }
    }

    /**
     * 将所有的选项按钮设置为未选中状态。
     */
    public void clearChioce() {
        // The "_a_" drawables with white text are the unselected style for each of the three tabs;
        // setChioceItem overwrites one of them right after this call.
        kecheng_layout.setBackgroundResource(R.drawable.top_left_a_bg);
        kecheng_tv.setTextColor(Color.parseColor("#ffffff"));
        laoshi_layout.setBackgroundResource(R.drawable.top_mid_a_bg);
        laoshi_tv.setTextColor(Color.parseColor("#ffffff"));
        kebiao_layout.setBackgroundResource(R.drawable.top_right_a_bg);
        kebiao_tv.setTextColor(Color.parseColor("#ffffff"));
    }
}
