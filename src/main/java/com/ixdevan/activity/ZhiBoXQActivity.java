/*
 * Plays the live stream given by the "liveurl" intent extra in a full-screen VideoView with a
 * MediaController. The screen shows a toast and closes when the URL is empty, when setup throws,
 * or when the player reports an error. Playback pauses in onPause and onStop and is stopped in
 * onDestroy.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.MediaController;
import android.widget.VideoView;

import com.ixdevan.utils.UIHelper;

public class ZhiBoXQActivity extends Activity {

	private VideoView zhibo_heng_video;
	private MediaController mediaController;
	private String liveurl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zhiboxq);
		UIHelper.init(this);
		init();
		liveurl=getIntent().getStringExtra("liveurl");
		if(TextUtils.isEmpty(liveurl)){
			UIHelper.showToast("老师不在线或直播已结束");
			// init() has already bound the VideoView, so stopping it here does not hit a null
			// view.
			zhibo_heng_video.stopPlayback();
			finish();
		}else {
			try {
				mediaController = new MediaController(this);
				zhibo_heng_video.setMediaController(mediaController);
				mediaController.setMediaPlayer(zhibo_heng_video);
				mediaController.show();
				zhibo_heng_video.setVideoURI(Uri.parse(liveurl));
				zhibo_heng_video.start();
				zhibo_heng_video.requestFocus();
			} catch (Exception e) {
				UIHelper.showToast("老师不在线或直播已结束");
				zhibo_heng_video.stopPlayback();
				finish();
			}
			
		}
		// Registered after start(), so it covers errors raised once the stream is loading; it
		// closes the screen instead of leaving a dead player.
		zhibo_heng_video.setOnErrorListener(new OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				UIHelper.showToast("老师不在线");
				zhibo_heng_video.stopPlayback();
				finish();
				return false;
			}
		});
	
	}

	private void init() {
		zhibo_heng_video=(VideoView)findViewById(R.id.zhibo_heng_video);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the player when the activity ends, including the early finish() calls from
		// onCreate.
		zhibo_heng_video.stopPlayback();
		UIHelper.dismissProDialog();
		
	}
	@Override
	protected void onStop() {
		super.onStop();
		zhibo_heng_video.pause();
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		zhibo_heng_video.pause();
		
	}
	

}
