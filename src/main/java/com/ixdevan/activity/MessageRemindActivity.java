/*
 * Shows and stores a single opt-out switch for messages. The checkbox state lives in the private
 * preferences file checkbok_setting under the key stauts_values, where "0" means blocked (checked)
 * and any other value means receiving. onCreate wires the views through init, then reads the
 * stored value and sets the checkbox and status text to match. Each later toggle rewrites the
 * value through saveCheckBoxProperties.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevan.utils.SharePreferenceUtil;

import java.util.HashMap;
import java.util.Map;

public class MessageRemindActivity extends Activity {
	private TextView stauts_tv;
	private CheckBox msg_checkbok;
	private RelativeLayout back_rel;
	
	private SharedPreferences preferences;
	private String stauts_values;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		setContentView(R.layout.activity_messageremind);
		init();
		preferences = getSharedPreferences("checkbok_setting",  
		            Context.MODE_PRIVATE);  
		// The listener is already attached at this point, so setChecked(true) below fires it and
		// saves "0" again, leaving the stored value unchanged; setChecked(false) on an unchecked
		// box fires nothing.
		stauts_values = SharePreferenceUtil.getStringValue(preferences, "stauts_values");
		if(preferences == null){
			msg_checkbok.setChecked(false);
			stauts_tv.setText("现在您可以收到有我们发送的全部消息");
		}else{
			if(stauts_values.equals("0")){
				msg_checkbok.setChecked(true);
				stauts_tv.setText("已屏蔽由我们发送的全部消息");
			}else{
				msg_checkbok.setChecked(false);
				stauts_tv.setText("现在您可以收到有我们发送的全部消息");
			}
		}
	}
	
	private void init() {
		stauts_tv = (TextView) findViewById(R.id.message_remind_tv);
		msg_checkbok = (CheckBox) findViewById(R.id.message_remind_checkBox);
		msg_checkbok.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {  
            @Override  
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {  
                // Calling setChecked with the state the box already has does not fire this
                // listener again, so these calls cannot recurse.
                if (!arg1) {  
                	stauts_values="1";
                	msg_checkbok.setChecked(false);
                	stauts_tv.setText("现在您可以收到有我们发送的全部消息");
                } else {  
                	stauts_values="0";  
                	msg_checkbok.setChecked(true);
                	stauts_tv.setText("已屏蔽由我们发送的全部消息");
                }
                saveCheckBoxProperties(stauts_values);
            }  
        });
		back_rel = (RelativeLayout)findViewById(R.id.message_remind_back_layout);
		back_rel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Builds a one-entry map and hands it to SharePreferenceUtil, writing the same file and key
	 * that onCreate reads back.
	 */
	public void saveCheckBoxProperties(String stauts_values) {  
        SharedPreferences preferences = getSharedPreferences("checkbok_setting",  
         Context.MODE_PRIVATE);  
        Map<String, String> checkBox_stautsMap = new HashMap<String, String>();  
        checkBox_stautsMap.put("stauts_values", stauts_values);  
        SharePreferenceUtil.saveProperties(preferences, checkBox_stautsMap);   
    } 

	
}
