/*
 * Collects a username and password on a login screen where the user picks a teacher or assistant
 * role, then logs in off the main thread. onClick validates the network and both fields, shows a
 * progress dialog and starts login_requset. That worker fills ast_userBean, calls the login
 * service (which fills allBeanslist) and posts a message code to handler. handler runs on the main
 * thread and closes the dialog. On success it saves the returned name and id to preferences, opens
 * AssistClassListActivity with the received schoolID and finishes this screen.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixdevan.assist.activity.AssistClassListActivity;
import com.ixdevan.entity.SS_assLoginAllBean;
import com.ixdevan.entity.SS_ast_userBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkAssistantActivity extends Activity implements View.OnClickListener{

    private RelativeLayout back_layout;   // 返回按钮
    private ImageView laoshi_img;         // 老师
    private ImageView zhujiao_img;        // 助教
    private EditText name_ed;             // 用户名
    private EditText pwd_ed;              // 密码
    private Button login_but;             // 登陆
    /**
     * Read from the launching intent's "schoolID" extra and only forwarded to the class list after
     * a successful login; it is null if the caller sent none.
     */
    private String schoolID;              // 院校ID

    private String type;                  // 身份类型   1为助教 2为老师
    private SS_ast_userBean ast_userBean = new SS_ast_userBean();
    /**
     * Filled by the login service on the worker thread; on success the handler reads element 0, so
     * the service must have added at least one entry by then.
     */
    private List<SS_assLoginAllBean> allBeanslist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_work_assistant);
        init();
        UIHelper.init(WorkAssistantActivity.this);
        schoolID = getIntent().getStringExtra("schoolID");
        // Starts as teacher ("2") until the assistant image is tapped; onClick switches type
        // between "2" and "1".
        type = "2";
    }

    private void init() {
        back_layout = (RelativeLayout) findViewById(R.id.work_assistant_back_layout);
        back_layout.setOnClickListener(this);
        laoshi_img = (ImageView) findViewById(R.id.work_assistant_laoshi_img);
        laoshi_img.setOnClickListener(this);
        zhujiao_img = (ImageView) findViewById(R.id.work_assistant_zhujiao_img);
        zhujiao_img.setOnClickListener(this);
        name_ed = (EditText) findViewById(R.id.work_assistant_name_ed);
        pwd_ed = (EditText) findViewById(R.id.work_assistant_pwd_ed);
        login_but = (Button) findViewById(R.id.work_assistant_login_but);
        login_but.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.work_assistant_back_layout:
                finish();
                break;
            case R.id.work_assistant_laoshi_img:
                // Swaps both role images so the chosen role shows its "a" icon and the other its
                // "b" icon, and sets type to match.
                laoshi_img.setBackgroundResource(R.drawable.banji_laoshi_a_icon);
                zhujiao_img.setBackgroundResource(R.drawable.banji_zhujiao_b_icon);
                type ="2";
                break;
            case R.id.work_assistant_zhujiao_img:
                laoshi_img.setBackgroundResource(R.drawable.banji_laoshi_b_icon);
                zhujiao_img.setBackgroundResource(R.drawable.banji_zhujiao_a_icon);
                type ="1";
                break;
            case R.id.work_assistant_login_but:

                // Checks run in the order network, username, password, and only the first one that
                // fails shows a toast; input that is only whitespace counts as empty after trim.
                if (!NetworkUtils.isConnect(WorkAssistantActivity.this)) {
                    UIHelper.showToast("请检查您的网络连接状态");
                } else if (TextUtils.isEmpty(name_ed.getText().toString().trim())) {
                    UIHelper.showToast("请输入用户名");
                } else if (TextUtils.isEmpty(pwd_ed.getText().toString().trim())) {
                    UIHelper.showToast("请输入密码");
                } else {
                    UIHelper.showProDialog(WorkAssistantActivity.this, "正在登录中");
                    login_requset();
                }

                break;

        }
    }

    private void login_requset(){
        new Thread(new Runnable() {
            @Override
            public void run() {

                // The trimmed field values and the current type are copied into the shared
                // ast_userBean right before the service call.
                ast_userBean.setUsername(name_ed.getText().toString().trim());
                ast_userBean.setPassword(pwd_ed.getText().toString().trim());
                ast_userBean.setType(type);
                ShowService.Result rst = ShowServiceImpl.getThis().ast_login_withObj(ast_userBean, allBeanslist);
                // Maps the service result to a handler code: an unavailable result posts 2,
                // resultCode 2 posts 0, and anything else posts 1.
                if (!ShowService.checkAvailable(rst)) {
                    handler.sendMessage(handler.obtainMessage(2));
                }else if(rst.resultCode == 2){
                    handler.sendMessage(handler.obtainMessage(0));
                }
                else{
                    handler.sendMessage(handler.obtainMessage(1));
                }
            }
        }
        ).start();
    }

    /**
     * Created as a field while the activity is constructed on the main thread, so it uses that
     * thread's looper and its callbacks may touch views.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    UIHelper.dismissProDialog();
                    UIHelper.showToast("网络异常");
                    break;
                case 1: //登录成功
                    UIHelper.dismissProDialog();
                    // Stores "1" as teacher_flag whichever role was chosen, together with the
                    // username and id from the first login result, before starting the class list.
                    saveTeacherFlagProperties("1", allBeanslist.get(0).getResult().getUsername(), allBeanslist.get(0).getResult().getId());
                    Intent intent = new Intent();
                    intent.putExtra("schoolID",schoolID);
                    intent.setClass(WorkAssistantActivity.this,AssistClassListActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case 2:   //用户密码错误
                    UIHelper.dismissProDialog();
                    UIHelper.showToast("用户名或密码错误");
                    break;



            }
        }
    };

    /**
     * Writes the three values under fixed keys into the private "teacher_ms_setting" preferences
     * file through SharePreferenceUtil.
     */
    private void saveTeacherFlagProperties(String teacher_flag, String name, String id) {
        SharedPreferences preferences = getSharedPreferences("teacher_ms_setting", Context.MODE_PRIVATE);
        Map<String, String> userInfoMap = new HashMap<String, String>();
        userInfoMap.put("teacher_flag", teacher_flag);
        userInfoMap.put("teacher_name", name);
        userInfoMap.put("teacher_id", id);
        SharePreferenceUtil.saveProperties(preferences, userInfoMap);
    }
}
