/*
 * Plays a video full-screen from the URL in the "videourl" extra, starting at the millisecond
 * offset given in the int extra "i". A MediaController is linked both ways to the VideoView, and
 * playback stops when the activity is destroyed.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.ixdevan.utils.UIHelper;

public class VideoHengActivity extends Activity {
	private MediaController mediaController;
	private VideoView surfaceView;
	private RelativeLayout back_layout;
	private String videourl;
	private int position;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_course_videoheng);
		UIHelper.init(this);
		init();
		
		Intent intent = getIntent();
		videourl = intent.getStringExtra("videourl");
		// getInt returns 0 when "i" is absent, so playback then starts from the beginning.
		position = intent.getExtras().getInt("i");
		
		mediaController = new MediaController(this);
		surfaceView.setMediaController(mediaController);
		// The controller and the view are wired in both directions so that the controller's
		// buttons drive this VideoView.
		mediaController.setMediaPlayer(surfaceView);
		mediaController.show();
		surfaceView.setVideoURI(Uri.parse(videourl));
		surfaceView.seekTo(position);
		surfaceView.start();
		surfaceView.requestFocus();
		
	}
	
	private void init() {
		surfaceView = (VideoView) findViewById(R.id.course_details_heng_video);
		back_layout = (RelativeLayout) findViewById(R.id.course_details_heng_back_layout);
		back_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		surfaceView.stopPlayback();//停止播放视频
	}
	
}
