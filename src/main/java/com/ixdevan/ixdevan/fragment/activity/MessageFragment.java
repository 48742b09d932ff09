/*
 * Builds a message page with two header tabs, notifications and contacts, that swap child
 * fragments in one content container. It follows the same flow as the course page: onCreateView
 * binds the tabs, looks up fragments tagged "notification" and "contacts", and selects the first
 * tab. setChioceItem clears both tab styles, hides any existing children, then shows or adds the
 * chosen one in a single transaction. Neither tab has a login check, and every new view starts on
 * the notification tab.
 */
package com.ixdevan.ixdevan.fragment.activity;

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
import com.ixdevan.message.fragment.activity.ContactsActivity;
import com.ixdevan.message.fragment.activity.NotificationActivity;

/**
 * @Description: 消息页面
 */
public class MessageFragment extends Fragment implements View.OnClickListener {
    private RelativeLayout notification_layout;
    private RelativeLayout contacts_layout;

    private FragmentManager fManager;

    // 各选项卡对应的Fragment实例
    private NotificationActivity notification_fragment;
    private ContactsActivity contacts_fragment;

    private TextView notification_tv, contacts_tv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        initViews(view);// 初始化布局元素

        // fManager must be set before setChioceItem runs; it is the host activity's manager, so
        // the tags are resolved there.
        fManager = getActivity().getSupportFragmentManager();
        // 恢复重建时已存在的子Fragment
        notification_fragment = (NotificationActivity) fManager.findFragmentByTag("notification");
        // Both fields are overwritten on every view creation, with no null guard, so an instance
        // held from an earlier view is replaced by what the manager holds under that tag, or by
        // null if it holds nothing.
        contacts_fragment = (ContactsActivity) fManager.findFragmentByTag("contacts");
        // 第一次启动时选中第0个tab
        setChioceItem(0);

        return view;
    }

    /**
     * 初始化界面元素
     */
    public void initViews(View view) {
        contacts_layout = (RelativeLayout) view.findViewById(R.id.fragment_message_lxr_layout);
        notification_layout = (RelativeLayout) view.findViewById(R.id.fragment_message_tongzhi_layout);
        contacts_layout.setOnClickListener(this);
        notification_layout.setOnClickListener(this);
        notification_tv = (TextView) view.findViewById(R.id.fragment_message_tongzhi_layout_tv);
        contacts_tv = (TextView) view.findViewById(R.id.fragment_message_lxr_layout_tv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_message_tongzhi_layout:
                // Clicks are matched by view id, so the tongzhi layout maps to index 0 and the lxr
                // layout maps to index 1.
                setChioceItem(0);
                break;
            case R.id.fragment_message_lxr_layout:
                setChioceItem(1);
                break;
        }
    }

    /**
     * 设置点击选项卡的事件处理
     *
     * @param index 选项卡的标号：0, 1
     */
    public void setChioceItem(int index) {
        // After commit only the chosen child is visible; an index other than 0 or 1 leaves both
        // tabs unselected and both children hidden.
        FragmentTransaction fTransaction = fManager.beginTransaction();
        clearChioce(); // 清空, 重置选项, 隐藏所有Fragment
        hideFragments(fTransaction);
        switch (index) {
            case 0:
                notification_layout.setBackgroundResource(R.drawable.top_left_bg);
                notification_tv.setTextColor(Color.parseColor("#1a9af0"));
                if (notification_fragment == null) {
                    notification_fragment = new NotificationActivity();
                    fTransaction.add(R.id.fragment_message_content, notification_fragment, "notification");
                } else {
                    fTransaction.show(notification_fragment);
                }
                break;
            case 1:
                contacts_layout.setBackgroundResource(R.drawable.top_right_bg);
                contacts_tv.setTextColor(Color.parseColor("#1a9af0"));
                if (contacts_fragment == null) {
                    contacts_fragment = new ContactsActivity();
                    // A fragment added here is tagged "contacts", which lets the lookup in
                    // onCreateView find it after the view is rebuilt.
                    fTransaction.add(R.id.fragment_message_content, contacts_fragment, "contacts");
                } else {
                    fTransaction.show(contacts_fragment);
                }
                break;

        }
        fTransaction.commit(); // 提交
    }

    /**
     * 当选中其中一个选项卡时，其他选项卡要隐藏起来
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        // A tab that was never opened has a null field and is skipped.
        if (notification_fragment != null) {
            fragmentTransaction.hide(notification_fragment);
        }
        if (contacts_fragment != null) {
            fragmentTransaction.hide(contacts_fragment);
        }

    }

    /**
     * 将所有的选项按钮设置为未选中状态。
     */
    public void clearChioce() {
        // The "_a_" drawables with white text form the unselected look, and setChioceItem then
        // restyles the chosen tab in blue.
        notification_layout.setBackgroundResource(R.drawable.top_left_a_bg);
        notification_tv.setTextColor(Color.parseColor("#ffffff"));
        contacts_layout.setBackgroundResource(R.drawable.top_right_a_bg);
        contacts_tv.setTextColor(Color.parseColor("#ffffff"));
    }
}
