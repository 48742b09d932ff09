/*
 * Hosts the main screen's five bottom tabs, each one a fragment placed in a single content
 * container. onCreate binds the tab views and picks up any fragments the FragmentManager restored
 * by tag. It then chooses the starting tab from the intent's "flag" extra. Tab taps and that
 * start-up choice both go through setChioceItem, which in one transaction resets every tab's look,
 * hides every existing fragment, and then shows or lazily adds the chosen one. Two Back presses
 * within two seconds end the app, and onDestroy stops the location client that HomeFragment holds
 * statically.
 */
package com.ixdevan.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdevan.ixdevan.fragment.activity.CourseFragment;
import com.ixdevan.ixdevan.fragment.activity.DiscoverFragment;
import com.ixdevan.ixdevan.fragment.activity.HomeFragment;
import com.ixdevan.ixdevan.fragment.activity.MessageFragment;
import com.ixdevan.ixdevan.fragment.activity.MyFragment;

public class IxdeVanFragmentActivity extends FragmentActivity implements
		View.OnClickListener {

	/**
	 * Icon, label and clickable row of each tab, in the order home, course, message, discover, my.
	 * The indexes 0 to 4 used by setChioceItem follow the same order.
	 */
	private ImageView home_image, coures_image, message_image, discover_image,
			my_image;
	private TextView home_text, coures_text, message_text, discover_text, my_text;
	private RelativeLayout home_layout, coures_layout, message_layout,
			discover_layout, my_layout;

	/**
	 * Each fragment is created the first time its tab is chosen and kept afterwards. Switching
	 * tabs only hides and shows them, so each keeps its state.
	 */
	private HomeFragment home_fragment;
	private CourseFragment coures_fragment;
	private MessageFragment message_fragment;
	private DiscoverFragment discover_fragment;
	private MyFragment my_fragment;

	private FragmentManager fManager;

	private FrameLayout flayout;
	/**
	 * Time in milliseconds of the last Back press that showed the exit prompt. Starting at 0 makes
	 * the first press always prompt.
	 */
	private long exitTime = 0;
	private SharedPreferences preferences;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(com.ixdevan.activity.R.layout.fragment_ixdevan);

		initViews();

		fManager = getSupportFragmentManager();
		// After recreation the FragmentManager has already re-added the fragments under these
		// tags. Picking them up here keeps setChioceItem from adding a second copy of any of them.
		if (savedInstanceState != null) {
			home_fragment = (HomeFragment) fManager.findFragmentByTag("home");
			coures_fragment = (CourseFragment) fManager.findFragmentByTag("coures");
			message_fragment = (MessageFragment) fManager.findFragmentByTag("message");
			discover_fragment = (DiscoverFragment) fManager.findFragmentByTag("discover");
			my_fragment = (MyFragment) fManager.findFragmentByTag("my");
		}

		Intent intent = getIntent();
		// Starting tab from the "flag" extra: null, empty, "launch" and "login" open tab 0;
		// "kecheng" and "laoshi" open tab 1; "login_out" opens tab 4. Any other value selects no
		// tab at all.
		if (intent.getStringExtra("flag") == null
				|| intent.getStringExtra("flag").equals("")) {
			setChioceItem(0, null, null, null);
		} else if (intent.getStringExtra("flag").equals("kecheng")) {
			setChioceItem(1, null, null, null);
		} else if (intent.getStringExtra("flag").equals("laoshi")) {
			// "laoshi" passes its flag on to the course fragment, and adds the item id and name
			// only when an id is present.
			if (TextUtils.isEmpty(intent.getStringExtra("item_id"))) {
				setChioceItem(1, "laoshi", null, null);
			} else {
				setChioceItem(1, "laoshi", intent.getStringExtra("item_id"),
						intent.getStringExtra("item_name"));
			}
		} else if (intent.getStringExtra("flag").equals("launch")) {
			setChioceItem(0, null, null, null);
		} else if (intent.getStringExtra("flag").equals("login")) {
			setChioceItem(0, null, null, null);
		} else if (intent.getStringExtra("flag").equals("login_out")) {
			setChioceItem(4, null, null, null);
		}

		preferences = getSharedPreferences("ms_setting", MODE_PRIVATE);

	}

	public void initViews() {
		home_image = (ImageView) findViewById(com.ixdevan.activity.R.id.home_image);
		coures_image = (ImageView) findViewById(com.ixdevan.activity.R.id.coures_image);
		message_image = (ImageView) findViewById(com.ixdevan.activity.R.id.message_image);
		discover_image = (ImageView) findViewById(com.ixdevan.activity.R.id.discover_image);
		my_image = (ImageView) findViewById(com.ixdevan.activity.R.id.my_image);

		home_text = (TextView) findViewById(com.ixdevan.activity.R.id.home_text);
		coures_text = (TextView) findViewById(com.ixdevan.activity.R.id.coures_text);
		message_text = (TextView) findViewById(com.ixdevan.activity.R.id.message_text);
		discover_text = (TextView) findViewById(com.ixdevan.activity.R.id.discover_text);
		my_text = (TextView) findViewById(com.ixdevan.activity.R.id.my_text);

		home_layout = (RelativeLayout) findViewById(com.ixdevan.activity.R.id.home_layout);
		coures_layout = (RelativeLayout) findViewById(com.ixdevan.activity.R.id.coures_layout);
		message_layout = (RelativeLayout) findViewById(com.ixdevan.activity.R.id.message_layout);
		discover_layout = (RelativeLayout) findViewById(com.ixdevan.activity.R.id.discover_layout);
		my_layout = (RelativeLayout) findViewById(com.ixdevan.activity.R.id.my_layout);

		// Every row routes to onClick, which maps the row's view id to a tab index.
		home_layout.setOnClickListener(this);
		coures_layout.setOnClickListener(this);
		message_layout.setOnClickListener(this);
		discover_layout.setOnClickListener(this);
		my_layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.ixdevan.activity.R.id.home_layout:
			setChioceItem(0, null, null, null);
			break;
		case com.ixdevan.activity.R.id.coures_layout:
			setChioceItem(1, null, null, null);
			break;
		case com.ixdevan.activity.R.id.message_layout:
			setChioceItem(2, null, null, null);
			break;
		case com.ixdevan.activity.R.id.discover_layout:
			setChioceItem(3, null, null, null);
			break;
		case com.ixdevan.activity.R.id.my_layout:
			setChioceItem(4, null, null, null);
			break;
		}
	}

	/**
	 * Resets all five tabs to their off look and hides every existing fragment before turning on
	 * the one for index, all in one transaction. This leaves exactly one of the five fragments
	 * visible after the commit. An index outside 0 to 4 leaves them all hidden.
	 */
	@SuppressWarnings("deprecation")
	public void setChioceItem(int index, String keChengFlag,
			String category_item_id, String category_item_name) {
		FragmentTransaction fTransaction = fManager.beginTransaction();
		clearChioce();
		hideFragments(fTransaction);
		switch (index) {
		case 0:
			home_image
					.setImageResource(com.ixdevan.activity.R.drawable.home_on);
			home_text.setTextColor(Color.parseColor("#1a9af0"));
			if (home_fragment == null) {
				home_fragment = new HomeFragment();
				// The tag given to add is what onCreate uses to find this fragment again after
				// recreation.
				fTransaction
						.add(com.ixdevan.activity.R.id.content, home_fragment, "home");
			} else {
				fTransaction.show(home_fragment);
			}
			break;

		case 1:
			coures_image
					.setImageResource(com.ixdevan.activity.R.drawable.coures_on);
			coures_text.setTextColor(Color.parseColor("#1a9af0"));
			// The three arguments reach CourseFragment only when it is created. If it already
			// exists, after a restore or an earlier visit, they are ignored and the fragment is
			// simply shown.
			if (coures_fragment == null) {
				coures_fragment = new CourseFragment(keChengFlag,
						category_item_id, category_item_name);
				fTransaction.add(com.ixdevan.activity.R.id.content,
						coures_fragment, "coures");
			} else {
				fTransaction.show(coures_fragment);
			}
			break;

		case 2:
			message_image
					.setImageResource(com.ixdevan.activity.R.drawable.message_on);
			message_text.setTextColor(Color.parseColor("#1a9af0"));
			if (message_fragment == null) {
				message_fragment = new MessageFragment();
				fTransaction.add(com.ixdevan.activity.R.id.content,
						message_fragment, "message");
			} else {
				fTransaction.show(message_fragment);
			}
			break;

		case 3:
			discover_image
					.setImageResource(com.ixdevan.activity.R.drawable.discover_on);
			discover_text.setTextColor(Color.parseColor("#1a9af0"));
			if (discover_fragment == null) {
				discover_fragment = new DiscoverFragment();
				fTransaction.add(com.ixdevan.activity.R.id.content,
						discover_fragment, "discover");
			} else {
				fTransaction.show(discover_fragment);
			}
			break;

		case 4:
			my_image.setImageResource(com.ixdevan.activity.R.drawable.my_on);
			my_text.setTextColor(Color.parseColor("#1a9af0"));
			if (my_fragment == null) {
				my_fragment = new MyFragment();
				fTransaction.add(com.ixdevan.activity.R.id.content,
						my_fragment, "my");
			} else {
				fTransaction.show(my_fragment);
			}
			break;

		}
		fTransaction.commit();
	}

	/**
	 * Only fragments already created are hidden; tabs never opened have nothing to hide.
	 */
	private void hideFragments(FragmentTransaction fragmentTransaction) {
		if (home_fragment != null) {
			fragmentTransaction.hide(home_fragment);
		}
		if (coures_fragment != null) {
			fragmentTransaction.hide(coures_fragment);
		}
		if (message_fragment != null) {
			fragmentTransaction.hide(message_fragment);
		}
		if (discover_fragment != null) {
			fragmentTransaction.hide(discover_fragment);
		}
		if (my_fragment != null) {
			fragmentTransaction.hide(my_fragment);
		}
	}

	/**
	 * Puts every tab in its off state: off icon, #666666 label and #F8F8F8 background.
	 * setChioceItem then recolours only the chosen tab's icon and label, so all backgrounds stay
	 * the same.
	 */
	@SuppressWarnings("deprecation")
	public void clearChioce() {
		home_image
				.setImageResource(com.ixdevan.activity.R.drawable.home_off);
		home_layout.setBackgroundColor(Color.parseColor("#F8F8F8"));
		home_text.setTextColor(Color.parseColor("#666666"));

		coures_image
				.setImageResource(com.ixdevan.activity.R.drawable.coures_off);
		coures_layout.setBackgroundColor(Color.parseColor("#F8F8F8"));
		coures_text.setTextColor(Color.parseColor("#666666"));

		message_image
				.setImageResource(com.ixdevan.activity.R.drawable.message_off);
		message_layout.setBackgroundColor(Color.parseColor("#F8F8F8"));
		message_text.setTextColor(Color.parseColor("#666666"));

		discover_image
				.setImageResource(com.ixdevan.activity.R.drawable.discover_off);
		discover_layout.setBackgroundColor(Color.parseColor("#F8F8F8"));
		discover_text.setTextColor(Color.parseColor("#666666"));

		my_image.setImageResource(com.ixdevan.activity.R.drawable.my_off);
		my_layout.setBackgroundColor(Color.parseColor("#F8F8F8"));
		my_text.setTextColor(Color.parseColor("#666666"));
	}

	// 退出键一次
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key-down of Back is handled here; every other key goes to the default handling
		// below.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: with exitTime at 0, a press at 10000 ms gives 10000 > 2000, so the prompt
			// shows and exitTime becomes 10000. A second press at 11500 gives 1500, which is not
			// over 2000, so the app exits. A gap of exactly 2000 also exits.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				// finish followed by System.exit ends the whole process, not just this activity.
				finish();
				System.exit(0);
			}
			// Returning true consumes the press, so the default Back handling does not close the
			// activity on the first press.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	public void onDestroy() {		
		
		super.onDestroy();
		// Runs after super.onDestroy and stops the location client held in a static field of
		// HomeFragment.
		HomeFragment.locationClient.stop();
	}

}
