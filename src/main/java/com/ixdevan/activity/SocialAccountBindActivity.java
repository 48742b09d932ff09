/*
 * Screen with three bind buttons, each toggling between a bound and an unbound look. The activity
 * is the click listener for the back area and all three buttons, and onClick dispatches on view
 * id. Each button's current text is the only record of its state, so every click reads the label,
 * then swaps label, text color, button background and the matching icon. Nothing is sent or saved,
 * so the look depends only on what the views currently show.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixdevan.utils.UIHelper;

/**
 * 社交账号绑定
 *
 */
public class SocialAccountBindActivity extends Activity implements OnClickListener{

	private RelativeLayout back_layout;
	/**
	 * Button text doubles as the bind state: "马上绑定" means unbound, anything else counts as bound.
	 */
	private Button qq_but,wx_but,xl_but;
	private ImageView qq_img,wx_img,xl_img;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_social_account);
		
		UIHelper.init(this);
		
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		back_layout = (RelativeLayout) findViewById(R.id.socialaccount_back_layout);
		// All four clickable views share this activity as listener, so onClick must handle each
		// id.
		back_layout.setOnClickListener(this);
		
		qq_but = (Button) findViewById(R.id.socialaccount_qq_but);
		qq_but.setOnClickListener(this);
		
		wx_but = (Button) findViewById(R.id.socialaccount_wx_but);
		wx_but.setOnClickListener(this);
		
		xl_but = (Button) findViewById(R.id.socialaccount_xl_but);
		xl_but.setOnClickListener(this);
		
		qq_img = (ImageView) findViewById(R.id.socialaccount_qq_img);
		wx_img = (ImageView) findViewById(R.id.socialaccount_wx_img);
		xl_img = (ImageView) findViewById(R.id.socialaccount_xl_img);
	}

	@Override
	public void onClick(View v) {
		// Ids other than the four registered views fall to default and are ignored.
		switch (v.getId()) {
		case R.id.socialaccount_back_layout:
			finish();
			break;
			
		case R.id.socialaccount_qq_but:
			// trim lets surrounding whitespace in the label still match; any other text takes the
			// else branch and resets to unbound.
			if(qq_but.getText().toString().trim().equals("马上绑定")){
				// Example: label "马上绑定" becomes "取消绑定" in #666666 on the off background with the
				// qq icon on; the next click restores the white "马上绑定" label.
				qq_img.setBackgroundResource(R.drawable.sjzh_qq_on);
				qq_but.setBackgroundResource(R.drawable.sjzh_off_bg);
				qq_but.setText("取消绑定");
				qq_but.setTextColor(Color.parseColor("#666666"));
			}else{
				qq_img.setBackgroundResource(R.drawable.sjzh_qq_off);
				qq_but.setBackgroundResource(R.drawable.sjzh_on_bg);
				qq_but.setText("马上绑定");
				qq_but.setTextColor(Color.parseColor("#ffffff"));
			}
			break;
			
		case R.id.socialaccount_wx_but:
			// Same toggle as the qq button, using the wx drawables.
			if(wx_but.getText().toString().trim().equals("马上绑定")){
				wx_img.setBackgroundResource(R.drawable.sjzh_wx_on);
				wx_but.setBackgroundResource(R.drawable.sjzh_off_bg);
				wx_but.setText("取消绑定");
				wx_but.setTextColor(Color.parseColor("#666666"));
			}else{
				wx_img.setBackgroundResource(R.drawable.sjzh_wx_off);
				wx_but.setBackgroundResource(R.drawable.sjzh_on_bg);
				wx_but.setText("马上绑定");
				wx_but.setTextColor(Color.parseColor("#ffffff"));
			}
			break;
			
		case R.id.socialaccount_xl_but:
			// Same toggle again, using the xl drawables.
			if(xl_but.getText().toString().trim().equals("马上绑定")){
				xl_img.setBackgroundResource(R.drawable.sjzh_xl_on);
				xl_but.setBackgroundResource(R.drawable.sjzh_off_bg);
				xl_but.setText("取消绑定");
				xl_but.setTextColor(Color.parseColor("#666666"));
			}else{
				xl_img.setBackgroundResource(R.drawable.sjzh_xl_off);
				xl_but.setBackgroundResource(R.drawable.sjzh_on_bg);
				xl_but.setText("马上绑定");
				xl_but.setTextColor(Color.parseColor("#ffffff"));
			}
			break;
			
		default:
			break;
		}
	}
}
