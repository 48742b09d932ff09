/*
 * Hosts a single ShoppingClassifyActivity_A fragment in the shopclassify_content container, under
 * a title bar with a back row. onCreate stores the intent's "ID" extra in a static field and makes
 * sure the fragment is added or shown through setChioceItem. It then sets the title from a fixed
 * table of eight ID values. setChioceItem and hideFragments use the same hide-then-show
 * transaction as the tab screens, but with one fragment.
 */
package com.ixdevan.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevan.activity.ShoppingClassifyActivity_A;

public class ShoppingClassifyFragmentActivity extends FragmentActivity {

	private ShoppingClassifyActivity_A home_fragment;

	private FragmentManager fManager;

	private RelativeLayout back_layout;
	private TextView title_tv;
	/**
	 * Static, so it keeps the value from the most recently created instance of this activity and
	 * outlives that instance.
	 */
	public static String id;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(com.ixdevan.activity.R.layout.fragment_shop_classify);

		fManager = getSupportFragmentManager();
		// The fragment is looked up by container id because it is added without a tag. After
		// recreation this finds the restored copy, so setChioceItem shows it instead of adding
		// another.
		home_fragment = (ShoppingClassifyActivity_A) fManager
				.findFragmentById(com.ixdevan.activity.R.id.shopclassify_content);

		title_tv = (TextView) findViewById(com.ixdevan.activity.R.id.shopclassify_title_tv);
		id = getIntent().getStringExtra("ID");

		// Both branches select index 0, so the fragment is set up the same way whatever the ID.
		if (id == null || id.equals("")) {
			setChioceItem(0);
		} else {
			setChioceItem(0);
		}

		// An ID not in this list leaves the title as the layout set it.
		if (id.equals("521")) {
			title_tv.setText("艺体兴趣");
		} else if (id.equals("522")) {
			title_tv.setText("职业考证");
		} else if (id.equals("518")) {
			title_tv.setText("学前小学");
		} else if (id.equals("519")) {
			title_tv.setText("初中高中");
		} else if (id.equals("520")) {
			title_tv.setText("大学留学");
		} else if (id.equals("525")) {
			title_tv.setText("名优机构");
		} else if (id.equals("524")) {
			title_tv.setText("家庭教育");
		} else if (id.equals("523")) {
			title_tv.setText("管理服务");
		}

		back_layout = (RelativeLayout) findViewById(com.ixdevan.activity.R.id.shopclassify_back_layout);

		back_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}

	/**
	 * Index 0 is the only case; any other index just hides the fragment.
	 */
	public void setChioceItem(int index) {
		FragmentTransaction fTransaction = fManager.beginTransaction();
		hideFragments(fTransaction);
		switch (index) {
		case 0:
			if (home_fragment == null) {
				home_fragment = new ShoppingClassifyActivity_A();
				fTransaction.add(
						com.ixdevan.activity.R.id.shopclassify_content,
						home_fragment);
			} else {
				fTransaction.show(home_fragment);
			}
			break;

		}
		fTransaction.commit();
	}

	private void hideFragments(FragmentTransaction fragmentTransaction) {
		if (home_fragment != null) {
			fragmentTransaction.hide(home_fragment);
		}
	}

}
