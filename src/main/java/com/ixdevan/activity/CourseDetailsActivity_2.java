/*
 * Shows one course's purchase options and totals them. Each type code in the course_data list
 * reveals one of four option tiles. Clicking a tile records flag "1" to "4", writes that option's
 * unit price and reveals the quantity rows, and the quantity text then drives the total price. The
 * unit price is kept only as the text of price ("￥" plus two decimals), so the TextWatcher and the
 * checkout step read it back by splitting on "￥". Checkout requires login, network and a picked
 * tile, then passes price, quantity and course extras to ConfirmQrderActivity and closes this
 * screen.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevan.entity.SS_couresDatasBean;
import com.ixdevan.utils.ArithUtils;
import com.ixdevan.utils.IsLoginUtils;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.UIHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CourseDetailsActivity_2 extends Activity implements
		View.OnClickListener {

	private RelativeLayout back_rel, next_rel;
	private TextView title, price, mid_ed;
	private RelativeLayout layout_a, layout_b, layout_c, layout_d, a_layout,
			b_layout, c_layout, d_layout;
	private TextView tv_aa, tv_bb, tv_cc, tv_dd;
	private TextView price_tv;
	/**
	 * Which tile is selected, "1" to "4" for layout_a to layout_d; sent to the order screen as the
	 * "flag" extra.
	 */
	private String flag = "1";
	private ImageView left_img, right_img;
	/**
	 * Options from the course_data extra; each entry's getType() picks a tile and its getPrice()
	 * supplies that tile's unit price as numeric text.
	 */
	private List<SS_couresDatasBean> couresDatasBean = new ArrayList<SS_couresDatasBean>();
	/**
	 * Starts at "1" and becomes "2" after the first tile click; while it is "1", a click writes
	 * the bare unit price as the total instead of multiplying by the quantity.
	 */
	private String biaoshi_flag = "1";
	private DecimalFormat dff;
	/**
	 * Quantity last parsed from mid_ed by the TextWatcher; later tile clicks multiply the unit
	 * price by it.
	 */
	double shuliang = 1.0;
	/**
	 * Becomes true on any tile click; checkout refuses to continue while it is false.
	 */
	boolean onclick_flag = false;
	private RelativeLayout bbbb_rel, cccc_rel;
	private String course_id, course_title, course_realname, course_img;
	private String typeid;
	private double  course_price;
	private SharedPreferences preferences_login;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏当前界面的标题栏
		setContentView(R.layout.activity_course_details_b);
		// init() must run first because it binds title, the tiles and the quantity rows that the
		// extras and the loop below touch.
		init();
		// Money is shown with two decimals and no grouping, e.g. 1234.5 becomes "1234.50".
		dff = new DecimalFormat("0.00");
		Intent intent = getIntent();
		// The extra must be a serialized List of SS_couresDatasBean, because the result is cast
		// straight to that type.
		couresDatasBean = (List<SS_couresDatasBean>) intent
				.getSerializableExtra("course_data");
		typeid=intent.getExtras().getString("course_typeid");
		course_id = intent.getExtras().getString("course_id");
		course_title = intent.getExtras().getString("course_title");
		// A missing or empty course_price extra gives 0.0 instead of being parsed.
		if (intent.getExtras().getString("course_price")!=null&&!intent.getExtras().getString("course_price").equals("")) {
			course_price=Double.parseDouble(intent.getExtras().getString("course_price"));
		}else {
			course_price=0.0;
		}
		course_realname = intent.getExtras().getString("course_realname");
		course_img = intent.getExtras().getString("course_img");

		title.setText(course_title);
		// The quantity rows stay hidden until a tile is clicked; each tile case in onClick makes
		// them visible.
		bbbb_rel.setVisibility(View.GONE);
		cccc_rel.setVisibility(View.GONE);
		// Shows one tile per type code present: 170 shows a_layout, 168 b_layout, 171 c_layout and
		// 169 d_layout. These are the same codes the click cases for layout_a to layout_d look up.
		// A repeated code only sets the same visibility twice.
		for (int i = 0; i < couresDatasBean.size(); i++) {
			if (couresDatasBean.get(i).getType().equals("168")) {
				b_layout.setVisibility(View.VISIBLE);
			}
			if (couresDatasBean.get(i).getType().equals("169")) {
				d_layout.setVisibility(View.VISIBLE);
			}
			if (couresDatasBean.get(i).getType().equals("170")) {
				a_layout.setVisibility(View.VISIBLE);
			}
			if (couresDatasBean.get(i).getType().equals("171")) {
				c_layout.setVisibility(View.VISIBLE);
			}
		}
	}

	private void init() {
		bbbb_rel = (RelativeLayout) this
				.findViewById(R.id.course_details_bbbb);
		cccc_rel = (RelativeLayout) this
				.findViewById(R.id.course_details_cccc);
		c_layout = (RelativeLayout) this
				.findViewById(R.id.course_details_b_layout_cc);
		b_layout = (RelativeLayout) this
				.findViewById(R.id.course_details_b_layout_bb);
		a_layout = (RelativeLayout) this
				.findViewById(R.id.course_details_b_layout_aa);
		d_layout = (RelativeLayout) this
				.findViewById(R.id.course_details_b_layout_dd);
		back_rel = (RelativeLayout) this
				.findViewById(R.id.course_details_b_back_layout);
		back_rel.setOnClickListener(this);
		title = (TextView) this.findViewById(R.id.course_details_b_tv_a);
		price = (TextView) this.findViewById(R.id.course_details_b_tv_b);
		layout_a = (RelativeLayout) this
				.findViewById(R.id.course_details_b_layout_a);
		layout_b = (RelativeLayout) this
				.findViewById(R.id.course_details_b_layout_b);
		layout_c = (RelativeLayout) this
				.findViewById(R.id.course_details_b_layout_c);
		layout_d = (RelativeLayout) this
				.findViewById(R.id.course_details_b_layout_d);
		layout_a.setOnClickListener(this);
		layout_b.setOnClickListener(this);
		layout_c.setOnClickListener(this);
		layout_d.setOnClickListener(this);
		tv_aa = (TextView) this.findViewById(R.id.course_details_b_tv_aa);
		tv_bb = (TextView) this.findViewById(R.id.course_details_b_tv_bb);
		tv_cc = (TextView) this.findViewById(R.id.course_details_b_tv_cc);
		tv_dd = (TextView) this.findViewById(R.id.course_details_b_tv_dd);
		left_img = (ImageView) this
				.findViewById(R.id.course_details_b_img_left);
		right_img = (ImageView) this
				.findViewById(R.id.course_details_b_img_right);
		left_img.setOnClickListener(this);
		right_img.setOnClickListener(this);
		next_rel = (RelativeLayout) this
				.findViewById(R.id.course_details_b_layout_e);
		next_rel.setOnClickListener(this);
		price_tv = (TextView) this.findViewById(R.id.course_details_b_tv_d);
		mid_ed = (TextView) this.findViewById(R.id.course_details_b_tv_mid);
		// Recomputes the total on every change to the quantity text, including changes made by the
		// minus and plus buttons.
		mid_ed.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty text shows ￥0.00元 without parsing; any other text is parsed as a double
				// and must be numeric.
				if (!mid_ed.getText().toString().trim().equals("")
						&& mid_ed.getText().toString().trim() != null) {
					shuliang = Double.parseDouble(mid_ed.getText().toString()
							.trim());
					// Example: price reads "￥25.00" and the quantity is 3. Splitting on "￥" gives
					// ["", "25.00"], so index 1 is 25.00, and 3 × 25.00 is shown as "￥75.00".
					String[] price_str = price.getText().toString().trim()
							.split("￥");
					price_tv.setText("￥"
							+ dff.format(ArithUtils.mul(shuliang,
									Double.parseDouble(price_str[1]))));
				} else {
					price_tv.setText("￥0.00元");

				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.course_details_b_back_layout:
			finish();
			break;
		// Every tile case follows one pattern. The clicked tile gets keshi_bg and #FF5500 text,
		// and the other three get keshi_bg_a and #666666. The case then records flag and writes
		// the price of the entry whose type matches this tile.
		case R.id.course_details_b_layout_a:
			layout_a.setBackgroundResource(R.drawable.keshi_bg);
			tv_aa.setTextColor(Color.parseColor("#FF5500"));
			layout_b.setBackgroundResource(R.drawable.keshi_bg_a);
			tv_bb.setTextColor(Color.parseColor("#666666"));
			layout_c.setBackgroundResource(R.drawable.keshi_bg_a);
			tv_cc.setTextColor(Color.parseColor("#666666"));
			layout_d.setBackgroundResource(R.drawable.keshi_bg_a);
			tv_dd.setTextColor(Color.parseColor("#666666"));
			flag = "1";
			onclick_flag = true;
			for (int i = 0; i < couresDatasBean.size(); i++) {
				if (couresDatasBean.get(i).getType().equals("170")) {
					// onClick sets onclick_flag just before this loop, so the branch depends on
					// biaoshi_flag. The first click ever writes the unit price to both views.
					// Later clicks write it to price and write unit price × shuliang to price_tv,
					// e.g. 2 × 30.00 shows "￥60.00".
					if (onclick_flag && biaoshi_flag.equals("1")) {
						price_tv.setText("￥"
								+ dff.format((Double.parseDouble(couresDatasBean
										.get(i).getPrice() ))));
						price.setText("￥"
								+ dff.format((Double.parseDouble(couresDatasBean
										.get(i).getPrice()))));
						biaoshi_flag = "2";
					} else {
						price.setText("￥"
								+ dff.format((Double.parseDouble(couresDatasBean
										.get(i).getPrice()))));
						String[] price_str = price.getText().toString().trim()
								.split("￥");
						price_tv.setText("￥"
								+ dff.format(ArithUtils.mul(shuliang,
										Double.parseDouble(price_str[1]))));
					}
				}
			}
			// Reveals the quantity rows that onCreate hid.
			bbbb_rel.setVisibility(View.VISIBLE);
			cccc_rel.setVisibility(View.VISIBLE);
			break;
		// Same as the layout_a case, with flag "2" and type code 168.
		case R.id.course_details_b_layout_b:
			layout_a.setBackgroundResource(R.drawable.keshi_bg_a);
			tv_aa.setTextColor(Color.parseColor("#666666"));
			layout_b.setBackgroundResource(R.drawable.keshi_bg);
			tv_bb.setTextColor(Color.parseColor("#FF5500"));
			layout_c.setBackgroundResource(R.drawable.keshi_bg_a);
			tv_cc.setTextColor(Color.parseColor("#666666"));
			layout_d.setBackgroundResource(R.drawable.keshi_bg_a);
			tv_dd.setTextColor(Color.parseColor("#666666"));
			flag = "2";
			onclick_flag = true;
			for (int i = 0; i < couresDatasBean.size(); i++) {
				if (couresDatasBean.get(i).getType().equals("168")) {
					if (onclick_flag && biaoshi_flag.equals("1")) {
						price_tv.setText("￥"
								+ dff.format((Double.parseDouble(couresDatasBean
										.get(i).getPrice() ))));
						price.setText("￥"
								+ dff.format((Double.parseDouble(couresDatasBean
										.get(i).getPrice()))));
						biaoshi_flag = "2";
					} else {
						price.setText("￥"
								+ dff.format((Double.parseDouble(couresDatasBean
										.get(i).getPrice()))));
						String[] price_str = price.getText().toString().trim()
								.split("￥");
						price_tv.setText("￥"
								+ dff.format(ArithUtils.mul(shuliang,
										Double.parseDouble(price_str[1]))));
					}
				}
			}
			bbbb_rel.setVisibility(View.VISIBLE);
			cccc_rel.setVisibility(View.VISIBLE);
			break;
		// Same as the layout_a case, with flag "3" and type code 171.
		case R.id.course_details_b_layout_c:
			layout_a.setBackgroundResource(R.drawable.keshi_bg_a);
			tv_aa.setTextColor(Color.parseColor("#666666"));
			layout_b.setBackgroundResource(R.drawable.keshi_bg_a);
			tv_bb.setTextColor(Color.parseColor("#666666"));
			layout_c.setBackgroundResource(R.drawable.keshi_bg);
			tv_cc.setTextColor(Color.parseColor("#FF5500"));
			layout_d.setBackgroundResource(R.drawable.keshi_bg_a);
			tv_dd.setTextColor(Color.parseColor("#666666"));
			flag = "3";
			onclick_flag = true;
			for (int i = 0; i < couresDatasBean.size(); i++) {
				if (couresDatasBean.get(i).getType().equals("171")) {
					if (onclick_flag && biaoshi_flag.equals("1")) {
						price_tv.setText("￥"
								+ dff.format((Double.parseDouble(couresDatasBean
										.get(i).getPrice() ))));
						price.setText("￥"
								+ dff.format((Double.parseDouble(couresDatasBean
										.get(i).getPrice()))));
						biaoshi_flag = "2";
					} else {
						price.setText("￥"
								+ dff.format((Double.parseDouble(couresDatasBean
										.get(i).getPrice()))));
						String[] price_str = price.getText().toString().trim()
								.split("￥");
						price_tv.setText("￥"
								+ dff.format(ArithUtils.mul(shuliang,
										Double.parseDouble(price_str[1]))));
					}
				}
			}
			bbbb_rel.setVisibility(View.VISIBLE);
			cccc_rel.setVisibility(View.VISIBLE);
			break;
		// Same as the layout_a case, with flag "4" and type code 169.
		case R.id.course_details_b_layout_d:
			layout_a.setBackgroundResource(R.drawable.keshi_bg_a);
			tv_aa.setTextColor(Color.parseColor("#666666"));
			layout_b.setBackgroundResource(R.drawable.keshi_bg_a);
			tv_bb.setTextColor(Color.parseColor("#666666"));
			layout_c.setBackgroundResource(R.drawable.keshi_bg_a);
			tv_cc.setTextColor(Color.parseColor("#666666"));
			layout_d.setBackgroundResource(R.drawable.keshi_bg);
			tv_dd.setTextColor(Color.parseColor("#FF5500"));
			flag = "4";
			onclick_flag = true;
			for (int i = 0; i < couresDatasBean.size(); i++) {
				if (couresDatasBean.get(i).getType().equals("169")) {
					if (onclick_flag && biaoshi_flag.equals("1")) {
						price_tv.setText("￥"
								+ dff.format((Double.parseDouble(couresDatasBean
										.get(i).getPrice() ))));
						price.setText("￥"
								+ dff.format((Double.parseDouble(couresDatasBean
										.get(i).getPrice()))));
						biaoshi_flag = "2";
					} else {
						price.setText("￥"
								+ dff.format((Double.parseDouble(couresDatasBean
										.get(i).getPrice()))));
						String[] price_str = price.getText().toString().trim()
								.split("￥");
						price_tv.setText("￥"
								+ dff.format(ArithUtils.mul(shuliang,
										Double.parseDouble(price_str[1]))));
					}
				}
			}
			bbbb_rel.setVisibility(View.VISIBLE);
			cccc_rel.setVisibility(View.VISIBLE);
			break;
		case R.id.course_details_b_img_left:
			// Minus does nothing at "1"; the new text fires the TextWatcher, which recomputes the
			// total.
			if (!mid_ed.getText().toString().trim().equals("1")) {
				int shuliang_a = Integer.parseInt(mid_ed.getText().toString().trim());
				mid_ed.setText(String.valueOf(shuliang_a - 1));
			}
			break;
		case R.id.course_details_b_img_right:
			// Plus does nothing at "100", so stepping from 1 keeps the quantity between 1 and 100.
			if (!mid_ed.getText().toString().trim().equals("100")) {
				int shuliang_b = Integer.parseInt(mid_ed.getText().toString().trim());
				mid_ed.setText(String.valueOf(shuliang_b + 1));
			}
			break;
		case R.id.course_details_b_layout_e:
			// Three checks run in order: login, then network, then a picked tile. The first
			// failing check shows its toast and leaves the switch without opening the order
			// screen.
			preferences_login = getSharedPreferences("ms_setting",
					Context.MODE_PRIVATE);
			if (!IsLoginUtils.isLogin(preferences_login)) {
				UIHelper.showToast("你还未登录，请先登录");
				break;
			}
			if (!NetworkUtils.isConnect(this)) {
				UIHelper.showToast("请检查您的网络连接状态");
				break;
			}
			if (!onclick_flag) {
				UIHelper.showToast("请选择一种上课方式");
				break;
			}
			Intent intent = new Intent();
			intent.putExtra("zong_price_tv", price_tv.getText().toString()
					.trim());
			// zong_price is recomputed from the quantity text and the unit price parsed out of
			// price, e.g. "3" and "￥25.00" give 3 × 25.00 = 75.0. zong_price_tv is the total
			// already formatted for display.
			intent.putExtra("zong_price", ArithUtils.mul(
					Double.parseDouble(mid_ed.getText().toString().trim()),
					Double.parseDouble(price.getText().toString().trim()
							.split("￥")[1])));
			intent.putExtra("price", Double.parseDouble(price.getText()
					.toString().trim().split("￥")[1]));
			intent.putExtra("count", mid_ed.getText().toString().trim());
			intent.putExtra("title", course_title);
			intent.putExtra("realname", course_realname);
			intent.putExtra("img", course_img);
			intent.putExtra("course_id", course_id);
			intent.putExtra("flag", flag);
			intent.putExtra("typeid", typeid);
			intent.setClass(CourseDetailsActivity_2.this,
					ConfirmQrderActivity.class);
			startActivity(intent);
			// Finishing removes this screen from the back stack, so going back from the order
			// screen does not return here.
			finish();
			break;
		default:
			break;
		}
	}
}
