/*
 * Fragment that turns the item_id and shared category list passed in its arguments into a grid of
 * that category's children. onCreateView reads both arguments, shows the raw id in a text view and
 * builds list_baba by matching each category's pid against item_id. A tap passes the tapped cell's
 * id and name, with flag "laoshi", to IxdeVanFragmentActivity.
 */
package com.ixdevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;

import com.ixdevan.adapter.ShoppingClassifyGridViewAdapter;
import com.ixdevan.entity.SS_Course_cate;
import com.ixdevan.entity.SS_fenleiAllBean;
import com.ixdevan.fragment.IxdeVanFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the child categories of item_id. Tapping one opens IxdeVanFragmentActivity as a fresh
 * task.
 */
public class ShoppingClassifyActivity_B extends Fragment {
	private TextView textView;
	private GridView gridView;
	private ShoppingClassifyGridViewAdapter gridAdapter;
	/**
	 * One {pid, id, name, alias} array per child, indexed by grid position.
	 */
	private List<String[]> list_baba;
	private List<SS_fenleiAllBean> courseBeansList = new ArrayList<SS_fenleiAllBean>();
	private String id;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_shop_classify_b, container, false);

		init(view);
		
		// Expects arguments holding both "item_id" and "fenlei", as ShoppingClassifyActivity_A
		// always supplies.
		Bundle bundle = getArguments();
		id = bundle.getString("item_id");
		@SuppressWarnings("unchecked")
		List<SS_fenleiAllBean> list = (List<SS_fenleiAllBean>)bundle.getSerializable("fenlei");
		courseBeansList = list;
		// Shows the id itself, not a category name.
		textView.setText(id);

		
		list_baba = new ArrayList<String[]>();
		// Same pid filter as A, one level down: picking A's row with id "12" makes every category
		// with pid "12" a cell here.
		for (int i = 0; i < courseBeansList.get(0).getResult().size(); i++) {
			if (((SS_Course_cate) courseBeansList.get(0).getResult().get(i)).getPid().equals(id)) {
				String yeye_id = ((SS_Course_cate) courseBeansList.get(0).getResult().get(i)).getPid();
				String baba_id = ((SS_Course_cate) courseBeansList.get(0).getResult().get(i)).getId();
				String baba_name = ((SS_Course_cate) courseBeansList.get(0).getResult().get(i)).getName();
				// Alias goes into slot 3, after the name; the grid adapter reads these arrays
				// along with the id.
				String baba_img = ((SS_Course_cate) courseBeansList.get(0).getResult().get(i)).getAlias();
				String[] baba_s = new String[] { yeye_id, baba_id, baba_name, baba_img };
				list_baba.add(baba_s);
			}
		}
		gridAdapter = new ShoppingClassifyGridViewAdapter(getActivity(), id , list_baba);
		gridView.setAdapter(gridAdapter);
		
		return view;
	}

	private void init(View view) {
		textView = (TextView) view.findViewById(R.id.shopclassify_b_content);
		gridView = (GridView) view.findViewById(R.id.shopclassify_b_gridview);
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long id) {
				// Slot 1 is the child's id, slot 2 its name.
				String init_item_id = list_baba.get(position)[1];
				String init_item_name = list_baba.get(position)[2];
				Intent intent_laoshi = new Intent();
				intent_laoshi.setClass(getActivity(),
						IxdeVanFragmentActivity.class);
				// CLEAR_TASK with NEW_TASK removes the activities already in the task before the
				// new one starts, so back does not return here.
				intent_laoshi.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent_laoshi.putExtra("flag", "laoshi");
				intent_laoshi.putExtra("item_id", init_item_id);
				intent_laoshi.putExtra("item_name", init_item_name);
				startActivity(intent_laoshi);
				getActivity().finish();
			}
		});
		
	}
}
