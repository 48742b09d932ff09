/*
 * The StringBuilder password is the only password state. The grid's click listener edits it,
 * showBox mirrors its length into the box row, and reaching PWD_LENGTH empties it before the
 * listener is called. The view is built once in the private constructor, which is reached through
 * getInstance.
 */
package com.ixdevan.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 功能描述:支付密码输入框(标题、六位密码框和数字键盘)，不是界面，由 getView() 取出放进 KeyBoardDialog。
 * 输满六位交给 OnPayListener.onSurePay，然后清空重输；取消交给 onCancelPay。
 */
public class PayPasswordViewActivity {

	/**
	 * The grid holds three rows of digits, then blank, 0 and delete. Index 9 is an inert blank
	 * key, and index 11, the last, is treated as delete by its position.
	 */
	private static final String[] KEYS = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除" };
	private static final int PWD_LENGTH = 6;

	private View mView;
	private LinearLayout box_layout;
	private OnPayListener listener;
	private StringBuilder password = new StringBuilder();

	public interface OnPayListener {
		void onSurePay(String password);

		void onCancelPay();
	}

	public static PayPasswordViewActivity getInstance(String title, Context context, OnPayListener listener) {
		return new PayPasswordViewActivity(title, context, listener);
	}

	private PayPasswordViewActivity(String title, final Context context, OnPayListener listener) {
		this.listener = listener;
		mView = LayoutInflater.from(context).inflate(R.layout.activity_paypwdview, null);
		((TextView) mView.findViewById(R.id.paypwd_title_tv)).setText(title);
		box_layout = (LinearLayout) mView.findViewById(R.id.paypwd_box_layout);
		mView.findViewById(R.id.paypwd_cancel_tv).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				PayPasswordViewActivity.this.listener.onCancelPay();
			}
		});
		GridView keyboard = (GridView) mView.findViewById(R.id.keyboard);
		keyboard.setAdapter(new BaseAdapter() {

			@Override
			public int getCount() {
				return KEYS.length;
			}

			@Override
			public Object getItem(int position) {
				return KEYS[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View view, ViewGroup parent) {
				TextView key = (TextView) view;
				if (key == null) {
					key = new TextView(context);
					key.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
							(int) (52 * context.getResources().getDisplayMetrics().density)));
					key.setGravity(Gravity.CENTER);
					key.setTextColor(0xff333333);
					key.setTextSize(22);
				}
				// Text and background are set on every call, not only for new views, because a
				// recycled TextView may have shown another key.
				key.setText(KEYS[position]);
				key.setBackgroundResource(position == KEYS.length - 1 ? R.drawable.keyboard_del_selector
						: R.drawable.keyboard_selector);
				return key;
			}
		});
		keyboard.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == KEYS.length - 1) {//删除
					if (password.length() > 0) {
						password.deleteCharAt(password.length() - 1);
					}
				} else if (KEYS[position].length() > 0 && password.length() < PWD_LENGTH) {
					password.append(KEYS[position]);
				}
				showBox();
				// The buffer is copied and cleared before onSurePay runs. The listener gets the
				// six digits, and the keypad is already empty for a new attempt.
				if (password.length() == PWD_LENGTH) {
					String pwd = password.toString();
					password.setLength(0);
					showBox();
					PayPasswordViewActivity.this.listener.onSurePay(pwd);
				}
			}
		});
	}

	//密码框里每输入一位显示一个圆点
	private void showBox() {
		// Dots the first password.length() children and blanks the rest, e.g. length 3 gives three
		// dots. Every child of box_layout must be a TextView for the cast.
		for (int i = 0; i < box_layout.getChildCount(); i++) {
			((TextView) box_layout.getChildAt(i)).setText(i < password.length() ? "●" : "");
		}
	}

	public View getView() {
		return mView;
	}
}
