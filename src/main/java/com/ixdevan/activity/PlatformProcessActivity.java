/*
 * Shows one platform-process image at full screen width on a screen with no title bar, plus a back
 * area that closes the screen. onCreate reads the screen width and the drawable's own size, then
 * sets the image view's height so the picture keeps its aspect ratio at that width.
 */
package com.ixdevan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 功能描述:说明平台流程
 */
public class PlatformProcessActivity extends Activity {
	
	private RelativeLayout back_rel;
	private ImageView platform_img;
	private RelativeLayout img_layout;
	
	int screenWidth;
    int screenHeigh;
	
	@SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because window features cannot be requested once
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_platform);
		
		back_rel=(RelativeLayout) findViewById(R.id.platform_back_layout);
		back_rel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		platform_img=(ImageView) findViewById(R.id.platform_img_a);
		img_layout=(RelativeLayout) findViewById(R.id.platform_layout);
		
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm); //获得dm
        screenWidth = dm.widthPixels;
        final Drawable drawable= getResources().getDrawable(R.drawable.ptlc_bg);
        int img_Height=drawable.getIntrinsicHeight();
        int img_Width=drawable.getIntrinsicWidth();
        // 按屏幕宽度等比缩放图片高度
        int scaledHeight=screenWidth*img_Height/img_Width;
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,scaledHeight);
        platform_img.setLayoutParams(params);
	}
}
