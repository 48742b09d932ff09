/*
 * Shows the class notice in a fragment, taken from the first entry of the class list that
 * ClassHomeFragmentActivity holds statically. onCreateView inflates the layout and wires the views
 * through init, then fills the notice text. When the stored notice is the empty string, a fixed
 * default text is shown instead. The dialog helper can replace the shown text with trimmed user
 * input, but it changes only the on-screen view and not the stored bean.
 */
package com.ixdevan.classhome.fragment.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevan.activity.R;
import com.ixdevan.entity.SS_ast_classBean;
import com.ixdevan.fragment.ClassHomeFragmentActivity;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.UIHelper;

import java.util.List;

public class ClassAnnouncementActivity extends Fragment {
	private TextView gonggao_tv, gg_tv;
	private List<SS_ast_classBean> list;
	private RelativeLayout update_rel;
	private SharedPreferences preferences;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(R.layout.fragment_class_announcement,
				container, false);
		UIHelper.init(getActivity());
		init(view);
		// ClassHomeFragmentActivity.assistant must be non-null and hold at least one element,
		// because get(0) throws on an empty list.
		list = ClassHomeFragmentActivity.assistant;

		// Only an exactly empty notice selects the fixed default text; any other value, even
		// whitespace, is shown as it is.
		if (list.get(0).getNotice().equals("")) {
			gg_tv.setText("\u6b22\u8fce\u8fdb\u5165\u540d\u5e08\u7f51\u4f5c\u4e1a\u52a9\u624b");
		} else {
			gg_tv.setText(list.get(0).getNotice());
		}

		return view;
	}

	private void init(View v) {

		gonggao_tv = (TextView) v.findViewById(R.id.announcement_gonggao_tv);

		update_rel = (RelativeLayout) v
				.findViewById(R.id.announcement_layout_b);
		// The row is hidden from the start, so its click listener can fire only if other code
		// makes the row visible.
		update_rel.setVisibility(View.GONE);
		update_rel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				preferences = getActivity().getSharedPreferences(
						"teacher_ms_setting", 0);
				String teacher_flag = SharePreferenceUtil.getStringValue(
						preferences, "teacher_flag");
				// An empty or "0" teacher flag in the teacher_ms_setting preferences means the
				// user may not edit, and only then does the refusal toast appear; other flag
				// values fall through with no action.
				if (teacher_flag.equals("") || teacher_flag.equals("0")) {

					UIHelper.showToast("\u76ee\u524d\u53ea\u6709\u52a9\u6559/\u8001\u5e08\u6709\u6743\u7f16\u8f91\u516c\u544a");

				}

			}
		});
		gg_tv = (TextView) v.findViewById(R.id.announcement_gg_tv);

	}

	private void showDialog() {

		final Dialog dialog = new Dialog(getActivity(), R.style.sex_dialog);
		LayoutInflater mInflater = LayoutInflater.from(getActivity());
		View v = mInflater.inflate(R.layout.dialog_update_gonggao, null);
		dialog.setContentView(v);
		final EditText info_ed = (EditText) dialog
				.findViewById(R.id.dialog_gonggao_ed);
		// 取消
		RelativeLayout rel = (RelativeLayout) dialog
				.findViewById(R.id.dialog_gonggao_rel_a);

		rel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog.dismiss();

			}
		});

		// 确定
		RelativeLayout rel2 = (RelativeLayout) dialog
				.findViewById(R.id.dialog_gonggao_rel_b);

		rel2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Only the view text changes, while list and its bean keep the old notice, so a
				// recreated view shows the stored value again.
				gg_tv.setText(info_ed.getText().toString().trim());
				dialog.dismiss();

			}

		});
		dialog.show();
	}

}
