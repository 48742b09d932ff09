/*
 * Fills a list of classes, showing each class's image, name and member count, and handles two tap
 * areas on each row. The join area checks login and network, then a worker thread asks the service
 * about joining. The answer comes back as a message code to the adapter's handler, which opens a
 * verification dialog, opens the class home, or reports that an application is pending. The enter
 * area reads a teacher flag from preferences and either returns to the work-assistant screen or
 * opens the class home for that class. Worker threads write the shared userBean, uid and
 * preferences fields, and every handler case dismisses the progress dialog shown before a request.
 */
package com.ixdevan.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevan.activity.R;
import com.ixdevan.activity.WorkAssistantActivity;
import com.ixdevan.assist.activity.AssistClassListActivity;
import com.ixdevan.entity.SS_UserBean;
import com.ixdevan.entity.SS_ast_classBean;
import com.ixdevan.fragment.ClassHomeFragmentActivity;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.ImageLoadUtils;
import com.ixdevan.utils.IsLoginUtils;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.UIHelper;
import com.ixdevan.view.CircularImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 班级列表适配器
 */
@SuppressLint("NewApi")
public class AssistClassListAdapter extends BaseAdapter {
    /**
     * Used for inflating rows, reading preferences and starting screens; the enter tap casts it to
     * Activity when the teacher flag is empty or "0", so it must be an Activity there.
     */
    public Context context;
    /**
     * One bean is shared by both request threads, and each fills in the class id and user id
     * before calling the service; handler case 3 later reads its result field after the join
     * check.
     */
    private SS_UserBean userBean = new SS_UserBean();
    public List<SS_ast_classBean> list;
    public ImageLoadUtils imageLoadUtils = new ImageLoadUtils();
    public DisplayImageOptions options;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Reassigned on each use: the enter tap points it at "teacher_ms_setting", and both request
     * threads point it at "ms_setting".
     */
    public SharedPreferences preferences;
    private SharedPreferences preferences_login; // ms_setting
    /**
     * Filled from "ms_setting" on the worker thread just before each request, so each request uses
     * the values stored at that moment.
     */
    private String uid, uname;

    /**
     * The list is kept by reference, so the caller's later changes to it appear once the view
     * redraws.
     */
    public AssistClassListAdapter(Context context, List<SS_ast_classBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    /**
     * Click listeners are attached only when a row is first inflated; each reads the row's
     * current position from its view's tag.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodle viewHodle;
        if (convertView == null) {
            viewHodle = new ViewHodle();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_ast_class_list_item, null);
            viewHodle.class_img = (CircularImage) convertView.findViewById(R.id.ast_class_item_img);
            viewHodle.name_tv = (TextView) convertView.findViewById(R.id.ast_class_item_name_tv);
            viewHodle.count_tv = (TextView) convertView.findViewById(R.id.ast_class_item_count_tv);
            viewHodle.rel_a = (RelativeLayout) convertView.findViewById(R.id.ast_class_item_rel_a);
            viewHodle.rel_bb = (RelativeLayout) convertView.findViewById(R.id.ast_class_item_rel_b);

            // 申请加入
            viewHodle.rel_a.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<SS_ast_classBean> bean_a = list;
                    // Login state is reread from "ms_setting" on every tap, so a login made after
                    // the list was built is picked up.
                    preferences_login = context.getSharedPreferences("ms_setting", Context.MODE_PRIVATE);
                    if (!IsLoginUtils.isLogin(preferences_login)) {
                        UIHelper.showToast("你还未登录，请先登录");
                    } else {
                        // 检查网络状态
                        if (NetworkUtils.isConnect(context)) {
                            // This dialog stays open until the handler receives a message from the
                            // check thread; each of the handler's cases dismisses it.
                            UIHelper.showProDialog(context, "加载中");
                            // 加入申请
                            class_join_check_get_request((Integer) v.getTag());
                        } else {
                            UIHelper.showToast("请检查您的网络连接状态");
                        }
                    }
                }
            });

            // 进入班级
            viewHodle.rel_bb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int row = (Integer) v.getTag();
                    // Example: a tap on row 3 copies list.subList(3, 4) into a new one-element
                    // ArrayList, which holds only that class.
                    List<SS_ast_classBean> bean_ad = new ArrayList<SS_ast_classBean>(list.subList(row, row + 1));
                    preferences = context.getSharedPreferences("teacher_ms_setting", Context.MODE_PRIVATE);
                    String teacher_flag = SharePreferenceUtil.getStringValue(preferences, "teacher_flag");
                    // Only "", "0" and "1" lead anywhere; any other stored flag matches neither
                    // branch, and the tap does nothing.
                    if (teacher_flag.equals("") || teacher_flag.equals("0")) {
                        saveTeacherFlagProperties("0"); // 记录老师标识
                        Intent intent3 = new Intent();
                        intent3.putExtra("schoolID", AssistClassListActivity.schoolID);
                        intent3.setClass(context, WorkAssistantActivity.class);
                        // The current screen closes after starting the work-assistant screen, and
                        // schoolID is read from AssistClassListActivity's static field at tap
                        // time.
                        context.startActivity(intent3);
                        ((Activity) context).finish();
                    } else if (teacher_flag.equals("1")) {
                        saveTeacherFlagProperties("1"); // 记录老师标识
                        Intent intent3 = new Intent();
                        Bundle bundle = new Bundle();
                        intent3.setClass(context, ClassHomeFragmentActivity.class);
                        // A list of the clicked class alone is passed. The cast throws unless the
                        // list implementation is Serializable (ArrayList is).
                        bundle.putSerializable("zhujiao", (Serializable) bean_ad);
                        intent3.putExtras(bundle);
                        context.startActivity(intent3);
                    }
                }
            });

            convertView.setTag(viewHodle);
        } else {
            viewHodle = (AssistClassListAdapter.ViewHodle) convertView.getTag();
        }

        // Rows whose image URL is null or empty skip the loader and show the round default image
        // as the background.
        String imgURL = list.get(position).getImg();
        if (imgURL != null && !imgURL.equals("")) {
            // The options are rebuilt for each bound row, and the same default image is used while
            // loading, for an empty URI and on failure.
            options = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_image_yuan)
                    .showImageForEmptyUri(R.drawable.default_image_yuan).showImageOnFail(R.drawable.default_image_yuan).cacheInMemory(true)
                    .cacheOnDisc(true).build(); // 设置图片下载期间显示的图片
            imageLoader.displayImage(imgURL, viewHodle.class_img, options, imageLoadUtils);
        } else {
            // A recycled view may still have a load pending from its previous row; cancelling it
            // stops that image from later covering the placeholder set here.
            imageLoader.cancelDisplayTask(viewHodle.class_img);
            viewHodle.class_img.setImageDrawable(null);
            viewHodle.class_img.setBackgroundResource(R.drawable.default_image_yuan);
        }

        viewHodle.name_tv.setText(list.get(position).getClassname());
        viewHodle.count_tv.setText("班级人数:" + list.get(position).getCnt());
        // The tags are reset on every bind, so a reused row's listeners report the position the
        // row now shows rather than the one it was inflated for.
        viewHodle.rel_a.setTag(position);
        viewHodle.rel_bb.setTag(position);

        return convertView;
    }

    /*
         * 显示验证信息
         */
    private void showDialog(final int pos) {
        // Cancel only closes the dialog. Submit checks the network and that the text is not blank
        // after trimming, then shows a progress dialog and starts the join request for pos.
        final Dialog dialog = new Dialog(context, R.style.sex_dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_yzinfo, null);
        dialog.setContentView(view);

        // EditText
        final EditText info_ed = (EditText) dialog.findViewById(R.id.dialog_yzinfo_ed);

        // 取消
        RelativeLayout rel_a = (RelativeLayout) dialog.findViewById(R.id.dialog_yzinfo_rel_a);
        rel_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // 提交
        RelativeLayout rel_b = (RelativeLayout) dialog.findViewById(R.id.dialog_yzinfo_rel_b);
        rel_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 检查网络
                if (!NetworkUtils.isConnect(context)) {
                    UIHelper.showToast("请检查您的网络连接状态");
                } else {
                    // Because the text is trimmed first, input made only of spaces counts as
                    // empty.
                    if (TextUtils.isEmpty(info_ed.getText().toString().trim())) {
                        UIHelper.showToast("请输入验证信息");
                    } else {
                        UIHelper.showProDialog(context, "申请提交中");
                        class_join_request(pos);

                    }
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /*
     * 班级加入检查
     */
    private void class_join_check_get_request(final int pos) {
        // The service call runs on a new thread. It reports back only through handler messages: 4
        // when checkAvailable fails, 0 when resultCode is 2, and otherwise 3 with the row position
        // in arg1.
        new Thread(new Runnable() {// 开启线程
            @Override
            public void run() {
                // SharePreference
                preferences = context.getSharedPreferences("ms_setting", Context.MODE_PRIVATE);
                uid = SharePreferenceUtil.getStringValue(preferences, "id");

                userBean.setClass_id(list.get(pos).getId());
                userBean.setUserid(uid);
                ShowService.Result rst = ShowServiceImpl.getThis().class_join_get_withObj(userBean);
                if (!ShowService.checkAvailable(rst)) {
                    handler.sendMessage(handler.obtainMessage(4));
                } else if (rst.resultCode == 2) {
                    handler.sendMessage(handler.obtainMessage(0));
                } else {
                    Message msg = handler.obtainMessage();
                    msg.arg1 = pos;
                    msg.what = 3;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /*
     * 班级加入
     */
    private void class_join_request(final int pos) {
        // It sends user id, class id and nickname, then posts 2 when checkAvailable fails, 0 when
        // resultCode is 2, and 1 otherwise; all three messages close the progress dialog.
        new Thread(new Runnable() {// 开启线程
            @Override
            public void run() {
                // SharePreference
                preferences = context.getSharedPreferences("ms_setting", Context.MODE_PRIVATE);
                uid = SharePreferenceUtil.getStringValue(preferences, "id");
                uname = SharePreferenceUtil.getStringValue(preferences, "nickname");

                userBean.setUserid(uid);
                userBean.setClass_id(list.get(pos).getId());
                userBean.setRealname(uname);

                ShowService.Result rst = ShowServiceImpl.getThis().class_join_withObj(userBean);
                if (!ShowService.checkAvailable(rst)) {
                    handler.sendMessage(handler.obtainMessage(2));
                } else if (rst.resultCode == 2) {
                    handler.sendMessage(handler.obtainMessage(0));
                } else {
                    handler.sendMessage(handler.obtainMessage(1));
                }
            }
        }).start();
    }

    /**
     * A Handler built with no Looper argument binds to the thread that constructs the adapter, so
     * all the toasts, dialogs and screen starts below run there. The worker threads only send
     * message codes: 0 network error, 1 join submitted, 2 join failed, 3 check result, 4 check
     * failed.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // 网络异常
                    UIHelper.showToast("网络异常");
                    UIHelper.dismissProDialog();
                    break;
                case 1:
                    UIHelper.dismissProDialog();
                    UIHelper.showToast("申请提交成功");
                    break;
                case 2:
                    UIHelper.showToast("申请提交失败");
                    UIHelper.dismissProDialog();
                    break;
                case 3:
                    UIHelper.dismissProDialog();
                    // The check outcome is read from the shared userBean: 0 opens the verification
                    // dialog, 1 opens the class home, 2 shows the pending notice, and any other
                    // value only closes the progress dialog.
                    int pos = msg.arg1;
                    // 检查结果
                    if (userBean.getResult_int() == 0) {
                        // 验证信息
                        showDialog(pos);
                    } else if (userBean.getResult_int() == 1) {
                        // 跳到主页
                        List<SS_ast_classBean> bean_ad2 = new ArrayList<SS_ast_classBean>(list.subList(pos, pos + 1));
                        Intent intent2 = new Intent();
                        Bundle bundle2 = new Bundle();
                        intent2.setClass(context, ClassHomeFragmentActivity.class);
                        bundle2.putSerializable("zhujiao", (Serializable) bean_ad2);
                        intent2.putExtras(bundle2);
                        context.startActivity(intent2);
                    } else if (userBean.getResult_int() == 2) {
                        // 等待审核
                        UIHelper.showToast("已申请班级,请等待助教审核");
                    }

                    break;
                case 4:
                    // 加载失败
                    UIHelper.showToast("加载失败");
                    UIHelper.dismissProDialog();
                    break;
            }
        }
    };

    // 保存信息
    private void saveTeacherFlagProperties(String teacher_flag) {
        // This writes the single key "teacher_flag" into "teacher_ms_setting", the same file the
        // enter tap reads the flag from.
        SharedPreferences preferences = context.getSharedPreferences("teacher_ms_setting", Context.MODE_PRIVATE);
        Map<String, String> userInfoMap = new HashMap<String, String>();
        userInfoMap.put("teacher_flag", teacher_flag);
        SharePreferenceUtil.saveProperties(preferences, userInfoMap);
    }

    /**
     * Holds one row's views and is stored as the row's tag, so a recycled row is rebound without
     * further findViewById lookups.
     */
    public class ViewHodle {
        public CircularImage class_img;
        public TextView name_tv;
        public TextView count_tv;
        public RelativeLayout rel_a, rel_bb;

    }

}
