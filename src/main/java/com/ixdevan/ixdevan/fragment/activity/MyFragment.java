package com.ixdevan.ixdevan.fragment.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevan.activity.IndentActivity;
import com.ixdevan.activity.LoginActivity;
import com.ixdevan.activity.MyCollectActivity;
import com.ixdevan.activity.MyCreditActivity;
import com.ixdevan.activity.MyEvaluateActivity;
import com.ixdevan.activity.MyQuestionActivity;
import com.ixdevan.activity.MySetActivity;
import com.ixdevan.activity.R;
import com.ixdevan.activity.SignInActivity;
import com.ixdevan.activity.UpdateMyInfoActivity;
import com.ixdevan.activity.WalletActivity;
import com.ixdevan.activity.YueKeListActivity;
import com.ixdevan.activity.ZhiboActivity;
import com.ixdevan.entity.SS_UserBean;
import com.ixdevan.entity.SS_studentAllBean;
import com.ixdevan.entity.SS_studentRootBean;
import com.ixdevan.fragment.MyCourseFragmentActivity;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.ImageLoadUtils;
import com.ixdevan.utils.IsLoginUtils;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.StringUtils;
import com.ixdevan.utils.TimeUtil;
import com.ixdevan.utils.UIHelper;
import com.ixdevan.view.CircularImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the signed-in user's profile and a menu of entries, and routes each tap to another screen
 * after checking login. Student details and the daily sign-in are fetched on worker threads. Their
 * outcomes come back to the main thread only as message codes to handler.
 */
public class MyFragment extends Fragment implements View.OnClickListener {

	/**
	 * Each layout is bound in init and registered with this fragment as click listener; my_top_rel
	 * holds the profile block and is shown only when logged in.
	 */
	private RelativeLayout my_top_rel, my_info_relative, my_kecheng_layout,
			my_shoucang_layout, my_tiwen_layout, my_xuefen_layout,
			my_xinxi_layout, my_xinyong_layout, my_id_layout,
			my_shezhi_layout, my_dingdan_layout, my_qianbao_layout,my_qiandao_layout,my_yueke_layout,my_zhibo_layout;

	private TextView my_login_tv, name_tv, phone_tv, id_tv, xuefen_tv;

	/**
	 * preferences reads the "ms_setting" file and is assigned in onCreateView, so onClick depends
	 * on the view having been created first; preferences2 reads "sp_xitong_time" and is assigned
	 * only on a sign-in tap.
	 */
	private SharedPreferences preferences, preferences2;

	private CircularImage head_img;

	/**
	 * Read from the "id" key only on the logged-in path of onCreateView and in onActivityResult;
	 * it stays null if the fragment was created logged out.
	 */
	private String uid;

	private DisplayImageOptions options;

	private String xitong_time;

	/**
	 * One bean shared by the main thread and the worker threads; its userid is set before each
	 * request starts.
	 */
	private SS_UserBean userBean = new SS_UserBean();

	/**
	 * Filled by the service call in student_detail_request; setStudentValues and the profile tap
	 * read only element 0.
	 */
	private List<SS_studentRootBean> allBeanslist = new ArrayList<SS_studentRootBean>();

	private ImageLoadUtils imageLoadUtils = new ImageLoadUtils();

	private ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_my, container, false);

		// UIHelper is initialised before any toast or progress dialog below can use it.
		UIHelper.init(getActivity());

		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));

		// Views must be bound before the visibility calls below use my_top_rel and my_login_tv.
		init(view);

		preferences = getActivity().getSharedPreferences("ms_setting",
				Context.MODE_PRIVATE);

		// Logged out shows only the login prompt; logged in shows the profile block and starts
		// loading its data.
		if (!IsLoginUtils.isLogin(preferences)) {
			my_top_rel.setVisibility(View.GONE);
			my_login_tv.setVisibility(View.VISIBLE);
		} else {
			my_top_rel.setVisibility(View.VISIBLE);
			my_login_tv.setVisibility(View.GONE);

			uid = SharePreferenceUtil.getStringValue(preferences, "id");

			// 判断网络--->发出网络请求--->学生信息
			if (!NetworkUtils.isConnect(getActivity())) {
				UIHelper.showToast("请检查您的网络连接状态");
			} else {
				// The dialog is dismissed by handler codes 0, 1 or 2, whichever the detail request
				// sends back.
				UIHelper.showProDialog(getActivity(), "数据加载中");
				// The id is set on the shared bean before the thread starts, because the request
				// reads it.
				userBean.setUserid(uid);
				student_detail_request();
			}
			
			// xitong_time is first taken when the view is created. Handler case 3 takes it again
			// after a successful sign-in and stores it, so the stored stamp is the time of the
			// sign-in response.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");     
			 Date curDate = new Date(System.currentTimeMillis());//获取当前时间     
			 
			 xitong_time = formatter.format(curDate);
		}

		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 0 matches the profile-edit launch in onClick. resultCode is not checked, so
		// the profile reloads on any return from that screen, with no network check.
		if (requestCode == 0) {

			UIHelper.showProDialog(getActivity(), "数据更新中");

			uid = SharePreferenceUtil.getStringValue(preferences, "id");

			userBean.setUserid(uid);
			student_detail_request();

		}

	}

	// 签到
	private void qiandao_request() {

		// The network call runs off the main thread. It reports to handler with 4 when the result
		// is unavailable, 0 when resultCode is 2, and 3 for any other code.
		new Thread(new Runnable() {

			@Override
			public void run() {

				userBean.setUserid(uid);
				// 调用Service层相关方法
				ShowService.Result rst = ShowServiceImpl.getThis()
						.qiandao_withObj(userBean);

				// 如果Service层处理出现错误，直接提示错误，然后返回
				if (!ShowService.checkAvailable(rst)) {

					// Code 4 closes the dialog and shows the sign-in failure toast.
					handler.sendMessage(handler.obtainMessage(4));

				} else {

					// 按照返回代码进行响应的处理
					if (rst.resultCode == 2) {
						// Code 0 is shared with the detail request and shows the generic network
						// error.
						handler.sendMessage(handler.obtainMessage(0));

					} else {
						// 签到成功
						handler.sendMessage(handler.obtainMessage(3));
					}
				}

			}
		}).start();
	}

	// 获取学生信息
	private void student_detail_request() {

		// Mirrors qiandao_request: 2 when the result is unavailable, 0 when resultCode is 2, and 1
		// otherwise, which makes the handler bind allBeanslist to the views.
		new Thread(new Runnable() {

			@Override
			public void run() {

				// 调用Service层相关方法
				ShowService.Result rst = ShowServiceImpl.getThis()
						.student_detail_withObj(userBean, allBeanslist);

				// 如果Service层处理出现错误，直接提示错误，然后返回
				if (!ShowService.checkAvailable(rst)) {

					handler.sendMessage(handler.obtainMessage(2));

				} else {

					// 按照返回代码进行响应的处理
					if (rst.resultCode == 2) {
						handler.sendMessage(handler.obtainMessage(0));

					} else {
						// 如果一切都处理过后，进行数据的绑定
						handler.sendMessage(handler.obtainMessage(1));

					}
				}

			}
		}).start();
	}

	/**
	 * Collects 23 user fields into one map and writes them in a single call to the "ms_setting"
	 * file, the same file IsLoginUtils is given in this class.
	 */
	private void saveUserInfoProperties(String istj, String last_ip,
			String status, String tel, String reg_time, String pid,
			String last_time, String reg_ip, String password, String paypass,
			String id, String certification, String hits, String cover,
			String username, String email, String gender, String groupid,
			String is_email, String nickname, String avatar, String birthay,
			String realname) {

		// This local shadows the field of the same name but opens the same "ms_setting" file.
		SharedPreferences preferences = getActivity().getSharedPreferences(
				"ms_setting", Context.MODE_PRIVATE);

		Map<String, String> userInfoMap = new HashMap<String, String>();
		userInfoMap.put("istj", istj);
		userInfoMap.put("last_ip", last_ip);
		userInfoMap.put("status", status);
		userInfoMap.put("tel", tel);
		userInfoMap.put("reg_time", reg_time);
		userInfoMap.put("pid", pid);
		userInfoMap.put("last_time", last_time);
		userInfoMap.put("reg_ip", reg_ip);
		// Both password fields are stored as their StringUtils.sha256 value, not as given.
		userInfoMap.put("password", StringUtils.sha256(password));
		userInfoMap.put("paypass", StringUtils.sha256(paypass));
		userInfoMap.put("id", id);
		userInfoMap.put("certification", certification);
		userInfoMap.put("hits", hits);
		userInfoMap.put("cover", cover);
		userInfoMap.put("username", username);
		userInfoMap.put("email", email);
		userInfoMap.put("gender", gender);
		userInfoMap.put("groupid", groupid);
		userInfoMap.put("is_email", is_email);
		userInfoMap.put("nickname", nickname);
		userInfoMap.put("avatar", avatar);
		userInfoMap.put("birthay", birthay);
		userInfoMap.put("realname", realname);

		SharePreferenceUtil.saveProperties(preferences, userInfoMap);
	}

	/**
	 * Writes the sign-in stamp under "xitong_time" in "sp_xitong_time", where the sign-in tap
	 * reads it back to decide whether today's sign-in is done.
	 */
	private void savetimeProperties(String xitong_time) {

		SharedPreferences preferences = getActivity().getSharedPreferences(
				"sp_xitong_time", Context.MODE_PRIVATE);

		Map<String, String> userInfoMap = new HashMap<String, String>();
		userInfoMap.put("xitong_time", xitong_time);

		SharePreferenceUtil.saveProperties(preferences, userInfoMap);
	}

	/**
	 * Runs only from handler code 1, on the main thread, after the service filled allBeanslist;
	 * each text field falls back to an empty string when its value is null or empty.
	 */
	private void setStudentValues() {

		// A non-null, non-empty avatar URL is loaded through the image loader; otherwise the
		// default picture is set as the view's background.
		if (!(allBeanslist.get(0).getResult().getAvatar() == null) && !allBeanslist.get(0).getResult().getAvatar().equals("")) {

			String imgURL = allBeanslist.get(0).getResult().getAvatar();

			// 默认图片设置
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.default_touxiang_image)
					.showImageForEmptyUri(R.drawable.default_touxiang_image)
					.showImageOnFail(R.drawable.default_touxiang_image)
					.cacheInMemory(true).cacheOnDisc(true).build();

			// imageLoadUtils is passed in the listener slot of displayImage and receives the
			// loading callbacks.
			imageLoader.displayImage(imgURL, head_img, options,
					imageLoadUtils);
		}else{
			head_img.setBackgroundResource(R.drawable.default_touxiang_image);
		}
		
		if (!(allBeanslist.get(0).getResult().getNickname() == null) && !allBeanslist.get(0).getResult().getNickname().equals("")) {
			
			name_tv.setText(allBeanslist.get(0).getResult().getNickname());
		}else{
			name_tv.setText("");
		}
		
		if (!(allBeanslist.get(0).getResult().getTel() == null) && !allBeanslist.get(0).getResult().getTel().equals("")) {
			
			phone_tv.setText(allBeanslist.get(0).getResult().getTel());
		}else{
			phone_tv.setText("");
		}
		
		if (!(allBeanslist.get(0).getResult().getUid() == null) && !allBeanslist.get(0).getResult().getUid().equals("")) {
			
			id_tv.setText(allBeanslist.get(0).getResult().getUid());
		}else{
			id_tv.setText("");
		}
		
		// Score is shown with the unit appended: "12" gives "12学分", while an empty string gives
		// "0学分".
		if (allBeanslist.get(0).getResult().getScore().equals("")) {
			xuefen_tv.setText("0学分");
		}else{
			xuefen_tv.setText(allBeanslist.get(0).getResult().getScore()+"学分");
		}

	}

	/**
	 * Binds every view by id and registers this fragment as click listener for the tappable rows
	 * and the login prompt; the head image and the four text views get no listener.
	 */
	private void init(View view) {
		my_info_relative = (RelativeLayout) view
				.findViewById(R.id.my_info_relative);
		my_info_relative.setOnClickListener(this);

		my_kecheng_layout = (RelativeLayout) view
				.findViewById(R.id.my_kecheng_layout);
		my_kecheng_layout.setOnClickListener(this);

		my_shoucang_layout = (RelativeLayout) view
				.findViewById(R.id.my_shoucang_layout);
		my_shoucang_layout.setOnClickListener(this);

		my_tiwen_layout = (RelativeLayout) view
				.findViewById(R.id.my_tiwen_layout);
		my_tiwen_layout.setOnClickListener(this);

		my_xuefen_layout = (RelativeLayout) view
				.findViewById(R.id.my_xuefen_layout);
		my_xuefen_layout.setOnClickListener(this);

		my_xinxi_layout = (RelativeLayout) view
				.findViewById(R.id.my_xinxi_layout);
		my_xinxi_layout.setOnClickListener(this);

		my_xinyong_layout = (RelativeLayout) view
				.findViewById(R.id.my_xinyong_layout);
		my_xinyong_layout.setOnClickListener(this);

		my_id_layout = (RelativeLayout) view.findViewById(R.id.my_id_layout);
		my_id_layout.setOnClickListener(this);

		my_shezhi_layout = (RelativeLayout) view
				.findViewById(R.id.my_shezhi_layout);
		my_shezhi_layout.setOnClickListener(this);

		my_dingdan_layout = (RelativeLayout) view
				.findViewById(R.id.my_dingdan_layout);
		my_dingdan_layout.setOnClickListener(this);

		my_qianbao_layout = (RelativeLayout) view
				.findViewById(R.id.my_qianbao_layout);
		my_qianbao_layout.setOnClickListener(this);
		
		my_qiandao_layout = (RelativeLayout) view
				.findViewById(R.id.my_qiandao_layout);
		my_qiandao_layout.setOnClickListener(this);
		
		head_img = (CircularImage) view.findViewById(R.id.my_touxiang_headimg);

		name_tv = (TextView) view.findViewById(R.id.my_name_tv);
		phone_tv = (TextView) view.findViewById(R.id.my_phone_tv);
		id_tv = (TextView) view.findViewById(R.id.my_id_tv);
		xuefen_tv = (TextView) view.findViewById(R.id.my_xuefen_tv);

		my_top_rel = (RelativeLayout) view.findViewById(R.id.my_top_rel);
		my_login_tv = (TextView) view.findViewById(R.id.my_login_tv);
		my_login_tv.setOnClickListener(this);
		
		my_yueke_layout = (RelativeLayout) view.findViewById(R.id.my_yueke_layout);
		my_yueke_layout.setOnClickListener(this);
		
		my_zhibo_layout = (RelativeLayout) view.findViewById(R.id.my_zhibo_layout);
		my_zhibo_layout.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {

		// One Intent per tap; each case only sets its target class and any extras.
		Intent intent = new Intent();

		switch (v.getId()) {

		case R.id.my_info_relative:// 个人信息界面
			// Unlike the other rows, a logged-out tap here opens the login screen instead of
			// showing a toast.
			if (!IsLoginUtils.isLogin(preferences)) {

				intent.setClass(getActivity(), LoginActivity.class);
				startActivity(intent);

			} else {

				if (!NetworkUtils.isConnect(getActivity())) {
					UIHelper.showToast("请检查您的网络连接状态");
				} else if (!allBeanslist.isEmpty()) {
					SS_studentAllBean ss_studentAllBean = allBeanslist.get(0)
							.getResult();
					intent.setClass(getActivity(), UpdateMyInfoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("ss_studentAllBean",
							ss_studentAllBean);
					intent.putExtras(bundle);
					// Request code 0 makes onActivityResult reload the profile when this screen
					// returns.
					startActivityForResult(intent, 0);
					
				}

			}
			break;

		case R.id.my_login_tv:// 跳转到登录界面

			intent.setClass(getActivity(), LoginActivity.class);
			startActivity(intent);
			break;

		case R.id.my_dingdan_layout:// 我的订单
			if (!IsLoginUtils.isLogin(preferences)) {
				UIHelper.showToast("你还未登录，请先登录");
			} else {
				intent.setClass(getActivity(), IndentActivity.class);
				startActivity(intent);
			}
			break;

		case R.id.my_qianbao_layout:// 我的钱包
			if (!IsLoginUtils.isLogin(preferences)) {
				UIHelper.showToast("你还未登录，请先登录");
			} else {
				intent.setClass(getActivity(), WalletActivity.class);
				startActivity(intent);
			}
			break;
			
			case R.id.my_qiandao_layout:// 签到
            	
            	if (!IsLoginUtils.isLogin(preferences)) {
    				UIHelper.showToast("你还未登录，请先登录");
    			} else {
    				
    				// The stamp saved by savetimeProperties decides whether a sign-in request is
    				// sent at all.
    				preferences2 = getActivity().getSharedPreferences("sp_xitong_time", Context.MODE_PRIVATE);
        			String xitong_time_sp = SharePreferenceUtil.getStringValue(preferences2, "xitong_time");
        			
        			// An empty stamp means no sign-in has been recorded on this device, so the
        			// request goes out without a date check.
        			if (xitong_time_sp.equals("") || xitong_time_sp==null) {
        				
        				if (!NetworkUtils.isConnect(getActivity())) {
        					UIHelper.showToast("请检查您的网络连接状态");
        				} else {
        					
        					UIHelper.showProDialog(getActivity(), "正在签到");
        					qiandao_request();
        				}
        			}else{
        				
        				// A stamp saved earlier the same day blocks a second request with a toast;
        				// a stamp from any earlier day lets the request go out.
        				boolean b_today = TimeUtil.isToday(xitong_time_sp);
        				
        				if (b_today) {
        					UIHelper.showToast("今天已经签到了，明天在来吧");
        				}else{
        					if (!NetworkUtils.isConnect(getActivity())) {
        						UIHelper.showToast("请检查您的网络连接状态");
        					} else {
        						UIHelper.showProDialog(getActivity(), "正在签到");
        						qiandao_request();
        						
        					}
        				}
        			}
    			}
            	
            break;
            
            case R.id.my_yueke_layout:// 约课
            	if (!IsLoginUtils.isLogin(preferences)) {
    				UIHelper.showToast("你还未登录，请先登录");
    			} else {
    				intent.setClass(getActivity(), YueKeListActivity.class);
    				// The uid read in onCreateView is passed on as the "uid" extra.
    				intent.putExtra("uid", uid);
    				startActivity(intent);
    			}
            break;
            
            case R.id.my_zhibo_layout:// 直播课程
            	if (!IsLoginUtils.isLogin(preferences)) {
    				UIHelper.showToast("你还未登录，请先登录");
    			} else {
    				intent.setClass(getActivity(), ZhiboActivity.class);
    				startActivity(intent);
    			}
            break;
            
		case R.id.my_kecheng_layout: // 我的课程
			// 判断是否登录
			if (!IsLoginUtils.isLogin(preferences)) {
				UIHelper.showToast("你还未登录，请先登录");
			} else {
				intent.setClass(getActivity(), MyCourseFragmentActivity.class);
				startActivity(intent);
			}
			break;

		case R.id.my_shoucang_layout: // 我的收藏
			if (!IsLoginUtils.isLogin(preferences)) {
				UIHelper.showToast("你还未登录，请先登录");
			} else {
				intent.setClass(getActivity(), MyCollectActivity.class);
				startActivity(intent);
			}
			break;

		case R.id.my_tiwen_layout:// 我的提问
			if (!IsLoginUtils.isLogin(preferences)) {
				UIHelper.showToast("你还未登录，请先登录");
			} else {
				intent.setClass(getActivity(), MyQuestionActivity.class);
				startActivity(intent);
			}
			break;

		case R.id.my_xuefen_layout:// 我的学分
			if (!IsLoginUtils.isLogin(preferences)) {
				UIHelper.showToast("你还未登录，请先登录");
			} else {
				intent.setClass(getActivity(), MyCreditActivity.class);
				startActivity(intent);
			}
			break;

		case R.id.my_xinyong_layout:// 我的信用
			if (!IsLoginUtils.isLogin(preferences)) {
				UIHelper.showToast("你还未登录，请先登录");
			} else {
				intent.setClass(getActivity(), MyEvaluateActivity.class);
				startActivity(intent);
			}
			break;

		case R.id.my_shezhi_layout:// 设置
			if (!IsLoginUtils.isLogin(preferences)) {
				UIHelper.showToast("你还未登录，请先登录");
			} else {
				intent.setClass(getActivity(), MySetActivity.class);
				startActivity(intent);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Created when the fragment is constructed, so its messages run on that thread's looper.
	 * Codes: 0 is a network error from either request, 1 is details loaded, 2 is a detail failure,
	 * 3 is sign-in success and 4 is sign-in failure.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case 0:
				UIHelper.showToast("网络异常");
				UIHelper.dismissProDialog();
				break;

			case 1:
				UIHelper.dismissProDialog();

				// The dialog is closed before binding, so it goes away even if binding throws.
				setStudentValues();
				break;

			case 2:
				UIHelper.dismissProDialog();
				UIHelper.showToast("数据加载出错");
				break;

			case 3:
				UIHelper.dismissProDialog();
				UIHelper.showToast("签到成功");
				// The message can arrive after the fragment is detached. Saving the stamp and
				// starting the activity both need getActivity, so they are skipped then.
				if (getActivity() == null) {
					break;
				}
				// Same pattern as in onCreateView, so TimeUtil.isToday receives one format
				// whichever path wrote the stamp.
				xitong_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
				savetimeProperties(xitong_time);
				Intent intent = new Intent();
				// Only a successful sign-in leads on to SignInActivity.
				intent.setClass(getActivity(), SignInActivity.class);
				startActivity(intent);
				break;
				
			case 4:
				UIHelper.dismissProDialog();
				UIHelper.showToast("签到失败");
				break;
			}
		}

	};

}
