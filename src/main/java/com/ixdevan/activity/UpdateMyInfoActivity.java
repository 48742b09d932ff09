/*
 * Lets the user edit and save a profile. The profile arrives as a serializable bean in the
 * launching intent, and its fields are copied into the form. Sex, birthday and avatar are picked
 * through dialogs. For the avatar, a gallery or camera picture goes through the system crop
 * screen; the cropped bitmap is written to a temporary file, compressed, and uploaded on a
 * background thread, which stores the returned server path in img_path. The save button builds a
 * user bean from the form on another worker thread, sends it through ShowServiceImpl, and posts a
 * result code to the handler, which shows a toast and closes the screen on success. img_path is
 * shared between the two threads, so the avatar is sent only if the upload finished before saving.
 */
package com.ixdevan.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdevan.entity.SS_UserBean;
import com.ixdevan.entity.SS_studentAllBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.BitmapUtils;
import com.ixdevan.utils.ImageLoadUtils;
import com.ixdevan.utils.JsonTools;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.SDCardUtils;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.UIHelper;
import com.ixdevan.view.CircularImage;
import com.ixdevan.view.CustomDatePickerDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * The annotation covers calls such as the DatePicker setMinDate and setMaxDate calls in
 * showDatePicker, which need API level 11.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class UpdateMyInfoActivity extends Activity implements OnClickListener {
	private RelativeLayout back_layout,touxiang_layout,sex_layout,shengri_layout;
	private Button photo_but,update_myinfo_but,photo_but2,photo_but3;
	private CircularImage head_img;
	private EditText nick_tv,name_tv,youxiang_tv,address_tv;
	private TextView sex_tv,phone_tv,myid_tv,yqm_tv,shengri_tv2;
    /**
     * Request codes passed to startActivityForResult; onActivityResult tells the gallery (0),
     * camera (1) and crop (2) replies apart by these values.
     */
    private final static int CAMERA_REQUEST_CODE = 1;
    private final static int IMAGE_REQUEST_CODE = 0;
    private final static int RESULT_REQUEST_CODE = 2;
    /**
     * Camera output file in the external storage root; the camera click and the camera branch of
     * onActivityResult both build their path from this name.
     */
    private final static String IMAGE_FILE_NAME = "MS_faceImage.jpg";
    /**
     * Key of the result extra that returnImg sets to the compressed avatar path.
     */
    public static String OUT_DATA = "data";
    /**
     * imgToSend holds the local path of the cropped picture, strPath the raw upload reply and
     * img_path the server path parsed from it; img_path stays null until an upload succeeds.
     */
    private String imgToSend,strPath,img_path;
    private String uid;
    private SharedPreferences preferences;
    private DisplayImageOptions options;
	private String[] items = new String[] { "选择本地图片", "拍照" };
	/**
	 * Replaced in onCreate by the bean from the intent extra.
	 */
	private SS_studentAllBean allBean=new SS_studentAllBean();
	private ImageLoadUtils imageLoadUtils = new ImageLoadUtils();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Reused for every save, so a field that is not reassigned keeps its earlier value, for
	 * example gender when the sex text matches none of the three cases.
	 */
	private SS_UserBean userBean=new SS_UserBean();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_update_myinfo);
		UIHelper.init(getApplicationContext());//初始化
		// Views must be bound here, before setValues writes into them.
		init();
		preferences = getSharedPreferences("ms_setting", MODE_PRIVATE);
	 	// The logged-in user id from the "ms_setting" preferences becomes the userid of the save
	 	// request.
	 	uid = SharePreferenceUtil.getStringValue(preferences, "id");
		
		allBean = (SS_studentAllBean) getIntent().getSerializableExtra("ss_studentAllBean");
		setValues();
	}
	/**
	 * Copies each non-empty bean field into its view and clears the view otherwise. Gender "0"
	 * shows 女 and "1" shows 男; any other non-empty value leaves the sex text as it was.
	 */
	private void setValues() {
		
		if (allBean.getNickname() != null && !allBean.getNickname().equals("")) {
			nick_tv.setText(allBean.getNickname());
		}
		else{
			nick_tv.setText("");
		}
		if (allBean.getAvatar() != null && !allBean.getAvatar().equals("")) {
			String imgURL = allBean.getAvatar();
			// The default avatar is shown while loading, for an empty URI and on failure; loaded
			// images are cached in memory and on disk.
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.default_touxiang_image)
					.showImageForEmptyUri(R.drawable.default_touxiang_image)
					.showImageOnFail(R.drawable.default_touxiang_image)
					.cacheInMemory(true).cacheOnDisc(true)
					.build();
			imageLoader.displayImage(imgURL, head_img, options, imageLoadUtils);
		} else {
			// Without an avatar URL, the default picture is set as the background, not as the
			// image.
			head_img.setBackgroundResource(R.drawable.default_touxiang_image);
		}
		if (allBean.getRealname() != null && !allBean.getRealname().equals("")) {
			name_tv.setText(allBean.getRealname());
		}
		else{
			name_tv.setText("");
		}
		if (allBean.getGender() != null && !allBean.getGender().equals("")) {
			if (allBean.getGender().equals("0")) {
				sex_tv.setText("女");
			} else if (allBean.getGender().equals("1")) {
				sex_tv.setText("男");
			}
		}
		else{
			sex_tv.setText("");
		}
		if (allBean.getTel() != null && !allBean.getTel().equals("")) {
			phone_tv.setText(allBean.getTel());
		}
		else{
			phone_tv.setText("");
		}
		if (allBean.getBirthday() != null && !allBean.getBirthday().equals("")) {
			shengri_tv2.setText(allBean.getBirthday());
		}
		else{
			shengri_tv2.setText("");
		}
		if (allBean.getEmail() != null && !allBean.getEmail().equals("")) {
			youxiang_tv.setText(allBean.getEmail());
		}
		else{
			youxiang_tv.setText("");
		}
		if (allBean.getAddress() != null && !allBean.getAddress().equals("")) {
			address_tv.setText(allBean.getAddress());
		}
		else{
			address_tv.setText("");
		}
		// The same uid fills both myid_tv and yqm_tv; the save request later reads yqm_tv back as
		// the pid.
		if (allBean.getUid() != null && !allBean.getUid().equals("")) {
			myid_tv.setText(allBean.getUid());
		}else{
			myid_tv.setText("");
		}
		if (allBean.getUid() != null && !allBean.getUid().equals("")) {
			yqm_tv.setText(allBean.getUid());
		}else{
			yqm_tv.setText("");
		}
	}
	private void init() {
		back_layout = (RelativeLayout) findViewById(R.id.update_myinfo_back_layout);
		back_layout.setOnClickListener(this);
		touxiang_layout = (RelativeLayout) findViewById(R.id.update_myinfo_touxiang_layout);
		touxiang_layout.setOnClickListener(this);
		sex_layout = (RelativeLayout) findViewById(R.id.update_myinfo_sex_layout);
		sex_layout.setOnClickListener(this);
		shengri_layout = (RelativeLayout) findViewById(R.id.update_myinfo_shengri_layout);
		shengri_layout.setOnClickListener(this);
		update_myinfo_but = (Button) findViewById(R.id.update_myinfo_but);
		update_myinfo_but.setOnClickListener(this);
		shengri_tv2 = (TextView) findViewById(R.id.update_myinfo_shengri_tv2);
		sex_tv = (TextView) findViewById(R.id.update_myinfo_sex_tv2);
		head_img = (CircularImage) findViewById(R.id.update_myinfo_touxiang_img2);
		nick_tv = (EditText) findViewById(R.id.update_myinfo_nicheng_ed);
		name_tv = (EditText) findViewById(R.id.update_myinfo_name_ed);
		sex_tv = (TextView) findViewById(R.id.update_myinfo_sex_tv2);
		phone_tv = (TextView) findViewById(R.id.update_myinfo_phone_tv2);
		youxiang_tv = (EditText) findViewById(R.id.update_myinfo_youxiang_ed);
		address_tv = (EditText) findViewById(R.id.update_myinfo_address_ed);
		myid_tv = (TextView) findViewById(R.id.update_myinfo_myid_tv2);
		yqm_tv = (TextView) findViewById(R.id.update_myinfo_yqm_tv2);
	}
	/**
	 * Receives result codes from the save thread on the thread that created it, so the toast and
	 * finish run there. 0 means network error, 1 success (the screen closes), 2 failure; every
	 * case dismisses the progress dialog shown by the save click.
	 */
	private Handler handler =new Handler(){
		public void handleMessage(Message msg){
			switch (msg.what) {
			case 0:
				UIHelper.showToast("网络异常");
				UIHelper.dismissProDialog();
				break;
			case 1:
				UIHelper.dismissProDialog();
				UIHelper.showToast("信息修改成功");
				finish();
				break;
			case 2:
				UIHelper.dismissProDialog();
				UIHelper.showToast("信息修改失败");
				break;
			default:
				break;
			}
		}
		};
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.update_myinfo_back_layout:
			finish();
			break;
		case R.id.update_myinfo_touxiang_layout:
			showPhotoDialog();
			break;
		case R.id.update_myinfo_sex_layout:
			showSexDialog();
			break;
		case R.id.update_myinfo_shengri_layout:
			showDatePicker();

			break;
		// The network check returns before the progress dialog opens, so no dialog is left waiting
		// for a handler message.
		case R.id.update_myinfo_but:
			if(!NetworkUtils.isConnect(UpdateMyInfoActivity.this)){
				UIHelper.showToast("请检查您的网络连接状态");
				return;
			}
			UIHelper.showProDialog(UpdateMyInfoActivity.this, "正在保存");
			update_info_request();
			break;
		default:
			break;
		}
	}
	/**
	 * Reads the form on a worker thread and maps the service result to handler codes: an
	 * unavailable result posts 2, resultCode 2 posts 0, anything else posts 1.
	 */
	private void update_info_request() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				userBean.setUserid(uid);
				userBean.setPid(yqm_tv.getText().toString().trim());
				userBean.setUsername(nick_tv.getText().toString().trim());
				// An empty avatar is sent unless an upload has set img_path; otherwise the server
				// path is joined to a fixed base URL.
				if(TextUtils.isEmpty(img_path)){
					userBean.setAvatar("");
				}else{
					userBean.setAvatar("http://media.example"+img_path);
				}
				userBean.setRealname(name_tv.getText().toString().trim());
				// Reverses the display mapping: 男 becomes "1", 女 becomes "0", empty text becomes
				// "".
				if(sex_tv.getText().toString().trim().equals("")){
					userBean.setGender("");
				}else if(sex_tv.getText().toString().trim().equals("男")){
					userBean.setGender("1");
				}else if(sex_tv.getText().toString().trim().equals("女")){
					userBean.setGender("0");
				}
				userBean.setTel(phone_tv.getText().toString().trim());
				userBean.setBirthay(shengri_tv2.getText().toString().trim());
				userBean.setEmail(youxiang_tv.getText().toString().trim());
				userBean.setAddress(address_tv.getText().toString().trim());
				ShowService.Result rst = ShowServiceImpl.getThis()
						.update_info_withObj(userBean);
				if (!ShowService.checkAvailable(rst)) {
					handler.sendMessage(handler.obtainMessage(2));
				} else if (rst.resultCode == 2){
						handler.sendMessage(handler.obtainMessage(0));
					}
				else {
					handler.sendMessage(handler.obtainMessage(1));
				}
			}
		}).start();
	}

	/**
	 * Either choice writes the display text into sex_tv and closes the dialog; nothing is sent
	 * until the save button maps that text back to a code.
	 */
	private void showSexDialog() {
		final Dialog dialog = new Dialog(UpdateMyInfoActivity.this,
				R.style.sex_dialog);
		View view = LayoutInflater.from(UpdateMyInfoActivity.this).inflate(
				R.layout.dialog_sex, null);
		dialog.setContentView(view);
		RelativeLayout man_layout = (RelativeLayout) dialog
				.findViewById(R.id.sex_man_layout);
		man_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sex_tv.setText("男");
				dialog.dismiss();
			}
		});
		RelativeLayout woman_layout = (RelativeLayout) dialog
				.findViewById(R.id.sex_woman_layout);
		woman_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sex_tv.setText("女");
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	/**
	 * monthOfYear is zero-based, so 1 is added and nothing is zero-padded. For example, picking 5
	 * March 2000 gives year 2000, monthOfYear 2, day 5, which is shown as "2000-3-5".
	 */
	DatePickerDialog.OnDateSetListener mDateSetListner = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker dateView, int year, int monthOfYear,
				int dayOfMonth) {
			shengri_tv2.setText(year + "-" + (monthOfYear + 1) + "-"
					+ dayOfMonth);
		}
	};

	/**
	 * Opens on today's date, with the range limited to 1900-01-01 through now, so a future
	 * birthday cannot be picked.
	 */
	private void showDatePicker() {
		Calendar start = Calendar.getInstance();
		start.set(1900, 0, 1, 0, 0, 0);
		Calendar end = Calendar.getInstance();
		int curYear = end.get(Calendar.YEAR);
		int curMonth = end.get(Calendar.MONTH);
		int curDay = end.get(Calendar.DAY_OF_MONTH);
		CustomDatePickerDialog customDatePickerDialog = new CustomDatePickerDialog(
				UpdateMyInfoActivity.this, mDateSetListner,
				true, true, true, curYear, curMonth, curDay);
		customDatePickerDialog.getDatePicker().setMinDate(
				start.getTimeInMillis());
		customDatePickerDialog.getDatePicker().setMaxDate(end.getTimeInMillis());
		customDatePickerDialog.show();
	}

	// 获取头像
	private void showPhotoDialog() {
		// Builds a full-width dialog with three buttons: gallery, camera and cancel. Its window
		// attributes are changed below and applied with onWindowAttributesChanged just before it
		// is shown.
		View view = getLayoutInflater().inflate(R.layout.photo_choose_dialog,
				null);// 获得自定义布局
		final Dialog dialog = new Dialog(UpdateMyInfoActivity.this,
				R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// Setting y to the display height pushes the dialog to the bottom edge of the screen.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();// 设置dialog显示的位置
		wl.width = LayoutParams.FILL_PARENT;
		wl.height = LayoutParams.WRAP_CONTENT;
		photo_but = (Button) dialog.findViewById(R.id.photo_but);
		photo_but.setOnClickListener(new OnClickListener() {
		 @Override
		 public void onClick(View arg0) {
		 Intent intentFromGallery = new Intent();
		 // 设置文件类型
		 intentFromGallery.setType("image/*");
		 intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
		 startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
		 dialog.dismiss();
		 }
		 });

		photo_but2 = (Button) dialog.findViewById(R.id.photo_but2);
		photo_but2.setOnClickListener(new OnClickListener() {

		 @Override
		 public void onClick(View arg0) {
		 // With a storage card, the camera is told to write the full-size photo to the shared file
		 // that onActivityResult reads back. Without one, the intent is still started, but the
		 // camera branch then only shows a toast.
		 Intent intentFromCapture = new
		 Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		 // 判断存储卡是否可以用，可用进行存储
		 if (SDCardUtils.hasSdcard()) {
		 intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri
		 .fromFile(new File(Environment
		 .getExternalStorageDirectory(),
		 IMAGE_FILE_NAME)));
		 }
		 startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
		 dialog.dismiss();
		 }
		 });
		photo_but3 = (Button) dialog.findViewById(R.id.photo_but3);
		photo_but3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 结果码不等于取消时候
		if (resultCode != RESULT_CANCELED) {
			// Gallery and camera replies both go to startPhotoZoom, whose reply comes back as
			// RESULT_REQUEST_CODE and ends in getImageToView.
			switch (requestCode) {
			case IMAGE_REQUEST_CODE:
				startPhotoZoom(data.getData());
				break;
			// 当选择拍照时调用
			case CAMERA_REQUEST_CODE:
				// 判断存储卡是否可用，可用进行存储
				if (SDCardUtils.hasSdcard()) {
					// This must match the EXTRA_OUTPUT file given to the camera, because the
					// camera reply itself carries no picture path here.
					File tempFile = new File(Environment
							.getExternalStorageDirectory()
							+ "/"
							+ IMAGE_FILE_NAME);
					startPhotoZoom(Uri.fromFile(tempFile));
				} else {
					Toast.makeText(getApplicationContext(), "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG)
							.show();
				}
				break;
			/*
			 * 当调用裁剪的图片时，我们要进行判断data是否等于空，
			 * 如果等于空表示执行了裁剪的时候按了返回键并没有保存裁剪好的图片
			 */
			case RESULT_REQUEST_CODE:
				if (data != null) {
					getImageToView(data);
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 调用系统的裁剪功能
	 **/
	public void startPhotoZoom(Uri uri) {
		// Requests a square 1:1 crop scaled to 320 by 320 pixels. "return-data" true makes the
		// cropper return the bitmap in the "data" extra, which getImageToView reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		// 设置数据源
		intent.setDataAndType(uri, "image/*");
		// 是否可裁剪
		intent.putExtra("crop", "true");
		// 裁剪框比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 裁剪后保存图片的像素
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

	/**
	 * 将裁剪的图片设置在imageView当中
	 */
	private void getImageToView(Intent data) {
		// Shows the cropped bitmap, then saves it as a JPEG at quality 100 in a new temporary file
		// so that it can be compressed and uploaded by path.
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			Drawable drawable = new BitmapDrawable(photo);
			head_img.setImageDrawable(drawable);
			// The cropped picture, the one shown, is what gets uploaded.
			try {
				// Each crop creates a new uniquely named file in the system temporary directory.
				File cropped = File.createTempFile("crop_", ".jpg");
				FileOutputStream os = new FileOutputStream(cropped);
				photo.compress(Bitmap.CompressFormat.JPEG, 100, os);
				os.close();
				getpath(Uri.fromFile(cropped));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void getpath(Uri uri) {
		ContentResolver cr = UpdateMyInfoActivity.this.getContentResolver();
		// 查询所选图片在本地的路径，便于上传
		Cursor c = cr.query(uri, null, null, null, null);
		// moveToFirst()将光标移动到第一条记录的位置，如果游标是空的，则返回false。
		try {
			// A null cursor, an empty result or a missing "_data" column all throw here. The catch
			// then falls back to the URI's own path, which is the file path for the file URI of
			// the cropped picture.
			c.moveToFirst();
			// getString(int columnIndex)返回指定列的值为String类型。
			imgToSend = c.getString(c.getColumnIndex("_data"));
		} catch (Exception e) {
			e.printStackTrace();
			// getPath()返回此URI的路径部分
			imgToSend = uri.getPath();
		}
		if (c != null) {
			c.close();
		}
		// The compressed file's path goes to returnImg, which uploads it and reports it as the
		// result.
		returnImg(BitmapUtils.compressJPG(imgToSend));
	}

	/**
	 * Uploads on a new thread, so img_path is only set some time after this returns. If the reply
	 * cannot be parsed, img_path keeps its previous value.
	 */
	private void returnImg(final String img) {
		// 拿到压缩后的图片路径，把图片上传到服务器
		final String strimg = img;
		new Thread() {

			@Override
			public void run() {
				ShowServiceImpl showServiceImpl = new ShowServiceImpl();
				try {
					strPath = showServiceImpl.uploadImg(strimg, "");
					img_path = JsonTools.parseImgJson(strPath);
				} catch (Exception e) {
					UIHelper.showToast("头像上传失败");
					e.printStackTrace();
				}
			}

		}.start();
		// The result is set at once with the local compressed path, not the server path, and
		// reaches the caller when this activity finishes.
		Intent intent = new Intent();
		intent.putExtra(OUT_DATA, img);
		setResult(RESULT_OK, intent);
	}
}
