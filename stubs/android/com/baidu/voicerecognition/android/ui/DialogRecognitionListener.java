/*
 * Stand-in for Baidu's voice recognition dialog (com.baidu.voicerecognition.android.ui), which no
 * package registry serves: the listener that gets the recognized words, a list under
 * "results_recognition" with the best candidate first.
 */
package com.baidu.voicerecognition.android.ui;

import android.os.Bundle;

public interface DialogRecognitionListener {

	public void onResults(Bundle results);
}
