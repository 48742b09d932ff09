/*
 * Stand-in for Baidu's voice recognition dialog (com.baidu.voicerecognition.android.ui), which no
 * package registry serves. A microphone and a speech service are not rebuilt: the words are typed
 * into the dialog, and its button hands them to the listener as the one candidate under
 * "results_recognition" and closes it. The parameters (keys, theme, speech mode) are kept and
 * change nothing.
 */
package com.baidu.voicerecognition.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class BaiduASRDigitalDialog extends Dialog implements View.OnClickListener {

	private final Bundle mParams;
	private DialogRecognitionListener mListener;
	private EditText mWords;

	public BaiduASRDigitalDialog(Context context, Bundle params) {
		super(context);
		mParams = params != null ? params : new Bundle();
		setTitle("请说话");
		initView(context);
	}

	private void initView(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		mWords = new EditText(context);
		mWords.setHint("输入要说的话");
		Button done = new Button(context);
		done.setText("说完了");
		done.setOnClickListener(this);
		layout.addView(mWords);
		layout.addView(done);
		setContentView(layout);
	}

	public void setDialogRecognitionListener(DialogRecognitionListener listener) {
		mListener = listener;
	}

	public void setSpeechMode(int mode) {
		mParams.putInt("speech_mode", mode);
	}

	public Bundle getParams() {
		return mParams;
	}

	@Override
	public void onClick(View v) {
		ArrayList<String> candidates = new ArrayList<String>();
		String words = mWords.getText().toString().trim();
		if (words.length() > 0) {
			candidates.add(words);
		}
		Bundle results = new Bundle();
		results.putStringArrayList("results_recognition", candidates);
		mWords.setText("");
		dismiss();
		if (mListener != null) {
			mListener.onResults(results);
		}
	}
}
