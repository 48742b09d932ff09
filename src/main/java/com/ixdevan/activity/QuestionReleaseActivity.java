/*
 * Publishes a user's question. On opening it reads the user id from ms_setting and, if online,
 * loads the course categories on a worker thread. The category row opens a list dialog built from
 * them. The picture slot starts the gallery and previews the chosen file. The publish button
 * checks the text and the network before the send starts. Worker threads hand every result to
 * handler as a message code, so fenleiBeansList, the views and the progress dialog are only
 * changed on the main thread.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevan.entity.SS_UserBean;
import com.ixdevan.entity.SS_fenleiAllBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.JsonTools;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:我要提问。A category (cate_id "0", all categories, until one is picked from the course
 * categories), the question text and an optional picture, which is uploaded before the question is
 * sent with publish_question_set. Started from MyQuestionActivity and MoreLeiMuActivity.
 */
public class QuestionReleaseActivity extends Activity implements OnClickListener {

	private static final int PHOTO_PICK = 1;

	private RelativeLayout back_layout;
	private RelativeLayout cate_layout;
	private TextView cate_tv;
	private EditText info_et;
	private ImageView tupian_img;
	private Button fabu_btn;

	private SharedPreferences preferences;
	private String uid;
	private String cate_id = "0";
	private String info;
	/**
	 * Local path of the picked picture; null while none is picked.
	 */
	private String imgToSend;

	private SS_UserBean userBean = new SS_UserBean();
	private List<SS_fenleiAllBean> fenleiBeansList = new ArrayList<SS_fenleiAllBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_question_release);
		UIHelper.init(this);
		initView();
		preferences = getSharedPreferences("ms_setting", Context.MODE_PRIVATE);
		uid = SharePreferenceUtil.getStringValue(preferences, "id");
		// Categories are requested only here. If the device is offline on opening, they are never
		// loaded and the category row does nothing.
		if (NetworkUtils.isConnect(this)) {
			fenlei_request();
		}
	}

	private void initView() {
		back_layout = (RelativeLayout) findViewById(R.id.question_release_back_layout);
		cate_layout = (RelativeLayout) findViewById(R.id.question_release_cate_layout);
		cate_tv = (TextView) findViewById(R.id.question_release_cate_tv);
		info_et = (EditText) findViewById(R.id.question_release_et);
		tupian_img = (ImageView) findViewById(R.id.question_release_tupian);
		fabu_btn = (Button) findViewById(R.id.question_release_btn);
		back_layout.setOnClickListener(this);
		cate_layout.setOnClickListener(this);
		tupian_img.setOnClickListener(this);
		fabu_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.question_release_back_layout:
			finish();
			break;
		case R.id.question_release_cate_layout:
			// The categories come with the request made on opening; until they are there the
			// question keeps "全部分类".
			if (fenleiBeansList.size() > 0 && fenleiBeansList.get(0).getResult() != null) {
				showCateDialog();
			}
			break;
		case R.id.question_release_tupian:
			// ACTION_PICK on the external images URI lets the user choose one gallery image. The
			// answer comes back in onActivityResult under PHOTO_PICK.
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, PHOTO_PICK);
			break;
		case R.id.question_release_btn:
			// info is fixed here on the main thread. The worker reads this field, so later edits
			// to the text box do not change a question already being sent.
			info = info_et.getText().toString().trim();
			if (info.equals("")) {
				UIHelper.showToast("请输入问题内容");
				return;
			}
			if (!NetworkUtils.isConnect(this)) {
				UIHelper.showToast("请检查您的网络连接状态");
				return;
			}
			UIHelper.showProDialog(this, "正在提交");
			question_fabu_request();
			break;
		}
	}

	private void showCateDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View v = LayoutInflater.from(this).inflate(R.layout.dialog_question_popup, null);
		dialog.setContentView(v);
		ListView listView = (ListView) v.findViewById(R.id.question_popup_listview);
		List<String> names = new ArrayList<String>();
		// names is built in the order of getResult(), so a row's position is also the index of its
		// category, which the click handler relies on.
		for (int i = 0; i < fenleiBeansList.get(0).getResult().size(); i++) {
			names.add(fenleiBeansList.get(0).getResult().get(i).getName());
		}
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// e.g. picking the third row sets cate_id to getResult().get(2).getId() and shows
				// that category's name in place of the default text.
				cate_id = fenleiBeansList.get(0).getResult().get(position).getId();
				cate_tv.setText(fenleiBeansList.get(0).getResult().get(position).getName());
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick keeps any earlier picture. decodeFile returns null for a path it cannot
		// decode; the preview is then empty while imgToSend still holds that path.
		if (requestCode == PHOTO_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
			getpath(data.getData());
			tupian_img.setImageBitmap(BitmapFactory.decodeFile(imgToSend));
		}
	}

	private void getpath(Uri uri) {
		ContentResolver cr = getContentResolver();
		// 查询所选图片在本地的路径，便于上传; a file URI has no "_data" row and gives its own path.
		Cursor c = null;
		try {
			c = cr.query(uri, null, null, null, null);
			// A null or empty cursor throws on these lines and lands in the catch, which falls
			// back to the URI's own path.
			c.moveToFirst();
			imgToSend = c.getString(c.getColumnIndex("_data"));
		} catch (Exception e) {
			imgToSend = uri.getPath();
		}
		// c is still null when query itself threw, hence the check before closing.
		if (c != null) {
			c.close();
		}
	}

	/**
	 * 课程分类，供选择问题分类
	 */
	private void fenlei_request() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<SS_fenleiAllBean> list = new ArrayList<SS_fenleiAllBean>();
				ShowService.Result rst = ShowServiceImpl.getThis().feilei2_withObj(list);
				// A load that fails the check posts nothing, so fenleiBeansList keeps its earlier
				// contents.
				if (ShowService.checkAvailable_noToast(rst)) {
					handler.sendMessage(handler.obtainMessage(3, list));
				}
			}
		}).start();
	}

	/**
	 * 发布问题：先上传图片（若有），再提交问题
	 */
	private void question_fabu_request() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// attach stays empty when no picture was picked, and the question is sent without
				// one.
				String attach = "";
				if (imgToSend != null) {
					String strPath = ShowServiceImpl.getThis().image_save_url_set(imgToSend, "");
					// An empty upload answer stops here with code 4, so the question is never sent
					// without its picture.
					if (TextUtils.isEmpty(strPath)) {
						handler.sendMessage(handler.obtainMessage(4));
						return;
					}
					// attach takes what JsonTools.parseImgJson extracts from the upload answer.
					attach = JsonTools.parseImgJson(strPath);
				}
				userBean.setUserid(uid);
				userBean.setCate_id(cate_id);
				userBean.setWenti_info(info);
				userBean.setAttach(attach);
				ShowService.Result rst = ShowServiceImpl.getThis().question_fabu_withObj(userBean);
				if (ShowService.checkAvailable(rst)) {
					// An available result with resultCode 2 is treated as a network error. Any
					// other available result counts as published.
					if (rst.resultCode == 2) {
						handler.sendMessage(handler.obtainMessage(0));
					} else {
						handler.sendMessage(handler.obtainMessage(1));
					}
				} else {
					handler.sendMessage(handler.obtainMessage(2));
				}
			}
		}).start();
	}

	/**
	 * 0 network error, 1 published, 2 refused (checkAvailable has shown the server's message),
	 * 3 categories loaded, 4 picture upload failed.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				UIHelper.dismissProDialog();
				UIHelper.showToast("网络异常");
				break;
			case 1:
				UIHelper.dismissProDialog();
				UIHelper.showToast("提问成功");
				finish();
				break;
			case 2:
				UIHelper.dismissProDialog();
				break;
			case 3:
				fenleiBeansList.clear();
				// The earlier list is replaced, not extended. msg.obj is cast back to the list
				// that fenlei_request filled.
				fenleiBeansList.addAll((List<SS_fenleiAllBean>) msg.obj);
				break;
			case 4:
				UIHelper.dismissProDialog();
				UIHelper.showToast("图片上传失败");
				break;
			default:
				break;
			}
		}
	};
}
